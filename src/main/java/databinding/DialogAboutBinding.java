/*
 * Binds the LinearLayout root of dialog_about and its three buttons into final fields. inflate
 * builds the view tree and bind does the id lookups, so a view inflated elsewhere can be bound
 * directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.az.launcherbl.R;

/** View binding for layout/dialog_about.xml. */
public final class DialogAboutBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final Button neutralButton;

    /**
     * Private, so instances come only from bind, which has already resolved every view.
     */
    private DialogAboutBinding(@NonNull LinearLayout rootView, @NonNull Button primaryButton, @NonNull Button negativeButton, @NonNull Button neutralButton) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without the view being attached. parent must be
        // non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_about, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogAboutBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws. Each button id must be present in
        // the layout for its @NonNull field to hold.
        return new DialogAboutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.primary_button),
                rootView.findViewById(R.id.negative_button),
                rootView.findViewById(R.id.neutral_button));
    }
}
