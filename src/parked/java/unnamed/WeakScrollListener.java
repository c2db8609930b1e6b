/*
 * Forwards scroll changes to a listener held only weakly, so the listener can be collected while
 * this hook stays registered. Once the listener is gone, the next scroll event removes this hook
 * from the view's tree observer.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class WeakScrollListener
extends WeakViewHook
implements ViewTreeObserver.OnScrollChangedListener {
    public final WeakReference listenerRef;

    public WeakScrollListener(View view, ViewTreeObserver.OnScrollChangedListener listener) {
        super(view);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void onScrollChanged() {
        ViewTreeObserver.OnScrollChangedListener listener = (ViewTreeObserver.OnScrollChangedListener)this.listenerRef.get();
        if (listener != null) {
            listener.onScrollChanged();
            return;
        }
        // The listener is gone, so unregister from the view if it is still alive.
        View view = (View)((WeakReference)this.viewRef).get();
        // Stays null if the view was collected or its observer is no longer alive, because
        // ViewTreeObserver throws when a dead observer is used.
        ViewTreeObserver viewTreeObserver = null;
        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer != null && observer.isAlive()) {
                viewTreeObserver = observer;
            }
        }
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnScrollChangedListener(this);
        }
    }

    /**
     * Registration uses the observer passed in, while removal uses the view's current observer.
     */
    public final void register(ViewTreeObserver treeObserver) {
        treeObserver.addOnScrollChangedListener(this);
    }
}
