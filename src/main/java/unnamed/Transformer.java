/*
 * Declares one operation that derives a value from a CompositionContext.
 */
package unnamed;

import androidx.compose.runtime.CompositionContext;

public interface Transformer {
    Object compute(CompositionContext context);
}
