package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: how many times it was launched, the icon style (special icons,
 * transparent background, background colour), the brand name and the wallpaper request flag.
 */
public class AppPrefs {
    public static final String FILE = "app_prefs";
    static final String KEY_COUNT = "launch_count";
    static final String KEY_SPECIAL_ICONS = "special_icons";
    static final String KEY_TRANSPARENT = "transparent_background";
    static final String KEY_ICON_COLOR = "icon_color";
    static final String KEY_BRAND_NAME = "brand_name";
    static final String KEY_FLAG = "flag";
    /**
     * Returned by getIconColor until a colour has been stored.
     */
    public static final String DEFAULT_ICON_COLOR = "#546E7A";

    private static AppPrefs instance;
    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        // The application context is kept, not the caller's, because the single instance outlives
        // any activity that first asked for it.
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first callers on different threads cannot each build an instance.
     */
    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) instance = new AppPrefs(context);
        return instance;
    }

    public static AppPrefs from(Context context) {
        return getInstance(context);
    }

    /** How many times the app was launched before. */
    public int getCount() {
        return prefs.getInt(KEY_COUNT, 0);
    }

    /** Counts one more launch. */
    public void update() {
        // A first launch stores 1. apply() updates memory at once and writes to disk in the
        // background.
        prefs.edit().putInt(KEY_COUNT, getCount() + 1).apply();
    }

    public boolean isSpecialIconsEnabled() {
        return prefs.getBoolean(KEY_SPECIAL_ICONS, false);
    }

    public boolean isSpecialIconEnabled() {
        return isSpecialIconsEnabled();
    }

    public boolean isTransparentBackground() {
        return prefs.getBoolean(KEY_TRANSPARENT, false);
    }

    /** The icons' background colour, as "#RRGGBB". */
    public String getIconColor() {
        return prefs.getString(KEY_ICON_COLOR, DEFAULT_ICON_COLOR);
    }

    public String getBackgroundColor() {
        return getIconColor();
    }

    public String getBrandName() {
        // An empty string until a brand name is stored.
        return prefs.getString(KEY_BRAND_NAME, "");
    }

    public void setFlag(boolean value) {
        prefs.edit().putBoolean(KEY_FLAG, value).apply();
    }
}
