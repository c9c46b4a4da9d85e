// Stand-in for the consent SDK's ConsentForm (com.google.android.ump.ConsentForm): showing it records consent.
package h9;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class b_2 {
    private final c_2 information;

    b_2(c_2 information) {
        this.information = information;
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(e_2 formError);
    }

    /** show(activity, listener): the person answers at once; the status becomes OBTAINED. */
    public void a(Activity activity, OnConsentFormDismissedListener listener) {
        information.status = c_2.OBTAINED;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
