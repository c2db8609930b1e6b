/*
 * Completion callback for one member of an AwaitGroup, which resumes a shared continuation. A
 * failure tries to resume the continuation with the exception and, when that succeeds, disposes
 * the group's handles through the disposer held in an atomic field. A success decrements the
 * group's pending counter. The member that brings the counter to zero resumes the continuation
 * with every deferred's result, in array order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class JobDisposer extends JobNode {
   /**
    * Field updater over _disposer$volatile, so the disposer is read atomically. A null value skips
    * the disposal step.
    */
   public static final AtomicReferenceFieldUpdater DISPOSER_UPDATER = AtomicReferenceFieldUpdater.newUpdater(JobDisposer.class, Object.class, "_disposer$volatile");
   private volatile Object _disposer$volatile;
   public DisposableHandle handle;
   public final AwaitGroup group;
   public final CancellableTask continuation;

   public JobDisposer(AwaitGroup group, CancellableTask continuation) {
      super();
      this.group = group;
      this.continuation = continuation;
   }

   @Override
   public final boolean canRetry() {
      return false;
   }

   @Override
   public final void invoke(Throwable cause) {
      CancellableTask continuation = this.continuation;
      if(cause != null) {
         // Only a non-null token leads to completing the resume and disposing the handles. With a
         // null token, the failure path does nothing more.
         DigestAlgorithm token = continuation.tryResumeWithException(new FailureResult(cause, false), null);
         if(token != null) {
            continuation.completeResume(token);
            DisposeHandler disposer = (DisposeHandler)DISPOSER_UPDATER.get(this);
            if(disposer != null) {
               disposer.disposeAll();
            }
         }
      } else {
         AtomicIntegerFieldUpdater notCompleted = AwaitGroup.NOT_COMPLETED;
         AwaitGroup group = this.group;
         // The last completed member resumes the waiter with every result
         if(notCompleted.decrementAndGet(group) == 0) {
            Deferred[] deferreds = group.deferreds;
            ArrayList results = new ArrayList<>(deferreds.length);
            int length = deferreds.length;

            for(int i = 0; i < length; ++i) {
               results.add(deferreds[i].getCompleted());
            }

            continuation.resume(results);
         }
      }

   }
}
