// Stand-in for the consent SDK's ConsentForm (the consent SDK is a service not served here): showing it records consent.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {
    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    /** The person answers at once; the status becomes OBTAINED. */
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        information.status = ConsentInformation.ConsentStatus.OBTAINED;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
