/*
 * Composable content of a BoxWithConstraints. It reads the available width, splits the frame-rate
 * list into rows of perRow chips, and emits each row as an inline Row layout node with one
 * weighted ToggleChip per rate. Each chip remembers a SettingsUpdateLambda that carries its
 * settings copy, so a click writes that copy into the shared state and the card recomposes.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;

import com.sun.stream.android.media.MediaPolicy;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import org.json.JSONObject;

/**
 * The resolution card's frame rate choices, as many to a row as fit at minChipWidth each (at
 * least one). A rate is offered when the edited settings with it can replace the current ones on
 * this device (its display's refresh rate, unless the frame rate is unlocked); choosing it makes
 * it the edited frame rate.
 */
public final class FrameRateContentLambda implements Function3 {
    public final float minChipWidth;
    public final MutableState state;
    public final JSONObject capabilities;

    public FrameRateContentLambda(float minChipWidth, MutableState state, JSONObject capabilities) {
        this.minChipWidth = minChipWidth;
        this.state = state;
        this.capabilities = capabilities;
    }

    @Override
    public final Object invoke(Object scopeObject, Object composerObject, Object flagsObject) {
        BoxWithConstraintsScope scope = (BoxWithConstraintsScope) scopeObject;
        Composer composer = (Composer) composerObject;
        int flags = (Integer) flagsObject;
        // When the caller passed no changed bits for the scope, the composer is asked, and the
        // flags get 4 (changed) or 2 (unchanged).
        if ((flags & 6) == 0) {
            flags |= composer.changed(scope) ? 4 : 2;
        }
        if ((flags & 0x13) != 18 || !composer.getSkipping()) {
            // Whole chips per row, never fewer than one: a width of 360 with minChipWidth 100
            // gives 3, while 80 gives 0, which is raised to 1.
            int perRow = Math.max(1, (int) (UiKit.maxWidth(scope) / this.minChipWidth));
            Modifier modifier = Modifier.Companion;
            Object empty = Composer.Companion.getEmpty();
            StreamingSettings settings = (StreamingSettings) this.state.getValue();
            composer.startReplaceGroup(-1221358205);
            // chunked leaves the remainder in the last row: five rates with perRow 3 give rows of
            // 3 and 2.
            for (Object row : CollectionsKt.chunked(MediaPolicy.frameRates(), perRow)) {
                MeasurePolicy policy = RowKt.rowMeasurePolicy(UiKit.spacedBy(8.0f), Alignment.Companion.getTop(), composer, 0);
                int hash = composer.getCompoundKeyHash();
                CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                // Inline Row: the node is created on first composition and reused afterwards. Its
                // measure policy (8 spacing, top alignment), composition locals, key hash and
                // modifier are then set.
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(ComposeUiNode.Companion.getConstructor());
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
                ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, hash);
                ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
                // Each row's chips get their own replace group, since the number of chips differs
                // from row to row.
                composer.startReplaceGroup(-1221351104);
                for (Object rate : (List) row) {
                    int fps = ((Number) rate).intValue();
                    // Mask bit 0x4 is fps: only the frame rate is replaced.
                    StreamingSettings copy = StreamingSettings.copy(settings, 0, 0, fps, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, ~0x4, 15);
                    // The copy is a new object on each composition, and changedInstance compares
                    // instances, so the click is rebuilt around the current copy. A click
                    // therefore never applies settings from an earlier composition.
                    boolean changed = composer.changedInstance(copy);
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == empty) {
                        onClick = new SettingsUpdateLambda(copy, this.state, 0);
                        composer.updateRememberedValue(onClick);
                    }
                    // Weight 1 with fill makes the chips of a row share its width equally, so a
                    // short last row has wider chips. The test tag reads like fps-60.
                    Modifier chip = TestTagKt.testTag(RowScopeInstance.INSTANCE.weight(modifier, 1.0f, true), "fps-" + fps);
                    // A chip is selected when its rate is the current one, and enabled only when
                    // canReuseFor accepts the copy against the current settings and capabilities.
                    ComposeSettingsItems.ToggleChip(fps + " FPS", settings.fps == fps, copy.canReuseFor(settings, this.capabilities), chip, false, (Function0) onClick, composer, 0, 16);
                }
                composer.endReplaceGroup();
                composer.endNode();
            }
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
