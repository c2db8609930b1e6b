/*
 * Pairs a label with a byte array for use as a key. It equals only an object of exactly this class
 * with equal text and equal byte contents.
 */
package unnamed;

import java.util.Arrays;

public final class BytesKey extends LabeledValue {
    public final byte[] bytes;

    public BytesKey(String label, byte[] bytes) {
        super(label);
        // The array is kept by reference, so changing it afterwards changes equals and hashCode.
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                Class<?> jvClass = other.getClass();
                if (BytesKey.class == jvClass) {
                    BytesKey that = (BytesKey) other;
                    return this.text.equals(that.text) && Arrays.equals(this.bytes, that.bytes);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 527 is 17*31, so the result is (17*31 + text hash)*31 + array content hash.
        int hashCode = this.text.hashCode() + 527;
        return Arrays.hashCode(this.bytes) + (hashCode * 31);
    }
}
