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

    public String getDefaultAppPackage(Context context, Intent intent) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) return "";
        return AppUtils.getInstance().emptyIfBlank(info.activityInfo.packageName);
    }

    private String categoryPackage(Context context, String category) {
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
        return getDefaultAppPackage(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=")));
    }

    public String photosPackage(Context context) {
        return categoryPackage(context, Intent.CATEGORY_APP_GALLERY);
    }

    public String alarmPackage(Context context) {
        return getDefaultAppPackage(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }
}
