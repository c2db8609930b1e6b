/*
 * Modifier element holding four padding values. create() builds an OffsetLayoutModifier with start
 * and top as offsets and end and bottom as extra size, and update() rewrites an existing node the
 * same way. Negative values are reported at construction, while NaN passes. equals compares the
 * four values with ef0.b, and hashCode folds them in order with a constant for the enabled flag.
 */
package unnamed;

final class PaddingElement extends ModifierNodeBase {
    public final float bottom;
    public final float end;
    public final float start;
    public final float top;

    public PaddingElement(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        // NaN values are let through as unspecified
        boolean valid = (start >= 0.0f || Float.isNaN(start)) && (top >= 0.0f || Float.isNaN(top)) && (end >= 0.0f || Float.isNaN(end)) && (bottom >= 0.0f || Float.isNaN(bottom));
        if (!valid) {
            c21.a("Padding must be non-negative");
        }
    }

    @Override
    public final ModifierNode create() {
        OffsetLayoutModifier node = new OffsetLayoutModifier();
        node.offsetX = this.start;
        node.offsetY = this.top;
        node.extraWidth = this.end;
        node.extraHeight = this.bottom;
        node.enabled = true;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        PaddingElement otherModifierElement = other instanceof PaddingElement ? (PaddingElement) other : null;
        return otherModifierElement != null && ef0.b(this.start, otherModifierElement.start) && ef0.b(this.top, otherModifierElement.top) && ef0.b(this.end, otherModifierElement.end) && ef0.b(this.bottom, otherModifierElement.bottom);
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(this.start);
        int hash = result * 31;
        // Each Strings.combine folds the next value into the running hash with multiplier 31. The
        // trailing Boolean.hashCode(true) matches the enabled flag that create() and update()
        // always set.
        int hash2 = Strings.combine(this.top, hash, 31);
        int hash3 = Strings.combine(this.end, hash2, 31);
        int hash4 = Strings.combine(this.bottom, hash3, 31) + Boolean.hashCode(true);
        return hash4;
    }

    @Override
    public final void update(ModifierNode node) {
        // The cast assumes the node came from create(). Fields are set exactly as in create(), so
        // an updated node matches a fresh one.
        OffsetLayoutModifier node2 = (OffsetLayoutModifier) node;
        node2.offsetX = this.start;
        node2.offsetY = this.top;
        node2.extraWidth = this.end;
        node2.extraHeight = this.bottom;
        node2.enabled = true;
    }
}
