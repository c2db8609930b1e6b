/*
 * Immutable Parcelable value holding two flags, a name, a size, raw bytes, two string arrays and a
 * timestamp, written to the parcel as numbered fields inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigParcel extends BaseEntity {
    public static final Parcelable.Creator<ConfigParcel> CREATOR = new ParcelCreator(26);
    public final boolean enabled;
    public final String name;
    public final int size;
    public final byte[] data;
    public final String[] tags;
    public final String[] labels;
    public final boolean verbose;
    public final long timestamp;

    public ConfigParcel(boolean enabled, String name, int size, byte[] data, String[] tags, String[] labels, boolean verbose, long timestamp) {
        this.enabled = enabled;
        this.name = name;
        this.size = size;
        this.data = data;
        this.tags = tags;
        this.labels = labels;
        this.verbose = verbose;
        this.timestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader returns a position that finishHeader needs, so every field write must
        // sit between those two calls.
        int beginObject = FutureTransforms.beginObjectHeader(out, 20293);
        // Fixed-size fields get an explicit header with their byte size, 4 for ints and booleans
        // and 8 for the long timestamp; booleans are written as 1 or 0.
        FutureTransforms.writeFieldHeader(out, 1, 4);
        out.writeInt(this.enabled ? 1 : 0);
        // Field numbers run from 1 to 8 in declaration order; changing a number or a size changes
        // the written layout.
        FutureTransforms.writeString(out, 2, this.name);
        FutureTransforms.writeFieldHeader(out, 3, 4);
        out.writeInt(this.size);
        FutureTransforms.writeByteArray(out, 4, this.data);
        FutureTransforms.writeStringArray(out, 5, this.tags);
        FutureTransforms.writeStringArray(out, 6, this.labels);
        FutureTransforms.writeFieldHeader(out, 7, 4);
        out.writeInt(this.verbose ? 1 : 0);
        FutureTransforms.writeFieldHeader(out, 8, 8);
        out.writeLong(this.timestamp);
        FutureTransforms.finishHeader(out, beginObject);
    }
}
