package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.FormError;

/** Stand-in for the consent SDK's internal error: a() gives the FormError handed to listeners. */
public final class n1_2 {
    public final String message;
    public final int code;

    public n1_2(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public FormError a() {
        return new FormError(code, message);
    }
}
