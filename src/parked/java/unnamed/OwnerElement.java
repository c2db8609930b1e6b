/*
 * Modifier element that creates an OwnerNode from a scope provider, a direction callback and an
 * insets factory, and on update copies those three into an existing node. update saves the node's
 * previous insets, view and density before overwriting, rebuilds a node that already has a handle
 * when the new values differ from the saved ones, and refreshes the node every time.
 */
package unnamed;

import android.view.View;

public final class OwnerElement extends ModifierNodeBase {
    public final ScopeProvider ownerScope;
    public final DirectionCallback direction;
    public final InsetsFactory insets;

    public OwnerElement(final ScopeProvider ownerScope, final DirectionCallback direction, final InsetsFactory insets) {
        this.ownerScope = ownerScope;
        this.direction = direction;
        this.insets = insets;
    }

    @Override
    public final ModifierNode create() {
        return new OwnerNode(this.ownerScope, this.direction, this.insets);
    }

    /**
     * Equality is by identity only, so two elements with the same fields are never equal; hashCode
     * mixes in the fields, which stays consistent with that.
     */
    @Override
    public final boolean equals(final Object o) {
        return this == o;
    }

    @Override
    public final void update(final ModifierNode modifierNode) {
        final OwnerNode ownerNode = (OwnerNode) modifierNode;
        ownerNode.getClass();
        final InsetsFactory previousInsets = ownerNode.insets;
        final View previousView = ownerNode.view;
        final DensityInfo previousDensity = ownerNode.density;
        ownerNode.ownerScope = this.ownerScope;
        ownerNode.direction = this.direction;
        final InsetsFactory insets = this.insets;
        ownerNode.insets = insets;
        final View view = ComposeUpdater.getView(ownerNode);
        final DensityInfo density = StreamUtilsKt.limbBits(ownerNode).density;
        // Recreation is considered only for a node that already holds a handle; among the checks,
        // a change of insets, view or density from the saved values triggers it.
        if (ownerNode.handle != null) {
            final WeightKey key = OwnerSemantics.key;
            if ((!Float.isNaN(Float.NaN) || !Float.isNaN(Float.NaN)) && !insets.supportsUpdate()
                    || !Dp.isEqual(Float.NaN, Float.NaN) || !Dp.isEqual(Float.NaN, Float.NaN)
                    || !insets.equals(previousInsets) || !view.equals(previousView)
                    || !StreamUtilsKt.positiveInfinity1D(density, previousDensity)) {
                ownerNode.recreate();
            }
        }
        // Runs after every update, whether or not the node was recreated.
        ownerNode.refresh();
    }

    @Override
    public final int hashCode() {
        final int hash = Strings.hashBoolean(Strings.hashFloat(Float.NaN, Strings.hashFloat(Float.NaN, Strings.hashLong(Strings.hashBoolean(Strings.hashFloat(Float.NaN, this.ownerScope.hashCode() * 961, 31), 31, true), 31, 9205357640488583168L), 31), 31), 31, true);
        return this.insets.hashCode() + (this.direction.hashCode() + hash) * 31;
    }
}
