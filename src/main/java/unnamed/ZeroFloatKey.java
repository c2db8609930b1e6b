/*
 * Makes every ZeroFloatKey equal to every other, since equals compares the constant 0.0f with
 * itself for any object of exactly this class, and gives all of them one fixed hash code.
 */
package unnamed;

public final class ZeroFloatKey
{
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o != null) {
                final Class<?> otherClass = o.getClass();
                if (ZeroFloatKey.class == otherClass) {
                    return Float.compare(0.0f, 0.0f) == 0;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        return Float.floatToIntBits(0.0f) + 16337;
    }
}
