/*
 * Abstract base that joins ServiceHolder with Android's ServiceConnection and adds no members of
 * its own.
 */
package unnamed;

import android.content.ServiceConnection;

public abstract class BoundServiceConnection implements ServiceHolder, ServiceConnection {
}
