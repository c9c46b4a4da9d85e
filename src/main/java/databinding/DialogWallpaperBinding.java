/*
 * Holds the two buttons of the wallpaper dialog layout, found once from its LinearLayout root.
 * Callers either inflate the layout or bind a view that already exists, then read the public
 * button fields.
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

/** View binding for layout/dialog_wallpaper.xml. */
public final class DialogWallpaperBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    private DialogWallpaperBinding(@NonNull LinearLayout rootView, @NonNull Button primaryButton, @NonNull Button secondaryButton) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root the parent's layout params without adding
        // it to the parent. The add happens on the next line only when attachToParent is true, so
        // the view is never attached twice.
        View root = inflater.inflate(R.layout.dialog_wallpaper, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogWallpaperBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws. findViewById returns null for an id
        // that is not in the tree, whatever the annotations say.
        return new DialogWallpaperBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.primary_button),
                rootView.findViewById(R.id.secondary_button));
    }
}
