/*
 * Callback that receives an element together with its integer position.
 */
package unnamed;

public interface IndexedConsumer {
    void accept(int index, Object value);
}
