package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's reward: w is its item. */
public class cl0 {
    public final wv w;

    public cl0(wv item) {
        w = item;
    }
}
