/*
 * Finds the header panel's views once from a given root, so the clock, date, notification icon
 * list and access button can be reached as fields. bind wraps a view that already exists; inflate
 * creates the view first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.az.launcherbl.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for layout/header_panel: clock, date and the apps with notifications.
 */
public final class HeaderPanelBinding {
    private final View rootView;
    public final View container;
    public final View background;
    public final TextView timeText;
    public final TextView dateText;
    public final RecyclerView iconList;
    public final MaterialButton notificationAccessButton;

    private HeaderPanelBinding(View rootView) {
        this.rootView = rootView;
        // container is the same object as the root, so changes made through either one reach a
        // single view.
        container = rootView;
        background = rootView.findViewById(R.id.background);
        timeText = rootView.findViewById(R.id.time_text);
        dateText = rootView.findViewById(R.id.date_text);
        iconList = rootView.findViewById(R.id.icon_list);
        notificationAccessButton = rootView.findViewById(R.id.notification_access_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static HeaderPanelBinding bind(View rootView) {
        return new HeaderPanelBinding(rootView);
    }

    /**
     * The layout is inflated against the parent to get its layout params. It is attached only by
     * the explicit addView, and only when attachToParent is true.
     */
    public static HeaderPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.header_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
