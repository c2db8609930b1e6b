/*
 * Immutable Parcelable record of five ints, two longs and two strings. Its CREATOR is a p3 built
 * with 12, and writeToParcel writes every field in a fixed numbered order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusParcel extends i1 {
    public static final Parcelable.Creator<StatusParcel> CREATOR = new p3(12);
    public final int firstCode;
    public final int secondCode;
    public final int thirdCode;
    public final long firstValue;
    public final long secondValue;
    public final String firstLabel;
    public final String secondLabel;
    public final int fourthCode;
    public final int fifthCode;

    public StatusParcel(int firstCode, int secondCode, int thirdCode, long firstValue, long secondValue,
            String firstLabel, String secondLabel, int fourthCode, int fifthCode) {
        this.firstCode = firstCode;
        this.secondCode = secondCode;
        this.thirdCode = thirdCode;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.fourthCode = fourthCode;
        this.fifthCode = fifthCode;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // pw4.M is called with 20293, and the position it returns is passed to pw4.T at the end,
        // so these two calls bracket every field write. Each int and long is preceded by pw4.K
        // with its field number, 1 to 9, and its byte width: 4 for an int and 8 for a long. The
        // two strings go to pw4.C under numbers 6 and 7. Changing a number, a width or the order
        // changes the written layout.
        int headerStart = pw4.M(parcel, 20293);
        pw4.K(parcel, 1, 4);
        parcel.writeInt(this.firstCode);
        pw4.K(parcel, 2, 4);
        parcel.writeInt(this.secondCode);
        pw4.K(parcel, 3, 4);
        parcel.writeInt(this.thirdCode);
        pw4.K(parcel, 4, 8);
        parcel.writeLong(this.firstValue);
        pw4.K(parcel, 5, 8);
        parcel.writeLong(this.secondValue);
        pw4.C(parcel, 6, this.firstLabel);
        pw4.C(parcel, 7, this.secondLabel);
        pw4.K(parcel, 8, 4);
        parcel.writeInt(this.fourthCode);
        pw4.K(parcel, 9, 4);
        parcel.writeInt(this.fifthCode);
        pw4.T(parcel, headerStart);
    }
}
