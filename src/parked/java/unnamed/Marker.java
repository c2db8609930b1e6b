/*
 * Implements Mark with no state or behavior of its own.
 */
package unnamed;

public final class Marker implements Mark {
}
