/*
 * Binder-facing callback interface that delivers a result as two strings.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback2 extends IInterface {
    void onResult(java.lang.String readBool, java.lang.String string);
}
