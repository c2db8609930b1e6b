/*
 * Forwards video controller calls across a Binder connection, using the interface descriptor
 * passed to the base class. Each implemented method obtains a request parcel and sends it with a
 * fixed transaction code. setCallback sends a callback interface and reads no reply, while
 * getCallback reads a binder back and turns it into a callback object.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class VideoControllerProxy extends ProxyBase implements Playback {
    public VideoControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IVideoController", 4);
    }

    // Not implemented by this proxy: always throws a NullPointerException.
    @Override
    public final float getVolume() {
        throw null;
    }

    @Override
    public final void setCallback(VideoLifecycleCallbacks videoLifecycleCallbacks) {
        // The callback is written as a binder interface, then sent with transaction code 8; no
        // reply data is read.
        Parcel parcel = obtainRequest();
        ParcelHelper.writeInterface(parcel, videoLifecycleCallbacks);
        transact(parcel, 8);
    }

    // Not implemented by this proxy: always throws a NullPointerException.
    @Override
    public final float getSpeed() {
        throw null;
    }

    // Not implemented by this proxy: always throws a NullPointerException.
    @Override
    public final float getPosition() {
        throw null;
    }

    @Override
    public final VideoLifecycleCallbacks getCallback() {
        // Transaction code 11 returns a reply parcel from which a single binder is read.
        Parcel parcel = transactAndRead(obtainRequest(), 11);
        IBinder readStrongBinder = parcel.readStrongBinder();
        VideoLifecycleCallbacks videoLifecycleCallbacks = null;
        // A null binder yields a null callback.
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
            // When the binder lives in this process, queryLocalInterface returns the local object
            // directly; otherwise it is wrapped in a new callback proxy.
            if (queryLocalInterface instanceof VideoLifecycleCallbacks) {
                videoLifecycleCallbacks = (VideoLifecycleCallbacks) queryLocalInterface;
            } else {
                videoLifecycleCallbacks = new VideoLifecycleCallbacks(readStrongBinder);
            }
        }
        // The reply parcel is recycled only after the binder has been read from it.
        parcel.recycle();
        return videoLifecycleCallbacks;
    }
}
