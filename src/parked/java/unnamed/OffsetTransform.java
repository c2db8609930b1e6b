/*
 * Moves a Layer's target by a fixed negative offset along one axis chosen by mode, then returns
 * Unit.
 */
package unnamed;

public final class OffsetTransform implements Dispatcher {
    public final int mode;
    public final Transform target;
    public final int offset;

    public OffsetTransform(int offset, int mode, Transform target) {
        this.mode = mode;
        this.target = target;
        this.offset = offset;
    }

    @Override
    public final Object apply(Object value) {
        int mode = this.mode;
        int offset = this.offset;
        Transform target = this.target;
        Layer layer = (Layer) value;
        // Mode 0 shifts only the second coordinate. Every other mode shifts the first, so offset 5
        // with mode 1 gives (-5, 0).
        switch (mode) {
            case 0:
                Layer.shift(layer, target, 0, -offset);
                break;
            default:
                Layer.shift(layer, target, -offset, 0);
                break;
        }

        return Unit.INSTANCE;
    }
}
