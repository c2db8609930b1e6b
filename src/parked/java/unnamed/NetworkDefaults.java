/*
 * Sets DEFAULT_MODE to 0 and calls ValueFactory.create once, when the class loads.
 */
package unnamed;

public abstract class NetworkDefaults {
    /**
     * Assigned in the static block rather than at declaration, so it is not a compile-time
     * constant: reading it loads the class and runs that call.
     */
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        ValueFactory.create(0, 0, 0, 0, 5);
    }
}
