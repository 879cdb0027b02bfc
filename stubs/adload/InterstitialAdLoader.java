package adload;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Stand-in for the ads SDK's interstitial ad (also seen as yq): showing it opens and closes at once. */
public class InterstitialAdLoader {
    public FullScreenContentCallback contentCallback;

    public void setContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    public void c(Activity activity) {
        contentCallback.onAdShowedFullScreenContent();
        contentCallback.onAdDismissedFullScreenContent();
    }
}
