package com.adsdk.android.ads.config;

/**
 * Mediation platforms; the int value is the one written in ad_sdk_config and in preferences.
 */
public enum Mediation {
    MAX(1),
    ADMOB(2);

    public static final Companion Companion = new Companion();

    private final int value;

    Mediation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Null when no constant has this value. */
    public static Mediation valueOf(int value) {
        for (Mediation mediation : values()) {
            if (mediation.value == value) return mediation;
        }
        return null;
    }

    public static boolean contains(int value) {
        return valueOf(value) != null;
    }

    public static final class Companion {
        public Mediation valueOf(int value) {
            return Mediation.valueOf(value);
        }

        public boolean contains(int value) {
            return Mediation.contains(value);
        }
    }
}
