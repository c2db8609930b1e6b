/*
 * Combines the Listener and Callback contracts into one type with no added members.
 */
package unnamed;

public interface MetricsListener extends Listener, Callback {
}
