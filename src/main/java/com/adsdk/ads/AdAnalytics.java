/*
 * Builds analytics bundles for each stage of an ad's life (request, load, failure, show,
 * impression, click, close, credit) and sends them to the analytics tracker, an event callback and
 * an attribution bridge. Each report method starts from buildEventBundle. It then adds only the
 * optional fields that are non-null or non-negative. logEvent lets immediate events through and
 * filters the rest by a remotely configured level. sendEvent then drops bundles whose ad format is
 * banned remotely and increments per-event counters kept in SharedPreferences. The revenue methods
 * record revenue before they check the ban.
 */
package com.adsdk.ads;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;
import com.adsdk.android.ads.events.EventType;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdValue;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import androidx.core.content.PermissionChecker;

public class AdAnalytics {

/**
 * Bundle keys shared by every report method; changing a string renames that field in every event
 * sent.
 */
static final String AppVersionKey = "Version";
static final String NetworkTypeKey = "NetworkType";
static final String NetworkStateKey = "NetworkState";

static final String AdUnitIdKey = "AdUnitId";
static final String ChannelKey = "Channel";
static final String CampaignKey = "Campaign";

static final String AdFormatKey = "AdFormat";
static final String PlacementKey = "Placement";
static final String LimitationKey = "Limitation";

static final String RevenueKey = "Revenue";
static final String CreativeIdKey = "CreativeId";
static final String NetworkNameKey = "NetworkName";
static final String WaterfallNameKey = "WaterfallName";
static final String LatencyMillisKey = "LatencyMillis";
static final String NetworkResponsePerKey = "NetworkResponses";

static final String MemoryLimitTypeKey = "MemoryLimitType";
static final String FreeMemoryKey = "FreeMemory";

static final String ErrorKey = "Error";
static final String LoadedDurationKey = "LoadedDuration";
static final String FailedDurationKey = "FailedDuration";
static final String ShowingDurationKey = "ShowingDuration";

static final String SizeKey = "Size";

static final String IsMediationReady = "IsMediationReady";

/**
 * Returns 10 when hasVpn detects a VPN and 0 otherwise, so the result can be added to a generation
 * code without the two colliding.
 */
public static int getVpnCode(Context context) {
    return hasVpn(context) ? 10 : 0;
}

// VPN code (0 or 10) plus the network generation code
public static int getNetworkTypeCode(Context context) {
    // Generation is at most 6, so 0 to 6 mean no VPN and 10 to 16 mean VPN; for example, Wi-Fi
    // through a VPN gives 10 + 5 = 15.
    return getVpnCode(context) + getNetworkGeneration(context);
}

/**
 * Returns 1 only when an active network exists and reports itself connected; no active network
 * gives 0.
 */
public static int getConnectionState(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    if (netInfo != null && netInfo.isConnected()) {
        return 1;
    }
    return 0;
}

// 0 offline, 1 2G, 2 3G, 3 4G, 4 5G, 5 Wi-Fi, 6 unknown or no permission
public static int getNetworkGeneration(Context context) {
    // Offline returns before the Wi-Fi and permission checks, so 0 comes back even without
    // READ_PHONE_STATE.
    if (getConnectionState(context) == 0) {
        return 0;
    }
    // Only the active network is examined, so an active Wi-Fi network reports 5 even when cellular
    // is also available.
    if (isWifi(context)) {
        return 5;
    }
    // Without READ_PHONE_STATE the cellular type is not read, and the unknown code 6 is returned
    // instead of calling getNetworkType.
    if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
        return 6;
    }
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    int networkType = tm.getNetworkType();
    // Raw TelephonyManager network type codes are grouped into the generation codes listed above;
    // any code not listed, including 0, falls to 6.
    switch (networkType) {
        case 1: case 2: case 4: case 7: case 11:
            return 1;
        case 3: case 5: case 6: case 8: case 9: case 10: case 12: case 14: case 15:
            return 2;
        case 13:
            return 3;
        case 20:
            return 4;
        default:
            return 6;
    }
}

