package unnamed;

import android.util.Base64;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.Set;

import org.json.JSONObject;

/**
 * The kinds of the merged suspend body SuspendTask that the build runs: 0, the camera settings
 * dialog's close once the stream runs with the requested settings; 3, a game's artwork asked from
 * its host (the games panel's loadArtwork); 2, the gamepad test's reset of its readings when
 * the selected controller changes. The rest stays parked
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
        // Kind 0 discards the body's result and returns unit; kind 3 returns it.
        if (this.kind == 3) {
            return ((SuspendTask) (Object) create(scope, continuation)).invokeSuspend(unit);
        }
        ((SuspendTask) (Object) create(scope, continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        if (this.kind == 2) {
            return (Continuation) new SuspendTask((MutableState) this.streamSettings, (MutableState) this.sessionState, (MutableState) this.sessionId, (MutableState) this.payload, continuation);
        }
        if (this.kind == 3) {
            // Kind 3 keeps the scope passed to create in payload, which its body reads back.
            SuspendTask suspendTask2 = new SuspendTask((HostInfo) this.streamSettings, (String) this.sessionState, (String) this.sessionId, continuation, 3);
            suspendTask2.payload = obj;
            return (Continuation) suspendTask2;
        }
        return (Continuation) new SuspendTask((Function0) this.payload, (MutableState) this.streamSettings, (State) this.sessionState, (State) this.sessionId, continuation, 0);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        if (this.kind == 2) {
            ResultKt.throwOnFailure(obj);
            MutableState readingHolder = (MutableState) this.streamSettings;
            GamepadReading gamepadReading = new GamepadReading();
            // Resets the gamepad reading and text to empty values and clears the other two
            // holders.
            readingHolder.setValue(gamepadReading);
            ((MutableState) this.sessionState).setValue("");
            ((MutableState) this.sessionId).setValue(null);
            ((MutableState) this.payload).setValue(null);
            return unit;
        }
        if (this.kind == 3) {
            Object obj2;
            Object obj3 = null;
            CoroutineScope scope2 = (CoroutineScope) this.payload;
            ResultKt.throwOnFailure(obj);
            Set set = StreamHostUtils.desktopModes;
            HostInfo hostInfo = (HostInfo) this.streamSettings;
            String str = (String) this.sessionState;
            JSONObject sendCommand = StreamHostUtils.sendCommand(hostInfo, str, "steamArtwork", (String) this.sessionId);
            // Any status other than ok yields null.
            if (Intrinsics.areEqual(sendCommand.optString("status"), "ok")) {
                try {
                    // A missing image key or invalid Base64 is caught and also yields null
                    // rather than an exception.
                    obj2 = Base64.decode(sendCommand.getString("image"), 0);
                } catch (Throwable th) {
                    obj2 = ResultKt.createFailure(th);
                }
                if (!(obj2 instanceof Result.Failure)) {
                    obj3 = obj2;
                }
            }
            return obj3;
        }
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
     * Kind 2, the gamepad test's reset when the selected controller changes (its reading, the
     * vibration status, the Switch test state and result); payload holds the fourth state holder.
     */
    public SuspendTask(MutableState streamSettings, MutableState sessionState, MutableState sessionId, MutableState payload, Continuation<?> continuation) {
        super(2, continuation);
        this.kind = 2;
        this.streamSettings = streamSettings;
        this.sessionState = sessionState;
        this.sessionId = sessionId;
        this.payload = payload;
    }

    /**
     * Leaves payload null; for kind 3, create fills it right after construction.
     */
    @SuppressWarnings("unchecked")
    public SuspendTask(Object obj, Object obj2, Object obj3, Continuation<?> continuation, int i) {
        super(2, (Continuation<Object>) continuation);
        this.kind = i;
        this.streamSettings = obj;
        this.sessionState = obj2;
        this.sessionId = obj3;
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
