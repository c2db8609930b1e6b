/*
 * Static helpers that turn a hex string into bytes and turn a pixel length into
 * density-independent units.
 */
package unnamed;

import android.util.DisplayMetrics;

public abstract class HexUtils {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static byte[] hexToBytes(String str) {
        int length = str.length();
        // An odd length logs an illegal state and returns null instead of an array.
        if ((length & 1) != 0) {
            Logger2.illegalState("String must be of even-length");
            return null;
        }
        byte[] bArr = new byte[length >> 1];
        for (int i = 0; i < length; i += 2) {
            bArr[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
        }
        return bArr;
    }

    public static long pxToDp(double d, DisplayMetrics displayMetrics) {
        // The value is divided by the density and rounded, so 300 px at density 2.0 gives 150.
        return Math.round(d / displayMetrics.density);
    }
}
