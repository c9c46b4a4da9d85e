/*
 * Exercises the repository on its real Room database under Robolectric, with a fresh database
 * instance per test. Writes go through the repository as the screens make them, and results are
 * read back either through its LiveData queries, by idling the main looper until a value passes a
 * check, or by blocking DAO reads on the io scheduler. The tests cover replacing the app list,
 * live queries after writes, seeding of recents, shortcuts and icon slots, saving one slot, and
 * clearing a package from the filter and hidden tables.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.lifecycle.LiveData;

import com.az.launcherbl.data.room_sqlite.MyRoomDatabase;

import entity.ColorEntry;
import entity.IconEntry;
import entity.ItemRef;
import entity.ItemSource;
import entity.NameRef;
import entity.PackageRef;
import entity.RecentItem;
import entity.TitleRef;

import enums.SlotPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The repository on the real database in the app's context, called as the screens call it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {
    private Application app;
    private AppRepository repository;

    @Before
    public void setUp() {
        // Clearing the database singleton makes the repository below open the database afresh for
        // this test's application instead of reusing the last test's instance.
        MyRoomDatabase.instance = null;
        app = RuntimeEnvironment.getApplication();
        repository = new AppRepository(app);
    }

    /** Idles the main looper until the LiveData's value passes the check; Room and Rx work in the background. */
    static List awaitSize(LiveData data, int size) {
        return (List) await(data, v -> ((List) v).size() == size);
    }

    /**
     * Same polling as awaitSize, for queries that emit a count.
     */
    static int awaitCount(LiveData data, int count) {
        return (Integer) await(data, v -> (Integer) v == count);
    }

    /**
     * The observer stays attached for the rest of the test. Up to 500 rounds of idling plus a 10
     * ms sleep, about five seconds, give Room and Rx time; only the latest value is checked, so a
     * matching value replaced within one round is missed, and null values are skipped.
     */
    static Object await(LiveData data, Predicate<Object> check) {
        final Object[] last = new Object[1];
        data.observeForever(v -> last[0] = v);
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (last[0] != null && check.test(last[0])) return last[0];
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("never seen: " + last[0]);
    }

    /**
     * Room rejects queries on the main thread by default, so DAO reads run on the io scheduler and
     * the test waits for the result.
     */
    static <T> T onIo(java.util.concurrent.Callable<T> query) {
        return Single.fromCallable(query).subscribeOn(Schedulers.io()).blockingGet();
    }

    static List<String> names(List<ItemRef> apps) {
        return apps.stream().map(a -> a.packageName).collect(Collectors.toList());
    }

    /**
     * Each app gets the label "Label " plus its package name.
     */
    static List<ItemRef> apps(String... packages) {
        return Arrays.stream(packages).map(p -> new ItemRef(p, "Label " + p)).collect(Collectors.toList());
    }

    /**
     * Makes the package manager resolve this intent to the package, which is how the seeding test
     * marks the default browser and settings apps.
     */
    private void handles(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void openingTheDatabaseValidatesTheSchema() {
        // The database is opened writable, then closed, the singleton cleared and opened again
        // readable, so the schema check runs on both openings.
        MyRoomDatabase database = MyRoomDatabase.getInstance(app);
        assertTrue(database.getOpenHelper().getWritableDatabase().isOpen());
        database.close();
        MyRoomDatabase.instance = null;
        assertTrue(MyRoomDatabase.getInstance(app).getOpenHelper().getReadableDatabase().isOpen());
    }

    @Test
    public void replacingTheAppListLeavesExactlyTheNewList() {
        // Three apps are stored, then b.one and a.two leave exactly those two, read back as a.two
        // then b.one; a.one and a.three are gone.
        repository.replaceList(apps("a.one", "a.two", "a.three"));
        awaitSize(repository.observePinned(), 3);
        repository.replaceList(apps("b.one", "a.two"));
        List<ItemRef> stored = awaitSize(repository.observePinned(), 2);
        assertEquals(Arrays.asList("a.two", "b.one"), names(stored));
        // An empty list leaves the two rows in place.
        repository.replaceList(new ArrayList());
        awaitSize(repository.observePinned(), 2);
    }

    @Test
    public void liveQueriesSeeLaterWrites() {
        repository.replaceList(apps("a.one", "a.two"));
        awaitSize(repository.observeTags(), 2);
        repository.saveHidden(new ItemRef("a.two", "Two"));
        List<entity.HomeApp> grid = awaitSize(repository.observeTags(), 1);
        assertEquals("a.one", grid.get(0).packageName);
        ItemSource notification = new ItemSource("k1", "a.one");
        repository.saveInfo(notification);
        awaitSize(repository.observeInfo(), 1);
        repository.updateEntry("k1", "a.one");
        awaitSize(repository.observeInfo(), 0);
    }

    @Test
    public void recentsAreSeededOnlyIntoAnEmptyTableAndKeepFive() {
        String[] packages = {"r.1", "r.2", "r.3", "r.4", "r.5", "r.6", "r.7", "r.1"};
        repository.replaceList(apps(packages));
        repository.refreshRecent(apps(packages));
        awaitCount(repository.findRecentByName(packages), 5);
        awaitSize(repository.observeIcons(), 5);
        // The table isn't empty now, so r.8 and r.9 aren't seeded; saveRecent then adds r.8,
        // giving six rows over all nine names.
        repository.refreshRecent(apps("r.8", "r.9"));
        repository.saveRecent("r.8");
        awaitCount(repository.findRecentByName("r.8"), 1);
        String[] all = {"r.1", "r.2", "r.3", "r.4", "r.5", "r.6", "r.7", "r.8", "r.9"};
        awaitCount(repository.findRecentByName(all), 6);
        // Trimming to five drops one row and keeps r.8.
        repository.recentDao.trimTo(5).subscribeOn(Schedulers.io()).blockingAwait();
        awaitCount(repository.findRecentByName(all), 5);
        awaitCount(repository.findRecentByName("r.8"), 1);
    }

    @Test
    public void seedingPutsDefaultAppsFirstAndFillsEachIndexOnce() {
        handles(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), "d.browser");
        handles(new Intent(Settings.ACTION_SETTINGS), "d.settings");
        List<ItemRef> installed = apps("o.1", "o.2", "o.3", "o.4", "o.5", "d.settings", "o.6", "d.browser");
        repository.syncColors(installed);
        String[] all = names(installed).toArray(new String[0]);
        awaitCount(repository.findColorsByName(all), 6);
        List<ColorEntry> shortcuts = onIo(repository.colorDao::getAll);
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), shortcuts.stream().map(e -> e.code).collect(Collectors.toList()));
        assertEquals(Arrays.asList("d.settings", "d.browser"), Arrays.asList(shortcuts.get(0).packageName, shortcuts.get(1).packageName));

        repository.syncIcons(installed);
        awaitCount(repository.findIconsByName(all), 4);
        List<IconEntry> slots = onIo(repository.iconDao::getAll);
        assertEquals("d.settings", slots.get(0).packageName);
        assertEquals(4, slots.stream().map(e -> e.code).distinct().count());
    }

    @Test
    public void seedingWithFewerAppsThanIndexesLeavesTheRestEmptyUntilLaterAppsFillIt() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            repository.syncColors(apps("f.1", "f.2", "f.3", "f.4", "f.5"));
            awaitCount(repository.findColorsByName("f.1", "f.2", "f.3", "f.4", "f.5"), 5);
            repository.syncIcons(apps("g.1", "g.2", "g.3"));
            awaitCount(repository.findIconsByName("g.1", "g.2", "g.3"), 3);
            assertEquals(Collections.emptyList(), errors);

            // A new app takes the free index and the others keep theirs.
            repository.syncColors(apps("f.1", "f.2", "f.3", "f.4", "f.5", "f.6"));
            awaitCount(repository.findColorsByName("f.1", "f.2", "f.3", "f.4", "f.5", "f.6"), 6);
            // A removed app's slot empties, then goes to the next unused app.
            repository.syncIcons(apps("g.2", "g.3", "g.4", "g.5"));
            awaitCount(repository.findIconsByName("g.2", "g.3", "g.4"), 3);
            // With g.1, g.2 and g.3 in slots 0 to 2, the first sync gave g.4 the free slot and
            // emptied g.1's; this second one puts g.5 there, so the slots read g.5, g.2, g.3, g.4.
            repository.syncIcons(apps("g.2", "g.3", "g.4", "g.5"));
            awaitCount(repository.findIconsByName("g.2", "g.3", "g.4", "g.5"), 4);
            List<IconEntry> slots = onIo(repository.iconDao::getAll);
            assertEquals(Arrays.asList("g.5", "g.2", "g.3", "g.4"), slots.stream().map(e -> e.packageName).collect(Collectors.toList()));
        } finally {
            // Passing null restores RxJava's default handler, even when an assertion failed.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void savingOneSlotLeavesTheOtherSlots() {
        repository.syncIcons(apps("s.1", "s.2", "s.3", "s.4"));
        awaitCount(repository.findIconsByName("s.1", "s.2", "s.3", "s.4"), 4);
        repository.addItem("s.9", SlotPosition.RIGHT_TOP_01);
        awaitCount(repository.findIconsByName("s.9"), 1);
        List<IconEntry> slots = onIo(repository.iconDao::getAll);
        assertEquals(Arrays.asList("s.1", "s.2", "s.9", "s.4"), slots.stream().map(e -> e.packageName).collect(Collectors.toList()));
    }

    @Test
    public void deletingNamesClearsOnlyTheFilterAndHiddenTables() {
        repository.replaceList(apps("x.1", "x.2"));
        repository.saveRecent("x.1");
        repository.saveShortcuts(Collections.singletonList(new TitleRef("icon", "x.1")));
        repository.saveLinks(Collections.singletonList(new NameRef("special", "x.1")));
        repository.saveTags(Collections.singletonList(new PackageRef("x.1", "Tools")));
        repository.saveHidden(new ItemRef("x.1", "One"));
        awaitCount(repository.findItemsByName("x.1"), 3);
        awaitSize(repository.observeHidden(), 1);
        repository.deleteNames("x.1");
        awaitCount(repository.findItemsByName("x.1"), 0);
        awaitSize(repository.observeHidden(), 0);
        awaitSize(repository.observePinned(), 2);
        awaitCount(repository.findRecentByName("x.1"), 1);
    }
}
