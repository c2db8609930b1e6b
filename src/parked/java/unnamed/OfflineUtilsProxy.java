/*
 * Client-side Binder proxy for the interface named by the descriptor in its constructor. Each call
 * takes a parcel from ProxyBase, writes its arguments in a fixed order and sends it with its own
 * transaction code: handleIntent 1, recycle 3, queryStatus 4, downloadFiles 5, sendAdRequest 6.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

public final class OfflineUtilsProxy extends ProxyBase implements OfflineUtilsInterface {
    public OfflineUtilsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtils", 4);
    }

    @Override
    public final void downloadFiles(String[] strArr, int[] iArr, ObjectWrapper objectWrapper) {
        Parcel obtainParcel = obtainParcel();
        // Parcels carry no field names, so the string array, int array and wrapper must keep this
        // order to match what the remote side reads.
        obtainParcel.writeStringArray(strArr);
        obtainParcel.writeIntArray(iArr);
        ParcelUtils.writeWrapper(obtainParcel, objectWrapper);
        transact(obtainParcel, 5);
    }

    @Override
    public final void queryStatus(ObjectWrapper objectWrapper) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeWrapper(obtainParcel, objectWrapper);
        transact(obtainParcel, 4);
    }

    @Override
    public final void recycle() {
        // Sends an empty parcel, so the transaction code alone selects the call.
        transact(obtainParcel(), 3);
    }

    @Override
    public final void sendAdRequest(ObjectWrapper objectWrapper, ResultParcelable resultParcelable) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeWrapper(obtainParcel, objectWrapper);
        ParcelUtils.writeParcelable(obtainParcel, resultParcelable);
        transact(obtainParcel, 6);
    }

    @Override
    public final void handleIntent(Intent intent) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeParcelable(obtainParcel, intent);
        transact(obtainParcel, 1);
    }
}
