// Stand-in for recyclerview-selection's SelectionTracker (recyclerview-selection is not served).
package androidx.recyclerview.selection;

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
public class SelectionTracker {

    public final RecyclerView recyclerView;
    public final ItemKeyProvider keyProvider;
    public final ItemDetailsLookup detailsLookup;
    public final Set<Object> selection = new LinkedHashSet<>();
    public final List<SelectionObserver> observers = new ArrayList<>();

    SelectionTracker(RecyclerView recyclerView, ItemKeyProvider keyProvider, ItemDetailsLookup detailsLookup) {
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
        this.detailsLookup = detailsLookup;
        final int touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        // Only short taps are handled, so a long press never starts a selection here, unlike the
        // library, where it does.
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
        final ItemDetailsLookup.ItemDetails details = detailsLookup.getItemDetails(e);
        if (details == null || details.getSelectionKey() == null) return;
        final Object key = details.getSelectionKey();
        if (selection.contains(key)) {
            setItemsSelected(Collections.singletonList(key), false);
        } else if (hasSelection() || details.inSelectionHotspot(e)) {
            setItemsSelected(Collections.singletonList(key), true);
        }
    }

    public void addObserver(SelectionObserver observer) {
        observers.add(observer);
    }

    public boolean hasSelection() {
        return !selection.isEmpty();
    }

    /** The selected keys in the order they were selected. */
    public List<Object> getSelection() {
        return new ArrayList<>(selection);
    }

    public boolean isSelected(Object key) {
        return key != null && selection.contains(key);
    }

    /** Selects or clears the keys; true when any changed. */
    public boolean setItemsSelected(Iterable keys, boolean selected) {
        boolean changed = false;
        for (Object key : keys) {
            if (selected ? selection.add(key) : selection.remove(key)) {
                changed = true;
                final int position = keyProvider.getPosition(key);
                final RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
        if (changed) {
            for (SelectionObserver observer : new ArrayList<>(observers)) observer.onSelectionChanged();
        }
        return changed;
    }

    public static class Builder {
        public final RecyclerView recyclerView;
        public final ItemKeyProvider keyProvider;
        public final ItemDetailsLookup detailsLookup;

        /**
         * The selection id and the storage strategy are ignored here. The library uses them to
         * save and restore the selection with the instance state.
         */
        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider keyProvider,
                       ItemDetailsLookup detailsLookup, StorageStrategy storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        /**
         * The predicate is dropped, unlike the library, where the tracker asks it whether each key
         * may be selected; here every key can be.
         */
        public Builder withSelectionPredicate(SelectionPredicate predicate) {
            return this;
        }

        public SelectionTracker build() {
            return new SelectionTracker(recyclerView, keyProvider, detailsLookup);
        }
    }

    public abstract static class SelectionObserver {
        public void onSelectionChanged() {
        }
    }

    /** Which keys may be selected. */
    public abstract static class SelectionPredicate {
    }
}
