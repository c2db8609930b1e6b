/*
 * Draws overscroll glows over a node's content. Each frame it passes the container size to the
 * overscroll state and draws the content. It then draws each present edge effect on the platform
 * canvas, rotated and shifted onto its edge, with padding from the insets. If any effect's draw
 * returns true, the state is invalidated so another frame follows.
 */
package unnamed;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

public final class OverscrollEffectNode extends DelegatingNode implements DrawModifier {
    public final EdgeEffects edgeEffects;
    public final EdgeInsets edgeInsets;
    public final OverscrollState overscrollState;

    public OverscrollEffectNode(ModifierTarget modifierTarget, OverscrollState overscrollState, EdgeEffects edgeEffects, EdgeInsets edgeInsets) {
        this.overscrollState = overscrollState;
        this.edgeEffects = edgeEffects;
        this.edgeInsets = edgeInsets;
        delegate(modifierTarget);
    }

    public static boolean drawEdge(float f, long j, EdgeEffect edgeEffect, Canvas canvas) {
        // save and restoreToCount bracket the rotate and translate, so no transform leaks into
        // later drawing.
        int save = canvas.save();
        canvas.rotate(f);
        // the offset is packed as two float bit patterns: x in the high word, y in the low word
        canvas.translate(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
        boolean drawn = edgeEffect.draw(canvas);
        canvas.restoreToCount(save);
        return drawn;
    }

    @Override // unnamed.DrawModifier
    public final void draw(ContentDrawScope contentDrawScope) {
        PaintTarget paintTarget = contentDrawScope.canvasScope;
        long size = paintTarget.getSize();
        OverscrollState overscrollState = this.overscrollState;
        // The size is passed on before the empty check, so the state also learns of a zero or
        // unspecified size.
        overscrollState.setContainerSize(size);
        if (PackedSize.isEmptyOrUnspecified(paintTarget.getSize())) {
            contentDrawScope.drawContent();
            return;
        }
        contentDrawScope.drawContent();
        overscrollState.redrawSignal.getValue();
        Canvas canvas = CanvasUtils.toCanvas(paintTarget.drawContext.getCanvas());
        EdgeEffects edgeEffects = this.edgeEffects;
        boolean drew;
        // Sizes pack width in the high 32 bits and height in the low 32 bits. The left glow is
        // rotated 270 degrees and shifted by minus the height, so an 800 px tall box gives x =
        // -800. Its y offset is the left padding for the current layout direction.
        if (EdgeEffects.isPresent(edgeEffects.left)) {
            EdgeEffect effect = edgeEffects.getLeftEffect();
            float x = -Float.intBitsToFloat((int) (paintTarget.getSize() & 4294967295L));
            float y = contentDrawScope.toPx(this.edgeInsets.leftPadding(contentDrawScope.getLayoutDirection()));
            drew = drawEdge(270.0f, (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 4294967295L, effect, canvas);
        } else {
            drew = false;
        }
        if (EdgeEffects.isPresent(edgeEffects.top)) {
            EdgeEffect effect = edgeEffects.getTopEffect();
            float y = contentDrawScope.toPx(this.edgeInsets.top);
            // The call comes before "|| drew", so each effect is still drawn after an earlier one
            // returned true.
            drew = drawEdge(0.0f, (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(y) & 4294967295L, effect, canvas) || drew;
        }
        if (EdgeEffects.isPresent(edgeEffects.right)) {
            EdgeEffect effect = edgeEffects.getRightEffect();
            // Width is rounded to a whole pixel before it is negated, so 400.6 px becomes an
            // offset of -401 plus the right padding.
            int width = ComposeUpdater.roundToInt(Float.intBitsToFloat((int) (paintTarget.getSize() >> 32)));
            float y = contentDrawScope.toPx(this.edgeInsets.rightPadding(contentDrawScope.getLayoutDirection())) + -(float) width;
            drew = drawEdge(90.0f, (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(y) & 4294967295L, effect, canvas) || drew;
        }
        if (EdgeEffects.isPresent(edgeEffects.bottom)) {
            EdgeEffect effect = edgeEffects.getBottomEffect();
            float padding = contentDrawScope.toPx(this.edgeInsets.bottom);
            // The bottom glow turns 180 degrees, so both offsets are negative sizes, with the
            // bottom padding added to the y offset.
            float x = -Float.intBitsToFloat((int) (paintTarget.getSize() >> 32));
            float y = -Float.intBitsToFloat((int) (paintTarget.getSize() & 4294967295L)) + padding;
            drew = drawEdge(180.0f, (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 4294967295L, effect, canvas) || drew;
        }
        if (drew) {
            overscrollState.invalidate();
        }
    }
}
