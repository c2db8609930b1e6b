/*
 * Turns stream statistics into a multi-line text summary, in English or Indonesian depending on
 * the english flag. formatDouble and formatSignedCount render each value, or a dash when the value
 * is missing or the stats are flagged invalid. buildSummary assembles eight fixed lines and
 * appends the warnings, joined by newlines. The three flags are mutable public fields that are
 * read on every call. build() checks the same flags for consistency before wrapping them in a
 * StatsSnapshot.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class StatsFormatter {
    public boolean english;
    public boolean statsValid;
    public boolean tvApp;

    public StatsFormatter(boolean english, boolean statsValid, boolean tvApp) {
        this.english = english;
        this.statsValid = statsValid;
        this.tvApp = tvApp;
    }

    public String formatDouble(Double value, String valueSuffix, String pattern) {
        String result;
        // This throws on a null suffix; formatValue passes null only with mask 6, which has
        // already replaced it with an empty string.
        valueSuffix.getClass();
        if (value != null) {
            if (this.statsValid) {
                // The negated comparison also rejects NaN, since any comparison with NaN is false,
                // and rejects infinities, which exceed MAX_VALUE. Both print as a dash.
                if (!(Math.abs(value.doubleValue()) <= Double.MAX_VALUE)) {
                    value = null;
                }
            } else {
                value = null;
            }

            // Locale.US keeps a dot as the decimal separator. For example, 12.345 with "%.1f" and
            // " ms" gives "12.3 ms".
            result = value != null
                    ? String.format(Locale.US, pattern, Arrays.copyOf(new Object[]{Double.valueOf(value.doubleValue())}, 1)).concat(valueSuffix)
                    : "—";
        } else {
            result = "—";
        }

        return result;
    }

    public String formatSignedCount(Long value) {
        return value != null
                ? (this.statsValid && value != null ? HashUtil.formatSigned(value.longValue(), "+") : "—")
                : "—";
    }

    // Bit 2 of the mask replaces the given suffix with an empty one.
    public static String formatValue(StatsFormatter formatter, Double value, String valueSuffix, int mask) {
        // Only the value 2 is tested, so mask 6 drops the suffix while mask 4 keeps it.
        if ((mask & 2) != 0) {
            valueSuffix = "";
        }

        return formatter.formatDouble(value, valueSuffix, "%.1f");
    }

    public String buildSummary(
            String clientName,
            int encodingFps,
            Integer videoBitrateBps,
            AudioStats audioStats,
            Double lastRttMs,
            Double lastVideoLossPercent,
            String releaseVersion,
            List<String> warnings,
            CaptureBackend captureBackend
    ) {
        CaptureBackend captureBackend2;
        boolean isEnglish = this.english;

        // Fails fast on a null backend before any text is built.
        captureBackend.getClass();

        String statsStale = this.statsValid ? "" : (isEnglish ? " · Stats stale" : " · Statistik kedaluwarsa");
        String cpuLabel = this.tvApp
                ? (isEnglish ? "TV app CPU" : "CPU aplikasi TV")
                : (isEnglish ? "App CPU" : "CPU aplikasi");

        // Stale stats show the UNKNOWN backend's label instead of the one passed in.
        if (this.statsValid) {
            captureBackend2 = captureBackend;
        } else {
            captureBackend2 = CaptureBackend.UNKNOWN;
        }

        String header = StringConcat.concat("SUN STREAM · ", clientName, statsStale);
        // Bits per second become Mbps with a trailing ".0" removed. For example, 8000000 gives "8
        // Mbps" and 8500000 gives "8.5 Mbps"; null gives a dash.
        String targetLine = HashUtil.concat("Target " + encodingFps + " FPS / Max "
                + (videoBitrateBps != null
                        ? TextUtil.removeSuffix(String.valueOf(videoBitrateBps.intValue() / 1_000_000.0d), ".0").concat(" Mbps")
                        : "—"),
                " · Capture ", captureBackend2.label);

        String inLabel = isEnglish ? "In" : "Masuk";
        // Mask 6 drops the suffix, so frame rates show as bare numbers such as "59.9".
        String inValue = formatValue(this, audioStats.fpsIn, null, 6);
        String decodeLabel = isEnglish ? "Decode" : "Dekode";
        String decodeValue = formatValue(this, audioStats.fpsDecoded, null, 6);
        String surfaceLabel = isEnglish ? "To Surface" : "Ke Surface";
        String surfaceValue = formatValue(this, audioStats.fpsToSurface, null, 6);
        StringBuilder builder = StringConcat.builderOf("FPS ", inLabel, " ", inValue, " · ");
        StringConcat.appendAll(builder, decodeLabel, " ", decodeValue, " · ");
        String fpsLine = HashUtil.appendAndBuild(builder, surfaceLabel, " ", surfaceValue);

        // The line shows the signed dropped-frame count, then the seconds with one decimal and an
        // " s" suffix.
        String droppedLine = (isEnglish ? "Dropped before Surface" : "Frame terbuang sebelum Surface") + " "
                + formatSignedCount(audioStats.droppedFrames) + " / "
                + formatValue(this, audioStats.droppedSeconds, " s", 4);

        String bitrateLabel = isEnglish ? "Bitrate to decoder" : "Bitrate ke dekoder";
        // Indexes 1 and 7 stay blank, separating the header and setting the warnings apart from
        // the stats.
        String[] lines = new String[8];
        String bitrateValue = formatValue(this, audioStats.decoderBitrateMbps, " Mbps", 4);
        // CPU is shown with no decimals and a percent sign.
        String cpuValue = formatDouble(audioStats.appCpuPercent, "%", "%.0f");
        String bitrateLine = StringConcat.appendAndBuild(new StringBuilder().append(bitrateLabel).append(" ").append(bitrateValue)
                .append(" · ").append(cpuLabel), " ", cpuValue);

        // RTT has no decimals and video loss has two, followed by a space and the release version.
        String networkLine = StringConcat.builderOf("RTT ", formatDouble(lastRttMs, " ms", "%.0f"), " · Video loss ",
                formatDouble(lastVideoLossPercent, "%", "%.2f"), " ").append(releaseVersion).toString();

        lines[0] = header;
        lines[1] = "";
        lines[2] = targetLine;
        lines[3] = fpsLine;
        lines[4] = droppedLine;
        lines[5] = bitrateLine;
        lines[6] = networkLine;
        lines[7] = "";

        // Each warning becomes its own line after the eight fixed lines.
        return CollectionUtil.joinToString(
                CollectionUtil.plus(ArrayUtil.asList(lines), warnings),
                "\n", null, null, null, 62
        );
    }

    public StatsSnapshot build() {
        // Returns null and logs when english is false but either other flag is true; any other
        // combination builds a snapshot.
        if (!this.english && (this.statsValid || this.tvApp)) {
            LogUtil.log("Secondary offload attribute fields are true but primary isFormatSupported is false");
            return null;
        }
        return new StatsSnapshot(this);
    }

    /**
     * All flags stay false, which passes build's check.
     */
    public StatsFormatter() {
    }
}
