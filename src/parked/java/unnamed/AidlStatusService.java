/*
 * Binder interface that returns a status result and attaches a wrapped object together with a
 * status callback.
 */
package unnamed;

import android.os.IInterface;

public interface AidlStatusService extends IInterface {
    StatusResult getStatus();

    void attach(ObjectWrapper objectWrapper, StatusCallback statusCallback);
}
