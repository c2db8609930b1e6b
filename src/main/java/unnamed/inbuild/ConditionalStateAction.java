package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The stream settings confirmation's discard (the default case of the merged
 * ConditionalStateAction); case 0 (the gamepad test) stays parked
 * (src/parked/java/unnamed/ConditionalStateAction.java).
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
        if (!ComposeSettingsItems.readFlag(mutableState2)) {
            mutableState.setValue(Boolean.FALSE);
            condition.invoke();
        }
        return unit;
    }
}
