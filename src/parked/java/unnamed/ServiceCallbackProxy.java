/*
 * Forwards ServiceLifecycleCallback calls across a binder through ProxyBase. Each method obtains a
 * parcel and transacts it with a fixed code: onResult 1, onStart 2, onStop 3, onPause 4 and
 * onDestroy 5. Only onResult writes a payload, its CallbackResult, before transacting.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceCallbackProxy extends ProxyBase implements ServiceLifecycleCallback {
    @Override // unnamed.ServiceLifecycleCallback
    public final void onStart() {
        transact(obtainParcel(), 2);
    }

    @Override // unnamed.ServiceLifecycleCallback
    public final void onStop() {
        transact(obtainParcel(), 3);
    }

    @Override // unnamed.ServiceLifecycleCallback
    public final void onDestroy() {
        transact(obtainParcel(), 5);
    }

    @Override // unnamed.ServiceLifecycleCallback
    public final void onPause() {
        transact(obtainParcel(), 4);
    }

    @Override // unnamed.ServiceLifecycleCallback
    public final void onResult(CallbackResult resultType) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, resultType);
        transact(parcel, 1);
    }

    public ServiceCallbackProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
