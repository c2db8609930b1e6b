/*
 * Starts the camera for one invitation once the camera permission is granted, or otherwise asks
 * for that permission. When the permission is already held, invoke launches a CameraStartTask
 * coroutine in the stored scope and hands it the view-model state, context, lifecycle, invitation
 * and both flow states. When it is not held, invoke records the invitation in pendingState and
 * then starts the permission launcher. Either way the callback returns Unit and holds no state
 * beyond the references passed to its constructor.
 */
package unnamed;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class CameraPermissionRequest implements Function0<Unit> {
    public final ManagedActivityResultLauncher permissionRequester;
    public final MutableState flowA;
    public final MutableState flowB;
    public final Lifecycle repository;
    public final CoroutineScope scope;
    public final MutableState viewModel;
    public final MutableState pendingState;
    public final Context context;
    public final CameraInvitation request;

    @Override
    public final Unit invoke() {
        Context ctx = this.context;
        // A result of 0 is PackageManager.PERMISSION_GRANTED; any other result takes the request
        // branch.
        if (ContextCompat.checkSelfPermission(ctx, "android.permission.CAMERA") == 0) {
            CameraStartTask startTask = new CameraStartTask(this.viewModel, ctx, this.repository, this.request, this.flowA, this.flowB);
            // The default coroutine context and start mode are used, so the task is scheduled on
            // the scope's own dispatcher rather than run inline.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, startTask);
        } else {
            // The invitation is stored before the launcher starts, so it is already in
            // pendingState when the permission prompt is shown.
            this.pendingState.setValue(this.request);
            this.permissionRequester.launch("android.permission.CAMERA", null);
        }

        return Unit.INSTANCE;
    }

    public CameraPermissionRequest(Context context, CameraInvitation request, ManagedActivityResultLauncher permissionRequester, CoroutineScope scope, MutableState viewModel, Lifecycle repository, MutableState flowA, MutableState flowB, MutableState pendingState) {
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
