/*
 * SetFactory whose createEmpty ignores its argument and always wraps the shared immutable
 * Collections.EMPTY_SET.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySetFactory extends SetFactory {
    @Override
    public final SetWrapper createEmpty(final Set set) {
        return new SetWrapper(Collections.EMPTY_SET);
    }

    public EmptySetFactory(final Object o, final Object o2, final int n, final Object o3, final Object o4) {
        super(o, o2, n, o3, o4);
    }
}
