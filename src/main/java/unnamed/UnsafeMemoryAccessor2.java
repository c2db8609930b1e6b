/*
 * Abstract base for typed field and memory access through a held sun.misc.Unsafe instance. It
 * covers plain, volatile and ordered variants for boolean, float and double, plus byte writes, and
 * subclasses supply every operation. Readers take (offset, target) while writers take (target,
 * offset, value), so the argument order differs between the two groups.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeMemoryAccessor2 {
    /**
     * Shared with subclasses and set once in the constructor.
     */
    public final Unsafe unsafe;

    public UnsafeMemoryAccessor2(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract double getDouble(long offset, Object target);

    public abstract boolean getBoolean(long offset, Object target);

    public abstract float getFloat(long offset, Object target);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract float getFloatVolatile(long offset, Object target);

    public abstract void putBooleanVolatile(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract double getDoubleVolatile(long offset, Object target);

    public abstract void putDoubleVolatile(Object target, long offset, double value);

    public abstract void putFloatVolatile(Object target, long offset, float value);

    public abstract void putDoubleOrdered(Object target, long offset, double value);

    public abstract void putFloatOrdered(Object target, long offset, float value);

    public abstract boolean getBooleanVolatile(long offset, Object target);

    public abstract boolean getBooleanOrdered(long offset, Object target);
}
