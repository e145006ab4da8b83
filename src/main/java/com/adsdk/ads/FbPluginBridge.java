/*
 * Forwards events through reflection to an optional plugin class that is looked up by name. A
 * lazily created singleton looks the class up once in its constructor. If the class is absent,
 * pluginClass stays null and sendEvent returns at once.
 */
package com.adsdk.ads;

import android.content.Context;
import android.os.Bundle;

import com.adsdk.android.ads.config.OxConfig;

import java.lang.reflect.InvocationTargetException;

public class FbPluginBridge {

    public static volatile FbPluginBridge instance;

    public static FbPluginBridge getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to any
        // thread that reads it as non-null.
        if (instance == null) {
            synchronized (FbPluginBridge.class) {
                if (instance == null) {
                    instance = new FbPluginBridge();
                }
            }
        }
        return instance;
    }

    // The plugin is optional and is only reached through reflection.
    public Class<?> pluginClass;

    public FbPluginBridge() {
        try {
            pluginClass = Class.forName("com.adsdk.oxfbplugin.OxFBPlugin");
        } catch (ClassNotFoundException e) {
            AdLogger.debug("OxFBPlugin not found");
        }
    }

    public void sendEvent(String eventName, Bundle params) {
        if (pluginClass == null) {
            return;
        }
        try {
            // get(null) reads a static field. A missing field or method, blocked access, or an
            // exception thrown inside trackEvent (wrapped as InvocationTargetException) is only
            // logged and never rethrown.
            Object instance = pluginClass.getField("INSTANCE").get(null);

            pluginClass.getDeclaredMethod("trackEvent", Context.class, String.class, Bundle.class)
                    .invoke(instance, OxConfig.appContext, eventName, params);

        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            AdLogger.error("Internal error in OxFBPlugin");
        }
    }
}
