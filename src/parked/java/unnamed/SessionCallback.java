/*
 * Callback pair: a WriteResult on each state change and a status string on errors.
 */
package unnamed;

public interface SessionCallback {
    void onStateChanged(WriteResult writeResult);

    void onError(String status);
}
