/*
 * A restartable coroutine body: invoke makes a fresh copy through create and runs it.
 * invokeSuspend collects PairingManager.epochState, suspending with this block as the
 * continuation. application.pendingCount carries the last pending size from one emission to the
 * next.
 */
package unnamed;

import com.sun.stream.android.SunStreamApplication;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

/**
 * The block StreamCoroutine2 (index 18) runs on the background dispatcher at the application's
 * start (index 9). Its body is not in the first commit; it holds the application, whose invite
 * notification (showInviteNotification, pendingCount) has no other caller, so it raises that.
 */
public final class AppStartupBlock extends SuspendBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SunStreamApplication application;
    public final int index;

    @SuppressWarnings("unchecked")
    public AppStartupBlock(SunStreamApplication application, Continuation<?> completion, int index) {
        // Arity 2 covers the scope and the continuation of Function2.
        super(2, (Continuation<Object>) completion);
        this.application = application;
        this.index = index;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Running the copy gives each invocation its own state, bound to the given completion.
        return ((AppStartupBlock) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The scope argument is not kept; only application and index carry over.
        return (Continuation) new AppStartupBlock(application, completion, index);
    }

    @Override
    public Object invokeSuspend(Object value) {
        // A failure result is rethrown before collecting starts.
        ResultKt.throwOnFailure(value);
        // Pairing invites: whenever PairingManager's epoch moves and its pending list has grown
        // past the count seen last, the newest pending request raises the invite notification.
        // Collecting a StateFlow never ends, so the start waits here while the app runs.
        return PairingManager.epochState.collect(new FlowCollector<Object>() {
            @Override
            public Object emit(Object epoch, Continuation<? super Unit> completion) {
                List<PairingRequest> pending = PairingManager.INSTANCE.getPendingRequests();
                // Strictly greater, so an unchanged or smaller list raises nothing; e.g. going
                // from 2 to 3 pending announces the third.
                if (pending.size() > application.pendingCount) {
                    // Only the newest entry is announced, even if several arrived between
                    // emissions.
                    SunStreamApplication.showInviteNotification(application, pending.get(pending.size() - 1));
                }
                // Updated even when the list shrinks, so after going from 3 to 1 a new request (2
                // > 1) is announced again.
                application.pendingCount = pending.size();
                return Unit.INSTANCE;
            }
        }, this);
    }
}
