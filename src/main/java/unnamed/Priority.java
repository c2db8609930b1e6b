/*
 * Six distinct Priority constants with no state, so they can be told apart only by reference
 * identity.
 */
package unnamed;

public final class Priority {
    public static final Priority HIGH = new Priority();
    public static final Priority MEDIUM = new Priority();
    public static final Priority LOW = new Priority();
    public static final Priority NONE = new Priority();
    public static final Priority UNKNOWN = new Priority();
    public static final Priority DEFAULT = new Priority();
}
