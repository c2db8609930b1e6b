/*
 * Runnable that stores a new device volume on the host's volume tracker and pushes it to every
 * tracked session's web view through a JavaScript bridge call.
 */
package unnamed;

import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;

public final class DeviceVolumeRunnable implements Runnable {
    public final float volume;
    public final SwitchTask host;

    public DeviceVolumeRunnable(SwitchTask host, float volume) {
        this.volume = volume;
        this.host = host;
    }

    @Override
    public final void run() {
        // host.target must be a VolumeManager, or the cast throws.
        DeviceVolumeTracker tracker = ((VolumeManager) this.host.target).volumeTracker;
        // The chained assignment stores the volume and keeps the same float to send in the loop.
        float f = tracker.volume = this.volume;
        // The registry is set to the shared SessionRegistry the first time it is found null.
        if (tracker.registry == null) {
            tracker.registry = SessionRegistry.INSTANCE;
        }
        // Push the new volume to every registered session's web view
        Iterator iterator = Collections.unmodifiableCollection(tracker.registry.sessions).iterator();
        while (iterator.hasNext()) {
            Object[] args = new Object[2];
            SessionPublisher publisher = ((TrackedSession) iterator.next()).publisher;
            JsBridge bridge = JsBridge.INSTANCE;
            WebView view = publisher.getWebView();
            String sessionId = publisher.sessionId;
            args[0] = f;
            // setDeviceVolume receives the volume first and the session id second.
            args[1] = sessionId;
            bridge.callMethod(view, "setDeviceVolume", args);
        }
    }
}
