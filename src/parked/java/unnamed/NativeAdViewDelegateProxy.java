/*
 * Binder proxy for a remote native ad view delegate. Each method obtains a parcel, writes its
 * arguments and sends it with a fixed transaction code: 1 asset name, 2 get asset, 3 track, 5 mute
 * state, 6 video view, 7 untrack, 8 listener, 9 click-confirming view. Only getAsset reads a
 * reply, which SizeUtil.readWrapper turns into a c01.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class NativeAdViewDelegateProxy extends ProxyBase implements AdViewDelegate {
    public NativeAdViewDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate", 4);
    }

    @Override
    public final void setClickConfirmingView(c01 view) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeInterface(parcel, view);
        transact(parcel, 9);
    }

    @Override
    public final void untrackView(c01 view) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeInterface(parcel, view);
        transact(parcel, 7);
    }

    @Override
    public final void setAssetName(c01 view, String string) {
        Parcel parcel = obtainParcel();
        // The string is written before the view, and the remote side must read them in that same
        // order.
        parcel.writeString(string);
        ParcelUtils.writeInterface(parcel, view);
        transact(parcel, 1);
    }

    @Override
    public final void trackView(c01 view) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeInterface(parcel, view);
        transact(parcel, 3);
    }

    @Override
    public final void setVideoView(c01 view) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeInterface(parcel, view);
        transact(parcel, 6);
    }

    @Override
    public final void setMuteState(MediaHandle handle, int i) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeInterface(parcel, handle);
        parcel.writeInt(i);
        transact(parcel, 5);
    }

    @Override
    public final void setStrongBinder(DelegateListener listener) {
        Parcel parcel = obtainParcel();
        ClassLoader loader = ParcelUtils.classLoader;
        ParcelUtils.writeInterface(parcel, listener);
        transact(parcel, 8);
    }

    @Override
    public final c01 getAsset(String string) {
        Parcel parcel = obtainParcel();
        parcel.writeString(string);
        return SizeUtil.readWrapper(transactAndReadReply(parcel, 2));
    }
}
