package app.util;

import android.util.Log;

/**
 * Writes the app's debug messages to Logcat under one tag.
 */
public class Logger {
    public static final String TAG = "launcherbl";
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        // String.valueOf turns a null message into "null", because Log rejects a null message.
        Log.d(TAG, String.valueOf(message));
    }

    /** Reports an error the app recovered from. */
    public void recordError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
