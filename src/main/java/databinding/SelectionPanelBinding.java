/*
 * Exposes the selection panel's title and its four action buttons (info, open, favorite and
 * uninstall) as fields found once from the panel root. MainBinding binds it from the included
 * view, while inflate creates a new one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.az.launcherbl.R;

/**
 * View binding for layout/selection_panel: the selected app's title and its actions.
 */
public final class SelectionPanelBinding {
    private final View rootView;
    public final View container;
    public final TextView title;
    public final Button infoButton;
    public final Button openButton;
    public final Button favoriteButton;
    public final Button uninstallButton;

    private SelectionPanelBinding(View rootView) {
        this.rootView = rootView;
        // container is the panel root itself rather than a child view.
        container = rootView;
        title = rootView.findViewById(R.id.title);
        infoButton = rootView.findViewById(R.id.info_button);
        openButton = rootView.findViewById(R.id.open_button);
        favoriteButton = rootView.findViewById(R.id.favorite_button);
        uninstallButton = rootView.findViewById(R.id.uninstall_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static SelectionPanelBinding bind(View rootView) {
        return new SelectionPanelBinding(rootView);
    }

    public static SelectionPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is attached only by the addView below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.selection_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
