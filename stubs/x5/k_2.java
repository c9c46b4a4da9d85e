// Stand-in for the ads SDK's FullScreenContentCallback (com.google.android.gms.ads.FullScreenContentCallback).
package x5;

public abstract class k_2 {
    /** onAdDismissedFullScreenContent() */
    public void b() {
    }

    /** onAdFailedToShowFullScreenContent(AdError) */
    public void c(a_2 adError) {
    }
}
