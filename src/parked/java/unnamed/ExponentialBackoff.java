/*
 * Tracks retry delays that double from minBackoff up to maxBackoff, counts failed attempts, and
 * spreads each scheduled wait randomly by ±20%. scheduleRetry sets the next attempt time, then
 * grows the delay and the failure count. reset returns to the minimum delay, and isExhausted
 * checks the count against a limit held in the shared flags. All state changes happen under the
 * instance lock.
 */
package unnamed;

import java.util.Random;

public final class ExponentialBackoff {
    public final long minBackoff;
    public long currentBackoff;
    public long minAttemptsBeforeGiveUp = 5L;
    public final long maxBackoff;
    public final BackoffListener listener;
    public long failedAttempts;
    public long nextAttemptTime = 0;
    public final Clock clock;
    public final Random random = new Random();

    public ExponentialBackoff(long minBackoff, long maxBackoff, Clock clock, BackoffListener stateListener) {
        this.minBackoff = minBackoff;
        this.maxBackoff = maxBackoff;
        this.listener = stateListener;
        this.failedAttempts = 0;
        this.clock = clock;
        reset();
    }

    public final synchronized void reset() {
        this.currentBackoff = this.minBackoff;
        this.failedAttempts = 0;
        this.nextAttemptTime = 0;
    }

    // Current backoff with +/-20% jitter
    public final synchronized long nextBackoff() {
        double range = this.currentBackoff;
        double jitter = 0.2 * range;
        long min = (long) (range - jitter);
        // Example: a currentBackoff of 1000 gives a jitter of 200 and a minimum of 800. The result
        // is 800 plus the floor of a random double times 401, which is always between 800 and 1200
        // inclusive.
        return min + ((long) (this.random.nextDouble() * ((((long) (range + jitter)) - min) + 1L)));
    }

    public final synchronized void scheduleRetry() {
        long backoff = nextBackoff();
        // The wait is drawn from the delay before doubling, so the first retry uses roughly
        // minBackoff.
        this.nextAttemptTime = System.currentTimeMillis() + backoff;
        // Example: with a minimum of 1000 and a maximum of 5000, successive delays are 1000, 2000,
        // 4000, 5000 and then 5000.
        this.currentBackoff = Math.min((long) (((double) this.currentBackoff) * 2.0d), this.maxBackoff);
        this.failedAttempts += 1L;
        if (!((Boolean) FlagHolder.instance.store.get(FlagKeys.LOG_RETRIES)).booleanValue()) {
            return;
        }
        // The listener is called only when the LOG_RETRIES flag is true, and it receives the delay
        // already doubled for the next retry.
        this.listener.onRetryScheduled(System.currentTimeMillis(), this.failedAttempts, this.currentBackoff, this.minAttemptsBeforeGiveUp, this.maxBackoff);
    }

    public final boolean isExhausted() {
        synchronized (this) {
            FlagHolder flags = FlagHolder.instance;
            // A negative MAX_ATTEMPTS flag means the backoff never reports exhaustion. Otherwise
            // the failure count must exceed the larger of 5 and the flag, and the delay must have
            // reached the cap. For example, with the flag at 3, the sixth failure at the capped
            // delay returns true.
            if (((Integer) flags.store.get(FlagKeys.MAX_ATTEMPTS)).intValue() >= 0) {
                return this.failedAttempts > Math.max(this.minAttemptsBeforeGiveUp, (long) ((Integer) flags.store.get(FlagKeys.MAX_ATTEMPTS)).intValue()) && this.currentBackoff >= this.maxBackoff;
            }
        }
        return false;
    }


}
