/*
 * Loads native ads with the Google Mobile Ads AdLoader and renders the latest one into a
 * NativeAdView built from the binder's layout and view ids. loadAd clears the ready flag and
 * registers callbacks. These keep each delivered ad, mark it ready, and report load, impression,
 * click, close, failure and paid-value events to the NativeAdBase hooks and AdAnalytics. show
 * validates ad, binder, container and the memory limit, replaces the container's children with a
 * freshly built view, clears the ready flag and destroys every other kept ad. destroy releases all
 * kept ads and resets the fields.
 */
package com.adsdk.ads;

import qrcodereader.scanner.barcode.qr.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.OxConfig;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NativeAdLoader extends NativeAdBase {
    /**
     * Every ad delivered since the last show or destroy; ads are destroyed when they leave this
     * list.
     */
    public final List<NativeAd> loadedAds = new ArrayList<>(2);
    /**
     * The most recently delivered ad, which show renders; it stays set after showing.
     */
    public NativeAd nativeAd;
    public NativeAdView nativeAdView;

    /**
     * Written from SDK callbacks and read through isReady, so it is volatile.
     */
    public volatile boolean loaded;

    public final void reportFailure(String placement, String failureMessage) {
        // The adapter name is null when no ad or response info exists, and the duration is
        // measured from the inherited loadStartTime.
        String adapterClassName = nativeAd == null ? null : nativeAd.getResponseInfo() == null ? null : nativeAd.getResponseInfo().getMediationAdapterClassName();
        super.onAdDisplayFailed(adUnitId, failureMessage, placement, null, adapterClassName, null, 0, null, elapsedSince(loadStartTime));
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    public final Drawable getRatingDrawable(float rating) {
        // Ratings fall into half-star buckets, e.g. 4.7 gives the 4.5 image and 3.9 the 3.5 image;
        // below 3.5 it returns null and the rating view is left untouched.
        if (rating >= 5.0f) {
            return context.getResources().getDrawable(R.drawable.oxsdk_star5);
        } else if (rating >= 4.5f) {
            return context.getResources().getDrawable(R.drawable.oxsdk_star45);
        } else if (rating >= 4.0f) {
            return context.getResources().getDrawable(R.drawable.oxsdk_star4);
        } else if (rating >= 3.5f) {
            return context.getResources().getDrawable(R.drawable.oxsdk_star35);
        } else {
            return null;
        }
    }

    @Override
    public void destroy() {
        // After a load, nativeAd is also in loadedAds, so this loop destroys it as well before the
        // fields are cleared.
        for (NativeAd loadedAd : loadedAds) {
            loadedAd.destroy();
        }
        loadedAds.clear();
        if (nativeAd != null) {
            nativeAd = null;
        }
        nativeAdView = null;
        loaded = false;
        // The base cleanup runs last, after this class has released its ads.
        super.destroy();
    }

    public NativeAdLoader(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    /**
     * Each asset view is optional: a missing id is skipped, and a found view is registered with
     * NativeAdView so the SDK can attribute clicks to it.
     */
    public final NativeAdView buildAdView(Context context, NativeAd ad) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = binder.getLayoutId();
        View contentView = inflater.inflate(layoutId, null);
        NativeAdView nativeAdView = new NativeAdView(context);
        nativeAdView.addView(contentView);
        TextView titleTextView = nativeAdView.findViewById(binder.getTitleId());
        if (titleTextView != null) {
            titleTextView.setText(ad.getHeadline());
            nativeAdView.setHeadlineView(titleTextView);
        }
        TextView body = nativeAdView.findViewById(binder.getBodyId());
        if (body != null) {
            body.setText(ad.getBody());
            nativeAdView.setBodyView(body);
        }
        TextView callToAction = nativeAdView.findViewById(binder.getActionId());
        if (callToAction != null) {
            callToAction.setText(ad.getCallToAction());
            nativeAdView.setCallToActionView(callToAction);
        }
        ImageView icon = nativeAdView.findViewById(binder.getIconId());
        if (icon != null) {
            if (ad.getIcon() != null) {
                icon.setImageDrawable(ad.getIcon().getDrawable());
            }
            // The icon view is registered even when the ad has no icon, and only the image is
            // skipped.
            nativeAdView.setIconView(icon);
        }
        View mediaPlaceholder = nativeAdView.findViewById(binder.getMediaId());
        MediaView mediaView = toMediaView(mediaPlaceholder);
        if (mediaView != null) {
            nativeAdView.setMediaView(mediaView);
        }
        // The rating container is replaced by a single star image matching the rating
        ViewGroup ratingView = nativeAdView.findViewById(binder.getStarRatingViewId());
        if (ad.getStarRating() != null && ratingView != null) {
            Drawable ratingImg = getRatingDrawable(ad.getStarRating().floatValue());
            if (ratingImg != null) {
                // The new star image reuses the container's layout params and is built with the
                // application context.
                Context applicationContext = this.context.getApplicationContext();
                ImageView ratingImageView = new ImageView(applicationContext);
                ratingImageView.setLayoutParams(ratingView.getLayoutParams());
                ratingImageView.setImageDrawable(ratingImg);
                ratingView.removeAllViews();
                ratingView.addView(ratingImageView);
                nativeAdView.setStarRatingView(ratingView);
            }
        }
        TextView advertiser = nativeAdView.findViewById(binder.getAdvertiserId());
        if (advertiser != null && ad.getAdvertiser() != null) {
            advertiser.setText(ad.getAdvertiser());
            nativeAdView.setAdvertiserView(advertiser);
        }
        // The ad is attached after every asset view is registered.
        nativeAdView.setNativeAd(ad);
        return nativeAdView;
    }

    // Hides a non-MediaView placeholder and inserts a MediaView right after it
    public static MediaView toMediaView(View view) {
        MediaView mediaView = null;
        if (view == null) {
            return null;
        } else if (view instanceof MediaView) {
            mediaView = (MediaView) view;
        } else {
            Context context = view.getContext();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            mediaView = new MediaView(context.getApplicationContext());
            // The placeholder must have a ViewGroup parent; e.g. a placeholder at index 2 gets the
            // MediaView at index 3 with the same layout params.
            ViewGroup parent = (ViewGroup) view.getParent();
            int indexOfChild = parent.indexOfChild(view);
            view.setVisibility(View.GONE);
            parent.addView(mediaView, indexOfChild + 1, layoutParams);
        }
        return mediaView;
    }

    @Override
    public void hide() {
        // Only an attached view is hidden, and the ad stays loaded and can be shown again.
        if (nativeAdView != null && nativeAdView.getParent() != null) {
            nativeAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadAd(String placement) {
        // Each call builds a fresh AdLoader against the app context, and earlier ads stay in
        // loadedAds.
        startLoading(placement);
        // isReady reports false until a new ad arrives.
        loaded = false;
        AdLoader adLoader = new AdLoader.Builder(OxConfig.appContext, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // A newer ad replaces the current one even if it was never shown; the
                        // older one remains in loadedAds until show or destroy removes it.
                        NativeAdLoader.this.nativeAd = nativeAd;
                        loadedAds.add(nativeAd);
                        NativeAdLoader.this.nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                // Reads the current nativeAd when the event fires, so a later load
                                // can change the adapter name. The placement comes from the field,
                                // not this request's argument.
                                String adapterClassName = NativeAdLoader.this.nativeAd == null ? "unknown" : NativeAdLoader.this.nativeAd.getResponseInfo() == null ? "unknown" : NativeAdLoader.this.nativeAd.getResponseInfo().getMediationAdapterClassName();
                                AdAnalytics.reportAdValue(adUnitId, AdFormat.NATIVE, adapterClassName, adValue, NativeAdLoader.this.placement);
                            }
                        });
                        // Set before onAdLoaded so code reacting to the load sees isReady as true.
                        loaded = true;
                        ResponseInfo responseInfo = nativeAd.getResponseInfo();
                        String adapterClassName = responseInfo == null ? null : responseInfo.getMediationAdapterClassName();
                        NativeAdLoader.super.onAdLoaded(adUnitId, placement, elapsedSince(loadStartTime), null, adapterClassName, null, 0, 0, null, 0.0);
                    }
                })
                .withAdListener(new AdListener() {

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        NativeAdLoader.super.onAdOpened();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        NativeAd loadedAd = nativeAd;
                        ResponseInfo responseInfo = loadedAd == null ? null : nativeAd.getResponseInfo();
                        String adapterClassName = responseInfo == null ? null : responseInfo.getMediationAdapterClassName();
                        // The close duration is measured from showTime, not from the load start.
                        NativeAdLoader.super.onAdClosed(adUnitId, placement, null, adapterClassName, null, 0, 0, null, 0.0, elapsedSince(showTime));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        AdLogger.logAdmobLoadFailure(loadAdError);
                        NativeAdLoader.this.loaded = false;
                        // Code and message are joined with no separator, e.g. code 3 and "No
                        // fill." give "3No fill.".
                        String error = loadAdError.getCode() + loadAdError.getMessage();
                        NativeAdLoader.super.onAdLoadFailed(adUnitId, error, placement, elapsedSince(loadStartTime));
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        NativeAd loadedAd = nativeAd;
                        ResponseInfo responseInfo = loadedAd == null ? null : nativeAd.getResponseInfo();
                        String adapterClassName = responseInfo == null ? null : responseInfo.getMediationAdapterClassName();
                        NativeAdLoader.super.onAdDisplayed(adUnitId, placement, null, adapterClassName, null, 0, 0, null, 0.0);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        NativeAd loadedAd = nativeAd;
                        ResponseInfo responseInfo = loadedAd == null ? null : loadedAd.getResponseInfo();
                        String adapterClassName = responseInfo == null ? null : responseInfo.getMediationAdapterClassName();
                        NativeAdLoader.super.onAdClicked(adUnitId, placement, null, adapterClassName, null, 0, null, 0.0);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void show(ViewGroup container, String placement) {
        // Each missing precondition reports a failure with its own message and stops before any
        // view is touched.
        if (nativeAd == null) {
            onAdFailure(placement, "Ad Not Ready");
            return;
        }
        if (binder == null) {
            onAdFailure(placement, "ViewBinder not set");
            return;
        }
        if (container == null) {
            onAdFailure(placement, "Ad Container Not Found");
            return;
        }
        AdFormat dragonAdFormat = AdFormat.NATIVE;
        // Exceeding the native memory limit is reported both to analytics and as a display
        // failure, and nothing is shown.
        if (OxRemoteConfigHelper.isMemoryLimitReached(dragonAdFormat)) {
            AdAnalytics.reportMemoryLimit(dragonAdFormat, adUnitId, placement);
            reportFailure(placement, "Memory limit reached");
            return;
        }
        onAdFailure(placement, null);
        nativeAdView = buildAdView(context.getApplicationContext(), nativeAd);
        // Clears the container first, so it holds only this ad's view.
        container.removeAllViews();
        container.addView(nativeAdView);
        nativeAdView.setVisibility(View.VISIBLE);
        // A shown ad is consumed: isReady turns false while nativeAd stays set.
        loaded = false;
        super.show(container, placement);
        // Keep only the ad being shown; destroy the other loaded ones
        Iterator<NativeAd> iterator = loadedAds.iterator();
        while (iterator.hasNext()) {
            NativeAd ad = iterator.next();
            if (ad != nativeAd) {
                ad.destroy();
                iterator.remove();
            }
        }
    }

}
