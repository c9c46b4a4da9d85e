// Stand-in for the consent SDK's ConsentInformation (the consent SDK is a service not served here).
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * No consent server here: an update answers that no form is needed, unless
 * {@link UserMessagingPlatform#setRequired(boolean)} says the person still has to answer.
 */
public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    int status = ConsentStatus.UNKNOWN;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // onFailure is never called here; the SDK calls it when the update request fails.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (status != ConsentStatus.OBTAINED) {
                status = UserMessagingPlatform.required ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
            }
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public boolean isConsentFormAvailable() {
        return status == ConsentStatus.REQUIRED || status == ConsentStatus.OBTAINED;
    }

    public int getConsentStatus() {
        return status;
    }
}
