/*
 * Declares a single conversion from an Android IBinder to an interface object.
 */
package unnamed;

import android.os.IBinder;

public interface AidlProxyFactory {
    public Object asInterface(IBinder binder);
}
