/*
 * A work constraint controller, with constraint id 7, for jobs that need a metered network. It
 * applies only to work specs asking for NetworkType.METERED, and isSatisfied judges each
 * NetworkState.
 */
package unnamed;

import android.os.Build;

public final class MeteredNetworkController extends ConstraintController<NetworkState> {
    public static final String TAG = Logger4.makeTag("NetworkMeteredCtrlr");
    public final int constraintId;

    public MeteredNetworkController(NetworkTracker networkTracker) {
        super(networkTracker);
        this.constraintId = 7;
    }

    @Override // unnamed.ConstraintController
    public boolean appliesTo(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override // unnamed.ConstraintController
    public int getConstraintId() {
        return this.constraintId;
    }

    @Override // unnamed.ConstraintController
    public boolean isSatisfied(NetworkState networkState) {
        int i = Build.VERSION.SDK_INT;
        boolean isMetered = networkState.metered;
        boolean isConnected = networkState.connected;
        // Below API 26 metering is not checked: any connected network passes, and a log line is
        // written on each call.
        if (i < 26) {
            Logger4.get().log(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            return isConnected;
        } else if (isConnected && networkState.validated) {
            return isMetered;
        }
        return false;
    }
}
