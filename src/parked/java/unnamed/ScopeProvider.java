/*
 * Provider that builds a fresh InputHost on each get: the new scope pair's first item is the
 * channel, and resolving its second item gives the config.
 */
package unnamed;

public final class ScopeProvider implements FactoryProvider {
    public final ScopeSource scope;

    public ScopeProvider(ScopeSource scopeSource) {
        this.scope = scopeSource;
    }

    @Override
    public final Object get() {
        ProviderPair pair = ProviderPair.of(this.scope.create());
        InputConfig config = (InputConfig) ((LazyProvider) pair.second).get();
        InputChannel channel = (InputChannel) pair.first;
        return new InputHost(channel, config);
    }
}
