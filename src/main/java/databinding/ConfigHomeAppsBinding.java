/*
 * Binds layout config_home_apps: the root FrameLayout, its ConstraintLayout, a back button, four
 * corner slots and a picker. bind looks each view up by id once and wraps the five nested views
 * with their own bind methods, so the constructor only stores what it is given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.az.launcherbl.R;

/** View binding for layout/config_home_apps.xml. */
public final class ConfigHomeAppsBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Button backButton;

    /**
     * Each of the four slots is a SlotBinding over the view with its own id, so all four share one
     * binding type.
     */
    @NonNull
    public final SlotBinding leftTopSlot;

    @NonNull
    public final SlotBinding leftBottomSlot;

    @NonNull
    public final SlotBinding rightTopSlot;

    @NonNull
    public final SlotBinding rightBottomSlot;

    /**
     * Built by PickerBinding.bind from the view with id picker.
     */
    @NonNull
    public final PickerBinding picker;

    /**
     * Only stores the views; all lookups and casts happen in bind beforehand.
     */
    private ConfigHomeAppsBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container, @NonNull Button backButton, @NonNull SlotBinding leftTopSlot, @NonNull SlotBinding leftBottomSlot, @NonNull SlotBinding rightTopSlot, @NonNull SlotBinding rightBottomSlot, @NonNull PickerBinding picker) {
        this.rootView = rootView;
        this.container = container;
        this.backButton = backButton;
        this.leftTopSlot = leftTopSlot;
        this.leftBottomSlot = leftBottomSlot;
        this.rightTopSlot = rightTopSlot;
        this.rightBottomSlot = rightBottomSlot;
        this.picker = picker;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigHomeAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent for layout params but without attaching. When attachToParent is
        // true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.config_home_apps, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ConfigHomeAppsBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout or the cast throws ClassCastException. The @NonNull
        // fields hold only if every id, including the four slot ids and picker, is present in the
        // layout.
        return new ConfigHomeAppsBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.back_button),
                SlotBinding.bind(rootView.findViewById(R.id.left_top_slot)),
                SlotBinding.bind(rootView.findViewById(R.id.left_bottom_slot)),
                SlotBinding.bind(rootView.findViewById(R.id.right_top_slot)),
                SlotBinding.bind(rootView.findViewById(R.id.right_bottom_slot)),
                PickerBinding.bind(rootView.findViewById(R.id.picker)));
    }
}
