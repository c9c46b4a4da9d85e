/*
 * Shows a list of IndexedItem rows, each with its title and a center-cropped thumbnail loaded by
 * Glide, and uses the queued diffing of BaseQueuedAdapter for list updates. onCreateViewHolder
 * inflates the image layout and remembers the newest holder in the holder field, which
 * releaseHolder later empties.
 */
package app.icons;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickDebounceListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.az.launcherbl.R;

import java.io.File;

import model.IndexedItem;

public class ImageTextAdapter extends BaseQueuedAdapter {

    /**
     * Only the most recently created holder is kept, since each onCreateViewHolder call overwrites
     * it, so releaseHolder reaches just that one.
     */
    public ImageViewHolder holder;

    public void releaseHolder() {
        if (holder != null) {
            holder.release();
            holder = null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Negative positions and positions past the end of items, for which getItem returns null,
        // leave the holder showing whatever it held before.
        if (position < 0) {
            return;
        }
        final IndexedItem item = (IndexedItem) getItem(position);
        if (item == null) {
            return;
        }
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            viewHolder.bind(item, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.activity_image, parent, false);
        // The listener argument is null, so the holder is built without one.
        holder = new ImageViewHolder(null, view);
        return holder;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout container;
        public final ImageView thumbnail;
        public final TextView title;
        public int position;

        public ImageViewHolder(final ImageListener listener, @NonNull View view) {
            super(view);
            container = view.findViewById(R.id.container);
            thumbnail = view.findViewById(R.id.img_thumbnail);
            title = view.findViewById(R.id.txt_title);
            // Clicks on the container reach onItemClick through ClickDebounceListener.
            container.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(final View v) {
                    onItemClick();
                }
            });
        }

        public void release() {
            // Removes every child view from the row's container layout.
            if (container != null) container.removeAllViews();
        }

        public void bind(final IndexedItem item, final int position) {
            if (item == null) {
                return;
            }
            this.position = position;
            if (title != null) {
                title.setText(item.title);
            }
            // The thumbnail is read from the app files directory as fileName plus .png. For a
            // fileName of abc that is filesDir/abc.png, and when that file does not exist the
            // empty_icon drawable is loaded instead.
            if (thumbnail != null) {
                final File thumbnailFile
                        = new File(thumbnail.getContext().getFilesDir().getAbsolutePath() + File.separator + item.fileName + ".png");
                final RequestBuilder<Drawable> request;
                if (thumbnailFile.exists()) {
                    request = Glide.with(thumbnail.getContext()).load(thumbnailFile);
                } else {
                    request = Glide.with(thumbnail.getContext()).load(R.drawable.empty_icon);
                }
                request.centerCrop().into(thumbnail);
            }
        }

        public void onItemClick() {

        }
    }

    public interface ImageListener {

    }
}
