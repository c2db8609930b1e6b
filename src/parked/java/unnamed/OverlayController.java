/*
 * The fields are typed Object, and each of the three constructors fills them with unrelated kinds
 * of values. Only the ten-argument constructor stores the types that showOverlay casts to.
 * showOverlay reads mute and volume from the shared VolumeState under its lock when autoPlay is
 * set, builds OverlaySettings, notifies the callback, and launches the overlay through
 * OverlayLauncher with an AdOverlayInfoParcel. postToMainThread needs listener to be a LazyValue
 * whose value is a Handler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

public final class OverlayController implements OverlayDelegate {
    public final Object appContext;
    public final Object listener;
    public final Object componentSource;
    public final Object config;
    public final Object adView;
    public final Object requestInfo;
    public final Object volumeState;
    public Object activityHelper;
    public Object tracker;
    public boolean autoPlay;

    /**
     * Stores the floating view as componentSource and the intent as requestInfo. volumeState
     * becomes a LifecycleCallback built around this instance, while activityHelper and tracker
     * stay null and autoPlay stays false.
     */
    public OverlayController(Context context, FloatingView floatingView, Intent intent) {
        this.adView = new ArrayList();
        this.appContext = context;
        this.componentSource = floatingView;
        this.config = "OverlayDisplayService";
        this.requestInfo = intent;
        this.listener = Utils.wrapSerializable(new KeyFactory2(9, (byte) 0));
        this.volumeState = new LifecycleCallback(1, this);
    }

    /**
     * The work does not run inline: a TaskRunnable holding this controller and the runnable is
     * posted to the Handler taken from listener.
     */
    public void postToMainThread(Runnable runnable) {
        ((Handler) ((LazyValue) this.listener).getValue()).post(new TaskRunnable(24, this, runnable));
    }

    @Override
    public AdConfig getOverlayConfig() {
        return (AdConfig) this.config;
    }

    @Override
    public void showOverlay(boolean interactive, Context context, OverlayCallback callback) {
        VolumeState state = (VolumeState) this.volumeState;
        AdComponent component = (AdComponent) FutureTransforms.unwrap((ComponentProvider) this.componentSource);
        AdWebView webView = (AdWebView) this.adView;
        // The web view is always made interactive. The interactive argument only goes into
        // OverlaySettings.
        webView.setInteractive(true);
        boolean muted = false;
        // Without autoPlay, enabled, muted and volume keep their defaults of false, false and
        // 0.0f.
        boolean enabled = this.autoPlay ? state.isEnabled(false) : false;
        DeviceInfo deviceInfo = Components.INSTANCE.deviceInfo;
        boolean deviceReady = DeviceInfo.checkDevice((Context) this.appContext);
        if (this.autoPlay) {
            // muted and volume are read in two separate locked sections, so they are not one
            // consistent snapshot.
            synchronized (state) {
                muted = state.muted;
            }
        }
        float volume = 0.0f;
        if (this.autoPlay) {
            synchronized (state) {
                volume = state.volume;
            }
        }
        OverlaySettings settings = new OverlaySettings(enabled, deviceReady, muted, volume, interactive, ((AdConfig) this.config).immersive, false);
        // A null callback is allowed and is passed into the parcel as null.
        if (callback != null) {
            callback.notifyShown();
        }
        Object creator = AdOverlayInfoParcel.CREATOR;
        // The parcel takes the click listener from the unwrapped component, and the orientation,
        // click URL and version name and id from the config. It also gets the request id and the
        // web view's base URL. activityHelper is passed only when the config reports one;
        // otherwise null is passed.
        OverlayLauncher.launch(context, new AdOverlayInfoParcel((AdClickListener) component.clickListener.get(), webView, ((AdConfig) this.config).orientation, (OverlayListener) this.listener, ((AdConfig) this.config).clickUrl, settings, ((AdConfig) this.config).versionInfo.name, ((AdConfig) this.config).versionInfo.id, ((RequestInfo) this.requestInfo).requestId, callback, ((AdConfig) this.config).hasActivityHelper() ? (ActivityHelper) this.activityHelper : null, webView.getBaseUrl()), true, (OverlayTracker) this.tracker);
    }

    /**
     * Takes every collaborator directly. This is the only constructor that sets autoPlay; the
     * other two leave it false.
     */
    public OverlayController(Context context, OverlayListener overlayListener, ComponentProvider componentProvider, AdConfig adConfig, AdWebView webView, RequestInfo info, boolean autoPlay, VolumeState state, ActivityHelper helper, OverlayTracker overlayTracker) {
        this.appContext = context;
        this.listener = overlayListener;
        this.componentSource = componentProvider;
        this.config = adConfig;
        this.adView = webView;
        this.requestInfo = info;
        this.volumeState = state;
        this.autoPlay = autoPlay;
        this.activityHelper = helper;
        this.tracker = overlayTracker;
    }

    /**
     * Fills every field with an empty HashMap, HashSet or WeakHashMap. These are not the types
     * that showOverlay and postToMainThread cast to.
     */
    public OverlayController() {
        this.appContext = new HashMap();
        this.listener = new HashMap();
        this.componentSource = new HashMap();
        this.config = new HashSet();
        this.adView = new HashSet();
        this.requestInfo = new HashSet();
        this.volumeState = new HashMap();
        this.activityHelper = new HashSet();
        this.tracker = new WeakHashMap();
    }
}
