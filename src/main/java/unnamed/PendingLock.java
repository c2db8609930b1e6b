/*
 * Wraps one final Object to be shared as a synchronized lock and a wait/notify monitor.
 */
package unnamed;

/** A monitor that the video receiver notifies when the host acknowledges a frame. */
public final class PendingLock {
    public final Object monitor = new Object();
}
