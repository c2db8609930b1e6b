/*
 * Callback that receives a new media period when the session changes, or a session error.
 */
package unnamed;

public interface SessionListener2 {
    void onSessionChanged(MediaPeriod session);

    void onSessionError(SessionError error);
}
