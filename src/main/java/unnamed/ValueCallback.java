/*
 * Single-method callback receiving one result as an untyped Object.
 */
package unnamed;

public interface ValueCallback {
    void onResult(Object value);
}
