package com.sun.stream.android.engine.sun;

import android.app.Service;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.util.Range;
import android.view.Surface;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import unnamed.CodecEvidence;
import unnamed.CodecProbeHandler;
import unnamed.CodecSpec;
import unnamed.CodecState;
import unnamed.ParameterSetValidator;
import unnamed.CodecProbe;
import unnamed.ProbeFormats;
import unnamed.ResultFailure;
import unnamed.ResultUtils;
import unnamed.SurfaceHelper;
import unnamed.VideoFormat;

/**
 * Bound service that runs codec probes off the main thread: its Messenger hands incoming messages
 * to a CodecProbeHandler on a dedicated HandlerThread.
 */
public final class CodecProbeService extends Service {
    public static final int DEFAULT_VALUE = 0;
    public HandlerThread thread;
    public Messenger messenger;

    /**
     * Turns the boxed probe state into a CodecEvidence. A Verified outcome reached with the fallback
     * format reports the default spec and sets the fallback flag, so callers know the requested
     * spec itself was not exercised.
     */
    public static final CodecEvidence buildResult(
            Ref.BooleanRef useFallbackFormat,
            CodecSpec spec,
            String componentName,
            boolean isProbe,
            Boolean isHardwareAccelerated,
            Ref.BooleanRef meetsPerformance,
            Ref.ObjectRef supportedPerformancePoints,
            CodecState outcome,
            String reason,
            int frameCount) {
        // A verified result obtained with the fallback format reports the default spec
        boolean fallbackVerified = useFallbackFormat.element && outcome == CodecState.Verified;
        return new CodecEvidence(fallbackVerified ? CodecProbe.defaultSpec : spec, outcome, componentName, isProbe,
                isHardwareAccelerated, frameCount, reason, meetsPerformance.element,
                (List) supportedPerformancePoints.element, null, fallbackVerified, 512);
    }

    /**
     * Same as buildResult with a frame count of 0; every exit except a verified frame goes through
     * here.
     */
    public static CodecEvidence buildDefaultResult(
            Ref.BooleanRef useFallbackFormat,
            CodecSpec spec,
            String componentName,
            boolean isProbe,
            Boolean isHardwareAccelerated,
            Ref.BooleanRef meetsPerformance,
            Ref.ObjectRef supportedPerformancePoints,
            CodecState outcome,
            String reason) {
        return buildResult(useFallbackFormat, spec, componentName, isProbe, isHardwareAccelerated,
                meetsPerformance, supportedPerformancePoints, outcome, reason, 0);
    }

