/*
 * Accepts a server only when its first certificate is currently valid, its SHA-256 public-key
 * fingerprint equals expectedFingerprint, and CameraAccessGate accepts that fingerprint for the
 * stored host and nonce. Client certificates are always rejected and an empty issuer list is
 * returned.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import kotlin.collections.ArraysKt;

public final class PinnedTrustManager implements X509TrustManager {
    public final String expectedFingerprint;
    public final String approvedHost;
    public final String approvedNonce;
    public PinnedTrustManager(final String expectedFingerprint, final String approvedHost, final String approvedNonce) {
        this.expectedFingerprint = expectedFingerprint;
        this.approvedHost = approvedHost;
        this.approvedNonce = approvedNonce;
    }
    @Override public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException { throw new CertificateException("Unsupported"); }
    @Override public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        try {
            // firstOrNull gives null for an empty chain, which is rejected here; only this leaf
            // certificate is examined and the rest of the chain is not inspected.
            final X509Certificate cert = (X509Certificate) ArraysKt.firstOrNull(chain); if (cert == null) throw new CertificateException("Missing Host identity");
            // Throws a CertificateException subclass when the current time lies outside the
            // certificate's validity window.
            cert.checkValidity();
            // Lower-case hex of the SHA-256 digest of the leaf certificate's public key
            final StringBuilder builder = new StringBuilder();
            // %02x pads each byte to two digits and prints negatives unsigned, e.g. 10 gives 0a
            // and -1 gives ff, so the digest always becomes 64 characters.
            for (final byte b : MessageDigest.getInstance("SHA-256").digest(cert.getPublicKey().getEncoded())) builder.append(String.format("%02x", b));
            final String actual = builder.toString();
            if (!actual.equals(expectedFingerprint) || !CameraAccessGate.INSTANCE.isAccepted(approvedHost, approvedNonce, actual)) throw new CertificateException("Camera Host differs from approved request");
        } catch (final NoSuchAlgorithmException e) {
            throw PinnedTrustManager.<RuntimeException>sneakyThrow(e);
        }
    }
    @Override public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T { throw (T) thrown; }
}
