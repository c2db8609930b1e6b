/*
 * Builds an SdkConstantsLoader. It reads the context and engine parameters, creates a script
 * engine with the current version info, and looks up the named sdk-constants function, passing the
 * default adapter twice. It then wraps that function with the context, version and default
 * executor.
 */
package unnamed;

import android.content.Context;

public final class SdkConstantsProvider implements FactoryProvider {
    public final ScopeSource contextProvider;
    public final CachedProvider sdkProvider;

    public SdkConstantsProvider(ScopeSource contextProvider, CachedProvider sdkProvider) {
        this.contextProvider = contextProvider;
        this.sdkProvider = sdkProvider;
    }

    @Override
    public final SdkConstantsLoader get() {
        Context context = contextProvider.getContext();
        EngineParams sdkParams = (EngineParams) sdkProvider.get();
        TaskExecutor executor = TaskRunner4.defaultExecutor;
        // The executor must be non-null before it is handed to the loader.
        Checks.notNull(executor);
        Components components = Components.INSTANCE;
        components.engineFactory.createEngine(context, VersionInfo.current(), sdkParams).getClass();
        ScriptEngine engine = components.engineFactory.createEngine(context, VersionInfo.current(), sdkParams);
        IndexedAdapter adapter = EngineAdapters.DEFAULT;
        EngineFunction function = engine.getFunction("google.afma.sdkConstants.getSdkConstants", adapter, adapter);
        return new SdkConstantsLoader(context, function, VersionInfo.current(), executor);
    }
}
