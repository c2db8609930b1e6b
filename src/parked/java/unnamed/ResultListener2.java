/*
 * Binder-style callback interface with a single method that receives a ka5 result.
 */
package unnamed;

import android.os.IInterface;

public interface ResultListener2 extends IInterface {
    void onResult(ka5 result);
}
