// Stand-in for the consent SDK's UserMessagingPlatform (com.google.android.ump.UserMessagingPlatform).
package h9;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f_2 {
    static boolean required;
    static String error;
    private static c_2 information;

    /** Whether the person still has to answer the consent form (false: no form is needed); forgets earlier answers. */
    public static synchronized void setRequired(boolean value) {
        required = value;
        information = null;
    }

    /** A message that makes form loads fail with it; null for none. */
    public static void setError(String message) {
        error = message;
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(b_2 consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(e_2 formError);
    }

    /** getConsentInformation(context): one per process. */
    public static synchronized c_2 a(Context context) {
        if (information == null) information = new c_2();
        return information;
    }

    /** loadConsentForm(context, onLoaded, onFailure) */
    public static void b(Context context, OnConsentFormLoadSuccessListener onLoaded,
                         OnConsentFormLoadFailureListener onFailure) {
        c_2 info = a(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                onFailure.onConsentFormLoadFailure(new e_2(1, error));
            } else if (!info.a()) {
                onFailure.onConsentFormLoadFailure(new e_2(2, "No available form."));
            } else {
                onLoaded.onConsentFormLoadSuccess(new b_2(info));
            }
        });
    }
}
