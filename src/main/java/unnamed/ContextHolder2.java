/*
 * Shared holder whose single instance carries an application Context, null until assigned.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder2 {
    public static final ContextHolder2 INSTANCE = new ContextHolder2();
    public Context appContext = null;
}
