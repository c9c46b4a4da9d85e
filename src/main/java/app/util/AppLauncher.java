package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.az.launcherbl.R;

/**
 * Starts other apps: an installed app by package, its store page, the home-app settings and web
 * links.
 */
public class AppLauncher {
    private static final AppLauncher INSTANCE = new AppLauncher();

    public static AppLauncher getInstance() {
        return INSTANCE;
    }

    /** Starts the app's launch activity; an app that can't be launched gives a message. */
    public void launchApp(Context context, String packageName) {
        // A null context or blank package does nothing, and shows no message.
        if (context == null || !AppUtils.getInstance().isNotBlank(packageName)) return;
        // Null when the package isn't installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            AppUtils.getInstance().showToast(context, context.getString(R.string.util_app_not_found));
            return;
        }
        start(context, intent);
    }

    /** Launches the app when it is installed, else opens its store page. */
    public void openOrInstall(Context context, String packageName) {
        if (context == null || !AppUtils.getInstance().isNotBlank(packageName)) return;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            start(context, intent);
        } else {
            openStore(context, packageName);
        }
    }

    /** The store page of a package, in the store app or else in the browser. */
    public void openStore(Context context, String packageName) {
        if (context == null) return;
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // tryStart rather than start, so a missing store app falls back to the browser without a
        // toast.
        if (!tryStart(context, market)) {
            // If no browser can open it either, start shows the no-app message.
            start(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** The system screen where the user picks the home app. */
    public void openLauncher(Context context) {
        if (context == null) return;
        start(context, new Intent(Settings.ACTION_HOME_SETTINGS));
    }

    public void openUrl(String url, Context context) {
        if (context == null || !AppUtils.getInstance().isNotBlank(url)) return;
        // The url is trimmed before parsing; a blank one does nothing.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
    }

    /** Starts the intent, in a new task when the context is not an activity's. */
    void start(Context context, Intent intent) {
        // ActivityNotFoundException and SecurityException both end in this same toast.
        if (!tryStart(context, intent)) {
            AppUtils.getInstance().showToast(context, context.getString(R.string.util_no_app));
        }
    }

    private boolean tryStart(Context context, Intent intent) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, else
        // startActivity throws. This adds the flag to the caller's intent.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
