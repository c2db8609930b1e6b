/*
 * Reads bytes from its own view of a ByteBuffer into caller buffers, stream style. It returns -1
 * at the end and exposes how far reading has got.
 */
package unnamed;

import java.io.Closeable;
import java.nio.ByteBuffer;

public final class ByteBufferInput implements Closeable {
    public final ByteBuffer buffer;

    public ByteBufferInput(ByteBuffer buffer) {
        // duplicate() shares the bytes but gives this reader its own position and limit, so
        // reading never moves the caller's buffer.
        this.buffer = buffer.duplicate();
    }

    public final int read(ByteBuffer targetBuffer) {
        ByteBuffer source = this.buffer;
        // An exhausted source returns -1 only if the target has room, and a full target gets 0.
        // Otherwise the count is the smaller remainder: 10 bytes left and 4 free copies 4.
        if (source.remaining() == 0 && targetBuffer.remaining() > 0) {
            return -1;
        }
        int toCopy = Math.min(targetBuffer.remaining(), source.remaining());
        byte[] temp = new byte[toCopy];
        source.get(temp);
        targetBuffer.put(temp);
        return toCopy;
    }

    @Override
    public final void close() {
    }

    public final long getPosition() {
        return this.buffer.position();
    }
}