    /**
     * Splits an Annex B stream at its start codes and keeps only parameter-set units, each
     * including its own start code. AVC keeps each SPS/PPS as a separate array. Any other mime
     * except AV1 is parsed with the HEVC header layout and returned as a single concatenated
     * array. AV1 yields an empty list.
     */
    public static List<byte[]> extractParameterSets(String mime, byte[] nal) {
        if (Intrinsics.areEqual(mime, "video/av01")) return EmptyList.INSTANCE;
        // Locate start codes (00 00 01 or 00 00 00 01) with their prefix length
        List<Pair> slices = new ArrayList<>();
        int offset = 0;
        // Stops four bytes before the end so b3 is always in range; a start code in the last three
        // bytes is never found.
        while (offset + 3 < nal.length) {
            byte b0 = nal[offset];
            byte b1 = nal[offset + 1];
            byte b2 = nal[offset + 2];
            byte b3 = nal[offset + 3];
            int prefix;
            // 00 00 00 01 fails this test because b2 is 0, so it falls through to the 4-byte match
            // at the same offset.
            if (((int)b0 == 0 && (int)b1 == 0 && (int)b2 == 1)) {
                prefix = 3;
            } else if (((int)b0 == 0 && (int)b1 == 0 && (int)b2 == 0 && (int)b3 == 1)) {
                prefix = 4;
            } else prefix = 0;

            if (prefix > 0) {
                slices.add(new Pair(offset, prefix));
                // Skipping past the prefix keeps the same start code from being matched again one
                // byte later.
                offset += prefix;
            } else {
                offset++;
            }
        }

        List<byte[]> result = new ArrayList<>();
        for (int i = 0; i < slices.size(); i++) {
            Pair idx = slices.get(i);
            int start = ((Number) idx.getFirst()).intValue();
            int prefixLen = ((Number) idx.getSecond()).intValue();
            byte b = nal[start + prefixLen];
            // AVC type is the low 5 bits of the header byte, e.g. 0x67 & 0x1F = 7 (SPS). HEVC type
            // is bits 1..6, e.g. (0x40 >>> 1) & 0x3F = 32 (VPS).
            int type = Intrinsics.areEqual(mime, "video/avc")
                    ? ((int) b & 0x1F)
                    : (((int) b >>> 1) & 0x3F);

            // SPS/PPS for AVC, VPS/SPS/PPS for HEVC
            List important = Intrinsics.areEqual(mime, "video/avc")
                    ? CollectionsKt.listOf(new Integer[]{7, 8})
                    : CollectionsKt.listOf(new Integer[]{32, 33, 34});
            byte[] unit = null;
            if (important.contains(type)) {
                Pair next = (Pair) CollectionsKt.getOrNull(slices, i + 1);
                // A unit runs up to the next start code, or to the end of the sample for the last
                // one.
                int end = (next != null) ? ((Number) next.getFirst()).intValue() : nal.length;
                unit = ArraysKt.copyOfRange(nal, start, end);
            }
            if (unit != null) result.add(unit);
        }

        if (Intrinsics.areEqual(mime, "video/avc")) return result;

        // For non-AVC input with no parameter sets this still returns one zero-length array, not
        // an empty list.
        byte[] merged = new byte[0];
        for (byte[] unit : result) merged = ArraysKt.plus(merged, unit);
        return CollectionsKt.listOf(merged);
    }

