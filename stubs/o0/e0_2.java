package o0;

import android.view.View;

/** Stand-in for androidx's ViewCompat.setElevation. */
public final class e0_2 {
    public static void j(View view, float elevation) {
        view.setElevation(elevation);
    }
}
