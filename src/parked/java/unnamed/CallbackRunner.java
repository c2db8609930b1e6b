/*
 * Runnable that performs one Payload callback chosen by kind, so each callback can be posted to a
 * thread as its own task. Kind 0 calls onStarted and kind 1 notifies the two remote callbacks.
 * Kind 2 reports an event, kinds 3 and 4 both call refresh, and any other value calls onFinished.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public final class CallbackRunner implements Runnable {
    public final int kind;
    public final Payload payload;

    public CallbackRunner(Payload payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * This constructor fixes kind at 0 and rejects a null payload at once; the two-argument
     * constructor stores the payload as given.
     */
    public CallbackRunner(Payload payload) {
        this.kind = 0;
        Objects.requireNonNull(payload);
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Payload payload = this.payload;
        switch (kind) {
            case 0:
                payload.onStarted();
                return;
            case 1:
                {
                    // Each remote callback is tried on its own and a null one is skipped. A
                    // RemoteException from the primary is logged and the secondary is still
                    // called. The primary is sent the adDetails value written as an interface, the
                    // secondary the identifier string, both with transaction code 2.
                    RemoteCallback primary = payload.primaryCallback;
                    if (primary != null) {
                        try {
                            AdDetails details = (AdDetails) payload.adDetails.get();
                            Parcel parcel = primary.obtainParcel();
                            ParcelUtil.writeInterface(parcel, details);
                            primary.transact(parcel, 2);
                        } catch (RemoteException e) {
                            int level = AdLog.level;
                            AdLog.warn("Failed to call onAdsExhausted");
                        }
                    }
                    RemoteCallback secondary = payload.secondaryCallback;
                    if (secondary != null) {
                        try {
                            String identifier = payload.identifier;
                            Parcel parcel = secondary.obtainParcel();
                            parcel.writeString(identifier);
                            secondary.transact(parcel, 2);
                        } catch (RemoteException e) {
                            int level = AdLog.level;
                            AdLog.warn("Failed to call onAdsExhausted");
                        }
                    }
                    return;
                }
            case 2:
                // Reports only when an eventReporter is set. The time comes from
                // System.currentTimeMillis, and payload.clock only has getClass called on it.
                if (payload.eventReporter != null) {
                    payload.clock.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    int state = payload.currentState();
                    String description = payload.describe();
                    SessionInfo session = payload.session;
                    payload.eventReporter.report("", "", currentTimeMillis, state, 0, null, session, description);
                }
                return;
            case 3:
                payload.refresh();
                return;
            case 4:
                payload.refresh();
                return;
            default:
                payload.onFinished();
                return;
        }
    }
}
