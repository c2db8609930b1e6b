package unnamed;

/**
 * A packet the receive tasks took off the stream: its header fields as SunNativeUdp reads them,
 * its payload in a buffer of pool, and how long ago its first datagram came.
 */
public final class ReceivedFrame {
    public final int type;
    public final int flags;
    public final int frame;
    public final long pts;
    public final int value;
    public final byte[] data;
    public final int length;
    public final FrameBufferPool pool;
    public final long ageNs;

    public ReceivedFrame(int type, int flags, int frame, long pts, int value, byte[] data, int length, FrameBufferPool pool, long ageNs) {
        this.type = type;
        this.flags = flags;
        this.frame = frame;
        this.pts = pts;
        this.value = value;
        this.data = data;
        this.length = length;
        this.pool = pool;
        this.ageNs = ageNs;
    }

    /** Gives the payload's buffer back to its pool. */
    public void release() {
        pool.recycle(data);
    }
}
