package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The members of the merged ComposeUtils that the build calls: the stream settings sheet's
 * unapplied-changes dialog (keep, discard, apply) and its action buttons, and the labels of the
 * settings dialog's "Android DX" and camera entries. The rest of ComposeUtils
 * stays parked (src/parked/java/unnamed/ComposeUtils.java).
 */
public abstract class ComposeUtils {
    public static final ComposableLambda DEFAULT_LAMBDA_1 = ComposableLambdaKt.composableLambdaInstance(-1338678071, false, new ComposeActionLambda(9));
    public static final ComposableLambda DEFAULT_LAMBDA_2 = ComposableLambdaKt.composableLambdaInstance(317830130, false, new ComposeActionLambda(10));

    public static final void ComposeDialogContent(boolean z, boolean z2, Function0 condition, Function0 condition2, Function0 condition3, boolean z3, Composer composer, int i, int i2) {
        composer.startRestartGroup(-167987408);
        int dirty;
        if ((i & 6) == 0) {
            dirty = (composer.changed(z) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 48) == 0) {
            dirty |= composer.changed(z2) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= composer.changedInstance(condition) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            dirty |= composer.changedInstance(condition2) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            dirty |= composer.changedInstance(condition3) ? 16384 : 8192;
        }
        // Bit 32 of i2 means z3 was not passed. Its slot is then marked as fixed and the value
        // becomes false.
        int defaultMask = i2 & 32;
        if (defaultMask != 0) {
            dirty |= 196608;
        } else if ((196608 & i) == 0) {
            dirty |= composer.changed(z3) ? 131072 : 65536;
        }
        // 74898 is the pattern where all six parameters are unchanged and bit 0 is clear.
        if ((74899 & dirty) != 74898 || !composer.getSkipping()) {
            if (defaultMask != 0) {
                z3 = false;
            }
            Object objRememberedValue = composer.rememberedValue();
            Object obj = Composer.Companion.getEmpty();
            FocusRequester callbackHolder = (FocusRequester) (objRememberedValue == obj ? ComposeUpdater.remember(composer, new FocusRequester()) : objRememberedValue);
            // The binding is rebuilt when either z3 or condition is reported changed.
            boolean z4 = (458752 & dirty) == 131072;
            boolean z5 = (dirty & 896) == 256;
            Object objRememberedValue2 = composer.rememberedValue();
            if ((z4 | z5) || objRememberedValue2 == obj) {
                objRememberedValue2 = new ConditionBinding(z3, condition, 2);
                composer.updateRememberedValue(objRememberedValue2);
            }
            AndroidDialog_androidKt.Dialog((Function0) objRememberedValue2, new DialogProperties(true, true, false), (Function2) ComposableLambdaKt.rememberComposableLambda(245626105, true, new ToggleableContent(z, z3, condition, condition2, z2, condition3, callbackHolder), composer, 54), composer, 432, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            final boolean applying = z3;
            scopeUpdateEndRestartGroup.updateScope((restartComposer, ignored) -> {
                ComposeDialogContent(z, z2, condition, condition2, condition3, applying, restartComposer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
                return Unit.INSTANCE;
            });
        }
    }

    public static final void UnappliedBadge(boolean z, FocusRequester callbackHolder, Modifier modifier, String str, String str2, boolean z2, boolean z3, Function0 condition, Composer composer, int i) {
        Modifier minSized = UiKit.minHeightIn(modifier, 48.0f);
        // Only "keep" gets the extra modifier with callbackHolder. str must not be null.
        boolean keep = str.equals("keep");
        Modifier companion = Modifier.Companion;
        HostScreenKt.ShellButton(z, condition, TestTagKt.testTag(minSized.then(keep ? FocusRequesterModifierKt.focusRequester(companion, callbackHolder) : companion), "unapplied-".concat(str)), z2, false, z3, true, false, (Function2) ComposableLambdaKt.rememberComposableLambda(-1936699412, true, UnappliedParts.label(str2), composer, 54), composer, 807075840, 400);
    }

}
