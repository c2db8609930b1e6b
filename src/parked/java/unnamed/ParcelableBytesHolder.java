/*
 * Holds a byte payload tagged with an int version, kept either as a b44 value or as raw bytes, and
 * writes it to a Parcel. The constructor sets only the raw bytes, then checkRepresentation reports
 * to i6.l when neither form or both forms are set. writeToParcel uses the raw bytes when present
 * and otherwise serializes parsedValue with b().
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBytesHolder extends i1 {
    public static final Parcelable.Creator<ParcelableBytesHolder> CREATOR = new kl4(26);

    public ParcelableBytesHolder(int version, byte[] bytes) {
        this.version = version;
        this.parsedValue = null;
        this.rawBytes = bytes;
        checkRepresentation();
    }

    // Exactly one of the parsed value and the raw bytes is expected to be set
    public final void checkRepresentation() {
        b44 payload = this.parsedValue;
        byte[] bytes = this.rawBytes;
        if (payload == null && bytes != null) {
            return;
        }
        if (payload != null && bytes == null) {
            return;
        }
        if (payload != null && bytes != null) {
            i6.l("Invalid internal representation - full");
        } else if (payload == null && bytes == null) {
            i6.l("Invalid internal representation - empty");
        } else {
            i6.l("Impossible");
        }
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value returned by M is handed to T after both fields are written, bracketing the
        // version as field 1 and the bytes as field 2.
        int len = pw4.M(out, 20293);
        pw4.K(out, 1, 4);
        out.writeInt(this.version);
        byte[] bytes = this.rawBytes;
        if (bytes == null) {
            // Depends on the representation rule: when rawBytes is null, parsedValue must be set,
            // or b() is called on null.
            bytes = this.parsedValue.b();
        }
        pw4.z(out, 2, bytes);
        pw4.T(out, len);
    }

    public byte[] rawBytes;
    public b44 parsedValue;
    public final int version;
}
