package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentListeners;

/** Stand-in for the consent SDK's ConsentForm: loading reports it loaded; showing keeps the listener a closing form calls. */
public final class m_2 {
    public ConsentListeners.FormDismissed dismissedListener;

    public void b(ConsentListeners.FormLoadSuccess onLoaded, ConsentListeners.FormLoadFailure onFailed) {
        onLoaded.onConsentFormLoadSuccess(this);
    }

    public void show(Activity activity, ConsentListeners.FormDismissed onDismissed) {
        dismissedListener = onDismissed;
    }
}
