/*
 * Layout spec whose apply puts the depacketizer's values at positions 0 and 1 into the target as a
 * pair and ignores the other arguments.
 */
package unnamed;

public final class TwoPartSpec extends LayoutSpec {
    public static final TwoPartSpec DEFAULT = new TwoPartSpec(2, 0, 2);

    public TwoPartSpec(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override // unnamed.LayoutSpec
    public final void apply(Depacketizer depacketizer, Target target, Index index, Frame frame, Settings settings) {
        target.put(depacketizer.valueAt(0), depacketizer.valueAt(1));
    }
}
