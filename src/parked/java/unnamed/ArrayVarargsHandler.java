/*
 * Spreads the Object array returned by depacketizer.f(0) into target.d, one element at a time, in
 * array order.
 */
package unnamed;

public final class ArrayVarargsHandler extends LayoutSpec {
    /**
     * Shared instance whose three values go unchanged to LayoutSpec.
     */
    public static final ArrayVarargsHandler ARRAY_SCHEMA = new ArrayVarargsHandler(0, 1, 1);

    public ArrayVarargsHandler(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override // unnamed.LayoutSpec
    public final void appendElements(Depacketizer depacketizer, ui target, ul2 writer, j82 manager, sv1 state) {
        Object[] objArr = (Object[]) depacketizer.f(0);
        int length = objArr.length;
        int i = 0;
        // An empty array makes no calls on the target.
        while (i < length) {
            Object obj = objArr[i];
            i++;
            target.d(obj);
        }
    }
}
