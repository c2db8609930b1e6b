package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0: the gamepad test's back, the first commit's ConditionalStateAction (its only case, the
 * default; it has no parked copy); kind 1: the stream settings confirmation's discard.
 */
public final class ConditionalStateAction implements Function0<Unit> {
    public final int kind;
    public final Function0 action;
    public final MutableState stateFlag;
    public final MutableState resultFlag;

    public ConditionalStateAction(Function0 condition, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.action = condition;
        this.stateFlag = mutableState;
        this.resultFlag = mutableState2;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.resultFlag;
        MutableState mutableState2 = this.stateFlag;
        Function0 condition = this.action;
        if (this.kind == 0) {
            // The gamepad test's back: while a Switch test state is set, back ends that test
            // and keeps the screen; otherwise it closes the screen.
            if (((ConnectState) mutableState2.getValue()) != null) {
                GamepadTestScreen.writeFlag(mutableState, true);
                mutableState2.setValue(null);
            } else {
                condition.invoke();
            }
            return unit;
        }
        if (!ComposeSettingsItems.readFlag(mutableState2)) {
            mutableState.setValue(Boolean.FALSE);
            condition.invoke();
        }
        return unit;
    }
}
