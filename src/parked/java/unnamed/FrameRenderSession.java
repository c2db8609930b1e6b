/*
 * Runs one video render session. The constructor probes local decoders and the native codec mask
 * to build the RTC decoder factory's codec list, and wires in a SurfaceState that is handed a
 * reference to canPresent. cancelPresentation increments the generation and surface-epoch
 * counters, empties the two-slot frame queue and cancels any pending render request. close runs
 * once: it stops and joins the worker thread, then releaseSurface drops the surface and its view.
 * buildStats copies the RenderStats and SurfaceState counters into JSON, and updateEffects swaps
 * the native audio-effects handle.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.view.SurfaceView;

import com.sun.stream.android.internet.InternetPcmEffects;
import com.sun.stream.android.internet.InternetRtcNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.VideoCodecInfo;

public final class FrameRenderSession implements AutoCloseable {
    public final StreamingSettings settings;
    public volatile boolean presenting;
    public volatile int state;
    public volatile boolean attached;
    public final SurfaceState surfaceState;
    public final CodecConfigSource firstSource;
    public final CodecConfigSource secondSource;
    public final RtcDecoderFactory decoderFactory;
    public SurfaceView surfaceView;
    public final Context appContext;
    public final Object surfaceLock;
    public final RenderStats stats;
    public final ArrayBlockingQueue frameQueue;
    public final AtomicBoolean closed;
    public final AtomicInteger generation = new AtomicInteger(1);
    public final AtomicInteger pendingFrames = new AtomicInteger(0);
    public final AtomicBoolean active = new AtomicBoolean(false);
    public Thread worker;

    /**
     * Only the application context is stored. deviceSupported is computed from it once and stored
     * in the decoder factory, together with the task runner, surface state and configSource.
     */
    public FrameRenderSession(Context context, StreamingSettings streamingSettings, CodecConfigSource firstSource, CodecConfigSource secondSource, CodecConfigSource configSource, TaskRunner taskRunner) {
        this.settings = streamingSettings;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        // SurfaceState receives canPresent as a bound method reference, not the session object.
        BoundMethodRef canPresentRef = new BoundMethodRef(0, this, FrameRenderSession.class, "canPresent", "canPresent()Z", 0, 0, 8);
        SurfaceState surfaceState = new SurfaceState(canPresentRef);
        this.surfaceState = surfaceState;
        CodecFactory codecFactory = CodecFactory.INSTANCE;
        boolean deviceSupported = CodecFactory.isDeviceSupported(applicationContext);
        RtcDecoderFactory rtcDecoderFactory = new RtcDecoderFactory();
        rtcDecoderFactory.taskRunner = taskRunner;
        rtcDecoderFactory.surfaceState = surfaceState;
        rtcDecoderFactory.deviceSupported = deviceSupported;
        rtcDecoderFactory.configSource = configSource;
        // Each mime type from CodecQuery yields at most one VideoCodecInfo. The resulting array is
        // the factory's whole supported-codec list, and it is empty if no mime type qualifies.
        Iterable supportedMimeTypes = CodecQuery.mimeTypes;
        ArrayList videoCodecs = new ArrayList();
        Iterator it = supportedMimeTypes.iterator();
        while (it.hasNext()) {
            String mime = (String) it.next();
            ArrayList decoders = CodecUtil.findDecoderInfos(mime);
            String codecName = mime.equals("video/avc") ? "" : mime.equals("video/hevc") ? "" : "";
            int bit = codecName.equals("") ? 2 : codecName.equals("") ? 8 : 256;
            boolean profileFound = false;
            // A mime type is skipped unless at least one local decoder exists and the native codec
            // mask has the bit chosen above set.
            if (!decoders.isEmpty() && (InternetRtcNative.INSTANCE.codecMask() & bit) != 0) {
                if (codecName.equals("")) {
                    // Only offered when some decoder supports profile 8
                    Iterator it2 = decoders.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        MediaCodecInfo.CodecProfileLevel[] profileLevelArr = ((MediaCodecInfo) it2.next()).getCapabilitiesForType(mime).profileLevels;
                        // getClass() throws NullPointerException if the capabilities carry no
                        // profile array.
                        profileLevelArr.getClass();
                        for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : profileLevelArr) {
                            if (codecProfileLevel.profile == 8) {
                                profileFound = true;
                                break;
                            }
                        }
                        if (profileFound) {
                            break;
                        }
                    }
                    // If no decoder reports profile 8, this mime type adds no codec.
                    if (!profileFound) {
                        continue;
                    }
                }
                // The parameter map depends on the codec name: either a three-entry map, or a
                // single profile-id or profile entry.
                VideoCodecInfo videoCodecInfo = new VideoCodecInfo(codecName, codecName.equals("") ? ListUtils.mapOf(new ValuePair("profile-level-id", ""), new ValuePair("packetization-mode", "1"), new ValuePair("level-asymmetry-allowed", "1")) : codecName.equals("") ? Collections.singletonMap("profile-id", "1") : Collections.singletonMap("profile", "0"));
                if (videoCodecInfo != null) {
                    videoCodecs.add(videoCodecInfo);
                }
            }
        }
        rtcDecoderFactory.supportedCodecs = (VideoCodecInfo[]) videoCodecs.toArray(new VideoCodecInfo[0]);
        this.decoderFactory = rtcDecoderFactory;
        this.surfaceLock = new Object();
        this.stats = new RenderStats(3);
        this.closed = new AtomicBoolean(false);
        // The frame queue is bounded at two frames.
        this.frameQueue = new ArrayBlockingQueue(2);
        // state is assigned last, after every final field has been set.
        this.state = 1;
    }

    /**
     * Any existing native handle is always closed first and reset to 0, so a null or all-zero
     * array leaves effects off. Example: {0, 0, 0.5} opens a new handle, while {0, 0} leaves
     * nativeHandle at 0.
     */
    public static final void updateEffects(TimeoutConfig effects, float[] coefficients) {
        long handle = effects.nativeHandle;
        if (handle != 0) {
            InternetPcmEffects.INSTANCE.close(handle);
            effects.nativeHandle = 0L;
        }
        if (coefficients != null) {
            // Native effects are only opened when some coefficient is non-zero
            boolean hasNonZero = false;
            int length = coefficients.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                if (coefficients[i] != 0.0f) {
                    hasNonZero = true;
                    break;
                } else {
                    i++;
                }
            }
            if (hasNonZero) {
                long opened = InternetPcmEffects.INSTANCE.open(coefficients);
                effects.nativeHandle = opened;
                Object pattern = ProtocolValidator.sha256Pattern;
                // A zero handle from open is reported, and nativeHandle stays 0.
                if (opened == 0) {
                    ErrorReporter.report("RTC_AUDIO_FAILED");
                }
            }
        }
    }

    /**
     * Can be called repeatedly. Each call increments both generation and the surface epoch,
     * empties the queue, resets pendingFrames to 0 and cancels whatever request is pending at that
     * moment.
     */
    public final void cancelPresentation() {
        this.presenting = false;
        this.generation.incrementAndGet();
        this.frameQueue.clear();
        this.pendingFrames.set(0);
        SurfaceState surfaceState = this.surfaceState;
        surfaceState.epoch.incrementAndGet();
        RenderRequest request = (RenderRequest) surfaceState.pendingRequest.get();
        if (request != null) {
            request.cancel();
        }
    }

    @Override // java.lang.AutoCloseable
    public final void close() throws InterruptedException {
        // compareAndSet lets only the first close run the teardown; later calls return at once.
        if (this.closed.compareAndSet(false, true)) {
            cancelPresentation();
            Thread thread = this.worker;
            if (thread != null) {
                // The worker is interrupted before join so that an interruptible wait ends. If the
                // calling thread is interrupted during join, InterruptedException propagates, and
                // the worker reference and surface are not released.
                thread.interrupt();
            }
            Thread thread2 = this.worker;
            if (thread2 != null) {
                thread2.join();
            }
            this.worker = null;
            releaseSurface();
        }
    }

    public final void releaseSurface() {
        ((AtomicLong) this.stats.probeStart).set(0L);
        SurfaceState surfaceState = this.surfaceState;
        // Clearing the surface, bumping the epoch and cancelling the request all happen under the
        // SurfaceState monitor.
        synchronized (surfaceState) {
            surfaceState.surface = null;
            surfaceState.epoch.incrementAndGet();
            RenderRequest request = (RenderRequest) surfaceState.pendingRequest.get();
            if (request != null) {
                request.cancel();
            }
        }
        // cancelPresentation then increments the epoch a second time and clears the presentation
        // state.
        cancelPresentation();
        this.attached = false;
        // surfaceView is guarded by surfaceLock, not by the SurfaceState monitor.
        synchronized (this.surfaceLock) {
            this.surfaceView = null;
        }
    }

    public final JSONObject buildStats(long nowNanos) throws JSONException {
        RenderStats stats = this.stats;
        long probeStart = ((AtomicLong) stats.probeStart).get();
        JSONObject object = new JSONObject().put("java_frames", ((AtomicLong) stats.javaFrames).get())
                .put("renderer_submitted", ((AtomicLong) stats.rendererSubmitted).get())
                .put("renderer_rejected", ((AtomicLong) stats.rendererRejected).get())
                .put("lock_wait", ((LatencyTracker) stats.lockWait).snapshot())
                .put("forward_call", ((LatencyTracker) stats.forwardCall).snapshot())
                .put("renderer_probe", ((LatencyTracker) stats.rendererProbe).snapshot())
                .put("probe_pending", probeStart != 0L);
        // Example: probeStart 2,000,000 and nowNanos 5,000,000 give 3000. If nowNanos is earlier
        // than probeStart, the field is left out.
        if (probeStart != 0L && nowNanos >= probeStart) {
            // Nanoseconds to microseconds
            object.put("probe_pending_us", (nowNanos - probeStart) / 1000L);
        }
        SurfaceState surfaceState = this.surfaceState;
        // The SurfaceState counters go into a nested surface object.
        return object.put("surface",
                new JSONObject().put("outputs", surfaceState.outputs.get()).put("submitted", surfaceState.submitted.get())
                        .put("discarded", surfaceState.discarded.get())
                        .put("render_notifications", surfaceState.renderNotifications.get())
                        .put("errors", surfaceState.errors.get()));
    }
}
