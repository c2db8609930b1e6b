/*
 * Runs one camera connection on a worker thread from start to teardown. It first narrows the
 * service's camera list to modes not already held by an active session, then picks the requested
 * camera and mode. Next it opens a TLS socket to the host, does the pairing handshake and sends
 * the setup messages, then starts a reader thread and the camera stream. After that it forwards
 * queued control messages until the service is destroyed or a pending intent appears. All shared
 * state lives on CameraService, and the finally block always closes the socket, shuts the camera
 * down and may post a transport reset.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.sun.stream.android.webcam.CameraService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocket;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Carries everything one connection attempt needs; all fields are fixed at construction and read
 * once at the start of run.
 */
public final class CameraConnectTask implements Runnable {
    public final CameraService service;
    public final Intent intent;
    public final CameraMode mode;
    public final String host;
    public final String pairingCode;
    public final String cameraId;
    public final int connectionId;

    public CameraConnectTask(CameraService service, Intent intent, CameraMode mode, String host, String pairingCode, String cameraId, int connectionId) {
        this.service = service;
        this.intent = intent;
        this.mode = mode;
        this.host = host;
        this.pairingCode = pairingCode;
        this.cameraId = cameraId;
        this.connectionId = connectionId;
    }

    @Override
    public final void run() {
        CameraService cameraService = this.service;
        Intent intent = this.intent;
        CameraMode cameraMode = this.mode;
        String host = this.host;
        String pairingCode = this.pairingCode;
        String cameraId = this.cameraId;
        int connectionId = this.connectionId;
        MutableStateFlow cameraState = CameraService.CAMERA_STATE;
        try {
            // The size hint passed to collectionSizeOrDefault is the entry count, so the result
            // list is presized to one slot per camera.
            ArrayList entries = CameraCatalog.listCameras(cameraService);
            ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
            for (Object entryObject : entries) {
                CameraEntry entry = (CameraEntry) entryObject;
                Iterable iterable = entry.modes;
                ArrayList arrayList = new ArrayList<>();
                for (Object element : iterable) {
                    CameraEntry2 entryMode = (CameraEntry2) element;
                    // A mode is dropped when the (camera id, mode) pair is already in
                    // activeSessions, so modes in use by another session are not offered.
                    if (!cameraService.activeSessions.contains(new Pair(entry.id, entryMode.mode))) {
                        arrayList.add(element);
                    }
                }
                // Rebuilds the entry with the filtered mode list and keeps the id, sensor
                // orientation and lens facing unchanged.
                result.add(new CameraEntry(entry.id, entry.sensorOrientation, entry.lensFacing, arrayList));
            }

            // Only cameras that still offer at least one mode are kept
            ArrayList cameras = new ArrayList<>();
            for (Object candidate : result) {
                if (!((CameraEntry) candidate).modes.isEmpty()) {
                    cameras.add(candidate);
                }
            }
            // The filtered list is stored on the service before any selection, so it is updated
            // even when the lookup below fails.
            cameraService.cameras = cameras;

            // The first camera whose id matches wins. A camera whose modes were all in use was
            // removed above, so it ends in "Camera unavailable" too.
            CameraEntry selectedEntry = null;
            for (Object candidate : cameras) {
                if (((CameraEntry) candidate).id.equals(cameraId)) {
                    selectedEntry = (CameraEntry) candidate;
                    break;
                }
            }
            if (selectedEntry != null) {
                CameraEntry2 selectedMode = null;
                for (Object candidate : selectedEntry.modes) {
                    if (((CameraEntry2) candidate).mode.equals(cameraMode)) {
                        selectedMode = (CameraEntry2) candidate;
                        break;
                    }
                }
                if (selectedMode != null) {
                    // Defaults to profile 1 when the extra is absent. With three profiles, indexes
                    // 0 to 2 pass and 3 or -1 throw, which is reported as "Failed requirement.".
                    int qualityProfile = intent.getIntExtra("qualityProfile", 1);
                    if (qualityProfile < 0 || qualityProfile >= CameraProfile.PROFILES.count()) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    StreamSettings streamSettings = new StreamSettings(intent.getIntExtra("bitrate", 0), (CameraProfile) CameraProfile.PROFILES.get(qualityProfile));
                    // The bitrate extra defaults to 0 and is combined with the chosen profile;
                    // resolveBitrate derives the value actually used from the selected mode's
                    // width and height.
                    int bitrate = streamSettings.resolveBitrate(selectedMode.width, selectedMode.height, cameraMode);
                    String expectedFingerprint = intent.getStringExtra("expectedHostFingerprint");
                    if (expectedFingerprint == null) {
                        // A missing fingerprint extra becomes an empty string, which is passed to
                        // both openSocket and checkAccess.
                        expectedFingerprint = "";
                    }
                    SSLSocket socket = ModifierFactory.openSocket(host, expectedFingerprint, pairingCode);
                    // The socket is stored on the service before any check, so the finally block
                    // can close it on every exit path.
                    cameraService.sslSocket = socket;
                    // Covers a destroy or a new intent that arrived while the socket was opening.
                    // Returning still runs the finally block, which may post the reset.
                    if (cameraService.destroyed.get()) {
                        socket.close();
                        return;
                    } else if (cameraService.pendingIntent != null) {
                        socket.close();
                        return;
                    } else {
                        // Disables Nagle buffering so small control messages are sent at once
                        // instead of being held back.
                        socket.setTcpNoDelay(true);
                        OutputStream outputStream = socket.getOutputStream();
                        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                        // packetCounter holds the start time of the blocking write in progress and
                        // goes back to 0 once the write returns; the same pattern wraps every
                        // write below.
                        cameraService.packetCounter.set(SystemClock.elapsedRealtime());
                        CompositionKeys.writeHandshake(dataOutputStream, pairingCode, cameraMode);
                        cameraService.packetCounter.set(0L);
                        InputStream inputStream = socket.getInputStream();
                        // The host answers with this fixed value when it accepts the pairing
                        if (new DataInputStream(inputStream).readInt() == 1396922178) {
                            CameraAccessGate.INSTANCE.checkAccess(cameraService, host, pairingCode, expectedFingerprint);
                            cameraService.packetCounter.set(SystemClock.elapsedRealtime());
                            // The setup messages go out in a fixed order, rotation then the camera
                            // list then the format, all before the reader thread starts. The
                            // rotation extra defaults to 0.
                            CompositionKeys.writeMessage(dataOutputStream, CompositionKeys.rotationMessage(intent.getIntExtra("rotation", 0)));
                            CompositionKeys.writeMessage(dataOutputStream, CompositionKeys.camerasMessage(cameras, selectedEntry.sensorOrientation, intent.getIntExtra("rotation", 0)));
                            CompositionKeys.writeMessage(dataOutputStream, CompositionKeys.formatMessage(selectedMode, streamSettings));
                            // A timeout of 0 makes reads block without limit, which the reader
                            // thread relies on while it waits for host messages.
                            socket.setSoTimeout(0);
                            Thread thread = new Thread(new CameraSocketReader(socket, cameraService, cameraMode, selectedMode, cameras, connectionId), "sun-camera-control");
                            // As a daemon, the reader thread does not keep the process alive once
                            // other threads end.
                            thread.setDaemon(true);
                            thread.start();
                            cameraService.packetCounter.set(0L);
                            CameraService.STATUS_STATE.setValue("Ready");
                            // These boxes are shared with StreamController, which can change them
                            // later. Both timeouts start at -1, the counter at 0 and the flag at
                            // false, and the orientation and entry start from the selected camera.
                            Ref.LongRef firstTimeout = new Ref.LongRef();
                            firstTimeout.element = -1L;
                            Ref.LongRef secondTimeout = new Ref.LongRef();
                            secondTimeout.element = -1L;
                            Ref.IntRef counter = new Ref.IntRef();
                            Ref.BooleanRef flag = new Ref.BooleanRef();
                            Ref.IntRef orientation = new Ref.IntRef();
                            orientation.element = selectedEntry.sensorOrientation;
                            Ref.ObjectRef entryHolder = new Ref.ObjectRef();
                            entryHolder.element = selectedEntry;
                            StreamController streamController = new StreamController(cameraService, orientation, entryHolder, firstTimeout, secondTimeout, counter, flag, cameras, cameraMode, bitrate, streamSettings);
                            CameraStream camera = new CameraStream(cameraService, streamController);
                            // The camera is stored before the destroyed check, so the shutdown in
                            // the finally block covers it even when it is closed here.
                            cameraService.camera = camera;
                            if (cameraService.destroyed.get()) {
                                camera.close();
                                return;
                            }
                            camera.start(selectedEntry, selectedMode, streamSettings);
                            // Polling with a one-second timeout rechecks destroyed and
                            // pendingIntent at least once a second, even when no message arrives.
                            while (!cameraService.destroyed.get() && cameraService.pendingIntent == null) {
                                ControlMessage controlMessage = (ControlMessage) cameraService.rotationQueue.poll(1L, TimeUnit.SECONDS);
                                if (controlMessage != null) {
                                    cameraService.packetCounter.set(SystemClock.elapsedRealtime());
                                    CompositionKeys.writeMessage(dataOutputStream, controlMessage);
                                    cameraService.packetCounter.set(0L);
                                }
                            }
                            return;
                        }
                        // Reached when the host's reply differs from the expected value.
                        throw new IllegalStateException("Host rejected pairing or is busy");
                    }
                }
                throw new IllegalStateException("Unsupported resolution/FPS");
            }
            throw new IllegalStateException("Camera unavailable");
        } catch (Exception e) {
            // Errors are reported only when nobody asked for teardown, so failures caused by
            // destroy or a pending intent stay silent.
            if (!cameraService.destroyed.get() && cameraService.pendingIntent == null) {
                String message = e.getMessage();
                if (message == null) {
                    message = "Camera connection failed";
                }
                cameraService.reportError(message);
            }
        } finally {
            // Close errors are swallowed so the camera shutdown below still runs.
            try {
                Socket sslSocket = cameraService.sslSocket;
                if (sslSocket != null) {
                    sslSocket.close();
                }
            } catch (Throwable ignored) {
            }
            // Clears any pending interrupt status and discards it, so the shutdown calls below do
            // not meet a leftover interrupt.
            Thread.interrupted();
            Object stopResult;
            try {
                CameraStream camera = cameraService.camera;
                // With no camera the result counts as true; an exception is wrapped so the check
                // below can treat it as false.
                stopResult = camera != null ? camera.shutdown() : true;
            } catch (Throwable t) {
                stopResult = new ResultFailure(t);
            }
            // A failed shutdown counts as false
            boolean shouldRetry = stopResult instanceof ResultFailure ? false : (Boolean) stopResult;
            Intent pendingIntent = cameraService.pendingIntent;
            // The reset runs only when a new intent is waiting and the service is still alive. It
            // is posted to the main looper, so resetTransport runs on the main thread.
            if (pendingIntent != null && !cameraService.destroyed.get()) {
                new Handler(Looper.getMainLooper()).post(() -> CameraService.resetTransport(cameraService, shouldRetry, pendingIntent, connectionId));
            }
        }
    }
}
