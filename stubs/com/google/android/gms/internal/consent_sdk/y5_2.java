package com.google.android.gms.internal.consent_sdk;

/** Stand-in for the consent SDK's small providers: kind 6 builds the form from its builder in w, kind 7 gives its form source. */
public class y5_2 {
    public final int kind;
    public Object w;

    public y5_2(int kind) {
        this.kind = kind;
    }

    public y5_2(int kind, Object w) {
        this.kind = kind;
        this.w = w;
    }

    public Object c() {
        switch (kind) {
            case 6:
                return ((b7_2) w).c();
            case 7:
                return w;
            default:
                return null;
        }
    }
}
