/*
 * Builds a NetworkRepository on each create call. It uses the application held by the app module,
 * an AppConfig and a TimeSource from the two providers, and the shared handler from
 * ConstantsHolder.
 */
package unnamed;

import android.app.Application;

public final class RepositoryFactory implements ViewModelFactory {
    public final AppModule appModule;
    public final DependencyProvider configProvider;
    public final DependencyProvider clockProvider;

    public RepositoryFactory(AppModule appModule, DependencyProvider configProvider, DependencyProvider clockProvider) {
        this.appModule = appModule;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final NetworkRepository create() {
        Application application = (Application) this.appModule.application;
        AppConfig config = (AppConfig) this.configProvider.create();
        TimeSource clock = (TimeSource) this.clockProvider.create();
        Handler2 handler = ConstantsHolder.handler;
        // The shared handler must be non-null before create is called.
        NullChecks.requireNonNull(handler);
        return new NetworkRepository(application, config, 20, clock, handler);
    }
}
