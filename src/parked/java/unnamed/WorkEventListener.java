/*
 * Callback with start and stop hooks and one hook per SettingsValue event.
 */
package unnamed;

public interface WorkEventListener {
    void onStart();

    void onEvent(SettingsValue value);

    void onStop();
}
