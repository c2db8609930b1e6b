/*
 * Receives one audio stream from a UDP socket on its own thread and feeds it as ReceivedFrame
 * objects into a shared deque. run opens a native receiver on the socket and counts down
 * readyLatch. It then loops while the activity's running flag is set and the thread is not
 * interrupted, copying each packet into a buffer taken from the depacketizer pool. Three
 * consecutive receive timeouts trigger a session recovery that uses the shared session, lock,
 * config and key flags. The first failure seen while running is published through the failure
 * reference, and the native handle is closed when the loop ends.
 */
package unnamed;

import android.util.Log;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;
import com.sun.stream.android.engine.sun.SunNativeUdp;

import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Ref;

public final class AudioReceiveTask implements Runnable {
    public final SunNativeStreamActivity activity;
    public final DatagramSocket socket;
    public final long timeoutMs;
    public final int payloadType;
    public final boolean useFec;
    public final CountDownLatch readyLatch;
    public final FrameBufferPool depacketizer;
    public final LinkedBlockingDeque queue;
    public final AtomicReference failure;
    public final SessionRequest session;
    public final Object lock;
    public final Ref.ObjectRef config;
    public final Ref.BooleanRef localKeys;
    public final Ref.BooleanRef remoteKeys;

    public AudioReceiveTask(SunNativeStreamActivity activity, DatagramSocket socket, long timeoutMs, int payloadType, boolean useFec, CountDownLatch readyLatch, FrameBufferPool depacketizer, LinkedBlockingDeque queue, AtomicReference failure, SessionRequest session, Object lock, Ref.ObjectRef config, Ref.BooleanRef localKeys, Ref.BooleanRef remoteKeys) {
        this.activity=activity;
        this.socket=socket;
        this.timeoutMs=timeoutMs;
        this.payloadType=payloadType;
        this.useFec=useFec;
        this.readyLatch=readyLatch;
        this.depacketizer=depacketizer;
        this.queue= queue;
        this.failure=failure;
        this.session=session;
        this.lock=lock;
        this.config=config;
        this.localKeys=localKeys;
        this.remoteKeys=remoteKeys;
    }

    @Override
    public final void run() {
        AtomicBoolean running = this.activity.running;
        byte[] sharedBytes = SunNativeStreamActivity.sharedBytes;
        // -16 is Android's THREAD_PRIORITY_AUDIO, which raises this thread above normal priority
        // so packets are drained promptly.
        android.os.Process.setThreadPriority(-16);
        // receiveVideoPacket fills this array on each call. Slots 0 to 4 become the frame's
        // fields, slot 3 is logged as the timestamp and slot 11 as the FEC recovered count.
        long[] packetInfo = new long[16];
        long handle = 0L;
        Throwable error = null;

        try {
            handle = this.activity.openVideoReceiver(this.socket, this.timeoutMs, 2, this.payloadType, this.useFec);
            // The latch is counted down right after opening so a waiter can start; the countDown
            // at the end of run also runs when opening throws.
            this.readyLatch.countDown();
            int timeouts = 0;

            while (running.get() && !Thread.currentThread().isInterrupted()) {
                try {
                    if (this.socket.isClosed()) {
                        throw new IllegalStateException("Audio UDP socket closed");
                    }

                    int size = this.activity.receiveVideoPacket(handle, packetInfo);
                    // running may have been cleared while the receive call was blocked; in that
                    // case the packet is discarded instead of queued.
                    if (!running.get() || Thread.currentThread().isInterrupted()) {
                        break;
                    }

                    byte[] buffer = this.depacketizer.obtain(size);
                    SunNativeUdp.INSTANCE.copy(handle, buffer);
                    if (packetInfo[0] == 2L && Log.isLoggable("SunMediaTiming", 3)) {
                        long pts = packetInfo[3];
                        long readyNs = System.nanoTime();
                        Log.d("SunMediaTiming", "arx pts=" + pts + " readyNs=" + readyNs);
                    }

                    ReceivedFrame frame = new ReceivedFrame(
                            (int)packetInfo[0],
                            (int)packetInfo[1],
                          (int)packetInfo[2],
                            packetInfo[3],
                          (int)packetInfo[4],
                            buffer,
                            size,
                            this.depacketizer,
                            System.nanoTime());
                    // When the queue is full the oldest frame is dropped
                    if (!this.queue.offerLast(frame)) {
                        // release() is called on the dropped oldest frame before the new frame is
                        // appended.
                        ReceivedFrame oldest = (ReceivedFrame)this.queue.pollFirst();
                        if (oldest != null) {
                            oldest.release();
                        }

                        this.queue.offerLast(frame);
                    }

                    // The counter resets on every delivered packet, so only timeouts in a row
                    // count toward recovery.
                    timeouts = 0;
                } catch (Throwable receiveError) {
                    // Only receive timeouts are retried; three in a row trigger a reconnect
                    if (!(receiveError instanceof SocketTimeoutException)) {
                        throw receiveError;
                    }

                    ++timeouts;
                    if (timeouts >= 3) {
                        // A failed recovery becomes an IllegalStateException that escapes to the
                        // outer catch and ends the loop.
                        if (!SunNativeStreamActivity.recoverSession(this.session, this.lock, this.config, this.timeoutMs, this.localKeys, this.remoteKeys)) {
                            String message = MediaUtils.getLocalizedString("app_message_76");
                            throw new IllegalStateException(message);
                        }

                        timeouts = 0;
                    }
                }
            }
        } catch (Throwable e) {
            error = e;
        }

        // Errors raised after running was cleared are treated as shutdown and not reported.
        // compareAndSet keeps only the first error among all writers sharing the reference.
        if (error != null && running.get()) {
            this.failure.compareAndSet(null, error);
        }

        Log.i("SUN-Native", "Audio FEC recovered=" + packetInfo[11]);
        SunNativeUdp.INSTANCE.close(handle);
        this.readyLatch.countDown();
    }
}
