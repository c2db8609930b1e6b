package unnamed;

public final class ConditionalStateAction implements Condition {
    public final int kind;
    public final Condition action;
    public final ip1 stateFlag;
    public final ip1 resultFlag;

    public ConditionalStateAction(Condition condition, ip1 mutableState, ip1 mutableState2, int i) {
        this.kind = i;
        this.action = condition;
        this.stateFlag = mutableState;
        this.resultFlag = mutableState2;
    }

    @Override
    public final Object run() {
        int i = this.kind;
        kb3 unit = kb3.a;
        ip1 mutableState = this.resultFlag;
        ip1 mutableState2 = this.stateFlag;
        Condition condition = this.action;
        switch (i) {
            default:
                if (((PendingSelection) mutableState2.getValue()) != null) {
                    GamepadTestScreen.writeFlag(mutableState, true);
                    mutableState2.setValue(null);
                } else {
                    condition.run();
                }
                return unit;
        }
    }
}
