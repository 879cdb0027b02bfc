package com.google.android.ump;

import android.app.Activity;

/** Stand-in for the consent SDK's ConsentForm: loading reports it loaded; showing keeps the listener a closing form calls. */
public final class ConsentForm {
    public OnConsentFormDismissedListener dismissedListener;

    /** The shown consent form was closed. */
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed();
    }

    public void b(UserMessagingPlatform.OnConsentFormLoadSuccessListener onLoaded, UserMessagingPlatform.OnConsentFormLoadFailureListener onFailed) {
        onLoaded.onConsentFormLoadSuccess(this);
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        // Nothing appears; the listener is only kept, where the real form calls it once the user
        // closes it.
        dismissedListener = onDismissed;
    }
}
