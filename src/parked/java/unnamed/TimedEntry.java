/*
 * Entry holding a target, a ratio and a priority. Its lifetime is read from a configured flag
 * once, at construction, and counted from the creation time.
 */
package unnamed;

public final class TimedEntry {
    public final Object target;
    public final Clock clock;
    public final long durationMs;
    public final long startTimeMs;
    public final double ratio;
    public final int priority;

    public TimedEntry(Object target, Clock clock, double ratio, int priority) {
        if (clock == null) {
            // A null clock is logged and then rejected with NullPointerException via throw null.
            Logger2.error("Clock cannot be null.");
            throw null;
        }
        this.target = target;
        this.clock = clock;
        this.startTimeMs = System.currentTimeMillis();
        FlagKey flagKey = FlagKeys.ENTRY_TTL_SECONDS;
        FlagHolder flagHolder = FlagHolder.INSTANCE;
        // Configured lifetime in seconds, clamped to between 10 seconds and 6 hours
        long ttlMs = ((Long) flagHolder.flags.get(flagKey)).longValue() * 1000;
        // Example: a flag of 5 gives 5000 ms, raised to 10000; a flag of 30000 gives 30000000 ms,
        // cut to 21600000.
        if (ttlMs < 10000) {
            ttlMs = 10000;
        }
        long maxMs = 6 * 3600000;
        if (ttlMs > maxMs) {
            ttlMs = maxMs;
        }
        this.durationMs = ttlMs;
        this.ratio = ratio;
        this.priority = priority;
    }

    public final long remainingMillis() {
        this.clock.getClass();
        return this.durationMs - (System.currentTimeMillis() - this.startTimeMs);
    }
}
