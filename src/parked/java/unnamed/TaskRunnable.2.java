package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object context;
    public final Serializable payload;
    public final boolean successFlag;
    public final boolean biFlag;

    // Constructor for mode 1
    public TaskRunnable(RequestRunner runner, AtomicBoolean aBoolean, boolean successFlag, boolean biFlag) {
        this.mode = 1;
        this.context = runner;
        this.payload = aBoolean;
        this.successFlag = successFlag;
        this.biFlag = biFlag;
    }

    // Constructor for mode 0
    public TaskRunnable(DialogHolder dialogHolder, Context context, String message, boolean successFlag, boolean biFlag) {
        this.mode = 0;
        this.context = context;
        this.payload = message;
        this.successFlag = successFlag;
        this.biFlag = biFlag;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                // --- Mode 0: Show alert dialog ---
                Context ctx = (Context) this.context;
                DialogFactory factory = Components.INSTANCE.dialogFactory;
                AlertDialog.Builder builder = DialogFactory.createBuilder(ctx);

                builder.setMessage((String) this.payload);

                if (this.successFlag) {
                    builder.setTitle("Error");
                } else {
                    builder.setTitle("Info");
                }

                if (this.biFlag) {
                    builder.setNeutralButton("Dismiss", null);
                } else {
                    builder.setPositiveButton("Learn More", new DialogClickListener(this, ctx));
                    builder.setNegativeButton("Dismiss", null);
                }

                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
            default: {
                // --- Mode 1: Clear the flag and notify the callback ---
                RequestRunner runner = (RequestRunner) this.context;

                AtomicBoolean atomicFlag = (AtomicBoolean) this.payload;
                atomicFlag.set(false); // mark free

                TaskCallback callback = (TaskCallback) runner.callback;
                callback.onComplete(this.successFlag, this.biFlag);
                break;
            }
        }
    }
}
