package unnamed;

import androidx.compose.ui.graphics.Color;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

public final class ProjectedRippleDrawable extends RippleDrawable {
    public boolean projected;
    public Color rippleShape;
    public final boolean bounded;

    public ProjectedRippleDrawable(boolean bounded) {
        // Black ripple color. The white mask exists only when bounded, so an unbounded ripple has
        // no mask.
        super(ColorStateList.valueOf(-16777216), null, bounded ? new ColorDrawable(-1) : null);
        this.bounded = bounded;
    }

    // An unbounded ripple reports itself as projected only while its dirty bounds are computed
    @Override
    public final Rect getDirtyBounds() {
        if (!this.bounded) {
            this.projected = true;
        }
        Rect localRect = super.getDirtyBounds();
        // Reset for both kinds, so isProjected() is false outside dirty-bounds computation.
        this.projected = false;
        return localRect;
    }

    @Override
    public final boolean isProjected() {
        return this.projected;
    }
}
