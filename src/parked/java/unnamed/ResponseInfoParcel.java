/*
 * Carries a response's version code, id, adapter class name, optional parent and optional binder
 * across a Parcel, and converts them into AdapterResponseInfo or ResponseInfo values. Both
 * conversions copy the parent only one level deep and pass null as its own parent, so any deeper
 * ancestry is dropped. writeToParcel stores the five fields under ids 1 to 5 inside one framed
 * header.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResponseInfoParcel extends ParcelableBase {

    public static final Parcelable.Creator<ResponseInfoParcel> CREATOR = new ParcelableCreator(17);

    public IBinder responseInfoBinder;

    public final String responseId;

    public final String adapterClassName;

    public ResponseInfoParcel parentInfo;

    public final int versionCode;

    public ResponseInfoParcel(int versionCode, String responseId, String adapterClassName, ResponseInfoParcel parentInfo, IBinder responseInfoBinder) {
        this.versionCode = versionCode;
        this.responseId = responseId;
        this.adapterClassName = adapterClassName;
        this.parentInfo = parentInfo;
        this.responseInfoBinder = responseInfoBinder;
    }

    public final AdapterResponseInfo toAdapterInfo() {
        ResponseInfoParcel info = this.parentInfo;
        AdapterResponseInfo parentAdapter = null;
        if (info != null) {
            String parentResponseId = info.responseId;
            parentAdapter = new AdapterResponseInfo(info.versionCode, parentResponseId, info.adapterClassName, null);
        }
        String id = this.responseId;
        String className = this.adapterClassName;
        return new AdapterResponseInfo(this.versionCode, id, className, parentAdapter);
    }

    public final ResponseInfo toResponseInfo() {
        ResponseInfoParcel responseInfoParcel = this.parentInfo;
        AdapterResponseInfo parentAdapter = null;
        if (responseInfoParcel == null) {
            parentAdapter = null;
        } else {
            parentAdapter = new AdapterResponseInfo(responseInfoParcel.versionCode, responseInfoParcel.responseId, responseInfoParcel.adapterClassName, null);
        }
        IBinder binder = this.responseInfoBinder;
        IResponseInfo iResponseInfo = null;
        if (binder == null) {
            iResponseInfo = null;
        } else {
            // queryLocalInterface returns the implementation directly when the binder belongs to
            // this process; otherwise the binder is wrapped in a ResponseInfoProxy.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
            if (localInterface instanceof IResponseInfo) {
                iResponseInfo = (IResponseInfo) localInterface;
            } else {
                iResponseInfo = new ResponseInfoProxy(binder);
            }
        }
        // Without a binder, the ResponseInfo gets a null holder rather than a wrapper.
        ResponseInfoHolder responseInfoHolder = null;
        if (iResponseInfo != null) {
            responseInfoHolder = new ResponseInfoHolder(iResponseInfo);
        }
        String id = this.responseId;
        String className = this.adapterClassName;
        return new ResponseInfo(this.versionCode, id, className, parentAdapter, responseInfoHolder);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        // The int is written as a header for id 1 with length 4 followed by the raw value, while
        // the other fields use helpers that take their id directly.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeString(parcel, 2, this.responseId);
        ParcelWriter.writeString(parcel, 3, this.adapterClassName);
        ParcelWriter.writeParcelable(parcel, 4, this.parentInfo, i);
        ParcelWriter.writeIBinder(parcel, 5, this.responseInfoBinder);
        // finishHeader relies on the position returned by beginHeader, so every field write must
        // happen between those two calls.
        ParcelWriter.finishHeader(parcel, start);
    }
}
