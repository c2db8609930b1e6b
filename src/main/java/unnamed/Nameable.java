/*
 * Declares a single accessor through which implementations report their name.
 */
package unnamed;

public interface Nameable {
    String getName();
}
