package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdFormat. */
public enum AdFormat { INTERSTITIAL, REWARDED, APP_OPEN_AD }
