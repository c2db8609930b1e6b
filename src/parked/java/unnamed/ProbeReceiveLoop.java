package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.util.Log;

import com.sun.stream.android.androidhost.AndroidHostService;

import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.webrtc.VideoSource;

/**
 * Runs one of two jobs, chosen by type. Type 0 runs the UDP probe and feedback loop. Any other
 * type forwards the six fields to VideoSource.f. Each job casts the fields to its own types, so
 * fields passed for the other job fail with ClassCastException.
 */
public final class ProbeReceiveLoop implements Runnable {
    public final int type;
    public final Object config;
    public final Object hostService;
    public final Object socket;
    public final Object clients;
    public final Serializable flag;
    public final Serializable sink;

    public ProbeReceiveLoop(Object config, Object hostService, Object socket, Object clients, Serializable flag, Serializable sink, int type) {
        this.type = type;
        this.config = config;
        this.hostService = hostService;
        this.socket = socket;
        this.clients = clients;
        this.flag = flag;
        this.sink = sink;
    }

    @Override
    public final void run() {
        if (this.type != 0) {
            VideoSource.f((VideoSource) this.config, (VideoSource.AspectRatio) this.hostService, (Integer) this.socket,
                    (VideoSource.AspectRatio) this.clients, (Integer) this.flag, (Integer) this.sink);
            return;
        }
        ProbeConfig config = (ProbeConfig) this.config;
        AndroidHostService service = (AndroidHostService) this.hostService;
        DatagramSocket sock = (DatagramSocket) this.socket;
        List nodes = (List) this.clients;
        AtomicBoolean flag = (AtomicBoolean) this.flag;
        Collection audioClients = (ConcurrentHashMap.KeySetView) this.sink;
        // Datagrams longer than 128 bytes are cut to the buffer. After decoding, only 32- or
        // 48-byte payloads are accepted.
        byte[] buf = new byte[128];
        DatagramPacket pkt = new DatagramPacket(buf, 128);
        AtomicInteger currentRate = new AtomicInteger(config.maxBitrate);
        long lastBitrateAdjustNs = 0L;
        while (!service.stopRequested.get() && !Thread.currentThread().isInterrupted()) {
            try {
                // receive() shrinks the packet length to the last datagram's size. Without this
                // reset, one short datagram would cap every later receive.
                pkt.setLength(128);
                sock.receive(pkt);
                NodeData node = null;
                // The first node whose address matches and whose enabled check passes handles the
                // datagram. Datagrams from unknown or disabled peers are dropped.
                for (Object element : nodes) {
                    NodeData candidate = (NodeData) element;
                    if (StreamUtilsKt.equal(candidate.address, pkt.getAddress()) && (Boolean) candidate.enabled.invoke()) {
                        node = candidate;
                        break;
                    }
                }
                if (node == null) continue;
                // Only the received bytes are decoded. A null result means the datagram is
                // ignored.
                byte[] raw = node.decoder.decode(Arrays.copyOf(buf, pkt.getLength()));
                if (raw == null) continue;
                long senderId;
                // The sender id is bytes 8 to 15, big-endian. Shorter payloads get 0, but the size
                // check below rejects them anyway.
                if (raw.length >= 16) {
                    senderId = ByteBuffer.wrap(raw, 8, 8).order(ByteOrder.BIG_ENDIAN).getLong();
                } else {
                    senderId = 0L;
                }
                // Header rules: bytes 0 to 3 are "SFB2", byte 4 is 2, byte 5 is the packet type,
                // bytes 6 and 7 are zero, and the sender id must equal the node's configured id.
                Integer[] sizes = new Integer[]{32, 48};
                if (!ArrayHelpers.toList(sizes).contains(raw.length)) continue;
                if (raw[4] != 2) continue;
                if (raw[6] != 0) continue;
                if (raw[7] != 0) continue;
                if (!new String(raw, 0, 4, CharsetConstants.US_ASCII).equals("SFB2")) continue;
                if (senderId != node.config.id) continue;
                int packetType = raw[5] & 0xff;
                if (packetType == 1) {
                    // Echo the probe back with the local send time in microseconds
                    if (raw.length == 32) {
                        raw[5] = 2;
                        // The reply reuses the request. Type byte 5 becomes 2, and bytes 16 to 23
                        // are overwritten with the timestamp.
                        ByteBuffer.wrap(raw).order(ByteOrder.BIG_ENDIAN).putLong(16, System.nanoTime() / 1000L);
                        byte[] reply = node.encoder.encode(raw);
                        // The enabled check runs again because it can change between matching and
                        // sending.
                        if ((Boolean) node.enabled.invoke()) {
                            int length = reply.length;
                            InetAddress address = pkt.getAddress();
                            int port = pkt.getPort();
                            sock.send(new DatagramPacket(reply, length, address, port));
                        }
                    }
                } else if (packetType == 3) {
                    // A sender is recorded once, because repeat adds to a set change nothing.
                    audioClients.add(senderId);
                } else if (packetType == 7) {
                    // Also set when the loop hits an unexpected error.
                    flag.set(true);
                } else if (packetType == 9) {
                    // Node statistics report; the bitrate is adapted at most every 2 s
                    if (raw.length != 48) continue;
                    ByteBuffer buffer = ByteBuffer.wrap(raw).order(ByteOrder.BIG_ENDIAN);
                    // The short at offset 24 is read and discarded.
                    buffer.getShort(24);
                    // Loss is unsigned 16-bit, so 0xFFFF reads as 65535, not -1.
                    node.reportedLoss = buffer.getShort(26) & 0xffff;
                    node.jitter = NumberUtils.clamp(buffer.getInt(28), 0, 100000);
                    node.hops = NumberUtils.clamp(buffer.getInt(40), 0, 6);
                    node.lastSeen = System.nanoTime();
                    long now = node.lastSeen;
                    // The gate counts from the last real rate change. Reports in between still
                    // update node statistics.
                    if (now - lastBitrateAdjustNs < 2000000000L) continue;
                    ArrayList<Object> recent = new ArrayList<>();
                    for (Object element : nodes) {
                        // Recent means the node reported within the last 5 s.
                        if (now - ((NodeData) element).lastSeen <= 5000000000L) {
                            recent.add(element);
                        }
                    }
                    boolean degrade = false;
                    for (Object element : recent) {
                        NodeData it = (NodeData) element;
                        // A single unhealthy recent node is enough to lower the rate.
                        if (it.jitter >= 2000 || it.reportedLoss > 4 || it.hops >= 3) {
                            degrade = true;
                            break;
                        }
                    }
                    // Raise only when every known node reported recently and all are healthy
                    boolean improve = false;
                    if (!recent.isEmpty() && recent.size() == nodes.size()) {
                        improve = true;
                        for (Object element : recent) {
                            NodeData it = (NodeData) element;
                            if (it.jitter > 500 || it.reportedLoss > 2 || it.hops >= 2) {
                                improve = false;
                                break;
                            }
                        }
                    }
                    int current = currentRate.get();
                    int adjusted;
                    if (degrade) {
                        // Cuts by 20% with a floor of 2,000,000. For example, 5,000,000 becomes
                        // 4,000,000, and 2,200,000 becomes 2,000,000 instead of 1,760,000.
                        adjusted = Math.max(2000000, current * 4 / 5);
                    } else if (improve) {
                        // Adds 500,000, capped at maxBitrate. For example, 7,800,000 with a cap of
                        // 8,000,000 becomes 8,000,000.
                        adjusted = Math.min(config.maxBitrate, 500000 + current);
                    } else {
                        adjusted = current;
                    }
                    // With no change the timestamp is left alone, so the next report is evaluated
                    // without waiting 2 s.
                    if (adjusted == current) continue;
                    // With no codec running, the new rate is still stored and shown.
                    MediaCodec codec = service.videoCodec;
                    if (codec != null) {
                        Bundle params = new Bundle();
                        params.putInt("video-bitrate", adjusted);
                        codec.setParameters(params);
                    }
                    currentRate.set(adjusted);
                    StateHolder state = AndroidHostService.defaultState;
                    UiState value = (UiState) state.getValue();
                    // For example, 4,000,000 shows as 4.0 Mbps.
                    double adjustedMbps = adjusted / 1E06;
                    state.updateState(null,
                            UiState.copyWith(value, null, 0, 0, 0, 0, adjustedMbps, 0.0, 0.0, 0.0, null, 32511));
                    double currentMbps = current / 1E06;
                    Log.i("SunAndroidHost", "Bitrate adaptif " + currentMbps + " -> " + adjustedMbps + " Mbps");
                    lastBitrateAdjustNs = now;
                }
            } catch (SocketTimeoutException e) {
                // No probe within the socket timeout; check the stop flag again
            } catch (Throwable e) {
                if (!service.stopRequested.get()) {
                    flag.set(true);
                }
            }
        }
    }
}
