/*
 * Reads and writes primitives at raw offsets through sun.misc.Unsafe. Booleans go through
 * UnsafeUtil helpers chosen by the platform byte order. Floats and doubles are stored as their int
 * and long bit patterns. Getters take (offset, target), while putters take (target, offset).
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeMemoryAccessor2 {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        // The byte-order flag is checked on every call to pick the big-endian or little-endian
        // helper.
        return UnsafeUtil.BIG_ENDIAN ? UnsafeUtil.getBooleanBigEndian(offset, target) : UnsafeUtil.getBooleanLittleEndian(offset, target);
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        if (UnsafeUtil.BIG_ENDIAN) {
            UnsafeUtil.putBooleanBigEndian(target, offset, value);
        } else {
            UnsafeUtil.putBooleanLittleEndian(target, offset, value);
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        return Float.intBitsToFloat(this.unsafe.getInt(target, offset));
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        // floatToIntBits turns every NaN into the canonical NaN bit pattern, so a NaN payload does
        // not survive a put followed by a get.
        this.unsafe.putInt(target, offset, Float.floatToIntBits(value));
    }

    @Override
    public final double getDouble(long offset, Object target) {
        return Double.longBitsToDouble(this.unsafe.getLong(target, offset));
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        // As with floats, doubleToLongBits stores every NaN as the canonical NaN bits.
        this.unsafe.putLong(target, offset, Double.doubleToLongBits(value));
    }
}
