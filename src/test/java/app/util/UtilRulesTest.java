/*
 * Pins the small rules of shared helpers: digit parsing, launching an app by package or sending
 * the user to its store page, tinting an image from a colour string, and joining an icon base URL
 * with a path. Each test calls the helpers' singletons directly. The launch and tint tests build a
 * Robolectric activity so there is a package manager, a record of started activities and a view to
 * tint.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import app.net.UrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    @Test
    public void parseDigitsReadsOnlyTheDigits() {
        NumberUtils numbers = NumberUtils.getInstance();
        // Non-digits are skipped rather than ending the parse, so " 1.2 " gives 12, not 1. Text
        // with no digits, null, and a digit run too large to fit all give 0 instead of throwing.
        assertEquals(5, numbers.parseDigits("v5"));
        assertEquals(12, numbers.parseDigits(" 1.2 "));
        assertEquals(0, numbers.parseDigits("none"));
        assertEquals(0, numbers.parseDigits(null));
        assertEquals(0, numbers.parseDigits("99999999999999999999"));
    }

    @Test
    public void launchingAnAppByPackageStartsItsLaunchActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        // The MAIN/LAUNCHER filter is what lets a launch intent for the package resolve to this
        // component.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
        ShadowActivity shadow = shadowOf(activity);

        AppLauncher.getInstance().launchApp(activity, "com.whatsapp");
        assertEquals(main, shadow.getNextStartedActivity().getComponent());

        // A package with nothing to launch starts nothing and says so.
        AppLauncher.getInstance().launchApp(activity, "com.example.absent");
        // getNextStartedActivity removes each entry it returns, so null here means this second
        // call started nothing; the first start is not still pending.
        assertNull(shadow.getNextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        // Not installed: openOrInstall goes to the store page.
        AppLauncher.getInstance().openOrInstall(activity, "com.example.absent");
        assertEquals("market://details?id=com.example.absent",
                shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void tintImageAppliesAValidColourAndClearsOtherwise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // SRC_IN gives the view's pixels the colour while keeping their alpha. An unparsable
        // colour clears any filter instead of leaving the previous one in place.
        AppUtils.getInstance().tintImage(view, true, "#FF5722");
        assertEquals(new PorterDuffColorFilter(0xFFFF5722, PorterDuff.Mode.SRC_IN), view.getColorFilter());
        AppUtils.getInstance().tintImage(view, true, "not a colour");
        assertNull(view.getColorFilter());
        AppUtils.getInstance().tintImage(view, true, "#FF5722");
        // With the flag false the colour string is ignored and the filter is cleared, even right
        // after a valid tint.
        AppUtils.getInstance().tintImage(view, false, "");
        assertNull(view.getColorFilter());
    }

    @Test
    public void iconUrlsJoinBaseAndPathWithOneSlash() {
        UrlBuilder urls = UrlBuilder.getInstance();
        // The path's leading slash and the base's trailing slash collapse into one. build with an
        // empty base returns the path unchanged.
        assertEquals("https://icons.example.com/set1/whatsapp.png",
                urls.buildUrl("/whatsapp.png", "https://icons.example.com/set1/"));
        assertEquals("whatsapp.png", urls.build("whatsapp.png", ""));
    }
}
