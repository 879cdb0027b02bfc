package com.google.android.ump;

/** Stand-in for the consent SDK's UserMessagingPlatform, for the form-load listener types the app's handlers implement. */
public final class UserMessagingPlatform {
    /** A consent form was loaded. */
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    /** No consent form could be loaded. */
    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
