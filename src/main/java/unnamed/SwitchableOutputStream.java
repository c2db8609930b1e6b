/*
 * An OutputStream that writes either to a file or through a TLS connection; the constructor used
 * sets mode and the target it casts to. In TLS mode, bulk writes hold the connection's writeLock
 * and call wrapAndSend until every byte is consumed. Single bytes and whole arrays are routed into
 * that same locked path. flush in TLS mode falls back to OutputStream's default, and close shuts
 * only the TLS connection; a file target is left open.
 */
package unnamed;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import javax.net.ssl.SSLEngineResult;

public final class SwitchableOutputStream extends OutputStream {
    // 0: writes through a TLS connection, 1: writes to a file
    public final int mode;
    /**
     * FileOutputStream when mode is 1, TlsSocket when mode is 0; each method casts by mode.
     */
    public final Closeable target;

    public SwitchableOutputStream(FileOutputStream stream) {
        this.mode = 1;
        this.target = stream;
    }

    @Override
    public void flush() throws IOException {
        // In TLS mode OutputStream.flush does nothing, so bytes leave only when written.
        switch (this.mode) {
            case 1:
                ((FileOutputStream) this.target).flush();
                return;
            default:
                super.flush();
                return;
        }
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        try {
            switch (this.mode) {
                case 0: {
                    TlsSocket connection = (TlsSocket) this.target;
                    synchronized (connection.writeLock) {
                        // Written as off > b.length - len so no off + len sum can overflow. For
                        // example, a length of 10 with off 8 and len 4 fails because 8 > 6.
                        if (off < 0 || len < 0 || off > b.length - len) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        ByteBuffer buffer = ByteBuffer.wrap(b, off, len);
                        while (buffer.hasRemaining()) {
                            SSLEngineResult result = connection.wrapAndSend(buffer);
                            // A call that neither consumes nor produces bytes would make this loop
                            // spin forever, so it fails with TLS_WRITE_STALLED.
                            if (result.bytesConsumed() <= 0 && result.bytesProduced() <= 0) {
                                throw new SessionException("TLS_WRITE_STALLED");
                            }
                        }
                    }
                    return;
                }
                default:
                    ((FileOutputStream) this.target).write(b, off, len);
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        switch (this.mode) {
            case 1:
                ((FileOutputStream) this.target).write(b);
                return;
            default:
                // OutputStream.write(byte[]) forwards to write(b, 0, b.length), the locked TLS
                // path above.
                super.write(b);
                return;
        }
    }

    @Override
    public final void write(int b) throws IOException {
        switch (this.mode) {
            case 0:
                // Wraps the low byte in a one-element array, so it also reaches the locked TLS
                // path.
                write(new byte[]{(byte) b});
                return;
            default:
                ((FileOutputStream) this.target).write(b);
                return;
        }
    }

    public SwitchableOutputStream(TlsSocket connection) {
        this.mode = 0;
        this.target = connection;
    }

    @Override
    public final void close() {
        switch (this.mode) {
            case 0:
                ((TlsSocket) this.target).close();
                return;
            default:
                return;
        }
    }

    // rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
