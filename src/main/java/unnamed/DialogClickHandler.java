/*
 * Handles a dialog click in one of three ways chosen by kind, and the types of target and payload
 * depend on that kind. Kinds 0 and 1 store false or true into an AtomicReference target and count
 * down a CountDownLatch payload, which releases any thread waiting for the answer. Any other kind
 * writes text built from the int[] payload entry at the clicked index into an EditText target,
 * then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class DialogClickHandler implements DialogInterface.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Object payload;

    public DialogClickHandler(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.kind) {
            default: {
                // reading the shared table initializes SunNativeStreamActivity
                final byte[] byteTable = SunNativeStreamActivity.sharedBytes;
                ((EditText)this.target).setText((CharSequence)String.format("", Arrays.copyOf(new Object[] { ((int[])this.payload)[which] & 0xFFFFFF }, 1)));
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                final byte[] byteTable = SunNativeStreamActivity.sharedBytes;
                ((AtomicReference)this.target).set(true);
                ((CountDownLatch)this.payload).countDown();
                return;
            }
            case 0: {
                final byte[] byteTable = SunNativeStreamActivity.sharedBytes;
                ((AtomicReference)this.target).set(false);
                ((CountDownLatch)this.payload).countDown();
                return;
            }
        }
    }
}
