/*
 * Binds the app picker from its included LinearLayout root and exposes its close button and
 * RecyclerView. There is no inflate method, so the picker view must already exist inside a parent
 * layout.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.az.launcherbl.R;

/** View binding for layout/config_picker.xml, included as the app picker. */
public final class PickerBinding {
    @NonNull
    private final LinearLayout rootView;

    /** The included layout's root, shown and hidden as the picker. */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final RecyclerView recyclerView;

    private PickerBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        // root and rootView are one object, so the picker's visibility can be set through either
        // the field or getRoot.
        this.root = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PickerBinding bind(@NonNull View rootView) {
        // The cast needs a LinearLayout root; a missing id leaves its field null.
        return new PickerBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.close_button),
                rootView.findViewById(R.id.recycler_view));
    }
}
