/*
 * Drives one walk through the app's screens in a single test, with helpers that find the setup
 * activity's current navigation fragment, tap menu rows, fetch dialogs and save screenshots. The
 * field setup holds the setup activity, so current, list, row and dialog work only after tour has
 * built it. Waiting is done with waitFor from the setup activity's test class. Every tap and every
 * screenshot first drains the main looper so that posted work has run. The icon server and the
 * remote-config system property are set up at the start of tour and are stopped or cleared as its
 * last steps.
 */
package tour;

import static org.junit.Assert.assertTrue;
import static com.az.launcherbl.activities.ConfigLerActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.az.launcherbl.R;
import com.az.launcherbl.activities.ConfigLerActivity;
import com.az.launcherbl.activities.FirstScreenActivity;
import com.az.launcherbl.activities.MainV3Activity;
import com.az.launcherbl.fragment.DialogAboutFragment;
import com.az.launcherbl.fragment.DialogVideoTutorialFragment;
import com.az.launcherbl.fragment.config.ConfigHomeAppsFragment;
import com.az.launcherbl.fragment.config.HideAppsForConfigLerFragment;
import com.az.launcherbl.fragment.config.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import remoteconfig.RemoteConfig;

/**
 * Starts the app as a user would, in Robolectric: the launcher icon's splash screen, on to the
 * setup screen and the screens its menu opens, then the home screen. Each screen is drawn at a
 * phone's 360x760dp to target/screens/NAME.png and its main texts are printed. Remote icons come
 * from stubs/icon-host, served on a free port of localhost. Not part of the test run (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class ScreenTour {
    /**
     * Six launchable apps, each a package and a label, that tour registers with the package
     * manager. The home screen check later waits for the app grid to hold exactly this many items.
     */
    static final String[][] APPS = {{"com.whatsapp", "WhatsApp"}, {"com.google.android.gm", "Gmail"},
            {"com.google.android.apps.maps", "Maps"}, {"com.android.chrome", "Chrome"},
            {"com.spotify.music", "Spotify"}, {"com.google.android.calendar", "Calendar"}};
    private ConfigLerActivity setup;

    @Test
    public void tour() throws IOException {
        HttpServer iconHost = serve(new File("stubs/icon-host"));
        File remoteConfig = new File("target/tour-remoteconfig.properties");
        // Points the remote config key at the local server's root, so a remote icon URL resolves
        // to a file under stubs/icon-host. The port is known only after serve has bound it.
        Files.write(remoteConfig.toPath(), ("dcr_launcherbl=http://localhost:"
                + iconHost.getAddress().getPort() + "/\n").getBytes("UTF-8"));
        // Set before the first activity is built, so anything that reads
        // RemoteConfig.SOURCE_PROPERTY during startup finds the file just written.
        System.setProperty(RemoteConfig.SOURCE_PROPERTY, remoteConfig.getAbsolutePath());
        Application app = RuntimeEnvironment.getApplication();
        // Each app gets a Main activity with a MAIN/LAUNCHER filter, so a query for launcher
        // activities returns it. nonLocalizedLabel gives it a label without needing a string
        // resource.
        for (String[] pkg : APPS) {
            ComponentName component = new ComponentName(pkg[0], pkg[0] + ".Main");
            ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
            info.nonLocalizedLabel = pkg[1];
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        }

        FirstScreenActivity splash = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        shoot("splash", splash.getWindow().getDecorView());
        // Advances the looper clock two seconds so that work the splash screen posted with a delay
        // runs. The intent that the splash started is then used to build the setup activity, so
        // the setup activity receives whatever the splash put in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();

        setup = Robolectric.buildActivity(ConfigLerActivity.class, next).setup().get();
        // Waits for all three conditions so the shot shows the finished menu rather than the
        // loading view.
        waitFor(() -> current() instanceof HomeFragment && list(R.id.menu_list).getChildCount() > 0
                && setup.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        shoot("setup-menu", setup.getWindow().getDecorView());

        // Menu row 1 opens the home-apps setup. Tapping the icon in its left-top slot opens the
        // app picker list, which is shot once it has rows.
        row(1);
        waitFor(() -> current() instanceof ConfigHomeAppsFragment);
        click(setup.findViewById(R.id.left_top_slot).findViewById(R.id.icon));
        waitFor(() -> list(R.id.recycler_view).getChildCount() > 0);
        shoot("slot-picker", setup.getWindow().getDecorView());
        // Back returns to HomeFragment, and the next step waits for the menu to be bound again
        // before it taps another row.
        setup.onBackPressed();

        waitFor(() -> current() instanceof HomeFragment && list(R.id.menu_list).getChildCount() > 0);
        row(2);
        waitFor(() -> current() instanceof HideAppsForConfigLerFragment && list(R.id.all_apps_list).getChildCount() > 0);
        shoot("hide-apps", setup.getWindow().getDecorView());
        setup.onBackPressed();

        waitFor(() -> current() instanceof HomeFragment && list(R.id.menu_list).getChildCount() > 0);
        // Rows 6 and 5 open dialogs instead of navigating. Each dialog is looked up by its tag and
        // dismissed as it is returned, before shoot draws its window's view.
        row(6);
        shoot("about-dialog", dialog(DialogAboutFragment.class));
        row(5);
        shoot("video-dialog", dialog(DialogVideoTutorialFragment.class));

        MainV3Activity home = Robolectric.buildActivity(MainV3Activity.class).setup().get();
        // The home screen is built afresh rather than started from the setup screen. Its shot
        // waits for the grid to list the six apps, the recent list to hold five items and each of
        // the four slot icons to have a drawable, so icons that load in the background are in
        // place.
        waitFor(() -> home.appGridAdapter.getItemCount() == APPS.length && home.recentAppsAdapter.getItemCount() == 5);
        for (int slot : new int[]{R.id.slot_left_top, R.id.slot_left_bottom, R.id.slot_right_top, R.id.slot_right_bottom}) {
            waitFor(() -> ((ImageView) home.findViewById(slot).findViewById(R.id.icon)).getDrawable() != null);
        }
        shoot("home", home.getWindow().getDecorView());
        // Stops the server without delay and clears the property, so later tests in the same JVM
        // do not see it.
        iconHost.stop(0);
        System.clearProperty(RemoteConfig.SOURCE_PROPERTY);
    }

    /** Serves the folder's files by path over HTTP on a free port of localhost; a query is ignored. */
    private static HttpServer serve(File folder) throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress. The
        // second 0 keeps the default backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Only the path of the request URI is used, so a query string does not change which
            // file is served. Every file that is found is sent as image/png.
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                // A length of -1 tells the server there is no response body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * The screen shown is the nav host's primary navigation fragment, taken from its child
     * fragment manager.
     */
    private Fragment current() {
        NavHostFragment host = (NavHostFragment) setup.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private RecyclerView list(int id) {
        return setup.findViewById(id);
    }

    private static void click(View view) {
        // Moves the clock on a second before each tap, so a time-based check that drops taps made
        // too soon after the last one lets this tap through. Idling afterwards runs what the click
        // posted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void row(int position) {
        RecyclerView menu = list(R.id.menu_list);
        // Scrolls first because a row off screen has no view holder. The wait ends once the row at
        // that adapter position is bound, and the tap then goes to its container view.
        menu.scrollToPosition(position);
        waitFor(() -> menu.findViewHolderForAdapterPosition(position) != null);
        click(menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container));
    }

    private View dialog(Class<? extends DialogFragment> type) {
        Fragment menu = current();
        // The dialog is looked up in the menu fragment's parent manager under its class's simple
        // name, and the wait covers the show call being posted rather than run at once.
        waitFor(() -> menu.getParentFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        DialogFragment dialog = (DialogFragment) menu.getParentFragmentManager().findFragmentByTag(type.getSimpleName());
        View view = dialog.requireDialog().getWindow().getDecorView();
        dialog.dismiss();
        return view;
    }

    /** Draws the view to target/screens/NAME.png and prints the file's name and the screen's texts. */
    private static void shoot(String name, View view) throws IOException {
        // Idles first so that pending layout passes and posted work have run before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        // A view with width 0 has not been laid out, so it is measured within at most 1080x1920 px
        // and laid out by hand. Otherwise createBitmap would be given a zero size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Set<Integer> colours = new LinkedHashSet<>();
        // Samples every fourth pixel in both directions and stops at the second distinct colour,
        // so a screen of a single colour fails as blank. For example, an all-white 1080x1920 view
        // samples 270x480 points and finds one colour.
        for (int y = 0; y < bitmap.getHeight() && colours.size() < 2; y += 4) {
            for (int x = 0; x < bitmap.getWidth() && colours.size() < 2; x += 4) colours.add(bitmap.getPixel(x, y));
        }
        assertTrue(name + " is blank", colours.size() > 1);
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        System.out.println(file.getPath() + ": " + String.join(" | ", texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips hidden subtrees and stops adding texts once 12 are collected, which keeps the
        // printed line short. Newlines become spaces so that each screen prints on one line.
        if (view.getVisibility() != View.VISIBLE || texts.size() >= 12) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
