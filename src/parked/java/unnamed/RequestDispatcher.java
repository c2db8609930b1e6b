/*
 * Answers fetch with an asynchronous pipeline. A callable over the store runs on the executor,
 * DispatchStep 1 and IndexedFunction(16) run inline, and DispatchStep 0 runs back on the executor.
 * Any DispatchException is replaced by StatusFallback's result, and the combined future is traced
 * under id 15202 before being returned.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class RequestDispatcher implements AsyncStatusSource {
    public final Context context;
    public final ExecutorService executor;
    public final RetryPolicy retryPolicy;
    public final RequestStore requestStore;
    public final RequestFactory requestFactory;
    public final Tracer responseHandler;
    public final ErrorReporter2 timeoutConfig;

    public RequestDispatcher(Context context, RequestStore requestStore, RequestFactory requestFactory, Tracer responseHandler, ExecutorService executor, RetryPolicy retryPolicy, ErrorReporter2 timeoutConfig) {
        this.context = context;
        this.requestStore = requestStore;
        this.requestFactory = requestFactory;
        this.responseHandler = responseHandler;
        this.executor = executor;
        this.retryPolicy = retryPolicy;
        this.timeoutConfig = timeoutConfig;
    }

    public static StatusMessage buildStatusRequest(int status) {
        ContextWrapperBase builder = StatusMessage.newBuilder();
        // copyOnWrite is called before the builder's instance is mutated with the status.
        builder.copyOnWrite();
        ((StatusMessage) builder.instance).setStatus(status);
        return (StatusMessage) builder.build();
    }

    @Override
    public final ChainedFuture fetch() {
        final RequestStore store = this.requestStore;
        // Fails fast with NullPointerException if the store is null, before any work is submitted.
        store.getClass();
        PendingFuture result = FutureTransforms.catching(FutureTransforms.transform(FutureTransforms.transformAsync(FutureTransforms.transform(ChainedFuture.from(FutureTransforms.submit(new IndexedCallable(8, store), this.executor)), new DispatchStep(this, 1), InlineExecutor.INSTANCE), new IndexedFunction(16, this), InlineExecutor.INSTANCE), new DispatchStep(this, 0), this.executor), DispatchException.class, StatusFallback.INSTANCE, InlineExecutor.INSTANCE);
        // Traces the whole pipeline's future, including the fallback, rather than any single
        // stage.
        this.responseHandler.trace(15202, result);
        return result;
    }
}
