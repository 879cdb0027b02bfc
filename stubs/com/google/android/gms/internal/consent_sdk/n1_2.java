package com.google.android.gms.internal.consent_sdk;

/** Stand-in for the consent SDK's error: a() gives the FormError handed to listeners. */
public final class n1_2 {
    public final String message;
    public final int code;

    public n1_2(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public n1_2 a() {
        return this;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
