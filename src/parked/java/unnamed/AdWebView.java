/*
 * Contract for an ad view built on a WebView. It merges several callback interfaces with accessors
 * for overlays, bridges, handlers, request and response data, and flags such as paused, muted,
 * locked and hidden. Many signatures match public WebView and View methods, so a WebView subclass
 * that implements it gets those members from its superclass.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

public interface AdWebView extends CompletionCallback, ViewCallbacks, MessageSink, MessageSource, ExposureListener, AdViewBase {
    /**
     * Returns a raw ArrayList; the signature fixes no element type.
     */
    ArrayList getEntries();

    void setOverlaySession(OverlaySession session);

    void prepare();

    ViewPolicy getPolicy();

    void handleAction(boolean enabled, int code, String value, boolean firstFlag, boolean secondFlag);

    int getStatus();

    void reset();

    ViewHandle getViewHandle();

    void setSignals(SignalSet signals);

    void handleResult(int code, String first, String second, boolean firstFlag, boolean secondFlag);

    /**
     * Pairs with removeHandler, which takes the same name and handler arguments.
     */
    void addHandler(String name, EventHandler handler);

    int getLevel();

    RequestInfo getRequestInfo();

    void setStatus(int status);

    void open(OverlayInfo info, boolean firstFlag, boolean secondFlag, String value);

    boolean isReady();

    void refresh();

    ViewTracker getTracker();

    void setMode(int mode);

    /**
     * Bridges are looked up by the same name string that putBridge stores them under.
     */
    PluginBridge findBridge(String name);

    void setActive(boolean active);

    String getName();

    void putBridge(String name, PluginBridge bridge);

    ViewSize getViewSize();

    boolean isClosed();

    CloseButton getCloseButton();

    View getView();

    /**
     * The primary and secondary overlays have separate setters, read back through
     * getPrimaryOverlay and getSecondaryOverlay.
     */
    void setPrimaryOverlay(OverlayContainer overlay);

    void setSecondaryOverlay(OverlayContainer overlay);

    ViewController getController();

    void clear();

    void setCloseButton(CloseButton closeButton);

    void finish();

    void setListener(ViewListener listener);

    void setPaused(boolean paused);

    void setHost(ViewHost host);

    boolean isPaused();

    void setLocked(boolean locked);

    void setTrackingSession(TrackingSession session);

    WebView getWebView();

    void setOption(int option, boolean enabled);

    boolean canGoBack();

    OverlayContainer getPrimaryOverlay();

    void setMuted(boolean muted);

    void destroy();

    ViewListener getListener();

    Context getHostContext();

    ViewEnvironment getEnvironment();

    boolean isLocked();

    /**
     * getContext, getLayoutParams, getParent and getWidth have View's exact signatures, so an
     * implementing View subclass already provides them.
     */
    Context getContext();

    ViewGroup.LayoutParams getLayoutParams();

    ViewParent getParent();

    int getWidth();

    void goBack();

    Activity getActivity();

    LayoutInfo getLayoutInfo();

    /**
     * Request and response are set in one call but read back separately through getRequestInfo and
     * getResponseInfo.
     */
    void setRequestInfo(RequestInfo request, ResponseInfo response);

    AdInfo getAdInfo();

    ResponseInfo getResponseInfo();

    boolean isAttachedToWindow();

    void flush();

    LoadRequest getLoadRequest();

    void release();

    Renderer getRenderer();

    void sendEvent(String name, String data);

    /**
     * loadData, loadDataWithBaseURL and loadUrl use WebView's parameter order and types, so a
     * WebView subclass fulfils them as inherited.
     */
    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    OverlaySession getOverlaySession();

    String getLabel();

    void setContext(Context context);

    String getIdentifier();

    /**
     * onPause and onResume match WebView's own lifecycle methods.
     */
    void onPause();

    void onResume();

    OverlayContainer getSecondaryOverlay();

    int getCount();

    SignalSet getSignals();

    TrackingSession getTrackingSession();

    boolean isMuted();

    void setBackgroundColor(int color);

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient client);

    void setState(int state, boolean firstFlag, boolean secondFlag);

    void dispose();

    void setLevel(int level);

    void setPriority(int priority);

    void setHidden(boolean hidden);

    void sendMessage(String name, String data);

    void schedule(long time, boolean flag);

    boolean isHidden();

    void setViewSize(ViewSize size);

    /**
     * Script results come back through the ResultCallback instead of a return value.
     */
    void evaluate(String script, ResultCallback callback);

    void removeHandler(String name, EventHandler handler);
}
