package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import remoteconfig.RemoteConfig;

/**
 * The values the app reads from remote config once it is active: the base address of the icon
 * images and the package of the wallpaper app.
 */
public class AppConfig {
    /**
     * Remote config keys; a renamed key reads as blank and leaves the value "".
     */
    public static final String KEY_DCR = "dcr_launcherbl";
    public static final String KEY_WALLPAPER = "wallpaper_launcherbl";
    private static final AppConfig INSTANCE = new AppConfig();

    private String dcr = "";
    private String wallpaper = "";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Reads both keys again; a missing or blank value becomes "", never null.
     */
    public synchronized void loadConfig() {
        RemoteConfig config = RemoteConfig.getInstance();
        dcr = AppUtils.getInstance().emptyIfBlank(config.getString(KEY_DCR));
        wallpaper = AppUtils.getInstance().emptyIfBlank(config.getString(KEY_WALLPAPER));
    }

    public synchronized void reset() {
        dcr = "";
        wallpaper = "";
    }

    /** Base address of the icon images. */
    public synchronized String getDcr() {
        // Getters and loadConfig share one lock, so a read waits for a load in progress.
        return dcr;
    }

    /** Package of the wallpaper app. */
    public synchronized String getWallpaper() {
        return wallpaper;
    }

    /** True for an app that comes with the system (it can't be uninstalled). */
    public boolean isSystemApp(Context context, String packageName) {
        // A package that isn't installed counts as not a system app.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
