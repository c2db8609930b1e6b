/*
 * An ALPN provider for Bouncy Castle JSSE sockets. When the class loads, it checks once whether
 * the Bouncy Castle JSSE provider class exists, and isSupported returns the result. setProtocols
 * writes protocol names into the socket parameters only when supportsSocket accepts the socket.
 * getSelectedProtocol reads back the negotiated protocol.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BcAlpnSupport implements AlpnProvider {
    public static final FallbackSocketHelper helper = new FallbackSocketHelper();
    public static final boolean bcAvailable;

    static {
        boolean available = false;
        try {
            // Passing false loads the class without running its static initializers. A
            // ClassNotFoundException leaves available as false.
            Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, BcProviderProbe.class.getClassLoader());
            available = true;
        } catch (ClassNotFoundException unused) {
        }
        bcAvailable = available;
    }

    @Override // unnamed.AlpnProvider
    public final boolean supportsSocket(SSLSocket socket) {
        return false;
    }

    @Override // unnamed.AlpnProvider
    public final void setProtocols(SSLSocket socket, String host, List protocols, SocketConfig socketConfig) {
        if (supportsSocket(socket)) {
            BCSSLSocket bcSocket = (BCSSLSocket) socket;
            BCSSLParameters parameters = bcSocket.getParameters();
            ProtocolSetting protocolSetting = ProtocolSetting.INSTANCE;
            // Converts the protocol list to name strings, sets them on a copy of the parameters,
            // and writes that copy back to the socket.
            parameters.setApplicationProtocols((String[]) ListUtils2.toNames(protocols).toArray(new String[0]));
            bcSocket.setParameters(parameters);
        }
    }

    @Override // unnamed.AlpnProvider
    public final String getSelectedProtocol(SSLSocket socket) {
        String applicationProtocol = ((BCSSLSocket) socket).getApplicationProtocol();
        // Both null and an empty string become null, so callers check for a single no-protocol
        // value.
        if (applicationProtocol == null || applicationProtocol.equals("")) {
            return null;
        }
        return applicationProtocol;
    }

    @Override // unnamed.AlpnProvider
    public final boolean isSupported() {
        return bcAvailable;
    }
}
