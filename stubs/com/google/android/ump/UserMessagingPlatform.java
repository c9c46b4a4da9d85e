// Stand-in for the consent SDK's UserMessagingPlatform (the consent SDK is a service not served here).
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    static boolean required;
    static String error;
    private static ConsentInformation information;

    /** Whether the person still has to answer the consent form (false: no form is needed); forgets earlier answers. */
    public static synchronized void setRequired(boolean value) {
        // setRequired and setError exist only in this stub; the SDK has no such methods.
        required = value;
        information = null;
    }

    /** A message that makes form loads fail with it; null for none. */
    public static void setError(String message) {
        error = message;
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    /** One per process. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) information = new ConsentInformation();
        return information;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded,
                                       OnConsentFormLoadFailureListener onFailure) {
        ConsentInformation info = getConsentInformation(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                onFailure.onConsentFormLoadFailure(new FormError(1, error));
            } else if (!info.isConsentFormAvailable()) {
                onFailure.onConsentFormLoadFailure(new FormError(2, "No available form."));
            } else {
                onLoaded.onConsentFormLoadSuccess(new ConsentForm(info));
            }
        });
    }
}
