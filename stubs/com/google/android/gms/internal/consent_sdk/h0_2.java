package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

/** Stand-in for the consent SDK's store helper: removes the given consent keys. */
public final class h0_2 {
    public static void e(Application app, Set<String> keys) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }
}
