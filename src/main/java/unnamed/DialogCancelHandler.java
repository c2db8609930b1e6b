/*
 * Links a dialog's cancel to a CountDownLatch: each cancel counts the latch down once, which lets
 * a thread blocked in await go on when the count reaches zero. result is kept as a field and is
 * not read here.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** A cancelled question leaves its answer as it is and releases whoever waits for it. */
public final class DialogCancelHandler implements DialogInterface.OnCancelListener {
    public final AtomicReference result;
    public final CountDownLatch latch;

    public DialogCancelHandler(AtomicReference result, CountDownLatch latch) {
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        latch.countDown();
    }
}
