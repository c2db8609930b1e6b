/*
 * Factory that assembles a new ComponentImpl from fifteen injected sources. Each get() reads
 * thirteen of them through their own get() and casts each result to its expected type. It builds a
 * TrackingHelper from the tracking provider's config interval and wraps the device provider's
 * source value with TransportHolder.wrap. All fifteen values then go to the ComponentImpl
 * constructor in field order.
 */
package unnamed;

import android.content.Context;

public final class ComponentProvider implements FactoryProvider {
    public final ScopeSource contextProvider;
    public final SettingsSource settingsProvider;
    public final Provider userProvider;

    public final Provider themeProvider;

    public final Provider preferencesProvider;

    public final Provider storeProvider;
    public final Provider networkProvider;

    public final Provider cacheProvider;

    public final Provider dataProvider;

    public final TrackingProvider trackingProvider;
    public final Provider sessionProvider;

    public final DeviceProvider deviceProvider;

    public final Provider repositoryProvider;
    public final Provider analyticsProvider;

    public final Provider eventProvider;

    public ComponentProvider(ScopeSource contextProvider, SettingsSource settingsProvider, Provider userProvider, Provider themeProvider, Provider preferencesProvider, Provider storeProvider, Provider networkProvider, Provider cacheProvider, Provider dataProvider, TrackingProvider trackingProvider, Provider sessionProvider, DeviceProvider deviceProvider, Provider repositoryProvider, Provider analyticsProvider, Provider eventProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.userProvider = userProvider;
        this.themeProvider = themeProvider;
        this.preferencesProvider = preferencesProvider;
        this.storeProvider = storeProvider;
        this.networkProvider = networkProvider;
        this.cacheProvider = cacheProvider;
        this.dataProvider = dataProvider;
        this.trackingProvider = trackingProvider;
        this.sessionProvider = sessionProvider;
        this.deviceProvider = deviceProvider;
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.eventProvider = eventProvider;
    }

    /**
     * Builds a new ComponentImpl on every call and caches nothing here, so any sharing of
     * instances depends on the providers themselves.
     */
    @Override
    public Object get() {
        // Each cast throws ClassCastException if a provider yields a different type. The argument
        // order must match the ComponentImpl constructor.
        Context context = (Context) this.contextProvider.get();
        SettingsData ss = (SettingsData) this.settingsProvider.get();
        UserState userState = (UserState) this.userProvider.get();
        ThemeState themeState = (ThemeState) this.themeProvider.get();
        PreferencesState preferencesState = (PreferencesState) this.preferencesProvider.get();
        StoreState storeState = (StoreState) this.storeProvider.get();
        // networkProvider supplies the ExposureReporter, and dataProvider below supplies the
        // GestureSettings.
        ExposureReporter exposureReporter = (ExposureReporter) this.networkProvider.get();
        CacheState cacheState = (CacheState) this.cacheProvider.get();
        GestureSettings gestureSettings = (GestureSettings) this.dataProvider.get();
        // The tracking source itself is not called. Only its config's interval is read, and each
        // call creates a new TrackingHelper.
        TrackingConfig config = this.trackingProvider.config;
        TrackingHelper trackingHelper = new TrackingHelper(config.interval);
        SessionSnapshot sessionSnapshot = (SessionSnapshot) this.sessionProvider.get();
        // The device provider's source value is wrapped here rather than cast.
        TransportHolder transportHolder = TransportHolder.wrap(this.deviceProvider.source.get());
        Repository repository = (Repository) this.repositoryProvider.get();
        Analytics analytics = (Analytics) this.analyticsProvider.get();
        EventSource eventSource = (EventSource) this.eventProvider.get();
        return new ComponentImpl(context, ss, userState, themeState, preferencesState, storeState, exposureReporter, cacheState, gestureSettings, trackingHelper, sessionSnapshot, transportHolder, repository, analytics, eventSource);
    }
}