public static boolean isWifi(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    // All three conditions are required, so a connected mobile network, or a Wi-Fi network that is
    // not yet connected, gives false.
    if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
        return true;
    }
    return false;
}

/**
 * Returns null when the package manager cannot find this app's own package; callers put that null
 * straight into the bundle.
 */
public static String getAppVersion(Context context) {
    try {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException ignored) {
        return null;
    }
}

/**
 * Reads the stored count for the LTV tier numbered 1 to 6. Any other tier maps to a null name, is
 * logged and returns -1, as does a missing app context. A tier never counted returns 0.
 */
public static int getEventFrequency(int tier) {
    String name = EventNames.getLtvTierName(tier);
    if (TextUtils.isEmpty(name) || !EventNames.ltvTiers.contains(name)) {
        AdLogger.error("Frequency of event " + name + " is not counted.");
        return -1;
    }
    Context context = OxConfig.appContext;
    if (context != null) {
        // Mode 0 is MODE_PRIVATE; the file name and the "frequency_of" prefix must match
        // incrementFrequency so both touch the same counter.
        SharedPreferences prefs = context.getSharedPreferences("OxSDK_events_frequency", 0);
        return prefs.getInt("frequency_of" + name, 0);
    } else {
        AdLogger.error("Failed to get context.");
        return -1;
    }
}

/**
 * Called for every sent event, but only LTV tier names are counted; other events and a missing
 * context return without writing.
 */
public static void incrementFrequency(String event) {
    if (!EventNames.ltvTiers.contains(event)) return;
    Context context = OxConfig.appContext;
    if (context == null) return;
    SharedPreferences prefs = context.getSharedPreferences("OxSDK_events_frequency", android.content.Context.MODE_PRIVATE);
    String name = "frequency_of" + event;
    int count = prefs.getInt(name, 0);
    // Resets to 0 at Integer.MAX_VALUE, so count + 1 becomes 1 instead of overflowing to a
    // negative number.
    if (count == Integer.MAX_VALUE) count = 0;
    // apply updates the in-memory preferences at once and writes to disk in the background, so
    // getEventFrequency sees the new count immediately.
    prefs.edit().putInt(name, count + 1).apply();
}

/**
 * Caps strings at 99 characters; null and shorter strings come back unchanged. For example, a
 * 150-character error keeps its first 99 characters.
 */
public static String truncate(String str) {
    if (str != null && str.length() > 99) {
        return str.substring(0, 99);
    }
    return str;
}

/**
 * Looks up the format under AdFormatKey and falls back to the lowercase "adformat" key; a null
 * bundle, or one with neither key, is never banned.
 */
public static boolean isBundleBanned(Bundle bundle) {
    if (bundle == null) return false;
    String format = bundle.getString(AdFormatKey);
    if (TextUtils.isEmpty(format)) {
        format = bundle.getString("adformat"); // fallback
    }
    return isEventBanned(format);
}

/**
 * Matches case-insensitively against both this SDK's AdFormat names and the MAX format labels, so
 * events from either source resolve to the same id; LEADER shares the banner id. Empty or unknown
 * names are never banned.
 */
public static boolean isEventBanned(String formatName) {
    if (TextUtils.isEmpty(formatName)) return false;
    int bannedId;
    if (AdFormat.BANNER.name().equalsIgnoreCase(formatName)
        || MaxAdFormat.BANNER.getLabel().equalsIgnoreCase(formatName)
        || MaxAdFormat.LEADER.getLabel().equalsIgnoreCase(formatName)) {
        bannedId = 1;
    } else if (AdFormat.MREC.name().equalsIgnoreCase(formatName)
        || MaxAdFormat.MREC.getLabel().equalsIgnoreCase(formatName)) {
        bannedId = 2;
    } else if (AdFormat.INTERSTITIAL.name().equalsIgnoreCase(formatName)
        || MaxAdFormat.INTERSTITIAL.getLabel().equalsIgnoreCase(formatName)) {
        bannedId = 4;
    } else if (AdFormat.REWARDED.name().equalsIgnoreCase(formatName)
        || MaxAdFormat.REWARDED.getLabel().equalsIgnoreCase(formatName)) {
        bannedId = 8;
    } else {
        return false;
    }
    // The remote config decides for each id whether events of that format are suppressed.
    return OxRemoteConfigHelper.isEventsBanned(bannedId);
}

