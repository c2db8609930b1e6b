/*
 * A single-shot coroutine body that switches HostManager's hosting on. create copies the index
 * into a fresh instance for each run, invoke creates one and runs it at once, and the body
 * finishes without suspending.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that starts the host session at the app's start (index 0), launched by
 * SunStreamApplication.
 */
public final class SessionStarter extends SuspendBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int index;

    @SuppressWarnings("unchecked")
    public SessionStarter(int arity, Continuation<?> completion, int index) {
        super(arity, (Continuation<Object>) completion);
        this.index = index;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new SessionStarter(2, completion, index);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((SessionStarter) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failure passed in on resume is rethrown here, so setHostEnabled is only called on a
        // successful start.
        ResultKt.throwOnFailure(result);
        HostManager.INSTANCE.setHostEnabled(true);
        return Unit.INSTANCE;
    }
}
