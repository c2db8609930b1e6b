package unnamed;

import android.graphics.Canvas;

/**
 * A Canvas subclass that always reports itself as hardware-accelerated.
 */
public final class AcceleratedCanvas extends Canvas {
    /**
     * Returns true whatever the backing bitmap is.
     */
    @Override
    public boolean isHardwareAccelerated() {
        return true;
    }
}
