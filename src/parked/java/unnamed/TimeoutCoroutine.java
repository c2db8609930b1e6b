/*
 * Holds a timeout in milliseconds that also appears in its name. When run, it calls
 * DelaySupport.delayOf on the continuation and then cancelCoroutine with a TimeoutFailure naming
 * that timeout.
 */
package unnamed;

public final class TimeoutCoroutine extends ScopedCoroutine implements Runnable {

    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, CoroutineContinuation continuation) {
        super(continuation, continuation.getContext());
        this.timeMillis = timeMillis;
    }

    @Override
    public final String nameString() {
        return super.nameString() + "(timeMillis=" + this.timeMillis + ")";
    }

    @Override
    public final void run() {
        DelaySupport.delayOf(continuation);
        // The number is appended with no unit.
        String message = "Timed out waiting for " + this.timeMillis + "";
        cancelCoroutine(new TimeoutFailure(message, this));
    }
}
