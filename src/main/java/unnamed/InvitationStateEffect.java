/*
 * Suspend lambda run by a Compose effect. create copies the captured dialog state into a fresh
 * instance for each run, and invokeSuspend checks, without suspending, whether the invitation can
 * be approved without asking. When it can, it marks the invitation handled and launches
 * CameraStartTask in the given scope with the busy, lifecycle, remember and error states.
 * Otherwise it changes nothing, and the dialog keeps asking.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * The camera invitation dialog's effect, run for each invitation and lifecycle stage: a PC whose
 * approval was remembered (CameraAccessGate.loadRememberedPermissions) starts the camera without
 * asking, once per invitation, as soon as the app is in front with the camera permission granted.
 */
public final class InvitationStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final CameraInvitation invitation;
    public final MutableState handled;
    public final State lifecycleState;
    public final CoroutineScope scope;
    public final MutableState busy;
    public final Lifecycle lifecycle;
    public final MutableState rememberPc;
    public final MutableState errorText;

    public InvitationStateEffect(Context context, CameraInvitation invitation, MutableState handled, State lifecycleState, CoroutineScope scope, MutableState busy, Lifecycle lifecycle, MutableState rememberPc, MutableState errorText, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.invitation = invitation;
        this.handled = handled;
        this.lifecycleState = lifecycleState;
        this.scope = scope;
        this.busy = busy;
        this.lifecycle = lifecycle;
        this.rememberPc = rememberPc;
        this.errorText = errorText;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each run makes a new instance bound to the completion and executes its body directly;
        // the body returns Unit without suspending, so the run ends within this call.
        return ((InvitationStateEffect) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InvitationStateEffect(context, invitation, handled, lifecycleState, scope, busy, lifecycle, rememberPc, errorText, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Returns at once if the invitation was already handled or the app is not RESUMED; a later
        // run for a new lifecycle stage checks again.
        if ((Boolean) handled.getValue() || lifecycleState.getValue() != Lifecycle.State.RESUMED) {
            return Unit.INSTANCE;
        }
        // Both conditions must hold: the PC's fingerprint is among the remembered approvals, and
        // the CAMERA permission check returns 0, which is PackageManager.PERMISSION_GRANTED.
        if (CameraAccessGate.loadRememberedPermissions(context).containsKey(invitation.fingerprint)
                && ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
            // handled is set before the launch, so a rerun while the task is starting up cannot
            // launch a second start.
            handled.setValue(Boolean.TRUE);
            // The task is launched in the captured scope and not in the effect's own scope
            // argument, so cancelling the effect does not cancel the start.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new CameraStartTask(busy, context, lifecycle, invitation, rememberPc, errorText));
        }
        return Unit.INSTANCE;
    }
}
