/*
 * Wraps a Bounds and builds a path from it in the constructor unless m62.v(bounds) holds; in that
 * case path stays null. Equality and hash depend only on the bounds, and rect() copies its four
 * edges into a new Rect2.
 */
package unnamed;

public final class BoundsHolder extends ErrorUtils {
    public final Bounds bounds;
    public final ie path;

    public BoundsHolder(Bounds bounds) {
        this.bounds = bounds;
        ie path = null;
        if (!m62.v(bounds)) {
            path = PathFactory.create();
            ie.b(path, bounds);
        }
        this.path = path;
    }

    @Override
    public boolean equals(Object neo) {
        return this == neo || ((neo instanceof BoundsHolder) && this.bounds.equals(((BoundsHolder) neo).bounds));
    }

    @Override
    public int hashCode() {
        return this.bounds.hashCode();
    }

    @Override
    public Rect2 rect() {
        return new Rect2(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
    }
}
