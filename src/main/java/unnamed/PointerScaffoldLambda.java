/*
 * Composable body that sets up focus syncing and pointer handling around a centered dialog frame.
 * On each pass that is not skipped, it keys a LaunchedEffect on the two checked flags and builds a
 * full-size modifier. It adds a pointer handler only when not compact, then hands the rest of the
 * fields to ScaffoldContent inside ShellScreensKt.DialogFrame. Most fields pass straight through.
 * Only checkedA, checkedB, both FocusRequesters, compact, pointerFilter and expanded are also read
 * here.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * The confirm dialog's body (HostScreenKt.ConfirmDialog): the focus effect, then the window-wide
 * box (a tap outside the card dismisses, unless edge to edge) around the card, ScaffoldContent.
 */
public final class PointerScaffoldLambda implements Function2<Composer, Integer, Unit> {
    /**
     * Together with checkedB, keys the LaunchedEffect. A change in either flag rebuilds and
     * relaunches the ToggleSyncTask, which receives both flags and both FocusRequesters.
     */
    public final boolean checkedA;
    public final boolean checkedB;
    /**
     * When true, edge-to-edge padding is applied and no pointer handler is installed.
     */
    public final boolean compact;
    /**
     * Serves both as the pointerInput key and as the payload of the remembered PointerHandlers. A
     * new instance therefore replaces the handler and restarts the gesture coroutine.
     */
    public final Function0 pointerFilter;
    /**
     * Chooses the dialog scrim and is also passed on to ScaffoldContent.
     */
    public final boolean expanded;
    public final FocusRequester callbackA;
    public final FocusRequester callbackB;
    public final boolean flagT;
    public final int bitrate;
    public final String label;
    public final boolean enabledFlag;
    public final ScrollState scrollState;
    public final CoroutineScope scope;
    public final Function2 trailing;
    public final MutableState state;
    public final String title;
    public final int size;
    public final Function2 action;
    public final boolean selected;
    public final Function0 condition;
    public final Function0 condition2;
    public final boolean visible;
    public final String subtitle;
    public final String hint;

    public PointerScaffoldLambda(boolean z, boolean z2, boolean z3, Function0 eventRegistry, boolean z4, FocusRequester callbackHolder, FocusRequester callbackHolder2, boolean z5, int i, String str, boolean z6, ScrollState scrollState, CoroutineScope scope, Function2 composableFunction, MutableState state, String str2, int i2, Function2 action, boolean z7, Function0 condition, Function0 condition2, boolean z8, String str3, String str4) {
        this.checkedA = z;
        this.checkedB = z2;
        this.compact = z3;
        this.pointerFilter = eventRegistry;
        this.expanded = z4;
        this.callbackA = callbackHolder;
        this.callbackB = callbackHolder2;
        this.flagT = z5;
        this.bitrate = i;
        this.label = str;
        this.enabledFlag = z6;
        this.scrollState = scrollState;
        this.scope = scope;
        this.trailing = composableFunction;
        this.state = state;
        this.title = str2;
        this.size = i2;
        this.action = action;
        this.selected = z7;
        this.condition = condition;
        this.condition2 = condition2;
        this.visible = z8;
        this.subtitle = str3;
        this.hint = str4;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        int intValue = changed.intValue();
        // Standard Compose skip test: the body is skipped only when the low two bits of changed
        // equal 2 and the composer allows skipping. For example, changed = 6 gives 6 & 3 = 2, so
        // the body may skip; changed = 1 gives 1, so it runs.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            boolean z = this.checkedA;
            Boolean valueOf = Boolean.valueOf(z);
            boolean z2 = this.checkedB;
            Boolean valueOf2 = Boolean.valueOf(z2);
            // Uses a non-short-circuit | so that both changed() calls always run and record their
            // values in the composer's slots. With ||, the second call could be skipped and the
            // slot table would fall out of step.
            boolean g = composer.changed(z) | composer.changed(z2);
            Object remembered = composer.rememberedValue();
            FocusRequester callbackHolder = this.callbackA;
            FocusRequester callbackHolder2 = this.callbackB;
            Object emptyValueToken = Composer.Companion.getEmpty();
            // The effect block is rebuilt only on the first composition or when a flag changed;
            // otherwise the stored block is reused.
            if (g || remembered == emptyValueToken) {
                ToggleSyncTask toggleSyncTask = new ToggleSyncTask(z, callbackHolder, z2, callbackHolder2, null);
                composer.updateRememberedValue(toggleSyncTask);
                remembered = toggleSyncTask;
            }
            // The boxed flags are the keys, so the running task is cancelled and relaunched
            // whenever either flag changes.
            EffectsKt.LaunchedEffect(valueOf, valueOf2, (Function2) remembered, composer, 0);
            Modifier base = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            boolean z3 = this.compact;
            Modifier layoutModifier = Modifier.Companion;
            // d always fills the screen, and in compact mode it also gets edge-to-edge padding.
            // layoutModifier itself stays plain here.
            Modifier d = base.then(z3 ? ShellScreensKt.edgeToEdgePadding(layoutModifier) : layoutModifier);
            // Each branch has its own group key, which keeps the slot table consistent when
            // compact flips between recompositions. Both branches close in the shared
            // endReplaceGroup below.
            if (!z3) {
                composer.startReplaceGroup(2060274199);
                Function0 eventRegistry = this.pointerFilter;
                boolean f = composer.changed(eventRegistry);
                Object remembered2 = composer.rememberedValue();
                if (f || remembered2 == emptyValueToken) {
                    remembered2 = new PointerHandlers(4, eventRegistry);
                    composer.updateRememberedValue(remembered2);
                }
                // In the compact branch layoutModifier stays Modifier.Companion, so chaining it
                // below adds nothing.
                layoutModifier = SuspendingPointerInputFilterKt.pointerInput(layoutModifier, eventRegistry, (Function2) remembered2);
            } else {
                composer.startReplaceGroup(2060276290);
            }
            composer.endReplaceGroup();
            boolean z4 = this.expanded;
            // Modifier order is fill and padding, then pointer input, then the scrim chosen by
            // expanded, with the content centered in the frame.
            ShellScreensKt.DialogFrame(d.then(layoutModifier).then(ShellScreensKt.dialogScrim(z4)), Alignment.Companion.getCenter(), (Function3) ComposableLambdaKt.rememberComposableLambda(482774724, true, new ScaffoldContent(z4, this.flagT, this.bitrate, this.label, this.compact, this.enabledFlag, this.scrollState, this.scope, this.trailing, this.state, this.title, this.size, this.action, this.selected, this.condition, z, callbackHolder, this.condition2, z2, callbackHolder2, this.visible, this.subtitle, this.hint), composer, 54), composer, 384);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
