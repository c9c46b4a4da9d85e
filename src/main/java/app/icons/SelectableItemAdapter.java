/*
 * Shows IndexedItem rows like the image adapter, but with a selection mark driven by an androidx
 * SelectionTracker. Keys are adapter positions: ItemKeyProvider maps a position to a Long and
 * back, ItemDetailsLookup finds the ItemViewHolder under a touch and returns its ItemDetails, and
 * bind stores the position in those details before reading the tracker to pick the selected or
 * unselected icon. setSelectionTracker must be called before holders are created, because each
 * holder copies the tracker into a final field in its constructor.
 */
package app.icons;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickDebounceListener;

import model.IndexedItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.az.launcherbl.R;

import androidx.recyclerview.selection.SelectionTracker;

import java.io.File;

public class SelectableItemAdapter extends BaseQueuedAdapter {

    /**
     * Holds only the newest holder from onCreateViewHolder; releaseHolder clears its container and
     * forgets it.
     */
    public ItemViewHolder viewHolder;
    public SelectionTracker selectionTracker;

    public void releaseHolder() {
        if (viewHolder != null) {
            viewHolder.clearContainer();
            viewHolder = null;
        }
    }

    /**
     * Holders created before this call keep the tracker they were given, which may be null; only
     * holders created afterwards see the new one.
     */
    public void setSelectionTracker(final SelectionTracker selectionTracker) {
        this.selectionTracker = selectionTracker;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows whose position is negative or past the end of items are left as they were.
        if (position < 0) {
            return;
        }
        final IndexedItem item = (IndexedItem) getItem(position);
        if (item == null) {
            return;
        }
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.bind(item, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.activity_item, parent, false);
        viewHolder = new ItemViewHolder(selectionTracker, null, view);
        return viewHolder;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final SelectionTracker selectionTracker;
        public int position;

        public final ConstraintLayout container;
        public final ImageView thumbnail;
        public final ImageView selectIcon;
        public final TextView title;
        /**
         * Created once per holder and reused; bind rewrites its key with each new position.
         */
        public final ItemDetails details;

        public ItemViewHolder(final SelectionTracker selectionTracker, final ItemClickListener listener, @NonNull View view) {
            super(view);
            this.selectionTracker = selectionTracker;
            container = view.findViewById(R.id.container);
            thumbnail = view.findViewById(R.id.thumbnail);
            selectIcon = view.findViewById(R.id.ic_select_item);
            title = view.findViewById(R.id.txt_title);
            details = new ItemDetails();
            // A new holder starts showing the unselected icon until bind checks the tracker.
            updateSelectIcon(false);
            container.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(final View v) {
                    onItemClick();
                }
            });
        }

        public final void updateSelection() {
            if (details != null && selectionTracker != null) {
                // The key looked up is the bound position as a Long, so position 4 shows as
                // selected exactly when the tracker holds 4L.
                final boolean selected = selectionTracker.isSelected(details.getSelectionKey());
                updateSelectIcon(selected);
            }
        }

        public void clearContainer() {
            if (container != null) container.removeAllViews();
        }

        public void bind(final IndexedItem item, final int position) {
            if (item == null) {
                return;
            }
            this.position = position;
            // Setting the key before the selection check below makes the icon reflect the row's
            // current position. Because keys are positions, a selection stays with a position when
            // the list content under it changes.
            if (details != null) {
                details.key = position;
            }
            if (title != null) {
                title.setText(item.title);
            }
            if (thumbnail != null) {
                // Loads filesDir/fileName.png when it exists and the empty_icon drawable
                // otherwise, center-cropped into the thumbnail.
                final File thumbnailFile
                        = new File(container.getContext().getFilesDir().getAbsolutePath() + File.separator + item.fileName + ".png");
                final RequestBuilder<Drawable> request;
                if (thumbnailFile.exists()) {
                    request = Glide.with(container.getContext()).load(thumbnailFile);
                } else {
                    request = Glide.with(container.getContext()).load(R.drawable.empty_icon);
                }
                request.centerCrop().into(thumbnail);
            }

            if (selectionTracker != null) updateSelection();
        }

        public void onItemClick() {

        }

        public ItemDetails getItemDetails() {
            return details;
        }

        public final void updateSelectIcon(final boolean isSelected) {
            if (selectIcon == null) {
                return;
            }
            final int ic_select_item = isSelected ? R.drawable.ic_selected : R.drawable.ic_unselected;
            // Both the disk and memory caches are bypassed, so each call decodes the drawable
            // resource again rather than reusing an earlier load.
            Glide.with(selectIcon.getContext())
                    .load(ic_select_item)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .into(selectIcon);
        }
    }

    public static class ItemDetailsLookup extends androidx.recyclerview.selection.ItemDetailsLookup {

        public final RecyclerView recyclerView;

        public ItemDetailsLookup(final RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Nullable
        @Override
        public ItemDetails getItemDetails(@NonNull MotionEvent event) {
            // Returns null when no child lies under the touch point or its holder is not an
            // ItemViewHolder, which the selection library takes as no item at that point.
            final View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (view != null) {
                final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                if (viewHolder instanceof ItemViewHolder) {
                    return ((ItemViewHolder) viewHolder).getItemDetails();
                }
            }
            return null;
        }
    }

    /**
     * key holds the adapter position. getPosition() narrows it to int and getSelectionKey() boxes it as a Long.
     */
    public static class ItemDetails extends androidx.recyclerview.selection.ItemDetailsLookup.ItemDetails {

        public long key;

        @Override
        public int getPosition() {
            return (int) key;
        }

        @Nullable
        @Override
        public Long getSelectionKey() {
            return key;
        }

        @Override
        public boolean inSelectionHotspot(@NonNull MotionEvent e) {
            // Returning true for both checks places every touch on the row in the selection
            // hotspot and in the drag region.
            return true;
        }
        @Override
        public boolean inDragRegion(@NonNull MotionEvent e) {
            return true;
        }
    }

    public static class ItemKeyProvider extends androidx.recyclerview.selection.ItemKeyProvider {

        public ItemKeyProvider() {
            // SCOPE_MAPPED lets the provider answer for any position, not only rows bound on
            // screen, and the mapping here is pure arithmetic.
            super(SCOPE_MAPPED);
        }

        @Nullable
        @Override
        public Long getKey(int position) {
            // Identity mapping: position 7 gives key 7L, and getPosition turns 7L back into 7.
            return (long) position;
        }

        @Override
        public int getPosition(@NonNull Object key) {
            return toPosition((Long) key);
        }

        public int toPosition(final Long key) {
            return (int) key.longValue();
        }
    }

    public interface ItemClickListener {

    }
}
