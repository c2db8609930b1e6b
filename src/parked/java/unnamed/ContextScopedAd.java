/*
 * A context-scoped base subclass that requires a non-null context, checked after the base
 * constructor has run.
 */
package unnamed;

import android.content.Context;

public final class ContextScopedAd extends ContextScopedBase {
    public ContextScopedAd(Context context) {
        super(context);
        CheckHelper.checkNotNull(context, "Context cannot be null");
    }
}
