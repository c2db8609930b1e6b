package unnamed;

import android.content.Intent;

import com.sun.stream.android.webcam.CameraService;

import javax.net.ssl.SSLSocket;

/**
 * The case of the merged HostTask that the build runs: 2, the camera's RECONFIGURE (a PC's new
 * bitrate and quality profile, posted by CameraSocketReader to the main thread). The other cases
 * stay parked under its first-commit path (src/parked/java/unnamed/HostTask.java).
 */
public final class HostTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int count;
    public final Object extra;

    public HostTask(Object target, Object payload, Object extra, int count, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.count = count;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                CameraService cameraService = (CameraService) this.target;
                SSLSocket sslSocket = (SSLSocket) this.payload;
                AckMessage config = (AckMessage) this.extra;
                int receivedLength = this.count;
                if (cameraService.destroyed.get() || cameraService.sslSocket != sslSocket) {
                    return;
                }
                cameraService.onStartCommand(new Intent(cameraService, (Class<?>) CameraService.class).setAction("com.sun.stream.android.webcam.RECONFIGURE").putExtra("bitrate", config.settings.bitrate).putExtra("qualityProfile", config.settings.profile.ordinal()), 0, receivedLength);
                return;
        }
    }
}
