package app.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Ignores repeated clicks within an interval of the last one that was passed on, for actions that
 * must not run twice (saving, launching).
 */
public abstract class ClickThrottleListener implements View.OnClickListener {
    public static final long INTERVAL_MS = 1000;
    /**
     * -1 means no click yet, so the first click always passes.
     */
    private long lastClickTime = -1;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // A dropped click doesn't move lastClickTime: taps at 0, 600 and 1200 ms pass the first
        // and third.
        if (lastClickTime >= 0 && now - lastClickTime < INTERVAL_MS) return;
        lastClickTime = now;
        onClickThrottled(view);
    }

    public abstract void onClickThrottled(View view);
}
