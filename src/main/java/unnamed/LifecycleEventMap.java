package unnamed;

import androidx.lifecycle.Lifecycle;

// Maps lifecycle event ordinals to switch indexes; events missing at runtime stay unmapped.
public abstract class LifecycleEventMap {
    /**
     * Mapped values are 1 to 3; unmapped ordinals stay 0, which matches no switch case.
     */
    public static final int[] SWITCH_MAP;

    static {
        int[] map = new int[Lifecycle.Event.values().length];
        try {
            map[Lifecycle.Event.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        SWITCH_MAP = map;
    }
}
