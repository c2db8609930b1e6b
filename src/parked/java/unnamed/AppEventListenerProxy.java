/*
 * Sends app-event callbacks across a Binder: onResult writes both strings into a parcel and sends
 * it as transaction code 1 on the listener interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AppEventListenerProxy extends ProxyBase implements ResultCallback2 {
    public AppEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAppEventListener", 4);
    }

    @Override // unnamed.ResultCallback2
    public final void onResult(String s, String string) {
        Parcel parcel = obtainData();
        parcel.writeString(s);
        parcel.writeString(string);
        transact(parcel, 1);
    }
}
