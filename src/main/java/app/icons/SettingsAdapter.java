/*
 * Shows settings as MenuItem rows in one of two layouts chosen by the item's type: LOCK_THE_SCREEN
 * rows get a toggle layout and every other type gets the plain text layout. getItemViewType turns
 * the type into an int, onCreateViewHolder turns it back and inflates the matching holder, and
 * onBindViewHolder binds only when the holder kind matches the row's type. Both holders send
 * clicks on their container to the SettingListener with the MenuItem they last bound. setListener
 * must come before holders are created, since each holder copies the listener once in its
 * constructor.
 */
package app.icons;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickDebounceListener;

import menu.MenuItem;

import enums.MenuItemType;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.az.launcherbl.R;

public class SettingsAdapter extends BaseQueuedAdapter {

    /**
     * Only the most recent holder of each kind is kept, as onCreateViewHolder overwrites these
     * fields.
     */
    public TextViewHolder textHolder;
    public SwitchViewHolder switchHolder;

    public SettingListener listener;

    /**
     * Releases those two holders and drops the adapter's listener, so holders created afterwards
     * get no listener unless setListener is called again.
     */
    public void releaseHolders() {
        if (textHolder != null) {
            textHolder.release();
            textHolder = null;
        }
        if (switchHolder != null) {
            switchHolder.release();
            switchHolder = null;
        }
        listener = null;
    }

    public void setListener(final SettingListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(final int position) {
        // The view type must round-trip through MenuItemType.fromId in onCreateViewHolder.
        // Otherwise a LOCK_THE_SCREEN row would get the text layout.
        return ((MenuItem) getItem(position)).type.getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < 0) {
            return;
        }
        final MenuItem setting = (MenuItem) getItem(position);
        // A holder of the other kind is left unbound rather than causing a failure.
        if (setting.type == MenuItemType.LOCK_THE_SCREEN) {
            if (holder instanceof SwitchViewHolder) {
                SwitchViewHolder viewHolder = (SwitchViewHolder) holder;
                viewHolder.bind(setting);

            }
        } else {
            if (holder instanceof TextViewHolder) {
                TextViewHolder viewHolder = (TextViewHolder) holder;
                viewHolder.bind(setting);

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                      final int viewType) {

        // Maps the view type back to a MenuItemType, and that decides which layout is inflated.
        final MenuItemType type = MenuItemType.fromId(viewType);
        if (type == MenuItemType.LOCK_THE_SCREEN) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(R.layout.activity_setting_toggle, parent, false);
            // The holder gets the adapter's listener as it stands now; later setListener calls do
            // not reach it.
            switchHolder = new SwitchViewHolder(listener, view);
            return switchHolder;
        } else {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(R.layout.activity_setting, parent, false);
            textHolder = new TextViewHolder(listener, view);
            return textHolder;
        }
    }

    public interface SettingListener {
        void onSettingClicked(final MenuItem setting);
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {


        public SettingListener listener;
        public final ConstraintLayout container;
        public final TextView title;
        public final TextView summary;
        public MenuItem setting;

        public TextViewHolder(final SettingListener listener,
                              @NonNull View view) {
            super(view);
            this.listener = listener;
            container = view.findViewById(R.id.container);
            title = view.findViewById(R.id.setting_title);
            summary = view.findViewById(R.id.txt_title);
            container.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(final View v) {
                    onItemClick();
                }
            });
        }

        /**
         * Clears the listener and the bound setting and removes the container's children. bind
         * does not restore the listener, so clicks on a released holder reach nobody.
         */
        public void release() {
            listener = null;
            if (container != null) container.removeAllViews();
            setting = null;
        }

        /**
         * A null setting is ignored and the earlier setting stays bound, so clicks keep reporting
         * it.
         */
        public void bind(final MenuItem setting) {
            if (setting == null) {
                return;
            }
            this.setting = setting;
            if (summary != null) {
                summary.setText(setting.summary);
            }
            if (title != null) {
                title.setText(setting.title);
            }
        }

        /**
         * Sends the last bound setting; a click before any bind sends null to the listener.
         */
        public void onItemClick() {
            if (listener != null) {
                listener.onSettingClicked(setting);
            }
        }
    }

    public static class SwitchViewHolder extends RecyclerView.ViewHolder {


        public SettingListener listener;
        public final ConstraintLayout container;
        public final TextView title;
        public final TextView summary;
        public final SwitchMaterial toggle;
        public MenuItem setting;

        public SwitchViewHolder(final SettingListener listener,
                                @NonNull View view) {
            super(view);
            this.listener = listener;
            container = view.findViewById(R.id.container);
            title = view.findViewById(R.id.setting_title);
            summary = view.findViewById(R.id.txt_title);
            toggle = view.findViewById(R.id.setting_toggle);
            container.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onClickDebounced(final View v) {
                    onItemClick();
                }
            });
        }

        /**
         * Clears listener and setting and removes the container's children, like the text holder's
         * release.
         */
        public void release() {
            listener = null;
            if (container != null) container.removeAllViews();
            setting = null;
        }

        /**
         * Works like the text holder's bind, and also sets the switch from setting.checked. Only
         * the container has a click handler in this class, so the listener hears of row clicks,
         * and no change listener is set on the switch here.
         */
        public void bind(final MenuItem setting) {
            if (setting == null) {
                return;
            }
            this.setting = setting;
            if (summary != null) {
                summary.setText(setting.summary);
            }
            if (title != null) {
                title.setText(setting.title);
            }
            if (toggle != null) {
                toggle.setChecked(setting.checked);
            }
        }

        /**
         * Reports the last bound setting, or null if the holder was never bound, and only while a
         * listener is set.
         */
        public void onItemClick() {
            if (listener != null) {
                listener.onSettingClicked(setting);
            }
        }
    }
}
