/*
 * Builds a StreamSource whose type depends on kind, taking timeouts from the owning
 * TransferMonitor's config. Kind 0 yields a TimedStreamSource, kind 1 a BasicStreamSource with a
 * TaskCallback, and any other kind a TrackedStreamSource. Every branch attaches the monitor as
 * listener only when containsIcu is true. Only tracked sources are also recorded in the monitor's
 * trackedSources.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ModelFactory implements SourceFactory {
    public final int kind;
    public final TransferMonitor owner;
    public final String surfaceClassName;
    public final boolean containsIcu;

    public ModelFactory(TransferMonitor monitor, String str, boolean z, int i) {
        this.kind = i;
        this.owner = monitor;
        this.surfaceClassName = str;
        this.containsIcu = z;
    }

    @Override
    public final StreamSource createSource() {
        int i = this.kind;
        // Stays null unless containsIcu is true, in which case the owning monitor becomes the
        // listener.
        TransferMonitor listener = null;
        boolean z = this.containsIcu;
        TransferMonitor monitor = this.owner;
        switch (i) {
            case 0:
                if (true == z) {
                    listener = monitor;
                }
                StreamConfig config = monitor.config;
                Object shared = TimedStreamSource.SHARED;
                String str = this.surfaceClassName;
                int i2 = config.connectTimeoutMs;
                int i3 = config.readTimeoutMs;
                long j = config.lowLimit;
                long j2 = config.highLimit;
                return new TimedStreamSource(str, listener, i2, i3, j, j2);
            case 1:
                TaskCallback taskCallback = new TaskCallback(13);
                if (true == z) {
                    listener = monitor;
                }
                StreamConfig config2 = monitor.config;
                // This constructor takes no listener, so the monitor is attached afterwards
                // through addListener.
                ListenableSource source = new BasicStreamSource(this.surfaceClassName, config2.connectTimeoutMs, config2.readTimeoutMs, true, taskCallback);
                if (listener != null) {
                    source.addListener(listener);
                }
                return source;
            // Every kind other than 0 or 1, negatives included, ends here, and only this branch
            // uses the config's maxRetries.
            default:
                if (true == z) {
                    listener = monitor;
                }
                StreamConfig config3 = monitor.config;
                Object trackedShared = TrackedStreamSource.SHARED;
                String str2 = this.surfaceClassName;
                int i4 = config3.connectTimeoutMs;
                int i5 = config3.readTimeoutMs;
                int i6 = config3.maxRetries;
                TrackedStreamSource tracked = new TrackedStreamSource(str2, listener, i4, i5, i6);
                // Held weakly, so the monitor's list does not keep the source alive; an entry can
                // read null once its source is collected.
                monitor.trackedSources.add(new WeakReference(tracked));
                return tracked;
        }
    }
}
