package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The selected semantics of a settings chip, case 4 of the merged DispatchFunction2; the rest of
 * DispatchFunction2 stays parked (src/parked/java/unnamed/DispatchFunction2.java).
 */
public final class DispatchFunction2 implements Function1<Object, Unit> {
    public final int kind;
    public final boolean flag;

    public DispatchFunction2(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Unit invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        boolean flag = this.flag;
        SemanticsPropertyReceiver session4 = (SemanticsPropertyReceiver) arg;
        session4.getClass();
        SemanticsPropertiesKt.setSelected(session4, flag);
        return unit;
    }
}
