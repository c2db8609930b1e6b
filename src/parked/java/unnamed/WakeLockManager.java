/*
 * Lazily created singleton that starts or stops the scan scheduler as results arrive.
 */
package unnamed;

import android.os.Handler;

public final class WakeLockManager implements ResultCallback {
    public static WakeLockManager instance;
    public float level;
    public VolumeObserver observer;
    public ListenerRegistry registry;

    public static WakeLockManager getInstance() {
        if (instance == null) {
            WakeLockManager wakeLockManager = new WakeLockManager();
            wakeLockManager.level = 0.0f;
            instance = wakeLockManager;
        }
        return instance;
    }

    @Override
    public final void onResult(boolean active) {
        // true starts the scheduler. false removes the pending scan task from the scheduler's
        // handler and clears that handler, so a repeated false finds null and does nothing.
        if (active) {
            ScanScheduler.INSTANCE.getClass();
            ScanScheduler.start();
            return;
        }
        ScanScheduler.INSTANCE.getClass();
        Handler handler = ScanScheduler.handler;
        if (handler != null) {
            handler.removeCallbacks(ScanScheduler.scanTask);
            ScanScheduler.handler = null;
        }
    }
}
