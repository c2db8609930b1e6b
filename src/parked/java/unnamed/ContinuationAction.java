/*
 * Callback that, when invoked with a Composer and an ignored integer, renders content for the
 * stored ActivityTask. A variant of 0 calls StreamUtilsKt.ActionContent, and any other value calls
 * ErrorUtils.ErrorContent. Both calls pass the stored changed flags with bit 0 set through gx5.N,
 * and the callback returns Unit.a.
 */
package unnamed;

public final class ContinuationAction implements lr0 {
    public final ActivityTask $action;
    public final int $$changed;
    public final int $$default;

    public ContinuationAction(ActivityTask action, int changed, int $$default) {
        this.$$default = $$default;
        this.$action = action;
        this.$$changed = changed;
    }

    @Override
    public final Object k(Object p0, Object p1) {
        int variant = this.$$default;
        Unit unit = Unit.a;
        int changed = this.$$changed;
        ActivityTask action = this.$action;
        Composer $composer = (Composer) p0;
        ((Integer) p1).intValue();
        switch (variant) {
            case 0:
                StreamUtilsKt.ActionContent(action, $composer, gx5.N(changed | 1));
                return unit;
            default:
                ErrorUtils.ErrorContent(action, $composer, gx5.N(changed | 1));
                return unit;
        }
    }
}
