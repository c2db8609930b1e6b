/*
 * Runnable that carries a request code, a result code and a Bundle. When run, it hands all three
 * to the callback currently stored on the owning CallbackBridge.
 */
package unnamed;

import android.os.Bundle;

public final class BundleDispatchTask implements Runnable {
    public final CallbackBridge owner;
    public final int requestCode;
    public final int resultCode;
    public final Bundle extras;

    public BundleDispatchTask(CallbackBridge owner, int requestCode, int resultCode, Bundle extras) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // The callback is read when the task runs, not when it is built. If the owner's callback
        // is replaced between posting and running, the new one receives the result.
        ResultCallbackTarget callback = this.owner.callback;
        int i2 = this.resultCode;
        Bundle bundle = this.extras;
        callback.deliver(this.requestCode, i2, bundle);
    }
}
