/*
 * Turns JSON receiver statistics into RtcReport objects, making per-interval rates from counters
 * by diffing each report against the sample kept from the last accepted one. parseReport checks
 * the receiver timestamps, then builds video and audio stream stats through buildStreamStats,
 * which uses diffStat, optSafeInteger and optFiniteNumber to read only finite, range-checked
 * numbers. When epoch is set, a transport snapshot is also taken and diffed into AudioStats.
 * Reports must arrive with strictly increasing sampled_us, and the stored sample is replaced only
 * after a report is fully built, so rejected input leaves state unchanged.
 */
package unnamed;

import com.sun.stream.android.internet.RtcTransport;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class RtcStatsConverter {

    public final ParserConfig config;
    /**
     * Report id used when parseReport gets no ClockInfo.
     */
    public final int defaultId;
    /**
     * When non-null, enables transport snapshots, AudioStats, the received frame rate and the 1.5
     * s skip rule; its int value also divides the sample rate.
     */
    public final Integer epoch;
    /**
     * Last accepted sample; parseReport reads it as the baseline and replaces it at the end of
     * each report it returns.
     */
    public PreviousSample previousSample;

    /**
     * Gives current minus previous, or null if either is missing or the counter went back; e.g.
     * 100 and 40 give 60, while 40 and 100 give null.
     */
    public static final Long delta(Long currentValue, Long previousValue) {
        if (currentValue == null || previousValue == null || currentValue.longValue() < previousValue.longValue()) {
            return null;
        }
        return Long.valueOf(currentValue.longValue() - previousValue.longValue());
    }

    /**
     * Scales current divided by previous by the third argument; null when either input is missing,
     * the denominator is not positive, or the result is infinite or NaN, since the bound check
     * fails for both. E.g. 5, 100 and 100.0 give 5.0.
     */
    public static final Double ratio(final Double currentValue, final Double previousValue, double previousValue2) {
        if (currentValue == null || previousValue == null || !(previousValue.doubleValue() > 0.0d)) {
            return null;
        }
        Double previous = Double.valueOf((currentValue.doubleValue() / previousValue.doubleValue()) * previousValue2);
        if (!(Math.abs(previous.doubleValue()) <= Double.MAX_VALUE)) {
            return null;
        }
        return previous;
    }

    /**
     * Returns null without a current object or without an ssrc that is a non-negative whole number
     * up to the largest unsigned 32-bit value; counter-based fields stay null unless the sample is
     * comparable with previous.
     */
    public static final VideoStats buildStreamStats(RtcStatsConverter converter, Double elapsedSeconds, final JSONObject current, final JSONObject previous, final boolean isVideo) {
        if (current == null) {
            return null;
        }
        Double safeInteger = optSafeInteger(current, "ssrc", false);
        if (safeInteger == null || !(safeInteger.doubleValue() <= 4.294967295E9d)) {
            return null;
        }
        final double ssrc = safeInteger.doubleValue();
        // Counters are only diffed against a previous sample of the same stream whose counters did not go back.
        boolean comparable;
        Double previousSsrc;
        if (elapsedSeconds != null && previous != null && (previousSsrc = optSafeInteger(previous, "ssrc", false)) != null
                && previousSsrc.doubleValue() == ssrc
                && Objects2.areEqual(current.optString("codec"), previous.optString("codec"))) {
            // A drop in any of these counters makes the pair incomparable, so every delta below
            // becomes null.
            List counters = cy4.u(new String[]{"bytesReceived", "packetsReceived", "framesDecoded", "framesDropped", "totalDecodeTime", "jitterBufferDelay", "jitterBufferEmittedCount"});
            comparable = true;
            Iterator it = counters.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                Double currentCounter = optFiniteNumber(current, str, false);
                Double previousCounter = optFiniteNumber(previous, str, false);
                // A counter missing on either side does not block comparison.
                if (currentCounter != null && previousCounter != null && currentCounter.doubleValue() < previousCounter.doubleValue()) {
                    comparable = false;
                    break;
                }
            }
        } else {
            comparable = false;
        }
        // Flags 96 set both bits, so counts must be non-negative safe integers; packetsLost uses
        // 32 alone and may be negative; 64 alone reads non-negative finite numbers such as the
        // decode times.
        Double packetsReceived = diffStat(comparable, current, previous, "packetsReceived", 96);
        Double packetsLost = diffStat(comparable, current, previous, "packetsLost", 32);
        Double framesDecoded = diffStat(comparable, current, previous, "framesDecoded", 96);
        String codec = current.optString("codec");
        String codecName;
        // Unrecognised codec strings give a null name.
        if (codec != null) {
            switch (codec) {
                case "AV1":
                    codecName = "AV1";
                    break;
                case "H264":
                    codecName = "H.264";
                    break;
                case "H265":
                    codecName = "HEVC";
                    break;
                case "opus":
                    codecName = "Opus";
                    break;
                default:
                    codecName = null;
                    break;
            }
        } else {
            codecName = null;
        }
        // Width and height outside 1..16384, clock rate outside 1..384000 and channel counts
        // outside 1..8 are discarded as null.
        Double width = optSafeInteger(current, "frameWidth", false);
        if (width != null) {
            double widthValue = width.doubleValue();
            if (!(1.0d <= widthValue && widthValue <= 16384.0d)) {
                width = null;
            }
        }
        Double height = optSafeInteger(current, "frameHeight", false);
        if (height != null) {
            double heightValue = height.doubleValue();
            if (!(1.0d <= heightValue && heightValue <= 16384.0d)) {
                height = null;
            }
        }
        Double clockRate = optSafeInteger(current, "clockRate", false);
        if (clockRate != null) {
            double clockRateValue = clockRate.doubleValue();
            if (!(1.0d <= clockRateValue && clockRateValue <= 384000.0d)) {
                clockRate = null;
            }
        }
        Double channels = optSafeInteger(current, "channels", false);
        if (channels != null) {
            double channelsValue = channels.doubleValue();
            if (!(1.0d <= channelsValue && channelsValue <= 8.0d)) {
                channels = null;
            }
        }
        // Frames per second from the decoded-frame delta, e.g. 60 frames over 2.0 s gives 30.0;
        // always null for audio.
        Double decodedFrameRate = isVideo ? ratio(framesDecoded, elapsedSeconds, 1.0d) : null;
        // Loss percent is lost over lost plus received, e.g. 5 lost and 95 received give 5.0; a
        // zero or negative total yields null.
        Double packetsTotal = (packetsReceived == null || packetsLost == null) ? null : Double.valueOf(packetsLost.doubleValue() + packetsReceived.doubleValue());
        Double lossPercent = ratio(packetsLost, packetsTotal, 100.0d);
        Double jitter = optFiniteNumber(current, "jitter", false);
        // Jitter times 1000, e.g. 0.02 becomes 20.0.
        Double jitterMs = jitter != null ? Double.valueOf(jitter.doubleValue() * 1000.0d) : null;
        // Average decode time per decoded frame times 1000, e.g. 0.5 over 50 frames gives 10.0.
        Double decodeTimeMs = isVideo ? ratio(diffStat(comparable, current, previous, "totalDecodeTime", 64), framesDecoded, 1000.0d) : null;
        // Jitter buffer delay per emitted count times 1000, e.g. 1.2 over 60 emitted gives 20.0.
        Double jitterBufferMs = ratio(diffStat(comparable, current, previous, "jitterBufferDelay", 64), diffStat(comparable, current, previous, "jitterBufferEmittedCount", 96), 1000.0d);
        // Received frame rate exists only for video and only when epoch is set.
        Double receivedFrameRate = (isVideo && converter.epoch != null) ? ratio(diffStat(comparable, current, previous, "framesReceived", 96), elapsedSeconds, 1.0d) : null;
        return new VideoStats(codecName, width, height, clockRate, channels, decodedFrameRate, lossPercent, jitterMs, decodeTimeMs, jitterBufferMs, receivedFrameRate);
    }

    public RtcStatsConverter(int i, Integer num, ParserConfig parserConfig) {
        this.defaultId = i;
        this.epoch = num;
        this.config = parserConfig;
    }

    // Flag 0x20 reads safe integers instead of finite numbers, flag 0x40 rejects negative values.
    public static Double diffStat(boolean comparable, final JSONObject current, final JSONObject previous, final String key, int flags) {
        // Returns a difference only for comparable samples where both values pass their checks and
        // the current one is not smaller; e.g. 150 and 100 give 50.0, while 100 and 150 give null.
        final boolean integerOnly = (flags & 32) != 0;
        final boolean allowNegative = (flags & 64) == 0;
        if (comparable) {
            Double currentValue = integerOnly ? optSafeInteger(current, key, allowNegative) : optFiniteNumber(current, key, allowNegative);
            Double previousValue = integerOnly ? optSafeInteger(previous, key, allowNegative) : optFiniteNumber(previous, key, allowNegative);
            if (currentValue != null && previousValue != null && currentValue.doubleValue() >= previousValue.doubleValue()) {
                return Double.valueOf(currentValue.doubleValue() - previousValue.doubleValue());
            }
        }
        return null;
    }

    /**
     * Returns null for a null object, a missing key or any non-Number value (a numeric string
     * included), for NaN and infinities, and for negatives unless allowNegative is set.
     */
    public static Double optFiniteNumber(JSONObject object, String str, boolean allowNegative) {
        Object value = object != null ? object.opt(str) : null;
        Number number = value instanceof Number ? (Number) value : null;
        if (number == null) {
            return null;
        }
        double doubleValue = number.doubleValue();
        Double d = Double.valueOf(doubleValue);
        if (Math.abs(doubleValue) <= Double.MAX_VALUE && (allowNegative || doubleValue >= 0.0d)) {
            return d;
        }
        return null;
    }

    /**
     * Narrows optFiniteNumber to whole numbers within plus or minus 2^53 − 1, the range where
     * doubles hold every integer exactly.
     */
    public static Double optSafeInteger(JSONObject object, String str, boolean allowNegative) {
        Double number = optFiniteNumber(object, str, allowNegative);
        if (number != null) {
            double doubleValue = number.doubleValue();
            if (-9.007199254740991E15d <= doubleValue && doubleValue <= 9.007199254740991E15d && doubleValue == Math.floor(doubleValue)) {
                return number;
            }
        }
        return null;
    }

    /**
     * Returns null without touching previousSample when the receiver block, a positive sampled_us
     * or an epoch in 1..2^32 − 1 is missing, when the sample is not newer than the stored one, or
     * when the 1.5 s rule skips it.
     */
    public final RtcReport parseReport(JSONObject jSONObject, long timestamp, ClockInfo clockInfo) {
        JSONObject receiver = jSONObject.optJSONObject("receiver");
        if (receiver == null) {
            return null;
        }
        Double safeInteger = optSafeInteger(receiver, "sampled_us", false);
        if (safeInteger == null || !(safeInteger.doubleValue() > 0.0d)) {
            return null;
        }
        final double sampledUs = safeInteger.doubleValue();
        Double epochNumber = optSafeInteger(receiver, "epoch", false);
        if (epochNumber == null) {
            return null;
        }
        double epochValue = epochNumber.doubleValue();
        if (!(1.0d <= epochValue && epochValue <= 4.294967295E9d)) {
            return null;
        }
        PreviousSample previous = this.previousSample;
        // Equal or older timestamps are dropped, so sampled_us must strictly increase across
        // calls.
        if (previous != null && sampledUs <= previous.sampledUs) {
            return null;
        }
        JSONObject video = receiver.optJSONObject("video");
        Double videoSsrc = optSafeInteger(video, "ssrc", false);
        boolean sameVideoStream = false;
        // sameVideoStream holds only when the current and stored video stats share both ssrc and
        // codec.
        if (videoSsrc != null) {
            Double previousSsrc = optSafeInteger(previous != null ? previous.video : null, "ssrc", false);
            if (previousSsrc != null && videoSsrc.doubleValue() == previousSsrc.doubleValue()) {
                String codec = video != null ? video.optString("codec") : null;
                String previousCodec = (previous != null && previous.video != null) ? previous.video.optString("codec") : null;
                sameVideoStream = Objects2.areEqual(codec, previousCodec);
            }
        }
        // With transport statistics, samples of the same stream less than 1.5 s apart are skipped.
        if (this.epoch != null && previous != null && previous.epoch == epochValue && sameVideoStream
                && sampledUs - previous.sampledUs < 1500000.0d) {
            return null;
        }
        // The snapshot is taken only when epoch is set, using the configured monitor interval, and
        // is stored with the new sample for the next diff.
        RtcSample transportSnapshot = this.epoch != null ? RtcTransport.snapshotStatistics(this.config.monitorInterval) : null;
        JSONObject audio = receiver.optJSONObject("audio");
        PreviousSample sample = new PreviousSample(sampledUs, epochValue, video, audio, timestamp, transportSnapshot);
        Double elapsedSeconds = null;
        // Elapsed time counts only within one epoch and for gaps in (0, 4] s; e.g. 2,000,000 µs
        // gives 2.0, while 5,000,000 µs leaves it null and so every rate null.
        if (previous != null && previous.epoch == epochValue) {
            double seconds = (sampledUs - previous.sampledUs) / 1000000.0d;
            if (seconds > 0.0d && seconds <= 4.0d) {
                elapsedSeconds = Double.valueOf(seconds);
            }
        }
        VideoStats videoStats = buildStreamStats(this, elapsedSeconds, video, previous != null ? previous.video : null, true);
        AudioStats audioStats;
        if (this.epoch != null) {
            int intValue = this.epoch.intValue();
            RtcSample previousTransport = previous != null ? previous.transportStats : null;
            Double intervalSeconds = null;
            if (previous != null && elapsedSeconds != null && sameVideoStream) {
                // Divided by 1e9, so differences in 1..4,000,000,000 give up to about 4 s; e.g.
                // 2,000,000,000 gives 2.0.
                long interval = timestamp - previous.interval;
                if (1L <= interval && interval < 4000000001L) {
                    intervalSeconds = Double.valueOf((timestamp - previous.interval) / 1.0E9d);
                }
            }
            // Each transport delta needs both snapshots and a counter that did not go back.
            Long countDelta = intervalSeconds != null
                    ? delta(transportSnapshot != null ? Long.valueOf(transportSnapshot.eventCount) : null, previousTransport != null ? Long.valueOf(previousTransport.eventCount) : null)
                    : null;
            Double receivedFrameRate = videoStats != null ? videoStats.receivedFrameRate : null;
            Double decodedFrameRate = videoStats != null ? videoStats.decodedFrameRate : null;
            Double packetRate = null;
            if (intervalSeconds != null) {
                Long packets = delta(transportSnapshot != null ? Long.valueOf(transportSnapshot.packetCount) : null, previousTransport != null ? Long.valueOf(previousTransport.packetCount) : null);
                packetRate = packets != null ? Double.valueOf(packets.longValue() / intervalSeconds.doubleValue()) : null;
            }
            // countSeconds is reported only alongside a known countDelta.
            Double countSeconds = countDelta != null ? intervalSeconds : null;
            Double megabitsPerSecond = null;
            if (intervalSeconds != null) {
                Long bytes = delta(transportSnapshot != null ? Long.valueOf(transportSnapshot.byteCount) : null, previousTransport != null ? Long.valueOf(previousTransport.byteCount) : null);
                // Bytes times 8 over seconds times one million; e.g. 2,500,000 bytes in 2.0 s give
                // 10.0.
                megabitsPerSecond = bytes != null ? Double.valueOf(bytes.longValue() * 8.0d / (intervalSeconds.doubleValue() * 1000000.0d)) : null;
            }
            Double sampleRate = null;
            if (intervalSeconds != null) {
                Long samples = delta(transportSnapshot != null ? Long.valueOf(transportSnapshot.sampleCount) : null, previousTransport != null ? Long.valueOf(previousTransport.sampleCount) : null);
                // Samples over seconds times 10 times epoch; e.g. 4,000 samples in 2.0 s with
                // epoch 20 give 10.0.
                sampleRate = samples != null ? Double.valueOf(samples.longValue() / (intervalSeconds.doubleValue() * 10.0d * intValue)) : null;
            }
            audioStats = new AudioStats(receivedFrameRate, decodedFrameRate, packetRate, countDelta, countSeconds, megabitsPerSecond, sampleRate);
        } else {
            audioStats = null;
        }
        int id = clockInfo != null ? clockInfo.id : this.defaultId;
        // Audio reuses buildStreamStats with isVideo false, so its frame rates and decode time
        // stay null.
        VideoStats audioStreamStats = buildStreamStats(this, elapsedSeconds, audio, previous != null ? previous.audio : null, false);
        Double rttMs = optFiniteNumber(receiver, "rtt_ms", false);
        // Round-trip values above 60,000 are dropped.
        if (rttMs != null && !(rttMs.doubleValue() <= 60000.0d)) {
            rttMs = null;
        }
        // Delay is multiplied by 1,000,000, e.g. 25 gives 25,000,000.
        Long delay = clockInfo != null ? Long.valueOf(clockInfo.delayMs * 1000000L) : null;
        RtcReport report = new RtcReport(timestamp, id, videoStats, audioStreamStats, rttMs, audioStats, delay);
        // Stored only after the report is built, so each earlier return keeps the previous
        // baseline.
        this.previousSample = sample;
        return report;
    }
}
