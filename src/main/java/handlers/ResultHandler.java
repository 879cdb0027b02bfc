/*
 * A callback object with two roles, picked by which interface method is called. As an activity
 * result callback, it refreshes the stage list after the stage select returns, whatever the
 * result. As a consent form load failure listener, it logs the error and hides the consent
 * progress bar. Both methods go to their default branch.
 */
package handlers;

import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.zenritix.cushionsystems.ConsentActivity;
import com.zenritix.cushionsystems.ListQuizeActivity;
import com.zenritix.cushionsystems.R;

/**
 * Result callbacks of the app; kind 21: back from stage select, the stage list shows the new states;
 * kind 20: the consent screen's form could not be loaded.
 */
public final class ResultHandler implements ActivityResultCallback, UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final int kind;
    public final Object owner;

    public ResultHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            default:
                ListQuizeActivity activity = (ListQuizeActivity) owner;
                // The reward check runs before notifyDataSetChanged, so the rows bind with any
                // state it changes.
                activity.unlockRewardIfEligible();
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        switch (kind) {
            default:
                // No form to show: the wait ends, and the consent button can ask again.
                Log.d("hay_consent", String.valueOf(formError));
                ((ConsentActivity) owner).findViewById(R.id.pbConsent).setVisibility(View.GONE);
                break;
        }
    }
}
