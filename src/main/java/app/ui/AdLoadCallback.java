package app.ui;

import adcore.LoadFailure;
import adload.InterstitialAdLoader;
import adload.LoadCallback;

import com.google.ads.mediation.d_2;
import com.zenritix.cushionsystems.BackupActivity;
import com.zenritix.cushionsystems.BackupExActivity;
import com.zenritix.cushionsystems.QuizeSelectActivity;

import androidx.appcompat.app.AppCompatActivity;

/** 広告読み込みコールバック */
public final class AdLoadCallback extends LoadCallback {
    /**
     * kind 0 expects a BackupActivity owner, 1 a BackupExActivity, and any other value a
     * QuizeSelectActivity. A mismatched owner fails at the cast.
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
        switch (kind){
        // On failure the owner's field is set to null, so no earlier ad stays stored.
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
            // The loaded object must be an InterstitialAdLoader. It is stored on the owner before
            // its content callback is attached.
            InterstitialAdLoader interstitialAd = (InterstitialAdLoader)loadedInter;
            ((BackupActivity)owner).interstitialAd = (InterstitialAdLoader) interstitialAd;
            interstitialAd.setContentCallback(new d_2(this,1) );
        }break;
        case 1:{
            InterstitialAdLoader loadedInterstitialAd = (InterstitialAdLoader)loadedInter;
            ((BackupExActivity)owner).interstitialAd = (InterstitialAdLoader) loadedInterstitialAd;
            loadedInterstitialAd.setContentCallback(new d_2(this,2) );
        }break;
        default:{
            InterstitialAdLoader mAd = (InterstitialAdLoader)loadedInter;
            ((QuizeSelectActivity)owner).interstitialAd = (InterstitialAdLoader) mAd;
            mAd.setContentCallback(new d_2(this,4) );
        }break;
        }
    }
}
