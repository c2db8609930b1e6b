/*
 * Performs one of four jobs picked by mode, each reading its inputs from the untyped p0..p4 fields
 * with casts that match its branch. Mode 1 shows a dialog on the activity and mode 2 registers a
 * session request; both hand their outcome to a waiting thread through an AtomicReference and a
 * CountDownLatch. Mode 3 is a UDP input sender loop and the default branch is an audio receive
 * loop with a jitter buffer. Both loops run until the activity's running flag clears or the thread
 * is interrupted, and they store their first failure in a shared AtomicReference.
 */
package unnamed;

import android.app.AlertDialog;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;

/**
 * Runs one of several jobs chosen by mode, with p0..p4 cast to different types in each branch.
 * Modes 1 to 3 are handled explicitly; any other value runs the audio worker. (Mode 0, a
 * WorkManager internal merged into this class, stays parked.)
 */
public final class SunWorkerRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value other than 1, 2 and 3 runs the audio loop.
     */
    public final int mode;

    /**
     * The type each of these fields must hold depends on mode; a value of the wrong type fails
     * with ClassCastException when run() casts it.
     */
    public final Object p0;
    public final Object p1;
    public final Object p2;
    public final Object p3;
    public final Object p4;

    public SunWorkerRunnable(Object p0, Object p1, Object p2, Object p3, Object p4, int mode) {
        this.mode = mode;
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
    }

    /**
     * Fixes mode to 4, which has no case of its own and so reaches the default audio branch of
     * run().
     */
    public SunWorkerRunnable(SunNativeStreamActivity p0, Object recoveryWait, LinkedBlockingDeque p1,
            ReceiveOnceAudioLambda p2, RefreshHostsTask p3, AtomicReference p4) {
        this.mode = 4;
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1: {
                SunNativeStreamActivity act = (SunNativeStreamActivity) this.p0;
                CountDownLatch latch = (CountDownLatch) this.p1;
                AtomicReference<AlertDialog> dialogRef = (AtomicReference<AlertDialog>) this.p2;
                SessionRequest done = (SessionRequest) this.p3;
                AtomicReference resultRef = (AtomicReference) this.p4;

                byte[] ignorea = SunNativeStreamActivity.sharedBytes;
        // A finishing or destroyed activity cannot show a dialog, so the latch is counted down at
        // once to release the waiting thread, and resultRef is left untouched.
        if (!act.isFinishing() && !act.isDestroyed()) {
            AlertDialog dialog = new AlertDialog.Builder(act)
                .setTitle("Permintaan mengambil alih")
                .setMessage(
                    MediaUtils.formatTemplate(
                        "app_message_64",
                        new Pair("arg1", done.hostName)
                    ) + MediaUtils.getLocalizedString("android_111")
                )
                .setNegativeButton(MediaUtils.getLocalizedString("app_message_65"), new DialogClickHandler(0, resultRef, latch))
                .setPositiveButton(MediaUtils.getLocalizedString("app_message_66"), new DialogClickHandler(1, resultRef, latch))
                .setOnCancelListener(new DialogCancelHandler(resultRef, latch))
                .show();
            // The dialog is attached to the activity and published through dialogRef, so code
            // holding that reference can reach it.
            act.attachDialog(dialog);
            dialogRef.set(dialog);
        } else {
            latch.countDown();
        }
        return;
            }
            case 2: {
                SessionRequest sessionRequest = (SessionRequest) this.p0;
                AtomicReference ref = (AtomicReference) this.p1;
                CountDownLatch latch = (CountDownLatch) this.p2;
                SunNativeStreamActivity act = (SunNativeStreamActivity) this.p3;
                RtcConnection connection = (RtcConnection) this.p4;

                byte[] ignorea = SunNativeStreamActivity.sharedBytes;
        try {
            // A false result from register is turned into an exception, so it lands in ref like
            // any other throwable.
            if (!SessionRegistry.INSTANCE.register(sessionRequest, new StateTask(act, connection, 18, sessionRequest))) {
                throw new IllegalStateException("Check failed.");
            }
        } catch (Throwable ex) {
            ref.set(ex);
        } finally {
            // The countdown is in finally so the waiter is released on success and on failure; ref
            // stays null on success and holds the throwable otherwise.
            latch.countDown();
        }
        return;
            }
            case 3: {
                SunNativeStreamActivity act = (SunNativeStreamActivity) this.p0;
                InputSession tracker = (InputSession) this.p1;
                AtomicReference<InetSocketAddress> udpDest = (AtomicReference<InetSocketAddress>) this.p2;
                DatagramSocket socket = (DatagramSocket) this.p3;
                AtomicReference<Throwable> senderError = (AtomicReference<Throwable>) this.p4;

                byte[] ignorea = SunNativeStreamActivity.sharedBytes;
                // On Android, negative values raise a thread's priority, so -4 runs this sender
                // above the default of 0.
                android.os.Process.setThreadPriority(-4);
                try {
            while (act.running.get() && !Thread.currentThread().isInterrupted()) {
                long now = System.nanoTime();
                // Each pass first resends every input the tracker returns for this moment; a retry
                // is dropped while no destination is set.
                if (tracker != null) {
                    for (byte[] retry : tracker.collectDueInputs(now)) {
                        InetSocketAddress dst = udpDest.get();
                        if (dst != null) {
                            // Sends are serialized on the socket's monitor, so any other code that
                            // locks the same socket cannot interleave with them.
                            synchronized (socket) {
                                act.sendPacket(socket, retry, dst);
                            }
                            GamepadTrace.logPacket("retry", retry);
                        }
                    }
                }
                // With a tracker, the poll waits only until its next resend is due; without one,
                // it waits 100,000,000 ns, that is 100 ms.
                long wait = tracker != null ? InputSession.timeUntilResend(tracker, System.nanoTime()) : 100000000L;
                EventRecord event = SessionHolder.pollWithTimeout(act.sessionHolder, wait, null, new PollCriteria(18, tracker), 4);
                // On a timeout the loop restarts and runs the resend pass again; an event polled
                // while there is no destination is discarded.
                if (event == null) {
                    continue;
                }
                InetSocketAddress dst = udpDest.get();
                if (dst == null) {
                    continue;
                }
                // With a tracker, the event is encoded by it at the current time; otherwise a
                // packet is built directly, with a sequence number from act.sequence that rises by
                // one per packet.
                byte[] packet = tracker != null
                    ? tracker.encodeInput(act.sessionId, event, System.nanoTime())
                    : EqualityPolicy.buildHandshakePacket(
                        act.sessionId,
                        event.kind,
                        event.action,
                        event.code,
                        event.subCode,
                        event.player,
                        act.sequence.getAndIncrement(),
                        event.timestampUs,
                        event.timestampUnit,
                        false
                    );
                synchronized (socket) {
                    act.sendPacket(socket, packet, dst);
                }
                GamepadTrace.logPacket("sent", packet);
            }
        } catch (InterruptedException ignore) {
            // Catching InterruptedException clears the interrupt flag, so it is set again for
            // whoever runs this thread.
            Thread.currentThread().interrupt();
        } catch (Exception ex) {
            // Failures after the running flag has cleared or the socket has closed are neither
            // logged nor stored; otherwise only the first error is kept in senderError.
            if (act.running.get() && !socket.isClosed()) {
                android.util.Log.w("SUN-Native", "UDP input sender failed", ex);
                while (!senderError.compareAndSet(null, ex) && senderError.get() == null) {
                }
            }
        }
        return;
            }
            default: {
                SunNativeStreamActivity act = (SunNativeStreamActivity) this.p0;
                LinkedBlockingDeque<ReceivedFrame> queue = (LinkedBlockingDeque<ReceivedFrame>) this.p1;
                ReceiveOnceAudioLambda writer = (ReceiveOnceAudioLambda) this.p2;
                RefreshHostsTask onStart = (RefreshHostsTask) this.p3;
                AtomicReference<Throwable> error = (AtomicReference<Throwable>) this.p4;

                byte[] ignorea = SunNativeStreamActivity.sharedBytes;
        // Out-of-order frames wait here keyed by sequence number, so firstKey is always the lowest
        // sequence held.
        TreeMap<Integer, ReceivedFrame> pending = new TreeMap<>();
        try {
            // -16 equals Android's THREAD_PRIORITY_AUDIO.
            android.os.Process.setThreadPriority(-16);
            // next is null while prebuffering; otherwise it is the sequence number the writer must
            // get next.
            Integer next = null;
            JitterBuffer jb = new JitterBuffer(0);
            jb.target = 1;
            boolean prebufferOpen = false;
            long timeout = 10000000L;
            // gapStart is the nanoTime at which the current missing frame was first seen, or 0
            // when no gap is open.
            long gapStart = 0L;
            while (act.running.get() && !Thread.currentThread().isInterrupted()) {
                // Waits 100 ms when nothing is pending and timeout (10 ms) otherwise, so an open
                // gap is checked often.
                ReceivedFrame frame = queue.pollFirst(pending.isEmpty() ? 100_000_000L : timeout, TimeUnit.NANOSECONDS);
                if (frame != null) {
                    // Kind 6 frames and frames older than next are released and dropped; a
                    // repeated sequence replaces the earlier frame, which is released.
                    if (frame.kind == 6) {
                        frame.release();
                    } else if (next != null && frame.sequence < next) {
                        frame.release();
                    } else {
                        jb.record(frame.flags, frame.length);
                        ReceivedFrame previous = pending.put(frame.sequence, frame);
                        if (previous != null) {
                            previous.release();
                        }
                    }
                }
                if (frame == null && pending.isEmpty()) {
                }
                // Playback starts only once target + 1 frames are buffered. With the initial
                // target of 1 that means two frames, and next becomes the lowest buffered
                // sequence.
                if (next == null && pending.size() >= jb.target + 1) {
                    next = pending.firstKey();
                }
                while (next != null && !pending.isEmpty()) {
                    // onStart runs once on every pass of this loop, including passes that only
                    // deal with a gap.
                    onStart.invoke();
                    int expected = next;
                    ReceivedFrame ready = pending.remove(expected);
                    if (ready == null) {
                        // The expected frame is missing: take another queued frame first, if one is there.
                        ReceivedFrame recovery = queue.pollFirst();
                        if (recovery != null) {
                            // The same filtering as the main poll applies here; after it, the loop
                            // tries the expected sequence again.
                            if (recovery.kind == 6) {
                                recovery.release();
                            } else if (recovery.sequence < expected) {
                                recovery.release();
                            } else {
                                ReceivedFrame dup = pending.put(recovery.sequence, recovery);
                                if (dup != null) {
                                    dup.release();
                                }
                            }
                            continue;
                        }
                        if (!act.strictOrdering) {
                            // Give the missing frame up to 40 ms to arrive.
                            long now = System.nanoTime();
                            // Example: if the gap is first seen at time t, each pass before t + 40
                            // ms breaks out to poll up to 10 ms for the frame. From t + 40 ms on,
                            // remaining is 0 and the gap is skipped. With strictOrdering set, the
                            // gap is skipped at once.
                            if (gapStart == 0L) {
                                gapStart = now;
                            }
                            long remaining = now - gapStart < 40_000_000L ? 10_000_000L : 0L;
                            if (remaining > 0L) {
                                timeout = Math.min(10_000_000L, remaining);
                                break;
                            }
                        }
                        long nextSeq = pending.firstKey();
                        // Time already waited on the gap, in microseconds, for the log; it is 0
                        // when the gap was skipped without waiting.
                        long gap = gapStart == 0L ? 0L : (System.nanoTime() - gapStart) / 1000L;
                        int burst = act.burstCount;
                        android.util.Log.w(
                            "SUN-Native",
                            "Audio UDP gap: expected=" + expected + " next=" + nextSeq + " burst=" + burst + " waitUs=" + gap
                        );
                        // Skip the gap and raise the jitter target, at most to 5.
                        next = pending.firstKey();
                        // Example: a target of 1 becomes 2, and a target of 5 stays 5.
                        int target = jb.target + 1;
                        if (target > 5) {
                            target = 5;
                        }
                        jb.target = target;
                        jb.lossStreak = 0;
                        gapStart = 0L;
                        // prebufferOpen is passed to the writer with the next frame it writes.
                        prebufferOpen = true;
                        continue;
                    }
                    // next moves on before the write, so a frame the writer rejects is not tried
                    // again.
                    next++;
                    try {
                        // When the writer returns false, its timestamp goes to act.lastSkipped and
                        // streaming continues in order. When it returns true, the queue and
                        // pending are flushed and next becomes null, so target + 1 frames must be
                        // buffered again.
                        boolean ok = (Boolean) writer.invoke(ready.data, ready.timestampUs, ready.sequence, (Boolean) prebufferOpen, ready.value);
                        if (!ok) {
                            act.lastSkipped = ready.timestampUs;
                            gapStart = 0L;
                            timeout = 10_000_000L;
                            prebufferOpen = false;
                        } else {
                            SunNativeStreamActivity.drainQueue(queue);
                            SunNativeStreamActivity.clearPending(pending);
                            gapStart = 0L;
                            timeout = 10_000_000L;
                            next = null;
                            prebufferOpen = true;
                        }
                    } finally {
                        // The frame is released even if the writer throws.
                        ready.release();
                    }
                }
            }
        } catch (InterruptedException ignore) {
        } catch (Throwable ex) {
            if (act.running.get()) {
                android.util.Log.w("SUN-Native", "Audio worker failed", ex);
                // Only the first error is kept; a failure after the running flag has cleared is
                // not recorded.
                while (!error.compareAndSet(null, ex) && error.get() == null) {
                }
            }
        } finally {
            // The queue and pending map are emptied through the activity's helpers on every exit
            // from the loop.
            SunNativeStreamActivity.drainQueue(queue);
            SunNativeStreamActivity.clearPending(pending);
        }
        return;
            }
        }
    }
}
