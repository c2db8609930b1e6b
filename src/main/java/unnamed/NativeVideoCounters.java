/*
 * Holds three counters a decoder bumps per frame. AtomicInteger lets the decoding and reading
 * threads update and read them without a shared lock.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** The decoder's counts over a stream: frames queued to it, rendered, and dropped without a surface. */
public final class NativeVideoCounters {
    public final AtomicInteger queued = new AtomicInteger();
    public final AtomicInteger rendered = new AtomicInteger();
    public final AtomicInteger dropped = new AtomicInteger();
}
