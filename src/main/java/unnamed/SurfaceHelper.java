package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Surface;

/** Draws the probe's test frames into an encoder's input surface. */
public final class SurfaceHelper {
    private SurfaceHelper() {}

    /** Frame n is one flat grey, a different shade each frame, so the encoder sees change. */
    public static void drawFrame(Surface surface, int frame) {
        Canvas canvas = surface.lockCanvas(null);
        try {
            int shade = (frame * 40) & 0xff;
            canvas.drawColor(Color.rgb(shade, shade, shade));
        } finally {
            surface.unlockCanvasAndPost(canvas);
        }
    }
}
