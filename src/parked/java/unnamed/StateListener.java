/*
 * Single-method callback interface that receives an Event through onStateChanged.
 */
package unnamed;

public interface StateListener {
    void onStateChanged(Event event);
}
