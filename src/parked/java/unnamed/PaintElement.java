/*
 * Holds shape, alpha and color as an immutable node element. create builds a PaintNode carrying
 * these values. update copies them onto an existing node, allocates its paint on the first update
 * and then refreshes the node. Equality compares the three values, with color compared through
 * ColorUtils.
 */
package unnamed;

import android.graphics.Paint;

final class PaintElement extends NodeElement {

    public final OutlineShape shape;
    public final float alpha;
    public final long color;

    public PaintElement(OutlineShape shape, float alpha, long color) {
        this.shape = shape;
        this.alpha = alpha;
        this.color = color;
    }

    @Override
    public final ElementNode create() {
        PaintNode node = new PaintNode();
        node.shape = this.shape;
        node.alpha = this.alpha;
        node.color = this.color;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        // Null and any object that is not a PaintElement give false.
        PaintElement paintElement = other instanceof PaintElement ? (PaintElement) other : null;
        if (paintElement == null) {
            return false;
        }
        return Objects2.areEqual(this.shape, paintElement.shape) && this.alpha == paintElement.alpha && ColorUtils.colorEquals(this.color, paintElement.color);
    }

    @Override
    public final void update(ElementNode elementNode) {
        PaintNode node = (PaintNode) elementNode;
        node.shape = this.shape;
        node.alpha = this.alpha;
        node.color = this.color;
        // The paint is created lazily on the first update.
        if (node.paintHolder == null) {
            node.paintHolder = SharedUtils.createPaint();
            node.paint = (Paint) node.paintHolder.platformPaint;
        }
        // refresh runs on every update, after the new values are in place.
        node.refresh();
    }

    @Override
    public final int hashCode() {
        // The shape hash is multiplied by 31, combined with alpha, and then the color hash is
        // added.
        int hash = this.shape.hashCode() * 31;
        int combined = StringBuilderUtil.hashFloat(this.alpha, hash, 31);
        int flags = ColorUtils.FLAGS;
        return Long.hashCode(this.color) + combined;
    }
}
