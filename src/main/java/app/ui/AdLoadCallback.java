/*
 * Records the result of an interstitial ad load on one of three activities, chosen by kind: 0 for
 * BackupActivity, 1 for BackupExActivity, and any other value for QuizeSelectActivity. A failure
 * clears that activity's interstitialAd field. A success stores the loaded ad there and attaches a
 * content callback built from this object and a per-screen number. The owner must be the activity
 * type that matches kind, or the cast throws.
 */
package app.ui;

import adcore.LoadFailure;
import adload.LoadCallback;

import com.google.ads.mediation.d_2;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zenritix.cushionsystems.BackupActivity;
import com.zenritix.cushionsystems.BackupExActivity;
import com.zenritix.cushionsystems.QuizeSelectActivity;

import androidx.appcompat.app.AppCompatActivity;

/** 広告読み込みコールバック */
public final class AdLoadCallback extends LoadCallback {
    /**
     * Picks the activity type that owner is cast to, and so also the number passed with this
     * object to d_2 (1, 2 or 4).
     */
    public final int kind;
    public final AppCompatActivity owner;

    public AdLoadCallback(AppCompatActivity owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadFailure loadAdError) {
        // The error is not inspected; each branch only resets the owner's field to null.
        switch (kind){
        case 0:
            ((BackupActivity)owner).interstitialAd = null; break;
        case 1:
            ((BackupExActivity)owner).interstitialAd = null; break;
        default:
            ((QuizeSelectActivity)owner).interstitialAd = null; break;
        }
    }

    @Override
    public final void onAdLoaded(Object loadedInter) {
        switch (kind){
        case 0:{
            // The loaded object must be an InterstitialAd. It is stored on the owner before
            // its content callback is attached.
            InterstitialAd interstitialAd = (InterstitialAd)loadedInter;
            ((BackupActivity)owner).interstitialAd = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new d_2(this,1) );
        }break;
        case 1:{
            InterstitialAd loadedInterstitialAd = (InterstitialAd)loadedInter;
            ((BackupExActivity)owner).interstitialAd = loadedInterstitialAd;
            loadedInterstitialAd.setFullScreenContentCallback(new d_2(this,2) );
        }break;
        default:{
            InterstitialAd mAd = (InterstitialAd)loadedInter;
            ((QuizeSelectActivity)owner).interstitialAd = mAd;
            mAd.setFullScreenContentCallback(new d_2(this,4) );
        }break;
        }
    }
}
