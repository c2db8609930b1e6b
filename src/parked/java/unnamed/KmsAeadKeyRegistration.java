/*
 * Static registration data for a KmsAeadKey type; initializers run in order, so RegistryInit.run
 * follows keyTypeEntry and precedes kmsAeadKeyType.
 */
package unnamed;

public abstract class KmsAeadKeyRegistration {
    public static final PrimitiveEntry keyTypeEntry = new PrimitiveEntry(KmsAeadKeyProto.class, KmsAeadKey.class, KeyFactory2.INSTANCE);

    static {
        RegistryInit.run();
    }

    public static final KeyType kmsAeadKeyType = new KeyType("type.googleapis.com/google.crypto.tink.KmsAeadKey", KmsAeadKey.class, 6);
    public static final KeyFormat keyFormat = KeyFormat.DEFAULT;
}
