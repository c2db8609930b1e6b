/*
 * Base class for a bridge tied to an AdWebView. It keeps the view's context, a key resolved from
 * that context and the view's policy name, and only a weak reference to the view itself. Both
 * permission checks defer to the subclass's isAllowed, and the lifecycle hooks do nothing by
 * default. Events are posted through the main-thread handler or sent back to the view.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class PluginBridge {
    public final Context context;
    public final String cacheKey;
    public final WeakReference ownerRef;

    public PluginBridge(AdWebView owner) {
        this.context = owner.getContext();
        AppUtilities utilities = Components.INSTANCE.utilities;
        Context context = this.context;
        this.cacheKey = utilities.resolveKey(context, owner.getPolicy().name);
        this.ownerRef = new WeakReference(owner);
    }

    public void onCreate() {
    }

    public boolean checkPermission(String key, String[] args) {
        return isAllowed(key);
    }

    public boolean checkPermissionWith(String groupKey, String[] permissions, ScriptEvaluationTask permissionRequest) {
        return isAllowed(groupKey);
    }

    public abstract boolean isAllowed(String key);

    public void onPaused(int flags) {
    }

    public void onResumed(int flags) {
    }

    public void onStopped(int flags) {
    }

    public void onDestroyed(int flags) {
    }

    public final void postEvent(String tag, String category, String action, String label) {
        MainThread.HANDLER.post(new BridgeEventTask(this, tag, category, action, label));
    }

    public final void dispatchPrecacheEvent(HashMap params) {
        AdWebView webView = (AdWebView) this.ownerRef.get();
        // If the view has already been garbage collected, the event is dropped without notice.
        if (webView != null) {
            webView.sendEvent("onPrecacheEvent", params);
        }
    }

    public abstract void release();
}
