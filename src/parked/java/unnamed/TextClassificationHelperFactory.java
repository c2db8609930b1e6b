/*
 * Adapts a four-argument factory interface into construction of a TextClassificationHelper.
 */
package unnamed;

import android.content.Context;

public final class TextClassificationHelperFactory implements QuadFunction {

    @Override
    public Object create(Object scope, Object context, Object configHolder, Object listenerHolder) {
        // Each argument is cast to its constructor type, so a wrong type fails here with
        // ClassCastException.
        return new TextClassificationHelper(
                (TaskScope) scope,
                (Context) context,
                (ConfigHolder) configHolder,
                (ListenerHolder) listenerHolder
        );
    }
}
