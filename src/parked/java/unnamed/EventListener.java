/*
 * Single-method callback that receives an EventData.
 */
package unnamed;

public interface EventListener {
    void handle(EventData event);
}
