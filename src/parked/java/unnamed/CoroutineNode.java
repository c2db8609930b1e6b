/*
 * A channel-flow operator that adds no transformation: collecting it collects its upstream
 * straight into the given collector. create builds a copy with a new context, capacity or overflow
 * policy that shares the same upstream.
 */
package unnamed;

public final class CoroutineNode extends ChannelFlowOperator {
    public CoroutineNode(FlowCollector topCollector, CoroutineContext context,
                         int capacity, BufferOverflow onBufferOverflow) {
        super(topCollector, context, capacity, onBufferOverflow);
    }

    @Override // unnamed.ChannelFlowOperator
    public final ChannelFlow create(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        return new CoroutineNode(this.upstream, coroutineContext, i, bufferOverflow);
    }

    @Override // unnamed.ChannelFlowOperator
    public final FlowCollector getUpstream() {
        return this.upstream;
    }

    @Override // unnamed.ChannelFlowOperator
    public final Object flowCollect(FlowCollector2 flowCollector,
                                   Continuation continuation) {
        Object result = this.upstream.collect(flowCollector, continuation);
        // The suspension marker is passed through so the caller suspends as well; any other
        // completed result is reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
