/*
 * Runnable that looks up the MetricsService for the context and, when one is found, tells the
 * listener if enabled and then hands the metrics to the callback.
 */
package unnamed;

import android.content.Context;

public final class MetricsReporter implements Runnable {
    public final Callback callback;
    public final Context context;
    public final boolean enabled;
    public final Listener listener;

    public MetricsReporter(Context context, boolean enabled, Listener listener, Callback callback) {
        this.context = context;
        this.enabled = enabled;
        this.listener = listener;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MetricsService mediaMetricsService = MetricsService.get(this.context);
        if (mediaMetricsService == null) {
            ConfigFactory.log("ExoPlayerImpl", "MediaMetricsService unavailable.");
            // Without a service only a log line is written, and the callback is never called.
            return;
        }
        if (this.enabled) {
            // The listener is told before the callback gets the metrics.
            this.listener.onServiceReady(mediaMetricsService);
        }
        this.callback.accept(mediaMetricsService.getMetrics());
    }
}
