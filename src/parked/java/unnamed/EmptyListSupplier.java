/*
 * Singleton supplier that returns a new, empty ArrayList with initial capacity 2 on every
 * createList call.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class EmptyListSupplier implements Serializable, ListSupplier {
    public static final EmptyListSupplier INSTANCE = new EmptyListSupplier();

    @Override
    public final Object createList() {
        return new ArrayList(2);
    }
}
