/*
 * Binds the LinearLayout root of dialog_create_brand_name, its brand-name TextView and two buttons
 * into final fields. inflate builds the tree, then bind resolves each view by id once.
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
import com.az.launcherbl.R;

/** View binding for layout/dialog_create_brand_name.xml. */
public final class DialogCreateBrandNameBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by id brand_name; declared as TextView, so any TextView subclass in the layout fits.
     */
    @NonNull
    public final TextView brandName;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button cancelButton;

    /**
     * Private constructor; instances come only from bind, after every lookup is done.
     */
    private DialogCreateBrandNameBinding(@NonNull LinearLayout rootView, @NonNull TextView brandName, @NonNull Button confirmButton, @NonNull Button cancelButton) {
        this.rootView = rootView;
        this.brandName = brandName;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCreateBrandNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with the parent for layout params but not attached. parent must be non-null if
        // attachToParent is true, as addView is then called on it.
        View root = inflater.inflate(R.layout.dialog_create_brand_name, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogCreateBrandNameBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws ClassCastException. The @NonNull
        // fields hold only if every id exists in the layout.
        return new DialogCreateBrandNameBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.brand_name),
                rootView.findViewById(R.id.confirm_button),
                rootView.findViewById(R.id.cancel_button));
    }
}
