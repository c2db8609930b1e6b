/*
 * Describes a scroll axis through two suppliers, the current value and the maximum; toString calls
 * both each time, so its text shows their values at that moment, and reverse scrolling is always
 * reported false.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScrollAxisRange {
    public final Function0 value;
    public final Function0 maxValue;

    public ScrollAxisRange(Function0 activitytask, Function0 activitytask2) {
        this.value = activitytask;
        this.maxValue = activitytask2;
    }

    @Override
    public final String toString() {
        Object obj = this.value.invoke();
        Object obj2 = this.maxValue.invoke();
        return "ScrollAxisRange(value=" + obj + ", maxValue=" + obj2 + ", reverseScrolling=false)";
    }
}
