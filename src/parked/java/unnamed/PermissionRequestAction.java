/*
 * Starts the camera flow if camera permission is already granted, and otherwise requests the
 * permission. With permission, a CameraStartTask built from the stored state holders is launched
 * in the task scope. Without it, the request is stored in pendingState and then the permission
 * launcher runs.
 */
package unnamed;

import android.content.Context;

public final class PermissionRequestAction implements ActionCallback {
    public final Context appContext;
    public final TaskScope trigger;
    public final CameraRequest scope;
    public final ObservableValue repository;
    public final StateHolder settings;
    public final ObservableValue cameraState;
    public final ObservableValue streamState;
    public final ObservableValue pendingState;
    public final ResultLauncher permissionLauncher;

    public PermissionRequestAction(Context context, CameraRequest outputFlowCollector, ResultLauncher permissionExchanger, TaskScope coroutineScope, ObservableValue idMapping, StateHolder docletCommands, ObservableValue stateFlow3, ObservableValue stateFlow4, ObservableValue stateFlow5) {
        this.appContext = context;
        this.scope = outputFlowCollector;
        this.permissionLauncher = permissionExchanger;
        this.trigger = coroutineScope;
        this.repository = idMapping;
        this.settings = docletCommands;
        this.cameraState = stateFlow3;
        this.streamState = stateFlow4;
        this.pendingState = stateFlow5;
    }

    @Override
    public final Object execute() {
        CameraStartTask startTask;
        // A result of 0 counts as granted; any other value takes the permission request path.
        boolean bl = CoroutineLauncher.checkPermission(this.appContext, "android.permission.CAMERA") == 0;
        if (bl) {
            startTask = new CameraStartTask(this.repository, this.appContext, this.settings, this.scope, this.cameraState, this.streamState, null);
            CoroutineLauncher.launch(this.trigger, null, null, startTask, 3);
        } else {
            // Set before launching, so pendingState already holds the request when the launcher
            // starts.
            this.pendingState.setValue(this.scope);
            this.permissionLauncher.launch("android.permission.CAMERA", null);
        }
        // Both paths return the same result immediately, without waiting for the camera start or
        // the permission outcome.
        return VoidResult.INSTANCE;
    }
}
