package com.google.android.gms.internal.ads;

/** Stand-in for an ads SDK feature flag: a fixed Boolean. */
public final class sl {
    private final Boolean value;

    public sl(boolean value) {
        this.value = value;
    }

    public Object v() {
        return value;
    }
}
