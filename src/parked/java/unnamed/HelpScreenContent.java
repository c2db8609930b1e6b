package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One composable lambda with two bodies chosen by variant. Variant 0 is the help screen and
 * variant 1 hosts the camera request. The content fields hold different types per variant, so the
 * casts in invoke must follow each constructor's assignment order.
 */
public final class HelpScreenContent implements ComposableFunction {
    // Selects which of the two composables this instance renders.
    public final int variant;
    public final Object contentA;
    public final Object contentB;
    public final Object contentC;
    public final Object contentD;
    public final Object contentE;
    public final Object contentF;
    public final Object contentG;
    public final Object contentH;
    public final boolean enabled;
    public final MutableState valueState;

    public HelpScreenContent(Context context, CoroutineScope coroutineScope, WindowListenerRegistry windowListenerRegistry, MutableState mutableState, CameraInvitation cameraInvitation, LauncherForwarder launcherForwarder, boolean z, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.variant = 1;
        this.contentA = context;
        this.contentB = coroutineScope;
        this.contentC = windowListenerRegistry;
        this.valueState = mutableState;
        this.contentD = cameraInvitation;
        this.contentE = launcherForwarder;
        this.enabled = z;
        this.contentF = mutableState2;
        this.contentG = mutableState3;
        this.contentH = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        EmptySentinel empty = ComposerSentinel.EMPTY;
        switch (variant) {
            // Variant 1 remembers a CameraPermissionRequest and shows it in a dialog or a panel.
            default:
                {
                    Context context = (Context) this.contentA;
                    CoroutineScope scope = (CoroutineScope) this.contentB;
                    WindowListenerRegistry registry = (WindowListenerRegistry) this.contentC;
                    CameraInvitation invitation = (CameraInvitation) this.contentD;
                    LauncherForwarder forwarder = (LauncherForwarder) this.contentE;
                    MutableState dialogState = (MutableState) this.contentF;
                    MutableState stateG = (MutableState) this.contentG;
                    MutableState stateH = (MutableState) this.contentH;
                    Composer composer2 = (Composer) obj;
                    int intValue2 = (Integer) obj2;
                    if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                        boolean changed = composer2.changedInstance(context) | composer2.changedInstance(scope) | composer2.changedInstance(registry);
                        MutableState mutableState = this.valueState;
                        // A change in any compared input replaces the remembered request with a
                        // new one built from the current values.
                        boolean changedAll = changed | composer2.changed(mutableState) | composer2.changed(invitation) | composer2.changedInstance(forwarder);
                        Object remembered = composer2.rememberedValue();
                        if (changedAll || remembered == empty) {
                            CameraPermissionRequest request = new CameraPermissionRequest(context, invitation, forwarder, scope, dialogState, registry, mutableState, stateG, stateH);
                            composer2.updateRememberedValue(request);
                            remembered = request;
                        }
                        ActivityTask activityTask = (ActivityTask) remembered;
                        // enabled picks a dialog over a panel. Both receive the negation of
                        // dialogState's value.
                        if (this.enabled) {
                            composer2.startReplaceGroup(-62345635);
                            HostScreenKt.hostDialog(true, activityTask, null, !(Boolean) dialogState.getValue(), false, false, true, false, ModifierFactory.enabledContent, composer2,
                                    806879238, 436);
                            composer2.endGroup(false);
                        } else {
                            composer2.startReplaceGroup(-1932596108);
                            MediaUtil.hostPanel(activityTask, null, !(Boolean) dialogState.getValue(), null, null, null, ModifierFactory.disabledContent, composer2, 805306368, 506);
                            composer2.endGroup(false);
                        }
                    } else {
                        composer2.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
