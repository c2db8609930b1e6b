/*
 * Builds the static key-type description for the XChaCha key when the class loads. The primitive
 * entry is created first, then Registry.registerAll runs, and only after that are the key
 * template, priority and output format assigned.
 */
package unnamed;

public abstract class KeyTemplates {
    public final static KeyType keyTemplate;
    public static final PrimitiveEntry primitiveFactory;
    public static final Priority parameters;
    public static final KeyFormat outputPrefix;

    static {
        Class<XChaChaKey> keyClass = XChaChaKey.class;
        Class<XChaChaProtoKey> primitiveClass = XChaChaProtoKey.class;
        KeyFactory factory = KeyFactory.INSTANCE;
        primitiveFactory = new PrimitiveEntry(keyClass, primitiveClass, factory);
        Registry.registerAll();
        String url = "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
        int val = 3;
        keyTemplate = new KeyType(url, XChaChaProtoKey.class, val);
        parameters = Priority.NONE;
        outputPrefix = KeyFormat.DEFAULT;
    }
}
