package com.adsdk.android.ads.events;

/**
 * Kinds of app events passed to OxAdSdk.trackCustomEvent. Custom events keep the name given.
 */
public enum EventType {
    Custom("");

    private final String prefix;

    EventType(String prefix) {
        this.prefix = prefix;
    }

    /** The event name under which an event of this type is tracked. */
    public String from(String eventName) {
        return prefix + eventName;
    }
}
