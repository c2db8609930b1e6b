/*
 * Provider that builds one of three objects depending on variant, using delegate's current request
 * info and a dependency whose expected type differs per variant. The two-argument constructor
 * fixes variant 0 with a ScopeSource as the dependency. The three-argument constructor takes any
 * variant.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory2 implements FactoryProvider {
  public final int variant;
  public final RequestInfoProvider delegate;
  public final Provider2 dependency;

  public ServiceFactory2(ScopeSource contextSource, RequestInfoProvider delegate) {
    this.variant = 0;
    this.dependency = contextSource;
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    int variant = this.variant;
    Provider2 dependency = this.dependency;
    RequestInfoProvider delegate = this.delegate;
    // The casts must fit the variant: variant 0 needs a ScopeSource and any variant other than 0
    // or 1 needs a SignalSourceProvider, or a ClassCastException follows.
    switch (variant) {
      case 0: {
        Context context = ((ScopeSource) dependency).getContext();
        String adUnitId = delegate.current().adUnitId;
        return new AdUnitExposureTracker(context, adUnitId);
      }
      // The default executor is checked for null before use, and the task is built with tag 0.
      case 1: {
        TaskExecutor executor = TaskRunner4.DEFAULT_EXECUTOR;
        ProvisionChecks.checkNotNull(executor);
        AdRequestInfo requestInfo = delegate.current();
        ApiConfig apiConfig = (ApiConfig) dependency.get();
        return new RequestInfoTask(executor, requestInfo, 0);
      }
      // Any variant other than 0 or 1 lands here and also supplies the signal source, with tag 1.
      default: {
        TaskExecutor executor = TaskRunner4.DEFAULT_EXECUTOR;
        ProvisionChecks.checkNotNull(executor);
        AdRequestInfo requestInfo = delegate.current();
        SignalSource signalSource = ((SignalSourceProvider) dependency).get();
        return new RequestInfoSignalTask(executor, requestInfo, 1, signalSource);
      }
    }
  }

  public ServiceFactory2(RequestInfoProvider delegate, Provider2 dependency, int variant) {
    this.variant = variant;
    this.delegate = delegate;
    this.dependency = dependency;
  }
}
