/*
 * Checks that remote config values fetched from a properties file, named by a system property,
 * replace the defaults set before each test, and that AppConfig exposes them once loadConfig has
 * run. Each test sets the defaults, optionally points RemoteConfig.SOURCE_PROPERTY at a file,
 * calls fetchAndActivate and then loadConfig. AppConfig therefore reads only what was activated.
 * The teardown clears the property and resets AppConfig, because both are held in process-wide
 * singletons.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import remoteconfig.RemoteConfig;

/** Remote config as the screens set it up, fetch it and read it through AppConfig. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Before
    public void setDefaults() {
        // The defaults use the same keys the source file overrides, so the first test can tell an
        // overridden version (5) from the default (4). The package keeps its default there because
        // the file does not set it.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("version_server_com_az_launcherbl", 4);
        defaults.put("package_com_az_launcherbl", "com.az.launcherbl");
        RemoteConfig.getInstance().setDefaults(defaults);
    }

    @After
    public void clearSource() {
        System.clearProperty(RemoteConfig.SOURCE_PROPERTY);
        AppConfig.getInstance().reset();
    }

    @Test
    public void valuesFromTheConfiguredSourceOverrideTheDefaults() throws Exception {
        File source = File.createTempFile("remote", ".properties");
        Files.writeString(source.toPath(), "version_server_com_az_launcherbl=5\n"
                + "dcr_launcherbl=https://icons.example.com/set1/\nwallpaper_launcherbl=com.example.walls\n");
        System.setProperty(RemoteConfig.SOURCE_PROPERTY, source.getPath());

        // The result is true here because a source was configured and its values were activated;
        // the second test shows it is false when no source is set.
        Task<Boolean> task = RemoteConfig.getInstance().fetchAndActivate();
        assertTrue(task.isSuccessful() && task.getResult());
        // loadConfig has to run after activation, otherwise AppConfig copies the defaults, in
        // which dcr is empty.
        AppConfig.getInstance().loadConfig();

        assertEquals(5, RemoteConfig.getInstance().getLong("version_server_com_az_launcherbl"));
        assertEquals("com.az.launcherbl", RemoteConfig.getInstance().getString("package_com_az_launcherbl"));
        assertEquals("https://icons.example.com/set1/", AppConfig.getInstance().getDcr());
        assertEquals("com.example.walls", AppConfig.getInstance().getWallpaper());

        // reset drops AppConfig's loaded values, so dcr falls back to the empty string, the same
        // value the second test sees with no source.
        AppConfig.getInstance().reset();
        assertEquals("", AppConfig.getInstance().getDcr());
    }

    @Test
    public void withoutASourceTheDefaultsStay() {
        // No source property is set, so the fetch still succeeds but reports that nothing new was
        // activated.
        Task<Boolean> task = RemoteConfig.getInstance().fetchAndActivate();
        assertTrue(task.isSuccessful());
        assertFalse(task.getResult());
        AppConfig.getInstance().loadConfig();

        assertEquals(4, RemoteConfig.getInstance().getLong("version_server_com_az_launcherbl"));
        assertEquals("com.az.launcherbl", RemoteConfig.getInstance().getString("package_com_az_launcherbl"));
        assertEquals("", AppConfig.getInstance().getDcr());
    }
}
