/*
 * Forwards an ad view's closed and opened events to the mediation callback held by an
 * AdListenerBridge. Each handler checks that it runs on the main thread, logs the call and invokes
 * the callback. A RemoteException is logged as a warning instead of being propagated.
 */
package unnamed;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdViewListenerAdapter extends LayoutUtils {

    public final AdEventListener listener;

    public AdViewListenerAdapter(AbstractAdViewAdapter adapter, AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdClosed() {
        // The listener must be an AdListenerBridge; any other implementation fails at this cast.
        AdListenerBridge bridge = (AdListenerBridge) this.listener;
        bridge.getClass();
        JsonRequests.checkMainThread("#008 Must be called on the main UI thread.");
        Logger3.info("Adapter called onAdClosed.");
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((MediationCallback) bridge.callback).onClosed();
        } catch (RemoteException e) {
            // The event is not retried after the warning.
            Logger3.warn("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onAdOpened() {
        AdListenerBridge bridge = (AdListenerBridge) this.listener;
        bridge.getClass();
        JsonRequests.checkMainThread("#008 Must be called on the main UI thread.");
        Logger3.info("Adapter called onAdOpened.");
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((MediationCallback) bridge.callback).onOpened();
        } catch (RemoteException e) {
            Logger3.warn("#007 Could not call remote method.", e);
        }
    }
}
