package unnamed;

/**
 * DEFAULT is always 0; loading this class also initializes ConfigDefaults.
 */
public abstract class Constants2 {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        // Reading the field makes sure ConfigDefaults is initialized.
        int defaultValue = ConfigDefaults.VALUE;
    }
}
