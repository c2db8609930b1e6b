/*
 * Composable lambda that forwards a stored interaction source, indicator colours and enabled flag
 * to SectionRenderer.INSTANCE.draw. It does not read its scope or change arguments, fills the
 * remaining parameters with null and 0L, and returns Unit.
 */
package unnamed;

public final class SectionContent implements ComposeFunction {
   public final InteractionSource interactionSource;
   public final IndicatorColors colors;
   public final boolean enabled;

   public SectionContent(InteractionSource interactionSource, IndicatorColors colors, boolean enabled) {
      this.interactionSource = interactionSource;
      this.colors = colors;
      this.enabled = enabled;
   }

   @Override
   public final Object render(Object scope, Object composer, Object changed) {
      SectionRenderer.INSTANCE.draw(this.interactionSource, null, this.colors, this.enabled, 0L, (Composer)composer, 196608);
      return Unit.INSTANCE;
   }
}
