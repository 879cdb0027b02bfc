package com.google.android.gms.internal.consent_sdk;

/** Stand-in for the consent SDK's form builder parts, held in v. */
public final class c_2 {
    public final d_2 v;

    public c_2(d_2 v) {
        this.v = v;
    }
}
