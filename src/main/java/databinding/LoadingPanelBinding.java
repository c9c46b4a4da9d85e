/*
 * Finds the loading panel's progress bar and message once from its root. MainBinding binds it from
 * the included panel, and inflate can create it on its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.az.launcherbl.R;

/**
 * View binding for layout/loading_panel: progress and message shown while apps load.
 */
public final class LoadingPanelBinding {
    private final View rootView;
    public final View container;
    public final ProgressBar progress;
    public final TextView message;

    private LoadingPanelBinding(View rootView) {
        this.rootView = rootView;
        // container and the root are the same view, so a visibility change through either one
        // applies to the whole panel.
        container = rootView;
        progress = rootView.findViewById(R.id.progress);
        message = rootView.findViewById(R.id.message);
    }

    public View getRoot() {
        return rootView;
    }

    public static LoadingPanelBinding bind(View rootView) {
        return new LoadingPanelBinding(rootView);
    }

    public static LoadingPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment happens only through addView, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.loading_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
