/*
 * Creates a session for one request. create loads the request, extras and a response tracker into
 * the held builder, and adds the config only while the CONFIG flag is on. It then builds a
 * SessionComponent under the parent component and returns that component's result for a newly
 * created request.
 */
package unnamed;

import android.os.Bundle;

public final class SessionFactory extends SessionFactoryBase {
    public final AppComponent appComponent;
    public final RequestBuilder builder;
    public final SessionModule module;
    public final ProviderSource provider;
    public final AdapterResponseInfoCollector config;

    public SessionFactory(AppComponent component, RequestBuilder builder, SessionModule module,
                ProviderSource provider, AdapterResponseInfoCollector config) {
        this.appComponent = component;
        this.builder = builder;
        this.module = module;
        this.provider = provider;
        this.config = config;
    }

    @Override
    public SessionResult create(AdRequestInfo adRequestInfo, Bundle bundle, CacheKey cacheKey, ResponseListener responseListener) {
        // The builder is a single instance shared by all calls; each call overwrites these fields
        // before building.
        this.builder.request = adRequestInfo;
        this.builder.extras = bundle;
        this.builder.callbacks = new ResponseTracker(responseListener, cacheKey, 17, this.provider);
        FlagKey flagKey = FlagKeys.CONFIG;
        if ((Boolean) SdkPipeline.instance.flags.get(flagKey)) {
            this.builder.config = this.config;
        }

        AppComponent parentComponent = this.appComponent.parent;
        BuilderHolder builderHolder = new BuilderHolder(this.builder);
        SessionModule module = this.module;
        // module is checked against SessionModule before the component is built.
        Checks.requireInstance(module, SessionModule.class);
        SessionComponent component = new SessionComponentBuilder(parentComponent, new RetryPolicy(8), module, builderHolder, new ContinuationOwner(29, (char) 0), null, null).build();
        return component.createResult(component.createRequest());
    }
}
