/*
 * Insets implementation backed by platform WindowInsets. Each query converts the compat type mask
 * with InsetsTypes.toPlatformType, asks the platform object, and wraps any insets it gets into an
 * InsetsRect. detachFromView does nothing in this class.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsImpl30 extends WindowInsetsImplBase {
    public static final WindowInsetsCompat CONSUMED = WindowInsetsCompat.toCompat(SecurityLogger.empty(), null);

    public WindowInsetsImpl30(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public InsetsRect getInsets(int i) {
        return InsetsRect.of(this.platformInsets.getInsets(InsetsTypes.toPlatformType(i)));
    }

    @Override
    public final void detachFromView(View view) {
    }

    @Override
    public boolean isVisible(int i) {
        return this.platformInsets.isVisible(InsetsTypes.toPlatformType(i));
    }

    @Override
    public InsetsRect getInsetsIgnoringVisibility(int i) {
        // Unlike getInsets, this returns the insets a type would have even while its bars are
        // hidden.
        return InsetsRect.of(this.platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatformType(i)));
    }
}
