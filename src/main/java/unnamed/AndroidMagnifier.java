/*
 * Shows a platform Magnifier at a position packed into a long. A separate magnifier center is
 * passed only when the center value is specified.
 */
package unnamed;

import androidx.compose.foundation.PlatformMagnifierFactoryApi28Impl;

import android.widget.Magnifier;

public final class AndroidMagnifier extends PlatformMagnifierFactoryApi28Impl.PlatformMagnifierImpl {
    public final void update(long position, long center) {
        if (!Float.isNaN(Float.NaN)) {
            getMagnifier().setZoom(Float.NaN);
        }
        Magnifier magnifier = getMagnifier();
        // Packed offsets: x in the high 32 bits, y in the low 32 bits; the constant marks an unspecified offset
        if ((0x7fffffff7fffffffL & center) != 9205357640488583168L) {
            // Each 64-bit value is split into two floats by reading its int halves back as raw
            // float bits. The four-argument show places both the source point and the magnifier
            // itself.
            magnifier.show(Float.intBitsToFloat((int) (position >> 32)), Float.intBitsToFloat((int) (position & 0xffffffffL)),
                    Float.intBitsToFloat((int) (center >> 32)), Float.intBitsToFloat((int) (center & 0xffffffffL)));
            return;
        }
        magnifier.show(Float.intBitsToFloat((int) (position >> 32)), Float.intBitsToFloat((int) (position & 0xffffffffL)));
    }

    public AndroidMagnifier(Magnifier magnifier) {
        super(magnifier);
    }
}
