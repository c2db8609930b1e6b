/*
 * Thread with two behaviours, chosen by constructor. Mode 0 runs an h77 built from the stored
 * Context on the stored string. Mode 1 sets this thread's priority from the settings' b field and
 * then runs the given task.
 */
package unnamed;

import android.content.Context;

public final class WorkerThread extends Thread {
   public final Object payload;
   public final Object target;
   public final int mode;

   public WorkerThread(vk5 owner, Context context, String payload) {
      super();
      this.mode = 0;
      this.target = context;
      this.payload = payload;
   }

   public WorkerThread(ku4 settings, Runnable workerRunnable, String threadName, Runnable task) {
      super(workerRunnable, threadName);
      this.mode = 1;
      this.payload = settings;
      this.target = task;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            (new h77((Context)this.target, null)).a((String)this.payload, null);
            break;
         case 1:
         default:
            android.os.Process.setThreadPriority(((ku4)this.payload).b);
            ((Runnable)this.target).run();
      }
   }
}
