/*
 * Builds ad-targeting keywords from the install channel and campaign, a daily level, a depth-user
 * flag, new-user status and lifetime ad value. It keeps the first four as one JSON string in a
 * private SharedPreferences file. init loads the stored values once and checks whether the Adjust
 * classes are present. onMediationChanged, for MAX with an app context set, refreshes channel and
 * campaign, resets the daily level on a new day, then assembles the list. Setters that change a
 * value call saveKeywords, which needs OxConfig.appContext, and each keyword kind is gated by a
 * bit of a remote-config mask.
 */
package com.adsdk.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.OxConfig;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLovinKeywords {
    /**
     * Singleton slot for getInstance; it is volatile so the double-checked lock there publishes a
     * fully built object.
     */
    public static volatile AppLovinKeywords instance;
    /**
     * Guard that makes init run its loading only once; it is set after loading finishes.
     */
    public boolean initialized;
    /**
     * Stays false until detectAdjust finds the Adjust classes, and every Adjust call below checks
     * it first.
     */
    public boolean adjustAvailable = false;
    public String channel = null;
    public String campaign = null;
    public boolean depthUser = false;
    /**
     * Levels 0, 1 and 2 map to the UserGroup values in applyKeywords, and any other value yields
     * "unknown".
     */
    public int dailyLevel = 0;

    // Replaces every character that is not an ASCII letter or digit with '_'
    public final String sanitize(String value) {
        // Null or empty input is returned unchanged, and the result always has the input's length,
        // e.g. "my-camp 1" becomes "my_camp_1".
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        char[] chars = new char[value.length()];
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch >= 'a' && ch <= 'z') {
                chars[i] = ch;
            } else if (ch >= 'A' && ch <= 'Z') {
                chars[i] = ch;
            } else if (ch >= '0' && ch <= '9') {
                chars[i] = ch;
            } else {
                chars[i] = '_';
            }
        }
        return new String(chars);
    }

    /**
     * Maps null or empty to "unknown", so channel and campaign are never left empty after
     * refreshAdjustAttribution.
     */
    public final String orUnknown(String value) {
        return TextUtils.isEmpty(value) ? "unknown" : value;
    }

    /**
     * Class.forName only probes for the class, and this must run before any method that checks
     * adjustAvailable, or they stay no-ops.
     */
    public final void detectAdjust() {
        try {
            Class.forName("com.adjust.sdk.Adjust");
            adjustAvailable = true;
        } catch (ClassNotFoundException e) {
            adjustAvailable = false;
            AdLogger.debug("Adjust sdk not included");
        }
    }

    /**
     * Returns quietly when Adjust is absent, has no attribution yet, or no app context is set;
     * otherwise it forwards the Adjust id to Firebase.
     */
    public void sendAdjustAttribution() {
        if (!adjustAvailable) {
            return;
        }
        AdjustAttribution attribution = Adjust.getDefaultInstance().getAttribution();
        if (attribution == null) {
            return;
        }
        Context context = OxConfig.appContext;
        if (context == null) {
            return;
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        sendAdjustId(attribution.adid, analytics);
    }

    /**
     * A second call does nothing, even with a different context, because initialized is already
     * true.
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("OxSDK_keywords_and_user_properties", Context.MODE_PRIVATE);
        detectAdjust();
        loadKeywords(sharedPreferences);
        initialized = true;
    }

    /**
     * Writes to storage only when the level actually changes, so repeated equal values cause no
     * disk write.
     */
    public void setDailyLevel(int level) {
        if (level == dailyLevel) {
            return;
        }
        dailyLevel = level;
        saveKeywords();
    }

    /**
     * Stores the revenue string as given under the Firebase user property "lt_ad_value".
     */
    public void setLtvUserProperty(Context context, String adRevenue) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        analytics.setUserProperty("lt_ad_value", adRevenue);
    }

    /**
     * A negative level from EventTracker counts as not new. Otherwise a level at or below the
     * remote threshold counts as new, e.g. 3 or 7 against a threshold of 7.
     */
    public final boolean isNewUser() {
        int level = EventTracker.instance.getLevel();
        if (level < 0) {
            return false;
        } else {
            return level <= OxRemoteConfigHelper.getDaysOfNewUser();
        }
    }

    // Resets the daily level once per day; returns true when a new day started
    public final boolean resetDailyIfNeeded(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("OxSDK_keywords_and_user_properties", Context.MODE_PRIVATE);
        long lastTimeStamp = sharedPreferences.getLong("last_load_timestamp", 0);
        // Whole days since the epoch in UTC, e.g. 172800000 ms gives day 2; on first use the
        // stored 0 differs from today, so the method returns true.
        long timestamp = System.currentTimeMillis() / 1000 / 60 / 60 / 24;
        if (lastTimeStamp == timestamp) {
            return false;
        }
        // The level is reset before the new day is stored, and setDailyLevel persists it only if
        // it was not already 0.
        setDailyLevel(0);
        sharedPreferences.edit().putLong("last_load_timestamp", timestamp).apply();
        return true;
    }

    /**
     * changedDay comes from resetDailyIfNeeded, and with level 0 it turns the group into "Medium"
     * rather than "Low" for the first build of a day.
     */
    public final void applyKeywords(Context context, boolean changedDay) {
        List<String> keywords = OxRemoteConfigHelper.getKeywords();
        if (!TextUtils.isEmpty(channel) && isKeywordAllowed(1)) {
            keywords.add("channel:" + getChannel());
        }
        if (!TextUtils.isEmpty(campaign) && isKeywordAllowed(2)) {
            keywords.add("campaign:" + getCampaign());
        }
        if (isKeywordAllowed(4)) {
            String userGroup;
            switch (dailyLevel) {
                case 2:
                    userGroup = "High";
                    break;
                case 1:
                    userGroup = "Medium";
                    break;
                case 0:
                    if (changedDay) {
                        userGroup = "Medium";
                    } else {
                        userGroup = "Low";
                    }
                    break;
                default:
                    userGroup = "unknown";
                    break;
            }
            keywords.add("UserGroup:" + userGroup);
        }
        if (depthUser && isKeywordAllowed(8)) {
            keywords.add("DepthUser:true");
        }
        if (isKeywordAllowed(32)) {
            if (isNewUser()) {
                keywords.add("is_new_user:true");
            }
        }
        if (isKeywordAllowed(16)) {
            double ltv = AdValueCalculator.getLtAdValue();
            double mediumLtv = OxRemoteConfigHelper.getAdLtvMedium();
            double highLtv = OxRemoteConfigHelper.getAdLtvHigh();
            // If the remote thresholds are not strictly increasing, the LTV keyword is left out
            // entirely.
            if (mediumLtv >= highLtv) {
                AdLogger.warn("High ltv should be bigger than medium ltv");
            } else {
                // With medium 0.5 and high 2.0, an ltv of 1.2 gives LTV_Medium, 0.5 itself gives
                // LTV_Medium, and 2.0 gives LTV_High.
                if (ltv < mediumLtv) {
                    keywords.add("LTV:LTV_Low");
                } else if (ltv < highLtv) {
                    keywords.add("LTV:LTV_Medium");
                } else {
                    keywords.add("LTV:LTV_High");
                }
            }
        }
        // AppLovin 13 has no keyword targeting any more, so the keywords are only logged.
        AdLogger.debug("Applovin Keywords:" + keywords);
    }

    /**
     * Every bit of keywordType must be set in the mask, e.g. mask 13 (1+4+8) allows channel,
     * UserGroup and DepthUser but not campaign (2) or LTV (16).
     */
    public final boolean isKeywordAllowed(int keywordType) {
        return (OxRemoteConfigHelper.getAllowedKeywordType() & keywordType) == keywordType;
    }

    /**
     * Only MAX triggers work. Attribution is refreshed before the list is built so channel and
     * campaign are current, and the day check runs first so its result can be passed on.
     */
    public void onMediationChanged(Mediation mediation) {
        Context context = OxConfig.appContext;
        if (context == null) {
            return;
        }
        if (mediation != Mediation.MAX) {
            return;
        }
        refreshAdjustAttribution();
        applyKeywords(context, resetDailyIfNeeded(context));
    }

    /**
     * An empty or null Adjust id is not sent, so Firebase keeps any earlier value.
     */
    public final void sendAdjustId(String adid, FirebaseAnalytics analytics) {
        if (TextUtils.isEmpty(adid)) {
            return;
        }
        analytics.setUserProperty("adjust_id", adid);
    }

    public void setDepthUser(boolean depthUser) {
        if (this.depthUser == depthUser) {
            return;
        }
        this.depthUser = depthUser;
        saveKeywords();
    }

    /**
     * Double-checked locking: the unsynchronized check avoids the lock once the instance exists,
     * and the inner check stops two threads from creating two.
     */
    public static AppLovinKeywords getInstance() {
        if (instance == null) {
            synchronized (AppLovinKeywords.class) {
                if (instance == null) {
                    instance = new AppLovinKeywords();
                }
            }
        }
        return instance;
    }

    /**
     * The stored campaign stays raw, and sanitizing happens on every read.
     */
    public String getCampaign() {
        return sanitize(campaign);
    }

    public String getChannel() {
        return sanitize(channel);
    }

    /**
     * Keys that are absent keep their current values. A JSON error after some keys were read
     * leaves those earlier fields already assigned.
     */
    public final void loadKeywords(SharedPreferences sharedPreferences) {
        String keywordsJson = sharedPreferences.getString("keywords_json", null);
        if (TextUtils.isEmpty(keywordsJson)) {
            return;
        }
        AdLogger.debug("Applovin Keywords Initialize:" + keywordsJson);
        try {
            JSONObject jsonObject = new JSONObject(keywordsJson);
            if (jsonObject.has("channel")) {
                channel = jsonObject.getString("channel");
            }
            if (jsonObject.has("campaign")) {
                campaign = jsonObject.getString("campaign");
            }
            if (jsonObject.has("daily_level")) {
                dailyLevel = jsonObject.getInt("daily_level");
            }
            // The depth flag is stored under "deep_user", the same key saveKeywords writes.
            if (jsonObject.has("deep_user")) {
                depthUser = jsonObject.getBoolean("deep_user");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without an app context the change stays in memory only and is lost on restart.
     */
    public final void saveKeywords() {
        Context context = OxConfig.appContext;
        if (context == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json drops a key whose value is null, so a null channel or campaign is omitted,
            // and loadKeywords then keeps its null default.
            jsonObject.put("channel", channel);
            jsonObject.put("campaign", campaign);
            jsonObject.put("daily_level", dailyLevel);
            jsonObject.put("deep_user", depthUser);
            String keywordsString = jsonObject.toString();
            SharedPreferences sharedPreferences = context.getSharedPreferences("OxSDK_keywords_and_user_properties", Context.MODE_PRIVATE);
            sharedPreferences.edit().putString("keywords_json", keywordsString).apply();
            AdLogger.debug("Applovin Keywords Changing:" + keywordsString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A remote UAC campaign other than empty or "default_campaign" wins and sets the source to
     * "google". Otherwise Adjust's network and campaign are used, and with neither both become
     * "unknown".
     */
    public final void refreshAdjustAttribution() {
        if (!adjustAvailable) {
            return;
        }
        String source = null;
        // This local shadows the field, which is why the field is written as this.campaign below.
        String campaign = null;
        String uacCampaign = OxRemoteConfigHelper.getUacCampaign();
        if (!TextUtils.isEmpty(uacCampaign) && !TextUtils.equals(uacCampaign, "default_campaign")) {
            source = "google";
            campaign = uacCampaign;
        } else if (Adjust.getDefaultInstance().getAttribution() != null) {
            source = Adjust.getDefaultInstance().getAttribution().network;
            campaign = Adjust.getDefaultInstance().getAttribution().campaign;
        }
        // Saving is skipped when the normalized values match the stored ones, avoiding a write on
        // every mediation change.
        if (TextUtils.equals(orUnknown(source), this.channel) && TextUtils.equals(orUnknown(campaign), this.campaign)) {
            return;
        }
        channel = orUnknown(source);
        this.campaign = orUnknown(campaign);
        saveKeywords();
    }
}
