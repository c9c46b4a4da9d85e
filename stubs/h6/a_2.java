// Stand-in for the ads SDK's InterstitialAd (com.google.android.gms.ads.interstitial.InterstitialAd): no ad unless setFilled(true).
package h6;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * There is no ad network here: a load reports "No fill" unless a caller has switched delivery on
 * with {@link #setFilled(boolean)}. A delivered ad is "shown" by being dismissed at once, and can
 * be shown only once, as with the real SDK.
 */
public class a_2 {
    private static boolean filled;
    private x5.k_2 callback;
    private boolean shown;

    public static void setFilled(boolean value) {
        filled = value;
    }

    public static boolean isFilled() {
        return filled;
    }

    /** load(context, adUnitId, request, callback): answers on the main thread, like the SDK. */
    public static void b(Context context, String adUnitId, x5.f_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                loadCallback.b(new a_2());
            } else {
                loadCallback.a(new x5.l_2(3, "No fill."));
            }
        });
    }

    /** setFullScreenContentCallback(callback) */
    public void c(x5.k_2 fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /** show(activity) */
    public void e(Activity activity) {
        boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (again) {
                callback.c(new x5.a_2(1, "The ad has already been shown."));
            } else {
                callback.b();
            }
        });
    }
}
