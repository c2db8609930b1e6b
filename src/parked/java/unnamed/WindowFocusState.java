/*
 * Reports and broadcasts app focus through ListenerRegistry. hasFocus checks the views of pending
 * listeners, and dispatchState tells each live listener whether the app went to the foreground or
 * the background.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Iterator;

public final class WindowFocusState extends WindowStateBase {
    public static final WindowFocusState INSTANCE = new WindowFocusState();

    @Override
    public final boolean hasFocus() {
        for (Iterator iterator = Collections.unmodifiableCollection(ListenerRegistry.INSTANCE.pendingListeners).iterator(); iterator.hasNext();) {
            ListenerEntry entry = (ListenerEntry) iterator.next();
            View viewRef = (View) entry.viewRef.get();
            // A cleared viewRef is skipped, and the first view that has window focus returns true.
            if (viewRef != null && viewRef.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void dispatchState(boolean state) {
        for (Iterator iterator = Collections.unmodifiableCollection(ListenerRegistry.INSTANCE.listeners).iterator(); iterator.hasNext();) {
            ListenerEntry entry = (ListenerEntry) iterator.next();
            ListenerInfo info = entry.info;
            if (info.ref.get() != null) {
                // Listeners whose ref is cleared are skipped. true is sent as "foregrounded" and
                // false as "backgrounded", through a setState call that carries the listener's
                // tag.
                String name = true != state ? "backgrounded" : "foregrounded";
                SchemaUtil.INSTANCE.call(info.getName(), "setState", name, info.tag);
            }
        }
    }
}
