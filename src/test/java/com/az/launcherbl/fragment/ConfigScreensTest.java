/*
 * Exercises the configuration activity end to end under Robolectric: each test installs six fake
 * launcher apps and a receiver for the launcher's broadcasts, starts ConfigLerActivity, clicks
 * menu rows, dialog buttons and list items, and checks the started intents, toasts, broadcasts and
 * database rows that follow. The helpers share the activity field, so start must run before any of
 * them. Clicks go through row, click or tap, which move the shadow clock and idle the main looper
 * so posted work and queued activity starts are in place before the assertions read them.
 */
package com.az.launcherbl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.az.launcherbl.activities.ConfigLerActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.repository.AppRepository;
import app.util.AppConfig;

import com.az.launcherbl.R;
import com.az.launcherbl.activities.ConfigLerActivity;
import com.az.launcherbl.activities.MainV3Activity;
import com.az.launcherbl.data.room_sqlite.MyRoomDatabase;
import com.az.launcherbl.fragment.config.ConfigHomeAppsFragment;
import com.az.launcherbl.fragment.config.HideAppsForConfigLerFragment;
import com.az.launcherbl.fragment.config.HomeFragment;
import com.az.launcherbl.utils.MyDeviceAdminReceiver;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.switchmaterial.SwitchMaterial;

import entity.ItemRef;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import remoteconfig.RemoteConfig;

