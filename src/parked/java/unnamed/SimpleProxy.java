package unnamed;

import android.os.IBinder;

/**
 * Adds nothing to tl3; binder, descriptor and id pass straight through.
 */
public final class SimpleProxy extends tl3 {
    public SimpleProxy(IBinder binder, String descriptor, int id) {
        super(binder, descriptor, id);
    }
}
