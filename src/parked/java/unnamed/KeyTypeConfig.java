/*
 * Static holder built once at class load. Two ke6 mappings pair uk6 with da6 and vk6 with ea6, and
 * two key types are created for the Tink RSA SSA PKCS1 private and public key type URLs. hj6.J and
 * jj6.G run between these steps in the order shown.
 */
package unnamed;

public abstract class KeyTypeConfig {
    public static final ke6 PRIVATE_KEY_MAPPING;
    public static final ke6 PUBLIC_KEY_MAPPING;
    public static final rd6 PRIVATE_KEY_TYPE;
    public static final sd6 PUBLIC_KEY_TYPE;
    public static final oa6 DEFAULT_ENTRY;
    public static final int TYPE_CODE;

    static {
        PRIVATE_KEY_MAPPING = new ke6(uk6.class, da6.class, uc6.I);
        PUBLIC_KEY_MAPPING = new ke6(vk6.class, ea6.class, uc6.J);
        hj6.J();

        PRIVATE_KEY_TYPE = new rd6("type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PrivateKey", da6.class, 4);
        jj6.G();

        PUBLIC_KEY_TYPE = new sd6("type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PublicKey", ea6.class, 5);
        DEFAULT_ENTRY = oa6.p;
        TYPE_CODE = 2;
    }
}
