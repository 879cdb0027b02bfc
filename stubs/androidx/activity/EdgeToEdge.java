package androidx.activity;

import android.app.Activity;

/** Stand-in for androidx's EdgeToEdge: the window draws behind the system bars. */
public final class EdgeToEdge {
    public static void enable(Activity activity) {
        // Only this; androidx's enable also recolors the system bars.
        activity.getWindow().setDecorFitsSystemWindows(false);
    }
}
