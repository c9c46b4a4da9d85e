/*
 * Binds the setup screen's loading panel from a view that already exists; there is no inflate
 * method. Its FrameLayout root doubles as the loadingView field, which getRoot returns.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.az.launcherbl.R;

/**
 * View binding for loading_config: the setup screen's loading panel.
 */
public final class LoadingConfigBinding {
    public final FrameLayout loadingView;
    public final ProgressBar progressView;
    public final TextView titleText;

    private LoadingConfigBinding(FrameLayout loadingView, ProgressBar progressView, TextView titleText) {
        this.loadingView = loadingView;
        this.progressView = progressView;
        this.titleText = titleText;
    }

    public FrameLayout getRoot() {
        return loadingView;
    }

    public static LoadingConfigBinding bind(View rootView) {
        // The given view must be a FrameLayout, or the cast throws.
        return new LoadingConfigBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.progress_view),
                rootView.findViewById(R.id.title_text));
    }
}
