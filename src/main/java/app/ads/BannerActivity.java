/*
 * Base activity that loads an adaptive banner into the layout's banner container when content is
 * set, and ties the banner's auto-refresh and teardown to the activity lifecycle. bannerAd stays
 * null until setContentView runs, so onStart, onStop and onDestroy do nothing before then.
 * BannerAdHandler shows the ad once it has loaded.
 */
package app.ads;

import android.view.ViewGroup;

import com.adsdk.android.ads.banner.OxBannerAd;

import analytics.Analytics;
import base.AdvancedBaseActivity;
import qrcodereader.scanner.barcode.qr.R;

public abstract class BannerActivity extends AdvancedBaseActivity {
    public OxBannerAd bannerAd;
    public ViewGroup container;

    @Override
    public final void setContentView(int r) {
        super.setContentView(r);
        // The container is looked up after super.setContentView so that the inflated layout
        // already holds it; the handler later shows the ad in it.
        this.container = (ViewGroup) findViewById(R.id.adaptiveBannerAdView);
        Analytics.logEvent("ad_banner_request");
        String adUnitId = getString(R.string.adaptive_banner_ad);
        OxBannerAd ad = new OxBannerAd(this, adUnitId);
        this.bannerAd = ad;
        ad.setAdListener(new BannerAdHandler(this));
        this.bannerAd.loadAd();
    }

    @Override
    public final void onStart() {
        super.onStart();
        OxBannerAd oxBannerAd = this.bannerAd;
        if (oxBannerAd != null) {
            oxBannerAd.startAutoRefresh();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        OxBannerAd oxBannerAd = this.bannerAd;
        if (oxBannerAd != null) {
            oxBannerAd.stopAutoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OxBannerAd oxBannerAd = this.bannerAd;
        if (oxBannerAd != null) {
            oxBannerAd.destroyAd();
        }
    }
}
