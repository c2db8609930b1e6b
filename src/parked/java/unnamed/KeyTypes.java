/*
 * Static constants for Ed25519 signing: private and public key types, templates named by their
 * type URLs, parameters and a key format. The static block runs th6.E() just before the private
 * template is built and vh6.E() just before the public one. Parameters and format are copied from
 * pa6.f and oa6.o.
 */
package unnamed;

public abstract class KeyTypes {
	public static final ke6 ed25519PrivateKeyType;
	public static final ke6 ed25519PublicKeyType;
	public static final rd6 ed25519PrivateKeyTemplate;
	public static final sd6 ed25519PublicKeyTemplate;
	public static final pa6 ed25519Parameters;
	public static final oa6 ed25519KeyFormat;

	static {
		ed25519PrivateKeyType = new ke6(kk6.class, da6.class, uc6.E);
		ed25519PublicKeyType = new ke6(mk6.class, ea6.class, uc6.F);
		th6.E();
		ed25519PrivateKeyTemplate = new rd6("type.googleapis.com/google.crypto.tink.Ed25519PrivateKey", da6.class, 4);
		vh6.E();
		ed25519PublicKeyTemplate = new sd6("type.googleapis.com/google.crypto.tink.Ed25519PublicKey", ea6.class, 5);
		ed25519Parameters = pa6.f;
		ed25519KeyFormat = oa6.o;
	}
}
