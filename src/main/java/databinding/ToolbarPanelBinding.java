/*
 * Finds the toolbar's background and its three Material buttons once from the panel root.
 * MainBinding binds the included toolbar, and inflate can create one on its own. Unlike the other
 * panels it has no container field, so the root is reached through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.az.launcherbl.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for layout/toolbar_panel: the mode toggle, primary and lock buttons.
 */
public final class ToolbarPanelBinding {
    private final View rootView;
    public final View background;
    public final MaterialButton toggleButton;
    public final MaterialButton primaryButton;
    public final MaterialButton lockButton;

    private ToolbarPanelBinding(View rootView) {
        this.rootView = rootView;
        background = rootView.findViewById(R.id.background);
        toggleButton = rootView.findViewById(R.id.toggle_button);
        primaryButton = rootView.findViewById(R.id.primary_button);
        lockButton = rootView.findViewById(R.id.lock_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static ToolbarPanelBinding bind(View rootView) {
        return new ToolbarPanelBinding(rootView);
    }

    public static ToolbarPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent for layout params, but attachment is left to addView, which
        // runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.toolbar_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
