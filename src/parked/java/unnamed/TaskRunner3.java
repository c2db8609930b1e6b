/*
 * Runs one of several background jobs chosen by variant, casting the four captured objects back to
 * the roles that variant expects. Variant 0 reads 16-byte frames from a host connection until a
 * stop is requested, and ends the session when a read fails or a matching stop frame arrives.
 * Variant 2 attaches work items to a scheduler token and then purges them. Variant 3 feeds packets
 * to the activity until it stops or the socket closes, and any other variant forwards to
 * SunNativeStreamActivity.dispatchState.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import androidx.work.impl.WorkDatabase;

import com.sun.stream.android.androidhost.AndroidHostService;
import com.sun.stream.android.engine.sun.SunNativeStreamActivity;
import com.sun.stream.android.notifications.DesktopNotificationListener;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunner3 implements Runnable {
    /**
     * Selects the branch in run. Variant 1 has no case of its own, so it falls into the default
     * branch and dispatches state.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.variant) {
                case 0: {
                    ConnectionHandle connectionHandle = (ConnectionHandle) this.first;
                    AndroidHostService androidHostService = (AndroidHostService) this.second;
                    ActiveSession activeSession = (ActiveSession) this.third;
                    String label = (String) this.fourth;
                    HostState hostState = AndroidHostService.defaultState;
                    DataInputStream dataInputStream = new DataInputStream(connectionHandle.socket.getInputStream());
                    // One buffer is reused for every frame. readFully blocks until all 16 bytes
                    // have arrived, or throws, for example when the peer closes mid-frame.
                    byte[] header = new byte[16];
                    // The stop flag is checked only between frames, so a stop request takes effect
                    // once the current blocking read returns.
                    while (!androidHostService.stopRequested.get()) {
                        Object unit;
                        try {
                            dataInputStream.readFully(header);
                            unit = Unit.INSTANCE;
                        } catch (Throwable th) {
                            unit = new FailureResult(th);
                        }
                        // Any read failure, including end of stream, ends the session as
                        // CONNECTION_LOST and leaves the loop.
                        if (unit instanceof FailureResult) {
                            StreamHostManager.instance.teardownSession(activeSession, "CONNECTION_LOST");
                            return;
                        }
                        // A nonce of 0 means no frame can match, so every frame is read and
                        // ignored. Otherwise bytes 8 to 15 are read as a big-endian long and
                        // compared with the nonce, alongside the fixed values checked in bytes 4
                        // to 7.
                        long nonce = connectionHandle.challenge.nonce;
                        if (nonce != 0 && new String(header, 0, 4, Charsets.ASCII).equals("") && (header[4] & 255) == 2 && (header[5] & 255) == 1 && (header[6] & 255) == 1 && header[7] == 0 && ByteBuffer.wrap(header, 8, 8).order(ByteOrder.BIG_ENDIAN).getLong() == nonce) {
                            StreamHostManager.instance.teardownSession(activeSession, "stopped");
                            // The session is torn down first. The stop message is then formatted
                            // with the request token as arg1 and passed to handleStopRequest
                            // together with label.
                            androidHostService.handleStopRequest(MediaUtils.formatTemplate("app_message_25", new EpochCounter[]{new EpochCounter("arg1", connectionHandle.request.token)}), label);
                            return;
                        }
                    }
                    return;
                }
                case 2: {
                    List<WorkItem> list = (List) this.first;
                    SchedulerState schedulerState = (SchedulerState) this.second;
                    WorkTracker tracker = (WorkTracker) this.third;
                    WorkDatabase database = (WorkDatabase) this.fourth;
                    // The whole list is attached to the scheduler's token before WorkCleaner.purge
                    // runs on that same list.
                    for (WorkItem workItem : list) {
                        workItem.attach(schedulerState.token);
                    }
                    WorkCleaner.purge(tracker, database, list);
                    return;
                }
                case 3: {
                    SunNativeStreamActivity sunNativeStreamActivity = (SunNativeStreamActivity) this.first;
                    AtomicBoolean atomicBoolean = sunNativeStreamActivity.running;
                    Socket socket = (Socket) this.second;
                    DataInputStream packetStream = (DataInputStream) this.third;
                    AtomicReference atomicReference = (AtomicReference) this.fourth;
                    byte[] emptyPacket = SunNativeStreamActivity.EMPTY_PACKET;
                    try {
                        // The loop ends normally when running is cleared or the socket closes.
                        // Each header read is given a new empty array.
                        while (atomicBoolean.get() && !socket.isClosed()) {
                            sunNativeStreamActivity.handlePacket(EqualityPolicy.readPacketHeader(packetStream, new byte[0]));
                        }
                    } catch (Exception e) {
                        // An exception raised after running was cleared or the socket closed
                        // counts as part of shutdown and is not recorded.
                        if (atomicBoolean.get() && !socket.isClosed()) {
                            // Keep only the first recorded failure.
                            do {
                            } while (!atomicReference.compareAndSet(null, e) && atomicReference.get() == null);
                        }
                    }
                    return;
                }
                default:
                    SunNativeStreamActivity.dispatchState((SunNativeStreamActivity) this.first, (PlaybackState) this.second, (StatusFlag) this.third, (HostInfo) this.fourth);
                    return;
            }
        } catch (Throwable th) {
            // Checked exceptions, such as IOException from the socket reads, leave run unchanged,
            // even though Runnable.run declares none.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The argument order differs from the field order: variant comes third, between second and
     * third.
     */
    public TaskRunner3(Object first, Object second, int variant, Object third, Object fourth) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
