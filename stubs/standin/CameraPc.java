// Stand-in for the PC side of the webcam (the PC software is not part of this project). It is a
// TLS server on loopback that speaks the app's camera protocol as CompositionKeys writes it:
// it reads the handshake, accepts the session code it was given, then collects every message the
// phone sends (cameras, format, start, rotation, frames) and can send lens and bitrate requests.
// Its TLS key is made on start with the JDK's keytool. Point the app at it with the host extra
// "127.0.0.1:" + port() and the expectedHostFingerprint extra fingerprint(); for a request made
// through adb (filed under 127.0.0.1, no port) start it on the camera's default port 48304, where
// adb's port forward puts the PC.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * A single daemon thread accepts one phone at a time, reads the fixed message header into the
 * received queue and publishes its output stream for send, which is cleared when that connection
 * ends.
 */
public final class CameraPc implements AutoCloseable {
    /** One message as received: type, flags, timestamp in microseconds, payload. */
    public static final class Message {
        public final int type;
        public final int flags;
        public final long timestampUs;
        public final byte[] data;

        Message(int type, int flags, long timestampUs, byte[] data) {
            this.type = type;
            this.flags = flags;
            this.timestampUs = timestampUs;
            this.data = data;
        }
    }

    private static final int ACCEPTED = 0x53435742;

    private final String sessionCode;
    private final SSLServerSocket server;
    private final String fingerprint;
    private final Thread thread;
    private volatile DataOutputStream out;
    public final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
    public volatile String handshake;

    public CameraPc(String sessionCode) throws Exception {
        this(sessionCode, 0);
    }

    /** Listening on the given loopback port (0: any free one). */
    public CameraPc(String sessionCode, int port) throws Exception {
        this.sessionCode = sessionCode;
        char[] password = "standin".toCharArray();
        File store = File.createTempFile("camera-pc", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
            "-alias", "pc", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=camera-pc",
            "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
            "-storepass", "standin", "-keypass", "standin").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        store.delete();
        Certificate certificate = keyStore.getCertificate("pc");
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded()))
            hex.append(String.format("%02x", b));
        fingerprint = hex.toString();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 1, InetAddress.getLoopbackAddress());
        thread = new Thread(this::serve, "camera-pc-standin");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public String fingerprint() {
        return fingerprint;
    }

    /** Next message of the given type within the timeout, skipping others; null if none came. */
    public Message next(int type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return null;
            Message message = received.poll(left, TimeUnit.MILLISECONDS);
            if (message == null) return null;
            if (message.type == type) return message;
        }
    }

    /** Sends a message to the phone (7 lens request, 8 bitrate and tuning). */
    public synchronized void send(int type, byte[] data) throws IOException {
        DataOutputStream stream = out;
        if (stream == null) throw new IOException("No camera connected");
        stream.writeByte(type);
        stream.writeByte(0);
        stream.writeLong(0L);
        stream.writeInt(data.length);
        stream.write(data);
        stream.flush();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream output = new DataOutputStream(socket.getOutputStream());
                int protocol = in.readInt();
                String code = in.readUTF();
                int width = in.readInt();
                int height = in.readInt();
                int fps = in.readInt();
                handshake = protocol + " " + width + "x" + height + "@" + fps;
                if (protocol != 1 || !code.equals(sessionCode)) continue;
                output.writeInt(ACCEPTED);
                output.flush();
                out = output;
                while (true) {
                    int type = in.readUnsignedByte();
                    int flags = in.readUnsignedByte();
                    long timestampUs = in.readLong();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    received.add(new Message(type, flags, timestampUs, data));
                }
            } catch (IOException ended) {
                out = null;
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    /**
     * java standin.CameraPc CODE [PORT]: waits for the phone with that session code and prints what
     * it sends, the frames (type 2) as their count so far, at most once a second.
     */
    public static void main(String[] args) throws Exception {
        CameraPc pc = new CameraPc(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 48304);
        System.out.println("stand-in PC on 127.0.0.1:" + pc.port() + ", fingerprint " + pc.fingerprint());
        long frames = 0;
        long bytes = 0;
        long printed = 0;
        while (true) {
            Message message = pc.received.take();
            if (message.type != 2) {
                System.out.println("handshake " + pc.handshake + ", message type " + message.type + ", " + message.data.length + " bytes");
                continue;
            }
            frames++;
            bytes += message.data.length;
            if (System.currentTimeMillis() - printed >= 1000) {
                printed = System.currentTimeMillis();
                System.out.println("frames received: " + frames + " (" + bytes + " bytes)");
            }
        }
    }
}
