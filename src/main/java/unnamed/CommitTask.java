package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The job PairingManager launches when a host commits a stream to this device as player: the
 * player's side of the stream (ControllerInputHelper.connectPlayer over LocalRtcSession, the
 * internet transport's local session) starts for the committed request. That session stays parked
 * with the local RTC transport (see README), so here the job ends at once: the request stays
 * committed until it expires or the host cancels it.
 */
public final class CommitTask extends SuspendBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PairingRequest request;
    public final int index;

    @SuppressWarnings("unchecked")
    public CommitTask(PairingRequest request, Continuation<?> completion, int index) {
        super(2, (Continuation<Object>) completion);
        this.request = request;
        this.index = index;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new CommitTask(request, completion, index);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((CommitTask) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
