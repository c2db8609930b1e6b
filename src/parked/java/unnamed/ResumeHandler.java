/*
 * A job handler whose mode picks its action. Mode 0 reports onCancelling as true and cancels the
 * owning task, except when a reusable continuation is claimed, in which case that continuation
 * takes over the cause instead. Any other mode resumes the owner with Unit.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ResumeHandler extends JobNode {
   public final int mode;
   public final CancellableTask owner;

   public ResumeHandler(CancellableTask owner, int mode) {
      super();
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final boolean getOnCancelling() {
      switch (this.mode) {
         case 0:
            return true;
         default:
            return false;
      }
   }

   @Override
   public final void invoke(Throwable failureCause) {
      switch (this.mode) {
         case 0:
            // The cause passed in is replaced by the owner's own reading of the job's cancellation
            // cause.
            failureCause = this.owner.getCancellationCause(this.getJob());
            if (this.owner.isReusable()) {
               CancellableTask self = this.owner;
               InterceptedContinuation continuation = (InterceptedContinuation) self.delegate;
               AtomicReferenceFieldUpdater field = InterceptedContinuation.REUSABLE_STATE;

               // A claimed reusable continuation takes over the cancellation cause instead of being cancelled now.
               retry:
               while (true) {
                  // The loop reads the continuation's reusable state again on each pass, because
                  // other threads may change it between reads.
                  Object current = field.get(continuation);
                  DigestAlgorithm suspended = ContinuationMarkers.CLAIMED;
                  if (Objects2.positiveInfinity1D(current, suspended)) {
                     do {
                        // The compare-and-set is retried while the claimed marker is still
                        // present; on success the handler returns without cancelling.
                        if (field.compareAndSet(continuation, suspended, failureCause)) {
                           return;
                        }
                     } while (field.get(continuation) == suspended);
                  } else {
                     // If a cause is already stored, it has been handed over, so the handler
                     // returns.
                     if (current instanceof Throwable) {
                        return;
                     }

                     do {
                        // Any other state is cleared to null, and then the task is cancelled
                        // below.
                        if (field.compareAndSet(continuation, current, null)) {
                           break retry;
                        }
                     } while (field.get(continuation) == current);
                  }
               }
            }

            this.owner.cancel(failureCause);
            // Only non-reusable tasks detach from their parent once cancelled.
            if (!this.owner.isReusable()) {
               this.owner.detachChild();
            }

            return;
         default:
            this.owner.resume(Unit.INSTANCE);
            return;
      }
   }
}
