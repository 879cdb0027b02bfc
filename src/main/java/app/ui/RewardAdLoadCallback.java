/*
 * Records the outcome of a rewarded-ad load on the activity that requested it, picking the target
 * field by mode. A failure logs the error and clears the stored ad, so ListQuizeActivity's click
 * handler then reports the ad as not ready. A success stores the ad and attaches a d_2 built from
 * this object.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.internal.ads.jw;
import com.zenritix.cushionsystems.ListQuizeActivity;
import com.zenritix.cushionsystems.QuizeSelectActivity;

/** Load callback for rewarded ads; stores the loaded ad on the owning activity. */
public final class RewardAdLoadCallback extends adload.LoadCallback {
    public final int mode;
    /**
     * Must be a ListQuizeActivity when mode is 0 and a QuizeSelectActivity otherwise, or the casts
     * in both callbacks throw ClassCastException.
     */
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final String adUnitId;
    public final ads.AdRequestSettings loadRequest;

    /**
     * @param activity The activity that receives the ad.
     * @param adUnitId The ad unit ID.
     * @param loadRequest The ad request.
     * @param mode 0 for ListQuizeActivity, otherwise QuizeSelectActivity.
     */
    public RewardAdLoadCallback(androidx.appcompat.app.AppCompatActivity activity, String adUnitId, ads.AdRequestSettings loadRequest, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.loadRequest = loadRequest;
    }

    @Override
    public final void onAdFailedToLoad(adcore.LoadFailure error) {
        switch (this.mode) {
            default:
                // The error's c field is logged as the message and must be a String.
                Log.d("hay_reward", (String) error.c);
                ((QuizeSelectActivity) this.activity).rewardAd = null;
                return;
            case 0:
                Log.d("hay_reward", (String) error.c);
                ((ListQuizeActivity) this.activity).rewardedAd = null;
                return;
        }
    }

    @Override
    public final void onAdLoaded(Object ad) {
        switch (this.mode) {
            default:
                jw rewardAd = (jw) ad;
                Log.d("hay_reward", "onAdLoaded");
                ((QuizeSelectActivity) this.activity).rewardAd = rewardAd;
                // The two branches differ only in the target activity and in the code passed with
                // this object to d_2, 5 here and 3 below; the d_2 is stored in the ad's c.v field.
                com.google.ads.mediation.d_2 contentCallback = new com.google.ads.mediation.d_2(this, 5);
                rewardAd.c.v = contentCallback;
                return;
            case 0:
                jw rewardedAd = (jw) ad;
                Log.d("hay_reward", "onAdLoaded");
                ((ListQuizeActivity) this.activity).rewardedAd = rewardedAd;
                com.google.ads.mediation.d_2 listContentCallback = new com.google.ads.mediation.d_2(this, 3);
                rewardedAd.c.v = listContentCallback;
                return;
        }
    }
}
