/*
 * Resolves which installed app answers a given intent, and opens the alarm, settings, share and
 * email screens. Each ...Package method builds a probe intent, either a fixed action or
 * ACTION_MAIN with an app category, and passes it to getDefaultAppPackage, which asks the package
 * manager for the default handler and returns its package or an empty string. The open, share and
 * send methods build an intent and hand it to AppLauncher.start, which adds a new-task flag for
 * non-activity contexts and shows a toast when nothing can handle it.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;

/**
 * Builds the system intents the app starts, and tells which installed app handles each default
 * intent (an empty string when none does).
 */
public class IntentHelper {
    private static final IntentHelper INSTANCE = new IntentHelper();

    public static IntentHelper getInstance() {
        return INSTANCE;
    }

    /**
     * MATCH_DEFAULT_ONLY limits the lookup to activities that accept CATEGORY_DEFAULT; no match,
     * or a match without activity info, gives "", and so does a blank package name.
     */
    public String getDefaultAppPackage(Context context, Intent intent) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) return "";
        return AppUtils.getInstance().emptyIfBlank(info.activityInfo.packageName);
    }

    /** The package of the default home app. */
    public String getDefaultAppPackage(Context context) {
        return categoryPackage(context, Intent.CATEGORY_HOME);
    }

    private String categoryPackage(Context context, String category) {
        // Example: CATEGORY_APP_MESSAGING gives ACTION_MAIN with that category, which resolves to
        // the main activity of the messaging app.
        return getDefaultAppPackage(context, new Intent(Intent.ACTION_MAIN).addCategory(category));
    }

    public String browserPackage(Context context) {
        return getDefaultAppPackage(context, new Intent(Intent.ACTION_VIEW, Uri.parse("http://")));
    }

    public String contactsPackage(Context context) {
        return categoryPackage(context, Intent.CATEGORY_APP_CONTACTS);
    }

    public String cameraPackage(Context context) {
        return getDefaultAppPackage(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public String smsPackage(Context context) {
        return categoryPackage(context, Intent.CATEGORY_APP_MESSAGING);
    }

    public String settingsPackage(Context context) {
        return getDefaultAppPackage(context, new Intent(Settings.ACTION_SETTINGS));
    }

    public String storePackage(Context context) {
        // An empty id still matches the market scheme, so this finds the store app without naming
        // any package.
        return getDefaultAppPackage(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=")));
    }

    public String photosPackage(Context context) {
        return categoryPackage(context, Intent.CATEGORY_APP_GALLERY);
    }

    public String alarmPackage(Context context) {
        return getDefaultAppPackage(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    public void openAlarms(Context context) {
        AppLauncher.getInstance().start(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    /** The screen where the user lets apps read notifications. */
    public void openNotificationAccess(Context context) {
        AppLauncher.getInstance().start(context, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    /** This app's notification settings. */
    public void openSettings(Context context) {
        // EXTRA_APP_PACKAGE names this app, so the screen opens on this app's own notification
        // settings.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        AppLauncher.getInstance().start(context, intent);
    }

    public void openAppDetails(Context context, String packageName) {
        // Builds the uri "package:<name>", the form the app details screen takes.
        AppLauncher.getInstance().start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)));
    }

    /** Offers the text to any app that takes it, with the subject as the chooser's title. */
    public void shareText(Context context, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        // The chooser wraps the send intent, so the user picks an app each time, even when a
        // default exists.
        AppLauncher.getInstance().start(context, Intent.createChooser(send, subject));
    }

    /** Opens a new email to the address; a non-blank chooser title lets the user pick the app. */
    public void sendEmail(Context context, String chooserTitle, String email, String subject, String body) {
        // ACTION_SENDTO with a mailto: uri keeps the handlers to email apps; the address goes into
        // EXTRA_EMAIL as a one-item array, "" when blank.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{AppUtils.getInstance().emptyIfBlank(email)})
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
        if (AppUtils.getInstance().isNotBlank(chooserTitle)) intent = Intent.createChooser(intent, chooserTitle);
        AppLauncher.getInstance().start(context, intent);
    }
}
