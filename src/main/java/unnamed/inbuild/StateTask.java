package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The help screen's back action, case 8 of the merged StateTask; the rest of StateTask stays
 * parked (src/parked/java/unnamed/StateTask.java).
 */
public final class StateTask implements Function0<Unit> {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final int kind;

    public StateTask(Object primary, Object secondary, int kind, Object tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.kind = kind;
        this.tertiary = tertiary;
    }

    @Override
    public Unit invoke() {
        SourceList listFromJson = (SourceList) this.primary;

        Function0 onSuccess = (Function0) this.secondary;
        final MutableState loading$delegate = (MutableState) this.tertiary;
        // A non-null list clears the loading state. A null list runs onSuccess
        // instead.
        if (listFromJson != null) {
            loading$delegate.setValue(null);
        } else {
            onSuccess.invoke();
        }
        return Unit.INSTANCE;
    }
}
