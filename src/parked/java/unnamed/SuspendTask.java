/*
 * Coroutine task whose body depends on kind; invoke builds a fresh task through create and runs
 * its invokeSuspend with Unit. For kind 1, create copies the three fields and stores the scope in
 * payload, and the body launches two child jobs in that scope. Every other kind is copied as kind
 * 4, whose body sends a JSON request to /v1/media-play with retry and returns that call's result.
 */
package unnamed;

import android.os.Build;
import android.util.Base64;

import java.util.Set;

import org.json.JSONObject;

/**
 * One class serving five suspend bodies chosen by kind (kinds 0, 2 and 3 are in the build,
 * src/main/java/unnamed/inbuild/SuspendTask.java); each kind reads its four fields as
 * different types.
 */
public final class SuspendTask extends SizedRenderNode implements ComposableFunction {
    public final int kind;
    public final Object streamSettings;
    public final Object sessionState;
    public final Object sessionId;
    /**
     * Not final because kind 1 fills it after construction, in create, with the scope; the
     * six-argument constructor sets it to the client config instead.
     */
    public Object payload;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnitResult unit = UnitResult.INSTANCE;
        TaskScope scope = (TaskScope) obj;
        TaskContinuation continuation = (TaskContinuation) obj2;
        switch (i) {
            case 1:
                ((SuspendTask) create(continuation, scope)).invokeSuspend(unit);
                return unit;
            default:
                // Other kinds return whatever the body returns, here postWithRetry's result.
                return ((SuspendTask) create(continuation, scope)).invokeSuspend(unit);
        }
    }

    @Override
    public final TaskContinuation create(TaskContinuation continuation, Object obj) {
        switch (this.kind) {
            case 1:
                SuspendTask suspendTask = new SuspendTask((EventSource) this.streamSettings, (EventSink) this.sessionState, (StateSink) this.sessionId, continuation, 1);
                suspendTask.payload = obj;
                return suspendTask;
            default:
                // Any kind other than 1 produces a kind-4 copy, so the new task always runs the
                // posting body. The fields must hold a ClientConfig and three strings, or the
                // casts throw.
                return new SuspendTask((ClientConfig) this.payload, (String) this.streamSettings, (String) this.sessionState, (String) this.sessionId, continuation, 4);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Object obj2;
            int i = this.kind;
            UnitResult unit = UnitResult.INSTANCE;
            Object obj3 = null;
            switch (i) {
                case 1:
                    ComposeUtils.throwIfFailure(obj);
                    TaskScope scope = (TaskScope) this.payload;
                    EventSource eventSource = (EventSource) this.streamSettings;
                    FlowCollectTask collectTask = new FlowCollectTask(eventSource, (EventSink) this.sessionState, null, 0);
                    // Both jobs start in the scope stored by create with the same start mode. The
                    // one collecting eventSource into the EventSink is launched before the loop
                    // that writes to the StateSink.
                    StartMode startMode = StartMode.UNDISPATCHED;
                    CheckHelper.launch(scope, null, startMode, collectTask, 1);
                    CheckHelper.launch(scope, null, startMode, new RtcStreamEventLoop(eventSource, (StateSink) this.sessionId, null, 18), 1);
                    return unit;
                default:
                    ComposeUtils.throwIfFailure(obj);
                    ClientConfig clientConfig = (ClientConfig) this.payload;
                    // clientId is "android:" plus the hash of the build fingerprint, e.g. a hash
                    // of -12345 gives "android:-12345". streamSettings and sessionState are sent
                    // as sourceUrl and mimeType.
                    JSONObject put = new JSONObject().put("clientId", "android:" + Build.FINGERPRINT.hashCode()).put("sourceUrl", (String) this.streamSettings).put("mimeType", (String) this.sessionState);
                    // The title is encoded with TextEncoding.DEFAULT, then Base64 with flag 2,
                    // which in android.util.Base64 is NO_WRAP, so the value has no line breaks.
                    byte[] bytes = ((String) this.sessionId).getBytes(TextEncoding.DEFAULT);
                    return EqualityPolicy.postWithRetry(clientConfig, "/v1/media-play", put.put("titleBase64", Base64.encodeToString(bytes, 2)));
            }
        } catch (Throwable thrown) {
            // Anything either body throws, checked or not, leaves the method unchanged.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Five-argument form, used for kind 1: payload stays null until create sets it.
     */
    public SuspendTask(Object obj, Object obj2, Object obj3, TaskContinuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.streamSettings = obj;
        this.sessionState = obj2;
        this.sessionId = obj3;
    }

    /**
     * Six-argument form, used for the posting kind: payload holds the client config.
     */
    public SuspendTask(Object obj, Object obj2, Object obj3, Object obj4, TaskContinuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.payload = obj;
        this.streamSettings = obj2;
        this.sessionState = obj3;
        this.sessionId = obj4;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
