package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class ToggleableContent implements lr0 {
    public final boolean expanded;
    public final boolean enabled;
    public final Condition onToggle;
    public final StreamSource streamSource;
    public final boolean active;
    public final Condition onPrimary;
    public final Condition onSecondary;

    public ToggleableContent(boolean z, boolean z2, Condition toggleCallback, Condition condition, boolean z3, Condition condition2, StreamSource streamSource) {
        this.expanded = z;
        this.enabled = z2;
        this.onToggle = toggleCallback;
        this.streamSource = streamSource;
        this.active = z3;
        this.onPrimary = condition;
        this.onSecondary = condition2;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        gt0 composer = (gt0) obj;
        int intValue = (Integer) obj2;
        boolean shouldCompose = composer.R(intValue & 1, (intValue & 3) != 2);
        kb3 unit = kb3.a;
        if (shouldCompose) {
            boolean expanded = this.expanded;
            boolean changed = composer.g(expanded);
            Object transitionState = composer.O();
            StreamSource streamSource = this.streamSource;
            Object empty = z00.a;
            if (changed || transitionState == empty) {
                transitionState = new ExpandEffect(expanded, streamSource, null);
                composer.k0(transitionState);
            }
            Effects.launch((lr0) transitionState, composer, unit);
            UiModifier modifier = LayoutUtils.fillWidth(Modifiers.BASE);
            boolean enabled = this.enabled;
            Boolean enabledKey = enabled;
            boolean enabledChanged = composer.g(enabled);
            Condition toggleCallbackState = this.onToggle;
            boolean changed2 = enabledChanged | composer.f(toggleCallbackState);
            Object gesture = composer.O();
            if (changed2 || gesture == empty) {
                gesture = new ToggleGesture(enabled, toggleCallbackState);
                composer.k0(gesture);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) gesture;
            Object emptyEvent = PointerDefaults.EMPTY_EVENT;
            l93.a(ModifierChain.combine(modifier.chain(new TogglePointerElement(enabledKey, toggleCallbackState, handler, 4)), ExpandModifiers.forState(expanded, composer, 0)), ComposableKeys.alignment,
                    ComposableLambdas.remember(-2031413149, new UnappliedContent(expanded, this.active, enabled, toggleCallbackState, this.onPrimary, this.onSecondary, streamSource), composer), composer, 3120, 4);
            return unit;
        }
        composer.U();
        return unit;
    }
}
