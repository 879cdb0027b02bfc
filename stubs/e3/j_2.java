package e3;

import android.util.Log;

/** Stand-in for the ads SDK's logger. */
public final class j_2 {
    public static void a(String message) {
        Log.d("Ads", message);
    }

    public static void g(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
