package androidx.core.view;

import android.view.View;

/** Stand-in for androidx's ViewCompat (also seen as InsetsSupport, ViewInsets and o0.e0_2.k). */
public final class ViewCompat {
    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
