/*
 * Drives the home screen through Robolectric with six labelled launchable packages and checks what
 * users see and trigger: the clock, corner slots, recents row, icon styles, grid taps and the
 * long-press selection panel, the toggle between slot and grid layouts, toolbar buttons, package
 * broadcasts, remote-config dialogs, back handling and notification icons. setUp clears the
 * database, preferences and view-model-factory singletons so each test gets its own Application.
 * start() waits until the grid holds all six apps, recents hold five and the loading panel hides.
 * Clicks go through click(), and background results are awaited with
 * ConfigLerActivityTest.waitFor.
 */
package com.az.launcherbl.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.UserHandle;
import android.util.Log;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import androidx.recyclerview.widget.RecyclerView;

import app.model.IconItem;
import app.types.IconType;
import app.repository.AppRepository;
import app.util.Logger;

import entity.PackageRef;

import com.az.launcherbl.R;
import com.az.launcherbl.data.room_sqlite.MyRoomDatabase;
import com.az.launcherbl.services.NotificationService;
import com.az.launcherbl.utils.MyDeviceAdminReceiver;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import prefs.AppPrefs;
import remoteconfig.RemoteConfig;

/**
 * The home screen as Android starts it, with launchable apps installed (packages the shipped
 * asset lists name) and the database and Rx work allowed to finish.
 */
@RunWith(RobolectricTestRunner.class)
public class MainV3ActivityTest {
    /**
     * APPS and LABELS are parallel arrays: LABELS[i] is the label installed for APPS[i], and tests
     * map between them by index.
     */
    static final String[] APPS = {"com.whatsapp", "com.google.android.gm", "com.google.android.apps.maps",
            "com.android.chrome", "com.spotify.music", "com.google.android.calendar"};
    static final String[] LABELS = {"WhatsApp", "Gmail", "Maps", "Chrome", "Spotify", "Calendar"};
    private Application app;
    private MainV3Activity activity;

