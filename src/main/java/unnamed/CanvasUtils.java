package unnamed;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;

import android.graphics.Canvas;

public abstract class CanvasUtils {
   public static final Canvas emptyCanvas;

   /**
    * Null throws. Any Compose canvas other than an AndroidCanvas fails the cast.
    */
   public static final Canvas toCanvas(androidx.compose.ui.graphics.Canvas drawingCanvas) {
      drawingCanvas.getClass();
      return AndroidCanvas_androidKt.getNativeCanvas(drawingCanvas);
   }

   static {
      emptyCanvas = new Canvas();
   }
}
