package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The help topic row's restart body (the default branch of the merged ComposeLambda, switchCase
 * 5); the other branches stay parked (src/parked/java/unnamed/ComposeLambda.java).
 */
public final class ComposeLambda implements Function2<Composer, Integer, Unit> {
    public final int switchCase;
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * switchCase is fixed at 5, which the switch handles in its default branch.
     */
    public ComposeLambda(final SourceList first, final boolean flag, final Modifier second, final Function0 third, final int changed) {
        this.switchCase = 5;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Unit invoke(final Composer o, final Integer o2) {
        final SourceList sources = (SourceList)this.first;
        final Modifier container = (Modifier)this.second;
        final Function0 onClick = (Function0)this.third;
        final Composer composer = o;
        // Every switchCase not listed above, including 5, renders a HelpTopicItem.
        final int n = RecomposeScopeImplKt.updateChangedFlags(1);
        HelpScreens.HelpTopicItem(sources, this.flag, container, onClick, composer, n);
        return Unit.INSTANCE;
    }
}
