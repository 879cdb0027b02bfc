package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import ads.AdRequestSettings;

/** Stand-in for the ads SDK's BaseAdView: a plain grey box of the banner size; no ad is fetched. */
public class BaseAdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Loads the banner: here it only shows the box at the banner's height. */
    public void loadAd(AdRequestSettings request) {
        // Nothing is fetched or reported to a listener, unlike the SDK; a negative height, as in
        // SMART_BANNER, sets no minimum height.
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight(Math.round(Math.max(adSize.height, 0) * getResources().getDisplayMetrics().density));
    }
}
