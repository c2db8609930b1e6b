package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Case 2 of the merged ActionDispatcher: the phone home's connection choice (index 1, Internet)
 * sets the controller session's flag. The rest stays parked (src/parked/java/unnamed/ActionDispatcher.java).
 */
public final class ActionDispatcher implements Function1<Object, Unit> {
    public final int kind;
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke(Object obj) {
        ControllerSession session = (ControllerSession) this.target;
        // An input of 1 sets the flag; any other integer clears it.
        session.activeFlag.set(((Integer) obj).intValue() == 1);
        return Unit.INSTANCE;
    }
}
