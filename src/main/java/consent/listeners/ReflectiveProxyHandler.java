/*
 * Serves as a dynamic-proxy InvocationHandler: each call reaching invoke casts the stored target
 * to AdjustPluginBridge or DiscoveryPluginBridge by variant and returns what that bridge's static
 * invokeProxy yields.
 */
package consent.listeners;

import com.adsdk.ads.AdjustPluginBridge;
import com.adsdk.ads.DiscoveryPluginBridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Unified InvocationHandler proxies that
 * delegate method calls to bridge invokeProxy methods.
 */
public final class ReflectiveProxyHandler
		implements InvocationHandler {

	public final Object target;
	public final int variant; // 0=Adjust, otherwise Discovery

	public ReflectiveProxyHandler(final Object target,
			final int variant) {
		this.variant = variant;
		this.target = target;
	}

	@Override
	public final Object invoke(final Object proxy,
			final Method method,
			final Object[] args) {
		// The target must match the variant, since a wrong pairing throws ClassCastException on
		// each call.
		return switch (variant) {
			case 0 -> AdjustPluginBridge.invokeProxy((AdjustPluginBridge) target, proxy, method, args);
			default -> DiscoveryPluginBridge.invokeProxy((DiscoveryPluginBridge) target, proxy, method, args);
		};
	}
}
