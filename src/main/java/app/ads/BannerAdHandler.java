/*
 * Listener for a BannerActivity's banner: it logs click and failure events, and on load it shows
 * the ad in the host's container.
 */
package app.ads;

import com.adsdk.android.ads.banner.BannerAdListener;

import analytics.Analytics;

public final class BannerAdHandler extends BannerAdListener {
    public final BannerActivity host;

    public BannerAdHandler(BannerActivity host) {
        super();
        this.host = host;
    }

    @Override
    public final void onAdClicked() {
        Analytics.logEvent("ad_banner_click");
    }

    @Override
    public final void onAdLoadFailed(String errorMsg) {
        Analytics.logEvent("ad_banner_show_failed");
    }

    @Override
    public final void onAdLoaded() {
        BannerActivity bannerActivity = this.host;
        // Showing is skipped when the host is destroyed or its ad was never created, because the
        // load callback can arrive after teardown.
        if (bannerActivity.isDestroyed() || bannerActivity.bannerAd == null) return;
        Analytics.logEvent("ad_banner_show_success");
        bannerActivity.bannerAd.showAd(bannerActivity.container);
    }
}
