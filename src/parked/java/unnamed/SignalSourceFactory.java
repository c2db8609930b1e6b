/*
 * Maps a kind number to a source id and to the task submitted to the TaskExecutor when a future is
 * requested. Kinds 0 and 4 submit a new SignalSource on each call. Kinds 1, 2 and any unlisted
 * kind submit shared instances, and kind 3 submits a SignalSource built from this factory.
 */
package unnamed;

import android.content.Context;

public final class SignalSourceFactory implements FutureSupplier {
    public static String label;
    public final int kind;
    public final TaskExecutor source;

    public SignalSourceFactory(TaskExecutor source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final int getSourceId() {
        // Kinds above 4 or below 0 get id 51, matching the default task below.
        switch (this.kind) {
            case 0:
                return 55;
            case 1:
                return 20;
            case 2:
                return 24;
            case 3:
                return 27;
            case 4:
                return 45;
            default:
                return 51;
        }
    }

    public SignalSourceFactory(Context context, TaskExecutor source) {
        // This form always yields kind 3, source id 27.
        this.kind = 3;
        this.source = source;
    }

    @Override
    public final he1 getFuture() {
        int i = this.kind;
        TaskExecutor source = this.source;
        switch (i) {
            case 0:
                return source.submit(new SignalSource(1));
            case 1:
                return source.submit(SignalSource.sharedFirst);
            case 2:
                return source.submit(SignalSourceTags.instance);
            case 3:
                return source.submit(new SignalSource(this));
            case 4:
                return source.submit(new SignalSource(4));
            default:
                return source.submit(SignalSource.sharedSecond);
        }
    }
}
