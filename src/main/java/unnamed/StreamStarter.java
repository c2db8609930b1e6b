package unnamed;

import android.content.Intent;

import com.sun.stream.android.webcam.CameraService;

import javax.net.ssl.SSLSocket;

/**
 * Main-thread half of the PC's lens request: reconfigures the service to the lens and mode the
 * PC asked for, if the connection that asked is still the current one.
 */
public final class StreamStarter implements Runnable {
    public final CameraService service;
    public final SSLSocket socket;
    public final CameraEntry camera;
    public final int width;
    public final int height;
    public final int frameRate;
    public final int option;
    public final int sessionId;

    public StreamStarter(CameraService service, SSLSocket socket, CameraEntry camera, int width, int height, int frameRate, int option, int sessionId) {
        this.service = service;
        this.socket = socket;
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.option = option;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        if (service.destroyed.get() || service.sslSocket != socket) return;
        service.onStartCommand(new Intent(service, CameraService.class)
            .setAction("com.sun.stream.android.webcam.RECONFIGURE")
            .putExtra("camera", camera.id)
            .putExtra("width", width)
            .putExtra("height", height)
            .putExtra("fps", frameRate)
            .putExtra("qualityProfile", option), 0, sessionId);
    }
}
