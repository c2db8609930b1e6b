/*
 * Runs camera streaming as a foreground service driven by intents. A start intent checks the host
 * and a 32-hex-digit session token, shows the notification, schedules a one-second repeating task
 * and starts one transport thread running CameraConnectTask. RECONFIGURE either switches the
 * running stream's mode in place or closes the camera and socket and parks the new settings in
 * pendingIntent. ROTATE queues a control message for the transport. resetTransport clears a
 * finished transport's fields, then either re-enters onStartCommand or reports an error. Session
 * and status are published through the static CAMERA_STATE and STATUS_STATE flows, and a non-null
 * transportThread marks a session in progress.
 */
package com.sun.stream.android.webcam;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocket;

import unnamed.CameraConnectTask;
import unnamed.CameraEntry;
import unnamed.CameraEntry2;
import unnamed.CameraMode;
import unnamed.CameraSessionInfo;
import unnamed.CameraStream;
import unnamed.CodecFactory;
import unnamed.ControlMessage;
import kotlin.collections.EmptyList;
import unnamed.ResultFailure;
import kotlin.collections.CollectionsKt;
import androidx.core.app.NotificationCompat;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.ResultUtils;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.StatusPoller;
import unnamed.TaskRunnable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.text.CharsKt;

public final class CameraService extends Service {
    /**
     * Null while no session is published, and onDestroy sets it back to null. Outside code reads
     * it through the read-only view below.
     */
    public static final MutableStateFlow<CameraSessionInfo> CAMERA_STATE =
        StateFlowKt.MutableStateFlow(null);
    public static final StateFlow<CameraSessionInfo> CAMERA_STATE_FLOW =
        FlowKt.asStateFlow(CAMERA_STATE);
    /**
     * Starts at "Disconnected". onDestroy keeps any value beginning "Error:", so the error stays
     * visible after shutdown.
     */
    public static final MutableStateFlow<String> STATUS_STATE =
        StateFlowKt.MutableStateFlow("Disconnected");
    public static final StateFlow<String> STATUS_FLOW =
        FlowKt.asStateFlow(STATUS_STATE);

    private static final int NOTIFICATION_ID = 48304;
    private static final String CHANNEL_ID = "sun_camera";

    /**
     * Set first thing in onDestroy. resetTransport and reportError check it, so a late callback
     * neither restarts the transport nor overwrites the status after teardown.
     */
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Holds at most 8 pending control messages. offer fails instead of blocking when the queue is
     * full, and ROTATE reports that failure as an error.
     */
    public final ArrayBlockingQueue<ControlMessage> rotationQueue =
        new ArrayBlockingQueue<>(8);
    public final AtomicLong packetCounter = new AtomicLong(0L);
    public final ScheduledExecutorService scheduler =
        Executors.newSingleThreadScheduledExecutor();

    public volatile CameraStream camera;
    public volatile SSLSocket sslSocket;
    public Thread transportThread;
    public boolean statusTaskScheduled;
    /**
     * lastIntent is the base copied by RECONFIGURE and updated by ROTATE. pendingIntent is
     * non-null while a reconnect is waiting; during that time reportError does nothing and further
     * RECONFIGUREs are ignored.
     */
    public volatile Intent lastIntent;
    public volatile Intent pendingIntent;
    public volatile Intent restartIntent;
    /**
     * Empty until filled elsewhere. RECONFIGURE looks cameras up here by id, so an empty list
     * always forces the reconnect path.
     */
    public volatile List<CameraEntry> cameras = EmptyList.INSTANCE;
    public final Set<String> activeSessions =
        Collections.synchronizedSet(new LinkedHashSet<>());

    /** Clears the finished transport and either restarts it with the given intent or reports an error. */
    public static void resetTransport(CameraService service, boolean restart, Intent intent, int startId) {
        // After destroy nothing is reset. Otherwise clearing transportThread lets the restarted
        // onStartCommand take the start path and launch a new thread. Clearing pendingIntent first
        // lets reportError take effect again.
        if (service.destroyed.get()) return;
        service.pendingIntent = null;
        service.transportThread = null;
        service.camera = null;
        service.sslSocket = null;
        service.rotationQueue.clear();
        service.packetCounter.set(0L);
        if (restart) {
            service.onStartCommand(intent, 0, startId);
            return;
        }
        service.reportError("Previous camera did not release; retry Start");
    }

