/*
 * Frame labeled PRIV that holds an owner string and raw bytes, with equality and hashing defined
 * by both values.
 */
package unnamed;

import java.util.Arrays;

public final class PrivFrame extends LabeledValue {
    public final String owner;
    public final byte[] data;

    public PrivFrame(String str, byte[] bArr) {
        super("PRIV");
        this.owner = str;
        this.data = bArr;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Equal only to an object of exactly this class with an equal owner and byte-for-byte
        // equal data.
        if (this != obj) {
            if (obj != null) {
                Class cls = obj.getClass();
                if (PrivFrame.class == cls) {
                    PrivFrame privFrame = (PrivFrame) obj;
                    if (this.owner.equals(privFrame.owner) && Arrays.equals(this.data, privFrame.data)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Consistent with equals: for owner hash h and data hash d the result is (h + 527) * 31 +
        // d.
        return Arrays.hashCode(this.data) + ((this.owner.hashCode() + 527) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        String str = this.text;
        String str2 = this.owner;
        // Shows the base class's text and the owner, but not the data bytes.
        return StringBuilders.concat(new StringBuilder(str2.length() + str.length() + 8), str, ": owner=", str2);
    }
}