    /**
     * Compares the decoded picture size with the expected width and height. Crop bounds are
     * inclusive, so crop-left 0 and crop-right 1919 give 1920. The crop keys are used only when
     * both of a pair exist. Any missing key or other exception counts as a mismatch.
     */
    public static boolean formatMatchesSize(android.media.MediaFormat mediaFormat, VideoFormat expected) {
        Object result;
        try {
            if (mediaFormat.containsKey("crop-left") && mediaFormat.containsKey("crop-right")) {
                result = mediaFormat.getInteger("crop-right") - mediaFormat.getInteger("crop-left") + 1;
            } else {
                result = mediaFormat.getInteger("width");
            }
            if ((int)(Integer) result == expected.getWidth()) {
                if (mediaFormat.containsKey("crop-top") && mediaFormat.containsKey("crop-bottom")) {
                    result = mediaFormat.getInteger("crop-bottom") - mediaFormat.getInteger("crop-top") + 1;
                } else {
                    result = mediaFormat.getInteger("height");
                }
                return (int)(Integer) result == expected.getHeight();
            }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread("SUN codec probe");
        handlerThread.start();
        thread = handlerThread;
        HandlerThread handlerThread1 = thread;

        Looper listener = handlerThread1.getLooper();
        CodecProbeHandler handler = new CodecProbeHandler(this, listener);
        messenger = new Messenger(handler);
    }

    @Override
    public final void onDestroy() {
        HandlerThread handlerThread = thread;

        // quitSafely lets messages already queued finish before the looper stops.
        handlerThread.quitSafely();
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Messenger currentMessenger = messenger;

        return currentMessenger.getBinder();
    }

    /**
     * Runs the checks in order: component lookup, capabilities, profile, size, rate and bitrate,
     * performance, sample, configure, then feed frames until a frame is observed or 1.7 s pass.
     * Capability rejections report Unsupported; errors, timeouts and mismatches report Unknown.
     */
    public final CodecEvidence probeCodec(CodecSpec spec, String componentName, boolean isProbe, boolean requestOutputPath) {
        String profile = spec.getProfile();
        CodecState outcome = CodecState.Unsupported;
        // Encoders with an output path return before the codec list is touched.
        if (requestOutputPath && spec.isEncoder()) {
            return new CodecEvidence(spec, outcome, null, false, null, 0, "output_path_not_implemented", false, null, null, false, 1980);
        }

        String pattern = componentName;
        // 0 is REGULAR_CODECS, so only codecs for regular playback and recording are searched.
        MediaCodecList mediaCodecList = new MediaCodecList(0);
        MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();
        MediaCodecInfo codecInfo = null;
        for (MediaCodecInfo candidate : codecInfos) {
            // The name must match exactly and the encoder/decoder direction must agree with the
            // spec.
            if (Intrinsics.areEqual(candidate.getName(), pattern) && candidate.isEncoder() == spec.isEncoder()) {
                codecInfo = candidate;
                break;
            }
        }

        CodecState result = CodecState.Unknown;
        if (codecInfo == null) {
            return new CodecEvidence(spec, result, null, false, null, 0, "component_error", false, null, null, false, 1980);
        }

        Boolean codecHardwareAccelerated = null;
        // Stays null below API 29, which also rules out the hardware-only fallback below.
        if (Build.VERSION.SDK_INT >= 29) codecHardwareAccelerated = codecInfo.isHardwareAccelerated();

        // These boxes are filled in as the probe advances, so every early return reports whatever
        // was learned up to that point.
        Ref.BooleanRef meetsPerformance = new Ref.BooleanRef();
        Ref.ObjectRef supportedPerformancePoints = new Ref.ObjectRef();
        List performancePoints = EmptyList.INSTANCE;
        supportedPerformancePoints.element = performancePoints;
        Ref.BooleanRef useFallbackFormat = new Ref.BooleanRef();
        VideoFormat videoFormat = spec.getFormat();
        Object caps;

        // Obtain capabilities, guarded
        try {
            caps = codecInfo.getCapabilitiesForType(spec.codecMimeType());
        } catch (Throwable t) {
            caps = new ResultFailure(t);
        }

        Throwable result1 = ResultUtils.exceptionOrNull(caps);
        if (result1 != null) return buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints, result, "component_error");
        MediaCodecInfo.CodecCapabilities capabilities = (MediaCodecInfo.CodecCapabilities) caps;
        // "high" is accepted only when the component lists AVC High among its profile levels,
        // whatever the mime.
        if (Intrinsics.areEqual(profile, "high")) {
            MediaCodecInfo.CodecProfileLevel[] profileLevels = capabilities.profileLevels;

            boolean hasHigh = false;
            for (MediaCodecInfo.CodecProfileLevel level : profileLevels) {
                if (level.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh) {
                    hasHigh = true;
                    break;
                }
            }

            if (!hasHigh) {
                return buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints,
                        outcome, "profile_rejected");
            }
        }

        // Check size/rate/bitrate support, guarded
        Object supported;
        try {
            MediaCodecInfo.VideoCapabilities videoCaps = capabilities.getVideoCapabilities();
            if (videoCaps != null) {
                supported = videoCaps.areSizeAndRateSupported(
                        videoFormat.codedWidth(), videoFormat.codedHeight(), videoFormat.frameRate());
                // Size and rate alone are not enough; the spec's bitrate must also be inside the
                // codec's range.
                if ((Boolean) supported && videoCaps.getBitrateRange().contains(videoFormat.getBitrate())) {
                    supported = true;
                } else {
                    // Hardware codecs may still handle the default spec's bitrate at this size
                    if (!requestOutputPath && isProbe
                            && Intrinsics.areEqual(codecHardwareAccelerated, true) && CodecProbe.isDefaultSpec(spec)) {
                        boolean defaultSizeSupported = false;
                        if (!(Boolean) supported
                                && videoCaps.isSizeSupported(videoFormat.codedWidth(), videoFormat.codedHeight())
                                && videoCaps.getBitrateRange().contains(CodecProbe.defaultSpec.getFormat().getBitrate())) {
                            defaultSizeSupported = true;
                        }
                        useFallbackFormat.element = defaultSizeSupported;
                    }
                    // When the fallback conditions are not met, the box is still false, so the
                    // format counts as unsupported.
                    supported = useFallbackFormat.element;
                }
            } else {
                // A component without video capabilities is reported as component_error.
                throw new IllegalArgumentException("Required value was null.");
            }
        } catch (Throwable t) {
            supported = new ResultFailure(t);
        }

