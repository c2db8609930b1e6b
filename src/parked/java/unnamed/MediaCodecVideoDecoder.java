/*
 * Adapts an Android MediaCodec to WebRTC's VideoDecoder, rendering decoded frames to the Surface
 * of the RemoteService that SurfaceState marks active. initDecode releases any earlier session and
 * accepts only settings whose size matches the lazily loaded stream config. decode creates a
 * CodecSession, made of a codec plus an output thread, on the first usable key frame. It then
 * tracks queued frames by presentation time. stopAndJoin tears sessions down, either from release
 * or, when recreateOnSurfaceChange is set, as soon as the active service differs from the
 * session's service.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.webrtc.EncodedImage;
import org.webrtc.VideoCodecStatus;
import org.webrtc.VideoDecoder;

public final class MediaCodecVideoDecoder implements VideoDecoder {
    public final boolean lowLatency;
    public final SurfaceState surfaceState;
    public final CodecConfigSource codecParams;
    /**
     * getValue yields a LazyHolder whose first slot is the MediaCodecInfo, second the CodecConfig
     * and third a Boolean passed to the format factory.
     */
    public final LazyValue lazyCodecInfo;
    public final boolean recreateOnSurfaceChange;
    /**
     * Null until decode creates a codec, and cleared again by release or by a surface-change
     * teardown.
     */
    public volatile CodecSession session;
    /**
     * While true, decode drops every non-key frame; it is set on construction, initDecode, release
     * and recreation, and cleared only after a frame is queued.
     */
    public boolean needsKeyFrame;
    public VideoDecoder.Callback callback;
    public VideoDecoder.Settings settings;

    public MediaCodecVideoDecoder(ResultTask initializer, boolean lowLatency, SurfaceState surfaceState, CodecConfigSource codecParams) {
        this.lowLatency = lowLatency;
        this.surfaceState = surfaceState;
        this.codecParams = codecParams;
        this.lazyCodecInfo = new LazyValue(initializer);
        this.needsKeyFrame = true;
        // For example, SDK 33 without lowLatency keeps recreate true, while SDK 34, or lowLatency
        // on any version, makes it false.
        boolean recreate = true;
        if (Build.VERSION.SDK_INT >= 34 || lowLatency) {
            recreate = false;
        }
        this.recreateOnSurfaceChange = recreate;
    }

    @Override
    public final String getImplementationName() {
        // The codec name is only queried once the lazy codec info has been initialized.
        String codecInfoValue = this.lazyCodecInfo.value != EqualityPolicy.POLICY_21
                ? ((MediaCodecInfo) ((LazyHolder) this.lazyCodecInfo.getValue()).first).getName()
                : "SUN Surface";
        codecInfoValue.getClass();
        return codecInfoValue;
    }

    /**
     * Forces the lazy value; initDecode wraps this in a try so that any throwable becomes ERROR.
     */
    public final CodecConfig currentConfig() {
        return (CodecConfig) ((LazyHolder) this.lazyCodecInfo.getValue()).second;
    }

    @Override
    public final VideoCodecStatus initDecode(VideoDecoder.Settings decoderSettings, VideoDecoder.Callback decodeCallback) {
        decoderSettings.getClass();
        decodeCallback.getClass();
        // Releasing first clears settings, so if the size check below fails, decode keeps
        // returning UNINITIALIZED; a TIMEOUT or ERROR from release is passed straight back.
        VideoCodecStatus releaseResult = this.release();
        if (releaseResult != VideoCodecStatus.OK) {
            return releaseResult;
        } else {
            Object streamConfig;
            try {
                streamConfig = this.currentConfig().streamConfig;
            } catch (Throwable error) {
                streamConfig = new Failure(error);
            }

            // A Failure stands for any throwable from loading the config and is turned into null,
            // and then into ERROR.
            StreamConfig config = (StreamConfig) (streamConfig instanceof Failure ? null : streamConfig);
            if (config == null) {
                return VideoCodecStatus.ERROR;
            }

            // Only an exact match is accepted: a config of 1280x720 with settings of 1280x720
            // gives OK, while 1920x1080 gives ERR_SIZE and leaves settings and callback unset.
            if (decoderSettings.width == config.width && decoderSettings.height == config.height) {
                this.settings = decoderSettings;
                this.callback = decodeCallback;
                this.needsKeyFrame = true;
                return VideoCodecStatus.OK;
            }

            return VideoCodecStatus.ERR_SIZE;
        }
    }

    /**
     * Returns null when the service's surface is no longer active or valid; otherwise the returned
     * session is already running, published in session and feeding its sink.
     */
    public final CodecSession createCodec(RemoteService service) {
        try {
            MediaCodec codec = MediaCodec.createByCodecName(
                    ((MediaCodecInfo) ((LazyHolder) this.lazyCodecInfo.getValue()).first).getName());
            codec.getClass();

            try {
                MediaFormat format = MediaFormatFactory.createVideoFormat(this.currentConfig().mimeType, this.currentConfig().streamConfig, (MediaCodecInfo) ((LazyHolder) this.lazyCodecInfo.getValue()).first,
                        (Boolean) ((LazyHolder) this.lazyCodecInfo.getValue()).third, this.lowLatency, EmptyCollection.INSTANCE, null);
                // Only a profile that matches "high" sets the profile key; otherwise the factory's
                // format is used unchanged.
                if (Objects2.positiveInfinity1D(this.currentConfig().profile, "high")) {
                    format.setInteger("profile", 8);
                }

                boolean configured;
                // Holding the surfaceState monitor keeps the active-service check and configure
                // together with respect to any other code that locks the same object.
                synchronized (this.surfaceState) {
                    configured = false;
                    // Only configure against the surface that is still the active, valid one.
                    if (this.surfaceState.activeService == service
                            && (((Surface) service.surface).isValid())) {
                        codec.configure(format, (Surface) service.surface, null, 0);
                        configured = true;
                    }
                }

                // Nothing owns an unconfigured codec, so it is released here before returning.
                if (!configured) {
                    codec.release();
                    return null;
                }

                codec.setVideoScalingMode(service.cropToFit ? 2 : 1);
                CodecSession session = new CodecSession(this, codec, service);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Rendered-frame callbacks for this session run on the main looper.
                codec.setOnFrameRenderedListener(new RenderedFrameListener(session, this), mainHandler);
                // The thread is created here but started only after codec.start and after session
                // and activeSink are set, so it begins with a started codec and a published
                // session.
                session.outputThread = new Thread(new MainThreadTask(13, this, session), "SUN-RTC-Surface-output");
                codec.start();
                this.session = session;
                this.surfaceState.activeSink.set(session.frameSink);
                Thread outputThread = session.outputThread;
                if (outputThread == null) {
                    Objects2.throwUninitialized("thread");
                    throw null;
                }

                outputThread.start();
                return session;
            } catch (Exception e) {
                try {
                    codec.release();
                } catch (Throwable ignored) {
                }
                throw e;
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public final VideoCodecStatus decode(EncodedImage frame, VideoDecoder.DecodeInfo decodeInfo) {
        frame.getClass();
        if (this.settings == null) {
            return VideoCodecStatus.UNINITIALIZED;
        }

        // The active service is read once, so later comparisons can detect a change that happens
        // during this call.
        RemoteService service = this.surfaceState.activeService;

        try {
            CodecSession session = this.session;
            if (this.recreateOnSurfaceChange && session != null && session.service != service) {
                // If the old output thread is still alive after 5 s, TIMEOUT is returned and the
                // session is kept, so the next call tries the teardown again.
                if (!stopAndJoin(session)) {
                    return VideoCodecStatus.TIMEOUT;
                }

                this.session = null;
                this.needsKeyFrame = true;
            }

            // Creating the codec comes after this check, so a new session is only ever started by
            // a key frame.
            if (this.needsKeyFrame && frame.frameType != EncodedImage.FrameType.VideoFrameKey) {
                return VideoCodecStatus.NO_OUTPUT;
            }

            CodecSession activeSession = this.session;
            if (activeSession == null) {
                CodecSession created;
                // With no active service the frame is dropped as NO_OUTPUT and needsKeyFrame stays
                // set.
                if (service != null) {
                    created = this.createCodec(service);
                } else {
                    created = null;
                }

                if (created == null) {
                    return VideoCodecStatus.NO_OUTPUT;
                }

                activeSession = created;
            }

            // In recreate mode a service change during creation is treated as a dropped frame;
            // without recreate mode it falls through to the ERROR check below.
            if (this.recreateOnSurfaceChange && this.surfaceState.activeService != activeSession.service) {
                return VideoCodecStatus.NO_OUTPUT;
            }

            if (!activeSession.running.get() || this.surfaceState.activeService != activeSession.service) {
                Log.w("SunRtcDecoder", "stage=generation running=" + activeSession.running.get() + " attached=" + (this.surfaceState.activeService == activeSession.service));
                return VideoCodecStatus.ERROR;
            }

            // Waits up to 500000 microseconds, which is 0.5 s, for an input buffer; a negative
            // index means none was free.
            int inputIndex = activeSession.codec.dequeueInputBuffer(500000L);
            // The wait can span a surface change, so the service is checked again before anything
            // is queued.
            if (this.recreateOnSurfaceChange && this.surfaceState.activeService != activeSession.service) {
                return VideoCodecStatus.NO_OUTPUT;
            }

            if (inputIndex < 0) {
                Log.w("SunRtcDecoder", "stage=input status=" + inputIndex + " pending=" + activeSession.pendingFrames.size() + " outputs=" + this.surfaceState.outputCount.get() + " submitted=" + this.surfaceState.submittedCount.get() + " rendered=" + this.surfaceState.renderedCount.get());
                return VideoCodecStatus.TIMEOUT;
            }

            ByteBuffer input = activeSession.codec.getInputBuffer(inputIndex);
            if (input == null) {
                return VideoCodecStatus.ERROR;
            }

            // A duplicate is read so that frame.buffer keeps its position; its remaining() at the
            // queue call still equals the number of bytes copied.
            ByteBuffer frameBuffer = frame.buffer.duplicate();
            if (frameBuffer.remaining() > input.capacity()) {
                // Hand the unused input buffer back to the codec empty so it stays available.
                activeSession.codec.queueInputBuffer(inputIndex, 0, 0, 0L, 0);
                return VideoCodecStatus.ERR_SIZE;
            }

            // Keep the pending frame records bounded by evicting the oldest entry.
            while (activeSession.pendingFrames.size() >= 64) {
                // A linear scan finds the entry with the smallest enqueuedAt; with 64 entries one
                // is removed, leaving 63, and the put below brings the map back to 64.
                Set entries = activeSession.pendingFrames.entrySet();
                entries.getClass();
                Iterator listIterator = ((Iterable) entries).iterator();
                Map.Entry min;
                label146:
                {
                    min = null;
                    if (listIterator.hasNext()) {
                        min = (Map.Entry) listIterator.next();
                        // A single entry is the minimum, so the scan exits with it.
                        if (!listIterator.hasNext()) {
                            break label146;
                        }

                        long minValue = ((FrameRecord) ((Map.Entry) min).getValue()).enqueuedAt;

                        do {
                            Object candidate = listIterator.next();
                            long candidateValue = ((FrameRecord) ((Map.Entry) candidate).getValue()).enqueuedAt;
                            if (minValue > candidateValue) {
                                min = (Map.Entry) candidate;
                                minValue = candidateValue;
                            }
                        } while (listIterator.hasNext());
                    }
                }

                Map.Entry oldest = (Map.Entry) min;
                if (oldest != null) {
                    // The two-argument remove deletes the entry only if it still maps to the value
                    // that was scanned.
                    activeSession.pendingFrames.remove(oldest.getKey(), oldest.getValue());
                }
            }

            // For example, a captureTimeNs of 33000000 gives 33000 microseconds, used both as the
            // map key and as the presentation time; two frames in the same microsecond share one
            // key, so the later record replaces the earlier.
            long ptsUs = frame.captureTimeNs / 1000L;
            activeSession.pendingFrames.put(ptsUs,
                    new FrameRecord(
                            frame.rotation, System.nanoTime(), this.surfaceState.generation.get()
                    ));
            ((Buffer) input).clear();
            input.put(frameBuffer);
            activeSession.codec.queueInputBuffer(inputIndex, 0, frame.buffer.remaining(), ptsUs, 0);
            // Cleared only once a frame is actually queued, so every earlier exit keeps waiting
            // for a key frame.
            this.needsKeyFrame = false;
            return VideoCodecStatus.OK;
        } catch (Exception error) {
            // An error is counted and reported as ERROR unless recreate mode is on and the service
            // changed during the call; in that case it is treated as NO_OUTPUT, the result of a
            // surface switch.
            if (!this.recreateOnSurfaceChange || this.surfaceState.activeService == service) {
                Log.w("SunRtcDecoder", "stage=decode error=" + error.getClass().getSimpleName());
                this.surfaceState.errorCount.incrementAndGet();
                return VideoCodecStatus.ERROR;
            }

            return VideoCodecStatus.NO_OUTPUT;
        }
    }

    /**
     * Stops the session, waits at most 5000 ms for its output thread and returns true only if the
     * thread has ended; an InterruptedException from join is rethrown through sneakyThrow.
     */
    public static boolean stopAndJoin(CodecSession session) {
        try {
            session.running.set(false);
            session.frameSink.stop();
            Thread thread = session.outputThread;
            if (thread == null) {
                Objects2.throwUninitialized("thread");
                throw null;
            }

            thread.join(5000L);
            Thread joinedThread = session.outputThread;
            if (joinedThread == null) {
                Objects2.throwUninitialized("thread");
                throw null;
            }

            return !joinedThread.isAlive();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public final VideoCodecStatus release() {
        // The fields are cleared before teardown, so even when TIMEOUT is returned the session
        // reference is gone and decode reports UNINITIALIZED; callback is cleared only after a
        // successful join.
        CodecSession session = this.session;
        this.session = null;
        this.settings = null;
        this.needsKeyFrame = true;
        if (session == null) {
            return VideoCodecStatus.OK;
        } else {
            if (!stopAndJoin(session)) {
                return VideoCodecStatus.TIMEOUT;
            }
            this.callback = null;
            // A session whose failed flag was set turns an otherwise clean release into ERROR.
            return session.failed ? VideoCodecStatus.ERROR : VideoCodecStatus.OK;
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, so the unchecked cast lets any
        // throwable, checked or not, leave unchanged, and the return type lets callers write
        // throw.
        throw (T) thrown;
    }
}
