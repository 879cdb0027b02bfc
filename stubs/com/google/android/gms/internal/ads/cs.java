package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's mediation adapter list; nothing is called on it. */
public final class cs {}
