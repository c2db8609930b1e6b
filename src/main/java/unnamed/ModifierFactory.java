/*
 * Builds a TLS socket to the PC's camera endpoint whose sole trust manager is a PinnedTrustManager
 * built from the expected fingerprint, the host string and the pairing code. openSocket splits an
 * optional port off the host, connects with a timeout, and completes the handshake before it
 * returns. A certificate rejection therefore surfaces as an exception from this call. The two
 * content fields simply expose labels from InvitationDialogParts.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Opens the webcam's TLS connection to the PC, trusting only the approved, pinned PC key. */
public final class ModifierFactory {
    /** Port of the PC's camera endpoint when the host names none ("host:port" names one). */
    public static final int DEFAULT_CAMERA_PORT = 48304;

    /** The camera invitation's confirm label on the shell's (TV) button and on a plain button. */
    public static final Function2<Composer, Integer, Unit> enabledContent = InvitationDialogParts.allowLabel;
    public static final Function3<RowScope, Composer, Integer, Unit> disabledContent = InvitationDialogParts.allowRowLabel;

    private ModifierFactory() {}

    public static SSLSocket openSocket(String host, String expectedFingerprint, String pairingCode) throws Exception {
        String address = host;
        int port = DEFAULT_CAMERA_PORT;
        int colon = host.lastIndexOf(':');
        // A single colon separates a port; more than one is an IPv6 address without port.
        if (colon > 0 && host.indexOf(':') == colon) {
            address = host.substring(0, colon);
            // A non-numeric port such as "pc:abc" makes parseInt throw NumberFormatException
            // before any socket exists.
            port = Integer.parseInt(host.substring(colon + 1));
        }
        SSLContext context = SSLContext.getInstance("TLS");
        // The full host string, port included, is what goes to the trust manager, not the split
        // address.
        context.init(null, new TrustManager[] { new PinnedTrustManager(expectedFingerprint, host, pairingCode) }, new SecureRandom());
        SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket();
        try {
            // Connecting may take at most 5 s, and each later read at most 10 s. Starting the
            // handshake explicitly makes the pin check run here rather than on the first read or
            // write.
            socket.connect(new InetSocketAddress(address, port), 5000);
            socket.setSoTimeout(10000);
            socket.startHandshake();
        } catch (Exception e) {
            // The socket is closed on any failure, so the caller only ever receives a connected
            // socket whose handshake has completed.
            socket.close();
            throw e;
        }
        return socket;
    }
}
