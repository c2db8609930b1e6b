/*
 * Buffers received byte chunks for one stream of an RtcTransport and writes outgoing data to that
 * stream in bounded slices. deliver appends chunks to the queue under the shared lock, enforcing
 * size limits, and wakes waiters with notifyAll; abort and remoteClosed set the closed and halted
 * flags under the same lock and also wake waiters. writeAll does not touch the queue: it sends
 * data to the transport until done, inactive or past its deadline. close aborts first, then asks
 * the transport to close the stream.
 */
package unnamed;

import com.sun.stream.android.internet.RtcTransport;

import java.net.SocketTimeoutException;
import java.util.ArrayDeque;

public final class TlsStreamWriter
implements AutoCloseable {
    public final Object lock;
    public final RtcTransport transport;
    public final String streamId;
    public final ArrayDeque queue;
    public int flushCount;
    /**
     * Running total of bytes in queue; deliver adds to it and abort resets it to zero, both while
     * holding lock.
     */
    public int queuedBytes;
    /**
     * Set by abort and read without the lock by isActive and writeAll, hence volatile; halted
     * plays the same role for remoteClosed.
     */
    public volatile boolean closed;
    public volatile boolean halted;

    public TlsStreamWriter(String streamId, RtcTransport transport) {
        this.streamId = streamId;
        this.transport = transport;
        this.lock = new Object();
        this.queue = new ArrayDeque();
    }

    @Override
    public final void close() {
        this.abort();
        this.transport.closeStream(this.streamId);
    }

    /**
     * Drops every queued chunk as well as marking the writer closed, so later deliver calls fail
     * because isActive turns false.
     */
    public final void abort() {
        Object object = this.lock;
        synchronized (object) {
            this.closed = true;
            this.queue.clear();
            this.queuedBytes = 0;
            this.lock.notifyAll();
        }
    }

    /** The peer closed its side: what is queued can still be read, nothing more arrives or is sent. */
    public final void remoteClosed() {
        synchronized (this.lock) {
            this.halted = true;
            this.lock.notifyAll();
        }
    }

    public final boolean isActive() {
        return !this.closed && this.transport.live();
    }

    public final void deliver(byte[] data) throws SessionException {
        // Throws NullPointerException for null data before the lock is taken.
        data.getClass();
        Object object = this.lock;
        synchronized (object) {
            // Accepts 1..65536 bytes per chunk and at most 262144 queued bytes
            boolean enqueued = this.isActive() && !this.halted
                    && !(data.length < 1 || data.length >= 65537 || this.queuedBytes + data.length > 262144);
            if (!enqueued) {
                throw new SessionException("STREAM_QUEUE_LIMIT");
            }
            this.queue.addLast(data);
            this.queuedBytes += data.length;
            this.lock.notifyAll();
            return;
        }
    }

    /**
     * A normal return means either every byte was written or the stream stopped and STREAM_CLOSED
     * was reported; only the deadline throws.
     */
    public final void writeAll(int timeoutMs, byte[] data) throws SocketTimeoutException {
        int result;
        long deadline = this.transport.ioDeadline(timeoutMs);
        int offset = 0;
        while (offset < data.length) {
            if (!this.isActive() || this.halted) {
                ErrorReporter.report("STREAM_CLOSED");
                return;
            }
            if (System.nanoTime() >= deadline) {
                throw new SocketTimeoutException("Internet TLS write timed out");
            }
            // Example: 40000 bytes go as slices of 16384, 16384 and 7232; offset advances only on
            // result 1, so a busy slice is resent whole.
            int end = Math.min(offset + 16384, data.length);
            byte[] chunk = ListFactory2.copyRange(data, offset, end);
            // 1 = written, 0 = transport busy, anything else = stream closed
            switch (result = this.transport.write(this.streamId, chunk)) {
                case 1: {
                    offset += chunk.length;
                    continue;
                }
                case 0: {
                    // Busy transport: wait 2 ms and retry the same slice, the deadline check at
                    // the loop top bounding the retries; interruption is rethrown unchecked.
                    try { Thread.sleep(2L); } catch (InterruptedException e) { throw sneakyThrow(e); }
                    continue;
                }
                default: {
                    ErrorReporter.report("STREAM_CLOSED");
                    return;
                }
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
