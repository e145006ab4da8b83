// Stand-in for the Play Install Referrer library's ReferrerDetails (not a served artifact).
package com.android.installreferrer.api;

public class ReferrerDetails {
    private final String installReferrer;
    private final long clickTimestamp;

    public ReferrerDetails(String installReferrer, long clickTimestamp) {
        this.installReferrer = installReferrer;
        this.clickTimestamp = clickTimestamp;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getReferrerClickTimestampSeconds() {
        return clickTimestamp;
    }
}
