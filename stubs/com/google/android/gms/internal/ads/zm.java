package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's threading flags: both off, so it initializes on the calling thread. */
public final class zm {
    public static final sl a = new sl(false);
    public static final sl b = new sl(false);
}
