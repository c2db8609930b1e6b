/*
 * Re-runs an icon composable with captured arguments when invoked with a composer and an Integer.
 * switchIndex 0 treats content as an ImagePainter for painterIcon; any other value treats it as an
 * ImageVector for vectorIcon.
 */
package unnamed;

public final class IconContentLambda implements Function2 {

    public final int switchIndex;

    public final Object content;

    public final LayoutNode3 modifier;

    public final long color;

    public final int changed;

    public IconContentLambda(Object content, LayoutNode3 modifier, long color, int changed, int switchIndex) {
        this.switchIndex = switchIndex;
        this.content = content;
        this.modifier = modifier;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int switchIndex = this.switchIndex;
        Unit unit = Unit.INSTANCE;
        int i = this.changed;
        Object content = this.content;
        switch (switchIndex) {
            case 0:
                ImagePainter painter = (ImagePainter) content;
                ((Integer) obj2).intValue();
                // The captured flags get bit 1 ORed in before updateChangedFlags adjusts them for
                // the call.
                int flags = LayoutUtils.updateChangedFlags(i | 1);
                IconViews.painterIcon(painter, this.modifier, this.color, (Composer) obj, flags);
                return unit;
            default:
                ImageVector imageVector = (ImageVector) content;
                ((Integer) obj2).intValue();
                int vectorFlags = LayoutUtils.updateChangedFlags(i | 1);
                IconViews.vectorIcon(imageVector, this.modifier, this.color, (Composer) obj, vectorFlags);
                return unit;
        }
    }
}
