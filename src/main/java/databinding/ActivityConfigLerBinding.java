/*
 * Binds the root, ad container and loading panel of activity_config_ler into typed fields in one
 * pass, through inflate or bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.az.launcherbl.R;

/**
 * View binding for activity_config_ler: the ad container and the loading panel; the
 * NavHostFragment is found by its id.
 */
public final class ActivityConfigLerBinding {
    private final FrameLayout rootView;
    public final FrameLayout adContainer;
    /**
     * Nested binding built by LoadingConfigBinding.bind from the view with id loading.
     */
    public final LoadingConfigBinding loading;

    private ActivityConfigLerBinding(FrameLayout rootView, FrameLayout adContainer,
                                     LoadingConfigBinding loading) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.loading = loading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityConfigLerBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes have no parent to apply to;
        // the caller attaches the returned root itself.
        return bind(inflater.inflate(R.layout.activity_config_ler, null, false));
    }

    public static ActivityConfigLerBinding bind(View rootView) {
        // The root must be a FrameLayout or the cast throws ClassCastException. Each id must be
        // present in the layout for the fields to be non-null.
        return new ActivityConfigLerBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.ad_container),
                LoadingConfigBinding.bind(rootView.findViewById(R.id.loading)));
    }
}
