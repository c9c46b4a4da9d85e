/*
 * Holds the views of one corner slot panel: a background, an icon and a label, found once from the
 * panel's root. MainBinding creates four of these, one for each included slot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.az.launcherbl.R;

/**
 * View binding for layout/panel: one corner slot of the home screen.
 */
public final class PanelBinding {
    private final View rootView;
    public final View container;
    public final View background;
    public final ImageView icon;
    public final TextView label;

    private PanelBinding(View rootView) {
        this.rootView = rootView;
        // container is not a child view but the root itself.
        container = rootView;
        background = rootView.findViewById(R.id.background);
        icon = rootView.findViewById(R.id.icon);
        label = rootView.findViewById(R.id.label);
    }

    public View getRoot() {
        return rootView;
    }

    public static PanelBinding bind(View rootView) {
        return new PanelBinding(rootView);
    }

    public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is attached to the parent only through the addView call below, when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
