/*
 * Composable content lambda for a full-size, centered box that reacts to taps and to an expand
 * flag. On each composition it remembers an ExpandEffect and a ToggleGesture, rebuilding each only
 * when its inputs change, launches the effect, installs the gesture as pointer input and hands the
 * flags and callbacks to UnappliedContent for the inner content.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ToggleableContent implements Function2 {
    /**
     * Feeds the expand effect, the surface modifier and the inner content.
     */
    public final boolean expanded;
    public final boolean enabled;
    public final Function0 onToggle;
    public final FocusRequester streamSource;
    public final boolean active;
    public final Function0 onPrimary;
    public final Function0 onSecondary;

    public ToggleableContent(boolean z, boolean z2, Function0 toggleCallback, Function0 condition, boolean z3, Function0 condition2, FocusRequester streamSource) {
        this.expanded = z;
        this.enabled = z2;
        this.onToggle = toggleCallback;
        this.streamSource = streamSource;
        this.active = z3;
        this.onPrimary = condition;
        this.onSecondary = condition2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // Composes unless the low two bits of the changed mask equal 2 while the composer is
        // skipping; then nothing changed and the group is skipped.
        boolean shouldCompose = (intValue & 3) != 2 || !composer.getSkipping();
        Unit unit = Unit.INSTANCE;
        if (shouldCompose) {
            boolean expanded = this.expanded;
            boolean changed = composer.changed(expanded);
            Object transitionState = composer.rememberedValue();
            FocusRequester streamSource = this.streamSource;
            Object empty = Composer.Companion.getEmpty();
            // Empty marks the first composition, before any slot value is stored; afterwards the
            // effect object is rebuilt only when expanded differs from the last composition.
            if (changed || transitionState == empty) {
                transitionState = new ExpandEffect(expanded, streamSource);
                composer.updateRememberedValue(transitionState);
            }
            // The key Unit never changes, so the effect starts when this content enters
            // composition and later recompositions do not restart it.
            EffectsKt.LaunchedEffect(unit, (Function2) transitionState, composer, 6);
            Modifier modifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            boolean enabled = this.enabled;
            Boolean enabledKey = enabled;
            boolean enabledChanged = composer.changed(enabled);
            Function0 toggleCallbackState = this.onToggle;
            boolean changed2 = enabledChanged | composer.changed(toggleCallbackState);
            Object gesture = composer.rememberedValue();
            // Rebuilt when enabled or the toggle callback changes, so the gesture holds the
            // current values.
            if (changed2 || gesture == empty) {
                gesture = new ToggleGesture(enabled, toggleCallbackState);
                composer.updateRememberedValue(gesture);
            }
            Function2 handler = (Function2) gesture;
            // pointerInput is keyed on enabled and the callback, so its handler restarts when
            // either changes; surfaceModifier is chained after it.
            BoxWithConstraintsKt.BoxWithConstraints(SuspendingPointerInputFilterKt.pointerInput(modifier, enabledKey, toggleCallbackState, handler).then(HelpLayout.surfaceModifier(expanded, composer, 0)), Alignment.Companion.getCenter(), false,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-2031413149, true, new UnappliedContent(expanded, this.active, enabled, toggleCallbackState, this.onPrimary, this.onSecondary, streamSource), composer, 54), composer, 3120, 4);
            return unit;
        }
        composer.skipToGroupEnd();
        return unit;
    }
}
