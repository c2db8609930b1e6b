/*
 * A Runnable whose behaviour is selected by kind, with the meaning of target, payload, count and
 * extra depending on that kind. Kind 0 runs the host's audio loop. It reads PCM from the service's
 * AudioRecord, feeds it to the MediaCodec encoder, and sends each encoded packet by UDP to every
 * client with audio enabled. Kind 1 starts a camera stream and reports a start failure through the
 * stream. Any other kind checks connectivity and either defers or proceeds with a request, always
 * running the supplied callback afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.util.Log;

import com.sun.stream.android.androidhost.AndroidHostService;
import com.sun.stream.android.webcam.CameraService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

// Merged cases; case 2 (the camera's RECONFIGURE) is in src/main/java/unnamed/inbuild/HostTask.java.
public final class HostTask implements Runnable {
    /**
     * Selects the branch in run; the four other fields are cast to different types per branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int count;
    public final Object extra;

    public HostTask(Object target, Object payload, int count, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.count = count;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AndroidHostService androidHostService = (AndroidHostService) this.target;
                List<AudioClient> list = (List<AudioClient>) this.payload;
                int defaultAudioSource = this.count;
                String sessionKey = (String) this.extra;
                StateFlow2 stateFlow2 = AndroidHostService.defaultState;
                // -16 is Android's audio thread priority, which lets capture keep pace with the
                // recorder.
                Process.setThreadPriority(-16);
                AudioRecord audioReader = androidHostService.audioRecord;
                if (audioReader == null) {
                    return;
                }
                MediaCodec mediaCodec = androidHostService.audioCodec;
                if (mediaCodec == null) {
                    return;
                }
                // The buffer holds count frames of 4 bytes each. For example, a count of 960 gives
                // a 3,840-byte buffer.
                byte[] pcm = new byte[defaultAudioSource * 4];
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                long timestampUs = 0;
                int sequence = 0;
                int frameIndex = 0;
                // The loop ends on a stop request or a thread interrupt. A missing recorder or
                // codec above ends the task before it starts.
                while (!androidHostService.stopRequested.get() && !Thread.currentThread().isInterrupted()) {
                    try {
                        // Waits up to 10,000 µs (10 ms) for an encoder input slot, then loops to
                        // recheck the stop flag if none was free.
                        int dequeueInputBuffer = mediaCodec.dequeueInputBuffer(10000L);
                        if (dequeueInputBuffer >= 0) {
                            int filled = 0;
                            while (filled < pcm.length && !androidHostService.stopRequested.get()) {
                                // Mode 0 is a blocking read. The inner loop fills the whole buffer
                                // unless a read returns 0 or an error, in which case the partial
                                // amount is queued.
                                int read = audioReader.read(pcm, filled, pcm.length - filled, 0);
                                if (read <= 0) {
                                    break;
                                }
                                filled += read;
                            }
                            if (filled > 0) {
                                // Treats 4 bytes as one frame at 48,000 frames per second. For
                                // example, 3,840 bytes is 960 frames, or 20,000 µs.
                                long durationUs = ((filled / 4) * 1000000L) / 48000L;
                                // Stamps the buffer with the time its first sample was captured
                                // (now minus its duration), but always at least 1 µs after the
                                // previous stamp, so timestamps stay strictly increasing.
                                long max = Math.max(timestampUs + 1, (System.nanoTime() / 1000) - durationUs);
                                timestampUs = max;
                                ByteBuffer inputBuffer = mediaCodec.getInputBuffer(dequeueInputBuffer);
                                if (inputBuffer != null) {
                                    ((Buffer) inputBuffer).clear();
                                    inputBuffer.put(pcm, 0, filled);
                                }
                                mediaCodec.queueInputBuffer(dequeueInputBuffer, 0, filled, max, 0);
                                while (true) {
                                    int dequeueOutputBuffer = mediaCodec.dequeueOutputBuffer(bufferInfo, 0L);
                                    if (dequeueOutputBuffer < 0) {
                                        break;
                                    }
                                    // Flag 2 marks codec-config data. It is released below without
                                    // being sent, and it does not advance the sequence.
                                    boolean isConfig = (bufferInfo.flags & 2) != 0;
                                    ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(dequeueOutputBuffer);
                                    if (!isConfig && bufferInfo.size > 0 && outputBuffer != null) {
                                        ((Buffer) outputBuffer).position(bufferInfo.offset);
                                        ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                                        byte[] packet = new byte[outputBuffer.remaining()];
                                        outputBuffer.get(packet);
                                        for (AudioClient client : list) {
                                            if (((Boolean) client.audioEnabled.a()).booleanValue()) {
                                                // The same sequence and frame index go to every
                                                // client for a given packet. Both are advanced once
                                                // per sent packet, after the client loop.
                                                int length = CharChecks.writeAudioPacket(client.packetBuffer, packet, sequence, frameIndex, bufferInfo.presentationTimeUs, defaultAudioSource, client.endpoint);
                                                DatagramSocket datagramSocket;
                                                // The UDP socket is shared through the service and
                                                // created lazily under the service's lock, so
                                                // concurrent tasks end up using one socket.
                                                synchronized (androidHostService) {
                                                    datagramSocket = androidHostService.udpSocket;
                                                    if (datagramSocket == null) {
                                                        datagramSocket = new DatagramSocket();
                                                        androidHostService.udpSocket = datagramSocket;
                                                    }
                                                }
                                                datagramSocket.send(new DatagramPacket(client.packetBuffer, length, client.address, client.endpoint.port));
                                            }
                                        }
                                        sequence++;
                                        frameIndex++;
                                    }
                                    // Every dequeued output buffer is released, including skipped
                                    // config and empty ones, so the encoder does not run out of
                                    // output slots.
                                    mediaCodec.releaseOutputBuffer(dequeueOutputBuffer, false);
                                }
                            }
                        }
                    } catch (Throwable error) {
                        // An error raised while stopping is expected and ends the loop quietly.
                        // Any other error is logged and aborts the session.
                        if (androidHostService.stopRequested.get()) {
                            return;
                        }
                        Log.e("SunAndroidHost", "Android Host audio stopped", error);
                        String message = error.getMessage();
                        if (message == null) {
                            message = MediaUtils.getLocalizedString("encoder_error");
                        }
                        // The abort message uses the error text, or a localized "encoder_error"
                        // string when the error has no message.
                        androidHostService.abortSession(MediaUtils.formatTemplate("audio_host_error", new lx1("detail", message)), sessionKey);
                        return;
                    }
                }
                return;
            case 1:
                CameraStream cameraStream = (CameraStream) this.target;
                CameraEntry cameraEntry = (CameraEntry) this.payload;
                CameraEntry2 cameraEntry2 = (CameraEntry2) this.extra;
                int dequeued = this.count;
                // A stream closed before this task runs is left untouched.
                if (cameraStream.closed.get()) {
                    return;
                }
                Object result;
                try {
                    // A start failure is captured as a result value instead of propagating, so it
                    // reaches reportError below.
                    cameraStream.startCamera(cameraEntry, cameraEntry2, dequeued);
                    result = kb3.a;
                } catch (Throwable startError) {
                    result = new y92(startError);
                }
                // Any failure is reported with its message, or "Camera start failed" when the
                // message is null. Success ends the task with nothing to report.
                Throwable failure = z92.a(result);
                if (failure != null) {
                    String message2 = failure.getMessage();
                    if (message2 == null) {
                        message2 = "Camera start failed";
                    }
                    cameraStream.reportError(message2);
                    return;
                }
                return;
            default:
                xq3 owner = (xq3) this.target;
                yl request = (yl) this.payload;
                int generation = this.count;
                Runnable runnable = (Runnable) this.extra;
                kc2 guard = (kc2) owner.f;
                // A missing active network, or one that is not connected, defers the request
                // through guard together with its generation. A by2 exception instead hands the
                // request back with generation + 1 and false.
                try {
                    kc2 store = (kc2) owner.c;
                    Objects.requireNonNull(store);
                    guard.r(new wb3(store, 1));
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) owner.a).getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        guard.r(new xb3(owner, request, generation));
                    } else {
                        owner.a(request, generation);
                    }
                    return;
                } catch (by2 ignored) {
                    ((se6) owner.d).h(request, generation + 1, false);
                    return;
                } finally {
                    // Runs the supplied callback on every exit path, including the by2 catch.
                    runnable.run();
                }
        }
    }
}
