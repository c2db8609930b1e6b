package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerScaffoldLambda implements ComposableFunction {
    public final boolean checkedA;
    public final boolean checkedB;
    public final boolean compact;
    public final Condition pointerFilter;
    public final boolean expanded;
    public final CallbackHolder callbackA;
    public final CallbackHolder callbackB;
    public final boolean flagT;
    public final int bitrate;
    public final String label;
    public final boolean enabledFlag;
    public final ve2 scrollState;
    public final y50 scope;
    public final ComposableFunction trailing;
    public final ip1 state;
    public final String title;
    public final int size;
    public final ComposableFunction action;
    public final boolean selected;
    public final Condition condition;
    public final Condition condition2;
    public final boolean visible;
    public final String subtitle;
    public final String hint;

    public PointerScaffoldLambda(boolean z, boolean z2, boolean z3, Condition eventRegistry, boolean z4, CallbackHolder callbackHolder, CallbackHolder callbackHolder2, boolean z5, int i, String str, boolean z6, ve2 scrollState, y50 scope, ComposableFunction composableFunction, ip1 state, String str2, int i2, ComposableFunction action, boolean z7, Condition condition, Condition condition2, boolean z8, String str3, String str4) {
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
    public final Object invoke(Object obj, Object obj2) {
        gt0 composer = (gt0) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.R(intValue & 1, (intValue & 3) != 2)) {
            boolean z = this.checkedA;
            Boolean valueOf = Boolean.valueOf(z);
            boolean z2 = this.checkedB;
            Boolean valueOf2 = Boolean.valueOf(z2);
            boolean g = composer.g(z) | composer.g(z2);
            Object remembered = composer.O();
            CallbackHolder callbackHolder = this.callbackA;
            CallbackHolder callbackHolder2 = this.callbackB;
            EmptyValueToken emptyValueToken = ComposerSentinel.EMPTY;
            if (g || remembered == emptyValueToken) {
                ToggleSyncTask toggleSyncTask = new ToggleSyncTask(z, callbackHolder, z2, callbackHolder2, null);
                composer.k0(toggleSyncTask);
                remembered = toggleSyncTask;
            }
            Effects.launch(valueOf, valueOf2, (ComposableFunction) remembered, composer);
            vm1 base = CollectionUtils.expand(Modifiers.standard);
            boolean z3 = this.compact;
            vm1 layoutModifier = sm1.a;
            vm1 d = base.d(z3 ? CollectionUtils.shrink(layoutModifier) : layoutModifier);
            if (!z3) {
                composer.a0(2060274199);
                Condition eventRegistry = this.pointerFilter;
                boolean f = composer.f(eventRegistry);
                Object remembered2 = composer.O();
                if (f || remembered2 == emptyValueToken) {
                    remembered2 = new PointerHandlers(4, eventRegistry);
                    composer.k0(remembered2);
                }
                layoutModifier = PointerInputs.withHandler(layoutModifier, eventRegistry, (PointerInputEventHandler) remembered2);
            } else {
                composer.a0(2060276290);
            }
            composer.p(false);
            boolean z4 = this.expanded;
            ContainerLayout.render(ModifierFactory.combine(d.d(layoutModifier), ThemeValues.forState(z4, composer, 0)), Alignments.defaultValue, ComposableLambdas.rememberLambda(482774724, new ScaffoldContent(z4, this.flagT, this.bitrate, this.label, this.compact, this.enabledFlag, this.scrollState, this.scope, this.trailing, this.state, this.title, this.size, this.action, this.selected, this.condition, z, callbackHolder, this.condition2, z2, callbackHolder2, this.visible, this.subtitle, this.hint), composer), composer, 3120, 4);
        } else {
            composer.U();
        }
        return kb3.a;
    }
}
