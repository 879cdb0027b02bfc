package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's form source: c holds a form only when one is available (never here unless a test sets one). */
public final class o_2 {
    public final AtomicReference<p_2> c = new AtomicReference<>();
    public final b7_2 a;

    public o_2(d_2 holder) {
        a = b7_2.a(new c_2(holder));
    }
}
