package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import adcore.LoadFailure;
import adload.LoadCallback;
import ads.AdRequestSettings;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for the ads SDK's InterstitialAd: load gives no ad, unless a test has put one in next;
 * showing it opens and closes at once.
 */
public class InterstitialAd {
    public static InterstitialAd next;
    public FullScreenContentCallback contentCallback;

    public static void load(Context context, String unitId, AdRequestSettings request, LoadCallback callback) {
        // Answers at once on the calling thread, where the SDK reports later; an ad put in next
        // serves a single load.
        InterstitialAd ad = next;
        next = null;
        if (ad != null) {
            callback.onAdLoaded(ad);
        } else {
            callback.onAdFailedToLoad(new LoadFailure("No ad"));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    public void show(Activity activity) {
        contentCallback.onAdShowedFullScreenContent();
        contentCallback.onAdDismissedFullScreenContent();
    }
}
