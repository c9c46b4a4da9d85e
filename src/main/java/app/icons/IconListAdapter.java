/*
 * Feeds a RecyclerView of icons and alphabet titles, using one of five holder classes per row
 * according to its IconType. getItemViewType turns each IconItem's type into an int, and
 * onCreateViewHolder turns that int back into a type and inflates the matching holder.
 * onBindViewHolder then hands the item's IconInfo, background color or title to that holder. Icons
 * come either from a PNG in the app's files directory or from a remote URL, and Glide loads both.
 * Taps and long presses go from each holder to the IconClickListener it was given when it was
 * created, so setListener must run before holders are created.
 */
package app.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.az.launcherbl.R;

import java.io.File;
import java.util.Arrays;

import app.model.EntryRecord;
import app.model.IconInfo;
import app.model.IconItem;
import app.net.UrlBuilder;
import app.types.IconType;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.ClickDebounceListener;

/**
 * Rows come from BaseQueuedAdapter's getItem and are cast to IconItem; the adapter also keeps one
 * reference per holder kind so clearHolders can reach them.
 */
public class IconListAdapter extends BaseQueuedAdapter {

    /**
     * Each holder field is overwritten on every onCreateViewHolder call of its kind, so it points
     * only at the latest holder of that kind, not at every holder on screen.
     */
    public OriginalIconHolder originalHolder;
    public TitleHolder titleHolder;
    public BgColorIconHolder bgColorHolder;
    public SpecialIconHolder specialHolder;
    public PlainIconHolder plainHolder;
    /**
     * Copied into each holder's constructor; changing it later does not reach holders that already
     * exist.
     */
    public IconClickListener listener;

    /**
     * Both callbacks receive the IconInfo last bound to the row, which is null if that row never
     * received a non-null icon.
     */
    public interface IconClickListener {
        void onItemClick(IconInfo info);
        void onItemLongClick(IconInfo info);
    }

    /**
     * Clears and forgets each tracked holder, then drops the adapter's listener; holders created
     * before the tracked ones keep their own listener reference.
     */
    public void clearHolders() {
        if (originalHolder != null) {
            originalHolder.clear();
            originalHolder = null;
        }

        if (titleHolder != null) {
            titleHolder.clear();
            titleHolder = null;
        }

        if (bgColorHolder != null) {
            bgColorHolder.clear();
            bgColorHolder = null;
        }

        if (specialHolder != null) {
            specialHolder.clear();
            specialHolder = null;
        }

        if (plainHolder != null) {
            plainHolder.clear();
            plainHolder = null;
        }

        listener = null;
    }

    /**
     * MainV3Activity's listener: a tap opens the entry and a long press selects it.
     */
    public interface OnItemListener extends IconClickListener {
        void onItemSelect(EntryRecord item);
        void onItemOpen(EntryRecord item);

        /**
         * Both defaults cast the IconInfo to EntryRecord, so an implementer must only receive
         * EntryRecord rows; any other IconInfo subtype throws ClassCastException here.
         */
        default void onItemClick(IconInfo info) {
            onItemOpen((EntryRecord) info);
        }

        default void onItemLongClick(IconInfo info) {
            onItemSelect((EntryRecord) info);
        }
    }

    /**
     * Delegates to clearHolders, matching the release method of the other adapters in this
     * package.
     */
    public void release() {
        clearHolders();
    }

