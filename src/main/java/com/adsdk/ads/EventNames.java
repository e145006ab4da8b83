/*
 * Static tables of event names that drive AdAnalytics routing. Immediate events bypass the remote
 * level, eventsByLevel maps levels 1 to 3 to the events each allows, and ltvTiers lists the names
 * whose sends are counted. getLtvTierName maps tiers 1 to 6 to names that must match ltvTiers
 * exactly, or getEventFrequency rejects them.
 */
package com.adsdk.ads;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventNames {
public static final List<String> immediateEvents;
public static final List<String> level1Events;
public static final List<String> level2Events;
public static final List<String> level3Events;
public static final Map<Integer, List<String>> eventsByLevel;
public static final List<String> ltvTiers;

/**
 * Tiers outside 1 to 6, including 0 and negative values, return null.
 */
public static String getLtvTierName(int tier){
    switch(tier){
        case 1: return "AdLTV_OneDay_Top10Percent";
        case 2: return "AdLTV_OneDay_Top20Percent";
        case 3: return "AdLTV_OneDay_Top30Percent";
        case 4: return "AdLTV_OneDay_Top40Percent";
        case 5: return "AdLTV_OneDay_Top50Percent";
        case 6: return "AdLTV_OneDay_Top60Percent";
        default: return null;
    }
}

public static boolean isImmediateEvent(String event){
    return immediateEvents.contains(event);
}

static {
    String[] immediate = new String[3];
    immediate[0] = "Ad_Memory_Limited";
    immediate[1] = "Ad_Show";
    immediate[2] = "Ad_Showing";
    // Arrays.asList returns a fixed-size list backed by the array, so add or remove on these lists
    // throws.
    immediateEvents = Arrays.asList(immediate);

    String[] level1 = new String[8];
    level1[0] = "Ad_Request";
    level1[1] = "Ad_Loaded";
    level1[2] = "Ad_Failed";
    level1[3] = "Ad_Impression";
    level1[4] = "Ad_Show_Failed";
    level1[5] = "Ad_Click";
    level1[6] = "Ad_Close";
    level1[7] = "Ad_GottenCredit";
    level1Events = Arrays.asList(level1);

    String[] level2 = new String[8];
    level2[0] = "show_sdk_consent_privacy";
    level2[1] = "click_sdk_consent_back_key";
    level2[2] = "click_sdk_consent_save_accept";
    level2[3] = "click_sdk_consent_save_reject";
    level2[4] = "click_sdk_consent_more";
    level2[5] = "consent_gdpr_yes";
    level2[6] = "consent_gdpr_no";
    level2[7] = "show_sdk_consent_option";
    level2Events = Arrays.asList(level2);

    // Level 3 holds no events, so raising the remote level above 2 sends nothing extra.
    level3Events = Collections.emptyList();

    // The keys must stay 1, 2 and 3, because logEvent fetches exactly those.
    eventsByLevel = new HashMap<>(3);
    eventsByLevel.put(1, level1Events);
    eventsByLevel.put(2, level2Events);
    eventsByLevel.put(3, level3Events);

    String[] ltv = new String[6];
    ltv[0] = "AdLTV_OneDay_Top10Percent";
    ltv[1] = "AdLTV_OneDay_Top20Percent";
    ltv[2] = "AdLTV_OneDay_Top30Percent";
    ltv[3] = "AdLTV_OneDay_Top40Percent";
    ltv[4] = "AdLTV_OneDay_Top50Percent";
    ltv[5] = "AdLTV_OneDay_Top60Percent";
    ltvTiers = Arrays.asList(ltv);
}
}
