package unnamed;

import android.content.Context;

public final class CameraPermissionRequest implements ActivityTask {
    public final LauncherForwarder permissionRequester;
    public final StateHolder flowA;
    public final StateHolder flowB;
    public final WindowListenerRegistry repository;
    public final TaskScope scope;
    public final StateHolder viewModel;
    public final StateHolder pendingState;
    public final Context context;
    public final CameraInvitation request;

    @Override
    public final Object execute() {
        Context ctx = this.context;
        if (StreamingUtils.checkPermissionCompat(ctx, "android.permission.CAMERA") == 0) {
            CameraStartTask startTask = new CameraStartTask(this.viewModel, ctx, this.repository, this.request, this.flowA, this.flowB, null);
            CheckHelper.launch(this.scope, null, null, startTask, 3);
        } else {
            this.pendingState.setValue(this.request);
            this.permissionRequester.requestPermission("android.permission.CAMERA", null);
        }

        return UnitValue.INSTANCE;
    }

    public CameraPermissionRequest(Context context, CameraInvitation request, LauncherForwarder permissionRequester, TaskScope scope, StateHolder viewModel, WindowListenerRegistry repository, StateHolder flowA, StateHolder flowB, StateHolder pendingState) {
        super();
        this.context = context;
        this.request = request;
        this.permissionRequester = permissionRequester;
        this.scope = scope;
        this.viewModel = viewModel;
        this.repository = repository;
        this.flowA = flowA;
        this.flowB = flowB;
        this.pendingState = pendingState;
    }

}
