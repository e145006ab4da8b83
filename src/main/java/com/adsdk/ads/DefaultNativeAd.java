/*
 * Loads AppLovin MAX native ads through a MaxNativeAdLoader and renders them into a
 * MaxNativeAdView built from the base class binder. Each successful load records the ad in
 * loadedAd and appends it to adPool; show renders loadedAd into the caller's container, clears
 * ready and releases every other pooled ad, and destroy releases all pooled ads through the loader
 * before dropping it. A binder must be set before show, since createAdView reads its view ids.
 */
package com.adsdk.ads;

import app.businesscard.CallbackRouter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.nativead.ViewBinder;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DefaultNativeAd extends NativeAdBase {

    public MaxNativeAdView adView;

    public MaxNativeAdLoader adLoader;
    /**
     * Set by the load callback and cleared on load failure, at the start of each loadAd, after
     * show and on destroy.
     */
    public volatile boolean ready;

    /**
     * Latest loaded ad; show leaves it set, so show checks it rather than ready and can render the
     * same ad again.
     */
    public MaxAd loadedAd;
    /**
     * Every loaded ad not yet released; entries are destroyed through adLoader, which is why
     * destroy walks the pool before nulling the loader.
     */
    public final List<MaxAd> adPool = new ArrayList<>(2);

    public DefaultNativeAd(Context context, String contentName) {
        super(context, contentName);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void destroy() {
        // Without a loader the pooled ads cannot be destroyed, so the pool is only cleared.
        if (adLoader != null) {
            for (MaxAd maxAd : adPool) {
                adLoader.destroy(maxAd);
            }
        }
        adPool.clear();
        adLoader = null;
        loadedAd = null;
        adView = null;
        ready = false;
        super.destroy();
    }

    @Override
    public void hide() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show(ViewGroup adContainer, String contentName) {
        // Checks run in a fixed order and only the first failing one is reported: missing ad or
        // loader, then missing binder, then missing container.
        if (loadedAd == null || adLoader == null) {
            onAdFailure(contentName, "Ad Not Ready");
            return;
        }
        if (binder == null) {
            onAdFailure(contentName, "ViewBinder not set");
            return;
        }
        if (adContainer == null) {
            onAdFailure(contentName, "Ad Container Not Found");
            return;
        }
        AdFormat adFormat = AdFormat.NATIVE;
        // At the memory limit both the analytics event and a display failure carrying the loaded
        // ad's details are reported, and nothing is rendered.
        if (OxRemoteConfigHelper.isMemoryLimitReached(adFormat)) {
            AdAnalytics.reportMemoryLimit(adFormat, adUnitId, contentName);
            reportFailure(contentName, "Memory limit reached");
            return;
        }
        onAdFailure(contentName, (String) null);
        // A fresh view is built for every show from the binder's ids; -1 and -2 are MATCH_PARENT
        // and WRAP_CONTENT.
        adView = createAdView();
        adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        adContainer.removeAllViews();
        // The ad is rendered into the view before the view is added to the container.
        adLoader.render(adView, loadedAd);
        adContainer.addView(adView);
        adView.setVisibility(View.VISIBLE);
        // Marks the shown ad as used, so isReady reports false until the next load completes.
        ready = false;
        super.show(adContainer, contentName);
        // Release every pooled ad except the one now shown
        Iterator<MaxAd> iterator = adPool.iterator();
        // An explicit iterator is used because removing from the list inside a for-each loop would
        // throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            MaxAd maxAd = iterator.next();
            if (maxAd != loadedAd) {
                adLoader.destroy(maxAd);
                iterator.remove();
            }
        }
    }

    @Override
    public void loadAd(String contentName) {
        startLoading(contentName);
        ready = false;
        // Each call creates a new loader, so its listener, placement and stored extra parameters
        // are set on it again below.
        adLoader = new MaxNativeAdLoader(adUnitId, context);
        applyExtraParameters(adLoader);
        if (adLoader != null) {
            adLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
                    super.onNativeAdLoaded(maxNativeAdView, maxAd);
                    ready = true;
                    loadedAd = maxAd;
                    // Every loaded ad is pooled so destroy or the next show can release it.
                    adPool.add(loadedAd);
                    MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
                    String waterfallName = waterfall != null ? waterfall.getName() : null;
                    int waterfallNetworkSize = waterfall != null ? waterfall.getNetworkResponses().size() : -1;
                    long waterfallLatency = waterfall != null ? waterfall.getLatencyMillis() : -1;
                    // null is passed for the size argument; missing waterfall data becomes a null
                    // name and -1 for count and latency.
                    DefaultNativeAd.this.onAdLoaded(adUnitId, contentName, elapsedSince(loadStartTime), null, maxAd.getNetworkName(), waterfallName, waterfallNetworkSize, waterfallLatency, maxAd.getCreativeId(), maxAd.getRevenue());
                }

                @Override
                public void onNativeAdLoadFailed(String failedAdUnitId, MaxError error) {
                    super.onNativeAdLoadFailed(failedAdUnitId, error);
                    AdLogger.logMaxLoadFailure(error);
                    ready = false;
                    // The error text is the code and message joined with no separator.
                    onAdLoadFailed(failedAdUnitId, error.getCode() + error.getMessage(), contentName, elapsedSince(loadStartTime));
                }

                @Override
                public void onNativeAdClicked(MaxAd maxAd) {
                    super.onNativeAdClicked(maxAd);
                    MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
                    String waterfallName = waterfall != null ? waterfall.getName() : null;
                    int waterfallNetworkSize = waterfall != null ? waterfall.getNetworkResponses().size() : -1;
                    DefaultNativeAd.this.onAdClicked(adUnitId, contentName, null, maxAd.getNetworkName(), waterfallName, waterfallNetworkSize, maxAd.getCreativeId(), maxAd.getRevenue());
                }
            });
            adLoader.setRevenueListener(new CallbackRouter(this, 25));
        }
        if (adLoader != null && !TextUtils.isEmpty(contentName)) {
            adLoader.setPlacement(contentName);
        }
        if (adLoader != null) {
            adLoader.loadAd();
        }
    }

    @Override
    public void setExtraParameter(String key, String value) {
        if (adLoader != null) {
            adLoader.setExtraParameter(key, value);
        }
        extraParameters.put(key, value);
    }

    public final void reportFailure(String contentName, String error) {
        if (loadedAd == null) {
            // With no loaded ad only the unit id, error, content name and elapsed time are known;
            // the other details are null or -1.
            onAdDisplayFailed(adUnitId, error, contentName, null, null, null, -1, null, elapsedSince(loadStartTime));
            return;
        }
        MaxAdWaterfallInfo waterfall = loadedAd.getWaterfall();
        String waterfallName = waterfall != null ? waterfall.getName() : null;
        int waterfallNetworksSize = waterfall != null ? waterfall.getNetworkResponses().size() : -1;
        onAdDisplayFailed(adUnitId, error, contentName, null, loadedAd.getNetworkName(), waterfallName, waterfallNetworksSize, loadedAd.getCreativeId(), elapsedSince(loadStartTime));
    }

    public void trackAdRevenue(MaxAd maxAd) {
        AdAnalytics.reportMaxAdRevenue(maxAd, placement);
    }

    public void applyExtraParameters(MaxNativeAdLoader maxNativeAdLoader) {
        if (extraParameters.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> mapItem : extraParameters.entrySet()) {
            maxNativeAdLoader.setExtraParameter(mapItem.getKey(), mapItem.getValue());
        }
    }

    public final MaxNativeAdView createAdView() {
        ViewBinder adBinder = binder;
        // Maps each binder id to the matching MAX binder slot; binder must be non-null, which show
        // checks before calling this.
        return new MaxNativeAdView(new MaxNativeAdViewBinder.Builder(adBinder.getLayoutId()).setTitleTextViewId(adBinder.getTitleId()).setBodyTextViewId(adBinder.getBodyId()).setIconImageViewId(adBinder.getIconId()).setMediaContentViewGroupId(adBinder.getMediaId()).setCallToActionButtonId(adBinder.getActionId()).setAdvertiserTextViewId(adBinder.getAdvertiserId()).setOptionsContentViewGroupId(adBinder.getOptionViewId()).setStarRatingContentViewGroupId(adBinder.getStarRatingViewId()).build(), context);
    }
}
