/*
 * Callback interface that receives one boolean each time visibility changes.
 */
package unnamed;

public interface ToggleListener {
    void onVisibilityChanged(boolean visible);
}
