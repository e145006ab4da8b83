package com.adsdk.android.ads.gdpr;

/**
 * Which consent tool asks the user: Google's UMP form or the SDK's own dialog (MAX).
 */
public enum GDPRTool {
    GOOGLE_UMP(1),
    MAX(2);

    public static final Companion Companion = new Companion();

    private final int value;

    GDPRTool(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static final class Companion {
        public boolean isValidValue(int value) {
            return fromValue(value) != null;
        }

        /** Null when no tool has this value. */
        public GDPRTool fromValue(int value) {
            for (GDPRTool tool : values()) {
                if (tool.value == value) return tool;
            }
            return null;
        }
    }
}
