package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.widget.ImageView;
import android.widget.Toast;

import com.az.launcherbl.R;
import com.google.android.gms.tasks.Task;

import java.text.Normalizer;

/**
 * Small string and UI helpers shared by the screens and the repository.
 */
public class AppUtils {
    private static final AppUtils INSTANCE = new AppUtils();

    public static AppUtils getInstance() {
        return INSTANCE;
    }

    public boolean isNotBlank(String value) {
        // Whitespace only counts as blank.
        return value != null && !value.trim().isEmpty();
    }

    /** The value itself, or "" when it is null or blank. */
    public String emptyIfBlank(String value) {
        // A kept value is returned untrimmed: " a " stays " a ".
        return isNotBlank(value) ? value : "";
    }

    /** Removes accents and other combining marks, so "é" becomes "e". */
    public String stripAccents(String value) {
        if (value == null) return "";
        // NFD splits "é" into "e" plus a combining mark, which \p{M} then removes.
        return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    public void showToast(Context context, String message) {
        if (context == null || !isNotBlank(message)) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the error's message, or a generic one when it has none. */
    public void showError(Context context, Exception error) {
        if (context == null) return;
        // A null error is treated like one without a message.
        String message = error == null ? null : error.getMessage();
        showToast(context, isNotBlank(message) ? message : context.getString(R.string.util_request_failed));
    }

    /** Shows why a task did not succeed. */
    public void showTaskError(Context context, Task<?> task) {
        showError(context, task == null ? null : task.getException());
    }

    public void openUrl(Activity activity, String url) {
        AppLauncher.getInstance().openUrl(url, activity);
    }

    /**
     * Tints the image with a colour string such as "#FF5722"; without the flag, or with a colour
     * that does not parse, the tint is cleared.
     */
    public void tintImage(ImageView view, boolean apply, String color) {
        if (view == null) return;
        if (apply) {
            try {
                // SRC_IN keeps the image's shape and paints all of it in the colour.
                view.setColorFilter(Color.parseColor(color.trim()), PorterDuff.Mode.SRC_IN);
                return;
            } catch (IllegalArgumentException e) {
                Logger.getInstance().log("tintImage: " + color);
            }
        }
        view.clearColorFilter();
    }

    /** The text that ends a support email: the given lines, then the app version and device. */
    public String buildSignature(Context context, String text) {
        String version = "";
        try {
            // The version stays empty when versionName is null or this package can't be found.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = emptyIfBlank(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.getInstance().log("buildSignature: " + e.getMessage());
        }
        // With text "Hi" this gives "Hi", a blank line, "---", then "<app name> <version>" and
        // "<maker> <model>, Android <release>".
        return emptyIfBlank(text) + "\n\n---\n"
                + context.getString(R.string.app_name) + " " + version + "\n"
                + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /** Records that a screen was shown. */
    public void logItemView(Context context, String screenName) {
        // context is not used; the screen view only goes to Logcat.
        Logger.getInstance().log("screen_view: " + screenName);
    }
}
