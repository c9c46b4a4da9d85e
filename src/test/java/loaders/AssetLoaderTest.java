/*
 * Checks, under Robolectric, that the asset-list loaders hand their parsed lists to a callback and
 * that a list that cannot be read reaches onError instead. Each test goes through load, which
 * starts a loader and then pumps the main looper until one of the two callback slots holds an
 * answer.
 */
package loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import assets.LicenseEntry;
import assets.PackageGroup;
import assets.TypeGroup;
import callbacks.DataCallback;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Loads on the io thread, then lets the main looper deliver the answer. */
    private <T> Object[] load(AssetListLoader<T> loader) throws InterruptedException {
        // Slot 0 takes the list from onSuccess and slot 1 the exception from onError, so a caller
        // can tell which callback fired.
        Object[] answer = new Object[2];
        loader.load(context, new CompositeDisposable(), new DataCallback<List<T>>() {
            @Override
            public void onSuccess(List<T> data) {
                answer[0] = data;
            }

            @Override
            public void onError(Exception e) {
                answer[1] = e;
            }
        });
        // Polls at most 100 times, 20 ms apart, which is about two seconds. Each round idles the
        // main looper so a result posted back from the io thread gets delivered. On timeout both
        // slots stay null, and the caller's cast or assertion fails.
        for (int i = 0; i < 100 && answer[0] == null && answer[1] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void iconLoaderAnswersWithTheShippedList() throws Exception {
        @SuppressWarnings("unchecked")
        List<LicenseEntry> icons = (List<LicenseEntry>) load(IconAssetLoader.getInstance())[0];
        assertEquals(8, icons.size());
        assertEquals("com.whatsapp", icons.get(0).packageName);
        assertEquals("whatsapp.png", icons.get(0).name);
        assertEquals(icons.get(0).name, icons.get(0).title);

        @SuppressWarnings("unchecked")
        List<LicenseEntry> special = (List<LicenseEntry>) load(SpecialIconAssetLoader.getInstance())[0];
        assertEquals("com.google.android.dialer", special.get(0).packageName);
    }

    @Test
    public void categoryLoaderKeepsEachGroupsNamedPackages() throws Exception {
        @SuppressWarnings("unchecked")
        List<TypeGroup> types = (List<TypeGroup>) load(CategoryAssetLoader.getInstance())[0];
        assertEquals(2, types.size());
        PackageGroup social = types.get(0).packageGroups.get(0);
        assertEquals("Social", social.label);
        assertEquals(3, social.packages.size());
        assertEquals("com.android.chrome", types.get(1).packageGroups.get(0).packages.get(0));
    }

    @Test
    public void aMissingListAnswersWithTheError() throws Exception {
        // The loader is built on a file name that is not among the assets, so the load must end in
        // onError and leave the success slot empty.
        Object[] answer = load(new IconAssetLoader("missing.json"));
        assertNull(answer[0]);
        assertNotNull(answer[1]);
    }
}
