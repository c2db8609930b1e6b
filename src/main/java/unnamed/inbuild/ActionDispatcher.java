package unnamed;

import android.view.InputDevice;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Case 0 of the merged ActionDispatcher: the local RTC session keeps the inputs its pairing
 * handshake granted at a first stream; case 2: the phone home's connection choice (index 1, Internet)
 * sets the controller session's flag; case 21: whether an input device has a joystick axis (the
 * DualSense check of StreamingUtils). The rest stays parked (src/parked/java/unnamed/ActionDispatcher.java).
 */
public final class ActionDispatcher implements Function1<Object, Object> {
    public final int kind;
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.kind == 0) {
            LocalRtcSession session = (LocalRtcSession) this.target;
            PendingGrant params = (PendingGrant) obj;
            // getClass() acts as a null check: a null argument throws NullPointerException
            // before the field is assigned.
            params.getClass();
            session.setInputGrant(params);
            return Unit.INSTANCE;
        }
        if (this.kind == 21) {
            // True when the device reports a motion range for the given axis under the fixed
            // source value.
            return Boolean.valueOf(((InputDevice) this.target).getMotionRange(((Integer) obj).intValue(), 16777232) != null);
        }
        ControllerSession session = (ControllerSession) this.target;
        // An input of 1 sets the flag; any other integer clears it.
        session.activeFlag.set(((Integer) obj).intValue() == 1);
        return Unit.INSTANCE;
    }
}
