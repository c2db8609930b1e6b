/*
 * A single provider class: the id fixed at construction selects which of 30 products get builds
 * from one dependency provider, with ids 0–28 as explicit cases and every other id going to the
 * default. The provider is cast to a different type for each id, so a pairing that does not match
 * throws a ClassCastException. Most cases build a new object on each call; id 17 passes through
 * the dependency's value and id 19 returns the package name.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public final class ServiceFactory implements FactoryProvider {
  /**
   * Selects the switch case in get; values outside 0–28, including negatives, fall to the default.
   */
  public final int id;
  public final Provider2 provider;

  public ServiceFactory(Provider2 dependencyProvider, int id) {
    this.id = id;
    this.provider = dependencyProvider;
  }

  /**
   * Creates the adapter before the client because the client constructor takes the adapter twice,
   * then links the client back to the adapter.
   */
  public ConnectionAdapter createAdapter() {
    Context context = ((ScopeSource) provider).getContext();

    ConnectionAdapter adapter = new ConnectionAdapter();
    adapter.mode = 1;

    Looper looper = Components.INSTANCE.looperSource.getLooper();

    ServiceClient delegate = new ServiceClient(context, looper, adapter, adapter, 2);
    adapter.client = delegate;

    return adapter;
  }

  @Override
  public Object get() {
    int targetId = id;
    Provider2 dep = provider;

    // Ids that share a wrapper class differ only by its int tag: 1, 2, 6, 10 give
    // IndexedValueSignal 0–3; 3 and 11 give GestureSignal 0 and 1; 4, 7, 9 give MultiSignal 0–2.
    switch (targetId) {
      case 0:
        return new ContextInfoSignal(((ScopeSource) dep).getContext());

      case 1:
        return new IndexedValueSignal(((ValueProvider) dep).get(), 0);

      case 2:
        return new IndexedValueSignal(((ValueProvider) dep).get(), 1);

      case 3:
        return new GestureSignal(((GestureSettings) dep.get()), 0);

      case 4:
        return new MultiSignal(0, ((GestureSettings) dep.get()));

      case 5:
        return new DeviceSignal(((ScopeSource) dep).getContext());

      case 6:
        return new IndexedValueSignal(((ValueProvider) dep).get(), 2);

      case 7:
        return new MultiSignal(1, ((NetworkMonitorState) dep.get()));

      case 8:
        return new HandlerSignal(1, ((SignalHandler) dep.get()));

      case 9:
        // The service config comes from the bundle's cached provider, and the handle from the same
        // bundle.
        ClientBundle bundle = ClientBundle.fromContext(((ScopeProvider) dep).scope.getContext());
        ServiceConfig config = (ServiceConfig) ((CachedProvider) bundle.configProvider).get();
        ServiceHandle handle = (ServiceHandle) bundle.handle;
        return new MultiSignal(2, new ServiceBinding(handle, config));

      case 10:
        return new IndexedValueSignal(((ValueProvider) dep).get(), 3);

      case 11:
        return new GestureSignal(((GestureSettings) dep.get()), 1);

      case 12:
        return new RuntimeSignal((((ScriptEngine) dep.get()).runtime));

      case 13:
        RawSignalSource source = (RawSignalSource) ((SignalModule) dep).component.signalSource;
        return new ExecutorSignal(new WrappedSignal(0, source), TaskRunner4.signalExecutor);

      case 14:
        SignalConfig src = (SignalConfig) dep.get();
        return new ExecutorSignal(src, TaskRunner4.signalExecutor);

      case 15:
        SignalPayload src2 = (SignalPayload) dep.get();
        return new ExecutorSignal(src2, TaskRunner4.signalExecutor);

      case 16:
        SignalPayload src3 = (SignalPayload) dep.get();
        return new ExecutorSignal(src3, TaskRunner4.signalExecutor);

      case 17:
        return ((DirectProvider) dep).get();

      case 18:
        VersionInfo musicData = ((VersionInfoProvider) dep).getVersionInfo();
        SdkUtilities component = Components.INSTANCE.sdkUtilities;
        // A new random UUID is drawn on each call, so every ConfigHolder gets its own id, along
        // with an empty JSON object.
        String id = UUID.randomUUID().toString();

        JSONObject json = new JSONObject();
        return new ConfigHolder(id, musicData, "native", json, true);

      case 19:
        String packageName = ((ScopeSource) dep).getContext().getPackageName();
        Checks.notNull(packageName);
        return packageName;

      case 20:
        Context appContext = ((ScopeSource) dep).getContext();
        TaskExecutor taskExecutor = TaskRunner4.defaultExecutor;
        Checks.notNull(taskExecutor);
        return new ContextTask(appContext, taskExecutor, 1);

      case 21:
        return createAdapter();

      case 22:
        // A new SdkConstantsLoader is built on each call and wrapped with tag 28.
        return new StateHolder(28, ((SdkConstantsProvider) dep).get());

      case 23:
        return new StorageSignal(((ScopeSource) dep).getContext());

      case 24:
        return new ContextHolder(((ScopeSource) dep).getContext());

      case 25:
        return new AppInfoSignal(((ScopeSource) dep).getContext(), false);

      case 26:
        return new SettingsSignal((SettingsSource) dep.get());

      case 27:
        return new UsageSignal((UsageSource) dep.get());

      case 28:
        return new SetSignal(1, (Set) dep.get());

      // Any id not listed above gets an executor-backed context signal with tag 0.
      default:
        TaskExecutor fallbackExecutor = TaskRunner4.defaultExecutor;
        Checks.notNull(fallbackExecutor);
        return new ExecutorContextSignal(fallbackExecutor, ((ScopeSource) dep).getContext(), 0);
    }
  }
}
