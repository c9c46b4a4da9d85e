/*
 * Feeds a RecyclerView of thumbnails, each an ItemRecord shown in a ThumbnailHolder.
 * onBindViewHolder casts each row to ItemRecord and calls bind, which loads
 * <filesDir>/<fileName>.png with Glide or shows a placeholder when that file is absent. Only taps
 * are handled; they go to the ThumbnailClickListener the holder received when created, so
 * setListener must come before holders are created.
 */
package app.icons;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.az.launcherbl.R;

import java.io.File;

import app.model.ItemRecord;
import app.util.ClickDebounceListener;

public class ThumbnailAdapter extends BaseQueuedAdapter {

    /**
     * Only the most recently created holder is kept, and it is the one release clears.
     */
    public ThumbnailHolder holder;
    public ThumbnailClickListener listener;

    public interface ThumbnailClickListener {
        void onItemClick(ItemRecord record);
    }

    public void release() {
        if (holder != null) {
            holder.clear();
            holder = null;
        }

        listener = null;
    }

    public void setListener(ThumbnailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < 0) return;

        // Rows are cast to ItemRecord, so the list must hold only ItemRecord items.
        ItemRecord item = (ItemRecord) getItem(position);
        if (item != null) {
            if (holder instanceof ThumbnailHolder) {
                ((ThumbnailHolder) holder).bind(item);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; all rows share one layout and holder class.
        holder = new ThumbnailHolder(listener, LayoutInflater.from(parent.getContext()).inflate(R.layout.sw_thumbnail_item, parent, false));
        return holder;
    }

    public static class ThumbnailHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout container;
        public final ImageView thumbView;
        public ItemRecord thumb;
        public ThumbnailClickListener listener;

        public ThumbnailHolder(ThumbnailClickListener listener, @NonNull View itemView) {
            super(itemView);

            this.listener = listener;
            container = itemView.findViewById(R.id.container);
            thumbView = itemView.findViewById(R.id.flipper);

            // No long-click listener is set, so long presses never reach the listener.
            container.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View v) {
                    notifyClick();
                }
            });
        }

        /**
         * Release the listener and remove child views
         */
        public void clear() {
            listener = null;
            if (container != null) {
                container.removeAllViews();
            }
        }

        /**
         * Bind the record's thumbnail from its local file, or a placeholder
         * if the file is missing.
         */
        public void bind(ItemRecord item) {
            // A null thumbView returns before thumb is stored, so a later tap reports whatever was
            // bound before, or null.
            if (thumbView == null) {
                return;
            }

            if (item != null) {
                this.thumb = item;

                // For example, fileName "a1" resolves to <filesDir>/a1.png.
                File file = new File(container.getContext().getFilesDir().getAbsolutePath() +
                        File.separator + item.fileName + ".png");

                RequestBuilder<Drawable> reqBuild;

                // Both branches center-crop, so the placeholder fills the cell the same way a real
                // thumbnail does.
                if (file.exists()) {
                    reqBuild = Glide.with(container.getContext())
                            .load(file)
                            .centerCrop();
                } else {
                    reqBuild = Glide.with(container.getContext())
                            .load(R.drawable.sw_image_not_avilable)
                            .centerCrop();
                }

                reqBuild.into(thumbView);
            }
        }

        /**
         * Event dispatcher
         */
        public void notifyClick() {
            // Sends the last stored record, or null if bind never stored one.
            if (listener != null) {
                listener.onItemClick(thumb);
            }
        }
    }
}
