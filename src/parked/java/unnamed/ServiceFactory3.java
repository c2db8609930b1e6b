/*
 * Builds one of three services, chosen by kind, which is fixed at construction. Each get call
 * reads a fresh Context and ServiceConfig from its two sources and returns a newly built instance,
 * so calls never share a result.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ServiceFactory3
implements FactoryProvider {
    public final ScopeSource contextSource;
    public final ServiceConfigSource configSource;
    public final int kind;

    public ServiceFactory3(ScopeSource contextSource, ServiceConfigSource configSource, int kind) {
        this.kind = kind;
        this.contextSource = contextSource;
        this.configSource = configSource;
    }

    @Override
    public final Object get() {
        Object object;
        // kind selects which service this factory builds
        switch (this.kind) {
            case 0: {
                Context context = this.contextSource.getContext();
                FlagKey flagKey = FlagKeys.KEY;
                ArrayList list = FlagHolder.INSTANCE.registry.getAll();
                ServiceConfig config = this.configSource.getConfig();
                object = new ListedService(context, list, config);
                break;
            }
            case 1: {
                Context context = this.contextSource.getContext();
                ServiceConfig config = this.configSource.getConfig();
                object = new ContextService(context, config);
                break;
            }
            default: {
                Context context = this.contextSource.getContext();
                ServiceConfig config = this.configSource.getConfig();
                // Read on each call, so each ExecutingService gets whatever executor the field
                // holds at that moment.
                TaskExecutor executor = TaskRunner4.EXECUTOR;
                Checks.requireNonNull(executor);
                object = new ExecutingService(context, config, executor);
            }
        }
        return object;
    }
}
