package scan;

import com.adsdk.android.ads.interstitial.OxInterstitialAd;

/**
 * The shared interstitial and its timing, used by BaseAdActivity and InterstitialListener. Times
 * are elapsed realtime in ms; 0 means none yet.
 */
public final class ImageAnalysisAnalyzer {
    public static OxInterstitialAd interstitialAd;
    public static long loadedAt;
    public static long shownAt;
    /** Kind 16: the activity to finish once the interstitial shows or fails to. */
    public static com.applovin.exoplayer2.i.aaa01 pendingAction;

    private ImageAnalysisAnalyzer() {
    }
}
