/*
 * A click listener told apart by kind. Kind 3 shows the consent progress bar and loads the consent
 * form again on the ConsentActivity owner. Any other kind finishes the owner activity, as the
 * about screen's back button does with kind 4.
 */
package clicks;

import android.app.Activity;
import android.view.View;

import com.zenritix.cushionsystems.ConsentActivity;
import com.zenritix.cushionsystems.R;

/** Click handlers of the app's buttons; kind 3 asks for consent again, kind 4 is a back button. */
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
            case 3:
                ConsentActivity activity = (ConsentActivity) owner;
                // The spinner is shown first; the form load's failure handler in ResultHandler
                // hides it again.
                activity.findViewById(R.id.pbConsent).setVisibility(View.VISIBLE);
                activity.loadAndShowForm();
                break;
            default:
                ((Activity) owner).finish();
                break;
        }
    }
}
