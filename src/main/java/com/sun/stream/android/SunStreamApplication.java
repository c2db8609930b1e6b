/*
 * Sets up process-wide services when the app process starts, and posts invitation notifications
 * for pairing requests that are still pending. onCreate returns at once in the codec probe
 * process. Otherwise it restores the language choice and initializes codecs, then, on the first
 * run in the process, fills AppState with the context, the decrypted access code, the initial UI
 * state and a billing client. It then starts the control server, certificate epoch, host session
 * and discovery responders once per process, starts the network monitor, registers activity
 * tracking and launches a coroutine on a main-thread supervisor scope. Shared state lives in
 * singletons guarded by null checks, an atomic flag or locks, so repeated calls skip work already
 * done.
 */
package com.sun.stream.android;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.util.AtomicFile;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONObject;

import unnamed.MediaUtils;
import unnamed.EqualityPolicy;
import unnamed.BillingClientStateListener;
import unnamed.ProbeRetryContinuation;
import unnamed.ControlServer;
import unnamed.ProbeLauncher;
import androidx.core.app.NotificationCompat;
import kotlin.coroutines.CoroutineContext;
import unnamed.NetworkMonitor;
import unnamed.CertVerifier;
import unnamed.Logger2;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.app.NotificationManagerCompat;
import kotlinx.coroutines.Dispatchers;
import unnamed.PendingBillingClientImpl;
import kotlin.Pair;
import unnamed.CodecFactory;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.SessionStarter;
import unnamed.BillingClientBuilder;
import kotlinx.coroutines.CoroutineScope;
import unnamed.BillingClientImpl;
import unnamed.StreamCoroutine2;
import java.util.Arrays;
import kotlinx.coroutines.CoroutineScopeKt;
import unnamed.LanguageManager;
import unnamed.DiscoveryResponder;
import unnamed.HostManager;
import unnamed.StreamHostManager;
import unnamed.ActivityTracker;
import unnamed.ProtocolValidator;
import unnamed.PairingRequest;
import unnamed.AppState;
import unnamed.AccessCodeStore;
import unnamed.NetworkCallbackImpl;
import unnamed.PlatformCompat;
import unnamed.UiState;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.ListUtils2;
import unnamed.PairingManager;
import java.nio.charset.StandardCharsets;
import kotlinx.coroutines.SupervisorKt;
import unnamed.HandlerHolder;

public final class SunStreamApplication extends Application {

    public static final int DEFAULT_MODE;

    /**
     * Used both as the notification id and as the PendingIntent request code, so each new
     * invitation replaces the previous one instead of stacking.
     */
    public final int notificationId = 48311;

    public final String channelId = "sun_host_invitations";

