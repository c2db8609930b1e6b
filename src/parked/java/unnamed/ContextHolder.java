/*
 * Keeps an Android Context, plus a listener that stays null until assigned from outside.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
    public final Context context;
    public ServiceListener listener;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