/**
 * The setup screens as ConfigLerActivity hosts them: the settings menu, its dialogs, the hide-apps
 * screen and the corner-slot picker, on the real database.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigScreensTest {
    /**
     * Six package names, each registered in setUp as a launcher activity, so the hide-apps counter
     * reads "Apps n/6" until another entry is added.
     */
    static final String[] APPS = {"org.a.mail", "org.b.maps", "org.c.music", "org.d.notes", "org.e.photos", "org.f.clock"};
    private Application app;
    private ConfigLerActivity activity;
    /**
     * Actions delivered to the receiver that setUp registers, in arrival order; tests check
     * membership only.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Robolectric gives each test a new Application, so the cached database instance and the
        // factory's static sInstance are cleared; otherwise both would keep the previous test's
        // application and data.
        MyRoomDatabase.instance = null;
        java.lang.reflect.Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // Each test starts with no ad filled; tests that need one set it true before start.
        InterstitialAd.setFilled(false);
        app = RuntimeEnvironment.getApplication();
        for (String pkg : APPS) {
            ComponentName component = new ComponentName(pkg, pkg + ".Main");
            ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
            // substring(6) drops the "org.x." prefix, so "org.a.mail" is labelled "App mail".
            info.nonLocalizedLabel = "App " + pkg.substring(6);
            // A MAIN/LAUNCHER filter is what makes a launcher-app query on the package manager
            // return these activities.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
        IntentFilter filter = new IntentFilter("com.az.launcherblACTION_UPDATE_TO_MAIN_ACTIVITY");
        filter.addAction("com.az.launcherblACTION_STATUS_LOCK_SCREEN");
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps a file written by one test from configuring the next.
        System.clearProperty(RemoteConfig.SOURCE_PROPERTY);
    }

    /**
     * Writes properties text to a cache file and points RemoteConfig at it. Called before start,
     * the activity reads it while starting; called later, the wallpaper test fetches and reloads
     * the config itself.
     */
    private void remoteConfig(String text) throws IOException {
        File file = new File(app.getCacheDir(), "remote.properties");
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        System.setProperty(RemoteConfig.SOURCE_PROPERTY, file.getPath());
    }

    /**
     * setup drives the activity to resumed; the wait then holds until the navigation host shows
     * HomeFragment and its menu has laid out at least one row.
     */
    private HomeFragment start() {
        activity = Robolectric.buildActivity(ConfigLerActivity.class).setup().get();
        waitFor(() -> current() instanceof HomeFragment && list(R.id.menu_list).getChildCount() > 0);
        return (HomeFragment) current();
    }

    /**
     * The primary navigation fragment of the host's child manager is the destination currently on
     * screen.
     */
    private Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    /** Clicks a row's container; the clock moves on first, past the click debounce. */
    private View row(int listId, int position) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        RecyclerView list = list(listId);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is
        // scrolled first and polled until the holder exists.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(R.id.container).performClick();
        return row;
    }

    /**
     * Idling after the click runs work the click posted, such as navigation or dialog dismissal.
     */
    private void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns and gives null when none was
        // started, so each call checks one start only.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private DialogFragment dialog(Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        // Dialogs are found by the tag equal to their class's simple name in the current
        // destination's parent manager, so they must be shown with that tag.
        return (DialogFragment) current().getParentFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    @Test
    public void homeRowTellsTheHomeScreenAndStartsIt() {
        start();
        row(R.id.menu_list, 0);
        Intent home = started();
        assertEquals(MainV3Activity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(broadcasts.contains("com.az.launcherblACTION_UPDATE_TO_MAIN_ACTIVITY"));
    }

    @Test
    public void appsRowOpensHideAppsWhichCountsStoresAndGoesBack() {
        // Filled here while no other step sends any clicks through the ad before the counter
        // checks.
        InterstitialAd.setFilled(true);
        start();
        row(R.id.menu_list, 2);
        waitFor(() -> current() instanceof HideAppsForConfigLerFragment);
        TextView counter = activity.findViewById(R.id.counter_text);
        // Worked count: nothing is stored at first, so "Apps 0/6"; taps on positions 1 and 3 make
        // it "Apps 2/6".
        waitFor(() -> ("Apps 0/" + APPS.length).equals(counter.getText().toString()));
        tap(list(R.id.all_apps_list), 1);
        tap(list(R.id.all_apps_list), 3);
        assertEquals("Apps 2/" + APPS.length, counter.getText().toString());
        waitFor(() -> list(R.id.selected_apps_list).getAdapter().getItemCount() == 2);

        click(activity.findViewById(R.id.confirm_button));
        assertEquals(app.getString(R.string.hide_apps_msg), ShadowToast.getTextOfLatestToast());
        waitFor(() -> current() instanceof HomeFragment);
        List<String> hidden = new ArrayList<>();
        // The observer refills the list on every emission, so the wait ends once the table holds
        // exactly the two confirmed apps.
        MyRoomDatabase.getInstance(app).getAppsHideDao().observeAll().observeForever(l -> { hidden.clear(); hidden.addAll(l); });
        waitFor(() -> hidden.size() == 2);

        // Back on the screen, the stored apps come up selected.
        row(R.id.menu_list, 2);
        waitFor(() -> current() instanceof HideAppsForConfigLerFragment
                && ("Apps 2/" + APPS.length).equals(((TextView) activity.findViewById(R.id.counter_text)).getText().toString()));

        // A reload puts the stored selection in place of the one on screen; a later tap adds to it.
        TextView reloaded = activity.findViewById(R.id.counter_text);
        // This tap would make three of six, but inserting a seventh entry reloads the screen from
        // the store, so the counter goes back to the two stored apps out of seven; the next tap
        // then gives "Apps 3/7".
        tap(list(R.id.all_apps_list), 5);
        new AppRepository(app).insertEntry(new ItemRef("org.g.extra", "App g.extra"));
        waitFor(() -> "Apps 2/7".equals(reloaded.getText().toString()));
        tap(list(R.id.all_apps_list), 0);
        assertEquals("Apps 3/7", reloaded.getText().toString());
    }

    /**
     * Sends a down and an up 50 ms apart at the row's centre through the list's own
     * dispatchTouchEvent instead of performClick. Row left and top are relative to the list, which
     * is the frame the list's events use.
     */
    private void tap(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockerRowRequestsAdminOrRemovesItAndItsSwitchFollowsTheBroadcast() {
        start();
        row(R.id.menu_list, 3);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        activity.broadcastLockScreenStatus(true);
        // row clicks the locker row as well as returning it; the switch is read from the returned
        // row.
        SwitchMaterial toggle = row(R.id.menu_list, 3).findViewById(R.id.setting_toggle);
        waitFor(toggle::isChecked);

        ComponentName admin = new ComponentName(app, MyDeviceAdminReceiver.class);
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(admin);
        row(R.id.menu_list, 3);
        assertFalse(dpm.isAdminActive(admin));
        // The row is fetched again on each poll because a rebind can give position 3 a different
        // view.
        waitFor(() -> !((SwitchMaterial) row(R.id.menu_list, 3).findViewById(R.id.setting_toggle)).isChecked());
    }

    @Test
    public void notificationsRowAndCloseButtonOpenTheirSettings() {
        start();
        row(R.id.menu_list, 4);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, started().getAction());
        click(activity.findViewById(R.id.close_button));
        Intent settings = started();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void withAnAdTheActionWaitsUntilTheAdIsClosed() {
        InterstitialAd.setFilled(true);
        start();
        // performClick is used directly with no idle, so the assertion below sees only what the
        // click started synchronously; the settings intent appears after the looper runs.
        activity.findViewById(R.id.close_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().getAction());
    }

    @Test
    public void videoDialogButtonsOpenTheRemoteLinks() throws IOException {
        remoteConfig("key_vd_set_launcherbl=https://v.example/set\nkey_vd_un_launcherbl=https://v.example/un\n"
                + "key_vd_cb_launcherbl=https://v.example/cb\n");
        start();
        int[] buttons = {R.id.primary_button, R.id.negative_button, R.id.neutral_button};
        String[] links = {"https://v.example/set", "https://v.example/un", "https://v.example/cb"};
        for (int i = 0; i < 3; i++) {
            row(R.id.menu_list, 5);
            DialogFragment dialog = dialog(DialogVideoTutorialFragment.class);
            click(dialog.getDialog().findViewById(buttons[i]));
            Intent view = started();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getDataString());
            assertFalse(dialog.isAdded());
        }
    }

    @Test
    public void infoDialogOpensHomeSettingsSharesTheStoreLinkAndComposesTheEmail() throws IOException {
        remoteConfig("email_v2=help@example.org\n");
        start();
        row(R.id.menu_list, 6);
        click(dialog(DialogAboutFragment.class).getDialog().findViewById(R.id.primary_button));
        assertEquals(Settings.ACTION_HOME_SETTINGS, started().getAction());

        row(R.id.menu_list, 6);
        click(dialog(DialogAboutFragment.class).getDialog().findViewById(R.id.negative_button));
        // The share button's started intent wraps the real one; the ACTION_SEND intent is read
        // from its EXTRA_INTENT extra.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.az.launcherbl"));

        row(R.id.menu_list, 6);
        click(dialog(DialogAboutFragment.class).getDialog().findViewById(R.id.neutral_button));
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address comes from the email_v2 key in the remote config written above.
        assertEquals("help@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void wallpaperDialogNeedsAConfiguredPackageAndAcceptsARequest() throws IOException {
        HomeFragment home = start();
        home.showWallpaperDialog();
        // No wallpaper package is configured yet, so the primary button shows
        // request_not_processed and starts nothing.
        click(dialog(DialogWallpaperFragment.class).getDialog().findViewById(R.id.primary_button));
        assertEquals(app.getString(R.string.request_not_processed), ShadowToast.getTextOfLatestToast());
        assertNull(started());

        remoteConfig(AppConfig.KEY_WALLPAPER + "=org.x.wall\n");
        // The activity is already running, so the new file only takes effect after RemoteConfig
        // fetches it and AppConfig reloads from it, in that order.
        RemoteConfig.getInstance().fetchAndActivate();
        AppConfig.getInstance().loadConfig();
        home.showWallpaperDialog();
        click(dialog(DialogWallpaperFragment.class).getDialog().findViewById(R.id.primary_button));
        assertEquals("market://details?id=org.x.wall", started().getDataString());

        home.showWallpaperDialog();
        click(dialog(DialogWallpaperFragment.class).getDialog().findViewById(R.id.secondary_button));
        assertEquals(app.getString(R.string.request_accepted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brandNameDialogShowsTheDefaultAndCancelCloses() {
        start();
        DialogCreateBrandNameFragment dialog = new DialogCreateBrandNameFragment();
        // Shown directly on the activity's manager under the tag "brand", not through the dialog
        // helper.
        dialog.show(activity.getSupportFragmentManager(), "brand");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.create_brand_sub), dialog.binding.brandName.getText().toString());
        click(dialog.binding.confirmButton);
        // Confirming with the default text still on screen leaves the dialog added; only cancel
        // dismisses it.
        assertTrue(dialog.isAdded());
        click(dialog.binding.cancelButton);
        assertFalse(dialog.isAdded());
    }

    private String label(int slotId) {
        return ((TextView) activity.findViewById(slotId).findViewById(R.id.label)).getText().toString();
    }

    @Test
    public void homeAppsRowOpensTheSlotsAndAPickedAppGoesToTheTappedSlot() {
        start();
        row(R.id.menu_list, 1);
        int[] slots = {R.id.left_top_slot, R.id.left_bottom_slot, R.id.right_top_slot, R.id.right_bottom_slot};
        // Slots are filled asynchronously, so the wait holds until the first and last slots show a
        // label.
        waitFor(() -> current() instanceof ConfigHomeAppsFragment && !label(slots[0]).isEmpty() && !label(slots[3]).isEmpty());
        List<String> before = new ArrayList<>();
        for (int slot : slots) before.add(label(slot));

        View picker = activity.findViewById(R.id.picker);
        assertEquals(View.INVISIBLE, picker.getVisibility());
        click(activity.findViewById(R.id.right_bottom_slot).findViewById(R.id.icon));
        assertEquals(View.VISIBLE, picker.getVisibility());
        RecyclerView apps = list(R.id.recycler_view);
        waitFor(() -> apps.getAdapter().getItemCount() >= APPS.length);
        int free = 0;
        while (before.contains(title(apps, free))) free++;
        String picked = title(apps, free);
        row(R.id.recycler_view, free);

        assertEquals(View.INVISIBLE, picker.getVisibility());
        // The pick lands in the tapped right-bottom slot, index 3, while the other three keep
        // their labels.
        waitFor(() -> picked.equals(label(slots[3])));
        for (int i = 0; i < 3; i++) assertEquals(before.get(i), label(slots[i]));
    }

    /**
     * Scrolls the position into view, waits for its holder and returns the text of its title_view.
     */
    private String title(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title_view)).getText().toString();
    }
}
