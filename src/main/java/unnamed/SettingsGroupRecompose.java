/*
 * Captures all the arguments of one StreamSettingsKt.ExpandableSettingsGroup call, including its
 * content lambda, two focus requesters and the header slots. Compose can then replay that call
 * when the group's scope is invalidated. invoke forwards the arguments in their original order,
 * together with the composer that Compose provides. defaults is passed back unchanged, so
 * parameters that took default values keep taking them on every replay.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes an ExpandableSettingsGroup with the arguments of its last call. */
public final class SettingsGroupRecompose implements Function2<Composer, Integer, Unit> {
    public final String title;
    public final Function0 onBack;
    public final boolean isRoot;
    public final boolean tvMode;
    public final FocusRequester focusRequester;
    public final Function2 actions;
    public final FocusRequester contentFocusRequester;
    public final Modifier modifier;
    public final Function2 headerAction;
    public final ComposableLambda content;
    public final int changed;
    public final int defaults;

    public SettingsGroupRecompose(String title, Function0 onBack, boolean isRoot, boolean tvMode, FocusRequester focusRequester, Function2 actions, FocusRequester contentFocusRequester, Modifier modifier, Function2 headerAction, ComposableLambda content, int changed, int defaults) {
        this.title = title;
        this.onBack = onBack;
        this.isRoot = isRoot;
        this.tvMode = tvMode;
        this.focusRequester = focusRequester;
        this.actions = actions;
        this.contentFocusRequester = contentFocusRequester;
        this.modifier = modifier;
        this.headerAction = headerAction;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // OR-ing 1 into the stored change bits forces the replayed group to run rather than skip,
        // and the Integer passed to invoke is ignored.
        StreamSettingsKt.ExpandableSettingsGroup(title, onBack, isRoot, tvMode, focusRequester, actions, contentFocusRequester, modifier, headerAction, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
