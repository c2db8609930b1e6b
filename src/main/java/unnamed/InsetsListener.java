/*
 * Callback that is given a view and its insets and returns the WindowInsetsCompat to apply.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;

public interface InsetsListener {
    WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets);
}
