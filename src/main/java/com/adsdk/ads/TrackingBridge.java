/*
 * Forwards analytics events to an optional plugin class found by reflection, so the plugin does
 * not have to be on the classpath.
 */
package com.adsdk.ads;

import android.content.Context;
import android.os.Bundle;

import com.adsdk.android.ads.config.OxConfig;

import java.lang.reflect.InvocationTargetException;

public class TrackingBridge {
    public static volatile TrackingBridge instance;

    public Class<?> pluginClass;

    /**
     * The lookup happens once. If the class is absent, pluginClass stays null and every sendEvent
     * call returns immediately.
     */
    public TrackingBridge() {
        try {
            Class<?> clazz = Class.forName("com.adsdk.oxtaplugin.OxTAPlugin");
            this.pluginClass = clazz;
        } catch (ClassNotFoundException e2) {
            AdLogger.debug("OxTAPlugin not found");
        }
    }

    public static TrackingBridge getInstance() {
        if (instance == null) {
            synchronized (TrackingBridge.class) {
                if (instance == null) {
                    instance = new TrackingBridge();
                }
            }
        }
        return instance;
    }

    public void sendEvent(String event, Bundle bundle) {
        Class<?> clazz = this.pluginClass;
        if (clazz == null)
            return;

        try {
            // get(null) reads the static INSTANCE field. trackEvent(Context, String, Bundle) is
            // then invoked on that object with the application context. The listed reflection
            // failures are logged, not rethrown.
            Object obj = this.pluginClass.getField("INSTANCE").get(null);
            this.pluginClass.getDeclaredMethod("trackEvent", Context.class, String.class, Bundle.class)
                    .invoke(obj, OxConfig.appContext, event, bundle);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            AdLogger.error("Internal error in OxTAPlugin:" + e);
        }
    }
}
