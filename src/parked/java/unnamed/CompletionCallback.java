/*
 * Single-method callback that is told which target completed and whether it succeeded.
 */
package unnamed;

public interface CompletionCallback {
   void onComplete(CompletionTarget target, boolean success);
}
