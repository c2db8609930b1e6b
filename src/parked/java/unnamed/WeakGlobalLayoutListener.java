/*
 * Global-layout listener that forwards each callback to a weakly held delegate. Once the delegate
 * has been collected, it unregisters itself from the weakly held view's observer. attachTo
 * registers it with a given observer.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class WeakGlobalLayoutListener extends ViewReference implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Held weakly so this wrapper does not keep the delegate alive.
     */
    public final WeakReference listenerRef;

    public WeakGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        super(view);
        this.listenerRef = new WeakReference(listener);
    }

    public final void attachTo(ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.addOnGlobalLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener) this.listenerRef.get();
        if (listener != null) {
            listener.onGlobalLayout();
        } else {
            // Removal needs a still-reachable view with a live observer. If the view was collected
            // or its observer has died, nothing is removed.
            View view = (View) ((WeakReference) this.viewRef).get();
            ViewTreeObserver viewTreeObserver = view != null ? view.getViewTreeObserver() : null;
            if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
                viewTreeObserver = null;
            }
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        }
    }
}
