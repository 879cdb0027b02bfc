package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

/** Stand-in for the consent SDK's debug settings builder; the settings are not used. */
public final class w_2 {
    public int a;

    public w_2(Activity activity) {}

    public void b() {}
}
