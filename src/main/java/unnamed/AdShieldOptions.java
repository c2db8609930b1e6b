/*
 * Holds immutable settings for signal collection: a client version, two flags, a timeout and a
 * cache lifetime. Equality, hashing and text output are value-style, and equals and hashCode both
 * read all five fields, so equal objects hash equally.
 */
package unnamed;

public final class AdShieldOptions {
    public final long querySignalsCacheTtlSeconds;
    public final long querySignalsTimeoutMs;
    public final boolean shouldGetAdvertisingId;
    public final String clientVersion;
    public final boolean isGooglePlayServicesAvailable;

    /**
     * clientVersion must not be null, because equals and hashCode call methods on it directly.
     */
    public AdShieldOptions(String clientVersion, boolean shouldGetAdvertisingId, boolean isGooglePlayServicesAvailable, long querySignalsTimeoutMs, long querySignalsCacheTtlSeconds) {
        this.clientVersion = clientVersion;
        this.shouldGetAdvertisingId = shouldGetAdvertisingId;
        this.isGooglePlayServicesAvailable = isGooglePlayServicesAvailable;
        this.querySignalsTimeoutMs = querySignalsTimeoutMs;
        this.querySignalsCacheTtlSeconds = querySignalsCacheTtlSeconds;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity short-circuits first; otherwise every field must match, with clientVersion
        // compared by equals and the rest by ==.
        return obj == this || ((obj instanceof AdShieldOptions) && this.clientVersion.equals(((AdShieldOptions) obj).clientVersion) && this.shouldGetAdvertisingId == ((AdShieldOptions) obj).shouldGetAdvertisingId && this.isGooglePlayServicesAvailable == ((AdShieldOptions) obj).isGooglePlayServicesAvailable && this.querySignalsTimeoutMs == ((AdShieldOptions) obj).querySignalsTimeoutMs && this.querySignalsCacheTtlSeconds == ((AdShieldOptions) obj).querySignalsCacheTtlSeconds);
    }

    /**
     * Folds the fields with the multiplier 1000003, using 1231 and 1237 as Boolean.hashCode does
     * for true and false. The longs are cast to int, which keeps only their low 32 bits.
     */
    @Override
    public final int hashCode() {
        // 1237 stands for the two options that are always false.
        return (((((((((((((this.clientVersion.hashCode() ^ 1000003) * 1000003) ^ (true != this.shouldGetAdvertisingId ? 1237 : 1231)) * 1000003) ^ (true != this.isGooglePlayServicesAvailable ? 1237 : 1231)) * 1000003) ^ 1237) * 1000003) ^ ((int) this.querySignalsTimeoutMs)) * 1000003) ^ 1237) * 1000003) ^ ((int) this.querySignalsCacheTtlSeconds));
    }

    @Override
    public final String toString() {
        // The two enable flags print as false because no field holds them, matching the constants
        // folded into hashCode.
        return "AdShield2Options{clientVersion=" + this.clientVersion + ", shouldGetAdvertisingId=" + this.shouldGetAdvertisingId + ", isGooglePlayServicesAvailable=" + this.isGooglePlayServicesAvailable + ", enableQuerySignalsTimeout=false, querySignalsTimeoutMs=" + this.querySignalsTimeoutMs + ", enableQuerySignalsCache=false, querySignalsCacheTtlSeconds=" + this.querySignalsCacheTtlSeconds + "}";
    }
}
