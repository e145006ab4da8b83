package com.adsdk.android.ads.util;

import android.text.TextUtils;

import com.adsdk.ads.AdLogger;
import com.adsdk.ads.GdprPreferences;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;
import com.adsdk.android.ads.gdpr.GDPRTool;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's switches in Firebase Remote Config. A key the remote side has not set falls back to
 * the ad config's remote_config_defaults, then to the default given here, which leaves the SDK
 * as it works without remote config: no memory limit, level-1 events, nothing banned, no extra
 * keywords and no forced mediation.
 */
public final class OxRemoteConfigHelper {

    private static final String KEY_FORCE_SWITCH_MEDIATION = "ox_force_switch_mediation";
    private static final String KEY_MEDIATION = "ox_mediation";
    private static final String KEY_GDPR_TOOL = "ox_gdpr_tool";
    private static final String KEY_EVENT_LEVEL = "ox_event_level";
    private static final String KEY_BANNED_EVENTS = "ox_banned_events";
    private static final String KEY_KEYWORDS = "ox_keywords";
    private static final String KEY_ALLOWED_KEYWORD_TYPE = "ox_allowed_keyword_type";
    private static final String KEY_AD_LTV_MEDIUM = "ox_ad_ltv_medium";
    private static final String KEY_AD_LTV_HIGH = "ox_ad_ltv_high";
    private static final String KEY_DAYS_OF_NEW_USER = "ox_days_of_new_user";
    private static final String KEY_DEPTH_USER_LEVEL = "ox_depth_user_level";
    private static final String KEY_UAC_CAMPAIGN = "ox_uac_campaign";
    private static final String KEY_MEMORY_LIMIT_SUFFIX = "_memory_limit_mb";

    private OxRemoteConfigHelper() {
    }

    /**
     * The remote value, or null when the remote side has not set the key or Firebase is not
     * set up in this process.
     */
    private static FirebaseRemoteConfigValue remoteValue(String key) {
        try {
            FirebaseRemoteConfigValue value = FirebaseRemoteConfig.getInstance().getValue(key);
            if (value.getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
                return value;
            }
        } catch (Exception e) {
            AdLogger.warn("Remote config value " + key + " not available: " + e.getMessage());
        }
        return null;
    }

    private static Object configDefault(String key) {
        return OxConfig.INSTANCE.getRemoteConfigDefaults().get(key);
    }

    private static long getLong(String key, long def) {
        FirebaseRemoteConfigValue value = remoteValue(key);
        try {
            if (value != null) return value.asLong();
        } catch (IllegalArgumentException e) {
            AdLogger.warn("Remote config value " + key + " is not a number");
        }
        Object configured = configDefault(key);
        return configured instanceof Number ? ((Number) configured).longValue() : def;
    }

    private static boolean getBoolean(String key, boolean def) {
        FirebaseRemoteConfigValue value = remoteValue(key);
        try {
            if (value != null) return value.asBoolean();
        } catch (IllegalArgumentException e) {
            AdLogger.warn("Remote config value " + key + " is not a boolean");
        }
        Object configured = configDefault(key);
        return configured instanceof Boolean ? (Boolean) configured : def;
    }

    private static String getString(String key, String def) {
        FirebaseRemoteConfigValue value = remoteValue(key);
        if (value != null) return value.asString();
        Object configured = configDefault(key);
        return configured != null ? configured.toString() : def;
    }

    public static Double getDouble(String key, Double def) {
        FirebaseRemoteConfigValue value = remoteValue(key);
        try {
            if (value != null) return value.asDouble();
        } catch (IllegalArgumentException e) {
            AdLogger.warn("Remote config value " + key + " is not a number");
        }
        Object configured = configDefault(key);
        return configured instanceof Number ? ((Number) configured).doubleValue() : def;
    }

    /**
     * True when the app already uses at least the remote memory limit for this format (in MB);
     * a loaded ad is then released. 0 means no limit.
     */
    public static boolean isMemoryLimitReached(AdFormat format) {
        long limitMb = getLong("ox_" + format.name().toLowerCase() + KEY_MEMORY_LIMIT_SUFFIX, 0);
        if (limitMb <= 0) return false;
        Runtime runtime = Runtime.getRuntime();
        long usedMb = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
        return usedMb >= limitMb;
    }

    /** When true, every ad unit uses the app-level mediation. */
    public static boolean isForceSwitchMediation() {
        return getBoolean(KEY_FORCE_SWITCH_MEDIATION, false);
    }

    /** The mediation chosen remotely, or null to keep the current one. */
    public static Mediation getMediation() {
        return Mediation.valueOf((int) getLong(KEY_MEDIATION, -1));
    }

    /** Stores the remotely chosen GDPR tool for the next consent check; an unknown value is ignored. */
    public static void saveGdprTool() {
        int value = (int) getLong(KEY_GDPR_TOOL, -1);
        if (GDPRTool.Companion.isValidValue(value)) {
            GdprPreferences.INSTANCE.setGdprTool(GDPRTool.Companion.fromValue(value));
        }
    }

    /** 0 logs no leveled event; 1 to 3 log the events of that level and below. */
    public static int getEventLevel() {
        return (int) getLong(KEY_EVENT_LEVEL, 1);
    }

    /** Banned formats as bits: 1 banner, 2 MREC, 4 interstitial, 8 rewarded. */
    public static boolean isEventsBanned(int formatBit) {
        return (getLong(KEY_BANNED_EVENTS, 0) & formatBit) != 0;
    }

    /** The remote base keywords, comma-separated remotely; a new list the caller may extend. */
    public static List<String> getKeywords() {
        List<String> keywords = new ArrayList<>();
        String value = getString(KEY_KEYWORDS, "");
        for (String keyword : value.split(",")) {
            if (!TextUtils.isEmpty(keyword.trim())) {
                keywords.add(keyword.trim());
            }
        }
        return keywords;
    }

    /** Keyword kinds allowed, as bits (see AppLovinKeywords.applyKeywords). */
    public static int getAllowedKeywordType() {
        return (int) getLong(KEY_ALLOWED_KEYWORD_TYPE, 0);
    }

    public static double getAdLtvMedium() {
        return getDouble(KEY_AD_LTV_MEDIUM, 0.0);
    }

    public static double getAdLtvHigh() {
        return getDouble(KEY_AD_LTV_HIGH, 0.0);
    }

    /** Users up to this many days since install count as new. */
    public static int getDaysOfNewUser() {
        return (int) getLong(KEY_DAYS_OF_NEW_USER, 0);
    }

    /** The core level from which a user counts as a depth user; by default nobody does. */
    public static int getDepthUserLevel() {
        return (int) getLong(KEY_DEPTH_USER_LEVEL, Integer.MAX_VALUE);
    }

    /** "default_campaign" when no campaign is set. */
    public static String getUacCampaign() {
        return getString(KEY_UAC_CAMPAIGN, "default_campaign");
    }
}
