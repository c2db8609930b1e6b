/*
 * Paints a fill color and an optional brush with alpha onto a draw scope, then calls scope.b. When
 * the shape is m62.g, both are drawn without an outline. For any other shape they fill an outline,
 * which is reused while draw size, layout direction and shape match the last draw. Otherwise the
 * outline is recomputed through a ResultTask that leaves it in pendingOutline.
 */
package unnamed;

public final class PainterModifier extends um1 implements ah0, xs1, fh2 {
   public PaintBrush brush;
   public yi2 shape;
   public long color;
   public float alpha;
   public ErrorUtils cachedOutline;
   public ErrorUtils pendingOutline;
   public b91 lastDirection;
   public yi2 lastShape;
   public long lastSize;

   @Override
   public final boolean i() {
      return false;
   }

   @Override
   public final void h0() {
      // Drop the cached outline so the next draw rebuilds it.
      this.lastSize = 9205357640488583168L;
      this.lastDirection = null;
      this.cachedOutline = null;
      this.lastShape = null;
      MediaUtils.s(this);
   }

   @Override
   public final void B0(ph2 receiver) {
      nh2.j(receiver, this.shape);
   }

   @Override
   public final void l0(t91 scope) {
      bh0 drawScope = scope.m;
      ErrorUtils outline;
      if (this.shape == m62.g) {
         if (!xx.d(this.color, xx.i)) {
            bh0.D(scope, this.color, 0L, 0L, 126);
         }

         PaintBrush currentBrush = this.brush;
         if (currentBrush != null) {
            bh0.z(scope, currentBrush, 0L, 0L, this.alpha, null, 118);
         }
      } else {
         if (rk2.a(drawScope.e(), this.lastSize) && scope.getLayoutDirection() == this.lastDirection && i61.m(this.lastShape, this.shape)) {
            outline = this.cachedOutline;
            outline.getClass();
         } else {
            // Takes the outline the task left in pendingOutline and clears the field, so a later
            // rebuild cannot pick up this result.
            v44.O(this, new ResultTask(7, this, scope));
            outline = this.pendingOutline;
            this.pendingOutline = null;
         }

         // Records the keys of this outline, so the next draw can reuse it through the branch
         // above.
         this.cachedOutline = outline;
         this.lastSize = drawScope.e();
         this.lastDirection = scope.getLayoutDirection();
         this.lastShape = this.shape;
         outline.getClass();
         if (!xx.d(this.color, xx.i)) {
            CanvasDrawer.m(scope, outline, this.color);
         }

         PaintBrush currentBrush = this.brush;
         if (currentBrush != null) {
            CanvasDrawer.l(scope, outline, currentBrush, this.alpha, null, 56);
         }
      }

      scope.b();
   }
}
