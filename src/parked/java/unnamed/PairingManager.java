/*
 * Two client calls toward another device. cancelFirstStream opens a TLS socket, checks the peer's
 * certificate fingerprint, writes one newline-ended JSON request, then reads and verifies one
 * reply frame, closing the socket on every path. runStateUpdate runs a PairingStreamRequest on the
 * IO dispatcher and passes a suspension through.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import javax.net.ssl.SSLSocket;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.text.Charsets;

// Client members of PairingManager (this device asking another one to stream); they stay parked
// with PairingStreamRequest.kt, a body from another version. The server side of PairingManager and
// its runPairingSession (the local RTC session's handshake) are in src/main/java.
public final class PairingManager {

    public static void cancelFirstStream( HostInfo connectionInfo, String targetFingerprint, CancelParams cancelParams ) {
        try {
            CertVerifier instance = CertVerifier.INSTANCE;
            // openSocket takes port, host and host id, in that order.
            SSLSocket socket = instance.openSocket( connectionInfo.port, connectionInfo.host, connectionInfo.hostId );

            try {
                String v = CertVerifier.peerFingerprint( socket );
                // The certificate is checked before anything is sent, so the cancel never reaches
                // a different host.
                if( !v.equals( targetFingerprint ) ) {
                    // Thrown inside the inner try, so the catch below closes the socket before the
                    // exception propagates.
                    throw new SessionException( "IDENTITY_CHANGED" );
                }

                JSONObject request = CheckHelper.buildRequest(
                        "cancelFirstStream",
                        "player",
                        connectionInfo.hostId,
                        targetFingerprint,
                        cancelParams.requestId,
                        cancelParams.nonce
                );

                OutputStream out = socket.getOutputStream();
                Charset utf8 = Charsets.UTF_8;
                // Messages are single-line JSON ended by a newline. The reply is read as one frame
                // of at most 16384.
                String message = request.toString() + "\n";
                byte[] bytes = message.getBytes( utf8 );
                // The whole message is written in one call, as UTF-8 bytes, before any reply is
                // read.
                out.write( bytes );

                InputStream inputStream = socket.getInputStream();
                // The reply must parse as a JSON object. Otherwise the JSONException takes the
                // same socket-closing path.
                JSONObject requestMap = new JSONObject( CheckHelper.readFrame( inputStream, 16384 ) );

                // The reply must match the sent request and both keys, or this call fails.
                CheckHelper.verifyResponse( requestMap, request, instance.hostKey(), targetFingerprint );
            } catch( Throwable th ) {
                // On failure the socket is closed before the error is thrown again. On success it
                // is closed just below.
                try {
                    throw th;
                } finally {
                    StreamingUtils.closeFinally( socket, th );
                }
            }
            socket.close();
        } catch( Throwable th ) {
            // Every failure, IDENTITY_CHANGED included, leaves through rethrow.
            throw rethrow( th );
        }
    }

    public static Object runStateUpdate( ClientConfig config, NativeCaptureSession completion ) {
        PairingStreamRequest job = new PairingStreamRequest( config, null );
        Object withContext = CheckHelper.withContext( IoDispatcher.INSTANCE, job, completion );
        // A suspended call returns the COROUTINE_SUSPENDED marker as it is. Otherwise the result
        // is Unit.
        if( withContext == SafeIntCast.COROUTINE_SUSPENDED )
            return withContext;

        // A result other than the marker is dropped, and Unit is returned in its place.
        return Unit.INSTANCE;
    }
}
