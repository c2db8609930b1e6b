/*
 * Reads control messages from one TLS socket in a loop and hands accepted ones to the main thread.
 * Acknowledgements are checked against the requested bitrate range and the control session, then
 * posted as a host task. Lens requests are matched to a lens and one of its supported modes, then
 * posted as a stream start. An unexpected message, unknown lens or unsupported mode throws and
 * ends the loop. The failure is reported to the service only while this socket is still its live
 * connection.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.sun.stream.android.webcam.CameraService;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class CameraSocketReader implements Runnable {
    public final int sessionId;
    public final SSLSocket socket;
    public final CameraService service;
    public final CameraMode controlSession;
    public final CameraEntry2 request;

    /**
     * Every element of the lens list must be a CameraEntry, because the lookup below casts each
     * one it visits.
     */
    public CameraSocketReader(SSLSocket socket, CameraService service, CameraMode controlSession, CameraEntry2 request, ArrayList lenses, int sessionId) {
        this.socket = socket;
        this.service = service;
        this.controlSession = controlSession;
        this.request = request;
        this.lenses = lenses;
        this.sessionId = sessionId;
    }

    public final ArrayList lenses;

    @Override // java.lang.Runnable
    public final void run() {
        SSLSocket socket = this.socket;
        CameraService service = this.service;
        CameraMode controlSession = this.controlSession;
        CameraEntry2 request = this.request;
        ArrayList lenses = this.lenses;
        int sessionId = this.sessionId;
        MutableStateFlow cameraState = CameraService.CAMERA_STATE;
        try {
            DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());
            // reads control messages until the service is stopped; each lens request must match a supported mode
            readLoop:
            while (!service.destroyed.get() && service.pendingIntent == null) {
                ControlMessage message = CompositionKeys.readMessage(dataInputStream);
                if (message instanceof AckMessage) {
                    ((AckMessage) message).settings.validate(request.minBitrate, request.maxBitrate, controlSession);
                    // Work is posted to the main looper, so this thread goes back to reading at
                    // once instead of waiting for the host task to run.
                    new Handler(Looper.getMainLooper()).post(new HostTask(service, socket, (AckMessage) message, sessionId, 2));
                    continue;
                }
                // Only acknowledgements and lens requests are accepted; anything else throws and
                // ends the reader.
                if (!(message instanceof LensRequest)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                int lensId = ((LensRequest) message).lensId;
                int width = ((LensRequest) message).mode.width;
                int height = ((LensRequest) message).mode.height;
                int frameRate = ((LensRequest) message).mode.fps;
                int option = ((LensRequest) message).option;
                CameraEntry cameraEntry = null;
                int size = lenses.size();
                // Takes the first lens whose facing value equals the requested id, so later
                // entries with the same value are never used.
                for (int index = 0; index < size; index++) {
                    Object next = lenses.get(index);
                    if (((CameraEntry) next).lensFacing == lensId) {
                        cameraEntry = (CameraEntry) next;
                        break;
                    }
                }
                if (cameraEntry == null) {
                    throw new IllegalStateException("Camera lens unavailable");
                }
                List list = cameraEntry.modes;
                if (!list.isEmpty()) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        // The request is compared as a new CameraMode built from its width, height
                        // and frame rate. For example, 1280x720 at 30 fps needs that exact mode in
                        // the lens's list. The option value is only passed on to the stream
                        // starter.
                        if (((CameraEntry2) it.next()).mode.equals(new CameraMode(width, height, frameRate))) {
                            new Handler(Looper.getMainLooper()).post(new StreamStarter(service, socket, cameraEntry, width, height, frameRate, option, sessionId));
                            continue readLoop;
                        }
                    }
                }
                // Reached when the lens has no modes or none of them matches.
                throw new IllegalArgumentException("Failed requirement.");
            }
        } catch (Exception e) {
            // Errors after shutdown, or on a socket that is closed or no longer the service's
            // current one, are dropped, so a stale reader cannot report over the current
            // connection.
            if (!service.destroyed.get() && service.pendingIntent == null && service.sslSocket == socket && !socket.isClosed()) {
                String message = e.getMessage();
                service.reportError(message == null ? "Camera control disconnected" : message);
            }
        }
    }
}
