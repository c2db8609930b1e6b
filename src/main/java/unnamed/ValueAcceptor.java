/*
 * Callback interface that takes one untyped value.
 */
package unnamed;

public interface ValueAcceptor {
    void accept(Object obj);
}