    /**
     * Call this before the RecyclerView creates holders, since each holder copies the listener
     * when it is constructed.
     */
    public void setListener(IconClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The int returned here must round-trip through IconType.fromValue in onCreateViewHolder,
        // or the row gets a holder class its bind branch does not expect.
        IconItem item = (IconItem) getItem(position);
        return item.type.getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A negative position, such as RecyclerView.NO_POSITION (-1), binds nothing.
        if (position < 0) return;

        IconItem item = (IconItem) getItem(position);
        // A null item is skipped, leaving whatever the recycled holder showed before.
        if (item != null) {
            IconInfo icon = item.icon();
            IconType type = item.type;

            if (type == IconType.ICO_ORIGINAL) {
                // Each instanceof check guards its cast; a holder of another class is left unbound
                // instead of throwing.
                if (holder instanceof OriginalIconHolder) {
                    ((OriginalIconHolder) holder).bind(icon);
                }
            } else if (type == IconType.ICO_ORIGINAL_WITH_BG_COLOR) {
                if (holder instanceof BgColorIconHolder) {
                    BgColorIconHolder h = (BgColorIconHolder) holder;
                    // bgColor is passed through as given and may be blank; the holder's tint call
                    // receives it unchanged.
                    h.bind(icon, item.bgColor());
                }
            } else if (type == IconType.ICO_SPECIAL_WHITE_WITH_BG_COLOR) {
                if (holder instanceof SpecialIconHolder) {
                    SpecialIconHolder h = (SpecialIconHolder) holder;
                    h.bind(icon, item.bgColor());
                }
            } else if (type == IconType.TITLE_ALPHABET) {
                if (holder instanceof TitleHolder) {
                    TitleHolder h = (TitleHolder) holder;
                    h.bindTitle(item);
                }
            } else {
                // Every type not matched above falls through to PlainIconHolder, matching the
                // default branch of onCreateViewHolder.
                if (holder instanceof PlainIconHolder) {
                    ((PlainIconHolder) holder).bind(icon);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        Context ctx = parent.getContext();
        // These branches mirror onBindViewHolder; the two chains must stay in step so each type
        // gets the holder class its bind branch checks for.
        IconType type = IconType.fromValue(viewType);

        if (type == IconType.ICO_ORIGINAL) {
            // All four icon holders inflate the same item layout; only TitleHolder uses the
            // alphabet title layout, and it takes no listener.
            holder = new OriginalIconHolder(listener, LayoutInflater.from(ctx).inflate(R.layout.sw_original_icon_item, parent, false));
            originalHolder = (OriginalIconHolder) holder;
        } else if (type == IconType.ICO_ORIGINAL_WITH_BG_COLOR) {
            holder = new BgColorIconHolder(listener, LayoutInflater.from(ctx).inflate(R.layout.sw_original_icon_item, parent, false));
            bgColorHolder = (BgColorIconHolder) holder;
        } else if (type == IconType.ICO_SPECIAL_WHITE_WITH_BG_COLOR) {
            holder = new SpecialIconHolder(listener, LayoutInflater.from(ctx).inflate(R.layout.sw_original_icon_item, parent, false));
            specialHolder = (SpecialIconHolder) holder;
        } else if (type == IconType.TITLE_ALPHABET) {
            holder = new TitleHolder(LayoutInflater.from(ctx).inflate(R.layout.sw_alphabet_title_item, parent, false));
            titleHolder = (TitleHolder) holder;
        } else {
            holder = new PlainIconHolder(listener, LayoutInflater.from(ctx).inflate(R.layout.sw_original_icon_item, parent, false));
            plainHolder = (PlainIconHolder) holder;
        }

        return holder;
    }

    /**
     * This holder manages original icons loaded from local files
     */
    public static class OriginalIconHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout container;
        public final ImageView iconView;
        public final TextView titleView;
        public IconClickListener listener;
        /**
         * Set by bind to the last non-null IconInfo; this is the value reported to the listener on
         * a tap or long press.
         */
        public IconInfo icon;

        public OriginalIconHolder(IconClickListener listener, @NonNull View itemView) {
            super(itemView);

            this.listener = listener;
            container = itemView.findViewById(R.id.container);
            iconView = itemView.findViewById(R.id.icon_view);
            titleView = itemView.findViewById(R.id.title_view);

            // Taps reach notifyClick through ClickDebounceListener's onClickDebounced callback
            // rather than a plain onClick.
            container.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View v) {
                    notifyClick();
                }
            });

            container.setOnLongClickListener(v -> onLongClick(v));
        }

        private boolean onLongClick(View v) {
            notifyLongClick();
            // Returning true consumes the long press, so Android does not also deliver a click for
            // it.
            return true;
        }

        /**
         * Nulls the listener so later taps are dropped by the null checks in notifyClick and
         * notifyLongClick, then removes the container's child views and forgets the icon.
         */
        public void clear() {
            listener = null;
            if (container != null) {
                container.removeAllViews();
            }
            icon = null;
        }

        public void bind(IconInfo icon) {
            // A null icon returns without touching the views, so the row keeps its previous title,
            // image and icon reference.
            if (icon != null) {
                this.icon = icon;

                if (titleView != null) {
                    titleView.setText(icon.title);
                }

                loadImage(this.icon);
            }
        }

        public void loadImage(IconInfo info) {
            // Returns at once when the layout has no icon_view.
            if (iconView == null) return;

            // The icon file is <filesDir>/<fileName>.png; for example, fileName "clock" gives
            // <filesDir>/clock.png, and a null fileName gives <filesDir>/null.png.
            File file = new File(iconView.getContext().getFilesDir().getAbsolutePath() +
                    File.separator + info.fileName + ".png");

            RequestBuilder<Drawable> reqBuild;

            // An existing file is drawn circle-cropped with corners rounded by the sw_single_pixel
            // dimension; when the file is absent, the sw_icon_not_available drawable is shown only
            // center-cropped.
            if (file.exists()) {
                reqBuild = Glide.with(iconView.getContext())
                        .load(file)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .transform(
                                new MultiTransformation<>(
                                        Arrays.asList(
                                                new CircleCrop(),
                                                new RoundedCorners(iconView.getResources().getDimensionPixelOffset(R.dimen.sw_single_pixel))
                                        )
                                ));
            } else {
                reqBuild = Glide.with(iconView.getContext())
                        .load(R.drawable.sw_icon_not_available)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop();
            }

            // Glide's into cancels any earlier request on the same ImageView, so a recycled holder
            // stops loading the previous row's image once this request starts.
            reqBuild.into(iconView);
        }

