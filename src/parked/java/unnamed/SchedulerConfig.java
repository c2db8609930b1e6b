/*
 * Value object that pairs a clock with a per-key map of xl settings and computes retry delays from
 * them; equals, hashCode and toString cover both fields.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {
    public final ey2 clock;
    public final HashMap values;

    public SchedulerConfig(ey2 clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * Returns delta × 3^(attempt-1) × max(1, ln 10000 / ln(base × (attempt-1))), raised to at
     * least timestamp minus clock.m() and capped at config.b; base is config.a, or 2 when config.a
     * ≤ 1. At attempt 1, ln 0 = -∞, the ratio becomes -0.0 and the factor is 1, so the raw delay
     * equals delta.
     */
    public final long computeDelay(g42 cardPaymentMethod, long timestamp, int attempt) {
        long available = timestamp - this.clock.m();
        xl config = (xl) this.values.get(cardPaymentMethod);
        long delta = config.a;
        return Math.min(Math.max((long) (delta * Math.pow(3.0d, attempt - 1) * Math.max(1.0d,
                Math.log(10000.0d) / Math.log((config.a > 1 ? config.a : 2L) * (attempt - 1)))), available), config.b);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
            if (this.clock.equals(schedulerConfig.clock) && this.values.equals(schedulerConfig.values)) return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode() ^ ((this.clock.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
