/*
 * Concrete ProxyBase over a remote IBinder, descriptor and transaction code, also typed as an
 * ObjectWrapper.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends ProxyBase implements ObjectWrapper {
    public BinderProxy(IBinder remote, String descriptor, int transactionCode) {
        super(remote, descriptor, transactionCode);
    }
}
