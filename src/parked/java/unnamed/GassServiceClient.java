/*
 * Describes the connection to the Google Play services GASS service for AbstractServiceClient. It
 * supplies the start action to bind with, the interface descriptor, the version given at
 * construction, and how a binder is turned into a RemoteBinderProxy.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class GassServiceClient extends AbstractServiceClient {
    public final int version;

    public GassServiceClient(Context context, Looper looper, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener, int version) {
        super(context, looper, 116, connectionCallbacks, connectionFailedListener);
        this.version = version;
    }

    @Override
    public final int getVersion() {
        return this.version;
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder in this process returns its local interface, which is reused only when it is
        // already a RemoteBinderProxy. Any other binder is wrapped in a new proxy for the same
        // descriptor.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.gass.internal.IGassService");
        return queryLocalInterface instanceof RemoteBinderProxy ? (RemoteBinderProxy) queryLocalInterface : new RemoteBinderProxy(iBinder, "com.google.android.gms.gass.internal.IGassService", 4);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.gass.internal.IGassService";
    }

    @Override
    public final String getStartAction() {
        return "com.google.android.gms.gass.START";
    }
}
