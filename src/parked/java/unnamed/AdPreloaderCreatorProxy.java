/*
 * Binder proxy that hands ProxyBase the given binder together with a fixed interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class AdPreloaderCreatorProxy extends ProxyBase {
    public AdPreloaderCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdPreloaderCreator", 4);
    }
}
