package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy extends tl3 implements ParcelWriter {
    @Override // unnamed.ParcelWriter
    public final void sendRequest(ParcelableRequest parcelableRequest) {
        Parcel parcel = obtainParcel();
        ParcelWriterUtil.write(parcel, parcelableRequest);
        // The request is written into the obtained parcel first, then sent with code 1.
        sendParcel(parcel, 1);
    }

    public ServiceProxy(IBinder binder, String descriptor, int id) {
        super(binder, descriptor, id);
    }
}
