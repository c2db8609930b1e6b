/*
 * Display listener that acts only for display id 0, the platform's default display.
 */
package unnamed;

import android.hardware.display.DisplayManager;

import unnamed.hostmanager.PairingSession;

/**
 * Watches the default display for one HostManager session: a change is measured again (which
 * settles or stops the session as HostManager rules), and a removal stops it.
 */
public final class DisplayWatcher implements DisplayManager.DisplayListener {
    public final PairingSession session;

    public DisplayWatcher(PairingSession session) {
        this.session = session;
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        if (displayId != 0) {
            return;
        }
        try {
            // Any RuntimeException from measuring again ends the session with SOURCE_CHANGED
            // instead of escaping into the display callback.
            HostManager.INSTANCE.resolveDisplay(false);
        } catch (RuntimeException e) {
            HostManager.INSTANCE.stop("SOURCE_CHANGED", session);
        }
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        // Removing the default display stops the same session, with the same reason as a failed
        // measurement.
        if (displayId == 0) {
            HostManager.INSTANCE.stop("SOURCE_CHANGED", session);
        }
    }
}