/**
 * Common base of every report bundle; format must be non-null because toString is called on it.
 * The device fields are skipped entirely while OxConfig.appContext is null.
 */
public static Bundle buildEventBundle(AdFormat format, String adUnitId, String placement) {
    Bundle bundle = new Bundle();
    bundle.putString(AdFormatKey, format.toString());
    bundle.putString(AdUnitIdKey, adUnitId);
    if (placement != null) {
        bundle.putString(PlacementKey, placement);
    }
    Context context = OxConfig.appContext;
    if (context != null) {
        bundle.putString(AppVersionKey, getAppVersion(context));
        bundle.putInt(NetworkTypeKey, getNetworkTypeCode(context));
        bundle.putInt(NetworkStateKey, getConnectionState(context));
    }
    return bundle;
}

/**
 * Revenue is recorded before the ban check, so banned formats still count toward the
 * AdValueCalculator total but are not forwarded to the bridge.
 */
public static void reportMaxAdRevenue(MaxAd ad, String adjustName) {
    AdValueCalculator.recordRevenue(ad.getRevenue());
    if (isEventBanned(ad.getFormat().getLabel())) return;

    double revenue = ad.getRevenue();
    // Uses OxConfig.appContext to obtain the AppLovin instance that supplies the country code.
    String countryCode = AppLovinSdk.getInstance(OxConfig.appContext).getConfiguration().getCountryCode();
    String adUnitId = ad.getAdUnitId();
    String networkName = ad.getNetworkName();
    String networkPlacement = ad.getNetworkPlacement();
    String creativeId = ad.getCreativeId();
    String placement = ad.getPlacement();
    String format = ad.getFormat().getLabel();
    int coreLevel = CoreLevelManager.getInstance().getCoreLevel();

    DiscoveryPluginBridge.getInstance().reportMaxImpressionRevenue(
        adjustName, revenue, countryCode, adUnitId, networkName,
        networkPlacement, creativeId, placement, format, coreLevel);
}

/**
 * Converts micros to currency units for the revenue total (2500 micros becomes 0.0025), while the
 * bridge receives the raw micros and the precision type.
 */
public static void reportAdValue(String revenueName, AdFormat format, String adUnitId, AdValue adValue, String networkName) {
    double revenue = adValue.getValueMicros() / 1000000.0;
    AdValueCalculator.recordRevenue(revenue);
    // As with MAX revenue, the total is recorded even when this format's events are banned.
    if (isEventBanned(format.name())) return;

    long revenueMicros = adValue.getValueMicros();
    int precision = adValue.getPrecisionType();
    String formatName = format.name();
    int coreLevel = CoreLevelManager.getInstance().getCoreLevel();

    DiscoveryPluginBridge.getInstance().reportAdmobImpressionRevenue(
        networkName, revenueName, formatName, adUnitId, revenueMicros, precision, coreLevel);
}

/**
 * Adds the AppLovin channel and campaign keywords only when they are set, then logs through the
 * level filter.
 */
public static void reportAdRequest(AdFormat format, String adUnitId, String placement) {
    Bundle bundle = buildEventBundle(format, adUnitId, placement);
    String channel = AppLovinKeywords.getInstance().getChannel();
    if (channel != null) bundle.putString(ChannelKey, channel);
    String campaign = AppLovinKeywords.getInstance().getCampaign();
    if (campaign != null) bundle.putString(CampaignKey, campaign);
    logEvent("Ad_Request", bundle);
}

/**
 * A negative networkResponsePer or latencyMillis leaves its key out, null strings are skipped, and
 * revenue is written unconditionally, even when it is 0.
 */
