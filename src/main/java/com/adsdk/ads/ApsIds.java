/*
 * Immutable value holding an app id, per-format ad unit ids for banner, MREC, interstitial and
 * rewarded, and an integer interType; equality, hashing and toString all cover the same six
 * fields.
 */
package com.adsdk.ads;

import kotlin.jvm.internal.Intrinsics;


public final class ApsIds {

    public final String appId;

    public final String bannerId;

    public final String mRecId;

    public final String interId;

    public final int interType;

    public final String rewardedId;

    /**
     * Only appId is checked: Intrinsics.checkNotNull throws when it is null, so the other five ids
     * may be null while hashCode can call appId.hashCode without a guard.
     */
    public ApsIds(String appId, String bannerId, String mRecId, String interId, int interType, String rewardedId) {
        Intrinsics.checkNotNull(appId, "appId");
        this.appId = appId;
        this.bannerId = bannerId;
        this.mRecId = mRecId;
        this.interId = interId;
        this.interType = interType;
        this.rewardedId = rewardedId;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getBannerId() {
        return this.bannerId;
    }

    public final String getInterId() {
        return this.interId;
    }

    public final int getInterType() {
        return this.interType;
    }

    public final String getMRecId() {
        return this.mRecId;
    }

    public final String getRewardedId() {
        return this.rewardedId;
    }

    @Override
    public String toString() {
        return new StringBuilder("ApsIds(appId=").append(this.appId).append(", bannerId=").append(this.bannerId).append(", mRecId=").append(this.mRecId).append(", interId=").append(this.interId).append(", interType=").append(this.interType).append(", rewardedId=").append(this.rewardedId).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, each null adding 0; with every
        // optional id null and interType 0 the result is appId.hashCode() times 31 to the fifth
        // power.
        int result = this.appId.hashCode();
        int result2 = ((result * 31) + (this.bannerId == null ? 0 : this.bannerId.hashCode())) * 31;
        String str = this.mRecId;
        int result3 = (result2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.interId;
        int result4 = ((((result3 + (str2 == null ? 0 : str2.hashCode())) * 31) + this.interType) * 31) + (this.rewardedId == null ? 0 : this.rewardedId.hashCode());
        return result4;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApsIds)) {
            return false;
        }
        ApsIds otherIds = (ApsIds) other;
        // Intrinsics.areEqual is null-safe, so two instances with the same null ids compare equal,
        // which matches the 0 those nulls add in hashCode.
        if (!Intrinsics.areEqual(this.appId, otherIds.appId) || !Intrinsics.areEqual(this.bannerId, otherIds.bannerId) || !Intrinsics.areEqual(this.mRecId, otherIds.mRecId) || !Intrinsics.areEqual(this.interId, otherIds.interId) || this.interType != otherIds.interType || !Intrinsics.areEqual(this.rewardedId, otherIds.rewardedId)) {
            return false;
        }
        return true;
    }
}