    @Override public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onDestroy() {
        destroyed.set(true);
        CAMERA_STATE.setValue(null);
        // Closing the camera and socket and interrupting the thread unblock the transport. Each
        // volatile field is read once into a local, so a concurrent reset cannot null it between
        // the check and the use.
        CameraStream active = camera;
        if (active != null) active.close();
        try {
            SSLSocket socket = sslSocket;
            if (socket != null) socket.close();
        } catch (Throwable ignored) {}
        Thread thread = transportThread;
        if (thread != null) thread.interrupt();
        rotationQueue.clear();
        // shutdownNow also cancels the repeating one-second task scheduled on start.
        scheduler.shutdownNow();
        MutableStateFlow<String> status = STATUS_STATE;
        if (!StringsKt.startsWith(status.getValue(), "Error:", false))
            status.setValue("Disconnected");
        CodecFactory codecFactory = CodecFactory.INSTANCE;
        // Paired with the attach done for every non-STOP intent in onStartCommand.
        CodecFactory.detach(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a STOP action sets the status to Disconnected and stops the service.
        // Every other action attaches the codec factory first.
        if (intent != null
            && !Intrinsics.areEqual(intent.getAction(), "com.sun.stream.android.webcam.STOP")) {
            CodecFactory codecFactory = CodecFactory.INSTANCE;
            CodecFactory.attach(this);
        } else {
            STATUS_STATE.setValue("Disconnected");
            stopSelf();
            return START_NOT_STICKY;
        }
        if (Intrinsics.areEqual(intent.getAction(), "com.sun.stream.android.webcam.RECONFIGURE")) {
            // Ignored unless a session is running, a start intent exists, and no reconnect is
            // already pending.
            if (transportThread == null || lastIntent == null || pendingIntent != null)
                return START_NOT_STICKY;
            // Copies the last start intent, overlays the new extras and clears the action, so the
            // copy is a plain start intent if it is used to reconnect.
            Intent next = new Intent(lastIntent);
            Bundle e = intent.getExtras();
            next.putExtras(e == null ? new Bundle() : e);
            next.setAction(null);
            CameraSessionInfo info = CAMERA_STATE.getValue();
            // Finds the camera by id, then its mode equal to the requested size and rate. For
            // example, width 1280, height 720 and fps 30 match only CameraMode(1280, 720, 30). A
            // missing extra reads as 0, which rarely matches any mode.
            CameraEntry entry = cameras.stream()
                .filter(c -> c.id.equals(next.getStringExtra("camera")))
                .findFirst().orElse(null);
            CameraEntry2 entry2 = entry == null ? null : entry.modes.stream().filter(e2 -> e2.mode.equals(
                new CameraMode(
                    next.getIntExtra("width", 0),
                    next.getIntExtra("height", 0),
                    next.getIntExtra("fps", 0)
                )
            )).findFirst().orElse(null);
            // Switch the running stream in place when only the capture mode changes
            if (info != null
                && entry != null
                && entry2 != null
                && entry.lensFacing != info.facing
                && info.mode.equals(entry2.mode)
                && next.getIntExtra("rotation", 0) == info.rotation
                && next.getIntExtra("bitrate", 0) == info.bitrate
                && next.getIntExtra("qualityProfile", 1)
                    == info.profile.ordinal()
                && entry2.minFrameRate <= info.mode.fps
                && info.mode.fps <= entry2.maxFrameRate) {
                // The in-place switch also needs the open stream's active mode and format to equal
                // the target's. compareAndSet clears ready, so only one switch is posted at a
                // time; a stream that is not ready falls through to reconnect.
                CameraStream active = camera;
                if (active != null) {
                    CameraEntry2 current = active.activeMode;
                    if (current != null && !active.closed.get()
                        && current.mode.equals(entry2.mode)
                        && current.format.equals(entry2.format)
                        && entry.modes.contains(entry2)
                        && active.ready.compareAndSet(true, false)) {
                        // StatusPoller runs on the stream's own handler thread, so the switch is
                        // serialized with that thread's camera work. lastIntent then records the
                        // new settings.
                        active.handler.post(
                            new StatusPoller(active, entry, 2, entry2)
                        );
                        lastIntent = next;
                        return START_NOT_STICKY;
                    }
                }
            }
            // Otherwise reconnect with the new settings
            pendingIntent = next;
            // pendingIntent now holds the new settings and silences reportError. Closing the
            // camera and socket ends the current stream.
            STATUS_STATE.setValue("Connecting");
            CameraStream active = camera;
            if (active != null) active.close();
            try {
                SSLSocket socket = sslSocket;
                if (socket != null) socket.close();
            } catch (Throwable ignored2) {}
            return START_NOT_STICKY;
        }
        if (Intrinsics.areEqual(intent.getAction(), "com.sun.stream.android.webcam.ROTATE")) {
            // A rotation with no running session simply stops the service.
            if (transportThread == null) {
                stopSelf();
                return START_NOT_STICKY;
            }
            Object result;
            try {
                int rotation = intent.getIntExtra("rotation", 0);
                ArrayBlockingQueue<ControlMessage> queue = rotationQueue;
                // Only 0, 90, 180 and 270 are accepted; any other value throws and is reported
                // below.
                if (!CollectionsKt.listOf(new Integer[] { 0, 90, 180, 270 })
                    .contains(rotation)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // The payload is two zero bytes, then the rotation as a big-endian 16-bit value.
                // For example, 270 is 0x010E, giving {0, 0, 1, 14}.
                if (!queue.offer(
                    new ControlMessage(
                        3,
                        0L,
                        false,
                        new byte[] {
                            0,
                            0,
                            (byte) (rotation >>> 8),
                            (byte) rotation
                        }
                    )
                )) {
                    throw new IllegalStateException("Check failed.");
                }
                // Updates lastIntent and the saved preference, so a later reconfigure or start
                // uses the new rotation.
                Intent active = lastIntent;
                if (active != null)
                    active.putExtra("rotation", rotation);
                SharedPreferences pref = getSharedPreferences(
                    "sun_camera_settings",
                    0
                );
                if (!CollectionsKt.listOf(new Integer[] { 0, 90, 180, 270 })
                    .contains(rotation)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                pref.edit().putInt("rotation", rotation).apply();
                MutableStateFlow<CameraSessionInfo> state = CAMERA_STATE;
                CameraSessionInfo info = state.getValue();
                // The published session is updated only when one exists; a null state stays null.
                state.setValue(info == null ? null : CameraSessionInfo.copyWith(
                    info, rotation, 0, 59
                ));
                result = Unit.INSTANCE;
            } catch (Throwable error) {
                result = new ResultFailure(error);
            }
            // Any failure in the block, whether a bad rotation or a full queue, is reported with
            // the same queue-full text. The service then stops unless a reconnect is pending.
            if (ResultUtils.exceptionOrNull(result) != null)
                reportError("Camera control queue full");
            return START_NOT_STICKY;
        }
        // A start intent that arrives while a transport thread exists is ignored apart from the
        // codec attach above.
        if (transportThread == null) {
            // The copy is saved before validation, so it is stored even when the checks below
            // fail.
            lastIntent = new Intent(intent);
            try {
                String hostValue = intent.getStringExtra("host");
                String host = hostValue == null
                    ? ""
                    : StringsKt.trim(hostValue).toString();
                // The host must be 1 to 253 characters with no whitespace or slash; an empty or
                // missing extra fails here.
                if (host.length() <= 0 || host.length() > 253)
                    throw new IllegalArgumentException("Invalid Host address");
                for (int i = 0; i < host.length(); ++i) {
                    char c = host.charAt(i);
                    if (CharsKt.isWhitespace(c) || c == '/')
                        throw new IllegalArgumentException("Invalid Host address");
                }
                String codeValue = intent.getStringExtra("code");
                // Trimmed and lower-cased before matching, so upper-case hex digits are accepted;
                // the result must be exactly 32 hex digits.
                String code = StringsKt.trim(
                    codeValue == null ? "" : codeValue
                ).toString().toLowerCase(Locale.ROOT);
                Pattern pattern = Pattern.compile("[0-9a-f]{32}");
                if (!pattern.matcher(code).matches())
                    throw new IllegalArgumentException("Invalid camera session token");
                String camera = intent.getStringExtra("camera");
                CameraMode mode = new CameraMode(
                    intent.getIntExtra("width", 0),
                    intent.getIntExtra("height", 0),
                    intent.getIntExtra("fps", 0)
                );
                showForegroundNotification();
                STATUS_STATE.setValue("Connecting");
                // Scheduled once per service instance, first after one second and then every
                // second. The flag stops later starts from adding a second copy, since only
                // onDestroy's shutdownNow cancels it.
                if (!statusTaskScheduled)
                    scheduler.scheduleAtFixedRate(
                        new TaskRunnable(6, this),
                        1L,
                        1L,
                        TimeUnit.SECONDS
                    );
                statusTaskScheduled = true;
                Thread thread = new Thread(
                    new CameraConnectTask(
                        this,
                        intent,
                        mode,
                        host,
                        code,
                        camera == null ? "" : camera,
                        startId
                    ),
                    "sun-camera-transport"
                );
                // The thread starts before the field is assigned. Until then, a RECONFIGURE or
                // ROTATE on the main thread still sees no session.
                thread.start();
                transportThread = thread;
            } catch (Exception e) {
                String message = e.getMessage();
                reportError(
                    message == null ? "Camera permission required" : message
                );
            }
        }
        return START_NOT_STICKY;
    }

    public void reportError(String message) {
        // Does nothing while a reconnect is pending. Otherwise it publishes "Error: " plus the
        // message unless the service is destroyed, and stops the service either way.
        if (pendingIntent != null) return;
        if (!destroyed.get())
            STATUS_STATE.setValue("Error: " + message);
        stopSelf();
    }

    public void showForegroundNotification() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Notification channels exist only from API 26. Creating the same channel id again on
        // later starts does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26)
            manager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Camera", 2)
            );
        // The Stop button sends a STOP intent back to this service, and onStartCommand treats that
        // as shutdown.
        PendingIntent pendingIntent = PendingIntent.getService(
            this,
            0,
            new Intent(this, CameraService.class)
                .setAction("com.sun.stream.android.webcam.STOP"),
            201326592
        );
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
            this,
            CHANNEL_ID
        );
        builder.setSmallIcon(android.R.drawable.ic_menu_camera);
        builder.setContentTitle("SUN Stream Camera");
        builder.setContentText("Camera streaming to your PC");
        builder.setOngoing(true);
        NotificationCompat.Action stopAction = new NotificationCompat.Action(0, "Stop", pendingIntent);
        builder.addAction(stopAction);
        Notification notification = builder.build();
        // The overload that takes a foreground service type needs API 29; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 29)
            startForeground(
                NOTIFICATION_ID,
                notification,
                64
            );
        else startForeground(NOTIFICATION_ID, notification);
    }

}
