package com.google.android.gms.internal.ads;

/** Stand-in for an ads SDK utility object; nothing is called on it. */
public final class dx0 {}
