/*
 * Chooses, once at class initialization, the DelayHandler published as MAIN, based on a system
 * property.
 */
package unnamed;

public abstract class MainDispatcher2 {
    public static final DelayHandler MAIN;

    static {
        int processors = CoroutineProps.AVAILABLE_PROCESSORS;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
            // property not readable; fall back to the default executor
        }
        DelayHandler delay;
        // FallbackExecutor is used when the property is missing, unreadable or not true. Only a
        // value that parseBoolean accepts, such as "true" or "TRUE", selects MainLoader's
        // dispatcher, and a null dispatcher also falls back.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            delay = FallbackExecutor.INSTANCE;
        } else {
            SchedulerDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
            MainDispatcher mainDispatcher = MainLoader.dispatcher;
            delay = mainDispatcher;
            MainDispatcher immediate = mainDispatcher != null ? mainDispatcher.immediate : null;
            if (delay == null) {
                delay = FallbackExecutor.INSTANCE;
            }
        }
        MAIN = delay;
    }
}
