/*
 * Continuation wrapper that keeps a coroutine context and its thread-context value in a per-thread
 * slot and puts that value back when the coroutine resumes or is cancelled. deliverResult first
 * restores any saved state. It then installs the delegate's context on the current thread and
 * resumes the delegate. Afterwards it undoes the installation, unless a found ancestor's
 * clearThreadLocalState returns false.
 */
package unnamed;

public final class ThreadContextCoroutine extends ContinuationBase {
   public final ThreadLocal threadLocal;
   private volatile boolean threadLocalIsSet;

   public ThreadContextCoroutine(Continuation continuation, CoroutineContext context) {
      // Adds ContextElement2.INSTANCE only when the context lacks it, so it is never present
      // twice.
      super(continuation, context.get(ContextElement2.INSTANCE) == null ? context.plus(
              ContextElement2.INSTANCE) : context);
      this.threadLocal = new ThreadLocal();
      // Unless the element under ELEMENT_KEY is an AbstractCoroutineContext, the current thread
      // value is captured by an update followed at once by a restore. That value is then saved for
      // the later restore.
      if(!(continuation.getContext().get(CompositionKeys.ELEMENT_KEY) instanceof AbstractCoroutineContext)) {
         Object oldValue = ThreadContextUtils.updateThreadContext(context, null);
         ThreadContextUtils.restoreThreadContext(context, oldValue);
         this.setThreadLocal(context, oldValue);
      }
   }

   @Override
   public final void onCancelled() {
      this.restoreThreadLocal();
   }

   public final boolean clearThreadLocalState() {
      // Returns false only when the flag is set but this thread's slot is empty; otherwise it
      // returns true. The slot is cleared either way.
      boolean restored = this.threadLocalIsSet && this.threadLocal.get() == null ? true : false;
      this.threadLocal.remove();
      return !restored;
   }

   public final void restoreThreadLocal() {
      // The flag is volatile and never reset, but the slot is per thread, so on a thread with no
      // saved state this only clears an empty slot.
      if(this.threadLocalIsSet) {
         EpochCounter saved = (EpochCounter)this.threadLocal.get();
         if(saved != null) {
            ThreadContextUtils.restoreThreadContext((CoroutineContext)saved.context, saved.value);
         }

         this.threadLocal.remove();
      }
   }

   public final void setThreadLocal(CoroutineContext coroutineContext, Object value) {
      this.threadLocalIsSet = true;
      this.threadLocal.set(new EpochCounter(coroutineContext, value));
   }

   @Override
   public final void deliverResult(Object result) {
      ThreadContextCoroutine ancestor;

      this.restoreThreadLocal();
      Object state = CanvasDrawer.unwrap(result);
      Continuation delegate = this.continuation;
      CoroutineContext context = delegate.getContext();
      Object oldValue = ThreadContextUtils.updateThreadContext(context, null);

      // UNDEFINED means no thread state was installed, so no ancestor is looked up.
      if(oldValue != ThreadContextUtils.UNDEFINED) {
         ancestor = MediaUtils.findAndUpdateAncestor(delegate, context, oldValue);
      }
      else {
         ancestor = null;
      }

      try {
         delegate.resumeWith(state);
      }
      catch(Throwable e) {
         // On failure the thread context is restored, unless the ancestor's clearThreadLocalState
         // returns false; the exception is then rethrown.
         if(ancestor == null) {
            ThreadContextUtils.restoreThreadContext(context, oldValue);
         }
         else if(ancestor.clearThreadLocalState()) {
            ThreadContextUtils.restoreThreadContext(context, oldValue);
         }

         throw e;
      }

      if(ancestor != null) {
         // When the ancestor's clearThreadLocalState returns false, the installed context is left
         // in place; in every other case it is restored below.
         if(!ancestor.clearThreadLocalState()) {
            return;
         }
      }

      ThreadContextUtils.restoreThreadContext(context, oldValue);
   }
}
