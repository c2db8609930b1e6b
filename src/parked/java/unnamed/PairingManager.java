package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import javax.net.ssl.SSLSocket;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.text.Charsets;

// Client members of PairingManager (this device asking another one to pair or stream); they stay
// parked with DevicePairingCoroutine.kt and PairingStreamRequest.kt, their bodies, which are from
// another version. The server side of PairingManager is in src/main/java.
public final class PairingManager {

    public static void cancelFirstStream( HostInfo connectionInfo, String targetFingerprint, CancelParams cancelParams ) {
        try {
            CertVerifier instance = CertVerifier.INSTANCE;
            SSLSocket socket = instance.openSocket( connectionInfo.port, connectionInfo.host, connectionInfo.hostId );

            try {
                String v = CertVerifier.peerFingerprint( socket );
                // The certificate is checked before anything is sent, so the cancel never reaches
                // a different host.
                if( !v.equals( targetFingerprint ) ) {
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
                out.write( bytes );

                InputStream inputStream = socket.getInputStream();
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
            throw rethrow( th );
        }
    }

    public static Object runPairingSession( HostInfo context, ComposableFunction viewModelT, JSONObject initialRequest,
                                            Dispatcher localPortOverride, StreamPlayer rememberedPairing,
                                            TimingConfig rememberedRequest, Integer hostPortOverride, ActivityTask onResult,
                                            ResumableContinuation completion, int defaults ) {

        // Each bit of defaults selects the default value of one argument
        String role = ( defaults & 2 ) != 0 ? "player" : "host";
        ComposableFunction viewModel = ( defaults & 4 ) != 0 ? null : viewModelT;
        JSONObject request = ( defaults & 8 ) != 0 ? null : initialRequest;
        Dispatcher portOverride = ( defaults & 0x10 ) != 0 ? new MultiFormatter( 24, ( byte ) 0 ) : localPortOverride;
        StreamPlayer pairing = ( defaults & 0x20 ) != 0 ? null : rememberedPairing;
        TimingConfig pendingRequest = ( defaults & 0x40 ) != 0 ? null : rememberedRequest;
        Integer hostPort = ( defaults & 0x80 ) != 0 ? null : hostPortOverride;
        ActivityTask resultHandler = ( defaults & 0x100 ) != 0 ? new ApplierFunction( 17 ) : onResult;

        return CheckHelper.withContext( IoDispatcher.INSTANCE,
                                        new DevicePairingCoroutine( context, role, pairing, viewModel, resultHandler,
                                                                    pendingRequest, request, hostPort, portOverride, null ),
                                        completion );
    }

    public static Object runStateUpdate( ClientConfig config, NativeCaptureSession completion ) {
        PairingStreamRequest job = new PairingStreamRequest( config, null );
        Object withContext = CheckHelper.withContext( IoDispatcher.INSTANCE, job, completion );
        // A suspended call returns the COROUTINE_SUSPENDED marker as it is. Otherwise the result
        // is Unit.
        if( withContext == SafeIntCast.COROUTINE_SUSPENDED )
            return withContext;

        return Unit.INSTANCE;
    }
}
