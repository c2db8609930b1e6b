/*
 * Flow stage that wraps an upstream em0 and delivers it to a downstream fm0; subclasses supply
 * collectUpstream. When capacity n is -3, a merges the flow's context m with the collector's and
 * tries two shortcuts that avoid a channel. If the merged context is identical, it collects the
 * upstream in place; if only the interceptor matches, it calls g80.A with the new context. Every
 * other case goes through super.a, and c feeds the upstream into a producer scope wrapped as zh2.
 */
package unnamed;

public abstract class UpstreamChannelFlow extends mv {
    public final em0 upstream;

    public UpstreamChannelFlow(em0 upstream, p50 context, int capacity, zq onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.upstream = upstream;
    }

    @Override
    public final Object a(fm0 collector, p40 continuation) {
        // The shortcuts are tried only for capacity -3; any other value goes straight to super.a.
        int capacity = this.n;
        z50 suspended = z50.COROUTINE_SUSPENDED;
        if (capacity == -3) {
            p50 collectContext = continuation.getContext();
            Boolean initial = Boolean.FALSE;
            f00 folder = new f00(26);
            p50 ownContext = this.m;
            p50 newContext;
            // The fold result decides how m joins the collector's context: through J when the
            // result is false, and through bi5.l otherwise.
            if (!(Boolean) ownContext.t(folder, initial)) {
                newContext = collectContext.J(ownContext);
            } else {
                newContext = bi5.l(collectContext, ownContext, false);
            }
            // Same context: collect the upstream directly
            if (i61.m(newContext, collectContext)) {
                Object result = collectUpstream(collector, continuation);
                // The suspended marker is returned as is so the caller suspends; any other result
                // is replaced by kb3.a.
                if (result == suspended) {
                    return result;
                }
                return kb3.a;
            }
            r5 interceptorKey = r5.U;
            // Same interceptor: switch context without a channel
            if (i61.m(newContext.L(interceptorKey), collectContext.L(interceptorKey))) {
                p50 currentContext = continuation.getContext();
                // Collectors that are not already zh2 or zr1 are wrapped in sm0 with the current
                // context before the context switch.
                fm0 target = !(collector instanceof zh2) && !(collector instanceof zr1)
                        ? new sm0(collector, currentContext) : collector;
                y block = new y(this, null, 13);
                Object result = g80.A(newContext, target, v33.b(newContext), block, continuation);
                if (result == suspended) {
                    return result;
                }
                return kb3.a;
            }
        }
        Object result = super.a(collector, continuation);
        if (result == suspended) {
            return result;
        }
        return kb3.a;
    }

    @Override
    public final Object c(s42 producerScope, p40 continuation) {
        Object result = collectUpstream(new zh2(producerScope), continuation);
        if (result == z50.COROUTINE_SUSPENDED) {
            return result;
        }
        return kb3.a;
    }

    @Override
    public final String toString() {
        return this.upstream + " -> " + super.toString();
    }

    public abstract Object collectUpstream(fm0 collector, p40 continuation);
}
