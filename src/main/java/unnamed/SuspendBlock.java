package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Base of the app's merged suspend lambdas (StreamCoroutine2 and its like): Kotlin's SuspendLambda,
 * which Kotlin code cannot name (it is internal to the standard library) but may extend through
 * this class. Subclasses override create, invoke and invokeSuspend(Result) as compiled lambdas do.
 */
public abstract class SuspendBlock extends SuspendLambda {
    @SuppressWarnings("unchecked")
    public SuspendBlock(int arity, Continuation<?> completion) {
        super(arity, (Continuation<Object>) completion);
    }
}
