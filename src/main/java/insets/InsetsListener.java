/*
 * Pads the view by the system bar insets each time insets are applied, replacing any earlier
 * padding. It returns the insets unconsumed, so children still receive them.
 */
package insets;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/** Pads a screen's main view by the system bars' insets, so content stays clear of them. */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
