/*
 * Composable body whose switchCase picks what to draw: case 3 lays out two content lambdas inside
 * the container modifier, while every other value renders a help topic item from a source list,
 * flag, modifier and click callback. The first constructor fixes the help-topic case; the second
 * takes any case with untyped slots, so callers must store the types that case casts first, second
 * and third to, or invoke fails with a ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The help topic row's restart body (the default branch of the merged ComposeLambda, switchCase
 * 5) and the settings dialog's footer row (switchCase 3); the other branches stay parked (src/parked/java/unnamed/ComposeLambda.java).
 */
public final class ComposeLambda implements Function2<Composer, Integer, Unit> {
    public final int switchCase;
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fills first, second and third in the order the help-topic path casts them back.
     */
    public ComposeLambda(final SourceList first, final boolean flag, final Modifier second, final Function0 third, final int changed) {
        this.switchCase = 5;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }

    public ComposeLambda(final int switchCase, final Object first, final Object second, final Object third, final boolean flag) {
        this.switchCase = switchCase;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    @Override
    public final Unit invoke(final Composer o, final Integer o2) {
        if (this.switchCase == 3) {
                final Modifier container = (Modifier)this.first;
                final Function2 content = (Function2)this.second;
                final Function2 content2 = (Function2)this.third;
                final Composer composer = o;
                final int changed = (Integer)o2;
                final Integer changedFlags = 6;
                final Unit unit = Unit.INSTANCE;
                // Compose skip check: the body runs unless the low two changed bits equal 2,
                // meaning the inputs are known unchanged, and the composer is also skipping; then
                // skipToGroupEnd keeps the previous output.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // flag picks a flow row with spacings 8 and 4; otherwise both contents
                    // sit in a row separated by a weighted spacer.
                    if (flag) {
                        // Each branch uses its own replace-group key, so toggling flag swaps the
                        // emitted subtree instead of matching slots across the two layouts.
                        composer.startReplaceGroup(542143982);
                        UiKit.flowRow(container, 8.0F, 4.0F, (Function3) ComposableLambdaKt.rememberComposableLambda(559452677, true, new ContentPairLambda(content, content2, 1), composer, 54), composer, 0);
                        composer.endReplaceGroup();
                    }
                    else {
                        composer.startReplaceGroup(542541774);
                        final MeasurePolicy row = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), composer, 48);
                        final int keyHash = composer.getCompoundKeyHash();
                        final CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        final Modifier materialized = ComposedModifierKt.materializeModifier(composer, container);
                        // Inline row node: a new layout node is created while inserting and the
                        // existing one reused otherwise, then measure policy, locals, key hash and
                        // modifier are set before the children run, and endNode must close it.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(ComposeUiNode.Companion.getConstructor());
                        }
                        else {
                            composer.useNode();
                        }
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, row);
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                        ComposeUpdater.setKeyHash(keyHash, composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer);
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
                        content.invoke(composer, changedFlags);
                        // The weight-1 filled spacer takes the leftover width, pushing content2 to
                        // the row's end edge.
                        SpacerKt.Spacer(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), composer, 0);
                        content2.invoke(composer, changedFlags);
                        composer.endNode();
                        composer.endReplaceGroup();
                    }
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
        }
        final SourceList sources = (SourceList)this.first;
        final Modifier container = (Modifier)this.second;
        final Function0 onClick = (Function0)this.third;
        final Composer composer = o;
        // Only the lowest changed bit goes through updateChangedFlags; the o2 flags received here
        // are not passed on.
        final int n = RecomposeScopeImplKt.updateChangedFlags(1);
        HelpScreens.HelpTopicItem(sources, this.flag, container, onClick, composer, n);
        return Unit.INSTANCE;
    }
}
