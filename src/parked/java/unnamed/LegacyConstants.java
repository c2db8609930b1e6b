package unnamed;

public abstract class LegacyConstants {
    /**
     * Not a compile-time constant, so reading it initialises this class.
     */
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        // Reading this field forces its class to be initialised.
        int value = CoreConstants.VALUE;
    }
}