        // Unpack guarded result
        Throwable unpacked = ResultUtils.exceptionOrNull(supported);
        if (unpacked != null) return buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints,
                result, "component_error");
        Boolean supportsFormat = (Boolean) supported;
        if (!supportsFormat) {
            return buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints,
                    outcome, "profile_rejected");
        }

        VideoFormat targetFormat = useFallbackFormat.element ? CodecProbe.defaultSpec.getFormat() : videoFormat;
        // With the fallback format, performance is not evaluated and meetsPerformance stays false.
        if (!useFallbackFormat.element) {
            // Optionally check performance points, guarded
            try {
                MediaCodecInfo.VideoCapabilities videoCaps2 = capabilities.getVideoCapabilities();
                if (videoCaps2 == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    List<MediaCodecInfo.VideoCapabilities.PerformancePoint> pps = videoCaps2.getSupportedPerformancePoints();
                    if (pps != null) performancePoints = pps;
                }

                // Only the first 64 points are reported as strings; the coverage test below still
                // scans every point.
                Iterable sequence = CollectionsKt.take(performancePoints, 64);
                List<String> strings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sequence, 10));
                for (MediaCodecInfo.VideoCapabilities.PerformancePoint p : (Iterable<MediaCodecInfo.VideoCapabilities.PerformancePoint>) sequence) {
                    String s = p.toString();
                    strings.add(StringsKt.take(s, 512));
                }

                supportedPerformancePoints.element = strings;
                boolean appears = false;
                // On API 29+ with points listed, any point covering the target size and rate
                // counts. Otherwise the upper bound of the achievable frame rates is used.
                if (Build.VERSION.SDK_INT >= 29 && !performancePoints.isEmpty()) {
                    for (Object item : performancePoints) {
                        MediaCodecInfo.VideoCapabilities.PerformancePoint point =
                                (MediaCodecInfo.VideoCapabilities.PerformancePoint) item;
                        if (point.covers(new MediaCodecInfo.VideoCapabilities.PerformancePoint(
                                targetFormat.codedWidth(), targetFormat.codedHeight(), targetFormat.frameRate()))) {
                            appears = true;
                            break;
                        }
                    }
                } else {
                    // No performance points: compare the achievable frame rate's upper bound
                    Range<Double> ranges = videoCaps2.getAchievableFrameRatesFor(
                            targetFormat.codedWidth(), targetFormat.codedHeight());
                    if (ranges != null) {
                        Double upper = ranges.getUpper();
                        // Example: an upper bound of 60.0 meets a 30 fps target.
                        if (upper != null && upper.doubleValue() >= targetFormat.frameRate()) appears = true;
                    }
                }
                meetsPerformance.element = appears;
            } catch (Throwable t) {
                // A failure here does not abort the probe; meetsPerformance simply stays false.
                new ResultFailure(t);
            }
        }

        // Needed before feeding frames: the timestamps below divide by the frame rate, and the
        // ImageReader needs a non-zero size.
        if (targetFormat.hasNoSize() || targetFormat.hasNoRate()) {
            return buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints, result, "sample_missing");
        }

        MediaCodec codec = null;
        ImageReader imageReader = null;
        Surface surface = null;

        try {
            byte[] sample;
            if (spec.isEncoder()) {
                sample = null;
            } else {
                // The sample is loaded before the codec is created, so a missing sample never
                // allocates a codec.
                sample = loadSample(spec);
                if (sample == null) return buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints,
                        result, "sample_missing");
            }

            codec = MediaCodec.createByCodecName(componentName);

            if (!spec.isEncoder()) {
                // Decoded frames are rendered into this PRIVATE-format reader with room for 2
                // images; frames are checked there, not in output buffers.
                imageReader = ImageReader.newInstance(
                        targetFormat.codedWidth(), targetFormat.codedHeight(), ImageFormat.PRIVATE, 2);
                String mimeType = spec.codecMimeType();
                if (sample == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                List<byte[]> parameterSets = extractParameterSets(spec.codecMimeType(), sample);
                MediaFormat mediaFormat = ProbeFormats.decoderFormat(
                        mimeType, targetFormat, codecInfo, isProbe, requestOutputPath, parameterSets, null);
                // 8 is AVCProfileHigh.
                if (Intrinsics.areEqual(profile, "high")) mediaFormat.setInteger("profile", 8);
                codec.configure(mediaFormat, imageReader.getSurface(), null, 0);
                codec.start();
            } else {
                if (targetFormat.profile() != 8) {
                    return buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints,
                            outcome, "output_path_not_implemented");
                }

                MediaFormat format = ProbeFormats.encoderFormat(targetFormat, profile, spec.codecMimeType(), codecInfo);
                // Flag 1 configures the codec as an encoder. The input surface must be created
                // after configure and before start.
                codec.configure(format, null, null, 1);
                surface = codec.createInputSurface();
                codec.start();
            }

            // Overall probe deadline of 1.7 s
            long deadline = System.nanoTime() + 1_700_000_000L;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int frameCount = 0;
            int formatChecks = 0;
            boolean eosSent = false;

            while (true) {
                if (System.nanoTime() >= deadline) {
                    return buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints, result, "timeout");
                }
                // A decoder is fed the same sample up to 12 times, then sends one end-of-stream
                // buffer. An encoder draws 4 frames on its surface and sends no end of stream.
                int maxFrames = spec.isEncoder() ? 4 : 12;
                if (frameCount < maxFrames) {
                    if (!spec.isEncoder()) {
                        int maxSize;
                        ByteBuffer buffer;
                        int index = codec.dequeueInputBuffer(2000L);
                        if (index >= 0) {
                            if (sample == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            buffer = codec.getInputBuffer(index);
                            if (buffer == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            maxSize = buffer.capacity();
                            // The whole sample goes into one input buffer; a codec whose buffers
                            // are smaller cannot take it.
                            if (maxSize < sample.length) {
                                return buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints, result, "component_error");
                            }

                            ((Buffer) buffer).clear();
                            buffer.put(sample);
                            // Long arithmetic avoids overflow; e.g. frame 3 at 30 fps gives 3 *
                            // 1000000 / 30 = 100000 µs.
                            long ptsUs = frameCount * 1000000L / targetFormat.frameRate();
                            codec.queueInputBuffer(index, 0, sample.length, ptsUs, 0);
                            ++frameCount;
                        }
                    } else {
                        if (surface == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        SurfaceHelper.drawFrame(surface, frameCount);
                        ++frameCount;
                    }
                } else if (!spec.isEncoder() && !eosSent) {
                    int index = codec.dequeueInputBuffer(2000L);
                    if (index >= 0) {
                        long ptsUs = frameCount * 1000000L / targetFormat.frameRate();
                        codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        eosSent = true;
                    }
                }

                int outIndex = codec.dequeueOutputBuffer(bufferInfo, 2000L);
                // Negative indexes (try again later, format or buffer changes) just loop back to
                // the deadline check.
                if (outIndex < 0) continue;

                // The output size is checked on every dequeued buffer, including codec-config
                // buffers.
                MediaFormat outputFormat = codec.getOutputFormat();
                boolean match = formatMatchesSize(outputFormat, targetFormat);
                if (!match) {
                    codec.releaseOutputBuffer(outIndex, false);
                    return buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints, result, "format_mismatch");
                }

                CodecState verified = CodecState.Verified;
                if (spec.isEncoder()) {
                    // Parameter sets are validated only for "high" or non-AVC encoders.
                    // formatChecks latches at 1 once either the first frame or csd-0/csd-1 pass.
                    if (Intrinsics.areEqual(profile, "high") || !Intrinsics.areEqual(spec.codecMimeType(), "video/avc")) {
                        List<byte[]> buffers = new ArrayList<>();
                        for (String key : (Iterable<String>) CollectionsKt.listOf(new String[]{"csd-0", "csd-1"})) {
                            ByteBuffer csd = outputFormat.getByteBuffer(key);
                            ByteBuffer copy;
                            byte[] csdBytes;
                            if (csd != null && (copy = csd.duplicate()) != null) {
                                csdBytes = new byte[copy.remaining()];
                                copy.get(csdBytes);
                            } else {
                                csdBytes = null;
                            }
                            if (csdBytes != null) buffers.add(csdBytes);
                        }
                        ByteBuffer outputBuffer = codec.getOutputBuffer(outIndex);
                        ByteBuffer frameBuffer = (outputBuffer != null) ? outputBuffer.duplicate() : null;
                        if (frameBuffer != null && bufferInfo.size > 0) {
                            ((Buffer) frameBuffer).position(bufferInfo.offset);
                            ((Buffer) frameBuffer).limit(bufferInfo.offset + bufferInfo.size);
                            if (formatChecks == 0) {
                                byte[] frame = new byte[frameBuffer.remaining()];
                                frameBuffer.get(frame);
                                formatChecks = ParameterSetValidator.isValid(spec, CollectionsKt.listOf(frame)) ? 1 : 0;
                            } else {
                                formatChecks = 1;
                            }
                        }
                        formatChecks = (formatChecks == 0 && !ParameterSetValidator.isValid(spec, buffers)) ? 0 : 1;
                    }

                    // Only a non-empty, non-config key frame ends the encoder probe; anything else
                    // keeps draining.
                    boolean keyFrame = bufferInfo.size > 0
                            && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0
                            && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                    codec.releaseOutputBuffer(outIndex, false);
                    if (!keyFrame) continue;

                    // && binds tighter than ||. Plain AVC with an empty profile is verified on its
                    // first key frame, with no parameter-set check.
                    if (Intrinsics.areEqual(spec.codecMimeType(), "video/avc") && profile.length() == 0
                            || formatChecks != 0) {
                        return buildResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints,
                                verified, "frame_observed", 1);
                    }
                    return buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints, result, "format_mismatch");
                } else {
                    // Codec-config buffers are not rendered, so only real frames reach the
                    // ImageReader.
                    boolean render = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0;
                    codec.releaseOutputBuffer(outIndex, render);
                    if (!render) continue;

                    // Wait for the rendered frame until the deadline
                    Image image = null;
                    // Polls every 2 ms. If no image appears before the deadline, continue leads to
                    // the timeout return.
                    while (System.nanoTime() < deadline) {
                        if (imageReader != null) {
                            image = imageReader.acquireLatestImage();
                            if (image != null) break;
                        }
                        Thread.sleep(2L);
                    }
                    if (image == null) continue;

                    CodecEvidence imageResult;
                    try {
                        // The rendered image must be at least the coded size.
                        if (image.getWidth() >= targetFormat.codedWidth() && image.getHeight() >= targetFormat.codedHeight()) {
                            imageResult = buildResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints,
                                    verified, "frame_observed", 1);
                        } else {
                            imageResult = buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints, result, "format_mismatch");
                        }
                    } catch (Throwable t) {
                        // The image is closed before the exception is rethrown, so it is never
                        // left open.
                        AutoCloseableKt.closeFinally(image, t);
                        throw t;
                    }
                    AutoCloseableKt.closeFinally(image, null);
                    return imageResult;
                }
            }
        } catch (MediaCodec.CodecException codecException) {
            // Transient or recoverable codec errors are reported as resource_unavailable rather
            // than component_error.
            return buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints, result, codecException.isTransient() || codecException.isRecoverable() ? "resource_unavailable" : "component_error");
        } catch (Exception exception) {
            return buildDefaultResult(useFallbackFormat, spec, componentName, isProbe, codecHardwareAccelerated, meetsPerformance, supportedPerformancePoints, result, "component_error");
        } finally {
            // Runs on every return, including success. Stop comes before release, and each step is
            // guarded so one failure does not skip the later releases.
            if (codec != null) {
                try { codec.stop(); } catch (Throwable t) { new ResultFailure(t); }
            }
            if (codec != null) {
                try { codec.release(); } catch (Throwable t) { new ResultFailure(t); }
            }
            if (surface != null) {
                try { surface.release(); } catch (Throwable t) { new ResultFailure(t); }
            }
            if (imageReader != null) {
                try { imageReader.close(); } catch (Throwable t) { new ResultFailure(t); }
            }
        }
    }

    /**
     * Returns the bytes of the first manifest sample matching the spec, or null when none matches,
     * the file exceeds the size cap or its SHA-256 differs.
     */
    public final byte[] loadSample(CodecSpec spec) throws IOException, NoSuchAlgorithmException, JSONException {
        String json;
        InputStream assets = getAssets().open("codec-probe/manifest.json");
        BufferedReader reader = new BufferedReader(new InputStreamReader(assets, Charsets.UTF_8), 8192);
        try {
            json = TextStreamsKt.readText(reader);
        } catch (Throwable t) {
            CloseableKt.closeFinally(reader, t);
            throw t;
        }
        reader.close();
        JSONObject object = new JSONObject(json);
        JSONArray samples = object.getJSONArray("samples");
        int length = samples.length();
        JSONObject match = null;
        for (int index = 0; index < length; ++index) {
            JSONObject candidate = samples.getJSONObject(index);
            VideoFormat videoFormat = spec.getFormat();
            // The spec's mime is compared here, not codecMimeType(). optString yields "" for an
            // absent codecProfile, so an empty spec profile matches entries without that key.
            if (Intrinsics.areEqual(candidate.getString("mime"), spec.getMime())
                    && candidate.getInt("width") == videoFormat.getWidth()
                    && candidate.getInt("height") == videoFormat.getHeight()
                    && candidate.getInt("bitDepth") == videoFormat.getBitDepth()
                    && Intrinsics.areEqual(candidate.optString("codecProfile"), spec.getProfile())) {
                match = candidate;
                break;
            }
        }

        if (match == null) return null;

        byte[] data;
        InputStream asset = getAssets().open("codec-probe/" + match.getString("file"));
        try {
            int available = asset.available();
            // available() may be 0, so the buffer starts at no less than 8192 bytes.
            ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192, available));
            ByteStreamsKt.copyTo(asset, output, 8192);
            data = output.toByteArray();
        } catch (Throwable t) {
            CloseableKt.closeFinally(asset, t);
            throw t;
        }
        asset.close();

        // Only the first matching sample is considered; it must be at most 2 MiB and match its digest
        if (data.length > 2097152) return null;

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(data);
        // The formatted digest must equal the manifest's sha256 string exactly; the comparison is
        // case-sensitive.
        if (ArraysKt.joinToString(hash, "", "", "", -1, "...", b -> String.format("%02x", b)).equals(match.getString("sha256"))) return data;
        return null;
    }
}
