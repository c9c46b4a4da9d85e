/*
 * Feeds a RecyclerView of shapes, each an EntryRecord shown in a ShapeHolder with an image and a
 * label. onBindViewHolder casts each row to EntryRecord and calls bind. bind loads the image from
 * a remote URL when the record has one, and otherwise from a PNG in the app's files directory or a
 * placeholder. Taps and long presses go from the holder to the ShapeClickListener it was given
 * when created, so setListener must be called before holders are created.
 */
package app.icons;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.imageview.ShapeableImageView;
import com.az.launcherbl.R;

import app.model.EntryRecord;
import app.model.IconInfo;
import app.net.UrlBuilder;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.ClickDebounceListener;

import java.io.File;
import java.util.Arrays;

public class ShapeAdapter extends BaseQueuedAdapter {

    /**
     * Overwritten on every onCreateViewHolder call, so release clears only the latest holder.
     */
    public ShapeHolder holder;
    public ShapeClickListener listener;

    public interface ShapeClickListener {
        void onItemLongClick(EntryRecord record);

        void onItemClick(EntryRecord record);
    }

    /**
     * MainV3Activity's listener: a tap opens the app and a long press selects it.
     */
    public interface OnItemListener extends ShapeClickListener {
        void onItemOpen(IconInfo item);
        void onItemSelect(IconInfo item);

        /**
         * EntryRecord is passed directly to onItemOpen and onItemSelect, which take IconInfo, so
         * no cast is needed in either direction here.
         */
        default void onItemClick(EntryRecord record) {
            onItemOpen(record);
        }

        default void onItemLongClick(EntryRecord record) {
            onItemSelect(record);
        }
    }

    /**
     * Clears the tracked holder and drops the adapter's listener; other holders still keep the
     * listener they were built with.
     */
    public void release() {
        if (holder != null) {
            holder.clear();
            holder = null;
        }

        listener = null;
    }

    public void setListener(ShapeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < 0) return;

        // Rows are cast to EntryRecord, so the list must hold only EntryRecord items or this
        // throws ClassCastException.
        EntryRecord entry = (EntryRecord) this.getItem(position);
        if (entry != null) {
            if (holder instanceof ShapeHolder) {
                ((ShapeHolder) holder).bind(entry);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same shape layout and holder class.
        holder = new ShapeHolder(listener, LayoutInflater.from(parent.getContext()).inflate(R.layout.sw_my_shapes_item_layout, parent, false));
        return holder;
    }

    public static class ShapeHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout container;
        public final ShapeableImageView shapeView;
        public final TextView titleView;
        public ShapeClickListener listener;
        public EntryRecord shape;

        public ShapeHolder(ShapeClickListener listener, @NonNull View itemView) {
            super(itemView);

            this.listener = listener;
            container = itemView.findViewById(R.id.container);
            shapeView = itemView.findViewById(R.id.shape_view);
            titleView = itemView.findViewById(R.id.title_view);

            container.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View v) {
                    notifyClick();
                }
            });

            container.setOnLongClickListener(v -> onLongClick(v));
        }

        /**
         * Returning true consumes the long press, so no click follows it.
         */
        private boolean onLongClick(View v) {
            notifyLongClick();
            return true;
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
         * Bind shape to view, loading it from its url if it has one,
         * else from its local file or a placeholder.
         */
        public void bind(EntryRecord shape) {
            // A null shape returns without changes, so the row keeps its previous image, label and
            // shape reference.
            if (shape != null) {
                this.shape = shape;

                RequestBuilder<Drawable> reqBuild;

                // A blank url selects the local branch; for example, url "" with fileName "star"
                // loads <filesDir>/star.png, while any non-blank url goes to the network branch
                // below.
                if (!AppUtils.getInstance().isNotBlank(shape.url)) {
                    File file = new File(shapeView.getContext().getFilesDir().getAbsolutePath() +
                            File.separator + shape.fileName + ".png");

                    if (file.exists()) {
                        reqBuild = Glide.with(shapeView.getContext())
                                .load(file)
                                .transform(
                                        new MultiTransformation<>(
                                                Arrays.asList(
                                                        new CircleCrop(),
                                                        new RoundedCorners(shapeView.getResources().getDimensionPixelOffset(R.dimen.sw_single_pixel))
                                                )));
                    } else {
                        // The placeholder is drawn center-inside rather than circle-cropped, so
                        // the whole drawable stays visible.
                        reqBuild = Glide.with(shapeView.getContext())
                                .load(R.drawable.sw_image_not_avilable)
                                .centerInside();
                    }
                } else {
                    // The fixed query suffix differs from IconListAdapter's, so the same url
                    // string maps to a different Glide cache entry there than here.
                    String shapePath = UrlBuilder.getInstance().buildUrl(shape.url, AppConfig.getInstance().getDcr());
                    shapePath += "?rand=2";

                    reqBuild = Glide.with(shapeView.getContext())
                            .load(shapePath)
                            .centerInside();
                }

                // into replaces any pending load on shapeView left from the holder's previous row.
                reqBuild.into(shapeView);

                if (titleView != null) {
                    titleView.setText(AppUtils.getInstance().emptyIfBlank(shape.label));
                }
            }
        }

        /**
         * Event dispatcher
         */
        public void notifyLongClick() {
            // Sends the last bound shape, or null if bind never received one.
            if (listener != null) {
                listener.onItemLongClick(shape);
            }
        }

        /**
         * Event dispatcher
         */
        public void notifyClick() {
            if (listener != null) {
                listener.onItemClick(shape);
            }
        }
    }
}
