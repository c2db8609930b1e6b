/*
 * Holds one Handler on the main looper, created when the class loads, for posting work to the UI
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The app's handler on the main thread. */
public final class HandlerHolder {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerHolder() {
    }
}
