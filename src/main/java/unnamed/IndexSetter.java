/*
 * Callback that writes each reported index into a shared MutableIntState, so any composable that
 * reads that state recomposes with the new selection.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Keeps the index the settings tabs report (kind 1: the selected tab). */
public final class IndexSetter implements Function1<Integer, Unit> {
    public final MutableIntState index;
    public final int kind;

    public IndexSetter(MutableIntState index, int kind) {
        this.index = index;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Integer value) {
        index.setIntValue(value);
        return Unit.INSTANCE;
    }
}
