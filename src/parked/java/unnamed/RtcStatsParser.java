/*
 * Turns receiver statistics reports in JSON into ReportStats for one sourceId, keeping the last
 * accepted sample so that counters can be differenced. parseReport validates the sample time and
 * epoch, works out the interval since the previous sample, and calls createTrackStats for video
 * and audio, which compares the current and previous stream objects and derives rates and averages
 * through computeDelta and computeRatio. getDouble and getFiniteDouble do all the reading of
 * numbers, dropping non-numbers, infinities, NaN and, unless allowed, negatives.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class RtcStatsParser {
    public RtcStatsParser(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Returns null, keeping the previous sample, when receiver is missing, sampled_us is not a
     * positive integer, epoch is not an integer from 1 to 2^32-1, or the sample is not newer than
     * the last one.
     */
    public final ReportStats parseReport(JSONObject report, long timestamp) {
        JSONObject receiver = report.optJSONObject("receiver");
        if (receiver != null) {
            Double sampledValue = getFiniteDouble(receiver, "sampled_us", false);
            if (sampledValue != null && sampledValue.doubleValue() > 0.0) {
                double sampledUs = sampledValue;
                Double epochValue = getFiniteDouble(receiver, "epoch", false);
                if (epochValue != null) {
                    double epochRaw = epochValue.doubleValue();
                    if (1.0 <= epochRaw && epochRaw <= 4.294967295E09) {
                        double epoch = epochValue;
                        TrackSample previous = this.previousSample;
                        // samples that are not newer than the previous one are ignored
                        if (previous == null || !(sampledUs <= previous.timestampUs)) {
                            JSONObject video = receiver.optJSONObject("video");
                            JSONObject audio = receiver.optJSONObject("audio");
                            TrackSample sample = new TrackSample(sampledUs, epoch, video, audio);
                            Double interval = null;
                            // The interval is set only when the epoch matches the previous sample
                            // and the gap is above 0 and at most 4 seconds; e.g. sampled_us going
                            // from 1,000,000 to 2,500,000 gives 1.5. A changed epoch or a longer
                            // gap leaves it null, which makes every delta and rate in
                            // createTrackStats null.
                            if (previous != null && previous.epoch == epoch) {
                                double seconds = (sampledUs - previous.timestampUs) / 1E06;
                                if (seconds > 0.0 && seconds <= 4.0) {
                                    interval = seconds;
                                }
                            }

                            TrackStats videoStats = createTrackStats(this, interval, video, previous != null ? previous.videoReport : null, true);
                            TrackStats audioStats = createTrackStats(this, interval, audio, previous != null ? previous.audioReport : null, false);
                            // rtt_ms is read with getDouble, so it may be fractional; values above
                            // 60000 are dropped.
                            Double rtt = getDouble(receiver, "rtt_ms", false);
                            Double rttMs = rtt != null && rtt.doubleValue() <= 60000.0 ? rtt : null;
                            ReportStats stats = new ReportStats(timestamp, this.sourceId, videoStats, audioStats, rttMs, interval);
                            // Stored only after a report has been produced, so rejected reports
                            // leave the baseline unchanged.
                            this.previousSample = sample;
                            return stats;
                        }
                    }
                }
            }
        }

        return null;
    }

    public TrackSample previousSample;

    public final int sourceId;

    /**
     * allowNegative is passed through to getDouble, so a negative integer is still rejected unless
     * allowed.
     */
    public static Double getFiniteDouble(JSONObject object, String key, boolean allowNegative) {
        Double value = getDouble(object, key, allowNegative);
        if (value != null) {
            double number = value.doubleValue();
            // only integral values within the safe integer range are accepted
            if (-9.007199254740991E15 <= number && number <= 9.007199254740991E15 && number == Math.floor(number)) {
                return value;
            }
        }

        return null;
    }

    /**
     * A null object, a missing key, or a value that is not a Number, such as a numeric string,
     * gives null; NaN and infinities fail the Math.abs test.
     */
    public static Double getDouble(JSONObject object, String key, boolean allowNegative) {
        Object raw;
        if (object != null) {
            raw = object.opt(key);
        } else {
            raw = null;
        }

        Number number;
        if (raw instanceof Number) {
            number = (Number) raw;
        } else {
            number = null;
        }

        if (number != null) {
            double value = number.doubleValue();
            if (Math.abs(value) <= Double.MAX_VALUE) {
                if (allowNegative || value >= 0.0) {
                    return value;
                }
            }
        }

        return null;
    }

    /**
     * Returns null when the stream object is missing or its ssrc is not an integer from 0 to
     * 2^32-1.
     */
    public static final TrackStats createTrackStats(RtcStatsParser parser, Double interval, JSONObject current, JSONObject previous, boolean isVideo) {
        if (current != null) {
            Double ssrcValue = getFiniteDouble(current, "ssrc", false);
            if (ssrcValue != null && ssrcValue.doubleValue() <= 4.294967295E09) {
                double ssrc = ssrcValue;
                // deltas are only taken against a previous report of the same stream whose counters did not go back
                boolean comparable;
                Double previousSsrc;
                // A baseline needs an interval, a previous object with the same ssrc, and codec
                // strings that pass i61.m; then if any listed counter is lower now than before, as
                // after a reset, the pair is marked not comparable.
                if (interval != null && previous != null && (previousSsrc = getFiniteDouble(previous, "ssrc", false)) != null
                        && previousSsrc.doubleValue() == ssrc
                        && i61.m(current.optString("codec"), previous.optString("codec"))) {
                    List keys = ListFactory.of(new String[]{"bytesReceived", "packetsReceived", "framesDecoded", "framesDropped", "totalDecodeTime", "jitterBufferDelay", "jitterBufferEmittedCount"});
                    comparable = true;
                    Iterator iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        Double now = getDouble(current, key, false);
                        Double before = getDouble(previous, key, false);
                        if (now != null && before != null && now < before) {
                            comparable = false;
                            break;
                        }
                    }
                } else {
                    comparable = false;
                }

                // packetsLost uses flag 32, so a negative count can be read, though computeDelta
                // still drops any decrease; the other counters use 96.
                Double packetsReceived = computeDelta(comparable, current, previous, "packetsReceived", 96);
                Double packetsLost = computeDelta(comparable, current, previous, "packetsLost", 32);
                Double framesDecoded = computeDelta(comparable, current, previous, "framesDecoded", 96);
                String codec = current.optString("codec");
                String codecName;
                if (codec != null) {
                    // Only four codec strings map to display names; any other, including the empty
                    // string optString returns for a missing key, gives null.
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

                // Width and height must be 1 to 16384, clockRate 1 to 384000 and channels 1 to 8;
                // values out of range become null without dropping the track.
                Double width = getFiniteDouble(current, "frameWidth", false);
                if (width != null) {
                    double value = width.doubleValue();
                    if (!(1.0 <= value) || !(value <= 16384.0)) {
                        width = null;
                    }
                }

                Double height = getFiniteDouble(current, "frameHeight", false);
                if (height != null) {
                    double value = height.doubleValue();
                    if (!(1.0 <= value) || !(value <= 16384.0)) {
                        height = null;
                    }
                }

                Double clockRate = getFiniteDouble(current, "clockRate", false);
                if (clockRate != null) {
                    double value = clockRate.doubleValue();
                    if (!(1.0 <= value) || !(value <= 384000.0)) {
                        clockRate = null;
                    }
                }

                Double channels = getFiniteDouble(current, "channels", false);
                if (channels != null) {
                    double value = channels.doubleValue();
                    if (!(1.0 <= value) || !(value <= 8.0)) {
                        channels = null;
                    }
                }

                // bytes per second to megabits per second
                Double bitrate = computeRatio(computeDelta(comparable, current, previous, "bytesReceived", 96), interval, 8e-06);
                Double frameRate = isVideo ? computeRatio(framesDecoded, interval, 1.0) : null;
                Double framesDropped = isVideo ? computeDelta(comparable, current, previous, "framesDropped", 96) : null;
                Double packetsTotal;
                // Loss percent is lost divided by lost plus received; e.g. 5 lost and 95 received
                // give 5 / 100 × 100 = 5. A total of zero gives null from computeRatio.
                if (packetsReceived != null && packetsLost != null) {
                    double received = packetsReceived;
                    packetsTotal = packetsLost + received;
                } else {
                    packetsTotal = null;
                }

                Double lossPercent = computeRatio(packetsLost, packetsTotal, 100.0);
                Double jitter = getDouble(current, "jitter", false);
                // Scaled by 1000; e.g. 0.012 becomes 12.
                Double jitterMs = jitter != null ? Double.valueOf(jitter.doubleValue() * 1000.0) : null;
                // Average decode time per frame: the added totalDecodeTime divided by the added
                // framesDecoded, times 1000; e.g. 0.5 over 30 frames gives about 16.7.
                Double decodeMs = isVideo ? computeRatio(computeDelta(comparable, current, previous, "totalDecodeTime", 64), framesDecoded, 1000.0) : null;
                // Added jitterBufferDelay per added emitted count, scaled by 1000 in the same way.
                Double jitterBufferMs = computeRatio(computeDelta(comparable, current, previous, "jitterBufferDelay", 64),
                        computeDelta(comparable, current, previous, "jitterBufferEmittedCount", 96), 1000.0);

                return new TrackStats(codecName, width, height, clockRate, channels, bitrate, frameRate, framesDropped, lossPercent, jitterMs, decodeMs, jitterBufferMs);
            }
        }

        return null;
    }

    // flag 0x20: values must be integral; flag 0x40: negative values are rejected
    public static Double computeDelta(boolean comparable, JSONObject current, JSONObject previous, String key, int flags) {
        boolean allowNegative;
        boolean integral;
        if ((flags & 32) != 0) {
            integral = true;
        } else {
            integral = false;
        }

        if ((flags & 64) == 0) {
            allowNegative = true;
        } else {
            allowNegative = false;
        }

        if (comparable) {
            Double now;
            if (integral) {
                now = getFiniteDouble(current, key, allowNegative);
            } else {
                now = getDouble(current, key, allowNegative);
            }

            Double before;
            if (integral) {
                before = getFiniteDouble(previous, key, allowNegative);
            } else {
                before = getDouble(previous, key, allowNegative);
            }

            if (now != null && before != null && now >= before) {
                return now - before;
            }
        }

        return null;
    }

    /**
     * Multiplies the quotient by factor; returns null for a missing value, a denominator of zero
     * or less, or a result that is not finite.
     */
    public static final Double computeRatio(Double numerator, Double denominator, double factor) {
        if (numerator != null && denominator != null && denominator > 0.0) {
            Double ratio = numerator / denominator * factor;
            if (Math.abs(ratio.doubleValue()) <= Double.MAX_VALUE) {
                return ratio;
            }
        }

        return null;
    }

}
