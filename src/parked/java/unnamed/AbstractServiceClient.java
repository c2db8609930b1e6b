/*
 * Builds a ServiceClient from a context, looper, integer and two listeners, supplying keys derived
 * from the context, default options and a null final argument.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public abstract class AbstractServiceClient extends ServiceClient {
    public AbstractServiceClient(Context context, Looper looper, int i, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, ClientKeys.forContext(context), ClientOptions.DEFAULT, i, connectionCallbacks, connectionFailedListener, null);
    }
}
