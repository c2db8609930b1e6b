/*
 * Runnable that replays a two-boolean call on a stored receiver. Variant 0 casts the target to wu6
 * and calls d(first, second). Any other variant casts it to jw2 and calls k on its o field, cast
 * to y65. Both flags are fixed at construction.
 */
package unnamed;

public final class DeferredCall2 implements Runnable {
    public final int variant;
    public final Object target;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public DeferredCall2(Object target, boolean firstFlag, boolean secondFlag, int variant) {
        this.variant = variant;
        this.target = target;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        boolean second = this.secondFlag;
        boolean first = this.firstFlag;
        Object receiver = this.target;
        switch (variant) {
            case 0:
                ((wu6) receiver).d(first, second);
                break;
            default:
                ((y65) ((jw2) receiver).o).k(first, second);
                break;
        }
    }
}
