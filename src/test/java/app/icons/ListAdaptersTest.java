/*
 * Drives the list adapters inside a real RecyclerView under Robolectric and checks what the user
 * would see and what the listeners hear. Each test builds an adapter, mounts it with show, feeds a
 * list through enqueueList or submit, then calls layout so posted work runs and rows are bound
 * before holders are inspected and clicked. Rx schedulers are swapped for trampoline before each
 * test so background work runs inline, and reset afterwards; the native graphics mode lets
 * centreColour read real pixels from drawn drawables.
 */
package app.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.selection.SelectionPredicates;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.selection.StorageStrategy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.az.launcherbl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.model.EntryRecord;
import app.model.IconInfo;
import app.model.IconItem;
import app.model.ItemRecord;
import app.types.IconType;
import enums.MenuItemType;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import menu.MenuItem;
import model.IndexedItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListAdaptersTest {

    /**
     * Routes io, computation and main-thread work to the trampoline scheduler, so anything the
     * adapters schedule runs on the calling thread instead of a pool; single tests may still
     * override one handler.
     */
    @Before
    public void immediateSchedulers() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    /**
     * Resetting clears every override, including the error handler and the TestScheduler some
     * tests install, so none leaks into the next test.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * The theme is set before setup so the rows inflate with the app's attributes, and setup takes
     * the activity through to resumed. With no item animator, inserts and removals show in the
     * child views right after layout.
     */
    private static RecyclerView show(RecyclerView.Adapter adapter) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        RecyclerView list = new RecyclerView(controller.get());
        list.setLayoutManager(new LinearLayoutManager(controller.get()));
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        controller.get().setContentView(list);
        layout(list);
        return list;
    }

    /**
     * Idling the main looper first runs any posted list dispatch; the explicit 480 by 1600 measure
     * and layout then binds holders for the visible rows, which is what
     * findViewHolderForAdapterPosition and getChildAt read.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /**
     * Null when that position has no laid-out row.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    private static ItemRecord record(String packageName) {
        ItemRecord record = new ItemRecord();
        record.packageName = packageName;
        record.fileName = packageName;
        return record;
    }

    @Test
    public void onlyTheNewestQueuedListIsAppliedAndAClickReportsTheRecord() {
        // Background work now waits for triggerActions, and with the main-thread handler reset,
        // results go to the real main looper and apply only when layout idles it.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        RxAndroidPlugins.reset();
        ThumbnailAdapter adapter = new ThumbnailAdapter();
        List<ItemRecord> clicked = new ArrayList<>();
        adapter.setListener(clicked::add);
        RecyclerView list = show(adapter);
        List<Integer> applied = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                applied.add(adapter.getItemCount());
            }
        });

        adapter.enqueueList(Collections.singletonList(record("a")));
        adapter.enqueueList(Arrays.asList(record("b1"), record("b2")));
        List<ItemRecord> newest = Arrays.asList(record("c1"), record("c2"), record("c3"));
        adapter.submit(newest);
        io.triggerActions();
        // The count changes only with the dispatch on the main thread.
        assertEquals(0, adapter.getItemCount());
        // This layout lets the first pending dispatch land; the second trigger and layout let the
        // next one land.
        layout(list);
        io.triggerActions();
        layout(list);

        // Inserts were seen at item counts 1 and 3: the single-row list, then the three-row newest
        // list, with the two-row list never inserted.
        assertEquals(Arrays.asList(1, 3), applied);
        assertEquals(3, list.getChildCount());
        // Clicking the third row reports that row's own record, c3.
        holder(list, 2).itemView.performClick();
        assertEquals(Collections.singletonList(newest.get(2)), clicked);
    }

    @Test
    public void anEmptyListClearsTheRowsAndLaterListsStillApply() {
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        ImageTextAdapter adapter = new ImageTextAdapter();
        RecyclerView list = show(adapter);
        IndexedItem app = new IndexedItem();
        app.title = "Mail";
        app.fileName = "mail";

        adapter.enqueueList(Collections.singletonList(app));
        layout(list);
        assertEquals("Mail", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        adapter.enqueueList(new ArrayList<>());
        layout(list);
        assertEquals(0, list.getChildCount());
        // The second item has every field unset, so its row binds with a null title and file name.
        adapter.enqueueList(Arrays.asList(app, new IndexedItem()));
        layout(list);
        assertEquals(2, list.getChildCount());
        assertEquals(Collections.emptyList(), unhandled);
    }

    @Test
    public void eachIconStyleGetsItsHolderAndTheHomeListenerHearsTapAndLongPress() {
        IconListAdapter adapter = new IconListAdapter();
        List<EntryRecord> opened = new ArrayList<>();
        List<EntryRecord> selected = new ArrayList<>();
        adapter.setListener(new IconListAdapter.OnItemListener() {
            @Override
            public void onItemSelect(EntryRecord item) {
                selected.add(item);
            }

            @Override
            public void onItemOpen(EntryRecord item) {
                opened.add(item);
            }
        });
        RecyclerView list = show(adapter);
        List<IconItem> items = new ArrayList<>();
        for (IconType type : IconType.values()) {
            IconItem item = new IconItem(type);
            EntryRecord entry = new EntryRecord();
            entry.title = type.name();
            entry.fileName = "none";
            entry.url = "icon.png";
            item.entry = entry;
            item.backgroundColor = "#FF0000";
            item.title = "A";
            items.add(item);
        }
        IconInfo picked = new IconInfo();
        picked.title = "Picked";
        // Item 1 trades its entry for picked info and its own colour; its holder then takes the
        // title from the info and gives the icon background a colour filter.
        items.get(1).entry = null;
        items.get(1).info = picked;
        items.get(1).color = "#00FF00";

        adapter.enqueueList(items);
        layout(list);

        assertTrue(holder(list, 0) instanceof IconListAdapter.OriginalIconHolder);
        assertTrue(holder(list, 1) instanceof IconListAdapter.BgColorIconHolder);
        assertTrue(holder(list, 2) instanceof IconListAdapter.SpecialIconHolder);
        assertTrue(holder(list, 3) instanceof IconListAdapter.PlainIconHolder);
        assertTrue(holder(list, 4) instanceof IconListAdapter.TitleHolder);
        assertEquals("Picked", ((IconListAdapter.BgColorIconHolder) holder(list, 1)).titleView.getText().toString());
        assertTrue(((IconListAdapter.BgColorIconHolder) holder(list, 1)).backgroundView.getColorFilter() != null);
        assertTrue(((IconListAdapter.SpecialIconHolder) holder(list, 2)).backgroundView.getColorFilter() != null);
        assertEquals("A", ((IconListAdapter.TitleHolder) holder(list, 4)).titleView.getText().toString());

        // A tap opens and a long press selects, each reporting the row's entry.
        holder(list, 0).itemView.performClick();
        holder(list, 2).itemView.performLongClick();
        assertEquals(Collections.singletonList(items.get(0).entry), opened);
        assertEquals(Collections.singletonList(items.get(2).entry), selected);
    }

    @Test
    public void theLockerRowHasASwitchShowingItsStateAndAClickReportsTheRow() {
        SettingsAdapter adapter = new SettingsAdapter();
        List<MenuItem> clicked = new ArrayList<>();
        adapter.setListener(clicked::add);
        RecyclerView list = show(adapter);
        MenuItem locker = new MenuItem("Locker", "Lock the screen", MenuItemType.LOCK_THE_SCREEN);
        locker.checked = true;
        adapter.enqueueList(Arrays.asList(new MenuItem("Info", "About", MenuItemType.ABOUT_US), locker));
        layout(list);

        assertTrue(holder(list, 0) instanceof SettingsAdapter.TextViewHolder);
        SettingsAdapter.SwitchViewHolder row = (SettingsAdapter.SwitchViewHolder) holder(list, 1);
        assertEquals("Lock the screen", row.summary.getText().toString());
        assertTrue(row.toggle.isChecked());
        // Changing the item and rebinding turns the switch off, so the switch is set from the
        // item's checked field on each bind.
        locker.checked = false;
        adapter.notifyItemChanged(1);
        layout(list);
        assertFalse(((SettingsAdapter.SwitchViewHolder) holder(list, 1)).toggle.isChecked());

        // The click reports the MenuItem itself.
        holder(list, 1).itemView.performClick();
        assertEquals(Collections.singletonList(locker), clicked);
    }

    @Test
    public void theShapeRowReportsTheTappedAndLongPressedEntry() {
        ShapeAdapter adapter = new ShapeAdapter();
        List<IconInfo> opened = new ArrayList<>();
        List<IconInfo> selected = new ArrayList<>();
        adapter.setListener(new ShapeAdapter.OnItemListener() {
            @Override
            public void onItemOpen(IconInfo item) {
                opened.add(item);
            }

            @Override
            public void onItemSelect(IconInfo item) {
                selected.add(item);
            }
        });
        RecyclerView list = show(adapter);
        EntryRecord recent = new EntryRecord();
        recent.label = "Camera";
        recent.fileName = "camera";
        adapter.submit(Collections.singletonList(recent));
        layout(list);

        assertEquals("Camera", ((ShapeAdapter.ShapeHolder) holder(list, 0)).titleView.getText().toString());
        holder(list, 0).itemView.performClick();
        holder(list, 0).itemView.performLongClick();
        assertEquals(Collections.singletonList(recent), opened);
        assertEquals(Collections.singletonList(recent), selected);
    }

    @Test
    public void tappingARowSelectsItThroughTheTrackerAndTappingAgainClearsIt() throws Exception {
        SelectableItemAdapter adapter = new SelectableItemAdapter();
        RecyclerView list = show(adapter);
        // Keys are stored as longs; the assertions show row 1's key is 1L.
        SelectionTracker tracker = new SelectionTracker.Builder("apps", list, new SelectableItemAdapter.ItemKeyProvider(),
                new SelectableItemAdapter.ItemDetailsLookup(list), StorageStrategy.createLongStorage())
                .withSelectionPredicate(SelectionPredicates.createSelectAnything()).build();
        adapter.setSelectionTracker(tracker);
        int[] changes = {0};
        tracker.addObserver(new SelectionTracker.SelectionObserver() {
            @Override
            public void onSelectionChanged() {
                changes[0]++;
            }
        });
        adapter.enqueueList(Arrays.asList(new IndexedItem(), new IndexedItem()));
        layout(list);

        tap(list, list.getChildAt(1));
        layout(list);
        assertTrue(tracker.isSelected(1L));
        assertEquals(Collections.singletonList(1L), tracker.getSelection());
        assertEquals(1, changes[0]);
        ImageView icon = ((SelectableItemAdapter.ItemViewHolder) holder(list, 1)).selectIcon;
        // The icon is loaded by Glide, so its colour is polled rather than read at once.
        assertEquals(list.getContext().getColor(R.color.list_selected), centreColour(icon, R.color.list_selected));

        tap(list, list.getChildAt(1));
        layout(list);
        assertFalse(tracker.hasSelection());
        assertEquals(2, changes[0]);
        assertEquals(list.getContext().getColor(R.color.list_unselected), centreColour(icon, R.color.list_unselected));
    }

    /**
     * Sends a down and an up at the row's centre 50 ms apart, well short of a long press, through
     * the list so the tracker's touch handling sees a tap.
     */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits for Glide to show the wanted colour at the image's centre; returns the last seen. */
    private static int centreColour(ImageView view, int wantedColor) throws InterruptedException {
        // Polls up to 200 times, about two seconds: each round idles the main looper, draws the
        // current drawable into a 20 by 20 bitmap and reads the pixel at (10, 10). The sleep gives
        // Glide's background threads time to finish.
        int wanted = view.getContext().getColor(wantedColor);
        int seen = 0;
        for (int i = 0; i < 200 && seen != wanted; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = view.getDrawable();
            if (d != null) {
                Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, 20, 20);
                d.draw(new Canvas(bitmap));
                seen = bitmap.getPixel(10, 10);
            }
            Thread.sleep(10);
        }
        // Stays 0 if no drawable ever appeared, so a failed assertion shows the last colour seen.
        return seen;
    }
}
