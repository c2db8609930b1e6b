/*
 * A parcelable settings record made of key, id, value, priority and an enabled flag, written field
 * by field into a Parcel. equals and hashCode look only at key, id and value. Records that differ
 * only in priority or enabled therefore compare equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ParcelableRecord extends BaseEntity {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelCreator(20);
    public final boolean enabled;
    public final int id;
    public final String key;
    public final int priority;
    public final SettingsValue value;

    public ParcelableRecord(String key, int id, SettingsValue value, int priority, boolean enabled) {
        this.key = key;
        this.id = id;
        this.value = value;
        this.priority = priority;
        this.enabled = enabled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParcelableRecord)) {
            return false;
        }
        ParcelableRecord parcelableRecord = (ParcelableRecord) obj;
        // value is compared with isSameAs rather than equals, and key must be non-null.
        if (!this.key.equals(parcelableRecord.key) || this.id != parcelableRecord.id || !this.value.isSameAs(parcelableRecord.value)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Objects.hash(this.key, Integer.valueOf(this.id), this.value);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position marks the start of the header; finishObjectHeader needs it to
        // close the object after all fields are written.
        int arg = LauncherBase.beginObjectHeader(parcel, 20293);
        LauncherBase.writeString(parcel, 1, this.key);
        // Each int field gets a header with its field number and a size of 4 before the raw int is
        // written.
        LauncherBase.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.id);
        LauncherBase.writeParcelable(parcel, 3, this.value, flags);
        LauncherBase.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.priority);
        LauncherBase.writeHeader(parcel, 5, 4);
        // The flag is stored as the int 1 or 0.
        parcel.writeInt(this.enabled ? 1 : 0);
        LauncherBase.finishObjectHeader(parcel, arg);
    }
}
