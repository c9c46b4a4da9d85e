/*
 * Splash screen that picks a wait based on a stored count and then opens ConfigLerActivity. A
 * count of zero gives a plain 2-second wait. A positive count starts a 30-second timer that polls
 * MyApplication's ad state each second and shows the ad once it is ready. The shared
 * adResultListener sends the ad results to onAdStateChanged. Only a failed or dismissed ad moves
 * the user on. The timer field is cancelled on ad completion, once the ad is shown, and in
 * onDestroy, so a stale timer cannot launch the next screen.
 */
package com.az.launcherbl.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.util.Logger;

import com.az.launcherbl.MyApplication;
import com.az.launcherbl.R;

import prefs.AppPrefs;

//com.az.launcherbl.activities.FirstScreenActivity
public class FirstScreenActivity extends AppCompatActivity {
    public CountDownTimer countDownTimer;
    /**
     * Every result is cast to AdState, so passing any other type throws ClassCastException.
     */
    public final OnAdResultListener adResultListener = result -> onAdStateChanged((AdState) result);

    public interface OnAdResultListener {
        void onResult(Object result);
    }

    /**
     * Other states such as NONE or ADS_SHOWED_FULL_SCREEN are ignored here. Cancelling the timer
     * keeps its onFinish from launching ConfigLerActivity a second time.
     */
    private void onAdStateChanged(AdState newState) {
        if (newState == AdState.ADS_FAILED_TO_SHOW_FULL || newState == AdState.ADS_DISMISSED_STAR_N) {
            startMainActivity();

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);

        Logger.getInstance().log("FirstScreenActivity");

        CountDownTimer newCountDownTimer = null;
        // update() runs only after the timer has started, so this check sees the count from before
        // this launch's update.
        if (AppPrefs.getInstance(this).getCount() > 0) {
            Application application = getApplication();
            if (!(application instanceof MyApplication)) {
                Logger.getInstance().log("Failed to cast application to MyApplication.");
                startMainActivity();
                return;
            }
            // With 1000 ms ticks over 30000 ms there are about 30 polls. Each poll either shows
            // the ready ad or asks the application to load one again.
            newCountDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long l) {
                    Logger.getInstance().log("Time:" + l);
                    MyApplication myApplication = (MyApplication) application;
                    // Cancelling first keeps onFinish from also calling showAd after this one.
                    if (myApplication.adState == AdState.ADS_SHOWED_FULL_SCREEN) {
                        Logger.getInstance().log("STOP");
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        showAd();
                    } else {
                        myApplication.loadAd();
                    }
                }

                @Override
                public void onFinish() {
                    Logger.getInstance().log("onFinish");
                    Application app = getApplication();
                    if (!(app instanceof MyApplication)) {
                        startMainActivity();
                        return;
                    }
                    // On timeout the current state is reported. ADS_NOT_AVAILABLE is then reported
                    // again as a failure, so the splash still ends. showAd runs in every case.
                    adResultListener.onResult(((MyApplication) app).adState);
                    if (((MyApplication) app).adState == AdState.ADS_NOT_AVAILABLE) {
                        adResultListener.onResult(AdState.ADS_FAILED_TO_SHOW_FULL);
                    }
                    showAd();
                }
            };
        } else {
            // First-run path: the ticks do nothing and the screen advances after 2 seconds.
            newCountDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    startMainActivity();
                }
            };
        }
        countDownTimer = newCountDownTimer;
        countDownTimer.start();

        AppPrefs.getInstance(this).update();
    }

    @Override
    public void onDestroy() {
        // A splash that is left or rotated away starts nothing later.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * When the application is a MyApplication, the listener is handed over so that the ad's
     * outcome reaches onAdStateChanged. Otherwise the app goes straight on to the main screen.
     */
    public final void showAd() {
        Application application = getApplication();
        if (!(application instanceof MyApplication)) {
            startMainActivity();
            return;
        }
        ((MyApplication) application).showAdIfAvailable(this, adResultListener);
    }

    public void startMainActivity() {
        Logger.getInstance().log("startMainActivity");
        // This activity is not finished here, so it stays on the back stack.
        Intent intent = new Intent(this, ConfigLerActivity.class);
        startActivity(intent);
    }

    public enum AdState {
        NONE,
        ADS_SHOWED_FULL_SCREEN,
        ADS_DISMISSED_STAR_N,
        ADS_FAILED_TO_SHOW_FULL,
        ADS_NOT_AVAILABLE
    }
}
