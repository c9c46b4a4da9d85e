/*
 * Wraps the home settings screen, whose ConstraintLayout root holds a header with a close button
 * and the menu list. inflate creates the layout and hands it to bind, which finds the three child
 * views by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.az.launcherbl.R;

/** View binding for layout/config_home.xml. */
public final class HomeBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final RecyclerView menuList;

    private HomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout headerLayout, @NonNull Button closeButton, @NonNull RecyclerView menuList) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.closeButton = closeButton;
        this.menuList = menuList;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view below keeps attachment under the caller's flag
        // while still using the parent's layout params.
        View root = inflater.inflate(R.layout.config_home, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HomeBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout or the cast throws; any missing id leaves its field
        // null.
        return new HomeBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.header_layout),
                rootView.findViewById(R.id.close_button),
                rootView.findViewById(R.id.menu_list));
    }
}
