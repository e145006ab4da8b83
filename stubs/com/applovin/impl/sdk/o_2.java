// Stand-in for an obfuscated AppLovin SDK internal (the core SDK behind AppLovinSdk's private
// coreSdk field) that AppLovin 13.1.0 no longer has under this name. No SDK object is ever of
// this type, so MaxSdkManager.disableCoreSdkLogging finds nothing to switch off.
package com.applovin.impl.sdk;

public class o_2 {
    private final Logger logger = new Logger();

    public Logger V() {
        return logger;
    }

    public static class Logger {
        private boolean enabled = true;

        public void a(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