public static void reportAdLoaded(AdFormat format, String adUnitId, String placement, long loadedDuration, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue) {
    Bundle bundle = buildEventBundle(format, adUnitId, placement);
    bundle.putLong(LoadedDurationKey, loadedDuration);
    if (size != null) bundle.putString(SizeKey, size);
    if (networkName != null) bundle.putString(NetworkNameKey, networkName);
    if (adjustName != null) bundle.putString(WaterfallNameKey, adjustName);
    if (networkResponsePer >= 0) bundle.putInt(NetworkResponsePerKey, networkResponsePer);
    if (latencyMillis >= 0) bundle.putLong(LatencyMillisKey, latencyMillis);
    if (creativeId != null) bundle.putString(CreativeIdKey, creativeId);
    bundle.putDouble(RevenueKey, revenue);
    logEvent("Ad_Loaded", bundle);
}

/**
 * The error text is cut to 99 characters by truncate before it enters the bundle.
 */
public static void reportAdFailed(AdFormat format, String adUnitId, String placement, String error, long failedDuration) {
    Bundle bundle = buildEventBundle(format, adUnitId, placement);
    if (error != null) bundle.putString(ErrorKey, truncate(error));
    bundle.putLong(FailedDurationKey, failedDuration);
    logEvent("Ad_Failed", bundle);
}

public static void reportCreditGotten(AdFormat format, String adUnitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, String creativeId, double revenue) {
    Bundle bundle = buildEventBundle(format, adUnitId, placement);
    if (size != null) bundle.putString(SizeKey, size);
    if (networkName != null) bundle.putString(NetworkNameKey, networkName);
    if (adjustName != null) bundle.putString(WaterfallNameKey, adjustName);
    if (networkResponsePer >= 0) bundle.putInt(NetworkResponsePerKey, networkResponsePer);
    if (creativeId != null) bundle.putString(CreativeIdKey, creativeId);
    bundle.putDouble(RevenueKey, revenue);
    logEvent("Ad_GottenCredit", bundle);
}

/**
 * Reports the smaller of the app and device available memory and names the side that set it; a tie
 * gives app_memory_limit. For example, app 200 and device 150 gives FreeMemory 150 with
 * device_memory_limit.
 */
public static void reportMemoryLimit(AdFormat format, String adUnitId, String placement) {
    Bundle bundle = buildEventBundle(format, adUnitId, placement);
    long appMem = DeviceInfo.getAppAvailableMemory();
    long deviceMem = DeviceInfo.getDeviceAvailableMemory();
    long freeMem = Math.min(appMem, deviceMem);
    String limitType = deviceMem < appMem ? "device_memory_limit" : "app_memory_limit";
    bundle.putLong(FreeMemoryKey, freeMem);
    bundle.putString(MemoryLimitTypeKey, limitType);
    // Ad_Memory_Limited is an immediate event, so it is sent whatever the remote event level is,
    // unless its format is banned.
    logEvent("Ad_Memory_Limited", bundle);
    AdLogger.error("Memory limit reached!\nadFormat:" + format + "\nadUnitId:" + adUnitId + "\nplacement:" + placement + "\nfreeMemory" + freeMem);
}

public static void reportAdShow(AdFormat format, String adUnitId, String placement, String limitation) {
    Bundle bundle = buildEventBundle(format, adUnitId, placement);
    if (limitation != null) bundle.putString(LimitationKey, limitation);
    // Ad_Show is immediate and bypasses the event level, but sendEvent still drops it for banned
    // formats.
    logEvent("Ad_Show", bundle);
}

public static void reportAdShowing(AdFormat format, String adUnitId, String placement, String networkName, String creativeId) {
    Bundle bundle = buildEventBundle(format, adUnitId, placement);
    if (networkName != null) bundle.putString(NetworkNameKey, networkName);
    if (creativeId != null) bundle.putString(CreativeIdKey, creativeId);
    // Ad_Showing is also immediate and takes the same path as Ad_Show.
    logEvent("Ad_Showing", bundle);
}

