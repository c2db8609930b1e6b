/*
 * Binder proxy whose getSessionInfo sends transaction code 20 with an obtained parcel and wraps
 * the reply through SizeUtil.wrap.
 */
package unnamed;

import android.os.IBinder;

public final class AudioEffectServiceProxy extends ProxyBase {
    public final ObjectWrapper getSessionInfo() {
        return SizeUtil.wrap(this.transact(this.obtainParcel(), 20));
    }

    public AudioEffectServiceProxy(final IBinder binder, final String s, final int n) {
        super(binder, s, n);
    }
}
