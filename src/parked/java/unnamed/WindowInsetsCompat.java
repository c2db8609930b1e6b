package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/**
 * Wraps platform {@link WindowInsets} in an implementation chosen by the API level.
 */
public final class WindowInsetsCompat {
  public final InsetsImpl impl;

  /**
   * Shrinks each side of the insets by the given amount, never below zero. Returns the same
   * instance when the result equals the given insets.
   */
  public static Insets subtract(
      Insets insets, int left, int top, int right, int bottom) {
    // Each side is clamped at zero. For example, left 10 minus 4 gives 6, while 10 minus 15 gives
    // 0.
    int resultLeft = Math.max(0, insets.left - left);
    int resultTop = Math.max(0, insets.top - top);
    int resultRight = Math.max(0, insets.right - right);
    int resultBottom = Math.max(0, insets.bottom - bottom);
    return (insets.left == resultLeft
            && insets.top == resultTop
            && insets.right == resultRight
            && insets.bottom == resultBottom)
        ? insets
        : Insets.of(resultLeft, resultTop, resultRight, resultBottom);
  }

  /**
   * Wraps the given insets. When the view is attached to a window, the root insets, the root view
   * and the window's system UI visibility are passed on to the implementation.
   */
  public static WindowInsetsCompat toCompat(
      WindowInsets windowInsets, View view) {
    // A null windowInsets throws NullPointerException here.
    WindowInsetsCompat insets = new WindowInsetsCompat(Objects.requireNonNull(windowInsets));

    if (view != null && view.isAttachedToWindow()) {
      // The value is not used.
      int flags = ViewConstants.FLAGS;
      WindowInsetsCompat attachedInsets = ViewCompat.getRootWindowInsets(view);

      insets.impl.setRootWindowInsets(attachedInsets);
      View rootView = view.getRootView();
      insets.impl.setRootView(rootView);
      insets.impl.bindRoot(rootView);
      insets.impl.finalizeInsets();
      insets.impl.setSystemUiVisibility(view.getWindowSystemUiVisibility());
    }

    return insets;
  }

  /** The {@link WindowInsetsCompat} representing consumed insets. */
  public static WindowInsetsCompat CONSUMED;

  static {
    // This is chosen once at class load. Levels 30 to 33 share the 30 instance, and anything below
    // 30 uses the base instance.
    if (Build.VERSION.SDK_INT >= 34) {
      CONSUMED = InsetsImpl34.INSTANCE;
    } else if (Build.VERSION.SDK_INT >= 30) {
      CONSUMED = InsetsImpl30.INSTANCE;
    } else {
      CONSUMED = InsetsImpl.INSTANCE;
    }
  }

  public WindowInsetsCompat(WindowInsets insets) {
    // Thresholds are checked from newest down and the first match wins, so for example level 33
    // gets InsetsImpl31 and level 27 gets InsetsImplBase.
    if (Build.VERSION.SDK_INT >= 35) {
      impl = new InsetsImpl35(this, insets);
    } else if (Build.VERSION.SDK_INT >= 34) {
      impl = new InsetsImpl34(this, insets);
    } else if (Build.VERSION.SDK_INT >= 31) {
      impl = new InsetsImpl31(this, insets);
    } else if (Build.VERSION.SDK_INT >= 30) {
      impl = new InsetsImpl30(this, insets);
    } else if (Build.VERSION.SDK_INT >= 29) {
      impl = new InsetsImpl29(this, insets);
    } else if (Build.VERSION.SDK_INT >= 28) {
      impl = new InsetsImpl28(this, insets);
    } else {
      impl = new InsetsImplBase(this, insets);
    }
  }

  /** Constructor to create a new WindowInsetsCompat instance. */
  public WindowInsetsCompat() {
    impl = new InsetsImpl(this);
  }

  /** Returns the wrapped platform insets, or null if there are none. */
  public final WindowInsets toWindowInsets() {
    return impl instanceof ConsumedInsetsImpl ? ((ConsumedInsetsImpl) impl).insets : null;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof WindowInsetsCompat)) return false;
    WindowInsetsCompat that = (WindowInsetsCompat) o;
    // Equality and hashCode both rest only on impl, and a null impl hashes to 0.
    return Objects.equals(impl, that.impl);
  }

  @Override
  public final int hashCode() {
    return impl == null ? 0 : impl.hashCode();
  }
}
