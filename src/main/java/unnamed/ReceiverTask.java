/*
 * Runs one of two jobs chosen by taskKind, casting its untyped fields to the types that job needs,
 * so constructor arguments must match the kind. Any kind other than 0 passes the six stored
 * objects to VideoSource.adaptOutputFormat. Kind 0 is a UDP receive loop: each datagram from the
 * shared socket is matched by sender address to an active ClientSession in the shared list,
 * decoded by that session, checked against an SFB2 header and session id, then handled by its type
 * byte. Pings get a timestamped reply, types 3 and 7 update the shared flag and key set, and type
 * 9 feedback updates session stats and may adapt the encoder bitrate.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.util.Log;

import com.sun.stream.android.androidhost.AndroidHostService;

import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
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
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.webrtc.VideoSource;

public final class ReceiverTask implements Runnable {
    public final int taskKind;
    public final Object config;
    public final Object service;
    public final Object socket;
    public final Object sessions;
    public final Serializable finished;
    public final Serializable seenKeys;

    public ReceiverTask(Object config, Object service, Object socket, Object sessions, Serializable finished, Serializable seenKeys, int taskKind) {
        this.taskKind = taskKind;
        this.config = config;
        this.service = service;
        this.socket = socket;
        this.sessions = sessions;
        this.finished = finished;
        this.seenKeys = seenKeys;
    }

    @Override
    public final void run() {
        // A field of the wrong type throws ClassCastException at the casts; case 0 falls out of
        // the switch into the loop below.
        switch (this.taskKind) {
            default: {
                ((VideoSource)this.config).adaptOutputFormat((VideoSource.AspectRatio)this.service, (Integer)this.socket, (VideoSource.AspectRatio)this.sessions, (Integer)this.finished, (Integer)this.seenKeys);
                return;
            }
            case 0: 
        }
        EncoderConfig streamConfig = (EncoderConfig)this.config;
        AndroidHostService s = (AndroidHostService)this.service;
        DatagramSocket sk = (DatagramSocket)this.socket;
        List list = (List)this.sessions;
        AtomicBoolean fin = (AtomicBoolean)this.finished;
        Collection keys = (ConcurrentHashMap.KeySetView)this.seenKeys;
        MutableStateFlow<StreamState> flow = AndroidHostService.Companion.getStateFlow();
        // receive truncates any longer datagram to this 128-byte buffer.
        byte[] data = new byte[128];
        DatagramPacket pkt = new DatagramPacket(data, 128);
        // Starts at the configured rate, which also caps every increase; the value lives only for
        // this run.
        AtomicInteger bitRateAtomic = new AtomicInteger(streamConfig.bitrate);
        long lastAdjustNs = 0L;
        while (!s.getStopped().get() && !Thread.currentThread().isInterrupted()) {
            try {
                // receive shrinks the packet length to the last datagram's size, so it is reset
                // each time or a short packet would cap the next one.
                pkt.setLength(128);
                sk.receive(pkt);
                ClientSession cs = null;
                // An address match whose session is inactive is skipped and the search goes on;
                // with no active match the packet is dropped.
                for (Object element : list) {
                    ClientSession candidate = (ClientSession)element;
                    if (!Objects.equals(candidate.address, pkt.getAddress())) continue;
                    if ((Boolean)candidate.isActive.get()) {
                        cs = candidate;
                        break;
                    }
                }
                if (cs == null) continue;
                // Only the received bytes are decoded; a null result drops the packet.
                byte[] plain = cs.decoder.decode(Arrays.copyOf(data, pkt.getLength()));
                if (plain == null) continue;
                long sessionId = 0L;
                // Bytes 8 to 15 hold the big-endian session id; shorter messages keep 0, and the
                // length test below rejects them anyway.
                if (plain.length >= 16) {
                    sessionId = ByteBuffer.wrap(plain, 8, 8).order(ByteOrder.BIG_ENDIAN).getLong();
                }
                // Accepted frames are 32 or 48 bytes with ASCII SFB2 at 0 to 3, byte 4 equal to 2,
                // bytes 6 and 7 zero and this session's endpoint id; byte 5 carries the type, read
                // unsigned.
                if (!Arrays.asList(new Integer[]{32, 48}).contains(plain.length) || plain[4] != 2 || plain[6] != 0 || plain[7] != 0 || !new String(plain, 0, 4, StandardCharsets.US_ASCII).equals("SFB2") || sessionId != cs.endpoint.getSessionId()) continue;
                int type = plain[5] & 255;
                if (type == 1) {
                    // answer a ping with the local time in microseconds
                    if (plain.length == 32) {
                        plain[5] = 2;
                        // System.nanoTime is monotonic, so the reply holds microseconds from an
                        // arbitrary origin, not wall time, written big-endian over bytes 16 to 23
                        // of the request; a 48-byte ping gets no reply.
                        ByteBuffer.wrap(plain).order(ByteOrder.BIG_ENDIAN).putLong(16, System.nanoTime() / 1000L);
                        byte[] resp = cs.encoder.encode(plain);
                        // The reply goes back to the sender's address and port only while the
                        // session is still active.
                        if ((Boolean)cs.isActive.get()) {
                            sk.send(new DatagramPacket(resp, resp.length, pkt.getAddress(), pkt.getPort()));
                        }
                    }
                    continue;
                }
                if (type == 3) {
                    // Raises the shared finished flag but does not stop this loop.
                    fin.set(true);
                    continue;
                }
                if (type == 7) {
                    keys.add(sessionId);
                    continue;
                }
                // Only 48-byte type 9 feedback goes on; every other type is dropped.
                if (type != 9 || plain.length != 48) continue;
                ByteBuffer buf = ByteBuffer.wrap(plain).order(ByteOrder.BIG_ENDIAN);
                buf.getShort(24);
                // Lost count is the unsigned short at 26 to 27; latency (bytes 28 to 31) and
                // congestion (40 to 43) go through MathUtils2.clamp with bounds 0 to 100000 and 0
                // to 6.
                cs.lostPackets = buf.getShort(26) & 65535;
                cs.latency = MathUtils2.clamp(buf.getInt(28), 0, 100000);
                cs.congestionLevel = MathUtils2.clamp(buf.getInt(40), 0, 6);
                // Stats are stored on every feedback even when the adjustment below is throttled;
                // this stamp keeps the session inside the five-second window.
                cs.lastFeedbackNs = System.nanoTime();
                long now = cs.lastFeedbackNs;
                // At most one rate change per two seconds across all sessions; lastAdjustNs moves
                // only when the rate changes, so unchanged checks do not restart the wait.
                if (now - lastAdjustNs < 2000000000L) continue;
                // only sessions that reported within the last five seconds count
                ArrayList<ClientSession> healthy = new ArrayList<ClientSession>();
                for (Object element : list) {
                    ClientSession cs2 = (ClientSession)element;
                    if (now - cs2.lastFeedbackNs > 5000000000L) continue;
                    healthy.add(cs2);
                }
                // One fresh session with latency 2000 or more, over 4 lost, or congestion 3 or
                // more is enough to lower the rate.
                boolean anyDegraded = !healthy.isEmpty() && healthy.stream().anyMatch(c -> c.latency >= 2000 || c.lostPackets > 4 || c.congestionLevel >= 3);
                // Raising needs every listed session fresh and each within latency 500, 2 lost and
                // congestion below 2, so one silent session blocks increases.
                boolean allHealthy = !healthy.isEmpty() && healthy.size() == list.size() ? (healthy.isEmpty() ? true : healthy.stream().allMatch(c -> c.latency <= 500 && c.lostPackets <= 2 && c.congestionLevel < 2)) : false;
                int currentBitrate = bitRateAtomic.get();
                int newBitRate;
                // Degradation wins over health: cut by a fifth with a 2,000,000 floor, e.g.
                // 10,000,000 becomes 8,000,000, and 2,400,000 becomes 2,000,000 rather than
                // 1,920,000.
                if (anyDegraded) {
                    newBitRate = Math.max(2000000, currentBitrate * 4 / 5);
                } else if (allHealthy) {
                    // Add 500,000 up to the configured rate, e.g. 8,000,000 to 8,500,000, or
                    // 9,800,000 to 10,000,000 with a 10,000,000 config.
                    newBitRate = Math.min(streamConfig.bitrate, 500000 + currentBitrate);
                } else {
                    newBitRate = currentBitrate;
                }
                if (newBitRate == currentBitrate) continue;
                MediaCodec codec = s.getVideoCodec();
                // Without a running codec the new rate is still recorded and published.
                if (codec != null) {
                    Bundle params = new Bundle();
                    // video-bitrate is the MediaCodec parameter key that changes a running
                    // encoder's bitrate.
                    params.putInt("video-bitrate", newBitRate);
                    codec.setParameters(params);
                }
                bitRateAtomic.set(newBitRate);
                MutableStateFlow<StreamState> stateFlowImpl = AndroidHostService.Companion.getStateFlow();
                // Only the bitrate field is replaced, in Mbps, so 8,500,000 shows as 8.5.
                StreamState st = stateFlowImpl.getValue(); stateFlowImpl.setValue(st.copy(st.getStatus(), st.getTarget(), st.getClients(), st.getWidth(), st.getHeight(), st.getFps(), st.getTargetFps(), (double)newBitRate / 1000000.0, st.getSentFps(), st.getThroughputMbps(), st.getCpuPercent(), st.getProfile(), st.getCodec(), st.getMode()));
                String string = "Bitrate adaptif " + (double)currentBitrate / 1000000.0 + " -> " + (double)newBitRate / 1000000.0 + " Mbps";
                Log.i("SunAndroidHost", string);
                lastAdjustNs = now;
            }
            catch (SocketTimeoutException socketTimeoutException) {
                // no packet arrived in time; poll again
            }
            catch (Throwable throwable) {
                // Errors other than a timeout raise the finished flag unless the service is
                // already stopping; the loop then keeps receiving.
                if (!s.getStopped().get()) {
                    fin.set(true);
                }
            }
        }
    }
}
