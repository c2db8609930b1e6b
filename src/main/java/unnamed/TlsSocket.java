/*
 * Presents a TLS connection as a plain Socket by running an SSLEngine over a TlsStreamWriter,
 * which carries the ciphertext. handshake() loops on the engine's status. It calls wrapAndSend to
 * encrypt and send records and readAppData to feed queued network bytes through unwrap. The stream
 * wrappers returned by getInputStream and getOutputStream share this object's buffers and locks.
 * engineLock is held only around single engine calls, writeLock keeps each wrap together with its
 * socket write, and handshakeLock lets only one handshake run at a time. Every step first calls
 * checkTimeout, which applies one fixed deadline taken when the socket is built.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLEngineResult.Status;
import javax.net.ssl.SSLException;

// TCP socket wrapped in TLS via SSLEngine.
// SSLEngine handles TLS handshake, encryption, decryption.
public final class TlsSocket extends Socket {

    public final TlsStreamWriter stream;
    public final SSLEngine engine;
    public final Object engineLock = new Object(); // synchronizes all SSLEngine access
    public final Object handshakeLock = new Object();
    public final Object writeLock = new Object(); // synchronizes wrap and socket write

    /**
     * Both buffers start with limit 0, so in read mode they hold nothing; between calls they stay
     * in read mode, with position to limit being the unconsumed bytes.
     */
    public final ByteBuffer netInBuffer = ByteBuffer.allocate(65536).limit(0);  // ciphertext from network
    public final ByteBuffer appInBuffer = ByteBuffer.allocate(65536).limit(0);   // decrypted plaintext

    public volatile boolean closed;
    /**
     * Zero turns off both the deadline check in checkTimeout and the millisecond budget from
     * remainingTimeoutMillis; setSoTimeout rejects negatives.
     */
    public volatile int soTimeout = 8000; // default 8s
    /**
     * setSoTimeout does not move this deadline, so raising soTimeout to 30000 still makes a call 8
     * s after construction time out.
     */
    public final long deadlineNanos; // fixed deadline, 8 s after construction

    public TlsSocket(TlsStreamWriter tcpSocket, SSLEngine engine) {
        this.stream = tcpSocket;
        this.engine = engine;
        this.deadlineNanos = System.nanoTime() + 8_000_000_000L;  // +8 seconds in nanoseconds
    }

    @Override
    public InputStream getInputStream() {
        // Each call makes a new wrapper, but every wrapper works on this socket's shared buffers
        // and locks.
        return new SslInputStream(this);
    }

    @Override
    public OutputStream getOutputStream() {
        return new SwitchableOutputStream(this);
    }

    @Override
    public void setSoTimeout(int timeout) {
        // Zero is accepted and means no timeout; for example, -1 goes to Requirements.fail and
        // leaves soTimeout unchanged.
        if (timeout >= 0) {
            soTimeout = timeout;
            return;
        }
        Requirements.fail("Failed requirement.");
    }

    @Override
    public int getSoTimeout() { return soTimeout; }

    @Override
    public boolean isConnected() { return !isClosed(); }

    @Override
    public boolean isClosed() { return closed || !stream.isActive(); }

    @Override
    public void setTcpNoDelay(boolean value) {
    }

    @Override
    public void setReceiveBufferSize(int size) {
        // The size is only checked to be positive and is never stored, like the traffic class
        // below, which is checked against 0..255.
        if (size > 0) return;
        Requirements.fail("Failed requirement.");
    }

    @Override
    public void setTrafficClass(int tc) {
        if (tc >= 0 && tc < 256) return;
        Requirements.fail("Failed requirement.");
    }

    @Override
    public void close() {
        // closed is set before anything else, so isClosed and checkTimeout already treat the
        // socket as closed even if closing the stream then throws.
        closed = true;
        AutoCloseable resource = stream;
        if (resource instanceof AutoCloseable) {
            try { resource.close(); } catch (Exception e) { throw sneakyThrow(e); }
        } else if (resource instanceof ExecutorService) {
            ExecutorService exec = (ExecutorService) resource;
            if (exec != ForkJoinPool.commonPool()) {
                boolean terminated = exec.isTerminated();
                if (!terminated) {
                    exec.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            terminated = exec.awaitTermination(1, TimeUnit.DAYS);
                        } catch (InterruptedException ignore) {
                            if (!interrupted) {
                                exec.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) Thread.currentThread().interrupt();
                }
            }
        } else {
            LightUtils.unsupported();
            return;
        }
        // The outbound side of the engine is closed under engineLock, after the stream, so it
        // cannot overlap a wrap or unwrap running on another thread.
        synchronized (engineLock) {
            engine.closeOutbound();
        }
    }

    // Fails if the socket or stream is closed, or if the fixed deadline has passed.
    public void checkTimeout() throws SocketTimeoutException {
        // The socket counts as healthy only while this object is open and the underlying stream
        // reports active; if it is not, the failure goes to ErrorReporter instead of a timeout.
        boolean healthy = !closed && stream.isActive();
        if (healthy) {
            // soTimeout == 0 means infinite (like Socket.setSoTimeout)
            if (soTimeout != 0 && System.nanoTime() >= deadlineNanos) {
                throw new SocketTimeoutException("Internet TLS operation timed out");
            }
            return;
        }
        ErrorReporter.report("CONNECTION_CLOSED");
    }

    // TLS handshake. SSLEngine drives: NEED_WRAP → send, NEED_UNWRAP → read, loop.
    // Runs on caller's thread, deadline checked each iteration.
    public void handshake() throws SocketTimeoutException, SSLException {
        synchronized (handshakeLock) {
            // engineLock is taken again for each step and released in between, so wrapAndSend and
            // readAppData can take it inside the loop.
            synchronized (engineLock) { engine.beginHandshake(); }
            long handshakeDeadline = System.nanoTime() + 8_000_000_000L; // fixed 8s for handshake
            while (true) {
            checkTimeout();
            // This second limit runs from the start of the handshake, so whichever of it and the
            // socket-wide deadline ends first stops the loop.
            if (System.nanoTime() >= handshakeDeadline) throw new SessionException("TLS_HANDSHAKE_TIMEOUT");
            HandshakeStatus status;
            synchronized (engineLock) { status = engine.getHandshakeStatus(); }
            switch (status) {
                case NEED_TASK:
                    runDelegatedTasks();
                    break;
                case NEED_WRAP: {
                    // Wrapping zero bytes of application data lets the engine emit only the
                    // handshake records it is waiting to send.
                    ByteBuffer buffer = emptyBuffer;
                    wrapAndSend(buffer);
                    break;
                }
                case NEED_UNWRAP:
                    readAppData();
                    break;
                case NOT_HANDSHAKING:
                case FINISHED:
                    return;
                default:
                    // Any other status, for example NEED_UNWRAP_AGAIN, is handled like NEED_UNWRAP
                    // by another unwrap attempt.
                    readAppData();
                    break;
            }
            }
        }
    }

    // Empty application data, wrapped when the handshake needs to send a record.
    public final ByteBuffer emptyBuffer = ByteBuffer.allocate(0);

    // Encrypt appData via SSLEngine.wrap, send resulting TLS record(s) to server via TCP.
    // Wrap + socket write are atomic under writeLock.
    public SSLEngineResult wrapAndSend(ByteBuffer appData) throws SocketTimeoutException, SSLException {
        SSLEngineResult result;
        synchronized (writeLock) {
            checkTimeout();
            // A fresh 64 KiB output buffer per call means no leftover ciphertext carries over
            // between writes; any status other than OK, including BUFFER_OVERFLOW and CLOSED,
            // becomes TLS_WRITE_FAILED.
            ByteBuffer out = ByteBuffer.allocate(65536);
            synchronized (engineLock) { result = engine.wrap(appData, out); }
            if (result.getStatus() != Status.OK) {
                throw new SessionException("TLS_WRITE_FAILED");
            }
            byte[] wrapped = out.array();
            // Only the bytes the engine produced are sent; if wrap writes a 517-byte record,
            // position is 517 and exactly 517 bytes are copied.
            byte[] data = Arrays.copyOf(wrapped, out.position());
            if (data.length > 0) {
                stream.writeAll(remainingTimeoutMillis(), data);
            }
            if (result.getHandshakeStatus() == HandshakeStatus.NEED_TASK) {
                runDelegatedTasks();
            }
        }
        return result;
    }

    // Decrypt netInBuffer via unwrap into appInBuffer.
    // On BUFFER_UNDERFLOW, more ciphertext is taken from the stream's queue into netInBuffer.
    public SSLEngineResult readAppData() throws SocketTimeoutException, SSLException {
        checkTimeout();
        // compact turns appInBuffer into write mode and keeps unread plaintext at the front, so
        // unwrap appends after it; flip below returns it to read mode.
        appInBuffer.compact();
        SSLEngineResult result;
        synchronized (engineLock) {
            result = engine.unwrap(netInBuffer, appInBuffer);
        }
        appInBuffer.flip();
        switch (result.getStatus()) {
            case BUFFER_UNDERFLOW:
                // After compact, netInBuffer is in write mode and remaining() is its free space,
                // which sets the most bytes taken from the queue.
                netInBuffer.compact();
                if (netInBuffer.hasRemaining()) {
                    TlsStreamWriter ws = stream;
                    int length = netInBuffer.remaining();
                    int timeout = remainingTimeoutMillis();
                    byte[] raw;
                    synchronized (ws.lock) {
                        long deadline = ws.transport.ioDeadline(timeout);
                        // Wait in slices of at most 100 ms until data is queued.
                        while (ws.queue.isEmpty()) {
                            boolean healthy = ws.isActive() && !ws.halted;
                            if (!healthy) {
                                throw new SessionException("STREAM_CLOSED");
                            }
                            long remaining = deadline - System.nanoTime();
                            if (remaining <= 0) throw new SocketTimeoutException("Internet TLS stream timed out");
                            Object lock = ws.lock;
                            long waitMillis = remaining / 1000000;
                            // Waits last between 1 and 100 ms, so a halt or close is noticed even
                            // without a notify; 250 ms left waits 100, and 0.4 ms left rounds up
                            // to 1.
                            if (waitMillis < 1) waitMillis = 1;
                            try {
                                lock.wait(Math.min(waitMillis, 100L));
                            } catch (InterruptedException e) {
                                throw sneakyThrow(e);
                            }
                        }
                        if (!ws.isActive()) {
                            throw new SessionException("STREAM_CLOSED");
                        }
                        // Only the head segment is read, starting at flushCount; with a 1000-byte
                        // segment, flushCount 200 and ample space, 800 bytes are copied and the
                        // segment is removed, while 300 bytes of free space copies 300 and leaves
                        // flushCount at 500.
                        byte[] segment = (byte[]) CollectionUtils2.first(ws.queue);
                        int copyLen = Math.min(length, segment.length - ws.flushCount);
                        int offset = ws.flushCount;
                        raw = ListFactory2.copyOfRange(segment, offset, offset + copyLen);
                        ws.flushCount += copyLen;
                        ws.queuedBytes -= copyLen;
                        if (ws.flushCount == segment.length) {
                            ws.queue.removeFirst();
                            ws.flushCount = 0;
                        }
                    }
                    // The new ciphertext is appended and the buffer flipped back to read mode; the
                    // caller sees BUFFER_UNDERFLOW and must call again to unwrap it.
                    netInBuffer.put(raw).flip();
                } else {
                    // A full netInBuffer that still cannot hold a whole record cannot grow, so the
                    // condition is reported and null returned.
                    ErrorReporter.report("TLS_RECORD_LIMIT");
                    return null;
                }
                break;
            case BUFFER_OVERFLOW:
                // After the flip, hasRemaining means plaintext is waiting that the caller can
                // drain to make room; without any, the overflow cannot be relieved and is
                // reported.
                if (!appInBuffer.hasRemaining()) {
                    ErrorReporter.report("TLS_RECORD_LIMIT");
                    return null;
                }
                break;
            case CLOSED:
                ErrorReporter.report("TLS_CLOSED");
                return null;
            default:
                break;
        }
        if (result.getHandshakeStatus() == HandshakeStatus.NEED_TASK) {
            runDelegatedTasks();
        }
        return result;
    }

    // soTimeout capped by total deadline so socket timeout never exceeds connection deadline.
    // soTimeout=10s but only 3s left → returns 3000.
    public int remainingTimeoutMillis() {
        // Zero is passed through unchanged so callers keep the infinite meaning.
        if (this.soTimeout == 0) return 0;
        int timeout = this.soTimeout;
        long remaining = deadlineNanos - System.nanoTime();
        if (remaining < 0) remaining = 0;
        long millis = remaining / 1000000;
        // The floor of 1 ms stops an expired deadline from yielding 0, which would mean no
        // timeout; once the deadline has passed, the result is 1.
        if (millis < 1) millis = 1;
        return Math.min(timeout, (int) millis);
    }

    // Execute SSLEngine delegated tasks (certificate validation, key generation).
    // Called by: handshake() loop, wrapAndSend(), readAppData() when status==NEED_TASK.
    public void runDelegatedTasks() throws SocketTimeoutException {
        while (true) {
        Runnable task = null;
        synchronized (engineLock) {
        // Only fetching a task holds engineLock; the task itself runs unlocked, so a slow
        // certificate check does not block other engine calls.
        task = engine.getDelegatedTask();
        }
        if (task == null) return;
        task.run();
        checkTimeout();
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
