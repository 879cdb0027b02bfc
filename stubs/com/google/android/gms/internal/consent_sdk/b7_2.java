package com.google.android.gms.internal.consent_sdk;

/** Stand-in for the consent SDK's lazy provider: c() gives its value, or builds it. */
public final class b7_2 {
    public final Object value;

    private b7_2(Object value) {
        this.value = value;
    }

    public static b7_2 a(Object value) {
        return new b7_2(value);
    }

    public Object c() {
        return value instanceof y5_2 ? ((y5_2) value).c() : value;
    }
}
