/*
 * Exposes a remote IBinder as an IInterface through ProxyBase, passing the descriptor and code
 * along unchanged.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderClientProxy extends ProxyBase implements IInterface {
    public BinderClientProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
