/*
 * A ProxyBase subclass that adds no behaviour; it passes the binder, descriptor and int to the
 * base constructor.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends ProxyBase {
    public RemoteBinderProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
