/*
 * Composable lambda that holds fourteen captured values and, on each invoke, passes the first
 * twelve along with the composer and two normalized integers to ContentRenderer.render. The
 * changed argument is not read, and nothing is stored between calls.
 */
package unnamed;

public final class StatsUpdateAction implements ComposableFunction {
    public final ActivityTask context;
    public final Content session;
    public final vm1 listener;
    public final ComposableFunction source;
    public final ComposableFunction sink;
    public final ComposableFunction fallback;
    public final yi2 timer;
    public final long startTime;
    public final long endTime;
    public final long offset;
    public final long duration;
    public final RetryPolicy policy;
    public final int flags;
    public final int limit;

    public StatsUpdateAction(ActivityTask context, Content session, vm1 listener, ComposableFunction source, ComposableFunction sink, ComposableFunction fallback, yi2 timer, long startTime, long endTime, long offset, long duration, RetryPolicy policy, int flags, int limit) {
        this.context = context;
        this.session = session;
        this.listener = listener;
        this.source = source;
        this.sink = sink;
        this.fallback = fallback;
        this.timer = timer;
        this.startTime = startTime;
        this.endTime = endTime;
        this.offset = offset;
        this.duration = duration;
        this.policy = policy;
        this.flags = flags;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // composer must be a gt0; any other type fails with a ClassCastException before anything
        // is rendered.
        gt0 composerScope = (gt0) composer;

        // flags gets its lowest bit set before ModifierFactory.normalize, while limit is
        // normalized as it is; e.g. flags 6 becomes 7 first.
        int normalizedFlags = ModifierFactory.normalize(this.flags | 1);
        int normalizedLimit = ModifierFactory.normalize(this.limit);

        ContentRenderer.render(
                this.context,
                this.session,
                this.listener,
                this.source,
                this.sink,
                this.fallback,
                this.timer,
                this.startTime,
                this.endTime,
                this.offset,
                this.duration,
                this.policy,
                composerScope, normalizedFlags, normalizedLimit);

        // The result of render is discarded; kb3.a is returned on every call.
        return kb3.a;
    }
}
