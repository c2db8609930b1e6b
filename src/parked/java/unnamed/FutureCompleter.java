/*
 * Completes the delegate of a DelegatingFuture with a value or an error. Once the delegate accepts
 * a result, the completer, future and tag references are dropped. When this object is finalized
 * while the delegate is still pending, the delegate fails instead of never completing. If neither
 * complete method was ever called, the tag signal is also set.
 */
package unnamed;

public final class FutureCompleter {
   public boolean setAttempted;
   public DelegatingFuture completer;
   public Object future;
   public SettableSignal tag;

   public final void complete(Object value) {
      this.setAttempted = true;
      DelegatingFuture completer = this.completer;
      if (completer != null) {
         SettableFutureBase delegate = completer.delegate;
         // A null value is stored as the FutureState.NULL marker because null is the value
         // compared against, meaning not yet set; listeners run only when this compare-and-set
         // succeeds.
         boolean set = FutureState.ATOMIC_HELPER.casValue(delegate, null, value == null ? FutureState.NULL : value);
         if (set) {
            FutureState.complete(delegate);
            this.future = null;
            this.completer = null;
            this.tag = null;
         }
      }
   }

   public final void completeExceptionally(Throwable error) {
      this.setAttempted = true;
      DelegatingFuture completer = this.completer;
      if (completer != null && completer.delegate.setException(error)) {
         this.future = null;
         this.completer = null;
         this.tag = null;
      }
   }

   @Override
   public final void finalize() {
      DelegatingFuture completer = this.completer;
      if (completer != null) {
         SettableFutureBase delegate = completer.delegate;
         if (!delegate.isDone()) {
            FutureException failure = new FutureException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.future, 1);
            completer.setException(failure);
         }
      }
      // Runs only when neither complete method was ever called, even if the delegate was already
      // finished by other means.
      if (!this.setAttempted) {
         SettableSignal tag = this.tag;
         if (tag != null) {
            tag.set(null);
         }
      }
   }
}
