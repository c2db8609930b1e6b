/*
 * Runs one of three one-shot coroutine bodies that read one Compose state and, only when a
 * condition holds, write another; otherwise target keeps its value. create copies kind and both
 * states into a fresh instance for a new continuation, and invoke does that and then runs the same
 * body directly instead of going through invokeSuspend. The bodies in invoke and invokeSuspend are
 * identical, so changing a condition means editing both switches.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Effects of the stream state (no first-commit file launches them): kind 0 raises target once a
 * text input was submitted with text, kind 1 clears it once the session streams, kind 2 sets it to
 * "pair" while the session holds a pairing code.
 */
public final class StreamStateSync extends SuspendBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Selects the body in every switch: 0, 1, or any other value, which behaves like 2.
     */
    public final int kind;
    /**
     * Read-only input holding a SessionState2 for kind 0 and a SessionInfo otherwise; a value of
     * another type fails the cast with ClassCastException.
     */
    public final MutableState source;
    /**
     * Written only when the condition holds: Boolean.TRUE for kind 0, null for kind 1, the string
     * "pair" otherwise.
     */
    public final MutableState target;

    public StreamStateSync(MutableState mutableState, MutableState mutableState2, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.source = mutableState;
        this.target = mutableState2;
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        switch (this.kind) {
            case 0:
                CoroutineScope coroutineScope2 = obj;
                Continuation continuation = obj2;
                Unit unit = Unit.INSTANCE;
                // The body reads the fields of the freshly created copy, so it behaves exactly as
                // that copy would under invokeSuspend.
                StreamStateSync streamStateSync = (StreamStateSync) create(coroutineScope2, continuation);
                ResultKt.throwOnFailure(unit);
                MutableState textInputState = streamStateSync.source;
                // Both checks are needed: submitted but empty text leaves target untouched.
                if (((SessionState2) textInputState.getValue()).submitted && ((SessionState2) textInputState.getValue()).text.length() > 0) {
                    streamStateSync.target.setValue(Boolean.TRUE);
                }
                return unit;
            case 1:
                CoroutineScope coroutineScope22 = obj;
                Continuation continuation2 = obj2;
                Unit unit2 = Unit.INSTANCE;
                StreamStateSync streamStateSync2 = (StreamStateSync) create(coroutineScope22, continuation2);
                ResultKt.throwOnFailure(unit2);
                // Exact, case-sensitive match; any other status skips the write.
                if (((SessionInfo) streamStateSync2.source.getValue()).status.equals("streaming")) {
                    streamStateSync2.target.setValue(null);
                }
                return unit2;
            default:
                CoroutineScope coroutineScope23 = obj;
                Continuation continuation3 = obj2;
                Unit unit3 = Unit.INSTANCE;
                StreamStateSync streamStateSync3 = (StreamStateSync) create(coroutineScope23, continuation3);
                ResultKt.throwOnFailure(unit3);
                if (((SessionInfo) streamStateSync3.source.getValue()).pairingCode.length() > 0) {
                    streamStateSync3.target.setValue("pair");
                }
                return unit3;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new StreamStateSync(this.source, this.target, continuation, 0);
            case 1:
                return new StreamStateSync(this.source, this.target, continuation, 1);
            default:
                return new StreamStateSync(this.source, this.target, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // Rethrows a failure result before any state is touched.
                ResultKt.throwOnFailure(obj);
                MutableState textInputState = this.source;
                if (((SessionState2) textInputState.getValue()).submitted && ((SessionState2) textInputState.getValue()).text.length() > 0) {
                    this.target.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                if (((SessionInfo) this.source.getValue()).status.equals("streaming")) {
                    this.target.setValue(null);
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                if (((SessionInfo) this.source.getValue()).pairingCode.length() > 0) {
                    this.target.setValue("pair");
                }
                return Unit.INSTANCE;
        }
    }
}
