package com.adsdk.ads;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;

/**
 * Defines a single ad unit: a name, its format, and optional per-mediation
 * unit IDs.
 *
 * <h3>Mediation priority</h3>
 * The mediation platform is resolved in this order (highest → lowest):
 * <ol>
 *   <li><b>Remote-config force-switch</b> — when it is on, the app-level
 *       active mediation always wins.</li>
 *   <li><b>Per-ad-unit {@link Mediation}</b> — set explicitly on this object.</li>
 *   <li><b>App-level active mediation</b> — the fallback when nothing else is specified.</li>
 * </ol>
 */
public final class AdUnit {

    /** Human-readable identifier. */
    public final String name;

    /** Ad format of this unit. */
    public final AdFormat format;

    /**
     * Preferred mediation for this unit.
     * NULL means "use whatever the app-level active mediation is".
     * Note: the {@link OxRemoteConfigHelper#isForceSwitchMediation() remote-config force-switch flag}
     * always takes precedence — see {@link #getMediation()}.
     */
    public final Mediation mediation;

    /** AppLovin MAX ad-unit-id for this placement. */
    public final String maxAdUnitId;

    /** AdMob ad-unit-id for this placement. */
    public final String admobAdUnitId;


    public AdUnit(String name,
                  AdFormat format,
                  Mediation mediation,
                  String maxAdUnitId,
                  String admobAdUnitId) {
        this.name = name;
        this.format = format;
        this.mediation = mediation;
        this.maxAdUnitId = maxAdUnitId;
        this.admobAdUnitId = admobAdUnitId;
    }

    /** A unit with no mediation and no ids, as used for a name missing from the config. */
    public AdUnit(String name, AdFormat format) {
        this(name, format, null, null, null);
    }

    /**
     * Default-argument form: a set bit in {@code defaultsMask} leaves the matching
     * optional parameter at {@code null} (4 = mediation, 8 = maxAdUnitId, 16 = admobAdUnitId).
     */
    public AdUnit(String name,
                  AdFormat format,
                  Mediation mediation,
                  String maxAdUnitId,
                  String admobAdUnitId,
                  int defaultsMask,
                  DefaultConstructorMarker marker) {
        // Bits 1 and 2 are never checked, so name and format are always kept. A mask of 12 (4|8)
        // nulls mediation and maxAdUnitId but keeps admobAdUnitId.
        this(name,
             format,
             (defaultsMask & 4) != 0 ? null : mediation,
             (defaultsMask & 8) != 0 ? null : maxAdUnitId,
             (defaultsMask & 0x10) != 0 ? null : admobAdUnitId);
    }

    public final AdFormat getFormat() {
        return format;
    }

    // ── Resolution helpers ────────────────────────────────────────────────────

    /**
     * Returns the ad-unit-id that should be used for [mediation].
     * May be null when no id was supplied for that mediation.
     */
    public String getAdUnitId(Mediation mediation) {
        // A null argument makes the enum switch throw NullPointerException. Any mediation other
        // than ADMOB or MAX throws NoWhenBranchMatchedException.
        switch (mediation) {
            case ADMOB:
                return admobAdUnitId;
            case MAX:
                return maxAdUnitId;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns the mediation platform that should be used to load this unit.
     *
     * <p>The SDK checks the remote-config force-switch flag first; when enabled it forces
     * the app-level active mediation. When not forced, it uses the per-unit {@code mediation}
     * field, falling back to the app-level active mediation if the field is {@code null}.
     */
    public Mediation getMediation() {
        // The force-switch is checked first, so a per-unit mediation is ignored whenever remote
        // config sets it.
        if (OxRemoteConfigHelper.isForceSwitchMediation()) {
            return OxAdSdkManager.INSTANCE.getMediation();
        }

        // A per-unit value wins only when it is non-null and no force-switch is set.
        Mediation m = this.mediation;
        if (m == null) {
            m = OxAdSdkManager.INSTANCE.getMediation();
        }
        return m;
    }

    @Override
    public String toString() {
        return "AdUnit(name=" + name + ", format=" + format + ", mediation=" + mediation + ", maxAdUnitId=" + maxAdUnitId + ", " +
                "admobAdUnitId=" + admobAdUnitId + ')';
    }

    @Override
    public boolean equals(Object other) {
        // Compares all five fields. Mediation and format are enums, so reference comparison is
        // enough.
        if (this == other) return true;
        if (!(other instanceof AdUnit)) return false;
        AdUnit that = (AdUnit) other;
        if (!Intrinsics.areEqual(name, that.name)) return false;
        if (format != that.format) return false;
        if (mediation != that.mediation) return false;
        if (!Intrinsics.areEqual(maxAdUnitId, that.maxAdUnitId)) return false;
        if (!Intrinsics.areEqual(admobAdUnitId, that.admobAdUnitId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // name and format must be non-null here. The three optional fields add 0 when null, which
        // keeps the hash in step with equals.
        int result = this.name.hashCode();
        result = 31 * result + format.hashCode();
        result = 31 * result + (mediation == null ? 0 : mediation.hashCode());
        result = 31 * result + (maxAdUnitId == null ? 0 : maxAdUnitId.hashCode());
        result = 31 * result + (admobAdUnitId == null ? 0 : admobAdUnitId.hashCode());
        return result;
    }
}
