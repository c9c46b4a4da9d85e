package com.az.launcherbl;

import android.app.Activity;
import android.app.Application;

import app.util.Logger;

import com.az.launcherbl.activities.FirstScreenActivity.AdState;
import com.az.launcherbl.activities.FirstScreenActivity.OnAdResultListener;

/**
 * Holds the splash screen's full-screen ad: loadAd fetches one, showAdIfAvailable shows it and
 * reports how it ended. adState tells the splash screen where the ad stands.
 */
public class MyApplication extends Application {
    public AdState adState = AdState.NONE;
    private h6.a_2 splashAd;
    private boolean loading;

    /** Fetches an ad unless one is loading or ready; a ready ad sets ADS_SHOWED_FULL_SCREEN. */
    public void loadAd() {
        if (loading || splashAd != null) return;
        loading = true;
        h6.a_2.b(this, getString(R.string.ad_unit_inter), new x5.f_2.a_2().c(), new h6.b_2() {
            @Override
            public void b(Object ad) {
                loading = false;
                splashAd = (h6.a_2) ad;
                adState = AdState.ADS_SHOWED_FULL_SCREEN;
            }

            @Override
            public void a(x5.l_2 loadAdError) {
                loading = false;
                adState = AdState.ADS_NOT_AVAILABLE;
                Logger.getInstance().log("loadAd:" + loadAdError.c());
            }
        });
    }

    /**
     * Shows the ready ad; the listener hears ADS_DISMISSED_STAR_N or ADS_FAILED_TO_SHOW_FULL when
     * it ends. Without an ad the listener hears the current state.
     */
    public void showAdIfAvailable(Activity activity, OnAdResultListener listener) {
        if (splashAd == null) {
            listener.onResult(adState);
            return;
        }
        h6.a_2 ad = splashAd;
        splashAd = null;
        ad.c(new x5.k_2() {
            @Override
            public void b() {
                adState = AdState.ADS_DISMISSED_STAR_N;
                listener.onResult(adState);
            }

            @Override
            public void c(x5.a_2 adError) {
                adState = AdState.ADS_FAILED_TO_SHOW_FULL;
                listener.onResult(adState);
            }
        });
        ad.e(activity);
    }
}
