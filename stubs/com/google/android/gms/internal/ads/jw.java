package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import adcore.LoadFailure;
import adload.LoadCallback;
import ads.AdRequestSettings;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for the ads SDK's rewarded ad: a loads no ad, unless a test has put one in next; b shows
 * it: the reward goes to the listener, then the ad closes.
 */
public class jw {
    public static jw next;
    public final Content c = new Content();

    /** The ad's content callback holder. */
    public static final class Content {
        public FullScreenContentCallback v;
    }

    public static void a(Context context, String unitId, AdRequestSettings request, LoadCallback callback) {
        // Answers at once on the calling thread instead of after a load; an ad put in next serves
        // one load only.
        jw ad = next;
        next = null;
        if (ad != null) {
            callback.onAdLoaded(ad);
        } else {
            callback.onAdFailedToLoad(new LoadFailure("No ad"));
        }
    }

    public void b(Activity activity, t2.n_2 listener) {
        c.v.onAdShowedFullScreenContent();
        listener.o(new cl0(new wv()));
        c.v.onAdDismissedFullScreenContent();
    }
}
