/*
 * Compose state action chosen by variant. Variant 0 sets either the second or the third state to
 * true, depending on whether the first state holds a string. Any other variant resets all three
 * states to null.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleTask implements Function0 {
    public final int variant;
    public final MutableState first;
    public final MutableState second;
    public final MutableState third;

    public ToggleTask(MutableState first, MutableState second, MutableState third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        Object result;
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState historyStackValue = this.third;
        MutableState titleValue = this.second;
        MutableState mutableState = this.first;
        switch (i) {
            case 0:
                // Example: first holds null, so third becomes TRUE and second is untouched; first
                // holds "abc", so second becomes TRUE and third is untouched. A non-String value
                // in first throws ClassCastException.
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
