/*
 * Binder interface for receiving keyed messages, each with a Bundle and an origin, and
 * status-change strings.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface RemoteCallbackApi extends IInterface {
    void onMessage(String key, Bundle data, String origin);

    void onStatusChanged(String status);
}
