package app.ui;

import android.util.Log;
import android.view.View;

import com.google.android.ump.ConsentForm;
import com.zenritix.cushionsystems.ConsentActivity;
import com.zenritix.cushionsystems.R;

/** Handles the dismissal of the consent form shown by {@link ConsentActivity}. */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    /**
     * Every mode takes the same path, because the switch below has only a default branch.
     */
    public final int mode;

    /** Holds the ConsentActivity in its {@code w} field. */
    public final p2.f_2 owner;

    public ConsentDismissListener(p2.f_2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Called when the consent form is dismissed.
     */
    public final void onConsentFormDismissed() {
        switch (this.mode) {
            default:
                Log.d("hay_consent", "onConsentFormDismissed");
                // owner.w must hold a ConsentActivity, or this cast throws.
                ConsentActivity consentActivity = (ConsentActivity) this.owner.w;
                // Check if consent is valid after the user interacted with the form.
                if (ConsentActivity.hasConsent(consentActivity.getApplicationContext())) {
                    consentActivity.finishWithResult();
                } else {
                    // If consent is not obtained, hide the ProgressBar.
                    consentActivity.findViewById(R.id.pbConsent).setVisibility(View.GONE);
                }
                // Runs in both branches, including after finishWithResult.
                consentActivity.loadAndShowForm();
                return;
        }
    }
}
