/*
 * When invoked, composes HelpTopicContent again with the topic, layout flag, two focus requesters
 * and modifier captured from its last call. This lets Compose restart just that article without
 * its caller.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes one help article with the arguments of its last call. */
public final class HelpTopicContentUpdate implements Function2<Composer, Integer, Unit> {
    public final SourceList topic;
    public final boolean largeLayout;
    public final FocusRequester articleRequester;
    public final FocusRequester backRequester;
    public final Modifier modifier;
    public final int changed;

    public HelpTopicContentUpdate(SourceList topic, boolean largeLayout, FocusRequester articleRequester, FocusRequester backRequester, Modifier modifier, int changed) {
        this.topic = topic;
        this.largeLayout = largeLayout;
        this.articleRequester = articleRequester;
        this.backRequester = backRequester;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // changed | 1 sets bit 0 so the restarted article is forced to recompose rather than
        // skipped. For example, stored flags 4 go out as 5 before updateChangedFlags.
        HelpScreens.HelpTopicContent(topic, largeLayout, articleRequester, backRequester, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
