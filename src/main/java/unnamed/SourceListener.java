/*
 * Listens for display changes while a session streams. On a change to the default display, it asks
 * the host manager to re-read the source descriptor, which can end the session.
 */
package unnamed;

import android.hardware.display.DisplayManager;

/**
 * Watches the display of a session's source: a change that gives another display key ends the
 * session with SOURCE_CHANGED (StreamHostManager.getSourceDescriptor does that).
 */
public final class SourceListener implements DisplayManager.DisplayListener {
    public final ActiveSession session;
    public final String generation;

    public SourceListener(ActiveSession session, String generation) {
        this.session = session;
        this.generation = generation;
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        // Display 0 is the default display. The identity check ignores callbacks once this
        // listener's session is no longer the active one.
        if (displayId == 0 && StreamHostManager.activeSession == session) {
            StreamHostManager.instance.getSourceDescriptor();
        }
    }
}
