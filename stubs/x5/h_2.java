// Stand-in for the ads SDK's banner AdView (com.google.android.gms.ads.AdView): an empty view until an ad is delivered.
package x5;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class h_2 extends FrameLayout {
    private String adUnitId;
    private g_2 adSize;
    private boolean paused;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    /** loadAd(request): shows a plain "Ad" banner when the stand-in delivers ads, nothing otherwise. */
    public void b(f_2 request) {
        removeAllViews();
        if (!h6.a_2.isFilled() || adSize == null) return;
        TextView banner = new TextView(getContext());
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        float density = getResources().getDisplayMetrics().density;
        addView(banner, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
    }

    /** pause() */
    public void c() {
        paused = true;
    }

    /** resume() */
    public void d() {
        paused = false;
    }

    /** destroy() */
    public void a() {
        removeAllViews();
    }
}
