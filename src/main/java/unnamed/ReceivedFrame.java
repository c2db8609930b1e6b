/*
 * An immutable record of one received packet whose payload array is borrowed from a
 * FrameBufferPool; the frame holds that array until release hands it back.
 */
package unnamed;

/**
 * A packet the receive tasks took off the stream: its kind (the video receiver's are all 1), its
 * header fields as SunNativeUdp reads them,
 * its payload in a buffer of pool, and how long ago its first datagram came.
 */
public final class ReceivedFrame {
    public final int kind;
    public final int flags;
    public final int sequence;
    public final long timestampUs;
    public final int value;
    public final byte[] data;
    public final int length;
    public final FrameBufferPool pool;
    public final long ageNs;

    public ReceivedFrame(int kind, int flags, int sequence, long timestampUs, int value, byte[] data, int length, FrameBufferPool pool, long ageNs) {
        this.kind = kind;
        this.flags = flags;
        this.sequence = sequence;
        this.timestampUs = timestampUs;
        this.value = value;
        this.data = data;
        this.length = length;
        this.pool = pool;
        this.ageNs = ageNs;
    }

    /** Gives the payload's buffer back to its pool. */
    public void release() {
        // The array goes back to the pool, so read or copy the payload first. Nothing guards a
        // second call, which would recycle the same array again.
        pool.recycle(data);
    }
}
