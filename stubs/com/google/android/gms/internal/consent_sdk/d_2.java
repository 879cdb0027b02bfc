package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;

/**
 * Stand-in for the consent SDK's component holder: one per application, holding the consent
 * information (h), the request-time queue (g), the form source (e_2) and the form builder's parts.
 */
public final class d_2 {
    private static d_2 instance;
    public final y5_2 b = new y5_2(0);
    public final b7_2 c = b7_2.a(null);
    public final b7_2 d = b7_2.a(null);
    public final b7_2 e_2 = b7_2.a(new o_2(this));
    public final b7_2 f = b7_2.a(null);
    public final b7_2 g = b7_2.a(new a0_2());
    public final b7_2 h;
    public final g_2 i = new g_2();
    private final Application app;

    private d_2(Application app) {
        this.app = app;
        h = b7_2.a(new ConsentInformation(new h(app, PreferenceManager.getDefaultSharedPreferences(app))));
    }

    public static synchronized d_2 q(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new d_2(app);
        }
        return instance;
    }
}
