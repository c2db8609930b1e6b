/*
 * Builds one of three objects from its providers, chosen by kind; any kind other than 0 or 1 takes
 * the last branch.
 */
package unnamed;

import java.io.File;

public final class ProviderFactory implements FactoryProvider {

    public final int kind;

    public final BindingProvider firstProvider;

    public final BindingProvider secondProvider;

    public final Provider2 thirdProvider;

    /**
     * thirdProvider must be a Provider2, or the cast fails at construction.
     */
    public ProviderFactory(BindingProvider firstProvider, BindingProvider secondProvider, Object thirdProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = (Provider2) thirdProvider;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        BindingProvider second = this.secondProvider;
        Provider2 third = this.thirdProvider;
        BindingProvider first = this.firstProvider;
        switch (i) {
            case 0:
                File file = (File) first.get();
                StoreConfig config = (StoreConfig) second.get();
                return new FileStore(file, config, (Tracer) third.get());
            case 1:
                LazyBinding firstLazy = BindingProvider.lazy(first);
                LazyBinding secondLazy = BindingProvider.lazy(second);
                // Both providers are wrapped with BindingProvider.lazy, but get is called only on
                // the selected one: second when the flag is enabled, otherwise first.
                StoreComponent component = (StoreComponent) (true == ((FeatureFlags) third.get()).isEnabled() ? secondLazy : firstLazy).get();
                ProvidesChecks.checkNotNull(component);
                return component;
            default:
                CacheStore cacheStore = (CacheStore) first.get();
                CacheConfig cacheConfig = (CacheConfig) third.get();
                String str = (String) second.get();
                return new CacheEntryWriter(cacheStore, cacheConfig, str);
        }
    }

    /**
     * Always kind 2. The providers go into the fields named by the parameters, so the middle
     * argument supplies the CacheConfig and the last one the String.
     */
    public ProviderFactory(BindingProvider firstProvider, BindingProvider thirdProvider, BindingProvider secondProvider) {
        this.kind = 2;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
    }
}
