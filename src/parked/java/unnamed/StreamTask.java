/*
 * Runnable that hands a payload and delay to a StreamSink, with the constructor's argument order
 * choosing the behavior. Mode 0, built from (target, payload, delay), only calls handle. Mode 1,
 * built from (target, delay, payload), calls handle only when delay is positive and then calls
 * flush(0).
 */
package unnamed;

public final class StreamTask implements Runnable {
    public final StreamSink target;
    public final Payload payload;
    public final int delay;
    public final int mode;

    public StreamTask(StreamSink target, Payload payload, int delay) {
        this.mode = 0;

        this.target = target;
        this.payload = payload;
        this.delay = delay;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.target.handle(this.payload, this.delay);
                return;
            default:
                if (this.delay > 0) {
                    this.target.handle(this.payload, this.delay);
                }
                this.target.flush(0L);
                return;
        }
    }

    public StreamTask(StreamSink target, int delay, Payload payload) {
        this.mode = 1;
        this.target = target;
        this.delay = delay;
        this.payload = payload;
    }
}
