package t2;

/** Stand-in for the ads SDK's ad format list. */
public enum a_2 { INTERSTITIAL, REWARDED, APP_OPEN_AD }
