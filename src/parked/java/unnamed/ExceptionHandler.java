package unnamed;

/**
 * Context element that is handed a throwable together with its coroutine context.
 */
public interface ExceptionHandler extends ContextElement {
    public void handleException(CoroutineContext coroutineContext, Throwable th) throws Throwable;
}
