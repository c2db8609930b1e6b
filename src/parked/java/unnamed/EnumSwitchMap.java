/*
 * Lookup table sized to the number of FilterMode constants; slot 4 holds 1 and every other slot
 * stays 0, so only index 4 maps to a nonzero case.
 */
package unnamed;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$FilterMode;

    static {
        int[] is = new int[FilterMode.values().length];
        try {
            is[4] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$FilterMode = is;
    }
}
