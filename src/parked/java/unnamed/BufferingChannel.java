/*
 * Buffers writes in a SegmentBuffer and passes them on to a ByteTarget sink. After each write only
 * completely filled segments are sent, so small writes are batched together. Every write, flush
 * and emit first checks the closed flag and reports "closed" through Logger3 when it is set. flush
 * and close send everything buffered, including a partly filled tail segment, and close then
 * closes the sink once.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferingChannel implements ByteOutput {
    public final SegmentBuffer buffer;
    /**
     * Set by close and never cleared; once it is true, close returns early.
     */
    public boolean closed;
    public final ByteTarget sink;

    public BufferingChannel(ByteTarget sink) {
        sink.getClass();
        this.sink = sink;
        this.buffer = new SegmentBuffer();
    }

    public final ByteOutput emitCompleteSegments() {
        long j;
        j = 0;
        boolean isOpen = !this.closed;
        if (!isOpen) {
            Logger3.throwStateError("closed");
            return null;
        }
        // Counts the bytes ready to send. A 500 byte buffer in one owned segment with pos 0 and
        // limit 500 holds back all 500 bytes, so nothing is sent. A full 8192 byte head plus a
        // 1808 byte writable tail sends 8192.
        long byteCount = this.buffer.size;
        if (byteCount != 0) {
            j = byteCount;
            BufferSegment head = this.buffer.head;
            head.getClass();
            BufferSegment tail = head.prev;
            tail.getClass();
            // keep a still writable tail segment in the buffer
            if (tail.limit < 8192 && tail.owner) {
                int pos = tail.pos;
                // Only the tail's readable bytes, limit minus pos, are held back; a full or shared
                // tail is sent with the rest.
                j -= (long) (tail.limit - pos);
            }
        }
        if (j <= 0) {
            return this;
        }
        ByteTarget target = this.sink;
        target.write(this.buffer, j);
        return this;
    }

    @Override
    public final Deadline timeout() {
        return this.sink.timeout();
    }

    @Override
    public final void close() {
        ByteTarget target = this.sink;
        boolean z = this.closed;
        if (z) {
            return;
        }
        // Sending the buffered bytes and closing the sink each run even if the other fails. The
        // first failure is kept and rethrown after closed is set, so a later close does nothing.
        Throwable failure;
        try {
            long j = this.buffer.size;
            if (j > 0) {
                target.write(this.buffer, j);
            }
            failure = null;
        } catch (Throwable writeError) {
            failure = writeError;
        }
        try {
            target.close();
        } catch (Throwable closeError) {
            if (failure == null) {
                failure = closeError;
            }
        }
        this.closed = true;
        if (failure == null) {
            return;
        }
        throw sneakyThrow(failure);
    }

    @Override
    public final void write(SegmentBuffer source, long byteCount) {
        source.getClass();
        boolean isOpen = !this.closed;
        if (isOpen) {
            this.buffer.write(source, byteCount);
            emitCompleteSegments();
        } else {
            Logger3.throwStateError("closed");
        }
    }

    @Override
    public final ByteOutput writeByteString(SocketConfig byteString) {
        byteString.getClass();
        boolean isOpen = !this.closed;
        if (isOpen) {
            this.buffer.putByteString(byteString);
            return emitCompleteSegments();
        }
        Logger3.throwStateError("closed");
        return null;
    }

    @Override
    public final void flush() {
        boolean isOpen = !this.closed;
        if (isOpen) {
            // Unlike emitCompleteSegments, flush sends every buffered byte and then asks the sink
            // to flush.
            long j = this.buffer.size;
            ByteTarget target = this.sink;
            if (j > 0) {
                target.write(this.buffer, j);
            }
            target.flush();
        } else {
            Logger3.throwStateError("closed");
        }
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ")";
    }

    @Override
    public final int write(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        boolean isOpen = !this.closed;
        if (isOpen) {
            // Returns the number of bytes the buffer took from the ByteBuffer, not the number sent
            // on to the sink.
            int write = this.buffer.write(byteBuffer);
            emitCompleteSegments();
            return write;
        } else {
            Logger3.throwStateError("closed");
            return 0;
        }
    }

    @Override
    public final ByteOutput writeByte(int b) {
        boolean isOpen = !this.closed;
        if (isOpen) {
            this.buffer.putByte(b);
            return emitCompleteSegments();
        }
        Logger3.throwStateError("closed");
        return null;
    }

    @Override
    public final ByteOutput writeInt(int i) {
        boolean isOpen = !this.closed;
        if (isOpen) {
            this.buffer.putInt(i);
            return emitCompleteSegments();
        }
        Logger3.throwStateError("closed");
        return null;
    }

    @Override
    public final ByteOutput writeShort(int i) {
        boolean isOpen = !this.closed;
        if (isOpen) {
            this.buffer.putShort(i);
            return emitCompleteSegments();
        }
        Logger3.throwStateError("closed");
        return null;
    }

    @Override
    public final ByteOutput writeUtf8(String str) {
        boolean isOpen = !this.closed;
        if (isOpen) {
            this.buffer.putUtf8(str);
            return emitCompleteSegments();
        }
        Logger3.throwStateError("closed");
        return null;
    }

    @Override
    public final ByteOutput write(byte[] bytes) {
        boolean isOpen = !this.closed;
        if (isOpen) {
            this.buffer.putBytes(bytes.length, bytes);
            return emitCompleteSegments();
        }
        Logger3.throwStateError("closed");
        return null;
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
