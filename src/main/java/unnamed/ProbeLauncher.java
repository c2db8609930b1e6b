/*
 * The hand-written state machine of a coroutine that calls one suspending probe and then finishes.
 * create copies the block for a new completion, and invoke creates and starts such a copy.
 * invokeSuspend moves through two states kept in label.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The coroutine body that runs a network probe (a suspend function) in the monitor's scope. */
public final class ProbeLauncher extends SuspendBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int index;
    public final Function1 probe;
    public int label;

    @SuppressWarnings("unchecked")
    public ProbeLauncher(int index, Continuation<?> completion, Function1 probe) {
        super(2, (Continuation<Object>) completion);
        this.index = index;
        this.probe = probe;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new ProbeLauncher(index, completion, probe);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Every call starts a fresh instance, so one ProbeLauncher can be launched several times,
        // each with its own label.
        return ((ProbeLauncher) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label moves to 1 before the call, so a probe that suspends resumes into case 1
                // rather than running a second time.
                label = 1;
                // The block passes itself as the probe's continuation. COROUTINE_SUSPENDED means
                // the probe will resume this object later, so the marker is handed up unchanged.
                if (probe.invoke(this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                // On resumption the probe's result arrives here; a failure is rethrown, and
                // anything else completes with Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