public static void reportAdShowFailed(AdFormat format, String adUnitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, String creativeId, String error, long failedDuration) {
    Bundle bundle = buildEventBundle(format, adUnitId, placement);
    if (size != null) bundle.putString(SizeKey, size);
    if (networkName != null) bundle.putString(NetworkNameKey, networkName);
    if (adjustName != null) bundle.putString(WaterfallNameKey, adjustName);
    if (networkResponsePer >= 0) bundle.putInt(NetworkResponsePerKey, networkResponsePer);
    if (creativeId != null) bundle.putString(CreativeIdKey, creativeId);
    if (error != null) bundle.putString(ErrorKey, truncate(error));
    bundle.putLong(FailedDurationKey, failedDuration);
    logEvent("Ad_Show_Failed", bundle);
}

public static void reportAdImpression(AdFormat format, String adUnitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue) {
    Bundle bundle = buildEventBundle(format, adUnitId, placement);
    if (size != null) bundle.putString(SizeKey, size);
    if (networkName != null) bundle.putString(NetworkNameKey, networkName);
    if (adjustName != null) bundle.putString(WaterfallNameKey, adjustName);
    if (networkResponsePer >= 0) bundle.putInt(NetworkResponsePerKey, networkResponsePer);
    if (latencyMillis >= 0) bundle.putLong(LatencyMillisKey, latencyMillis);
    if (creativeId != null) bundle.putString(CreativeIdKey, creativeId);
    bundle.putDouble(RevenueKey, revenue);
    logEvent("Ad_Impression", bundle);
}

public static void reportAdClick(AdFormat format, String adUnitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, String creativeId, double revenue) {
    Bundle bundle = buildEventBundle(format, adUnitId, placement);
    if (size != null) bundle.putString(SizeKey, size);
    if (networkName != null) bundle.putString(NetworkNameKey, networkName);
    if (adjustName != null) bundle.putString(WaterfallNameKey, adjustName);
    if (networkResponsePer >= 0) bundle.putInt(NetworkResponsePerKey, networkResponsePer);
    if (creativeId != null) bundle.putString(CreativeIdKey, creativeId);
    bundle.putDouble(RevenueKey, revenue);
    logEvent("Ad_Click", bundle);
}

public static void reportAdClose(AdFormat format, String adUnitId, String placement, String size, String networkName, String adjustName, int networkResponsePer, long latencyMillis, String creativeId, double revenue, long showingDuration) {
    Bundle bundle = buildEventBundle(format, adUnitId, placement);
    if (size != null) bundle.putString(SizeKey, size);
    if (networkName != null) bundle.putString(NetworkNameKey, networkName);
    if (adjustName != null) bundle.putString(WaterfallNameKey, adjustName);
    if (networkResponsePer >= 0) bundle.putInt(NetworkResponsePerKey, networkResponsePer);
    if (latencyMillis >= 0) bundle.putLong(LatencyMillisKey, latencyMillis);
    if (creativeId != null) bundle.putString(CreativeIdKey, creativeId);
    bundle.putDouble(RevenueKey, revenue);
    // ShowingDuration is stored as a double, although the argument is a long.
    bundle.putDouble(ShowingDurationKey, showingDuration);
    logEvent("Ad_Close", bundle);
}

/**
 * Unlike logEvent, this skips the level filter, the ban check and the frequency counter, and it
 * adds the current mediation and whether it is ready. getMediation must return non-null, because
 * name() is called on the result.
 */
@SuppressLint("VisibleForTests")
public static void logSdkEvent(String event, Bundle params) {
    if (params == null) params = new Bundle();
    Context context = OxConfig.appContext;
    OxAdSdkManager manager = OxAdSdkManager.INSTANCE;
    Mediation mediation = manager.getMediation();
    if (context != null) {
        params.putString(AppVersionKey, getAppVersion(context));
        params.putInt(NetworkTypeKey, getNetworkTypeCode(context));
        params.putInt(NetworkStateKey, getConnectionState(context));
    }
    params.putString("Mediation", mediation.name());
    params.putBoolean(IsMediationReady, manager.isMediationReady(mediation));
    // The context may be null here; the device fields are then missing, but the event is still
    // handed on.
    AnalyticsTracker.logEventSafe(context, event, params);
}

