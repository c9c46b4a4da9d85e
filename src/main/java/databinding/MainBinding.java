/*
 * Binds the whole home screen in one pass. The constructor finds each included panel's root by id
 * in the main ConstraintLayout and hands it to that panel's own binding, so callers reach nested
 * views as, for example, headerPanel.timeText. Only inflate builds it, and each nested binding
 * refers to views in this same tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.az.launcherbl.R;

/**
 * View binding for layout/main: the home screen with its panels and the four corner slots.
 */
public final class MainBinding {
    private final ConstraintLayout rootView;
    public final View cutoutSpace;
    public final HeaderPanelBinding headerPanel;
    public final PanelBinding slotLeftTop;
    public final PanelBinding slotLeftBottom;
    public final PanelBinding slotRightTop;
    public final PanelBinding slotRightBottom;
    public final AppsPanelBinding appsPanel;
    public final SelectionPanelBinding selectionPanel;
    public final ToolbarPanelBinding toolbarPanel;
    public final LoadingPanelBinding loadingPanel;

    private MainBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        cutoutSpace = rootView.findViewById(R.id.cutout_space);
        // Each nested bind runs right away, so an included panel missing from the layout gives a
        // null root and the nested constructor's findViewById throws here, not at first use.
        headerPanel = HeaderPanelBinding.bind(rootView.findViewById(R.id.header_panel));
        slotLeftTop = PanelBinding.bind(rootView.findViewById(R.id.slot_left_top));
        slotLeftBottom = PanelBinding.bind(rootView.findViewById(R.id.slot_left_bottom));
        slotRightTop = PanelBinding.bind(rootView.findViewById(R.id.slot_right_top));
        slotRightBottom = PanelBinding.bind(rootView.findViewById(R.id.slot_right_bottom));
        appsPanel = AppsPanelBinding.bind(rootView.findViewById(R.id.apps_panel));
        selectionPanel = SelectionPanelBinding.bind(rootView.findViewById(R.id.selection_panel));
        toolbarPanel = ToolbarPanelBinding.bind(rootView.findViewById(R.id.toolbar_panel));
        loadingPanel = LoadingPanelBinding.bind(rootView.findViewById(R.id.loading_panel));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attachment, the root is inflated without a container's layout
        // params and left unattached.
        return inflate(inflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) parent.addView(root);
        // The root of layout main must be a ConstraintLayout or this cast throws.
        return new MainBinding((ConstraintLayout) root);
    }
}
