/*
 * Wraps layout apps_panel. It looks up the background view and the two RecyclerViews by id once,
 * when bound, and keeps them in final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.az.launcherbl.R;

/**
 * View binding for layout/apps_panel: the recents row above the app grid.
 */
public final class AppsPanelBinding {
    private final View rootView;
    /**
     * The same view as the root, kept under a second name.
     */
    public final View container;
    public final View background;
    public final RecyclerView recentList;
    public final RecyclerView appList;

    private AppsPanelBinding(View rootView) {
        this.rootView = rootView;
        container = rootView;
        background = rootView.findViewById(R.id.background);
        recentList = rootView.findViewById(R.id.recent_list);
        appList = rootView.findViewById(R.id.app_list);
    }

    public View getRoot() {
        return rootView;
    }

    public static AppsPanelBinding bind(View rootView) {
        return new AppsPanelBinding(rootView);
    }

    public static AppsPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent so its layout params apply, but without attaching, then adds
        // the view by hand. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.apps_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
