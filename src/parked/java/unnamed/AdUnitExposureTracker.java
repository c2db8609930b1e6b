/*
 * Tracks whether one ad unit is exposed and reports begin or end exposure events to the shared
 * exposure reporter. onExposureChanged forwards the event's flag to setExposed. setExposed updates
 * the flag under a lock and reports only when the value actually changes. The reporter's enabled
 * check runs before taking the lock and again before each report.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class AdUnitExposureTracker implements ExposureListener {
    public final Context appContext;
    public final String adUnitId;
    public final Object lock;
    public boolean isExposed;

    public AdUnitExposureTracker(Context context, String adUnitId) {
        // Prefers the application context and falls back to the given context when it is null.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.adUnitId = adUnitId;
        this.isExposed = false;
        this.lock = new Object();
    }

    @Override // unnamed.ExposureListener
    public final void onExposureChanged(ExposureEvent exposureEvent) {
        setExposed(exposureEvent.exposed);
    }

    /**
     * When the reporter is disabled, nothing happens and the stored flag is not updated either.
     * Repeating the current value is a no-op, so duplicate events are never reported.
     */
    public final void setExposed(boolean exposed) {
        if (Components.INSTANCE.exposureReporter.isEnabled(this.appContext)) {
            synchronized (this.lock) {
                if (this.isExposed != exposed) {
                    this.isExposed = exposed;
                    String adUnitId = this.adUnitId;
                    // The flag is updated before this check, so an empty ad unit id still records
                    // the state but never reports.
                    if (TextUtils.isEmpty(adUnitId)) {
                        return;
                    }
                    if (this.isExposed) {
                        ExposureReporter reporter = Components.INSTANCE.exposureReporter;
                        if (reporter.isEnabled(this.appContext)) {
                            reporter.report(this.appContext, adUnitId, "beginAdUnitExposure");
                        }
                    } else {
                        ExposureReporter reporter = Components.INSTANCE.exposureReporter;
                        if (reporter.isEnabled(this.appContext)) {
                            reporter.report(this.appContext, adUnitId, "endAdUnitExposure");
                        }
                    }
                }
            }
        }
    }
}
