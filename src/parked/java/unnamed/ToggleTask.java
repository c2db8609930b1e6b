package unnamed;

public final class ToggleTask implements ActivityTask {
    public final int variant;
    public final ip1 first;
    public final ip1 second;
    public final ip1 third;

    public ToggleTask(ip1 first, ip1 second, ip1 third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object a() {
        Object result;
        int i = this.variant;
        kb3 unit = kb3.a;
        ip1 historyStackValue = this.third;
        ip1 titleValue = this.second;
        ip1 mutableState = this.first;
        switch (i) {
            case 0:
                if (((String) mutableState.getValue()) == null) {
                    historyStackValue.setValue(Boolean.TRUE);
                    result = unit;
                    break;
                } else {
                    titleValue.setValue(Boolean.TRUE);
                    result = unit;
                    break;
                }
            default:
                mutableState.setValue(null);
                titleValue.setValue(null);
                historyStackValue.setValue(null);
                result = unit;
                break;
        }
        return result;
    }
}
