/*
 * Android binder interface whose only method is the no-argument, no-result notification onNotify.
 */
package unnamed;

import android.os.IInterface;

public interface EventCallback extends IInterface {
    void onNotify();
}
