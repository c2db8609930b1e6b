/*
 * Executor backed by a single worker thread that runs queued tasks in submission order. A task
 * submitted from the thread held in executorThread runs at once on the caller instead of being
 * queued.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadBoundExecutor implements Executor {
  public final AtomicInteger refCount = new AtomicInteger(1);

  public final ThreadPoolExecutor pool;

  /**
   * Weak, so this reference alone does not keep a finished thread alive. While it is empty, get()
   * returns null, which no current thread equals.
   */
  public WeakReference executorThread = new WeakReference<>(null);

  public ThreadBoundExecutor() {
    var factory = new ThreadNameFactory(0, this);

    pool = new ThreadPoolExecutor(
        /* corePoolSize= */ 1,
        /* maximumPoolSize= */ 1,
        /* keepAliveTime= */ 30L,
        /* unit= */ TimeUnit.SECONDS,
        /* workQueue= */ new LinkedBlockingQueue<>(),
        /* threadFactory= */ factory
    );

    // Lets even the one core thread end after 30 seconds idle. The pool starts a fresh thread for
    // the next task.
    pool.allowCoreThreadTimeOut(true);
  }

  @Override
  public final void execute(Runnable command) {
    // Tasks submitted from the pool's own thread run inline.
    if (Thread.currentThread() == executorThread.get()) {
      command.run();
    } else {
      pool.execute(command);
    }
  }
}
