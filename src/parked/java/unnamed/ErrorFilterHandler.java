/*
 * Coroutine whose exception handling depends on mode. In mode 0, a CancelledError counts as
 * handled and any other exception goes to defaultHandle. Every other mode reports exceptions as
 * unhandled.
 */
package unnamed;

public final class ErrorFilterHandler extends ScopedCoroutine {
   public final int mode;

   public ErrorFilterHandler(CoroutineContext context, Continuation continuation, int mode) {
      super(continuation, context);
      this.mode = mode;
   }

   @Override
   public final boolean handlesException(Throwable e) {
      switch(this.mode) {
      case 0:
         return e instanceof CancelledError?true:defaultHandle(e);
      default:
         return false;
      }
   }
}
