/*
 * Re-runs an icon render with arguments captured at construction when it is invoked with a
 * composer and a changed value. Kind 0 renders the image as a VectorImage and every other kind
 * renders it as a PainterImage, both with the captured description, modifier, color and default
 * flags. The second argument is only cast to Number; the flags actually passed are the captured
 * changedFlags with bit 0 set, run through LayoutUtils.adjustFlags.
 */
package unnamed;

public final class ComposeCallAdapter implements BiCallback {
    /**
     * Chooses the render path in invoke: 0 for vector images, any other value for painter images.
     */
    public final int kind;
    public final Object image;
    public final String description;
    public final LayoutNode3 modifier;
    public final int changedFlags;
    public final int defaultFlags;
    public final long color;

    public ComposeCallAdapter(Object image, String description, LayoutNode3 modifier, long color, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.image = image;
        this.description = description;
        this.modifier = modifier;
        this.color = color;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                ComposeContext composer = (ComposeContext) composerArg;
                ((Number) changedArg).intValue();
                int flags = LayoutUtils.adjustFlags(this.changedFlags | 1);
                IconContent.renderVector((VectorImage) this.image, this.description, this.modifier, this.color, composer, flags, this.defaultFlags);
                return UnitResult.INSTANCE;
            default:
                ComposeContext composer2 = (ComposeContext) composerArg;
                ((Number) changedArg).intValue();
                int flags2 = LayoutUtils.adjustFlags(this.changedFlags | 1);
                IconContent.renderPainter((PainterImage) this.image, this.description, this.modifier, this.color, composer2, flags2, this.defaultFlags);
                return UnitResult.INSTANCE;
        }
    }
}
