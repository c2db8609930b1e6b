/*
 * A process-wide singleton holding two mutable lists, one of listeners and one of pending
 * listeners, with no methods of its own.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerRegistry {
    public static final ListenerRegistry INSTANCE = new ListenerRegistry();
    public final ArrayList listeners = new ArrayList();
    public final ArrayList pendingListeners = new ArrayList();

}
