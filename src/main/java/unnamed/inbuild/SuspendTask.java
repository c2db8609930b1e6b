package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * The kind of the merged suspend body SuspendTask that the build runs: 0, the camera settings
 * dialog's close once the stream runs with the requested settings. The rest stays parked
 * (src/parked/java/unnamed/SuspendTask.java).
 */
public final class SuspendTask extends SuspendBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int kind;
    public final Object streamSettings;
    public final Object sessionState;
    public final Object sessionId;
    public Object payload;

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        Unit unit = Unit.INSTANCE;
        ((SuspendTask) (Object) create(scope, continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new SuspendTask((Function0) this.payload, (MutableState) this.streamSettings, (State) this.sessionState, (State) this.sessionId, continuation, 0);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(obj);
        MutableState settingsHolder = (MutableState) this.streamSettings;
        int flags = CameraScreenKt.STABILITY;
        StreamSettings streamSettings = (StreamSettings) settingsHolder.getValue();
        if (streamSettings != null) {
            State stateHolder = (State) this.sessionState;
            // Pending settings are applied only while streaming and once the session
            // reports the same bitrate and profile; until then they stay pending.
            if (Intrinsics.areEqual((String) stateHolder.getValue(), "Streaming")) {
                CameraSessionInfo cameraSessionInfo = (CameraSessionInfo) ((State) this.sessionId).getValue();
                if (cameraSessionInfo != null && new StreamSettings(cameraSessionInfo.requestedBitrate, cameraSessionInfo.profile).equals((StreamSettings) settingsHolder.getValue())) {
                    // Cleared before the task runs, so the same settings are not
                    // applied twice.
                    settingsHolder.setValue(null);
                    ((Function0) this.payload).invoke();
                }
            }
        }
        return unit;
    }

    /**
     * The first argument becomes payload, not streamSettings.
     */
    @SuppressWarnings("unchecked")
    public SuspendTask(Object obj, Object obj2, Object obj3, Object obj4, Continuation<?> continuation, int i) {
        super(2, (Continuation<Object>) continuation);
        this.kind = i;
        this.payload = obj;
        this.streamSettings = obj2;
        this.sessionState = obj3;
        this.sessionId = obj4;
    }
}
