package unnamed;

// Maps lifecycle event ordinals to switch indexes; events missing at runtime stay unmapped.
public abstract class LifecycleEventMap {
    /**
     * Mapped values are 1 to 3; unmapped ordinals stay 0, which matches no switch case.
     */
    public static final int[] SWITCH_MAP;

    static {
        int[] map = new int[LifecycleEvent.values().length];
        try {
            map[LifecycleEvent.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[LifecycleEvent.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        SWITCH_MAP = map;
    }
}
