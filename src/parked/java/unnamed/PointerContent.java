/*
 * Composable body that styles a modifier, adds semantics and a default pointer input handler,
 * emits one layout node and composes onClick inside it. Two remembered slots are filled on first
 * composition and reused afterwards, so the semantics block and handler keep their identity.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerContent implements ComposableFunction {
    public final LayoutModifier modifier;
    public final DpOffset pointerState;
    public final long packedSize;
    public final float strokeWidth;
    public final FloatLongState brush;
    public final float radius;
    public final Content onClick;

    public PointerContent(LayoutModifier modifier, DpOffset pointerState, long packedSize, float strokeWidth, FloatLongState brush, float radius, Content onClick) {
        this.modifier = modifier;
        this.pointerState = pointerState;
        this.packedSize = packedSize;
        this.strokeWidth = strokeWidth;
        this.brush = brush;
        this.radius = radius;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer c = (Composer) composer;
        int flagsInt = ((Number) flags).intValue();
        // Runs only when shouldExecute agrees, using flag bit 0 and whether the low two bits
        // differ from 2; otherwise the group is skipped.
        boolean execute = c.shouldExecute(flagsInt & 1, (flagsInt & 3) != 2);
        Unit unit = Unit.INSTANCE;
        if (!execute) {
            c.skipToGroupEnd();
            return unit;
        }
        long packedOffset = GraphicsUtils.resolveColor(this.packedSize, strokeWidth, c);
        Object density = c.consume(LocalDensity.densityLocal);
        // radius is converted with toPx of the density read from LocalDensity before it is passed
        // to applyStyle.
        float radius = ((Density) density).toPx(this.radius);
        LayoutModifier outer = GraphicsUtils.applyStyle(modifier, pointerState, packedOffset, brush, radius);

        // Created only when the slot is empty, so later recompositions reuse the same SnapshotLock
        // object for withSemantics.
        Object key = c.rememberedValue();
        EmptySentinel empty = ComposerSentinel.EMPTY;
        if (key == empty) {
            key = new SnapshotLock(13);
            c.updateRememberedValue(key);
        }
        LayoutModifier layoutModifier = PointerHelpers.withSemantics(outer, false, (ConfigBlock) key);

        Object key2 = c.rememberedValue();
        if (key2 == empty) {
            key2 = PointerHandlers.DEFAULT;
            c.updateRememberedValue(key2);
        }
        LayoutModifier layoutModifier2 = PointerHelpers2.pointerInput(layoutModifier, unit, (PointerInputEventHandler) key2);

        BiasAlignment alignment = Divider.measurePolicy(CompositionKeys.contentAlignment, true);
        int hashCode = TypefaceFactory.computeHash(c);
        CompositionContext parent = c.currentLocalMap();
        LayoutModifier materialized = JsonCanonicalizer.rememberWithKey(c, layoutModifier2);

        c.startReusableNode();
        if (c.inserting) {
            c.createNode(ComposerKeys.nodeConstructor);
        } else {
            c.useNode();
        }
        ComposeUpdater.update(CompositionKeys.setMeasurePolicy, c, alignment);
        ComposeUpdater.update(CompositionKeys.setLocalMap, c, parent);
        NodeUpdater key3 = CompositionKeys.setKeyHash;
        // The key hash is written only on insertion or when the remembered value differs from
        // hashCode, which avoids a redundant node update.
        if (c.inserting || !StreamUtilsKt.areEqual(c.rememberedValue(), hashCode)) {
            Strings.updateKeyHash(hashCode, c, hashCode, key3);
        }
        ComposeUpdater.update(CompositionKeys.setModifier, c, materialized);

        Integer zero = 0;
        // onClick is composed inside the node with changed flags 0, and endGroup(true) then closes
        // the node.
        this.onClick.invoke(c, zero);
        c.endGroup(true);
        return unit;
    }
}
