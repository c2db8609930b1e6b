/*
 * Stand-in for the PC host program (not this project's): plays the host side of the player's
 * stream on loopback, written from the player's own protocol (SunNativeUdp's header and
 * SunNativeStreamActivity's packets). A receiver greets it with a hello (type 0) on its video
 * (channel 1) and audio (channel 2) socket; it then sends the video codec configuration and
 * frames at 30 fps, and a 440 Hz tone as 20 ms Opus packets (Concentus encoder). It echoes
 * latency pings, keeps the input and statistics packets it gets (and takes the video receiver's
 * keep-alive, type 10), and on request sends gamepad output (rumble) or the end of the stream on
 * the audio channel, where the player's receive tasks hand on packets of every type, or goes
 * silent (a lost connection).
 *
 * Run alone: java standin.PlayerHost [port]; then point the player at 127.0.0.1 and that port
 * (the "player_host" and "player_port" settings, or the intent's host and port).
 */
package standin;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerHost implements AutoCloseable {
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;

    private final DatagramSocket socket;
    private final Thread receiver;
    private final Thread sender;
    private volatile boolean open = true;
    private volatile boolean silent;
    private volatile SocketAddress video;
    private volatile SocketAddress audio;
    private volatile boolean configSent;
    /**
     * Input packets received, whole: 0 the value 2, 1 form (4, or 11 when resent), 2 player, 4..11
     * session id, 12 kind, 13 action, 14 code (u16), 16 x, 20 y, 24 sequence, 28 client time (us).
     */
    public final List<byte[]> inputs = new CopyOnWriteArrayList<>();
    /** Statistics packets (type 9) received, whole. */
    public final List<byte[]> statistics = new CopyOnWriteArrayList<>();
    /** Hellos received (type 0), counting repeats after a lost connection. */
    public volatile int hellos;
    /** A bye (type 3) from the player. */
    public volatile boolean byeReceived;

    public PlayerHost(int port) throws IOException {
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        socket.setSoTimeout(200);
        receiver = new Thread(this::receive, "standin-host-receive");
        sender = new Thread(this::stream, "standin-host-send");
        receiver.start();
        sender.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void receive() {
        byte[] buffer = new byte[2048];
        while (open) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                continue;
            } catch (IOException e) {
                return;
            }
            byte[] data = java.util.Arrays.copyOf(packet.getData(), packet.getLength());
            ByteBuffer in = ByteBuffer.wrap(data);
            switch (data[0]) {
                case 0:
                    hellos++;
                    silent = false;
                    if (in.getShort(2) == 1) {
                        configSent = false;
                        video = packet.getSocketAddress();
                    } else {
                        audio = packet.getSocketAddress();
                    }
                    break;
                case 3:
                    byeReceived = true;
                    break;
                case 4:
                    if (!silent) {
                        send(packet.getSocketAddress(), 4, 0, 0, in.getLong(8), 0, new byte[0]);
                    }
                    break;
                case 2:
                    // The player's input packet (EqualityPolicy.buildHandshakePacket): 40 bytes.
                    if (data.length == 40) {
                        inputs.add(data);
                    }
                    break;
                case 9:
                    statistics.add(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void stream() {
        OpusEncoder encoder;
        try {
            encoder = new OpusEncoder(48000, 2, OpusApplication.OPUS_APPLICATION_AUDIO);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        short[] pcm = new short[960 * 2];
        byte[] opus = new byte[1500];
        long start = System.nanoTime();
        int frame = 0;
        int audioFrame = 0;
        long sampleClock = 0;
        while (open) {
            long ptsUs = (System.nanoTime() - start) / 1000L;
            SocketAddress v = video;
            if (!silent && v != null) {
                if (!configSent) {
                    // Annex B SPS and PPS stand-ins: the decoder only sees bytes.
                    send(v, 1, 2, frame++, ptsUs, WIDTH << 16 | HEIGHT, new byte[] {0, 0, 0, 1, 103, 66, 0, 31, 0, 0, 0, 1, 104, -50, 60, -128});
                    configSent = true;
                }
                byte[] picture = new byte[1200];
                picture[3] = 1;
                picture[4] = (byte) (frame % 30 == 1 ? 101 : 65);
                send(v, 1, frame % 30 == 1 ? 1 : 0, frame++, ptsUs, 0, picture);
            }
            SocketAddress a = audio;
            if (!silent && a != null) {
                for (int k = 0; k < 2; k++) {
                    for (int i = 0; i < 960; i++) {
                        short sample = (short) (Math.sin(2 * Math.PI * 440 * (sampleClock + i) / 48000.0) * 8000);
                        pcm[2 * i] = sample;
                        pcm[2 * i + 1] = sample;
                    }
                    sampleClock += 960;
                    try {
                        int length = encoder.encode(pcm, 0, 960, opus, 0, opus.length);
                        send(a, 2, 0, audioFrame++, sampleClock * 1000000L / 48000L, 0, java.util.Arrays.copyOf(opus, length));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            try {
                Thread.sleep(33L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void send(SocketAddress to, int type, int flags, int frame, long time, int value, byte[] payload) {
        byte[] packet = new byte[20 + payload.length];
        ByteBuffer out = ByteBuffer.wrap(packet);
        packet[0] = (byte) type;
        packet[1] = (byte) flags;
        out.putShort(2, (short) (type == 2 || type == 3 || type == 7 ? 2 : 1));
        out.putInt(4, frame);
        out.putLong(8, time);
        out.putInt(16, value);
        System.arraycopy(payload, 0, packet, 20, payload.length);
        try {
            synchronized (socket) {
                socket.send(new DatagramPacket(packet, packet.length, to));
            }
        } catch (IOException ignored) {
        }
    }

    /** Gamepad output to the player: rumble of both motors (0..65535) for durationMs. */
    public void rumble(int player, int low, int high, int durationMs) {
        byte[] body = new byte[8];
        ByteBuffer out = ByteBuffer.wrap(body);
        body[0] = (byte) player;
        body[1] = 1;
        out.putShort(2, (short) low);
        out.putShort(4, (short) high);
        out.putShort(6, (short) durationMs);
        send(audio, 7, 0, 0, 0L, 0, body);
    }

    /** Stops sending until the player greets again, as a dropped network would. */
    public void dropConnection() {
        silent = true;
    }

    /** Ends the stream: tells the player, then stops. */
    public void endStream() {
        SocketAddress a = audio;
        if (a != null) {
            send(a, 3, 0, 0, 0L, 0, new byte[0]);
        }
        close();
    }

    @Override
    public void close() {
        open = false;
        try {
            receiver.join(1000L);
            sender.join(1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        PlayerHost host = new PlayerHost(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in host streaming on 127.0.0.1:" + host.port());
        Thread.currentThread().join();
    }
}
