/*
 * Adapts a plain Executor into a coroutine dispatcher that also handles delayed work. Immediate
 * work goes from V to executor.execute. Timed work in G and H is scheduled on the executor only
 * when it is a ScheduledExecutorService; otherwise, or when scheduling is rejected, it is handed
 * to t80.v. Each rejection is wrapped in a CancellationException and passed to g on the element
 * that r5.p0 looks up in the coroutine context, if one is present, before the fallback runs.
 * Equality and hashing follow the identity of the wrapped executor.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher extends vk0 implements ba0 {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        // Only for a ScheduledThreadPoolExecutor is the reflective Method s10.a invoked on it with
        // TRUE, and only if that Method is non-null; other executors are left as they are.
        Method method = s10.a;
        try {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor =
                    executor instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor) executor : null;
            if (scheduledThreadPoolExecutor != null) {
                Method removeOnCancelPolicyMethod = s10.a;
                if (removeOnCancelPolicyMethod != null) {
                    removeOnCancelPolicyMethod.invoke(scheduledThreadPoolExecutor, Boolean.TRUE);
                }
            }
        } catch (Throwable th) {
            // the policy is optional; failures to set it are ignored
        }
    }

    /**
     * Schedules timeoutCoroutine after timeMillis ms and wraps the ScheduledFuture in le0. With no
     * scheduler, or when scheduling is rejected, future stays null and the same arguments go to
     * t80.v.G.
     */
    @Override
    public final me0 G(long timeMillis, TimeoutCoroutine timeoutCoroutine, CoroutineContext coroutineContext) {
        ScheduledFuture future = null;
        Executor executor = this.executor;
        ScheduledExecutorService service = executor instanceof ScheduledExecutorService
                ? (ScheduledExecutorService) executor : null;
        if (service != null) {
            try {
                future = service.schedule(timeoutCoroutine, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException rejectedException) {
                CancellationException rejection =
                        new CancellationException("The task was rejected");
                rejection.initCause(rejectedException);
                d71 job = (d71) coroutineContext.L(r5.p0);
                if (job != null) job.g(rejection);
            }
        }
        return future != null ? new le0(future)
                : t80.v.G(timeMillis, timeoutCoroutine, coroutineContext);
    }

    /**
     * Works like G, but for a continuation. The x15 task is scheduled, and on success the future
     * is handed to the continuation through w, wrapped as ou(0, future). The context is read from
     * cancellableContinuation.q before scheduling so the rejection path can use it.
     */
    @Override
    public final void H(long timeMillis, uu cancellableContinuation) {
        ScheduledFuture future = null;
        Executor executor = this.executor;
        ScheduledExecutorService service = executor instanceof ScheduledExecutorService
                ? (ScheduledExecutorService) executor : null;
        if (service != null) {
            x15 task = new x15(4, this, cancellableContinuation);
            CoroutineContext coroutineContext = cancellableContinuation.q;
            try {
                future = service.schedule(task, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException rejectedException) {
                CancellationException rejection =
                        new CancellationException("The task was rejected");
                rejection.initCause(rejectedException);
                d71 job = (d71) coroutineContext.L(r5.p0);
                if (job != null) job.g(rejection);
            }
        }
        if (future != null) {
            cancellableContinuation.w(new ou(0, future));
        } else {
            t80.v.H(timeMillis, cancellableContinuation);
        }
    }

    @Override
    public final void V(CoroutineContext coroutineContext, Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (RejectedExecutionException rejectedException) {
            // The rejection is reported to the context before the runnable is resubmitted, so the
            // submitted work still runs.
            CancellationException rejection =
                    new CancellationException("The task was rejected");
            rejection.initCause(rejectedException);
            d71 job = (d71) coroutineContext.L(r5.p0);
            if (job != null) job.g(rejection);
            // the rejected task runs on the shared fallback dispatcher instead
            j90 dispatcher = ce0.a;
            b90.o.V(coroutineContext, runnable);
        }
    }

    /**
     * Only an ExecutorService is shut down; shutdown lets queued tasks finish without waiting for
     * them, and other executors are left running.
     */
    @Override
    public final void close() {
        Executor executor = this.executor;
        ExecutorService service = executor instanceof ExecutorService
                ? (ExecutorService) executor : null;
        if (service != null) {
            service.shutdown();
        }
    }

    /**
     * Equal only when both wrap the very same executor instance; this matches identityHashCode in
     * hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ExecutorDispatcher && ((ExecutorDispatcher) obj).executor == executor;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(executor);
    }

    @Override
    public final String toString() {
        return executor.toString();
    }
}
