/*
 * Declares a lifecycle observer whose single callback receives each lifecycle event together with
 * its source owner.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface LifecycleEventWatcher extends LifecycleObserver {

    void onEvent(final LifecycleOwner source, final Lifecycle.Event event);
}
