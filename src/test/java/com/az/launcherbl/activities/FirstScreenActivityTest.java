/*
 * Checks the splash screen's timing. Each creation increments a stored launch count. The first
 * launch moves to the setup activity after about two seconds; later launches either show a ready
 * interstitial and move on, or wait up to thirty seconds when none comes. Time is advanced with
 * idleFor on the main looper. setUp clears the AppPrefs singleton so each test reads its count
 * from fresh preferences.
 */
package com.az.launcherbl.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.az.launcherbl.MyApplication;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPrefs;

/**
 * The splash screen as the launcher icon starts it: the launch count decides how long it waits.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreenActivityTest {
    private MyApplication app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // AppPrefs keeps the first test's preferences in a static field.
        java.lang.reflect.Field prefs = AppPrefs.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        InterstitialAd.setFilled(false);
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    private static Intent after(FirstScreenActivity activity, long millis) {
        // Advances the main looper's clock by millis, running each delayed task that falls due,
        // then returns the next start recorded, or null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchMovesOnAfterTwoSecondsAndCountsIt() {
        FirstScreenActivity activity = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        // The first creation makes the count 1, which selects the two-second wait.
        assertEquals(1, AppPrefs.getInstance(app).getCount());
        // 1900 ms is short of two seconds, so nothing has started yet; 200 ms more passes 2000 ms
        // and the setup activity starts.
        assertNull(after(activity, 1900));
        assertEquals(ConfigLerActivity.class.getName(), after(activity, 200).getComponent().getClassName());

        // A splash left before its timer ends starts nothing.
        FirstScreenActivity left = Robolectric.buildActivity(FirstScreenActivity.class).setup().pause().stop().destroy().get();
        // 31000 ms is past even the longer wait, so a destroyed splash starts nothing at any
        // point.
        assertNull(after(left, 31000));
    }

    @Test
    public void laterLaunchWaitsThirtySecondsWhenNoAdComes() {
        // One update before creation makes this creation the second launch (count 2), which takes
        // the ad path.
        AppPrefs.getInstance(app).update();
        FirstScreenActivity activity = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        assertEquals(2, AppPrefs.getInstance(app).getCount());
        // With no ad, nothing starts within 29 s and the state is ADS_NOT_AVAILABLE. 1.5 s more
        // passes 30 s and the setup activity starts once; nothing else starts a second later.
        assertNull(after(activity, 29000));
        assertEquals(FirstScreenActivity.AdState.ADS_NOT_AVAILABLE, app.adState);
        assertEquals(ConfigLerActivity.class.getName(), after(activity, 1500).getComponent().getClassName());
        assertNull(after(activity, 1000));
    }

    @Test
    public void laterLaunchShowsTheAdThenMovesOn() {
        AppPrefs.getInstance(app).update();
        InterstitialAd.setFilled(true);
        FirstScreenActivity activity = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        // A filled ad is shown and dismissed within 1.5 s, then the setup activity starts. No
        // second start follows when the thirty-second mark passes.
        assertEquals(ConfigLerActivity.class.getName(), after(activity, 1500).getComponent().getClassName());
        assertEquals(FirstScreenActivity.AdState.ADS_DISMISSED_STAR_N, app.adState);
        assertNull(after(activity, 30000));
    }
}
