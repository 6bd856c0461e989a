/*
 * Immutable holder of five optional session and cache settings, any of which may be null. equals
 * and hashCode both cover all five fields and treat null as a regular value, so two instances
 * built from equal arguments compare equal and hash alike; toString prints absent fields as null.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

public final class SessionConfigs {
    /**
     * Boxed types let every setting be absent, so callers must check for null before unboxing.
     */
    public final Boolean sessionEnabled;
    public final Double sessionSamplingRate;
    public final Integer sessionRestartTimeout;
    public final Integer cacheDuration;
    public final Long cacheUpdatedTime;

    /**
     * @param sessionEnabled        toggle to enable/disable session tracking
     * @param sessionSamplingRate   sampling rate for session tracking
     * @param sessionRestartTimeout session restart timeout
     * @param cacheDuration         cache duration for the configuration
     * @param cacheUpdatedTime      cache update time
     */
    public SessionConfigs(Boolean sessionEnabled, Double sessionSamplingRate, Integer sessionRestartTimeout, Integer cacheDuration, Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionRestartTimeout = sessionRestartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    @Override
    public String toString() {
        return "SessionConfigs(sessionEnabled=" + this.sessionEnabled + ", sessionSamplingRate=" + this.sessionSamplingRate + ", sessionRestartTimeout=" + this.sessionRestartTimeout + ", cacheDuration=" + this.cacheDuration + ", cacheUpdatedTime=" + this.cacheUpdatedTime + ")";
    }

    /**
     * Equal only to another SessionConfigs whose five fields all match pairwise through
     * Intrinsics.areEqual.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionConfigs)) {
            return false;
        }
        SessionConfigs other = (SessionConfigs) obj;
        // Intrinsics.areEqual falls back to equals for non-null values, so a NaN sampling rate
        // equals another NaN while 0.0 and -0.0 differ, following Double.equals.
        return Intrinsics.areEqual(this.sessionEnabled, other.sessionEnabled) && Intrinsics.areEqual(this.sessionSamplingRate, other.sessionSamplingRate) && Intrinsics.areEqual(this.sessionRestartTimeout, other.sessionRestartTimeout) && Intrinsics.areEqual(this.cacheDuration, other.cacheDuration) && Intrinsics.areEqual(this.cacheUpdatedTime, other.cacheUpdatedTime);
    }
    /**
     * Folds the fields in declaration order with multiplier 31, with null counting as 0; all
     * fields null gives 0, and only cacheUpdatedTime set to 1 gives 1.
     */
    public final int hashCode() {
        Boolean bool = this.sessionEnabled;
        int hashCode = (bool == null ? 0 : bool.hashCode()) * 31;
        Double d = this.sessionSamplingRate;
        int hashCode2 = (hashCode + (d == null ? 0 : d.hashCode())) * 31;
        Integer num = this.sessionRestartTimeout;
        int hashCode3 = (hashCode2 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.cacheDuration;
        int hashCode4 = (hashCode3 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Long l = this.cacheUpdatedTime;
        return hashCode4 + (l != null ? l.hashCode() : 0);
    }

}
