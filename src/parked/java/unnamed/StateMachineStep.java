package unnamed;

public final class StateMachineStep implements ActivityTask {
    public final int state;
    public final ip1 sourceValue;
    public final ip1 targetValue;
    public final CycleIndex timer;
    public final ip1 clearedValue;
    public final ip1 statusValue;

    public StateMachineStep(ip1 source, ip1 target, CycleIndex timer, ip1 cleared, ip1 status, int state) {
        this.state = state;
        this.sourceValue = source;
        this.targetValue = target;
        this.timer = timer;
        this.clearedValue = cleared;
        this.statusValue = status;
    }

    @Override
    public final Object a() {
        Object result;
        int i = this.state;
        kb3 unit = kb3.a;
        ProgressState waiting = ProgressState.WAITING;
        ip1 stateValue = this.statusValue;
        ip1 clickCountValue = this.clearedValue;
        CycleIndex stateTimerValue = this.timer;
        ip1 mutableState = this.targetValue;
        ip1 stateValue2 = this.sourceValue;
        switch (i) {
            case 0:
                mutableState.setValue((GamepadReading) stateValue2.getValue());
                stateTimerValue.setInt(10);
                clickCountValue.setValue(null);
                stateValue.setValue(waiting);
                result = unit;
                break;
            default:
                mutableState.setValue((GamepadReading) stateValue2.getValue());
                stateTimerValue.setInt(10);
                clickCountValue.setValue(null);
                stateValue.setValue(waiting);
                result = unit;
                break;
        }
        return result;
    }
}
