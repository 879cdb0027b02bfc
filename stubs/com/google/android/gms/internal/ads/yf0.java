package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's initialization status listener; nothing is called on it. */
public final class yf0 {
    public yf0(int kind, Object owner) {}
}
