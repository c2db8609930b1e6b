/*
 * Renders one of four small composable bodies, chosen by index, from a box scope, a content color,
 * the composer and a change-flags int. Each body first records whether color changed (and, for
 * index 2 and above, whether scope changed). It then either skips to the group end or emits its
 * UI. Indexes 0, 2 and above build a row layout node by hand: start a reusable node, create or
 * reuse it, set four properties, emit children, then end it. Index 1 emits a single text. Every
 * text, icon and image uses the passed color.
 */
package unnamed;

import com.sun.stream.R;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class SettingsContentLambda implements Function4<Object, Object, Object, Object, Object> {

    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own cases, and every other value uses
     * the default branch, which renders the same lock-and-title row as 2.
     */
    public final int index;

    /**
     * Shared instances, one per branch; they hold no state beyond index, so one instance can be
     * used at any number of call sites.
     */
    public static final SettingsContentLambda SettingsInfoContent = new SettingsContentLambda(0);

    public static final SettingsContentLambda PrivacyOptionsContent = new SettingsContentLambda(1);

    public static final SettingsContentLambda TrustedContent = new SettingsContentLambda(2);

    public static final SettingsContentLambda LockedTrustedContent = new SettingsContentLambda(3);

    public SettingsContentLambda(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = this.index;
        // Node factory handed to createNode when the composer is inserting; on recomposition
        // useNode reuses the existing node instead.
        Function0 applierFunction = ComposeUiNode.Companion.getConstructor();
        Unit unit = Unit.INSTANCE;
        // Used only as the empty modifier chain that icon and image sizes start from; it carries
        // no box-scope alignment.
        Modifier.Companion boxScope = Modifier.Companion;
        switch (i) {
            case 0: {
                BoxScope scope = (BoxScope) obj;
                long color = (Long) obj2;
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                // When the caller passed no change information for color (all bits under 48
                // clear), the composer is asked and the answer is recorded: 32 if color changed,
                // 16 if not.
                if ((changed & 48) == 0) {
                    changed |= composer.changed(color) ? 32 : 16;
                }
                // Example: with color unchanged, bit 16 is set, and the body is skipped only if
                // bit 128 is also set, bit 1 is clear and the composer reports it may skip. A
                // changed color sets 32 instead and leaves 16 clear, so the masked value differs
                // from 144 and the body runs.
                if ((changed & 145) != 144 || !composer.getSkipping()) {
                    // Full-width row padded 20 at the start, with children centred vertically and
                    // packed from the start edge.
                    Modifier rowModifier = TvKit.paddingStart(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 20.0f, 0.0f, 2);
                    Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                    MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
                    // Key hash, current locals and materialized modifier are gathered first and
                    // written into the node by the four ComposeUpdater.set calls once the node
                    // exists.
                    int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, rowModifier);
                    ComposeUiNode.Companion.getClass();
                    // startReusableNode and endNode bracket the row; the text and image emitted
                    // between them become its children, so they must stay inside this pair.
                    composer.startReusableNode();
                    // On first composition the node is created from the factory; on later passes
                    // the existing node is reused and only the updater calls refresh its
                    // properties.
                    if (composer.getInserting()) {
                        composer.createNode(applierFunction);
                    } else {
                        composer.useNode();
                    }
                    ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
                    ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                    ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(hashCode));
                    ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier);
                    // Weight 1 with fill gives the title all remaining width, which pushes the
                    // chevron to the far end. The shift and mask move color's change bits from 4–6
                    // up to 13–15, so BodyText learns whether its color argument changed.
                    TvPairingScreenKt.BodyText("Settings & Info", RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true), 32, null, color, 0, 0, composer, ((changed << 9) & 57344) | 390, 104);
                    // Chevron of size 55 with no content description, tinted with the same color
                    // as the title.
                    ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.tv_chevron, composer, 0), null, UiKit.size(boxScope, 55.0f), null, null, 0.0f, TvKit.tint(color), composer, 440, 56);
                    composer.endNode();
                } else {
                    // Nothing the body reads has changed, so the nodes emitted earlier are kept as
                    // they are.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                BoxScope scope = (BoxScope) obj;
                long color = (Long) obj2;
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                if ((changed & 48) == 0) {
                    changed |= composer.changed(color) ? 32 : 16;
                }
                if ((changed & 145) != 144 || !composer.getSkipping()) {
                    // Localized "privacy_options" text across the full width; no row node is
                    // built, so the text goes straight into the caller's box.
                    TvPairingScreenKt.BodyText(MediaUtils.getLocalizedString("privacy_options"), SizeKt.fillMaxWidth(boxScope, 1.0f), 16, null, color, 0, 3, composer, ((changed << 9) & 57344) | 432, 40);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                BoxScope scope = (BoxScope) obj;
                long color = (Long) obj2;
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                // This branch also reads scope (for align), so its change state is tracked under
                // mask 6: 4 if it changed, 2 if not. The skip mask therefore grows from 145 to
                // 147, and skipping additionally requires bit 2.
                if ((changed & 6) == 0) {
                    changed |= composer.changedInstance(scope) ? 4 : 2;
                }
                if ((changed & 48) == 0) {
                    changed |= composer.changed(color) ? 32 : 16;
                }
                if ((changed & 147) != 146 || !composer.getSkipping()) {
                    // Row placed at the start edge and vertical centre of the surrounding box,
                    // with 12 between icon and title.
                    Modifier rowModifier = scope.align(Modifier.Companion, Alignment.Companion.getCenterStart());
                    Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                    MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(12.0f), verticalAlignment, composer, 54);
                    int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, rowModifier);
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(applierFunction);
                    } else {
                        composer.useNode();
                    }
                    ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
                    ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                    ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(hashCode));
                    ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier);
                    // Lock icon of size 28, colored like the title.
                    UiKit.icon(PainterResources_androidKt.painterResource(R.drawable.lucide_lock, composer, 0), UiKit.size(boxScope, 28.0f), color, composer, 0);
                    // No modifier is passed, so the localized "android_trusted_title" text takes
                    // its natural width beside the icon.
                    TvPairingScreenKt.BodyText(MediaUtils.getLocalizedString("android_trusted_title"), null, 32, null, color, 0, 0, composer, ((changed << 9) & 57344) | 384, 106);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Same flag handling and content as case 2: the lock icon followed by the trusted
                // title.
                BoxScope scope = (BoxScope) obj;
                long color = (Long) obj2;
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                if ((changed & 6) == 0) {
                    changed |= composer.changedInstance(scope) ? 4 : 2;
                }
                if ((changed & 48) == 0) {
                    changed |= composer.changed(color) ? 32 : 16;
                }
                if ((changed & 147) != 146 || !composer.getSkipping()) {
                    Modifier rowModifier = scope.align(Modifier.Companion, Alignment.Companion.getCenterStart());
                    Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                    MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(12.0f), verticalAlignment, composer, 54);
                    int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, rowModifier);
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(applierFunction);
                    } else {
                        composer.useNode();
                    }
                    ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
                    ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                    ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(hashCode));
                    ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier);
                    UiKit.icon(PainterResources_androidKt.painterResource(R.drawable.lucide_lock, composer, 0), UiKit.size(boxScope, 28.0f), color, composer, 0);
                    TvPairingScreenKt.BodyText(MediaUtils.getLocalizedString("android_trusted_title"), null, 32, null, color, 0, 0, composer, ((changed << 9) & 57344) | 384, 106);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
