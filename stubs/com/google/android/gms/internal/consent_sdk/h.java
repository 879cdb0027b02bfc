package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.HashSet;

/** Stand-in for the consent SDK's stored state: the app, its preferences and the keys it wrote. */
public final class h {
    public final Application a;
    public final SharedPreferences b;
    public final HashSet<String> c = new HashSet<>();

    public h(Application a, SharedPreferences b) {
        this.a = a;
        this.b = b;
    }
}
