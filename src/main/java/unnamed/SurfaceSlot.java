package unnamed;

import android.view.Surface;

/** The surface the decoder renders onto while it exists; callers lock the slot to use it. */
public final class SurfaceSlot {
    public Surface current;
}
