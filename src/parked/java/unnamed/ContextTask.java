/*
 * Supplies DeferredTask with three ways to produce a banner for one context, ad size, unit id and
 * options. createLocally asks the loader's banner factory, createRemotely passes a wrapped context
 * to a remote service, and createFallback validates the "banner" slot and returns a StubAdManager.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class ContextTask extends DeferredTask {
    public final Context context;
    public final AdSizeInfo adSize;
    public final String adUnitId;
    public final AdOptions options;
    public final AdClientLoader loader;

    public ContextTask(AdClientLoader loader, Context context, AdSizeInfo adSize, String adUnitId, AdOptions options) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.options = options;
        // Only the loader is null-checked, so a null loader fails at construction rather than
        // later in createLocally.
        Objects.requireNonNull(loader);
        this.loader = loader;
    }

    @Override
    public final Object createFallback() {
        AdClientLoader.validateSlot(context, "banner");
        return new StubAdManager();
    }

    @Override
    public final Object createLocally() {
        BannerFactory bannerFactory = (BannerFactory) loader.bannerFactory;
        AdOptions options = this.options;
        return bannerFactory.createBanner(this.context, adSize, adUnitId, options, 1);
    }

    @Override
    public final Object createRemotely(IRemoteServiceInterface iRemoteServiceInterface) {
        WrappedObject wrappedContext = new WrappedObject(context);
        AdOptions options = this.options;
        return iRemoteServiceInterface.createBannerRemote(wrappedContext, adSize, adUnitId, options, 262180000);
    }
}
