/*
 * Decides whether a TLS connection may proceed: every client certificate is refused, and the
 * server is judged only by its leaf certificate, checked by CertVerifier against the expected host
 * and fingerprint. lenientMode switches the verifier out of strict mode and changes how a host-key
 * mismatch is handled.
 */
package unnamed;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import kotlin.text.StringsKt;

public final class PinningTrustManager implements X509TrustManager {
    public final String expectedHost;
    public final String expectedFingerprint;
    public final boolean lenientMode;

    public PinningTrustManager(String expectedHost, String expectedFingerprint, boolean lenientMode) {
        this.expectedHost = expectedHost;
        this.expectedFingerprint = expectedFingerprint;
        this.lenientMode = lenientMode;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("Client certificates are not accepted here");
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        boolean lenientMode = this.lenientMode;
        // An empty chain is refused before chain[0] is read, which would otherwise fail with an
        // index error.
        if (chain.length == 0) {
            throw new CertificateException("Missing server identity");
        }
        try {
            // Strict checking is the inverse of lenientMode, and only the leaf certificate is
            // examined.
            CertVerifier.INSTANCE.verify(this.expectedHost, chain[0], this.expectedFingerprint, !lenientMode);
        } catch (HostKeyException hostKeyException) {
            // In lenient mode a HostKeyException is ignored when no expected value was recorded or
            // when the expected value equals the actual one; every other case rethrows it.
            if (lenientMode) {
                CharSequence charSequence = hostKeyException.expected;
                if (charSequence.length() <= 0 || StringsKt.contentEquals(charSequence, hostKeyException.actual)) {
                    return;
                }
            }
            throw hostKeyException;
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
