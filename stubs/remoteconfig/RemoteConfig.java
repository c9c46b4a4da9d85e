// Stand-in for Firebase Remote Config (FirebaseRemoteConfig), whose server can't be reached here.
//
// The values a fetch brings come from a Java properties file (key=value lines) on this machine,
// named by the system property "launcherbl.remoteconfig" (a file path). fetchAndActivate() reads
// that file and makes its values the active ones; with no property, or a property naming no file,
// nothing is fetched and the defaults answer. A file that can't be read fails the task.
package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class RemoteConfig {
    /** System property naming the properties file the values are fetched from. */
    public static final String SOURCE_PROPERTY = "launcherbl.remoteconfig";

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The settings hold nothing the stand-in applies. */
    public void setConfigSettings(RemoteConfigSettings settings) {
    }

    /** Values answered for the keys a fetch did not bring. */
    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * Reads the configured source and activates its values. The task succeeds with true when a
     * source was read, with false when there is none, and fails when the source can't be read.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        // Earlier fetched values are dropped even when this fetch fails or finds no source,
        // whereas Firebase keeps the active values on failure.
        active.clear();
        String path = System.getProperty(SOURCE_PROPERTY);
        if (path == null || path.trim().isEmpty() || !new File(path.trim()).isFile()) {
            return Tasks.forResult(false);
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path.trim())) {
            properties.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        for (String key : properties.stringPropertyNames()) {
            active.put(key, properties.getProperty(key).trim());
        }
        return Tasks.forResult(true);
    }

    /** The fetched value, else the default, else "". */
    public synchronized String getString(String key) {
        if (active.containsKey(key)) return active.get(key);
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** The value as a number; 0 when it is missing or not a number. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
