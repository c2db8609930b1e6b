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
    public int pendingCount;
    public int queuedBytes;
    public volatile boolean closed;
    public volatile boolean halfClosed;

    public TlsStreamWriter(String streamId, RtcTransport transport) {
        this.streamId = streamId;
        this.transport = transport;
        this.lock = new Object();
        this.queue = new ArrayDeque();
    }

    @Override
    public final void close() {
        this.shutdown();
        this.transport.closeStream(this.streamId);
    }

    public final void shutdown() {
        Object object = this.lock;
        synchronized (object) {
            this.closed = true;
            this.queue.clear();
            this.queuedBytes = 0;
            this.lock.notifyAll();
        }
    }

    public final boolean isOpen() {
        return !this.closed && this.transport.live();
    }

    public final void enqueue(byte[] data) throws SessionException {
        data.getClass();
        Object object = this.lock;
        synchronized (object) {
            // Accepts 1..65536 bytes per chunk and at most 262144 queued bytes
            boolean enqueued = this.isOpen() && !this.halfClosed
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

    public final void write(int timeoutMs, byte[] data) throws InterruptedException, SocketTimeoutException {
        int result;
        long deadline = this.transport.ioDeadline(timeoutMs);
        int offset = 0;
        while (offset < data.length) {
            if (!this.isOpen() || this.halfClosed) {
                ErrorReporter.report("STREAM_CLOSED");
                return;
            }
            if (System.nanoTime() >= deadline) {
                throw new SocketTimeoutException("Internet TLS write timed out");
            }
            int end = Math.min(offset + 16384, data.length);
            byte[] chunk = ListFactory2.copyRange(data, offset, end);
            // 1 = written, 0 = transport busy, anything else = stream closed
            switch (result = this.transport.write(this.streamId, chunk)) {
                case 1: {
                    offset += chunk.length;
                    continue;
                }
                case 0: {
                    Thread.sleep(2L);
                    continue;
                }
                default: {
                    ErrorReporter.report("STREAM_CLOSED");
                    return;
                }
            }
        }
    }
}
