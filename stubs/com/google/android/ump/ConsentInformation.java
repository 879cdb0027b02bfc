package com.google.android.ump;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.h;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's ConsentInformation: an update request completes at once. */
public final class ConsentInformation {
    public final h a;
    public final Store c = new Store();
    public final Object d = new Object();
    public boolean f;

    /** The consent information was updated. */
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** The last stored request, in c.c. */
    public static final class Store {
        public final AtomicReference<Object> c = new AtomicReference<>();
    }

    public ConsentInformation(h a) {
        this.a = a;
    }

    /** Requests a consent information update; it succeeds without reaching any server. */
    public void requestConsentInfoUpdate(Activity activity, Object parameters, OnConsentInfoUpdateSuccessListener onSuccess, Object onFailure) {
        synchronized (d) {
            f = true;
        }
        c.c.set(parameters);
        // Success is reported at once on the calling thread and the failure listener is never
        // used; the SDK asks its server first.
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
