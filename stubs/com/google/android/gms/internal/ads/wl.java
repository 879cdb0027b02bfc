package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the ads SDK's flag registry: the background-init flag is off. */
public final class wl {
    public static final sl Bc = new sl(false);

    public static void a(Context context) {}
}
