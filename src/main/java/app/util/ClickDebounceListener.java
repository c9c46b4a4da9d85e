package app.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes on one click per short interval; a second tap that follows too closely is dropped.
 */
public abstract class ClickDebounceListener implements View.OnClickListener {
    public static final long INTERVAL_MS = 500;
    /**
     * -1 means no click yet, so the first click always passes.
     */
    private long lastClickTime = -1;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime doesn't jump when the wall clock is set, so the interval holds.
        if (lastClickTime >= 0 && now - lastClickTime < INTERVAL_MS) return;
        lastClickTime = now;
        onClickDebounced(view);
    }

    public abstract void onClickDebounced(View view);
}
