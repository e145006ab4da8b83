/*
 * Links the SDK to an optional Discovery plugin that is found by class name at runtime, with calls
 * going in both directions. The constructor is reached once through getInstance and registers a
 * dynamic proxy of the plugin's Callback interface. That proxy's ReflectiveProxyHandler answers
 * remote-config lookups and fans the events the plugin tracks out to FbPluginBridge,
 * AdjustPluginBridge, TrackingBridge and AdAnalytics. The two report methods go the other way,
 * passing MAX and AdMob impression revenue to the plugin's log methods with OxConfig.appContext
 * added as the first argument. Without the plugin class, pluginClass stays null and both report
 * methods return at once.
 */
package com.adsdk.ads;

import android.content.Context;
import android.os.Bundle;

import com.adsdk.android.ads.config.OxConfig;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

// 通过反射调用OxDiscoveryPlugin
public class DiscoveryPluginBridge {

    /**
     * Null only when the plugin class lookup fails, and the report methods use it as their guard.
     */
    public Class<?> pluginClass;

    /**
     * Declared volatile for the double-checked locking in getInstance, so the unlocked read sees a
     * fully constructed bridge.
     */
    public volatile static DiscoveryPluginBridge instance;

    public static DiscoveryPluginBridge getInstance() {
        if (instance == null) {
            synchronized (DiscoveryPluginBridge.class) {
                // Checked again inside the lock so that concurrent first calls construct only one
                // bridge.
                if (instance == null) {
                    instance = new DiscoveryPluginBridge();
                }
            }
        }
        return instance;
    }

    public DiscoveryPluginBridge() {
        try {
            // Assigned before any reflective step, so pluginClass is non-null even when the
            // callback wiring below fails.
            // The optional plugin is looked up by name like the other bridges; without it nothing
            // is wired.
            pluginClass = Class.forName("com.adsdk.oxdiscoveryplugin.OxDiscoveryPlugin");
            Class<?> callbackClass = Class.forName("com.adsdk.oxdiscoveryplugin.Callback");
            Object callbackProxy = Proxy.newProxyInstance(
                    callbackClass.getClassLoader(),
                    new Class[]{callbackClass},
                    new ReflectiveProxyHandler(this));
            Object instance = pluginClass.getField("INSTANCE").get(null);
            pluginClass.getMethod("setCallback", callbackClass).invoke(instance, callbackProxy);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | NoSuchMethodException |
                 InvocationTargetException e) {
            AdLogger.debug("OxDiscoveryPlugin not found：" + e);
        }
    }

    public void reportMaxImpressionRevenue(String unitId, double value, String precision, String adFormat, String
            gidAdNetwork, String estimated, String currency, String networkName0, String networkName, int revenuePrecision) {
        if (pluginClass == null) return;
        try {
            Object instance = pluginClass.getField("INSTANCE").get(null);
            // The lookup must match all eleven parameter types exactly, including the primitive
            // double and int. The ten caller arguments keep their order after the prepended
            // context.
            Method method = pluginClass.getDeclaredMethod("logMaxImpressionRevenue", Context.class, String.class, double.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class);
            method.invoke(instance, OxConfig.appContext, unitId, value, precision, adFormat, gidAdNetwork, estimated, currency, networkName0, networkName, revenuePrecision);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            AdLogger.error("Internal error in OxDiscoveryPlugin：" + e);
        }
    }

    public void reportAdmobImpressionRevenue(String unitId, String adFormat, String adNetwork0, String
            adNetwork, long value, int precision, int gidAdNetwork) {
        if (pluginClass == null) return;
        try {
            Object instance = pluginClass.getField("INSTANCE").get(null);
            // The lookup uses eight parameter types, with the revenue as a primitive long. The
            // boxed Long and Integer arguments given to invoke are unboxed to match them.
            Method method = pluginClass.getDeclaredMethod("logAdmobImpressionRevenue", Context.class, String.class, String.class, String.class, String.class, long.class, int.class, int.class);
            method.invoke(instance, OxConfig.appContext, unitId, adFormat, adNetwork0, adNetwork, value, precision, gidAdNetwork);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            AdLogger.error("Internal error in OxDiscoveryPlugin:" + e);
        }

    }

    static class ReflectiveProxyHandler implements InvocationHandler {

        private final DiscoveryPluginBridge instance;

        ReflectiveProxyHandler(DiscoveryPluginBridge instance) {
            this.instance = instance;
        }

        /**
         * Dispatch is by name only and casts args without checks, so the plugin must pass (String,
         * Double), (String, Bundle) or a single int where each case expects them, or a
         * ClassCastException goes back to the plugin. Event callbacks and unknown names fall
         * through to return null.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            switch (name) {
                case "getRcDouble":
                    return getRcDouble((String) args[0], (Double) args[1]);
                case "onEventTracked":
                    String eventName = (String) args[0];
                    Bundle bundle = (Bundle) args[1];
                    onEventTracked(eventName, bundle);
                    break;
                case "onEventTrackedRevenue":
                    eventName = (String) args[0];
                    bundle = (Bundle) args[1];
                    onEventTrackedRevenue(eventName, bundle);
                    break;
                case "onBeforeTrackingEvent":
                    onBeforeTrackingEvent();
                    break;
                case "onDailyLevelChanged":
                    // args[0] arrives boxed as an Integer and the cast unboxes it.
                    int level = (int) args[0];
                    onDailyLevelChanged(level);
                    break;
                case "toString":
                    return instance.toString();
                case "hashCode":
                    return instance.hashCode();
                case "equals":
                    return instance.equals(args[0]);
            }
            return null;
        }

        // 获取远程配置中参数
        private Double getRcDouble(String name, Double def) {
            // def is handed to OxRemoteConfigHelper as the default value for name.
            return OxRemoteConfigHelper.getDouble(name, def);
        }

        /**
         * Each tracked event goes, in this order, to FbPluginBridge, AdjustPluginBridge and
         * TrackingBridge and then to the counted-event analytics. All of them receive the same
         * Bundle reference.
         */
        private void onEventTracked(String eventName, Bundle params) {
            FbPluginBridge.getInstance().sendEvent(eventName, params);
            AdjustPluginBridge.getInstance().trackEvent(eventName, params);
            TrackingBridge.getInstance().sendEvent(eventName, params);
            AdAnalytics.trackCountedEvent(eventName, params);
        }

        /**
         * Revenue events are sent to Adjust only.
         */
        private void onEventTrackedRevenue(String eventName, Bundle params) {
            AdjustPluginBridge.getInstance().trackAdRevenue(eventName, params);
        }

        /**
         * When the plugin calls onBeforeTrackingEvent, Adjust attribution is sent through
         * AppLovinKeywords.
         */
        private void onBeforeTrackingEvent() {
            AppLovinKeywords.getInstance().sendAdjustAttribution();
        }

        /**
         * Only levels 1 and 2 reach setDailyLevel, and any other value, such as 0 or 3, is
         * ignored.
         */
        private void onDailyLevelChanged(int level) {
            if (level == 1) {
                AppLovinKeywords.getInstance().setDailyLevel(1);
            } else if (level == 2) {
                AppLovinKeywords.getInstance().setDailyLevel(2);
            }
        }
    }
}
