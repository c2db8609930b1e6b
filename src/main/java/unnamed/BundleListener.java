/*
 * Callbacks that receive a Bundle on create, save and restore.
 */
package unnamed;

import android.os.Bundle;

public interface BundleListener {
    void onCreate(Bundle bundle);
    void onSave(Bundle bundle);
    void onRestore(Bundle bundle);
}
