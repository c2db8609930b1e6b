/*
 * Binder proxy for ServiceClient: sendEvent writes the event into a Parcel from obtainData and
 * passes it to transactOneway with code 4.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class CallbackProxy extends ProxyBase implements ServiceClient {
    @Override
    public final void sendEvent(EventParcel event) {
        Parcel data = obtainData();
        ParcelUtils.writeParcelable(data, event);
        transactOneway(data, 4);
    }

    public CallbackProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
