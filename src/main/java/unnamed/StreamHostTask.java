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
 * the session is installed, and again once its transport is built) issues the exchange's binding
 * once the transport is ready (has its DTLS identity), waits until the transport is active and
 * shows the session as "streaming", or ends the session with the transport's reason when the
 * transport fails.
 */
public final class StreamHostTask extends SuspendBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ActiveSession session;
    public final int index;
    private int label;

    @SuppressWarnings("unchecked")
    public StreamHostTask(ActiveSession session, Continuation<?> completion, int index) {
        super(2, (Continuation<Object>) completion);
        this.session = session;
        this.index = index;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new StreamHostTask(session, completion, index);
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
            case 8:
                while (StreamHostManager.activeSession == session && session.isAlive()) {
                    RtcTransport transport = session.transport;
                    LocalRtcExchange binding = session.binding;
                    DtlsIdentity identity = transport != null ? transport.getIdentity() : null;
                    if (binding != null && identity != null && binding.bindingJson == null) {
                        try {
                            // Both watches of a session (installed, transport built) may get here:
                            // the exchange's own lock lets only the first issue the binding.
                            synchronized (binding) {
                                if (binding.bindingJson == null) {
                                    binding.createBinding(identity);
                                }
                            }
                        } catch (Exception e) {
                            StreamHostManager.instance.teardownSession(session, e instanceof NetworkException ? ((NetworkException) e).getCode() : "failed");
                            return Unit.INSTANCE;
                        }
                    }
                    if (transport != null && transport.getActive()) {
                        StreamHostManager.publishState(SessionState.copy((SessionState) StreamHostManager.stateHolder.getValue(), "streaming", null, false, null, null, null, 2007));
                        return Unit.INSTANCE;
                    }
                    if (transport != null && !transport.live()) {
                        String reason = transport.getReason();
                        StreamHostManager.instance.teardownSession(session, reason.isEmpty() ? "failed" : reason);
                        return Unit.INSTANCE;
                    }
                    label = 1;
                    if (DelayKt.delay(50L, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    }
                }
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
