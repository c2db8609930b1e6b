/*
 * Compose state update run as a Function0. It copies the reading held in one state into another,
 * sets a timer state to 10, clears a third state to null and sets the status state to
 * ConnectState.WAITING. The state value only selects the switch branch; every branch performs this
 * same sequence.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateMachineStep implements Function0 {
    public final int state;
    public final MutableState sourceValue;
    public final MutableState targetValue;
    public final MutableIntState timer;
    public final MutableState clearedValue;
    public final MutableState statusValue;

    public StateMachineStep(MutableState source, MutableState target, MutableIntState timer, MutableState cleared, MutableState status, int state) {
        this.state = state;
        this.sourceValue = source;
        this.targetValue = target;
        this.timer = timer;
        this.clearedValue = cleared;
        this.statusValue = status;
    }

    @Override
    public final Object invoke() {
        Object result;
        int i = this.state;
        Unit unit = Unit.INSTANCE;
        ConnectState waiting = ConnectState.WAITING;
        MutableState stateValue = this.statusValue;
        MutableState clickCountValue = this.clearedValue;
        MutableIntState stateTimerValue = this.timer;
        MutableState mutableState = this.targetValue;
        MutableState stateValue2 = this.sourceValue;
        switch (i) {
            case 0:
                // The cast requires the source state to hold a GamepadReading or null; any other
                // type throws ClassCastException here, before the timer, cleared and status states
                // change.
                mutableState.setValue((GamepadReading) stateValue2.getValue());
                stateTimerValue.setIntValue(10);
                clickCountValue.setValue(null);
                stateValue.setValue(waiting);
                result = unit;
                break;
            default:
                mutableState.setValue((GamepadReading) stateValue2.getValue());
                stateTimerValue.setIntValue(10);
                clickCountValue.setValue(null);
                stateValue.setValue(waiting);
                result = unit;
                break;
        }
        return result;
    }
}
