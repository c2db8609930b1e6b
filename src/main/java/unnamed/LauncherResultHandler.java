/*
 * Handles the camera-permission result for a waiting CameraInvitation. It always takes and clears
 * the pending invitation first. On a grant it launches a CameraStartTask coroutine in the given
 * scope, which shares the busy, remember-PC and error states with the dialog. On a refusal it
 * writes a localized message into errorText.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * The camera permission's answer for the invitation dialog: granted, the invitation that asked for
 * it starts the camera; refused, the dialog shows why.
 */
public final class LauncherResultHandler implements Function1<Boolean, Unit> {
    public final MutableState pendingRequest;
    public final CoroutineScope scope;
    public final MutableState busy;
    public final Context context;
    public final Lifecycle lifecycle;
    public final MutableState rememberPc;
    public final MutableState errorText;

    public LauncherResultHandler(MutableState pendingRequest, CoroutineScope scope, MutableState busy, Context context, Lifecycle lifecycle, MutableState rememberPc, MutableState errorText) {
        this.pendingRequest = pendingRequest;
        this.scope = scope;
        this.busy = busy;
        this.context = context;
        this.lifecycle = lifecycle;
        this.rememberPc = rememberPc;
        this.errorText = errorText;
    }

    @Override
    public Unit invoke(Boolean granted) {
        CameraInvitation request = (CameraInvitation) pendingRequest.getValue();
        // The pending request is cleared before the answer is checked, so each result consumes it
        // once and a later result finds null.
        pendingRequest.setValue(null);
        if (granted) {
            // A grant with nothing pending starts nothing.
            if (request != null) {
                // EmptyCoroutineContext adds nothing, so the task runs in the scope's own context
                // and is scheduled at once.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new CameraStartTask(busy, context, lifecycle, request, rememberPc, errorText));
            }
        } else {
            // A refusal sets the message whether or not an invitation was pending.
            errorText.setValue(MediaUtils.getLocalizedString("camera_invite_permission_denied"));
        }
        return Unit.INSTANCE;
    }
}
