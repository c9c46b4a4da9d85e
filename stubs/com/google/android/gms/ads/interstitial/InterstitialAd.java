// Stand-in for the ads SDK's InterstitialAd (the ads SDK is a service not served here): no ad unless setFilled(true).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * There is no ad network here: a load reports "No fill" unless a caller has switched delivery on
 * with {@link #setFilled(boolean)}. A delivered ad is "shown" by being dismissed at once, and can
 * be shown only once, as with the real SDK.
 */
public class InterstitialAd {
    private static boolean filled;
    private FullScreenContentCallback callback;
    private boolean shown;

    public static void setFilled(boolean value) {
        filled = value;
    }

    public static boolean isFilled() {
        return filled;
    }

    /** Answers on the main thread, like the SDK. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        boolean again = shown;
        shown = true;
        // Only dismissal or failure to show is reported; the SDK's showed and impression callbacks
        // never come.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (again) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            } else {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
