/*
 * Connects ad-session callbacks to a reporter. removeObserver always calls reportAdEvent,
 * onStateChanged does so only when the REPORT_ON_STATE_CHANGE flag is on, and addObserver and
 * onError do nothing. reportAdEvent sends a report only when REPORT_ENABLED is on, but it calls
 * adLoader.proceed in either case, so loading continues whether or not a report is made.
 */
package unnamed;

import android.content.Context;

/**
 * Reports ad events when enabled by feature flags.
 */
public final class AdOverlayReporter implements AdEventObserver, SessionCallback {
    public final Context context;
    public final AdCallbackHandle adListener;
    public final AdRequestInfo adRequest;
    public final AdStateProvider adState;
    public final AdLoaderHandle adLoader;
    public final SignalCollector adSignals;
    public final GestureSettings adFlags;

    public AdOverlayReporter(Context context, AdRequestInfo adRequest, AdCallbackHandle adListener, AdStateProvider adState, AdLoaderHandle adLoader, SignalCollector adSignals, GestureSettings adFlags) {
        this.context = context;
        this.adRequest = adRequest;
        this.adListener = adListener;
        this.adState = adState;
        this.adLoader = adLoader;
        this.adSignals = adSignals;
        this.adFlags = adFlags;
    }

    @Override
    public final void addObserver(ObserverToken token) {}

    public final void reportAdEvent() {
        if ((boolean) FlagHolder.instance.flags.get(FlagKeys.REPORT_ENABLED)) {
            String adUnitId = this.adRequest.adUnitId;
            AdResponseInfo adResponse = this.adState.currentResponse();

            Components components = Components.INSTANCE;
            AdReporter reporter = components.reporter;

            boolean shouldReport = this.adFlags.isEnabled();
            // getClass() throws NullPointerException here if the reporter is null, before any
            // arguments are assembled.
            reporter.getClass();
            String str = null;
            // With no current response, both the response and its id are passed as null.
            if (adResponse != null) {
                str = adResponse.responseId;
            }
            reporter.report(this.context, this.adListener, false, adResponse, str, adUnitId, null, this.adSignals, null, null, shouldReport);
        }
        // Runs outside the flag check, so proceed is reached whether or not reporting is enabled.
        this.adLoader.proceed();
    }

    @Override
    public final void onError(String str) {}

    @Override
    public final void onStateChanged(WriteResult result) {
        if ((boolean) FlagHolder.instance.flags.get(FlagKeys.REPORT_ON_STATE_CHANGE)) {
            this.reportAdEvent();
        }
    }

    @Override
    public final void removeObserver(ObserverEvent event) {
        this.reportAdEvent();
    }
}
