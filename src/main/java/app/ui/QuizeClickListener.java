package app.ui;

import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.ads.jw;
import com.zenritix.cushionsystems.ListQuizeActivity;

/**
 * Click handler for {@link ListQuizeActivity}; the action selects closing the screen,
 * showing the rewarded ad or calling showRewardAnimation directly.
 */
public final class QuizeClickListener implements View.OnClickListener {
    public final int action;
    public final ListQuizeActivity activity;

    public QuizeClickListener(ListQuizeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 closes the screen and 1 shows the loaded ad. Any other value plays the reward
        // animation without an ad.
        switch (this.action) {
            case 0:
                // Close the screen.
                this.activity.finish();
                return;
            case 1:
                jw rewardedAd = this.activity.rewardedAd;
                // The ad is null until RewardAdLoadCallback stores one, and it is set back to null
                // when loading fails.
                if (rewardedAd != null) {
                    rewardedAd.b(this.activity, new p2.f_2(16, this.activity));
                    // The animation call is made as soon as show is called, not from the reward
                    // callback.
                    this.activity.showRewardAnimation(false);
                } else {
                    // The rewarded ad wasn't ready yet.
                    Log.d("hay_reward", "The rewarded ad wasn't ready yet.");
                }
                return;
            default:
                this.activity.showRewardAnimation(false);
                return;
        }
    }
}
