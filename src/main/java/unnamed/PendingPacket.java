/*
 * Mutable record of one outstanding packet: its payload bytes, a fixed expiry in nanoseconds, a
 * timestamp that can change, a retry counter and a received flag. The constructor starts retries
 * at 0 and received at false, and callers update the mutable fields in place. Equality and hashing
 * include those mutable fields, so a packet's hash changes when it is retried or marked received.
 */
package unnamed;

import java.util.Arrays;

/**
 * One outstanding packet with its expiry, retry count and receive state.
 */
public final class PendingPacket {
    public final byte[] data;

    /**
     * Expiry time in nanoseconds.
     */
    public final long expiresNanos;

    /**
     * Nanosecond timestamp. Unlike the expiry, it is set at construction and can be changed
     * afterwards.
     */
    public long timestampNanos;

    /**
     * retransmit count so far.
     */
    public int retries;

    /**
     * whether the packet has been received.
     */
    public boolean received;

    public PendingPacket(byte[] data, long expiresNanos, long timestampNanos) {
        this.data = data;
        this.expiresNanos = expiresNanos;
        this.timestampNanos = timestampNanos;
        this.retries = 0;
        this.received = false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof PendingPacket) {
            PendingPacket other = (PendingPacket) o;
            // Payloads are compared by content through Arrays.equals, so two separate arrays with
            // the same bytes match, as long as all four scalar fields also match.
            return Arrays.equals(this.data, other.data) && this.expiresNanos == other.expiresNanos && this.timestampNanos == other.timestampNanos && this.retries == other.retries && this.received == other.received;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The content hash of data is multiplied by 31, then expiresNanos and timestampNanos are
        // folded in through Strings.hashLong, retries through HashCombiner, and the received
        // flag's hash is added last. Arrays.hashCode gives 0 for a null array.
        int hash = Strings.hashLong(Strings.hashLong(Arrays.hashCode(this.data) * 31, 31, this.expiresNanos), 31, this.timestampNanos);
        int withRetries = HashCombiner.combine(this.retries, hash, 31);
        return Boolean.hashCode(this.received) + withRetries;
    }

    @Override
    public final String toString() {
        // Arrays.toString renders the bytes as a list such as [1, 2, 3], or as "null" when data is
        // null.
        String bytes = Arrays.toString(this.data);
        long expires = this.expiresNanos;
        long timestamp = this.timestampNanos;
        int retryCount = this.retries;
        boolean wasReceived = this.received;
        StringBuilder builder = new StringBuilder("Pending(bytes=");
        builder.append(bytes);
        builder.append(", expiresNs=");
        builder.append(expires);
        builder.append("");
        builder.append(timestamp);
        builder.append(", retries=");
        builder.append(retryCount);
        builder.append(", received=");
        builder.append(wasReceived);
        builder.append(")");
        return builder.toString();
    }
}
