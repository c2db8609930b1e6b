/*
 * Declares one parameterless get method returning an untyped object.
 */
package unnamed;

public interface Provider2 {
    Object get();
}
