/*
 * Callback that receives a work spec and its result when that work completes.
 */
package unnamed;

public interface CompletionCallback2 {
    void onCompleted(WorkSpec spec, WorkResult result);
}
