/*
 * Pool of byte arrays matched by exact length, kept on a lock-free queue and capped at 32 idle
 * arrays.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Payload buffers for received frames, used again once a frame is released. A buffer is exactly
 * a payload's size: an audio packet is handed on as its whole buffer.
 */
public final class FrameBufferPool {
    private final ConcurrentLinkedQueue<byte[]> free = new ConcurrentLinkedQueue<>();

    public byte[] obtain(int size) {
        for (byte[] buffer : free) {
            // remove succeeds for only one caller per array, so two threads racing for the same
            // buffer never both get it. A reused array keeps its old bytes.
            if (buffer.length == size && free.remove(buffer)) {
                return buffer;
            }
        }
        return new byte[size];
    }

    public void recycle(byte[] buffer) {
        // Once 32 arrays are idle, a returned array is dropped and left to the garbage collector.
        if (free.size() < 32) {
            free.offer(buffer);
        }
    }
}
