package com.google.android.ump;

import com.google.android.gms.internal.consent_sdk.m_2;

/** Stand-in for the consent SDK's listener types, under the methods the app's handlers implement. */
public final class ConsentListeners {
    /** The consent information was updated. */
    public interface InfoUpdateSuccess {
        void onConsentInfoUpdateSuccess();
    }

    /** A consent form was loaded. */
    public interface FormLoadSuccess {
        void onConsentFormLoadSuccess(m_2 form);
    }

    /** No consent form could be loaded. */
    public interface FormLoadFailure {
        void h(Object formError);
    }

    /** The shown consent form was closed. */
    public interface FormDismissed {
        void onFormDismissed();
    }
}