    @Before
    public void setUp() throws Exception {
        // Process-wide singletons would otherwise keep the previous test's application.
        MyRoomDatabase.instance = null;
        clearStatic(AppPrefs.class, "instance");
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < APPS.length; i++) install(APPS[i], LABELS[i]);
    }

    /**
     * Sets a static field to null through reflection, bypassing private access; it throws if the
     * class has no field by that name.
     */
    static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void tearDown() {
        System.clearProperty(RemoteConfig.SOURCE_PROPERTY);
        // Resets any Rx error handler a test installed, so it does not carry over into later
        // tests.
        RxJavaPlugins.reset();
    }

    /**
     * Installs a full PackageInfo so the package counts as installed, then adds pkg.Main with a
     * MAIN/LAUNCHER filter. The activity shares the package's ApplicationInfo, so the app label
     * and the activity label match.
     */
    void install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ActivityInfo activity = pm.addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
        activity.applicationInfo = info.applicationInfo;
        activity.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(activity.getComponentName(), filter);
    }

    void start() {
        activity = Robolectric.buildActivity(MainV3Activity.class).setup().get();
        // The three conditions together mark startup as done: all six apps in the grid, five
        // recents loaded and the loading panel hidden.
        ConfigLerActivityTest.waitFor(() -> activity.appGridAdapter.getItemCount() == APPS.length
                && activity.recentAppsAdapter.getItemCount() == 5
                && activity.binding.loadingPanel.container.getVisibility() == View.INVISIBLE);
    }

    /** A click past the debounce interval of the last one. */
    static void click(View view) {
        // Moving the clock forward one second first puts each click past the debounce window of
        // the previous one; idling afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    String launched() {
        Intent intent = nextStarted();
        // Returns the package of the next started component, or null when nothing started or the
        // intent names no component, as with an action-only intent.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getPackageName();
    }

    /** The grid row of a package, laid out so it can be tapped. */
    View gridRow(String pkg) {
        RecyclerView list = activity.binding.appsPanel.appList;
        List items = activity.appGridAdapter.items;
        int position = 0;
        while (!pkg.equals(((IconItem) items.get(position)).entry.packageName)) position++;
        // A manual measure and layout at 1080 by 4000 px make the RecyclerView bind view holders,
        // so findViewHolderForAdapterPosition has a holder to return.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container);
    }

    String now(String pattern) {
        // Formats the current time with the default locale, as the header text is expected to be
        // formatted.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** The text shows the time or date as it was at the given moment or is now. */
    void assertShowsNow(String pattern, String before, TextView view) {
        String shown = view.getText().toString();
        // Accepting either the value captured before or the current one keeps the check stable
        // when a minute or day boundary passes during the test.
        assertTrue(shown, shown.equals(before) || shown.equals(now(pattern)));
    }

    @Test
    public void clockShownAndRefreshedOnTimeTick() {
        String time = now("HH:mm");
        String date = now("EEEE dd.MM.yyyy");
        start();
        assertShowsNow("HH:mm", time, activity.binding.headerPanel.timeText);
        assertShowsNow("EEEE dd.MM.yyyy", date, activity.binding.headerPanel.dateText);
        // Clearing the text first shows that the TIME_TICK broadcast rewrote it, rather than the
        // old text simply staying.
        activity.binding.headerPanel.timeText.setText("");
        time = now("HH:mm");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsNow("HH:mm", time, activity.binding.headerPanel.timeText);
    }

    @Test
    public void cornerSlotsShowSimpleModeAppsAndTapLaunchesTheSlotsApp() {
        start();
        // slotItems is filled after startup, so the test waits for it before reading the labels.
        ConfigLerActivityTest.waitFor(() -> activity.slotItems != null);
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (databinding.PanelBinding slot : new databinding.PanelBinding[]{activity.binding.slotLeftTop,
                activity.binding.slotLeftBottom, activity.binding.slotRightTop, activity.binding.slotRightBottom}) {
            shown.add(slot.label.getText().toString());
        }
        // Four distinct labels, all taken from LABELS, show that the four slots hold different
        // installed apps.
        assertEquals(4, shown.size());
        assertTrue(List.of(LABELS).containsAll(shown));
        String top = activity.binding.slotLeftTop.label.getText().toString();
        click(activity.binding.slotLeftTop.icon);
        // The slot's label maps by index to its package, and that package must be the one
        // launched.
        assertEquals(APPS[List.of(LABELS).indexOf(top)], launched());
    }

    @Test
    public void recentsRowShowsFiveApps() {
        start();
        assertEquals(5, activity.binding.appsPanel.recentList.getAdapter().getItemCount());
    }

    @Test
    public void gridDrawsIconsInTheStyleTheSettingsPick() {
        // The special_icons preference is written before start so the grid reads it at startup.
        app.getSharedPreferences(AppPrefs.FILE, 0).edit().putBoolean("special_icons", true).commit();
        start();
        // Calendar is on the shipped special-icon list; the others keep their own icons.
        ConfigLerActivityTest.waitFor(() -> typeOf("com.google.android.calendar") == IconType.ICO_SPECIAL_WHITE_WITH_BG_COLOR);
        assertEquals(IconType.ICO_ORIGINAL, typeOf("com.android.chrome"));
    }

    IconType typeOf(String pkg) {
        for (Object item : activity.appGridAdapter.items) {
            if (pkg.equals(((IconItem) item).entry.packageName)) return ((IconItem) item).type;
        }
        return null;
    }

    @Test
    public void tappingAGridAppLaunchesItAndRecordsItAsUsed() {
        start();
        click(gridRow("com.spotify.music"));
        assertEquals("com.spotify.music", launched());
        // After a launch the app is recorded as used and moves to position 0 of the recents row.
        ConfigLerActivityTest.waitFor(() -> "com.spotify.music".equals(((app.model.IconInfo) activity.recentAppsAdapter.items.get(0)).packageName));
    }

    void select(String pkg) {
        // A long press selects the app and shows the selection panel with that app's label as its
        // title.
        gridRow(pkg).performLongClick();
        assertEquals(View.VISIBLE, activity.binding.selectionPanel.container.getVisibility());
        assertEquals(LABELS[List.of(APPS).indexOf(pkg)], activity.binding.selectionPanel.title.getText().toString());
    }

    void assertCleared() {
        assertEquals(View.GONE, activity.binding.selectionPanel.container.getVisibility());
        // A cleared selection hides the panel and resets selectedPackage to the empty string, not
        // null.
        assertEquals("", activity.selectedPackage);
    }

    @Test
    public void selectionPanelButtonsActAndClearTheSelection() {
        start();
        select("com.whatsapp");
        click(activity.binding.selectionPanel.infoButton);
        Intent info = nextStarted();
        // Info opens the app details settings for package:<name>; every button in the panel clears
        // the selection afterwards.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.whatsapp", info.getDataString());
        assertCleared();

        select("com.android.chrome");
        click(activity.binding.selectionPanel.openButton);
        assertEquals("com.android.chrome", launched());
        assertCleared();

        select("com.google.android.gm");
        click(activity.binding.selectionPanel.favoriteButton);
        // Favourite confirms with the favorite_added toast, and the app then appears first in the
        // recents row.
        ConfigLerActivityTest.waitFor(() -> activity.getString(R.string.favorite_added).equals(ShadowToast.getTextOfLatestToast()));
        ConfigLerActivityTest.waitFor(() -> "com.google.android.gm".equals(((app.model.IconInfo) activity.recentAppsAdapter.items.get(0)).packageName));
        assertCleared();

        select("com.google.android.apps.maps");
        click(activity.binding.selectionPanel.uninstallButton);
        Intent delete = nextStarted();
        // Uninstall sends ACTION_DELETE for package:<name>.
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.google.android.apps.maps", delete.getDataString());
        assertCleared();
    }

    @Test
    public void blankPackageSelectsNothing() {
        start();
        // A whitespace-only package counts as blank and leaves nothing selected.
        activity.onAppSelected("Nothing", " ");
        assertCleared();
    }

    @Test
    public void toggleSwitchesBetweenSlotsWithClockAndTheGrid() {
        start();
        // The slot-and-clock layout shows first with the grid GONE; each toggle swaps which group
        // is visible.
        assertEquals(View.GONE, activity.binding.appsPanel.container.getVisibility());
        click(activity.binding.toolbarPanel.toggleButton);
        assertEquals(View.VISIBLE, activity.binding.appsPanel.container.getVisibility());
        assertEquals(View.GONE, activity.binding.headerPanel.container.getVisibility());
        assertEquals(View.GONE, activity.binding.slotLeftTop.container.getVisibility());
        click(activity.binding.toolbarPanel.toggleButton);
        assertEquals(View.GONE, activity.binding.appsPanel.container.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.headerPanel.container.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.slotRightBottom.container.getVisibility());
    }

    @Test
    public void primaryButtonOpensTheDefaultAppOrThisAppWhenToggled() {
        start();
        install("com.example.home", "Home");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        // The HOME/DEFAULT filter registers the package as a home app. The primary button launches
        // it, and after a toggle the same button launches the app's own package instead.
        home.setPriority(1);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.example.home", "com.example.home.Main"), home);
        click(activity.binding.toolbarPanel.primaryButton);
        assertEquals("com.example.home", launched());
        click(activity.binding.toolbarPanel.toggleButton);
        click(activity.binding.toolbarPanel.primaryButton);
        assertEquals("com.az.launcherbl", launched());
    }

    @Test
    public void lockButtonAsksForDeviceAdminThenLocks() {
        start();
        click(activity.binding.toolbarPanel.lockButton);
        Intent ask = nextStarted();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        ComponentName admin = new ComponentName(app, MyDeviceAdminReceiver.class);
        // The request names MyDeviceAdminReceiver as the admin. Making that admin active before
        // the OK result arrives lets the result handler lock the screen.
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);
        assertTrue(keyguard.isKeyguardLocked());

        // After unlocking, a second tap locks the screen again now that the admin is active.
        shadowOf(keyguard).setKeyguardLocked(false);
        click(activity.binding.toolbarPanel.lockButton);
        assertTrue(keyguard.isKeyguardLocked());
    }

    @Test
    public void packageBroadcastsUpdateTheStoredApps() throws InterruptedException {
        start();
        install("com.example.notes", "Notes");
        // ADDED and REMOVED broadcasts carry package:<name> as their data. Adding one package and
        // removing another leaves the grid at six.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        ConfigLerActivityTest.waitFor(() -> typeOf("com.example.notes") != null);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.whatsapp")));
        ConfigLerActivityTest.waitFor(() -> typeOf("com.whatsapp") == null);
        assertEquals(APPS.length, activity.appGridAdapter.getItemCount());

        // Only the last list's count queries are observed: a new asset-list entry is counted once.
        do {
            ShadowLog.clear();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } while (filterCounts() > 0);
        // Saving one tag for the new package triggers fresh count queries; once they settle,
        // exactly one count query must have been logged.
        new AppRepository(app).saveTags(List.of(new PackageRef("com.example.notes", "Tools")));
        ConfigLerActivityTest.waitFor(() -> filterCounts() > 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, filterCounts());
    }

    long filterCounts() {
        // Counts log lines under Logger.TAG whose message starts with the count query's name;
        // ShadowLog.clear() resets this count.
        return ShadowLog.getLogsForTag(Logger.TAG).stream().filter(log -> log.msg.startsWith("getCountAllDataFilterLiveData")).count();
    }

    @Test
    public void unknownAddedPackageIsReportedAndTheListStays() {
        List<Throwable> unhandled = new ArrayList<>();
        // Sends Rx errors that no subscriber handled into this list, so any error escaping the
        // stream would leave it non-empty.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        start();
        // The package is not installed. The add is logged as an error naming it, nothing reaches
        // the Rx error handler, and the grid keeps its six apps.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.gone")));
        ConfigLerActivityTest.waitFor(() -> ShadowLog.getLogsForTag(Logger.TAG).stream()
                .anyMatch(log -> log.type == Log.ERROR && log.msg.contains("com.example.gone")));
        assertEquals(List.of(), unhandled);
        assertEquals(APPS.length, activity.appGridAdapter.getItemCount());
    }

    void remote(String properties) throws Exception {
        // Writes the properties to a temp file and points the source property at it; tearDown
        // clears the property.
        File file = File.createTempFile("remote", ".properties");
        try (FileWriter out = new FileWriter(file)) {
            out.write(properties);
        }
        System.setProperty(RemoteConfig.SOURCE_PROPERTY, file.getPath());
    }

    static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void remoteVersionAboveFourShowsTheUpdateDialog() throws Exception {
        // Version 5 is above 4, so the update dialog is already showing when start() returns;
        // confirming it opens home settings and finishes the activity.
        remote("version_server_com_az_launcherbl=5\n");
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.update_title), text(dialog, androidx.appcompat.R.id.alertTitle));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_HOME_SETTINGS, nextStarted().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void differentRemotePackageShowsTheUninstallDialog() throws Exception {
        // Only the package key is set, and a package differing from the app's own leads to the
        // uninstall dialog, whose confirm button opens that package's store page.
        remote("package_com_az_launcherbl=com.example.next\n");
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.uninstall_message), text(dialog, android.R.id.message));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.example.next", nextStarted().getDataString());
    }

    @Test
    public void backMovesTheTaskBack() {
        start();
        // Back moves the task to the background instead of finishing, so the home screen stays
        // alive.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void postedNotificationsShowInTheHeaderUntilRemoved() {
        start();
        // The access button is visible while listener access is not granted; tapping it opens the
        // notification listener settings.
        assertEquals(View.VISIBLE, activity.binding.headerPanel.notificationAccessButton.getVisibility());
        click(activity.binding.headerPanel.notificationAccessButton);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextStarted().getAction());
        NotificationService service = Robolectric.setupService(NotificationService.class);
        Notification notification = new Notification.Builder(app, "chat").setContentTitle("Hi").build();
        // Posting a notification from an installed package adds one header icon and removing it
        // takes the icon away; both updates arrive asynchronously, so each is waited for.
        StatusBarNotification sbn = new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0,
                notification, UserHandle.getUserHandleForUid(0), null, 1L);
        service.onNotificationPosted(sbn);
        ConfigLerActivityTest.waitFor(() -> activity.iconListAdapter.getItemCount() == 1);
        service.onNotificationRemoved(sbn);
        ConfigLerActivityTest.waitFor(() -> activity.iconListAdapter.getItemCount() == 0);

        // Enabling this app's listener in secure settings and then resuming hides the access
        // button as INVISIBLE, which keeps its space in the layout.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        activity.onResume();
        assertEquals(View.INVISIBLE, activity.binding.headerPanel.notificationAccessButton.getVisibility());
    }
}
