/*
 * Connects the SDK to an optional Adjust plugin that is found by class name at runtime, so nothing
 * here compiles against it. The constructor runs once through getInstance. It resolves the plugin
 * class, wraps ReflectiveProxyHandler in a dynamic proxy of the plugin's Callback interface and
 * registers that proxy through the plugin singleton's setCallback, which lets the plugin pull
 * Adjust tokens from OxConfig. trackEvent and trackAdRevenue read the static INSTANCE field and
 * invoke the named method on every call, and do nothing when the class lookup failed.
 */
package com.adsdk.ads;

import android.os.Bundle;

import com.adsdk.android.ads.config.OxConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

// 通过反射调用OxAdjustPlugin
public class AdjustPluginBridge {

    /**
     * Null only when the plugin class was not found, and both tracking methods return early on
     * null.
     */
    public Class<?> pluginClass;

    /**
     * Declared volatile so that a thread passing the unlocked null check in getInstance sees a
     * fully built bridge.
     */
    public volatile static AdjustPluginBridge instance;

    public static AdjustPluginBridge getInstance() {
        if (instance == null) {
            synchronized (AdjustPluginBridge.class) {
                // Checked again under the lock so that two threads that both saw null build only
                // one bridge.
                if (instance == null) {
                    instance = new AdjustPluginBridge();
                }
            }
        }
        return instance;
    }

    public AdjustPluginBridge() {
        try {
            pluginClass = Class.forName("com.adsdk.oxadjustplugin.OxAdjustPlugin");
            Class<?> callbackClass = Class.forName("com.adsdk.oxadjustplugin.Callback");
            Object callbackProxy = Proxy.newProxyInstance(
                    callbackClass.getClassLoader(),
                    new Class[]{callbackClass},
                    new ReflectiveProxyHandler(this));
            // INSTANCE is static, so get(null) reads it without a receiver.
            Object instance = pluginClass.getField("INSTANCE").get(null);
            Method setCallbackMethod = pluginClass.getMethod("setCallback", callbackClass);
            setCallbackMethod.invoke(instance, callbackProxy);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | NoSuchMethodException |
                 InvocationTargetException e) {
            AdLogger.debug("OxAdjustPlugin not found");
        }
    }

    public void trackEvent(String eventName, Bundle params) {
        if (pluginClass == null) return;
        try {
            Object instance = pluginClass.getField("INSTANCE").get(null);
            // The method is looked up again on every call, only among methods declared by the
            // plugin class itself, and only with exactly (String, Bundle) parameters.
            Method method = pluginClass.getDeclaredMethod("trackEvent", String.class, Bundle.class);
            method.invoke(instance, eventName, params);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Exceptions thrown inside the plugin arrive wrapped as InvocationTargetException and
            // are logged here instead of reaching the caller.
            AdLogger.error("Internal error in OxAdjustPlugin：" + e);
        }
    }

    public void trackAdRevenue(String eventName, Bundle params) {
        if (pluginClass == null) return;
        try {
            Object instance = pluginClass.getField("INSTANCE").get(null);
            Method method = pluginClass.getDeclaredMethod("trackAdRevenue", String.class, Bundle.class);
            method.invoke(instance, eventName, params);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            AdLogger.error("Internal error in OxAdjustPlugin：" + e);
        }
    }

    static class ReflectiveProxyHandler implements InvocationHandler {

        private final AdjustPluginBridge instance;

        ReflectiveProxyHandler(AdjustPluginBridge instance) {
            this.instance = instance;
        }

        /**
         * Matches on the method name alone. Object's toString, hashCode and equals go to the
         * bridge so the proxy has a consistent identity, and any other callback name returns null.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            switch (name) {
                case "getAdjustTokenMap":
                    return getAdjustTokenMap();
                case "toString":
                    return instance.toString();
                case "hashCode":
                    return instance.hashCode();
                case "equals":
                    return instance.equals(args[0]);
                default:
                    return null;
            }
        }

        private Map<String, String> getAdjustTokenMap() {
            return OxConfig.INSTANCE.getAdjustTokens();
        }
    }
}
