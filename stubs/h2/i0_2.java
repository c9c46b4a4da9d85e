// Stand-in for androidx.recyclerview.selection.SelectionTracker (recyclerview-selection is not served).
package h2;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the selected keys of a RecyclerView. A tap on a row selects its key when the row's touch
 * is a selection hotspot or something is already selected, and clears it when it is selected.
 * Each change rebinds the changed rows and tells the observers.
 */
public class i0_2 {

    public final RecyclerView recyclerView;
    public final q keyProvider;
    public final p_2 detailsLookup;
    public final Set<Object> selection = new LinkedHashSet<>();
    public final List<b_2> observers = new ArrayList<>();

    i0_2(RecyclerView recyclerView, q keyProvider, p_2 detailsLookup) {
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
        this.detailsLookup = detailsLookup;
        final int touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            float downX;
            float downY;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = e.getX();
                    downY = e.getY();
                } else if (e.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.hypot(e.getX() - downX, e.getY() - downY) <= touchSlop) {
                    onTap(e);
                }
                return false;
            }
        });
    }

    private void onTap(MotionEvent e) {
        final p_2.a_2 details = detailsLookup.a(e);
        if (details == null || details.b() == null) return;
        final Object key = details.b();
        if (selection.contains(key)) {
            p(Collections.singletonList(key), false);
        } else if (k() || details.d(e)) {
            p(Collections.singletonList(key), true);
        }
    }

    /** addObserver */
    public void a(b_2 observer) {
        observers.add(observer);
    }

    /** hasSelection */
    public boolean k() {
        return !selection.isEmpty();
    }

    /** getSelection: the selected keys in the order they were selected. */
    public List<Object> j() {
        return new ArrayList<>(selection);
    }

    /** isSelected */
    public boolean m(Object key) {
        return key != null && selection.contains(key);
    }

    /** setItemsSelected: selects or clears the keys; true when any changed. */
    public boolean p(Iterable keys, boolean selected) {
        boolean changed = false;
        for (Object key : keys) {
            if (selected ? selection.add(key) : selection.remove(key)) {
                changed = true;
                final int position = keyProvider.b(key);
                final RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
        if (changed) {
            for (b_2 observer : new ArrayList<>(observers)) observer.b();
        }
        return changed;
    }

    /** SelectionTracker.Builder */
    public static class a_2 {
        public final RecyclerView recyclerView;
        public final q keyProvider;
        public final p_2 detailsLookup;

        public a_2(String selectionId, RecyclerView recyclerView, q keyProvider, p_2 detailsLookup,
                   j0_2 storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        /** withSelectionPredicate */
        public a_2 b(e0_2 predicate) {
            return this;
        }

        /** build */
        public i0_2 a() {
            return new i0_2(recyclerView, keyProvider, detailsLookup);
        }
    }

    /** SelectionObserver */
    public abstract static class b_2 {
        /** onSelectionChanged */
        public void b() {
        }
    }
}
