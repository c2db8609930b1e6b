/*
 * Callback that delivers a single boolean result through onResult.
 */
package unnamed;

public interface ResultCallback
{
    void onResult(final boolean p0);
}
