/*
 * Wraps an AppLovin MAX banner view so it can be loaded, placed into a container, shown, hidden
 * and refreshed, and forwards load, display, click and expand/collapse events to the base class.
 * loadAd replaces any existing view with a new one, replays the stored extra parameters onto it,
 * and attaches the listeners and layout. It then loads either straight away or after an Amazon bid
 * fetch. The autoRefresh flag and the adView field are shared by show, hide, loadBanner and the
 * stop/start methods, and each of them skips its view work while adView is null.
 */
package com.adsdk.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;

public class DefaultBannerAd extends BannerAd {
  /**
   * Written from the MAX listener callbacks and read through isReady, hence volatile; it is true
   * only between onAdLoaded and the next loadAd or load failure.
   */
  public volatile boolean ready;

  public MaxAdView adView;
  public boolean autoRefresh = true;

  public DefaultBannerAd(final Activity activity, final String adUnitId) {
    super(activity, adUnitId);
  }

  @Override
  public void stopAutoRefresh() {
    autoRefresh = false;
    stopRefresh();
  }

  @Override
  public void startAutoRefresh() {
    autoRefresh = true;
    if (adView != null) {
      adView.startAutoRefresh();
    }
  }

  @Override
  public boolean isReady() {
    return ready;
  }

  @Override
  public void destroy() {
    if (adView != null) {
      adView.destroy();
    }
    // Nulling the field makes later hide, show and stopRefresh calls skip the view instead of
    // touching a destroyed one.
    adView = null;
    super.destroy();
  }

  public final void stopRefresh() {
    if (adView != null) {
      // The extra parameter is set before stopAutoRefresh so that it is already in place when the
      // stop request is made.
      adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
      adView.stopAutoRefresh();
    }
  }

  public final void loadBanner() {
    // Pausing before loadAd keeps a freshly loaded banner from refreshing on its own; callers must
    // ensure adView is non-null, which the Amazon callbacks check.
    if (!autoRefresh) {
      stopRefresh();
    }
    adView.loadAd();
  }

  @Override
  public void show(ViewGroup adContainer, String placement) {
    boolean canShow = adView != null && adContainer != null;
    // onAdFailure is called on every show, with a null reason only when both views exist and the
    // ad is ready; otherwise it gets "Ad Not Ready" or the null-view message, and the showable
    // case then continues anyway.
    onAdFailure(placement, canShow ? (isReady() ? null : "Ad Not Ready") : "AdView is null or AdContainer is null");
    if (canShow) {
      AdFormat adFormat = AdFormat.BANNER;
      // When the banner memory limit is reached, only the report is made and the container is left
      // untouched.
      if (OxRemoteConfigHelper.isMemoryLimitReached(adFormat)) {
        AdAnalytics.reportMemoryLimit(adFormat, adUnitId, placement);
        return;
      }
      if (autoRefresh) {
        adView.startAutoRefresh();
      }
      adView.setVisibility(View.VISIBLE);
      // A View may have only one parent, so it is detached from any earlier container before
      // addView, which would otherwise throw.
      ViewParent parent = adView.getParent();
      if (parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(adView);
      }
      adContainer.removeAllViews();
      adContainer.addView(adView);
      super.show(adContainer, placement);
    }
  }

  @Override
  public void hide() {
    if (adView == null) return;

    adView.setVisibility(View.GONE);
    stopRefresh();
  }

