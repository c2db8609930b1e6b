/*
 * Tries three report layouts in a fixed order, chosen by length and leading bytes, and returns
 * null when none matches. Buttons are translated by masks, which turns each set input bit into the
 * output mask at the same table index. Sticks are normalized to floats around zero.
 */
package unnamed;

import kotlin.ranges.RangesKt;

/**
 * Reads a USB pad's input report into a ControllerReport, by the controllers' documented report
 * layouts: the Switch Pro Controller's full report (0x30: right, shared and left button bytes,
 * 12-bit sticks), an XInput pad's 20-byte report (type 0, length 20: the XInput button masks, 8-bit
 * triggers, 16-bit sticks) and a wired Switch pad's 8-byte report (16 button bits, hat, 8-bit
 * sticks). Buttons go by position (the bottom face button is A). Null for any other report.
 * Written from its caller (SwitchRunnable case 2).
 */
public final class ReportParser {
    /**
     * Entry i of each table is the output mask for input bit i, and a 0 entry drops that bit; for
     * example, input bits 0b101 give table[0] | table[2].
     */
    private static final int[] PRO_RIGHT = {16384, 32768, 4096, 8192, 0, 0, 512, 0};
    private static final int[] PRO_SHARED = {32, 16, 128, 64, 1024, 65536, 0, 0};
    private static final int[] PRO_LEFT = {2, 1, 8, 4, 0, 0, 256, 0};
    private static final int[] WIRED = {16384, 4096, 8192, 32768, 256, 512, 0, 0, 32, 16, 64, 128, 1024, 65536, 0, 0};
    /**
     * Indexed by the hat value; values from 8 up add nothing to the buttons.
     */
    private static final int[] HAT = {1, 9, 8, 10, 2, 6, 4, 5};

    private ReportParser() {}

    public static ControllerReport parse(int length, byte[] report) {
        // Checked first, and it needs bytes up to index 11 for the stick at offset 9. The two
        // flags come from bit 7 of bytes 5 and 3.
        if (length >= 12 && report[0] == 0x30) {
            int right = report[3] & 255;
            int left = report[5] & 255;
            int buttons = masks(right, PRO_RIGHT) | masks(report[4] & 255, PRO_SHARED) | masks(left, PRO_LEFT);
            return new ControllerReport(stick12(report, 6, false), stick12(report, 6, true), stick12(report, 9, false),
                    stick12(report, 9, true), buttons, (left & 128) != 0, (right & 128) != 0);
        }
        // Reads bytes up to index 13. Bytes 2 and 3 form the little-endian button word, used as
        // is, and bytes 4 and 5 set their flags only above 30.
        if (length >= 14 && report[0] == 0 && report[1] == 20) {
            return new ControllerReport(stick16(report, 6), stick16(report, 8), stick16(report, 10), stick16(report, 12),
                    (report[2] & 255) | (report[3] & 255) << 8, (report[4] & 255) > 30, (report[5] & 255) > 30);
        }
        if (length == 8) {
            int bits = (report[0] & 255) | (report[1] & 255) << 8;
            int hat = report[2] & 255;
            // A byte of 128 gives 0.0, and 255 gives about 1.0 on x and -1.0 on y, because the y
            // axes are computed as 128 minus the byte.
            return new ControllerReport(((report[3] & 255) - 128) / 127.0f, (128 - (report[4] & 255)) / 127.0f,
                    ((report[5] & 255) - 128) / 127.0f, (128 - (report[6] & 255)) / 127.0f,
                    masks(bits, WIRED) | (hat < 8 ? HAT[hat] : 0), (bits & 64) != 0, (bits & 128) != 0);
        }
        return null;
    }

    private static int masks(int bits, int[] table) {
        int buttons = 0;
        for (int bit = 0; bit < table.length; bit++) {
            if ((bits & (1 << bit)) != 0) {
                buttons |= table[bit];
            }
        }
        return buttons;
    }

    /** A 12-bit stick axis packed in three bytes from offset: x is the low 12 bits, y the high. */
    private static float stick12(byte[] report, int offset, boolean y) {
        // A raw value of 2048 maps to 0.0 and 3648 to 1.0; anything farther than 1600 from 2048 is
        // clamped to -1 or 1.
        int value = y ? (report[offset + 1] & 255) >> 4 | (report[offset + 2] & 255) << 4 : (report[offset] & 255) | (report[offset + 1] & 15) << 8;
        return RangesKt.coerceIn((value - 2048) / 1600.0f, -1.0f, 1.0f);
    }

    private static float stick16(byte[] report, int offset) {
        // The short cast keeps the low 16 bits as a signed little-endian value. max clamps -32768,
        // whose quotient is just below -1.
        return Math.max((short) ((report[offset] & 255) | (report[offset + 1] << 8)) / 32767.0f, -1.0f);
    }
}
