/*
 * Requests custom-rendered native ad signals through the web view bridge, chooses the request by
 * kind, and chains the resulting future into a transform function run on the bridge's executor.
 * The input type depends on kind: an ArrayList of items for 0 and a Uri otherwise. Any other input
 * type fails with a ClassCastException.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class SignalBridge implements SignalHandler {
    // 0 requests impression signals, anything else requests click signals.
    public final int kind;
    public final WebViewBridge webViewBridge;

    public SignalBridge(WebViewBridge webViewBridge, int kind) {
        this.kind = kind;
        this.webViewBridge = webViewBridge;
    }

    @Override // unnamed.SignalHandler
    public final AsyncResult handle(Object input) {
        int kind = this.kind;
        WebViewBridge webViewBridge = this.webViewBridge;
        switch (kind) {
            case 0:
                ArrayList items = (ArrayList) input;
                // The items go to the impression transform together with the bridge.
                return FutureTransforms.chain(webViewBridge.requestSignals("google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals"), new ImpressionSignalFunction(0, webViewBridge, items), webViewBridge.executor);
            default:
                Uri uri = (Uri) input;
                // The click transform receives only the Uri.
                return FutureTransforms.chain(webViewBridge.requestSignals("google.afma.nativeAds.getPublisherCustomRenderedClickSignals"), new ClickSignalFunction(0, uri), webViewBridge.executor);
        }
    }
}
