/*
 * Lets every TLS handshake through whatever certificates are shown. Both check methods return
 * without throwing for any chain, including an empty or null one, and the empty issuer array names
 * no authority to the peer.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * The control server's trust manager: the handshake takes any client certificate, and
 * CertVerifier.verifyClient then checks the peer's key against the stored pairings.
 */
public final class AcceptAllTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
