/*
 * Launches a LaunchTask only when a flag allows it. It runs the task either on TaskRunner4's
 * default executor or on a fixed-size ThreadPoolExecutor built anew on each call from flag values.
 * The flags are read from the shared FlagHolder store at call time, so changes take effect on the
 * next launch.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ConfiguredExecutorLauncher {
    public final LaunchSettings settings;
    public final TaskDispatcher dispatcher;

    public ConfiguredExecutorLauncher(LaunchSettings settings, TaskDispatcher dispatcher) {
        this.settings = settings;
        this.dispatcher = dispatcher;
    }

    public final void launch(Context context, LaunchParams params) {
        FlagKey enabledFlagKey = FlagKeys.launchEnabledKey;
        FlagHolder holder = FlagHolder.INSTANCE;
        FlagStore sunFlags = holder.store;
        FlagStore flagStore = holder.store;

        if (!(Boolean) sunFlags.get(enabledFlagKey)) return;


        Executor executor = TaskRunner4.defaultExecutor;

        if ((Boolean) flagStore.get(FlagKeys.poolEnabledKey)) {

            int poolSize = (Integer) flagStore.get(FlagKeys.maxQueueKey);

            RejectionPolicy policy = new RejectionPolicy(poolSize);
            int coreThreads = (Integer) flagStore.get(FlagKeys.poolSizeKey);
            // Created without a capacity, so it can hold up to Integer.MAX_VALUE tasks before the
            // rejection policy is consulted.
            LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
            TimeUnit timeUnit = TimeUnit.SECONDS;

            // Core and maximum sizes are equal, so the pool never grows past coreThreads. A value
            // of 0 or less makes the constructor throw IllegalArgumentException. Idle threads,
            // core ones included, stop after 10 seconds.
            executor = new ThreadPoolExecutor(
                    coreThreads,
                    coreThreads,
                    10L, timeUnit,
                    taskQueue,policy
            );
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        }

        executor.execute(
                new LaunchTask(
                        this,
                        context,
                        10,
                        params
                )
        );
    }
}
