/*
 * Stand-in for the device that receives this app's Android host stream (another device; its media
 * link is native WebRTC, which cannot load here). It listens on a loopback UDP socket, and link()
 * gives the host session its media link to it: an unnamed.MediaTransport that is up and takes media
 * at once, and sends each video frame or audio block the host captures as datagrams (type 1 video,
 * 2 audio; then the timestamp, the key-frame flag and the bytes). The receiver keeps what arrives:
 * nextFrame() hands out the video frames in order.
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import unnamed.MediaTransport;

public final class HostReceiver implements AutoCloseable {
    /** One video frame as received: its timestamp, key-frame flag and bytes. */
    public static final class Frame {
        public final long timestamp;
        public final boolean keyFrame;
        public final byte[] data;

        Frame(long timestamp, boolean keyFrame, byte[] data) {
            this.timestamp = timestamp;
            this.keyFrame = keyFrame;
            this.data = data;
        }
    }

    private static final int HEADER = 10;
    private final DatagramSocket socket;
    private final BlockingQueue<Frame> frames = new LinkedBlockingQueue<>();
    private final Thread reader;
    private volatile int audioBlocks;

    public HostReceiver() throws IOException {
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        reader = new Thread(this::receive, "standin-HostReceiver");
        reader.setDaemon(true);
        reader.start();
    }

    private void receive() {
        byte[] buffer = new byte[65535];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        while (!socket.isClosed()) {
            try {
                packet.setLength(buffer.length);
                socket.receive(packet);
                if (packet.getLength() < HEADER) continue;
                ByteBuffer in = ByteBuffer.wrap(buffer, 0, packet.getLength());
                int type = in.get();
                long timestamp = in.getLong();
                boolean key = in.get() != 0;
                if (type == 1) {
                    frames.add(new Frame(timestamp, key, Arrays.copyOfRange(buffer, HEADER, packet.getLength())));
                } else if (type == 2) {
                    audioBlocks++;
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The next video frame received, or null when none comes within the timeout. */
    public Frame nextFrame(long timeoutMs) throws InterruptedException {
        return frames.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public int audioBlocks() {
        return audioBlocks;
    }

    /** The host's media link to this receiver. */
    public MediaTransport link() {
        final InetAddress address = socket.getLocalAddress();
        final int port = socket.getLocalPort();
        return new MediaTransport() {
            private final DatagramSocket out = open();

            private DatagramSocket open() {
                try {
                    return new DatagramSocket(0, InetAddress.getLoopbackAddress());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }

            private boolean send(int type, long timestamp, boolean key, byte[] data, int length) {
                if (HEADER + length > 65507) return false;
                ByteBuffer packet = ByteBuffer.allocate(HEADER + length);
                packet.put((byte) type).putLong(timestamp).put((byte) (key ? 1 : 0)).put(data, 0, length);
                try {
                    out.send(new DatagramPacket(packet.array(), packet.capacity(), address, port));
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }

            @Override
            public boolean getActive() {
                return !socket.isClosed();
            }

            @Override
            public int getMediaReady() {
                return socket.isClosed() ? 0 : 3;
            }

            @Override
            public boolean rtcPermitted() {
                return !socket.isClosed();
            }

            @Override
            public boolean captureVideo(ByteBuffer buffer, int length, long timestamp, boolean keyframe) {
                byte[] data = new byte[length];
                buffer.duplicate().get(data, 0, length);
                return send(1, timestamp, keyframe, data, length);
            }

            @Override
            public boolean captureAudio(short[] samples, long timestamp) {
                ByteBuffer pcm = ByteBuffer.allocate(samples.length * 2);
                pcm.asShortBuffer().put(samples);
                return send(2, timestamp, false, pcm.array(), pcm.capacity());
            }
        };
    }

    @Override
    public void close() {
        socket.close();
    }
}
