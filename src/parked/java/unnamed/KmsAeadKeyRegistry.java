/*
 * Holds static serialization objects for the key type URL
 * "type.googleapis.com/google.crypto.tink.KmsAeadKey", built once when the class loads, plus a
 * mapping from key variants to their serialized form.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class KmsAeadKeyRegistry {
    public static final ld6 keyFormat;
    public static final nd6 legacyKeyFormat;
    public static final de6 keyManager;
    public static final fe6 legacyKeyManager;

    /**
     * Maps variant u to p and v to r. Any other variant throws a GeneralSecurityException naming
     * it.
     */
    public static ca6 mapVariant(ca6 variant) throws GeneralSecurityException {
        if (variant != ca6.u) {
            if (variant != ca6.v) {
                throw new GeneralSecurityException("Unable to serialize variant: ".concat(variant.n));
            }
            return ca6.r;
        }
        return ca6.p;
    }

    static {
        // Each of the four objects pairs either the shared type URL or a parameter class (mb6 or
        // lb6) with its own yn5 function.
        yn5 legacyKeyManagerFn = yn5.C;
        Class<mb6> parametersClass = mb6.class;
        yn5 legacyKeyFormatFn = yn5.A;
        yn5 keyManagerFn = yn5.z;
        yn5 keyFormatFn = yn5.B;
        bn6 typeUrl = ze6.a("type.googleapis.com/google.crypto.tink.KmsAeadKey");
        legacyKeyManager = new fe6(parametersClass, legacyKeyManagerFn);
        keyManager = new de6(typeUrl, keyManagerFn);
        legacyKeyFormat = new nd6(lb6.class, legacyKeyFormatFn);
        keyFormat = new ld6(typeUrl, keyFormatFn);
    }
}
