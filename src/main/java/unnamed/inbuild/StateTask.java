package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.MutableState;

import com.sun.stream.android.webcam.CameraService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * The help screen's back action, case 8 of the merged StateTask, and the camera settings
 * dialog's revoke of a remembered PC, case 3; the rest of StateTask stays parked
 * (src/parked/java/unnamed/StateTask.java).
 */
public final class StateTask implements Function0<Unit> {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final int kind;

    public StateTask(Object primary, Object secondary, int kind, Object tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.kind = kind;
        this.tertiary = tertiary;
    }

    /**
     * Fixes kind to 3.
     */
    public StateTask(Context secondary, String primary, MutableState tertiary) {
        this.kind = 3;
        this.secondary = secondary;
        this.primary = primary;
        this.tertiary = tertiary;
    }

    @Override
    public Unit invoke() {
        if (this.kind == 3) {
            final Context appContext = (Context) this.secondary;
            final String itemId = (String) this.primary;
            final MutableState permissionsState = (MutableState) this.tertiary;
            CameraAccessGate gate = CameraAccessGate.INSTANCE;
            // The preference removal and the active-request check happen under the gate
            // lock, so a matching request is cancelled exactly once. commit writes
            // synchronously before the entries are reloaded.
            synchronized (gate) {
                appContext.getSharedPreferences("sun_camera_access", 0).edit().remove(itemId).commit();
                CameraInvitation active = CameraAccessGate.pendingRequest;
                // Only the request whose id matches is cancelled. It is cleared, and the camera
                // service is stopped.
                if (Intrinsics.areEqual(active != null ? active.fingerprint : null, itemId)) {
                    CameraAccessGate.status = "cancelled";
                    CameraAccessGate.stateFlow.setValue(null);
                    CameraAccessGate.cancelNotification();
                    appContext.stopService(new Intent(appContext, CameraService.class));
                }
            }
            permissionsState.setValue(CameraAccessGate.loadRememberedPermissions(appContext));
            return Unit.INSTANCE;
        }
        SourceList listFromJson = (SourceList) this.primary;

        Function0 onSuccess = (Function0) this.secondary;
        final MutableState loading$delegate = (MutableState) this.tertiary;
        // A non-null list clears the loading state. A null list runs onSuccess
        // instead.
        if (listFromJson != null) {
            loading$delegate.setValue(null);
        } else {
            onSuccess.invoke();
        }
        return Unit.INSTANCE;
    }
}
