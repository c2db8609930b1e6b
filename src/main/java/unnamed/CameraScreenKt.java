package unnamed;

import android.content.Context;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The camera invitation dialog: a PC's request for this device's camera, shown over the main screen
 * while the access gate holds one. The rest of the camera screen (StreamControls, ToggleRow,
 * ResolutionSection...) stays parked in src/parked/java/unnamed/CameraScreenKt.java.
 */
public abstract class CameraScreenKt {

    public static final void CameraSettingsPanel(final boolean isOverLock, Composer composer, final int changed) {
        composer = composer.startRestartGroup(-897737116);
        int dirty = changed | (composer.changed(isOverLock) ? 4 : 2);
        // There is a single parameter, so the skip test only looks at isOverLock's group and bit
        // 0.
        if ((dirty & 3) != 2 || !composer.getSkipping()) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            State invitationState = SnapshotStateKt.collectAsState(CameraAccessGate.stateView, null, composer, 0, 1);
            Object scopeSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (scopeSlot == empty) {
                scopeSlot = new CompositionScopedCoroutineScopeCanceller(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer));
                composer.updateRememberedValue(scopeSlot);
            }
            CoroutineScope coroutineScope = ((CompositionScopedCoroutineScopeCanceller) scopeSlot).getCoroutineScope();
            Object errorSlot = composer.rememberedValue();
            if (errorSlot == empty) {
                errorSlot = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(errorSlot);
            }
            MutableState errorText = (MutableState) errorSlot;
            Object busySlot = composer.rememberedValue();
            if (busySlot == empty) {
                busySlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(busySlot);
            }
            MutableState busy = (MutableState) busySlot;
            Object requestSlot = composer.rememberedValue();
            if (requestSlot == empty) {
                requestSlot = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(requestSlot);
            }
            MutableState pendingRequest = (MutableState) requestSlot;
            boolean invitationChanged = composer.changed((CameraInvitation) invitationState.getValue());
            Object handledSlot = composer.rememberedValue();
            // A new invitation value forces a fresh false state. Each invitation therefore starts
            // unhandled and with "remember this PC" off.
            if (invitationChanged || handledSlot == empty) {
                handledSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(handledSlot);
            }
            MutableState handled = (MutableState) handledSlot;
            boolean invitationChanged2 = composer.changed((CameraInvitation) invitationState.getValue());
            Object rememberSlot = composer.rememberedValue();
            if (invitationChanged2 || rememberSlot == empty) {
                rememberSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberSlot);
            }
            MutableState rememberPc = (MutableState) rememberSlot;
            Lifecycle lifecycle = ((LifecycleOwner) composer.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner())).getLifecycle();
            StateFlow stateSource = lifecycle.getCurrentStateFlow();
            State lifecycleState = SnapshotStateKt.collectAsState(stateSource, null, composer, 0, 1);
            ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
            boolean callbackChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(context) | composer.changedInstance(lifecycle) | composer.changed(rememberPc);
            Object callbackSlot = composer.rememberedValue();
            // The launcher callback is rebuilt when the scope, context, lifecycle or remember
            // flag changes. Otherwise it would keep calling into stale captures.
            if (callbackChanged || callbackSlot == empty) {
                LauncherResultHandler handler = new LauncherResultHandler(pendingRequest, coroutineScope, busy, context, lifecycle, rememberPc, errorText);
                composer.updateRememberedValue(handler);
                callbackSlot = handler;
            }
            ManagedActivityResultLauncher launcher = ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, (Function1) callbackSlot, composer, 0);
            CameraInvitation invitation = (CameraInvitation) invitationState.getValue();
            // The dialog and its effects exist only while there is an invitation. With no
            // invitation, nothing is shown.
            if (invitation == null) {
                composer.startReplaceGroup(276431170);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(276431171);
                Lifecycle.State stage = (Lifecycle.State) lifecycleState.getValue();
                boolean effectChanged = composer.changed(handled) | composer.changed(lifecycleState) | composer.changedInstance(context) | composer.changed(invitation) | composer.changedInstance(coroutineScope) | composer.changedInstance(lifecycle)
                        | composer.changed(rememberPc);
                Object effectSlot = composer.rememberedValue();
                // The effect is rebuilt when the invitation, the lifecycle state or any captured
                // object changes. It receives the current lifecycle stage as a key.
                if (effectChanged || effectSlot == empty) {
                    InvitationStateEffect effect = new InvitationStateEffect(context, invitation, handled, lifecycleState, coroutineScope, busy, lifecycle, rememberPc, errorText, null);
                    composer.updateRememberedValue(effect);
                    effectSlot = effect;
                }
                EffectsKt.LaunchedEffect(invitation, stage, (Function2) effectSlot, composer, 0);
                boolean resetChanged = composer.changed(invitation);
                Object resetSlot = composer.rememberedValue();
                if (resetChanged || resetSlot == empty) {
                    resetSlot = new ScopedTask(invitation, errorText, null, 11);
                    composer.updateRememberedValue(resetSlot);
                }
                EffectsKt.LaunchedEffect(invitation, (Function2) resetSlot, composer, 0);
                Shape shape = UiKit.roundedCorner(20.0F);
                long containerColor = InvitationDialogParts.SURFACE;
                boolean dismissChanged = composer.changed(invitation);
                Object dismissSlot = composer.rememberedValue();
                if (dismissChanged || dismissSlot == empty) {
                    dismissSlot = new InvitationDismissAction(invitation, 0);
                    composer.updateRememberedValue(dismissSlot);
                }
                InvitationDialogParts.alertDialog((Function0) dismissSlot,
                        (Function2) ComposableLambdaKt.rememberComposableLambda(-402299077, true, new HelpScreenContent(context, coroutineScope, lifecycle, rememberPc, invitation, launcher, isOverLock, busy, errorText, pendingRequest), composer, 54),
                        null, (Function2) ComposableLambdaKt.rememberComposableLambda(-312238787, true, new DateLambdaB(invitation, isOverLock, busy), composer, 54), null, InvitationDialogParts.title,
                        (Function2) ComposableLambdaKt.rememberComposableLambda(1970335296, true, new InvitationDialogBody(2, invitation, rememberPc, errorText, isOverLock), composer, 54), shape, containerColor, composer, 0);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new CameraLambda(isOverLock, changed, 2));
        }
    }
}