// Immediate events always go out; the rest only when allowed by the remote event level
public static void logEvent(String event, Bundle params) {
    if (EventNames.isImmediateEvent(event)) {
        sendEvent(event, params);
    } else {
        // Level 0 drops all non-immediate events. A level of at least n allows the events listed
        // for levels 1 through n, so level 2 sends both Ad_Loaded and the consent events, while
        // level 1 sends only the ad lifecycle events. A negative level sends nothing, because no
        // branch matches.
        int level = OxRemoteConfigHelper.getEventLevel();
        if (level == 0) return;
        if (level >= 1) {
            List<String> list1 = EventNames.eventsByLevel.get(1);
            if (list1 != null && list1.contains(event)) {
                sendEvent(event, params);
                return;
            }
        }
        if (level >= 2) {
            List<String> list2 = EventNames.eventsByLevel.get(2);
            if (list2 != null && list2.contains(event)) {
                sendEvent(event, params);
                return;
            }
        }
        if (level >= 3) {
            List<String> list3 = EventNames.eventsByLevel.get(3);
            if (list3 != null && list3.contains(event)) {
                // The level 3 list in EventNames is empty, so this branch never sends.
                sendEvent(event, params);
            }
        }
    }
}

/**
 * Custom events go out under their own name. Other types derive a name with type.from and go out
 * only when an Adjust token is configured for that name; otherwise a warning is logged.
 */
public static void handleCustomEvent(EventType type, String eventName, Bundle params) {
    try {
        if (type == EventType.Custom) {
            logEventToAll(eventName, params);
        } else {
            String name = type.from(eventName);
            if (!TextUtils.isEmpty((String) OxConfig.INSTANCE.getAdjustTokens().get(name))) {
                logEventToAll(name, params);
            } else {
                AdLogger.warn("The token of event " + name + " isn't provided." + "So it will not be tracked to Adjust");
            }
        }
    } catch (Throwable throwable) {
        AdLogger.error(new StringBuilder("handlerCustomEvent Value error\uff0c Value \uff1a").append(eventName).append("\n")
                .append(throwable.getMessage()).toString());
        // On any throwable the original event name is still sent to both sinks, with the exception
        // message added under Error.
        if (params == null) params = new Bundle();
        params.putString("Error", throwable.getMessage());
        logEventToAll(eventName, params);
    }
}

@SuppressLint("VisibleForTests")
public static void logEventToAll(String event, Bundle params) {
    if (params == null) params = new Bundle();
    AnalyticsTracker.logEventSafe(OxConfig.appContext, event, params);
    AdjustPluginBridge.getInstance().trackEvent(event, params);
}

/**
 * Banned formats are dropped before any sink sees them; otherwise the event goes to the tracker,
 * then to the frequency counter and the registered callback.
 */
public static void sendEvent(String event, Bundle params) {
    if (isBundleBanned(params)) return;
    AnalyticsTracker.logEventSafe(OxConfig.appContext, event, params);
    trackCountedEvent(event, params);
}


/**
 * Counts the event only if it is an LTV tier name, then forwards it to EventTracker, which does
 * nothing when no callback is set.
 */
public static void trackCountedEvent(String event, Bundle params) {
    incrementFrequency(event);
    EventTracker.instance.trackEvent(event, params);
}

/**
 * On API 23 and later the active network's capabilities decide. When they are unavailable, or on
 * older versions, the method checks whether an interface named tun0 is up. Any exception yields
 * false.
 */
public static boolean hasVpn(Context context) {
    try {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps != null) {
                return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
        }
        ArrayList<String> interfaces = new ArrayList<>();
        try {
            List<NetworkInterface> interfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface netInterface : interfaceList) {
                if (netInterface.isUp()) {
                    interfaces.add(netInterface.getName());
                }
            }
        } catch (Exception ignored) { }
        return interfaces.contains("tun0");
    } catch (Exception ignored) {
        return false;
    }
}
}
