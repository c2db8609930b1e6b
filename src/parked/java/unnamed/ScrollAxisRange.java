package unnamed;

public final class ScrollAxisRange {
    public final ActivityTask value;
    public final ActivityTask maxValue;

    public ScrollAxisRange(ActivityTask activitytask, ActivityTask activitytask2) {
        this.value = activitytask;
        this.maxValue = activitytask2;
    }

    @Override
    public final String toString() {
        // Both tasks are read on each call, so the text shows their current values.
        // reverseScrolling is always printed as false.
        Object obj = this.value.get();
        Object obj2 = this.maxValue.get();
        return "ScrollAxisRange(value=" + obj + ", maxValue=" + obj2 + ", reverseScrolling=false)";
    }
}
