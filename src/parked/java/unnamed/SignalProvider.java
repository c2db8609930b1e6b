/*
 * Supplies ad signals backed by a session with a remote service. start() obtains the service
 * either directly, through error-mapping callbacks, or by a background load that SessionStarter
 * continues. initSession builds and stores the SessionState. getToken, sendInputEvent and
 * serializeSignals all read that session under one lock, and each falls back to an empty string or
 * a tracer mark while no session exists. Ad loads are submitted as tasks on the shared executor,
 * so callers receive an AsyncResult instead of blocking.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SignalProvider implements SignalSource {
    /**
     * Guards session: every read and write of it in this class happens inside synchronized(lock).
     */
    public final Object lock = new Object();
    public final AppConfig config;
    public final RequestFactory requestFactory;
    public final ServiceBundle serviceHolder;
    public final ExecutorService executor;
    public final ViewFactory viewFactory;
    public final Tracer tracer;
    public final String signalKey;
    public final long secondaryTimeoutMillis;
    public final long primaryTimeoutMillis;
    public final boolean extendedMode;
    public final boolean loadInBackground;
    /**
     * Null until initSession succeeds; the methods below treat null as not yet started.
     */
    public SessionState session;

    public SignalProvider(
            AppConfig config,
            RequestFactory requestFactory,
            ServiceBundle serviceHolder,
            ViewFactory viewFactory,
            Tracer tracer,
            ConfigSource configSource,
            ExecutorService executor) {
        this.config = config;
        this.requestFactory = requestFactory;
        this.serviceHolder = serviceHolder;
        this.executor = executor;
        this.viewFactory = viewFactory;
        this.tracer = tracer;
        // Configuration values are copied once here, so later changes in configSource don't reach
        // this instance.
        this.signalKey = configSource.getSignalKey();
        this.secondaryTimeoutMillis = configSource.getSecondaryTimeoutMillis();
        this.primaryTimeoutMillis = configSource.getPrimaryTimeoutMillis();
        this.extendedMode = configSource.isExtendedMode();
        this.loadInBackground = configSource.isLoadInBackground();
    }

    @Override
    public String getToken() {
        synchronized (lock) {
            if (session == null) {
                // With no session yet, the caller gets an empty token rather than null.
                return "";
            }
            return (String) session.token;
        }
    }

    @Override
    public AsyncResult loadBanner(Context context, View adContainer, Activity activity) {
        return FutureTransforms.submit(
                new LoadCallable(this, context, 5, adContainer, activity),
                executor);
    }

    @Override
    public ResultChain start() {
        InlineExecutor directExecutor = InlineExecutor.INSTANCE;
        // Direct path: the service is available now, so the chain maps its errors, applies
        // CallbackFunction built with 0 on success and falls back to CallbackFunction built with 1
        // on any Throwable, running that recovery inline on the completing thread.
        if (!loadInBackground) {
            ResultChain initialChain = ResultChain.of(serviceHolder.getService());

            // Return chain that catches exceptions and transforms result
            return FutureTransforms.catchingAsync(
                    FutureTransforms.transform(
                            FutureTransforms.catching(
                                    initialChain,
                                    Throwable.class,
                                    ErrorMapper.INSTANCE,
                                    executor
                            ),
                            new CallbackFunction(this, 0),
                            executor
                    ),
                    Throwable.class,
                    new CallbackFunction(this, 1),
                    directExecutor
            );
        }

        // Background path: loading runs on the bundle's background executor, and the registry
        // receives the future under 20312 before the session step is chained.
        AsyncResult loadFuture = FutureTransforms.submit(
                InitTasks.LOAD, serviceHolder.backgroundExecutor);

        serviceHolder.registry.register(20312, loadFuture);

        // SessionStarter runs on whichever thread completes the load, with no extra hop through
        // executor.
        return FutureTransforms.transformAsync(
                loadFuture,
                new SessionStarter(this, 1),
                directExecutor
        );
    }

    @Override
    public void sendInputEvent(InputEvent event) {
        try {
            synchronized (lock) {
                if (session != null) {
                    HashMap<String, Object> request = new HashMap<>();
                    request.put("", event);
                    ((RemoteService) session.service).sendRequest(session.sessionId, Optional.of(request));
                } else {
                    // Events that arrive before a session exists are dropped and only marked on
                    // the tracer.
                    tracer.mark(20105);
                }
            }
        } catch (SessionException | CryptoException e) {
            // Session and crypto failures are traced rather than rethrown to the caller.
            tracer.fail(20104, e);
        }
    }

    @Override
    public AsyncResult loadNative(Context context, String message, View adContainer) {
        return FutureTransforms.submit(
                new LoadCallable(this, context, 6, message, adContainer),
                executor);
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public AsyncResult loadInterstitial(Context context) {
        return FutureTransforms.submit(new CallableTask(17, this, context), executor);
    }

    /**
     * Fills params in place. It waits up to primaryTimeoutMillis on the signal future, and only if
     * that yields no usable string does it wait up to secondaryTimeoutMillis on the string future.
     * Worst-case blocking is therefore the sum, e.g. 200 ms + 300 ms = 500 ms.
     */
    public void fillSignals(HashMap params) {
        params.put("", signalKey);
        Future signalFuture = (PendingValue) params.get("");
        Future stringFuture = (PendingValue) params.get("");

        String stringValue = "";
        // -1 means no expiry and is written back unchanged when the response lacks one or the wait
        // fails.
        long expiry = -1L;
        byte[] bytes = null;
        TimeUnit millis = TimeUnit.MILLISECONDS;
        Tracer tracer = this.tracer;

        if (signalFuture != null) {
            TraceSection trace = tracer.start(20107);
            try {
                trace.begin();
                SignalResponse response = (SignalResponse) signalFuture.get(primaryTimeoutMillis, millis);
                if (response != null) {
                    bytes = response.getPayload().toByteArray();
                    // An empty or one-character signal is ignored, which leaves the secondary
                    // future to supply the string.
                    if (response.getSignal().length() > 1) {
                        stringValue = response.getSignal();
                    }
                    if (response.hasExpiry()) {
                        expiry = response.getExpiry();
                    }
                }
            } catch (InterruptedException | ClassCastException | TimeoutException e) {
                trace.fail(e);
            } catch (ExecutionException e) {
                // Report the task's own exception rather than the wrapper, falling back to the
                // wrapper when there is no cause.
                Throwable cause = e.getCause();
                trace.fail(cause != null ? cause : e);
            } finally {
                trace.close();
            }
        }

        // Fallback runs only when the primary response produced no string.
        if (stringValue.equals("") && stringFuture != null) {
            TraceSection trace = tracer.start(20108);
            try {
                trace.begin();
                String result = (String) stringFuture.get(secondaryTimeoutMillis, millis);
                // Null or empty results keep the empty default.
                if (true != MediaUtils.isNullOrEmpty(result)) {
                    stringValue = result;
                }
            } catch (InterruptedException | ClassCastException | TimeoutException e) {
                trace.fail(e);
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                trace.fail(cause != null ? cause : e);
            } finally {
                trace.close();
            }
        }

        params.put("int", stringValue);
        // The bytes entry is added only when a response arrived, while the string and expiry
        // entries are always written.
        if (bytes != null) {
            params.put("", bytes);
        }
        params.put("", expiry);
    }

    /**
     * Replaces any existing session under the lock. Session and crypto failures are rethrown as
     * NullCheckException with the cause attached; anything else is traced and rethrown unchanged.
     */
    public void initSession(RemoteService service, byte[] concatenatedData, boolean singleResponse) {
        TraceSection trace = tracer.start(20102);
        try {
            trace.begin();
            synchronized (lock) {
                session = SessionState.create(service, concatenatedData, singleResponse);
            }
        } catch (SessionException | CryptoException e) {
            trace.fail(e);
            throw new NullCheckException("", e);
        } catch (Throwable t) {
            trace.fail(t);
            throw t;
        } finally {
            trace.close();
        }
    }

    /**
     * Sends request using the session's sessionKey and returns the response bytes as encoded text,
     * or an empty string after marking 20109 when no session exists. The lock stays held during
     * the remote call, so concurrent getToken or sendInputEvent calls wait for it to finish.
     */
    public String serializeSignals(HashMap request) throws CryptoException, SessionException {
        TraceSection trace = tracer.start(20110);
        try {
            trace.begin();
            Object localLock = this.lock;
            synchronized (localLock) {
                SessionState localSession = session;
                if (localSession == null) {
                    tracer.mark(20109);
                    return "";
                } else {
                    byte[] response = (byte[]) ((RemoteService) localSession.service).sendRequest(
                            localSession.sessionKey, Optional.of(request));
                    // Drop the padding of the default codec before encoding
                    ByteCodec codec = ByteCodec.DEFAULT;
                    if (codec.padding != null) {
                        CodecAlphabet alphabet = codec.alphabet;
                        // The replacement codec keeps the same alphabet and differs only in having
                        // no padding.
                        codec = new StandardCodec(alphabet, null);
                    }
                    return codec.encode(response.length, response);
                }
            }
        } catch (Throwable t) {
            trace.fail(t);
            throw t;
        } finally {
            trace.close();
        }
    }
}
