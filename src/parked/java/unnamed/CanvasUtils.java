package unnamed;

import android.graphics.Canvas;

public abstract class CanvasUtils {
   public static final Canvas emptyCanvas;

   /**
    * Null throws. Any DrawingCanvas other than a NativeCanvasWrapper fails the cast.
    */
   public static final Canvas toCanvas(DrawingCanvas drawingCanvas) {
      drawingCanvas.getClass();
      return ((NativeCanvasWrapper)drawingCanvas).canvas;
   }

   static {
      emptyCanvas = new Canvas();
   }
}
