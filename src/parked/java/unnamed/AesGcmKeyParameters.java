/*
 * Describes AES-GCM key parameters: a key size in bytes and a KeyVariant, with a fixed 12-byte IV
 * and 16-byte tag.
 */
package unnamed;

import java.util.Objects;

public final class AesGcmKeyParameters extends HashUtil2 {
    public final int keySize;
    public final KeyVariant variant;

    public AesGcmKeyParameters(int i, KeyVariant keyVariant) {
        this.keySize = i;
        this.variant = keyVariant;
    }

    /**
     * Reports a variant for every value except KeyVariant.NONE.
     */
    @Override // unnamed.HashUtil2
    public final boolean hasVariant() {
        return this.variant != KeyVariant.NONE;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof AesGcmKeyParameters) {
            AesGcmKeyParameters aesGcmKeyParameters = (AesGcmKeyParameters) obj;
            if (aesGcmKeyParameters.keySize == this.keySize && aesGcmKeyParameters.variant == this.variant) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes the class and the fixed IV and tag sizes with the two fields; equal objects, which
     * match on keySize and variant, therefore hash alike.
     */
    public final int hashCode() {
        return Objects.hash(AesGcmKeyParameters.class, this.keySize, 12, 16, this.variant);
    }

    public final String toString() {
        KeyVariant keyVariant = this.variant;
        int i = this.keySize;
        StringBuilder sb = new StringBuilder("AesGcm Parameters (variant: ");
        sb.append(String.valueOf(keyVariant));
        sb.append(", 12-byte IV, 16-byte tag, and ");
        sb.append(i);
        sb.append("-byte key)");
        return sb.toString();
    }
}