        /**
         * Sends the bound icon to the listener, or null if bind never received one.
         */
        public void notifyLongClick() {
            if (listener != null) {
                listener.onItemLongClick(icon);
            }
        }

        public void notifyClick() {
            if (listener != null) {
                listener.onItemClick(icon);
            }
        }
    }

    /**
     * This holder will manage original icon list with background color
     */
    public static class BgColorIconHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout container;
        /**
         * In this holder the icon_view id is the background and image_view is the icon, unlike
         * OriginalIconHolder, where icon_view holds the icon.
         */
        public final ImageView backgroundView;
        public final ImageView iconView;
        public final TextView titleView;
        public IconClickListener listener;
        public IconInfo icon;

        public BgColorIconHolder(IconClickListener listener, @NonNull View itemView) {
            super(itemView);

            this.listener = listener;
            container = itemView.findViewById(R.id.container);
            backgroundView = itemView.findViewById(R.id.icon_view);
            iconView = itemView.findViewById(R.id.image_view);
            titleView = itemView.findViewById(R.id.title_view);

            container.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View v) {
                    notifyClick();
                }
            });

            container.setOnLongClickListener(v -> onLongClick(v));
        }

        private boolean onLongClick(View v) {
            notifyLongClick();
            return true;
        }

        public void clear() {
            listener = null;
            if (container != null) {
                container.removeAllViews();
            }
            icon = null;
        }

        public void bind(IconInfo icon, String bgColor) {
            // A null icon skips everything, including the tint, so the previous row's background
            // color stays.
            if (icon != null) {
                this.icon = icon;

                if (titleView != null) {
                    titleView.setText(icon.title);
                }

                loadImage(this.icon, bgColor);
            }
        }

        public void loadImage(IconInfo info, String bgColor) {
            // Every row loads the same sw_bg_image drawable, circle-cropped; its color comes only
            // from the tint applied at the end of this method.
            if (backgroundView != null) {
                Glide.with(backgroundView.getContext())
                        .load(R.drawable.sw_bg_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(
                                new MultiTransformation<>(
                                        Arrays.asList(
                                                new CircleCrop(),
                                                new RoundedCorners(backgroundView.getResources().getDimensionPixelOffset(R.dimen.sw_single_pixel))
                                        )
                                )).into(backgroundView);
            }

            // When the layout has no image_view, the icon load is skipped, but the background load
            // and tint still run.
            if (iconView != null) {
                // The icon is resolved as in OriginalIconHolder: <filesDir>/<fileName>.png when it
                // exists, else the sw_icon_not_available placeholder.
                File file = new File(iconView.getContext().getFilesDir().getAbsolutePath() +
                        File.separator + info.fileName + ".png");

                RequestBuilder<Drawable> reqBuild;

                if (file.exists()) {
                    reqBuild = Glide.with(iconView.getContext())
                            .load(file)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .transform(
                                    new MultiTransformation<>(
                                            Arrays.asList(
                                                    new CircleCrop(),
                                                    new RoundedCorners(iconView.getResources().getDimensionPixelOffset(R.dimen.sw_single_pixel))
                                            )
                                    ));
                } else {
                    reqBuild = Glide.with(iconView.getContext())
                            .load(R.drawable.sw_icon_not_available)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop();
                }

                reqBuild.into(iconView);
            }

            // Runs after both loads have started and passes isNotBlank(bgColor) as the flag,
            // together with the raw color string.
            AppUtils.getInstance().tintImage(backgroundView, AppUtils.getInstance().isNotBlank(bgColor), bgColor);
        }

        public void notifyLongClick() {
            if (listener != null) {
                listener.onItemLongClick(icon);
            }
        }

        public void notifyClick() {
            if (listener != null) {
                listener.onItemClick(icon);
            }
        }
    }

    /**
     * This holder will manage special icon list with background color
     */
    public static class SpecialIconHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout container;
        /**
         * Same view ids as BgColorIconHolder: icon_view is the background and image_view is the
         * icon.
         */
        public final ImageView backgroundView;
        public final ImageView iconView;
        public final TextView titleView;
        public IconClickListener listener;
        public IconInfo icon;

        public SpecialIconHolder(IconClickListener listener, @NonNull View itemView) {
            super(itemView);

            this.listener = listener;
            container = itemView.findViewById(R.id.container);
            backgroundView = itemView.findViewById(R.id.icon_view);
            iconView = itemView.findViewById(R.id.image_view);
            titleView = itemView.findViewById(R.id.title_view);

            container.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View v) {
                    notifyClick();
                }
            });

            container.setOnLongClickListener(v -> onLongClick(v));
        }

        private boolean onLongClick(View v) {
            notifyLongClick();
            return true;
        }

        public void clear() {
            listener = null;
            if (container != null) {
                container.removeAllViews();
            }
            icon = null;
        }

        public void bind(IconInfo icon, String bgColor) {
            if (icon != null) {
                this.icon = icon;

                if (titleView != null) {
                    titleView.setText(icon.title);
                }

                loadImage(this.icon, bgColor);
            }
        }

        public void loadImage(IconInfo info, String bgColor) {
            if (backgroundView != null) {
                Glide.with(backgroundView.getContext())
                        .load(R.drawable.sw_bg_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(
                                new MultiTransformation<>(
                                        Arrays.asList(
                                                new CircleCrop(),
                                                new RoundedCorners(backgroundView.getResources().getDimensionPixelOffset(R.dimen.sw_single_pixel))
                                        )
                                )).into(backgroundView);
            }

            if (iconView != null) {
                // Unlike the two holders above, the icon comes from a URL built from info.url and
                // AppConfig's getDcr value, with a fixed query suffix appended; rows sharing a url
                // therefore share one Glide cache entry.
                String fullUrl = UrlBuilder.getInstance().buildUrl(info.url, AppConfig.getInstance().getDcr());
                fullUrl += "?rand=7";

                // The remote icon is only center-cropped, with no circle transformation and no
                // placeholder image, unlike the local-file icons.
                Glide.with(iconView.getContext())
                        .load(fullUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop().into(iconView);
            }

            // Tinted the same way as BgColorIconHolder, after both loads have started.
            AppUtils.getInstance().tintImage(backgroundView, AppUtils.getInstance().isNotBlank(bgColor), bgColor);
        }

        public void notifyLongClick() {
            if (listener != null) {
                listener.onItemLongClick(icon);
            }
        }

        public void notifyClick() {
            if (listener != null) {
                listener.onItemClick(icon);
            }
        }
    }

    /**
     * This holder will manage original icon list without background color
     */
    public static class PlainIconHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout container;
        /**
         * icon_view holds the icon here, as in OriginalIconHolder; this holder has no background
         * view.
         */
        public final ImageView iconView;
        public final TextView titleView;
        public IconClickListener listener;
        public IconInfo icon;

        public PlainIconHolder(IconClickListener listener, @NonNull View itemView) {
            super(itemView);
            this.listener = listener;
            container = itemView.findViewById(R.id.container);
            iconView = itemView.findViewById(R.id.icon_view);
            titleView = itemView.findViewById(R.id.title_view);

            container.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(View v) {
                    notifyClick();
                }
            });

            container.setOnLongClickListener(v -> onLongClick(v));
        }

        private boolean onLongClick(View v) {
            notifyLongClick();
            return true;
        }

        public void clear() {
            listener = null;
            if (container != null) {
                container.removeAllViews();
            }
            icon = null;
        }

        public void bind(IconInfo icon) {
            if (icon != null) {
                this.icon = icon;

                if (titleView != null) {
                    titleView.setText(icon.title);
                }

                loadImage(this.icon);
            }
        }

        public void loadImage(IconInfo info) {
            if (iconView == null) return;

            // Same remote URL scheme as SpecialIconHolder, including the fixed suffix, but with no
            // background image or tint.
            String fullUrl = UrlBuilder.getInstance().buildUrl(info.url, AppConfig.getInstance().getDcr());
            fullUrl += "?rand=7";

            RequestBuilder<Drawable> reqBuild;

            reqBuild = Glide.with(iconView.getContext())
                    .load(fullUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop();

            reqBuild.into(iconView);
        }

        public void notifyLongClick() {
            if (listener != null) {
                listener.onItemLongClick(icon);
            }
        }

        public void notifyClick() {
            if (listener != null) {
                listener.onItemClick(icon);
            }
        }
    }

    /**
     * This holder will manage title text
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout container;

        public final TextView titleView;

        /**
         * Sets no click listeners, so title rows ignore taps and long presses, and there is no
         * listener to clear.
         */
        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            titleView = itemView.findViewById(R.id.title_view);
        }
        public void clear() {
            if (container != null) {
                container.removeAllViews();
            }
        }

        /**
         * Reads the title from the IconItem itself, not from an IconInfo, so title rows need no
         * icon.
         */
        public void bindTitle(IconItem item) {
            if (item != null) {

                if (titleView != null) {
                    titleView.setText(item.title);
                }
            }
        }
    }
}
