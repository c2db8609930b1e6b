/*
 * Holds a balance type string and an integer amount as an immutable value that can be built from
 * JSON and written to a Parcel. fromJson reads only the first object of the array. equals and
 * hashCode both use the two fields, so equal entries hash alike. writeToParcel writes each field
 * under a numbered header between beginObject and finishObject.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONArray;

public final class BalanceEntry extends ParcelableBase {
    public static final Parcelable.Creator<BalanceEntry> CREATOR = new ParcelableCreator(7);
    public final String rbType;
    public final int rbAmount;

    public BalanceEntry(String rbType, int rbAmount) {
        this.rbType = rbType;
        this.rbAmount = rbAmount;
    }

    /**
     * A null or empty array yields null rather than an entry. Missing keys fall back to the
     * optString and optInt defaults instead of failing.
     */
    public static BalanceEntry fromJson(JSONArray jsonArray) {
        try {
            return (jsonArray == null || jsonArray.length() == 0)
                    ? null
                    : new BalanceEntry(jsonArray.getJSONObject(0).optString("rb_type"), jsonArray.getJSONObject(0).optInt("rb_amount"));
        } catch (Throwable thrown) {
            // A JSONException from getJSONObject, such as when element 0 is not an object, escapes
            // unchecked.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BalanceEntry)) {
            return false;
        }

        BalanceEntry other = (BalanceEntry) obj;
        return CloseUtil.areEqual(this.rbType, other.rbType) && CloseUtil.areEqual(this.rbAmount, other.rbAmount);
    }

    @Override
    public final int hashCode() {
        Integer balanceAmount = Integer.valueOf(this.rbAmount);
        Object[] values = new Object[]{this.rbType, balanceAmount};
        return Arrays.hashCode(values);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // finishObject must get the position that beginObject returned, so the object is closed at
        // the right start.
        int startPos = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeString(dest, 2, this.rbType);
        // The int field needs an explicit header with size 4 before the raw writeInt.
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(this.rbAmount);
        ParcelWriter.finishObject(dest, startPos);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type is never produced at runtime; it only lets callers write throw
        // sneakyThrow(...) so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
