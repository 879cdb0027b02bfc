package clicks;

import android.app.Activity;
import android.view.View;

/** Click handlers of the app's buttons; kind 4 is the systems viewer's back button. */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                ((Activity) owner).finish();
                break;
        }
    }
}
