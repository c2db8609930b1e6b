/*
 * Parcelable carrying a version code, an account-accessor binder, connection info and two flags.
 * equals first compares the connection info. It then turns each non-null binder into an accessor
 * through the same interface lookup and hands both accessors to u44.m. writeToParcel writes the
 * five fields in order as numbered entries between a start mark and a closing call.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountAccessorParcelable extends i1 {
    public static final Parcelable.Creator<AccountAccessorParcelable> CREATOR = new p3(14);
    public final int versionCode;
    public final IBinder accountBinder;
    public final h20 connectionInfo;
    public final boolean includeDefault;
    public final boolean trusted;

    public AccountAccessorParcelable(int versionCode, IBinder accountBinder, h20 connectionInfo, boolean includeDefault, boolean trusted) {
        this.versionCode = versionCode;
        this.accountBinder = accountBinder;
        this.connectionInfo = connectionInfo;
        this.includeDefault = includeDefault;
        this.trusted = trusted;
    }

    public final boolean equals(Object obj) {
        nz0 accessor;
        nz0 otherAccessor = null;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountAccessorParcelable)) {
            return false;
        }
        AccountAccessorParcelable other = (AccountAccessorParcelable) obj;
        // Unequal connection info ends the check early, before any binder lookup is made.
        if (!this.connectionInfo.equals(other.connectionInfo)) {
            return false;
        }
        IBinder binder = this.accountBinder;
        if (binder == null) {
            accessor = null;
        } else {
            int i = m3.n;
            // queryLocalInterface returns the in-process object when there is one that is an nz0.
            // Otherwise the binder is wrapped in a d67 built with the same descriptor.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            accessor = localInterface instanceof nz0 ? (nz0) localInterface : new d67(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
        }
        IBinder otherBinder = other.accountBinder;
        if (otherBinder != null) {
            int i2 = m3.n;
            IInterface otherLocalInterface = otherBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            otherAccessor = otherLocalInterface instanceof nz0 ? (nz0) otherLocalInterface : new d67(otherBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
        }
        // A null binder on either side supplies a null accessor, so two objects without binders
        // reach u44.m with null and null.
        return u44.m(accessor, otherAccessor);
    }

    public final void writeToParcel(Parcel parcel, int i) {
        // start holds the value from pw4.M, which pw4.T receives after the last field.
        int start = pw4.M(parcel, 20293);
        // Each int or boolean field is preceded by pw4.K with its field id and a size of 4.
        // Booleans are written as the int 1 or 0.
        pw4.K(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        pw4.A(parcel, 2, this.accountBinder);
        pw4.B(parcel, 3, this.connectionInfo, i);
        pw4.K(parcel, 4, 4);
        parcel.writeInt(this.includeDefault ? 1 : 0);
        pw4.K(parcel, 5, 4);
        parcel.writeInt(this.trusted ? 1 : 0);
        pw4.T(parcel, start);
    }
}
