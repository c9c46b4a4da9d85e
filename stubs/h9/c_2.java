// Stand-in for the consent SDK's ConsentInformation (com.google.android.ump.ConsentInformation).
package h9;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * No consent server here: an update answers that no form is needed, unless
 * {@link f_2#setRequired(boolean)} says the person still has to answer.
 */
public class c_2 {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;

    int status = UNKNOWN;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(e_2 formError);
    }

    /** requestConsentInfoUpdate(activity, params, onSuccess, onFailure) */
    public void b(Activity activity, d_2 params, OnConsentInfoUpdateSuccessListener onSuccess,
                  OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (status != OBTAINED) status = f_2.required ? REQUIRED : NOT_REQUIRED;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    /** isConsentFormAvailable() */
    public boolean a() {
        return status == REQUIRED || status == OBTAINED;
    }

    /** getConsentStatus() */
    public int c() {
        return status;
    }
}
