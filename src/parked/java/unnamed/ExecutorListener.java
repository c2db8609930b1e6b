/*
 * Completion listener that hands results to an Executor. Variant 0 reacts only to cancelled tasks
 * and every other variant only to successful ones. Each passing case posts a dispatch object that
 * refers back to this listener.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorListener implements CompletionListener {
  public final int variant;
  public final Executor executor;
  public final TaskCallbacks callbacks;
  public final Object lock;

  public ExecutorListener(Executor executor, TaskCallbacks callback, int signatureVersion) {
    this.variant = signatureVersion;
    // Both branches assign the same values, so variant only changes behaviour later, in
    // onComplete.
    switch (signatureVersion) {
      case 1:
        this.lock = new Object();
        this.executor = executor;
        this.callbacks = callback;
        break;
      default:
        this.lock = new Object();
        this.executor = executor;
        this.callbacks = callback;
    }
  }

  @Override
  public final void onComplete(TaskResult task) {
    // Variant 0 tests the cancelled field, while any other variant calls isSuccessful; a task that
    // fails its branch's test is ignored.
    switch (this.variant) {
      case 0:
        if (task.cancelled) {
          // The empty block only waits until no other thread holds lock before the dispatch is
          // posted.
          synchronized (this.lock) {
          }

          this.executor.execute(new ListenerDispatch(29, this));
        }
        break;
      default:
        if (task.isSuccessful()) {
          synchronized (this.lock) {
          }

          this.executor.execute(new ResultDispatch(this, task, 27));
        }
    }
  }
}
