/*
 * Performs one-time setup: init stores the callback, storage and context and reads the sample and
 * report delays from Settings flags; later calls do nothing.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Initializer {

    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final AtomicBoolean released = new AtomicBoolean(false);
    public Callback callback;
    public Storage storage;
    public Context context;
    /**
     * Both delays stay -1 until init has read them from the flags.
     */
    public long sampleDelayMs = -1L;
    public long reportDelayMs = -1L;


    public final void init(Callback controller, Storage makeStorage, Context context) {
        // getAndSet lets only the first caller through, even when calls run concurrently; later
        // calls keep the first caller's arguments and ignore their own.
        if (this.initialized.getAndSet(true)) {
            return;
        }

        this.callback = controller;
        this.storage = makeStorage;

        Settings settings = Settings.INSTANCE;
        this.sampleDelayMs = (Long) settings.reader.get(Flags.SAMPLE_DELAY_MS);
        this.reportDelayMs = (Long) settings.reader.get(Flags.REPORT_DELAY_MS);

        this.context = context;
    }

}
