/*
 * A set wrapper that passes the set to CodedSizes.
 */
package unnamed;

import java.util.Set;

public final class SetView extends CodedSizes {
    public SetView(Set set) {
        super(set);
    }
}
