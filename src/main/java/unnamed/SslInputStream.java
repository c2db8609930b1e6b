/*
 * Exposes a TlsSocket's decrypted application data as an InputStream. Each read holds the socket's
 * handshakeLock, pulls records through readAppData until appInBuffer has bytes, and then copies
 * them out; close is passed on to the socket.
 */
package unnamed;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;

public final class SslInputStream extends InputStream {
    public final TlsSocket upstream;

    public SslInputStream(TlsSocket tlsSocket) {
        this.upstream = tlsSocket;
    }

    @Override
    public final void close() {
        this.upstream.close();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws SocketTimeoutException, SSLException {
        int r0;
        buffer.getClass();
        TlsSocket tlsSocket = this.upstream;
        synchronized (tlsSocket.handshakeLock) {

            if (offset < 0 || length < 0 || offset > buffer.length - length) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (length == 0) {
                r0 = 0;
            } else {
                while (!tlsSocket.appInBuffer.hasRemaining()) {

                    // NEED_WRAP means the engine has handshake data to send, so an empty buffer is
                    // wrapped and sent before the loop reads again.
                    SSLEngineResult.HandshakeStatus result = tlsSocket.readAppData().getHandshakeStatus();
                    if (result == SSLEngineResult.HandshakeStatus.NEED_WRAP) {
                        ByteBuffer emptyBuffer = tlsSocket.emptyBuffer;
                        emptyBuffer.getClass();

                        tlsSocket.wrapAndSend(emptyBuffer);
                    }
                }


                tlsSocket.checkTimeout();
                // Copies at most length bytes; any leftover stays in appInBuffer for the next
                // call.
                int remaining = Math.min(length, tlsSocket.appInBuffer.remaining());
                tlsSocket.appInBuffer.get(buffer, offset, remaining);

                r0 = remaining;
            }
        }
        return r0;
    }


    @Override
    public final int read() throws SocketTimeoutException, SSLException {
        byte[] bArr = new byte[1];
        if (read(bArr, 0, 1) < 0) {
            return -1;
        }
        // Masking to 0..255 keeps byte 0xFF from being returned as -1, which would look like end
        // of stream.
        return bArr[0] & 255;
    }
}
