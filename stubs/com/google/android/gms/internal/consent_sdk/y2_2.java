package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentListeners;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's ConsentInformation: an update request completes at once. */
public final class y2_2 {
    public final h a;
    public final Store c = new Store();
    public final Object d = new Object();
    public boolean f;

    /** The last stored request, in c.c. */
    public static final class Store {
        public final AtomicReference<Object> c = new AtomicReference<>();
    }

    public y2_2(h a) {
        this.a = a;
    }

    /** Requests a consent information update; it succeeds without reaching any server. */
    public void b(Activity activity, Object parameters, ConsentListeners.InfoUpdateSuccess onSuccess, Object onFailure) {
        synchronized (d) {
            f = true;
        }
        c.c.set(parameters);
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
