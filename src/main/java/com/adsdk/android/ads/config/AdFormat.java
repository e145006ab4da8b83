package com.adsdk.android.ads.config;

/**
 * Ad formats; the int value is the "format" of an ad unit in ad_sdk_config.
 */
public enum AdFormat {
    BANNER(1),
    MREC(2),
    INTERSTITIAL(3),
    REWARDED(4),
    NATIVE(5),
    OPEN_ADS(6);

    private final int value;

    AdFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Null when no constant has this value. */
    public static AdFormat valueOf(int value) {
        for (AdFormat format : values()) {
            if (format.value == value) return format;
        }
        return null;
    }

    public static boolean contains(int value) {
        return valueOf(value) != null;
    }
}
