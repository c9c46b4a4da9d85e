/*
 * Drives the setup activity through Robolectric against the real Room database and checks what its
 * startup produces: stored apps and icon files; seeded recents, shortcuts, slots and asset-list
 * filters; remote-config update dialogs; the consent form; the interstitial-gated data callback;
 * device-admin toggling; and navigation. setUp installs six launchable packages. start() then
 * builds the activity and waits for its loading view to turn invisible. waitFor and await idle the
 * main looper in a polling loop, so results that Room and Rx post back to the main thread get
 * delivered; MainV3ActivityTest reuses both helpers.
 */
package com.az.launcherbl.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import callbacks.ConfigCallback;

import com.az.launcherbl.R;
import com.az.launcherbl.data.room_sqlite.MyRoomDatabase;
import com.az.launcherbl.utils.MyDeviceAdminReceiver;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import entity.ItemRef;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import remoteconfig.RemoteConfig;

import viewmodels.AppViewModel;

/**
 * The setup screen as Android starts it, with launchable apps installed, on the real database.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigLerActivityTest {
    /**
     * The six launchable packages installed before each test; the stored app list must end up with
     * exactly this many entries.
     */
    static final String[] APPS = {"com.whatsapp", "com.spotify.music", "org.example.one",
            "org.example.two", "org.example.three", "org.example.four"};
    private Application app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Clearing the database singleton makes Room open against this test's Application instead
        // of reusing a handle from an earlier test.
        MyRoomDatabase.instance = null;
        // The view model factory keeps the first test's Application in a static field.
        java.lang.reflect.Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // By default ads are not filled, consent is not required and there is no consent error.
        // Tests that need otherwise change these after setUp and before start().
        InterstitialAd.setFilled(false);
        UserMessagingPlatform.setRequired(false);
        UserMessagingPlatform.setError(null);
        app = RuntimeEnvironment.getApplication();
        for (String pkg : APPS) install(app, pkg);
    }

    @After
    public void tearDown() {
        System.clearProperty(RemoteConfig.SOURCE_PROPERTY);
    }

    /**
     * Registers pkg.Main with a MAIN/LAUNCHER filter and the label "App <pkg>". The scan test uses
     * that label to check that labels were read from the package manager.
     */
    static void install(Application app, String pkg) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        info.nonLocalizedLabel = "App " + pkg;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Idles the main looper while Room and Rx work in the background, until the check passes. */
    public static void waitFor(BooleanSupplier check) {
        // Runs up to 3000 rounds with a 10 ms sleep each, so a check gets roughly 30 seconds of
        // wall time plus idling before the test fails with "not reached".
        for (int i = 0; i < 3000; i++) {
            // Idling first runs everything already posted to the main looper, so callbacks from
            // background threads are delivered before the check is evaluated.
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("not reached");
    }

    static <T> T await(LiveData<T> data, java.util.function.Predicate<T> check) {
        // Each value is inserted at the front, so last.get(0) is always the latest emission;
        // earlier emissions that failed the check stay in the list but are ignored.
        List<T> last = new ArrayList<>();
        // observeForever has no lifecycle owner, so this observer stays attached and keeps
        // collecting for the rest of the test.
        data.observeForever(v -> last.add(0, v));
        waitFor(() -> !last.isEmpty() && check.test(last.get(0)));
        return last.get(0);
    }

    private ConfigLerActivity start() {
        ConfigLerActivity activity = Robolectric.buildActivity(ConfigLerActivity.class).setup().get();
        View loading = activity.findViewById(R.id.loading);
        // The loading view turning INVISIBLE marks the end of startup work; the tests read the
        // database and dialogs only after this.
        waitFor(() -> loading.getVisibility() == View.INVISIBLE);
        return activity;
    }

    private static AppViewModel model(ConfigLerActivity activity) {
        // The provider is keyed to the activity's ViewModelStore, so it shares any AppViewModel
        // the activity obtained the same way.
        return new ViewModelProvider(activity).get(AppViewModel.class);
    }

    private void remoteConfig(String text) throws IOException {
        // The file is written under the app's cache dir and its path is set as the source
        // property, which RemoteConfig reads when the activity fetches; tearDown clears the
        // property.
        File file = new File(app.getCacheDir(), "remote.properties");
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        System.setProperty(RemoteConfig.SOURCE_PROPERTY, file.getPath());
    }

    @Test
    public void scanStoresTheLaunchableAppsAndTheirIcons() {
        ConfigLerActivity activity = start();
        // File.length() is 0 for a missing file, so the wait continues while an icon is either
        // absent or empty.
        waitFor(() -> java.util.Arrays.stream(APPS).allMatch(pkg -> new File(app.getFilesDir(), pkg + ".png").length() > 0));
        List<ItemRef> stored = await(model(activity).appsLiveData(), list -> list.size() == APPS.length);
        List<String> names = stored.stream().map(a -> a.packageName).sorted().collect(Collectors.toList());
        assertEquals(java.util.Arrays.stream(APPS).sorted().collect(Collectors.toList()), names);
        assertEquals("App org.example.one", stored.stream()
                .filter(a -> a.packageName.equals("org.example.one")).findFirst().get().label);
        assertFalse(new File(app.getFilesDir(), app.getPackageName() + ".png").exists());
    }

    @Test
    public void seedsRecentsShortcutsAndSlots() {
        AppViewModel model = model(start());
        // Each count is awaited rather than read once, because seeding may still be writing after
        // the loading view hides; await returns only when the latest emission matches.
        await(model.recentCountLiveData(APPS), count -> count == 5);
        await(model.shortcutCountLiveData(APPS), count -> count == 6);
        await(model.simpleCountLiveData(APPS), count -> count == 4);
    }

    @Test
    public void storesOnlyTheAssetEntriesOfInstalledApps() {
        AppViewModel model = model(start());
        // whatsapp is in all three lists, spotify in the icons and categories.
        await(model.filterCountLiveData(new String[]{"com.whatsapp"}), count -> count == 3);
        await(model.filterCountLiveData(new String[]{"com.spotify.music"}), count -> count == 2);
        // A package absent from the asset lists counts zero. This check accepts the first emission
        // so it cannot hang on a wrong count, and the assertion then compares that value.
        assertEquals(0, (int) await(model.filterCountLiveData(new String[]{"com.facebook.katana"}), c -> true));
    }

    private AlertDialog dialogOf(String message) {
        // The dialog may appear after start() returns, so the latest dialog is polled until it is
        // an AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void newerRemoteVersionAsksToExitAndOtherPackageToUpdate() throws IOException {
        // Version 5 is above the default 4, so the exit dialog is expected; confirming it starts
        // HOME_SETTINGS and finishes the activity.
        remoteConfig("version_server_com_az_launcherbl=5\n");
        ConfigLerActivity activity = start();
        dialogOf(app.getString(R.string.text_alert_update_title)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());

        // Resetting the dialog record makes dialogOf wait for the second activity's dialog instead
        // of matching the first one.
        ShadowDialog.reset();
        // Version 4 with a different package name selects the other dialog, whose confirm button
        // opens that package's store page.
        remoteConfig("version_server_com_az_launcherbl=4\npackage_com_az_launcherbl=org.example.next\n");
        activity = start();
        dialogOf(app.getString(R.string.text_alert_update_app_title)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=org.example.next", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sameRemoteVersionShowsNoDialog() throws IOException {
        remoteConfig("version_server_com_az_launcherbl=4\npackage_com_az_launcherbl=com.az.launcherbl\n");
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentFormIsShownWhenRequiredAndItsErrorsAreLogged() {
        // With consent required and no error, the form completes and leaves the status OBTAINED.
        UserMessagingPlatform.setRequired(true);
        start();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(app).getConsentStatus());

        // Consent is set as required again for the second activity. With an error the form fails;
        // the failure is logged under the launcherbl tag as "formError" followed directly by the
        // message, and the status stays REQUIRED.
        UserMessagingPlatform.setRequired(true);
        UserMessagingPlatform.setError("form broken");
        start();
        assertTrue(ShadowLog.getLogsForTag("launcherbl").stream().anyMatch(l -> l.msg.equals("formErrorform broken")));
        assertEquals(ConsentInformation.ConsentStatus.REQUIRED, UserMessagingPlatform.getConsentInformation(app).getConsentStatus());
    }

    /**
     * Collects callback events as "error <message>" or "data <value>" strings in arrival order;
     * each listener() appends to this one list.
     */
    private final List<String> heard = new ArrayList<>();

    private ConfigCallback<Boolean> listener() {
        return new ConfigCallback<Boolean>() {
            @Override
            public void onError(String message) {
                heard.add("error " + message);
            }

            @Override
            public void onData(Boolean data) {
                heard.add("data " + data);
            }
        };
    }

    @Test
    public void actionWaitsForTheInterstitialOrGoesOnWithoutOne() {
        ConfigLerActivity activity = start();
        // Without a filled interstitial the listener receives a single error, "empty", and no
        // data.
        activity.attachDataListener(listener());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error empty"), heard);

        // With a filled ad, an AdView is placed in ad_container and the listener receives true.
        // heard is cleared first so only this activity's events count.
        InterstitialAd.setFilled(true);
        activity = start();
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(0) instanceof AdView);
        heard.clear();
        activity.attachDataListener(listener());
        waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("data true"), heard);
    }

    @Test
    public void lockToggleRequestsAdminThenRemovesIt() {
        ConfigLerActivity activity = start();
        List<Intent> broadcasts = new ArrayList<>();
        // The lock status arrives as a broadcast whose action is the package name joined directly
        // to ACTION_STATUS_LOCK_SCREEN, with no separator.
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.az.launcherblACTION_STATUS_LOCK_SCREEN"));

        // With no active admin, the first toggle asks for one with ACTION_ADD_DEVICE_ADMIN. An OK
        // result then broadcasts status true and shows err_admin_lock as a toast.
        activity.toggleDeviceAdmin();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> broadcasts.size() == 1);
        assertTrue(broadcasts.get(0).getBooleanExtra("EXTRA_STATUS_LOCK_SCREEN", false));
        assertEquals(app.getString(R.string.err_admin_lock), ShadowToast.getTextOfLatestToast());

        ComponentName admin = new ComponentName(app, MyDeviceAdminReceiver.class);
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Once the admin is marked active, the next toggle removes it, broadcasts false and shows
        // err_admin_remove. The getter defaults to true, so a broadcast without the extra would
        // fail the check.
        shadowOf(dpm).setActiveAdmin(admin);
        activity.toggleDeviceAdmin();
        assertFalse(dpm.isAdminActive(admin));
        waitFor(() -> broadcasts.size() == 2);
        assertFalse(broadcasts.get(1).getBooleanExtra("EXTRA_STATUS_LOCK_SCREEN", true));
        assertEquals(app.getString(R.string.err_admin_remove), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigateUpReturnsToTheMenu() {
        ConfigLerActivity activity = start();
        androidx.navigation.NavController nav = androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment);
        // Navigating to the hidden apps screen gives navigate-up somewhere to return from; back at
        // config_home, a second up returns false because there is nothing above it.
        nav.navigate(R.id.config_hiddenApps);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.onSupportNavigateUp());
        assertEquals(R.id.config_home, nav.getCurrentDestination().getId());
        assertFalse(activity.onSupportNavigateUp());
    }

    @Test
    public void blankNoteShowsNothing() {
        ConfigLerActivity activity = start();
        // A whitespace-only note counts as blank and produces no toast.
        activity.showStoreAlert(" ");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
