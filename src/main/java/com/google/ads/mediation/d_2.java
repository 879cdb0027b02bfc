/*
 * Callbacks for full-screen ads, one instance per ad, with kind naming its screen. Showing an ad
 * sets that screen's stored ad field to null, reaching the screen through the load callback that
 * owns this object. Only the stage select's rewarded ad acts on dismissal. It sets the current
 * stage's choiceCount to 5, dates it 30 days ahead, refreshes the screen and starts a background
 * save.
 */
package com.google.ads.mediation;

import app.ui.AdLoadCallback;
import app.ui.QuizSession;
import app.ui.RewardAdLoadCallback;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.zenritix.cushionsystems.BackupActivity;
import com.zenritix.cushionsystems.BackupExActivity;
import com.zenritix.cushionsystems.ListQuizeActivity;
import com.zenritix.cushionsystems.QuizeSelectActivity;

import java.util.Calendar;

/**
 * Content callback of the app's full-screen ads. kind 1, 2 and 4 are the interstitials of
 * BackupActivity, BackupExActivity and QuizeSelectActivity (owner an AdLoadCallback); 3 and 5 the
 * rewarded ads of ListQuizeActivity and QuizeSelectActivity (owner a RewardAdLoadCallback).
 */
public final class d_2 extends FullScreenContentCallback {
    public final Object owner;
    public final int kind;

    public d_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** A shown ad is used up, so the screen drops it. */
    @Override
    public final void onAdShowedFullScreenContent() {
        switch (kind) {
            case 1:
                ((BackupActivity) ((AdLoadCallback) owner).owner).interstitialAd = null;
                break;
            case 2:
                ((BackupExActivity) ((AdLoadCallback) owner).owner).interstitialAd = null;
                break;
            case 3:
                ((ListQuizeActivity) ((RewardAdLoadCallback) owner).activity).rewardedAd = null;
                break;
            case 4:
                ((QuizeSelectActivity) ((AdLoadCallback) owner).owner).interstitialAd = null;
                break;
            default:
                ((QuizeSelectActivity) ((RewardAdLoadCallback) owner).activity).rewardAd = null;
                break;
        }
    }

    /** After the stage select's rewarded ad, time attack is open on the current stage for 30 days. */
    @Override
    public final void onAdDismissedFullScreenContent() {
        // Other kinds do nothing on dismissal.
        if (kind == 5) {
            QuizeSelectActivity activity = (QuizeSelectActivity) ((RewardAdLoadCallback) owner).activity;
            QuizSession stage = activity.globals.currentStage;
            stage.choiceCount = 5;
            // The expiry is now plus 30 calendar days in the default time zone: shown on the 1st
            // of a 31-day month, it runs to the 31st.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 30);
            stage.calendar = cal;
            activity.refreshStatus();
            // The save starts after refreshStatus, with the screen's content root as the view
            // handed to runBackgroundTask.
            activity.globals.runBackgroundTask(activity.findViewById(android.R.id.content));
        }
    }
}