  @Override
  public void loadAd(final String adUnitId) {
    startLoading(adUnitId);

    // Readiness is cleared before the old view is destroyed, so isReady stays false for the whole
    // reload.
    ready = false;
    if (adView != null) {
      adView.destroy();
    }
    // The view is built with the adUnitId field, while the method's adUnitId parameter is used as
    // the placement and as the second argument to onLoaded.
    adView = new MaxAdView(this.adUnitId, OxConfig.appContext);
    applyExtraParameters(adView);
    adView.setListener(new MaxAdViewAdListener() {
      @Override
      public void onAdLoaded(final MaxAd ad) {
        ready = true;
        MaxAdWaterfallInfo waterfallInfo = ad.getWaterfall();
        String waterfallName = waterfallInfo != null ? waterfallInfo.getName() : null;
        // A value of -1 for the response count or latency marks a load that carried no waterfall
        // info.
        int networkResponses = waterfallInfo != null ? waterfallInfo.getNetworkResponses().size() : -1;
        long waterfallLatency = waterfallInfo != null ? waterfallInfo.getLatencyMillis() : -1;

        DefaultBannerAd.super.onLoaded(DefaultBannerAd.this.adUnitId, adUnitId, elapsedSince(loadStartTime),
            ad.getSize().toString(), ad.getNetworkName(), waterfallName, networkResponses,
            waterfallLatency, ad.getCreativeId(), ad.getRevenue());
      }

      @Override
      public void onAdLoadFailed(final String failedAdUnitId, final MaxError error) {
        AdLogger.logMaxLoadFailure(error);
        ready = false;
        // The code and message are joined with no separator; code 204 with message "No Fill" gives
        // "204No Fill".
        String errorMessage = error.getCode() + error.getMessage();
        DefaultBannerAd.super.onLoadFailed(failedAdUnitId, errorMessage, adUnitId, elapsedSince(loadStartTime));
      }

      @Override
      public void onAdDisplayed(final MaxAd ad) {
        MaxAdWaterfallInfo waterfallInfo = ad.getWaterfall();
        String waterfallName = waterfallInfo != null ? waterfallInfo.getName() : null;
        int networkResponses = waterfallInfo != null ? waterfallInfo.getNetworkResponses().size() : -1;
        long waterfallLatency = waterfallInfo != null ? waterfallInfo.getLatencyMillis() : -1;
        // placement is the inherited field, read when the display event fires rather than when
        // loadAd ran.
        DefaultBannerAd.super.onDisplayed(DefaultBannerAd.this.adUnitId, placement, ad.getSize().toString(), ad.getNetworkName(),
            waterfallName, networkResponses, waterfallLatency, ad.getCreativeId(), ad.getRevenue());
      }

      @Override
      public void onAdClicked(final MaxAd ad) {
        MaxAdWaterfallInfo waterfallInfo = ad.getWaterfall();
        String waterfallName = waterfallInfo != null ? waterfallInfo.getName() : null;
        int networkResponses = waterfallInfo != null ? waterfallInfo.getNetworkResponses().size() : -1;
        DefaultBannerAd.super.onClicked(DefaultBannerAd.this.adUnitId, placement, ad.getSize().toString(), ad.getNetworkName(),
            waterfallName, networkResponses, ad.getCreativeId(), ad.getRevenue());
      }

      @Override
      public void onAdExpanded(final MaxAd ad) {
        DefaultBannerAd.super.expand();
      }

      @Override
      public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
      }

      @Override
      public void onAdHidden(final MaxAd ad) {
      }


      @Override
      public void onAdCollapsed(final MaxAd ad) {
        DefaultBannerAd.super.collapse();
      }
    });
    adView.setRevenueListener(ad -> trackRevenue(ad));

    // The adaptive banner height is passed through dpToPx and used as the layout height, with the
    // width matching the parent.
    int heightPx = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
    int widthDp = AppLovinSdkUtils.dpToPx(OxConfig.appContext, heightPx);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, widthDp);
    adView.setLayoutParams(params);
    // 添加 Adaptive Banner 扩展参数
    adView.setExtraParameter("adaptive_banner", "true");

    // Populate optional placement, if it is available.
    if (!TextUtils.isEmpty(adUnitId)) {
      adView.setPlacement(adUnitId);
    }
    // With an Amazon config present, loading waits for the bid fetch; both success and failure
    // still load, but only if the view has not been destroyed meanwhile.
    boolean hasAdConfig = TrackerDebug.hasAdConfig(Mediation.MAX, AdFormat.BANNER);
    // When configured, fetch the Amazon bid first and pass it to the banner before loading.
    if (hasAdConfig) {
      TrackerDebug.fetchBanner(Mediation.MAX, new TrackerDebug.ApsLoadListener() {
        @Override
        public void onFailure(Object adError) {
          if (adView != null) {
            if (adError != null) {
              adView.setLocalExtraParameter("amazon_ad_error", adError);
            }
            loadBanner();
          }
        }

        @Override
        public void onSuccess(Object adResponse) {
          if (adView != null) {
            adView.setLocalExtraParameter("amazon_ad_response", adResponse);
            loadBanner();
          }
        }
      });
    } else {
      loadBanner();
    }
  }

  @Override
  public void setExtraParameter(final String key, final String value) {
    if (adView != null) {
      adView.setExtraParameter(key, value);
    }
    // The pair is also kept in the map so applyExtraParameters can replay it onto the new view
    // that every loadAd creates.
    extraParameters.put(key, value);
  }

  private void trackRevenue(MaxAd maxAd) {
    AdAnalytics.reportMaxAdRevenue(maxAd, placement);
  }

  public void applyExtraParameters(MaxAdView adView) {
    if (!extraParameters.isEmpty()) {
      for (Map.Entry<String, String> entry : extraParameters.entrySet()) {
        adView.setExtraParameter(entry.getKey(), entry.getValue());
      }
    }
  }

}
