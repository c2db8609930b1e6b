/*
 * Runs one unit of work, optionally inside a trace section, and reports the outcome to two
 * callbacks. On success both callbacks receive EqualityPolicy.FIRST_TOKEN. On any Throwable the
 * success callback receives a TaskFailure wrapping it, and the error callback receives the
 * throwable itself.
 */
package unnamed;

import android.os.Trace;

/**
 * Mode 0 of SunWorkerRunnable (src/main/java/unnamed/SunWorkerRunnable.java): a WorkManager
 * internal merged into that class.
 */
public final class SunWorkerRunnable {
    public void run() {
        switch (mode) {
            case 0: {
                EmptyValueToken owner = (EmptyValueToken) this.p0;
                String sectionName = (String) this.p1;
                ActivityTask work = (ActivityTask) this.p2;
                ResultCallback successCallback = (ResultCallback) this.p3;
                ErrorHandler errorCallback = (ErrorHandler) this.p4;

                // Read once so that beginSection and endSection stay paired even if tracing is
                // switched on or off while the work runs.
                boolean hasTrace = Icon2.tracingEnabled();
                try {
                    if (hasTrace) {
                        // The name is passed through Icon2.sectionName before it reaches
                        // Trace.beginSection. Begin and end run on the same thread within this one
                        // call, which Android's Trace requires.
                        Trace.beginSection(Icon2.sectionName(sectionName));
                    }

                    // Catches Throwable so both callbacks always get an outcome; the outer finally
                    // still closes the trace section.
                    try {
                        work.execute();
                        // Report success to both callbacks.
                        successCallback.post(EqualityPolicy.FIRST_TOKEN);
                        errorCallback.set(EqualityPolicy.FIRST_TOKEN);
                    } catch (Throwable t) {
                        // Report the failure to both callbacks.
                        successCallback.post(new TaskFailure(t));
                        // If a callback itself throws, the exception leaves run, but the finally
                        // below still ends the trace section.
                        errorCallback.setException(t);
                    }
                } finally {
                    if (hasTrace) {
                        Trace.endSection();
                    }
                }
                return;
            }
        }
    }
}
