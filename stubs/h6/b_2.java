// Stand-in for the ads SDK's InterstitialAdLoadCallback (com.google.android.gms.ads.interstitial).
package h6;

public abstract class b_2 {
    /** onAdLoaded(InterstitialAd) */
    public void b(Object ad) {
    }

    /** onAdFailedToLoad(LoadAdError) */
    public void a(x5.l_2 loadAdError) {
    }
}
