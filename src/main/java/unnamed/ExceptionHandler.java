/*
 * Coroutine-context element that is handed a context and the exception raised there.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface ExceptionHandler extends CoroutineContext.Element {
    public void handleException(CoroutineContext coroutineContext, Throwable th) throws Throwable;
}
