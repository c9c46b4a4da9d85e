/*
 * Gives typed access to the hide-apps screen: a top bar with cancel and confirm buttons around a
 * counter, and two RecyclerViews, one for all apps and one for the selected apps. Views are found
 * by id once in bind, which both inflate and callers with an existing view go through.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.az.launcherbl.R;

/** View binding for layout/config_hide_apps.xml. */
public final class HideAppsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final RecyclerView allAppsList;

    @NonNull
    public final RecyclerView selectedAppsList;

    /**
     * Only bind calls this constructor, so each field is set once and stays final. The binding
     * holds references to the views, not copies of them.
     */
    private HideAppsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topBar, @NonNull Button cancelButton, @NonNull TextView counterText, @NonNull Button confirmButton, @NonNull RecyclerView allAppsList, @NonNull RecyclerView selectedAppsList) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.cancelButton = cancelButton;
        this.counterText = counterText;
        this.confirmButton = confirmButton;
        this.allAppsList = allAppsList;
        this.selectedAppsList = selectedAppsList;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HideAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the addView below rather than to the inflater, so the same bind
        // step runs whether or not the view is attached.
        View root = inflater.inflate(R.layout.config_hide_apps, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HideAppsBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout makes the cast throw; an id that is not found leaves
        // its field null.
        return new HideAppsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.top_bar),
                rootView.findViewById(R.id.cancel_button),
                rootView.findViewById(R.id.counter_text),
                rootView.findViewById(R.id.confirm_button),
                rootView.findViewById(R.id.all_apps_list),
                rootView.findViewById(R.id.selected_apps_list));
    }
}
