/*
 * Holds a device identity as four final fields: an identifier string, the raw public key bytes, a
 * fingerprint string and a one-argument sign function, with value-style hashCode and toString.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class InternetIdentity {
    public final String nativeId;
    public final byte[] publicKey;
    public final String fingerprint;
    public final Function1 sign;
    public InternetIdentity(final String nativeId, final byte[] publicKey, final String fingerprint, final Function1 sign) {
        this.nativeId = nativeId;
        this.publicKey = publicKey;
        this.fingerprint = fingerprint;
        this.sign = sign;
    }
    @Override
    public boolean equals(final Object o) {
        return this == o || (o instanceof InternetIdentity && this.nativeId.equals(((InternetIdentity)o).nativeId) && this.publicKey.equals(((InternetIdentity)o).publicKey) && this.fingerprint.equals(((InternetIdentity)o).fingerprint) && this.sign.equals(((InternetIdentity)o).sign));
    }
    @Override
    public int hashCode() {
        // Folds the four field hashes with multiplier 31 in field order; the key contributes
        // Arrays.hashCode, so its byte contents count rather than the array instance.
        return ((this.nativeId.hashCode() * 31 + Arrays.hashCode(this.publicKey)) * 31 + this.fingerprint.hashCode()) * 31 + this.sign.hashCode();
    }
    @Override
    public String toString() {
        return "InternetIdentity(native=" + this.nativeId + ", publicKey=" + Arrays.toString(this.publicKey) + ", fingerprint=" + this.fingerprint + ", sign=" + this.sign + ")";
    }
}
