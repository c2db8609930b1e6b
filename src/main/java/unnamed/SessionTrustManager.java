/*
 * The same check runs whether the peer is a client or a server. It takes the first certificate of
 * the chain, compares its fingerprint with the pinned one, then asks live whether the session
 * still stands; any failure throws and aborts the handshake.
 */
package unnamed;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import kotlin.jvm.functions.Function0;

/**
 * Trust for CertVerifier.createSslEngine: either side is accepted only when its key has the
 * pinned fingerprint (else KnownException: its identity changed), and only while live still holds.
 */
public final class SessionTrustManager implements X509TrustManager {
    public final Function0 live;
    public final String expectedFingerprint;

    public SessionTrustManager(Function0 live, String expectedFingerprint) {
        this.live = live;
        this.expectedFingerprint = expectedFingerprint;
    }

    private void check(X509Certificate[] chain) throws CertificateException {
        if (chain.length == 0) {
            throw new CertificateException("Missing peer identity");
        }
        // Only the first certificate is checked; the rest of the chain and authType play no part.
        String actual = CertVerifier.fingerprint(chain[0]);
        if (!actual.equals(expectedFingerprint)) {
            throw new KnownException(expectedFingerprint, actual);
        }
        // The fingerprint is checked before live, so a changed identity is reported as such even
        // for an ended session.
        if (!((Boolean) live.invoke())) {
            throw new CertificateException("Session ended");
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        check(chain);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        check(chain);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
