/*
 * Holds a key size in bytes and an output variant; equality, hashing and the text form all use
 * just those two fields. A key needs an ID prefix for every variant except NONE.
 */
package unnamed;

import java.util.Objects;

public final class AesGcmSivParameters extends la6 {
    public final int keySizeBytes;
    public final ParameterVariant variant;

    public AesGcmSivParameters(int keySizeBytes,
                               ParameterVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    @Override
    public final boolean hasIdRequirement() {
        return this.variant != ParameterVariant.NONE;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;

        if (!(o instanceof AesGcmSivParameters)) {
            result = false;
        } else {
            AesGcmSivParameters local = (AesGcmSivParameters) o;

            // Equal only when both the size and the variant match; the variants are compared by
            // identity.
            if (local.keySizeBytes == this.keySizeBytes) {
                ParameterVariant local2 = local.variant;
                ParameterVariant own = this.variant;

                if (local2 == own) {
                    return true;
                }
            }

            result = false;
        }

        return result;
    }
    @Override
    public final int hashCode() {
        // Adding the class to the hash keeps it apart from other types built from the same values.
        // It stays consistent with equals because both use the same two fields.
        return Objects.hash(AesGcmSivParameters.class, this.keySizeBytes,
                this.variant);
    }

    @Override
    public final String toString() {
        return "AesGcmSiv Parameters (variant: " + (this.variant) + ", " +
                (this.keySizeBytes) + "-byte key)";
    }
}
