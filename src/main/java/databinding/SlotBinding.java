/*
 * Binds one included corner slot of the setup screen from its LinearLayout root and exposes the
 * slot's icon and label. bind is the only way to build it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.az.launcherbl.R;

/** View binding for layout/config_slot.xml, included once for each corner slot. */
public final class SlotBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    private SlotBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlotBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout; an id missing from the slot leaves icon or label null.
        return new SlotBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.icon),
                rootView.findViewById(R.id.label));
    }
}
