package com.sun.stream.android.engine.sun;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

/**
 * Bridge to the native UDP stream receiver. The native library can't be loaded here, so this
 * bridge hands on to a plain java.net.DatagramSocket: one datagram carries one whole frame (no
 * fragments, no FEC), with the 20-byte header below, big-endian.
 *
 * <pre>
 *  0 type (1 video, 2 audio, 3 end of stream, 4 latency echo, 5 frame ack, 6 backend, 7 gamepad output)
 *  1 flags (video: 1 key frame, 2 codec config)
 *  2 channel (u16)
 *  4 frame number (u32)
 *  8 presentation time, microseconds (i64)
 * 16 value (i32: codec config carries width << 16 | height)
 * 20 payload
 * </pre>
 *
 * receive fills meta as its callers read it: 0 type, 1 flags, 2 frame, 3 pts, 4 value, 6 sender
 * IPv4 address, 7 sender port, 9..11 FEC data/parity/recovered (always 0 here), 12 frames
 * received, 13 frames lost (gaps in frame numbers), 14 receive time (System.nanoTime), 15 assembly
 * time (0: a frame is one datagram). The host's messages that are no media (3 end of stream, 7
 * gamepad output) go to the receiver's host message listener, when it has one, instead.
 */
public final class SunNativeUdp {
    public static final SunNativeUdp INSTANCE = new SunNativeUdp();
    public static final int HEADER = 20;

    private final AtomicLong nextHandle = new AtomicLong(1L);
    private final ConcurrentHashMap<Long, Receiver> receivers = new ConcurrentHashMap<>();

    private static final class Receiver {
        final DatagramSocket socket;
        final int channel;
        final byte[] buffer = new byte[65536];
        final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        int payloadLength;
        long received;
        long lost;
        long lastFrame = -1L;
        volatile BiConsumer<Integer, byte[]> hostMessages;

        Receiver(DatagramSocket socket, int channel) {
            this.socket = socket;
            this.channel = channel;
        }
    }

    /** Opens a receiver on the socket for the given channel (1 video, 2 audio); returns its handle. */
    public long open(DatagramSocket socket, int channel) {
        long handle = nextHandle.getAndIncrement();
        receivers.put(handle, new Receiver(socket, channel));
        return handle;
    }

    public void setHostMessageListener(long handle, BiConsumer<Integer, byte[]> listener) {
        Receiver receiver = receivers.get(handle);
        if (receiver != null) {
            receiver.hostMessages = listener;
        }
    }

    /**
     * Blocks for the next datagram (the socket's timeout throws SocketTimeoutException) and returns
     * its payload length; the payload waits for copy.
     */
    public int receive(long handle, long[] meta) throws IOException {
        Receiver receiver = receivers.get(handle);
        if (receiver == null) {
            throw new IOException("receiver closed");
        }
        while (true) {
            receiver.packet.setLength(receiver.buffer.length);
            receiver.socket.receive(receiver.packet);
            int length = receiver.packet.getLength();
            if (length < HEADER) {
                continue;
            }
            ByteBuffer header = ByteBuffer.wrap(receiver.buffer, 0, HEADER);
            int type = header.get(0) & 255;
            BiConsumer<Integer, byte[]> listener = receiver.hostMessages;
            if ((type == 3 || type == 7) && listener != null) {
                listener.accept(type, java.util.Arrays.copyOfRange(receiver.buffer, HEADER, length));
                continue;
            }
            long frame = header.getInt(4) & 0xffffffffL;
            meta[0] = type;
            meta[1] = header.get(1) & 255;
            meta[2] = frame;
            meta[3] = header.getLong(8);
            meta[4] = header.getInt(16);
            byte[] ip = receiver.packet.getAddress().getAddress();
            meta[6] = ip.length == 4 ? ((ip[0] & 255L) << 24 | (ip[1] & 255L) << 16 | (ip[2] & 255L) << 8 | (ip[3] & 255L)) : 0L;
            meta[7] = receiver.packet.getPort();
            if (type == 1 || type == 2) {
                if (receiver.lastFrame >= 0 && frame > receiver.lastFrame + 1) {
                    receiver.lost += frame - receiver.lastFrame - 1;
                }
                if (frame > receiver.lastFrame) {
                    receiver.lastFrame = frame;
                }
                receiver.received++;
            }
            meta[12] = receiver.received;
            meta[13] = receiver.lost;
            meta[14] = System.nanoTime();
            meta[15] = 0L;
            receiver.payloadLength = length - HEADER;
            return receiver.payloadLength;
        }
    }

    /** Copies the pending payload into target (as much as fits). */
    public void copy(long handle, byte[] target) {
        Receiver receiver = receivers.get(handle);
        if (receiver == null) {
            return;
        }
        System.arraycopy(receiver.buffer, HEADER, target, 0, Math.min(target.length, receiver.payloadLength));
    }

    public void close(long handle) {
        receivers.remove(handle);
    }

    /** Sends one datagram from the socket. */
    public void send(DatagramSocket socket, SocketAddress address, byte[] data, int length) throws IOException {
        socket.send(new DatagramPacket(data, length, address));
    }

    public static int ipv4(InetAddress address) {
        byte[] ip = address.getAddress();
        return (ip[0] & 255) << 24 | (ip[1] & 255) << 16 | (ip[2] & 255) << 8 | (ip[3] & 255);
    }
}
