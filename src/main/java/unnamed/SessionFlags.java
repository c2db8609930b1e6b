/*
 * Two process-wide atomic flags for session state, both starting false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SessionFlags {
    public static final AtomicBoolean sessionActive = new AtomicBoolean(false);
    public static final AtomicBoolean sessionStarted = new AtomicBoolean(false);
}
