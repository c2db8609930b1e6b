package unnamed;

import com.sun.stream.android.internet.RtcTransport;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * StreamHostManager's jobs, chosen by index: 7 watches a session until its request may no longer
 * wait (ends it as "expired"); 0 runs after a teardown and closes the session's transport; 8 (after
 * a session is installed) and 4 (after the capture was allowed) hand the session to its media path,
 * which lives with the parked local RTC session (LocalRtcSession), so they end at once.
 */
public final class StreamHostTask extends SuspendBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ActiveSession session;
    public final Object second;
    public final Object third;
    public final int index;
    private int label;

    @SuppressWarnings("unchecked")
    public StreamHostTask(ActiveSession session, Continuation<?> completion, int index) {
        this(session, null, null, completion, index);
    }

    @SuppressWarnings("unchecked")
    public StreamHostTask(ActiveSession session, Object second, Object third, Continuation<?> completion, int index) {
        super(2, (Continuation<Object>) completion);
        this.session = session;
        this.second = second;
        this.third = third;
        this.index = index;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new StreamHostTask(session, second, third, completion, index);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((StreamHostTask) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        switch (index) {
            case 7:
                while (StreamHostManager.activeSession == session) {
                    if (!session.isAlive()) {
                        StreamHostManager.instance.teardownSession(session, "expired");
                        return Unit.INSTANCE;
                    }
                    StreamSession2 request = session.request;
                    long until = request == null ? session.deadlineNanos : request.expiryNanos;
                    long waitMs = request != null && request.activated ? 1000L
                            : Math.max(1L, Math.min(1000L, (until - System.nanoTime()) / 1_000_000L + 1));
                    label = 1;
                    if (DelayKt.delay(waitMs, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    }
                }
                return Unit.INSTANCE;
            case 0: {
                RtcTransport transport = session.transport;
                if (transport != null) {
                    transport.close();
                }
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
