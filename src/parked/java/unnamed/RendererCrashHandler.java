/*
 * WebView client that recovers once from a lost renderer process. It detaches and destroys the web
 * view, then queues a CrashEvent and posts message 10003 to that view's event queue.
 */
package unnamed;

import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RendererCrashHandler extends WebViewClientBase {
    @Override // android.webkit.WebViewClient
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        boolean didCrash = renderProcessGoneDetail.didCrash();
        int rendererPriorityAtExit = renderProcessGoneDetail.rendererPriorityAtExit();
        CrashContext crashContext = this.crashContext;
        AtomicBoolean handled = crashContext.handled;
        // compareAndSet lets only the first call act. Later calls skip to returning true without
        // recovering, even when the first call took the flag path.
        if (handled.compareAndSet(false, true)) {
            FlagKey flagKey = Flags.disableRendererRecovery;
            // With the flag on, the crash is left to the default WebView handling.
            if ((Boolean) ServiceLocator.instance.flags.get(flagKey)) {
                return false;
            }
            CrashWebView crashWebView = crashContext.webView;
            // The view is removed from its parent before destroy, but only when that parent is a
            // ViewGroup.
            if (crashWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) crashWebView.getParent()).removeView(crashWebView);
            }
            crashWebView.destroy();
            // The event carries the renderer's exit priority and whether it crashed.
            CrashEvent crashEvent = new CrashEvent(rendererPriorityAtExit, didCrash);
            MessageQueue messageQueue = crashWebView.eventQueue;
            messageQueue.add(crashEvent);
            messageQueue.post(10003);
        }
        // Returning true reports the loss as handled, so the platform does not end the app
        // process.
        return true;
    }

    public RendererCrashHandler(CrashContext crashContext, MessageQueue messageQueue, boolean flag, EventLogger eventLogger) {
        super(crashContext, messageQueue, flag, eventLogger);
    }
}
