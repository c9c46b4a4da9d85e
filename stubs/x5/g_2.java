// Stand-in for the ads SDK's AdSize (com.google.android.gms.ads.AdSize): a banner width and height in dp.
package x5;

import android.content.Context;

public class g_2 {
    public final int width;
    public final int height;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp): the given width, 50 dp high. */
    public static g_2 a(Context context, int width) {
        return new g_2(width, 50);
    }
}