    public int pendingCount;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Posts the notification only if this exact request object is still in the pairing manager's
     * pending list and the user allows notifications. Otherwise it returns without doing anything.
     */
    public static final void showInviteNotification(SunStreamApplication application, PairingRequest request) {
        JSONObject payload = request.json;
        int id = application.notificationId;
        String channelId = application.channelId;
        List<PairingRequest> pending = PairingManager.INSTANCE.getPendingRequests();
        boolean found = false;
        // Matching uses reference identity (==), not equals, so an equal but distinct
        // PairingRequest is treated as not pending.
        if (!pending.isEmpty()) {
            Iterator<PairingRequest> it = pending.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next() == request) {
                    found = true;
                    break;
                }
            }
        }
        if (found) {
            // Checked before creating the channel or building anything, so a user who has disabled
            // notifications causes no further work.
            if (!NotificationManagerCompat.from(application).areNotificationsEnabled()) {
                return;
            }
            NotificationManager manager = application.getSystemService(NotificationManager.class);
            // Notification channels exist only from API level 26. The channel is created on every
            // post with the same id and a freshly localized name.
            if (Build.VERSION.SDK_INT >= 26) {
                String channelName = MediaUtils.getLocalizedString("invite_notification_channel");
                manager.createNotificationChannel(new NotificationChannel(channelId, channelName, 3));
            }
            Intent launchIntent = new Intent(application, MainActivity.class).addFlags(603979776);
            // Uses the same id as the notification, so the launch intent for a later invitation
            // reuses the same PendingIntent slot.
            PendingIntent pendingIntent = PendingIntent.getActivity(application, id, launchIntent, 201326592);
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(application, channelId);
                builder.setSmallIcon(android.R.drawable.ic_menu_share);
                String label = payload.optString("label");
                // optString returns an empty string when "label" is absent, and that empty result
                // triggers the fallback to initiatorId read through ProtocolValidator with a limit
                // of 128.
                if (label.length() == 0) {
                    label = ProtocolValidator.getSafeString(payload, "initiatorId", 128);
                }
                builder.setContentTitle(
                        MediaUtils.formatTemplate("invite_notification_title", new Pair<>("name", label)));
                builder.setContentText(MediaUtils.getLocalizedString("invite_notification_body"));
                builder.setContentIntent(pendingIntent);
                builder.setAutoCancel(true);
                // Converts the time left before expiry from nanoseconds to milliseconds. For
                // example, 2,500,000,000 ns left gives 2500 ms. An already expired request gives a
                // negative value, which is clamped to 1 ms, so the notification disappears almost
                // at once.
                long remaining = (request.expiresAtNanos - System.nanoTime()) / 1000000;
                builder.setTimeoutAfter(remaining < 1 ? 1L : remaining);
                // Any failure while building or posting is caught and dropped, so notification
                // errors never reach the caller.
                manager.notify(id, builder.build());
            } catch (Throwable unused) {
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        newConfig.getClass();
        super.onConfigurationChanged(newConfig);
        // The codec probe process skips language detection, just as it skips all of onCreate.
        if (PlatformCompat.isCodecProbeProcess()) {
            return;
        }
        LanguageManager.detectSystemLanguage(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Returning here skips everything below, including billing, the servers, network
        // monitoring and activity tracking, for the codec probe process.
        if (PlatformCompat.isCodecProbeProcess()) {
            return;
        }

        List<String> supported = LanguageManager.supportedLanguages;
        SharedPreferences prefs = getSharedPreferences("sun_language", 0);
        String saved = prefs.getString("selection", "auto");
        // A saved value that is not in the supported list is discarded and "auto" is used instead.
        // For example, a saved "xx" becomes "auto". A missing preference also gives "auto".
        String selection = LanguageManager.supportedLanguages.contains(saved) ? saved : null;
        String selectedLanguage = selection != null ? selection : "auto";
        LanguageManager.selectedLanguage.setValue(selectedLanguage);

        LanguageManager.detectSystemLanguage(this);

        // Initialize the codec factory only once.
        Object codecLock = CodecFactory.lock;
        initCodecs:
        {
            // The flag is tested and set under the lock, so only one caller proceeds. initialize
            // then runs after the lock is released.
            synchronized (codecLock) {
                if (CodecFactory.initialized) {
                    break initCodecs;
                }
                CodecFactory.initialized = true;
            }
            CodecFactory.initialize(this);
        }

        AppState appState = AppState.INSTANCE;

        // AppState's context is null only on the first pass in a process, so the access code, UI
        // state and billing set-up below run once per process.
        if (AppState.appContext == null) {
            Context appContext = getApplicationContext();
            appContext.getClass();
            AppState.appContext = appContext;
            Handler mainHandler = HandlerHolder.mainHandler;

            Context adsContext = AppState.appContext;
            if (adsContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }

            SharedPreferences ads = adsContext.getSharedPreferences("sun_tv_ads", 0);
            // The ad preferences are wiped on every process start before anything reads them.
            ads.edit().clear().apply();

            Context productContext = AppState.appContext;
            if (productContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            SharedPreferences entitlement = productContext.getSharedPreferences("sun_product", 0);

            MutableStateFlow accessCodeFlow = AccessCodeStore.accessFlow;
            Context filesContext = AppState.appContext;
            if (filesContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            File base = filesContext.getNoBackupFilesDir();
            // The encrypted access code is kept in the no-backup files directory.
            AccessCodeStore.accessCodeFile = new File(base, "access-code.enc");

            String code = null;
            try {
                File file = AccessCodeStore.accessCodeFile;
                if (file == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("file");
                    throw null;
                }
                AtomicFile af = new AtomicFile(file);
                byte[] data = af.readFully();
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, AccessCodeStore.loadKey(),
                        new GCMParameterSpec(128, Arrays.copyOfRange(data, 0, 12)));
                byte[] plain = cipher.doFinal(Arrays.copyOfRange(data, 12, data.length));
                plain.getClass();
                code = new String(plain, StandardCharsets.UTF_8);
            } catch (Exception ignored) {
            }
            AccessCodeStore.accessCode = code;
            MutableStateFlow accessFlow = AccessCodeStore.accessFlow;
            // The access flow becomes true exactly when a code was decrypted.
            accessFlow.setValue(true ^ (code == null));

            MutableStateFlow uiFlow = AppState.uiStateFlow;
            UiState current = (UiState) uiFlow.getValue();
            boolean cachedPro = entitlement.getBoolean("pro_cached", false);
            boolean livePro = (Boolean) AccessCodeStore.entitlements.proState.getValue();
            // The preview is shown if either the cached "pro_cached" flag or the live pro state is
            // true, so a cached value covers the time before the live state arrives.
            boolean showPreview = cachedPro || livePro;
            boolean previewBreak = entitlement.getBoolean("preview_break", false);
            uiFlow.setValue(UiState.copy(current, showPreview, null, false, previewBreak, false, 22));

            Context appContext2 = AppState.appContext;
            if (appContext2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }

            // AppState serves as both the purchases listener and the connection callback. Its
            // listener and pending-purchase list are set just before the checks below.
            BillingClientBuilder builder = new BillingClientBuilder(appContext2);

            builder.purchasesListener = appState;
            builder.pendingPurchases = new ListUtils2(0);
            builder.enablePendingPurchases = true;
            if (builder.purchasesListener == null) {
                Logger2.throwIllegalArgument("Please provide a valid listener for purchases updates.");
                return;
            }

            if (builder.pendingPurchases == null) {
                Logger2.throwIllegalArgument("Pending purchases for one-time products must be supported.");
                return;
            }
            builder.pendingPurchases.getClass();
            BillingClientImpl clientImpl;
            // The listener is set, so this branch is taken, and the pending-purchases setting
            // decides whether the Pending variant is built.
            if (builder.purchasesListener != null) {
                AppState purchasesListener = builder.purchasesListener;
                ListUtils2 listUtils2 = builder.pendingPurchases;
                if (builder.isPendingPurchasesEnabled()) {
                    clientImpl = new PendingBillingClientImpl(listUtils2, appContext2, purchasesListener, builder);
                } else {
                    clientImpl = new BillingClientImpl(listUtils2, appContext2, purchasesListener, builder);
                }
            } else if (builder.isPendingPurchasesEnabled()) {
                clientImpl = new PendingBillingClientImpl(builder.pendingPurchases, appContext2, builder);
            } else {
                clientImpl = new BillingClientImpl(builder.pendingPurchases, appContext2, builder);
            }

            BillingClientStateListener resultCallback = appState;
            clientImpl.startConnection(resultCallback);
            // The client is stored only after startConnection has been called on it.
            AppState.billingClient = clientImpl;
        }

        // The atomic compare-and-set lets only the first caller in the process start the control
        // server components, even if onCreate runs on several threads.
        if (ControlServer.serverRunning.compareAndSet(false, true)) {
            Context appContext3 = getApplicationContext();
            CertVerifier certVerifier = CertVerifier.INSTANCE;
            appContext3.getClass();
            synchronized (certVerifier) {
                Context verifierContext = appContext3.getApplicationContext();
                verifierContext.getClass();
                CertVerifier.appContext = verifierContext;
                SharedPreferences verifierPrefs = CertVerifier.preferences();
                // The epoch defaults to 0 when no value has been stored yet.
                long initialEpoch = verifierPrefs.getLong("epoch", 0L);
                CertVerifier.epochFlow.setValue(initialEpoch);
            }
            Context pairingContext = appContext3.getApplicationContext();
            pairingContext.getClass();
            PairingManager.appContext = pairingContext;
            synchronized (HostManager.INSTANCE) {
                // Holding HostManager's lock and checking for a null context means the session
                // starter is launched at most once.
                if (HostManager.appContext == null) {
                    Context hostContext = appContext3.getApplicationContext();
                    hostContext.getClass();
                    HostManager.appContext = hostContext;
                    // StreamHostManager (receivers' requests through PairingManager) shares it.
                    StreamHostManager.app = hostContext;
                    BuildersKt.launch(HostManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionStarter(2, null, 0));
                }
            }
            CoroutineScope scope = ControlServer.scope;
            // Three discovery responders run concurrently on the control server scope; each is
            // given the context and a different final argument.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DiscoveryResponder(appContext3, null, 2));
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DiscoveryResponder(appContext3, null, 3));
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DiscoveryResponder(appContext3, null, 4));
        }
        NetworkMonitor monitor = EqualityPolicy.POLICY_16.getHelper(this);
        synchronized (monitor) {
            // The started flag is read and set under the monitor's own lock, so a second call on
            // the same monitor does nothing.
            if (!monitor.started) {
                monitor.started = true;
                // The initial snapshot is taken before any probe or callback can run.
                monitor.lastSnapshot = monitor.computeSnapshot();
                BuildersKt.launch(monitor.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProbeLauncher(0, null,
                        new ProbeRetryContinuation(monitor, false, null, 0)));
                // The second probe runs only when the monitor has its fallback enabled.
                if (monitor.fallbackEnabled) {
                    BuildersKt.launch(monitor.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProbeLauncher(0, null,
                            new ProbeRetryContinuation(monitor, false, null, 1)));
                }
                NetworkCallbackImpl callback = new NetworkCallbackImpl(2, monitor);
                try {
                    ConnectivityManager cm = monitor.context.getSystemService(ConnectivityManager.class);
                    // If there is no ConnectivityManager, or registration throws, no callback is
                    // registered. started stays true, so registration is not tried again.
                    if (cm != null) {
                        NetworkRequest request = new NetworkRequest.Builder()
                                .addTransportType(1).addTransportType(3).build();
                        cm.registerNetworkCallback(request, callback);
                    }
                } catch (Throwable ignored2) {
                }
            }
        }

        // Registered on every non-probe start, after all service set-up.
        registerActivityLifecycleCallbacks(new ActivityTracker(this));

        CoroutineContext coroutineContext = SupervisorKt.SupervisorJob(null);
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // With a SupervisorJob, a failing child does not cancel its siblings. The scope runs on
        // the main dispatcher and is not stored, so nothing cancels it later.
        CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(coroutineContext.plus(Dispatchers.getMain()));
        BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StreamCoroutine2(this, null, 18));
    }
}
