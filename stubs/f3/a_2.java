package f3;

import android.content.Context;

import adcore.LoadFailure;
import adload.InterstitialAdLoader;
import adload.LoadCallback;
import ads.AdRequestSettings;

/** Stand-in for the ads SDK's InterstitialAd.load: no ad, unless a test has put one in next. */
public final class a_2 {
    public static InterstitialAdLoader next;

    public static void a(Context context, String unitId, AdRequestSettings request, LoadCallback callback) {
        InterstitialAdLoader ad = next;
        next = null;
        if (ad != null) {
            callback.onAdLoaded(ad);
        } else {
            callback.onAdFailedToLoad(new LoadFailure("No ad"));
        }
    }
}
