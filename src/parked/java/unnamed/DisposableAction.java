/*
 * Gives one Disposable whose teardown is chosen by an integer kind, so a single class can dispose
 * many unrelated targets: launcher observers, dialogs and their sessions, navigator sessions,
 * overlay views, action modes, held resources, vibrators, callbacks, pending requests and pinned
 * items. The target is stored untyped, and dispose casts it to the type its kind expects. A
 * mismatched kind and target therefore fails with ClassCastException only when dispose runs.
 */
package unnamed;

import android.os.Vibrator;
import android.view.ActionMode;

import com.sun.stream.R;

public final class DisposableAction implements Disposable {
    public final int kind;
    public final Object target;

    /**
     * The caller must pair i with a target of the type its case casts to. Any value other than 0
     * to 9 falls to the pinned-item case.
     */
    public DisposableAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Fixes the kind at 7 so that dispose cancels this vibrator. The action handle is not stored.
     */
    public DisposableAction(ActionHandle actionHandle, Vibrator vibrator) {
        super();
        this.kind = 7;
        this.target = vibrator;
    }

    @Override  // unnamed.Disposable
    public final void dispose() {
        switch(this.kind) {
            case 0: {
                Launcher launcher = ((LauncherHolder)this.target).launcher;
                if(launcher != null) {
                    launcher.observable.removeObserver(launcher.observer);
                }
                else {
                    // A missing launcher is logged rather than thrown, so dispose still returns
                    // normally.
                    Logger3.error("Launcher has not been initialized");
                }
                return;
            }
            case 1: {
                ManagedDialog dialog = (ManagedDialog)this.target;
                dialog.dismiss();
                dialog.session.close();
                return;
            }
            case 2: {
                Navigator navigator = (Navigator)this.target;
                navigator.sessionActive = false;
                navigator.lastResult = new ActionResult(4, null, 1);
                return;
            }
            case 3: {
                OverlayView overlay = (OverlayView)this.target;
                overlay.disposeComposition();
                overlay.setTag(R.id.view_tree_lifecycle_owner, null);
                // removeViewImmediate detaches the view synchronously, so it is off the window
                // before dispose returns.
                overlay.windowManager.removeViewImmediate(overlay);
                return;
            }
            case 4: {
                ActionModeHost host = (ActionModeHost)this.target;
                CompositionState composition = host.composition;
                // Releases the handle and disposes the composition first. Then it finishes any
                // open action mode and drops the reference, so a second dispose does not finish it
                // again.
                ReleasableHandle handle = composition.handle;
                if(handle != null) {
                    handle.release();
                }
                composition.dispose();
                ActionMode actionMode = host.actionMode;
                if(actionMode != null) {
                    actionMode.finish();
                }

                host.actionMode = null;
                return;
            }
            case 5: {
                ResourceHolder holder = (ResourceHolder)this.target;
                // Reads the state's current value when dispose runs. A null value means there is
                // nothing to close.
                ClosableResource resource = (ClosableResource)holder.state.getValue();
                if(resource != null) {
                    resource.close();
                }

                return;
            }
            case 6: {
                ((Cleanable)this.target).cleanup();
                return;
            }
            case 7: {
                // Any throwable from the cast or from cancel is swallowed, so vibrator failures
                // never escape dispose.
                try {
                    Vibrator vibrator = (Vibrator)this.target;
                    if(vibrator != null) {
                        vibrator.cancel();
                    }
                }
                catch(Throwable ignored) {
                }

                return;
            }
            case 8: {
                ((CallbackHolder)this.target).callback = null;
                return;
            }
            case 9: {
                RequestBuffer requestBuffer = (RequestBuffer)this.target;
                Request request = requestBuffer.current;
                if(request != null) {
                    request.active = false;
                }

                requestBuffer.current = null;
                return;
            }
            default: {
                // Handles every kind outside 0 to 9. It flags the item disposed, zeroes its pin
                // count, then unlinks it.
                PinnedItem pinnedItem = (PinnedItem)this.target;
                pinnedItem.disposed = true;
                pinnedItem.pinCount = 0;
                pinnedItem.unlink();
                return;
            }
        }
    }
}
