/*
 * Runs one of two UI actions, chosen by kind, and writes the outcome into two Compose MutableState
 * holders supplied by the caller. Kind 0 reloads the remembered permissions from CameraAccessGate
 * into stateFlag and flips the Boolean in resultFlag. Any other kind calls
 * ControlServer.revokeAccess, puts a message into stateFlag, and then sets resultFlag to false.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeviceTrustAction implements Function0<Unit> {
    public final int kind;
    public final Context context;
    public final MutableState stateFlag;
    public final MutableState resultFlag;

    public DeviceTrustAction(Context context, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.context = context;
        this.stateFlag = mutableState;
        this.resultFlag = mutableState2;
    }

    @Override
    public final Unit invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.resultFlag;
        MutableState mutableState2 = this.stateFlag;
        Context context = this.context;
        // stateFlag holds a different value type per kind: the loaded permissions for kind 0 and a
        // String message otherwise. A caller must pair each kind with states of the matching type.
        switch (i) {
            case 0:
                CameraAccessGate gate = CameraAccessGate.INSTANCE;
                mutableState2.setValue(CameraAccessGate.loadRememberedPermissions(context));
                // Toggles rather than sets, so resultFlag must already hold a non-null Boolean or
                // the unboxing throws.
                mutableState.setValue(Boolean.valueOf(true ^ ((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            default:
                Object obj;
                // Folds the call into one value: Unit on success, or a ResultFailure holding the
                // Throwable. Exactly one of the two checks below then applies.
                try {
                    ControlServer server = ControlServer.INSTANCE;
                    ControlServer.revokeAccess(context);
                    obj = unit;
                } catch (Throwable th) {
                    obj = new ResultFailure(th);
                }
                if (!(obj instanceof ResultFailure)) {
                    Unit done = (Unit) obj;
                    mutableState2.setValue(MediaUtils.getLocalizedString("device_trust_revoked"));
                }
                Throwable th2 = ResultUtils.exceptionOf(obj);
                if (th2 != null) {
                    String message = th2.getMessage();
                    // A failure without a message falls back to a localized generic text.
                    if (message == null) {
                        message = MediaUtils.getLocalizedString("host_trust_failed");
                    }
                    mutableState2.setValue(message);
                }
                // Cleared on both paths, after the message has been written.
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
