/*
 * Cache bridge that never caches. isAllowed registers itself on the web view under the trimmed
 * target, logs, posts a "noop" event and returns false every time.
 */
package unnamed;

public final class NoopVideoCache extends PluginBridge {

    public NoopVideoCache(AdWebView webView) {
        super(webView);
    }

    @Override
    public final boolean isAllowed(String target) {
        String moduId = KeyUtil.trimOrDefault(target, "");
        AdWebView webView = (AdWebView) webViewRef.get();
        // Registration is skipped when the reference yields no web view.
        if (webView != null && moduId != null) {
            webView.putPrecache(moduId, this);
        }
        int logLevel = Logger3.logLevel;
        Logger3.i("VideoStreamNoopCache is doing nothing.");
        postEvent(target, moduId, "noop", "Noop cache is a noop.");
        return false;
    }

    @Override
    public final void release() {
    }
}
