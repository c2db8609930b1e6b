/*
 * A two-argument composable callback that holds every argument of one renderAnimatedColors call
 * and replays it on the composer it is given. The changed argument passed in is ignored; the
 * stored flags and stateSize are used instead.
 */
package unnamed;

public final class ContentLambda3 implements Function2 {
   public final EqualityPolicy modifier;
   public final boolean enabled;
   public final boolean isError;
   public final InteractionState interactionSource;
   public final ModifierChain2 contentModifier;
   public final ShapeSpec shape;
   public final ColorSet colors;
   public final float elevation;
   public final float strokeWidth;
   public final int flags;
   public final int stateSize;

   public ContentLambda3(EqualityPolicy modifier, boolean enabled, boolean isError, InteractionState interactionSource, ModifierChain2 contentModifier, ShapeSpec shape, ColorSet colors, float elevation, float strokeWidth, int flags, int stateSize) {
      this.modifier = modifier;
      this.enabled = enabled;
      this.isError = isError;
      this.interactionSource = interactionSource;
      this.contentModifier = contentModifier;
      this.shape = shape;
      this.colors = colors;
      this.elevation = elevation;
      this.strokeWidth = strokeWidth;
      this.flags = flags;
      this.stateSize = stateSize;
   }

   @Override
   public final Object invoke(Object composerParam, Object changedParam) {
      Composer composer = (Composer)composerParam;
      // ORing 1 into the stored flags sets the lowest bit, which in Compose's changed encoding
      // forces the replayed call to recompose rather than skip.
      int $dirty = LayoutUtils.updateChangedFlags(this.flags | 1);
      // stateSize is passed unchanged as the trailing default-mask argument.
      this.modifier.renderAnimatedColors(this.enabled, this.isError, this.interactionSource, this.contentModifier, this.shape, this.colors, this.elevation, this.strokeWidth, composer, $dirty, this.stateSize);
      return Unit.INSTANCE;
   }
}
