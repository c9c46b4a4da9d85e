package com.az.launcherbl;

import android.app.Activity;
import android.app.Application;

import app.util.Logger;

import com.az.launcherbl.activities.FirstScreenActivity.AdState;
import com.az.launcherbl.activities.FirstScreenActivity.OnAdResultListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds the splash screen's full-screen ad: loadAd fetches one, showAdIfAvailable shows it and
 * reports how it ended. adState tells the splash screen where the ad stands.
 */
public class MyApplication extends Application {
    public AdState adState = AdState.NONE;
    private InterstitialAd splashAd;
    private boolean loading;

    /** Fetches an ad unless one is loading or ready; a ready ad sets ADS_SHOWED_FULL_SCREEN. */
    public void loadAd() {
        // At most one ad loads or waits at a time; a second call does nothing.
        if (loading || splashAd != null) return;
        loading = true;
        InterstitialAd.load(this, getString(R.string.ad_unit_inter), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loading = false;
                splashAd = ad;
                adState = AdState.ADS_SHOWED_FULL_SCREEN;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loading = false;
                adState = AdState.ADS_NOT_AVAILABLE;
                Logger.getInstance().log("loadAd:" + loadAdError.getMessage());
            }
        });
    }

    /**
     * Shows the ready ad; the listener hears ADS_DISMISSED_STAR_N or ADS_FAILED_TO_SHOW_FULL when
     * it ends. Without an ad the listener hears the current state.
     */
    public void showAdIfAvailable(Activity activity, OnAdResultListener listener) {
        if (splashAd == null) {
            // The listener is called at once with whatever state the last load or show left; NONE
            // before any.
            listener.onResult(adState);
            return;
        }
        InterstitialAd ad = splashAd;
        // Cleared before showing, so an ad shows only once and the next loadAd may fetch another.
        splashAd = null;
        // The callback is set before show, so no end event is missed.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                adState = AdState.ADS_DISMISSED_STAR_N;
                listener.onResult(adState);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                adState = AdState.ADS_FAILED_TO_SHOW_FULL;
                listener.onResult(adState);
            }
        });
        ad.show(activity);
    }
}
