package androidx.core.view;

import android.view.View;

/** Stand-in for androidx's ViewCompat. */
public final class ViewCompat {
    /**
     * Takes the platform listener, not androidx's.
     */
    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
