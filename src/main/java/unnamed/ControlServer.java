/*
 * Runs a small request/reply control server for a streaming receiver. It accepts one socket at a
 * time on a fixed port, plain or TLS, reads a single request and dispatches it by method and path
 * to JSON endpoints. These report device info, capabilities and status, run network and audio
 * tests, open a gamepad test, start or stop direct media playback, and start or stop streaming
 * sessions. Receiver status lives in the static volatile state and message fields, which endpoints
 * and the set*State helpers rewrite and push to ReceiverStatus. Capability reports chain
 * deviceCapabilities, codecCapabilities for each codec, and addDisplayAndAudioInfo, which adds
 * displayInfo and audioInfo.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.hardware.input.InputManager;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.InputDevice;

import com.sun.stream.android.MainActivity;
import com.sun.stream.android.androidhost.AndroidHostService;
import com.sun.stream.android.androidhost.DirectMediaHostService;
import com.sun.stream.android.androidhost.DirectMediaState;
import com.sun.stream.android.engine.sun.SunNativeStreamActivity;
import com.sun.stream.android.media.MediaPolicy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.sequences.SequencesKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

/**
 * All state is held in static fields; the single INSTANCE exists so callers can reach the two
 * instance methods, handleConnection and deviceCapabilities.
 */
public final class ControlServer {
    /**
     * Log tag used for decoder preparation errors, per-request failures and the server stopping.
     */
    private static final String TAG = "SunCastControl";
    /**
     * The plain listener binds this port and the TLS listener binds the next one up, 28001;
     * /v1/info reports this value in both cases.
     */
    private static final int PORT = 28000;
    /**
     * Default cap on request body bytes, 65,536. It is passed to the request reader for every
     * route except POST /v1/network-test.
     */
    private static final int MAX_BODY_BYTES = 64 * 1024;
    /**
     * 8 MiB, or 8,388,608 bytes, used only for POST /v1/network-test bodies so upload tests can
     * send more than the default cap; that endpoint just reports how many bytes arrived.
     */
    private static final int MAX_SECRET_NETWORK_TEST_BODY_BYTES = 8 * 1_024 * 1_024;
    public static final ControlServer INSTANCE = new ControlServer();
    /**
     * Guards the accept loop in runControlServer, which reads it before each accept; nothing in
     * this class sets it, so it must be raised before the server starts.
     */
    public static final AtomicBoolean serverRunning = new AtomicBoolean(false);
    /**
     * Set true once a listener socket is bound, and false when opening or binding fails.
     */
    public static final AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Coroutine scope on the IO dispatcher with its own Job, used to launch non-secure session
     * endings and the audio test so the HTTP reply does not wait for them.
     */
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getIO()));

    /**
     * Receiver state string; the code here writes "starting", "ready", "streaming" and "error".
     * Volatile so a write from one thread is seen by the next reader; setReadyState and
     * setErrorState also hold the SessionRegistry lock while they check and write it.
     */
    public static volatile String state = "starting";
    /**
     * Text paired with state and reported by /v1/status. It starts from a localized string key and
     * is replaced along with state changes and some busy replies.
     */
    public static volatile String message = MediaUtils.getLocalizedString("app_message_34");
    /**
     * True once a POST /v1/gamepad-test has asked MainActivity to open the test. It is cleared
     * when that launch throws and by revokeAccess.
     */
    public static final MutableStateFlow gamepadTestOpen = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * Read-only view of gamepadTestOpen for observers outside this class.
     */
    public static final StateFlow gamepadTestState = FlowKt.asStateFlow(gamepadTestOpen);

    /**
     * Handles one request on an accepted socket and writes at most one reply. TLS peers may send a
     * JSON envelope line instead of an HTTP request line; that line goes to PairingManager.
     * Otherwise the request line picks a route. /v1/info, the download test and the camera routes
     * are answered before device verification, and every other route first needs
     * CertVerifier.verifyClient to return an empty error. JSON, IO and other exceptions not caught
     * locally propagate to runControlServer, which logs them.
     */
    public final void handleConnection(Context context, Socket client)
            throws IOException, InterruptedException, JSONException {
        // Every blocking read on this socket fails after 4 seconds of silence, so a stalled peer
        // releases the one-at-a-time accept loop instead of holding it.
        client.setSoTimeout(4_000);
        InputStream rawInput = client.getInputStream();
        // Only TLS sockets can use the JSON envelope, the camera routes, the larger head limit and
        // the paths that read the peer fingerprint.
        boolean secureClient = client instanceof SSLSocket;
        int headLimit;
        if (secureClient) {
            boolean trustedClient;
            try {
                // A peer whose certificate fingerprint CertVerifier.hasKey already knows gets a
                // 1,049,600-byte limit for the first line. Any failure during the check falls back
                // to 4,096 bytes, the same limit plain and unknown peers get.
                trustedClient = CertVerifier.INSTANCE.hasKey(
                        CertVerifier.peerFingerprint((SSLSocket) client));
            } catch (Throwable error) {
                trustedClient = false;
            }
            headLimit = trustedClient ? 1_049_600 : 4_096;
        } else {
            headLimit = 4_096;
        }
        // Reads the first line under the chosen cap. For HTTP this is the request line; on the
        // envelope path it is the whole JSON object.
        String requestStart = CheckHelper.readPairingLine(rawInput, headLimit);
        // On a TLS socket, a line starting with "{" is a pairing envelope rather than HTTP, and
        // its product field must match the contract name checked below.
        if (secureClient && StringsKt.startsWith(requestStart, "{", false)) {
            JSONObject envelope = new JSONObject(requestStart);
            if (!Intrinsics.areEqual(envelope.optString("product"), "SUNStreamLocalAccess")) {
                Logger2.throwIllegalArgument("Unsupported Local contract");
                return;
            }
            // PairingManager builds the reply from the envelope and the TLS session. The reply is
            // written back as one newline-terminated JSON line, not as an HTTP response.
            JSONObject envelopeResponse = PairingManager.INSTANCE.handleRequest((SSLSocket) client, envelope);
            try {
                client.getOutputStream().write((envelopeResponse.toString() + "\n").getBytes(Charsets.UTF_8));
            } finally {
                JSONObject ownerPayload = envelopeResponse.optJSONObject("payload");
                if (ownerPayload != null) {
                    String ownerRequestId = ownerPayload.optString("requestId");
                    if (ownerRequestId != null && ownerRequestId.length() > 0) {
                        StreamHostManager.instance.cancelLastSession(ownerRequestId);
                    }
                }
            }
            return;
        }
        // Splits on spaces into at most 6 parts, so "GET /v1/info HTTP/1.1" gives method "GET" and
        // target "/v1/info". Targets are compared exactly, so a query string makes every exact
        // route miss.
        List<String> firstLine = StringsKt.split(requestStart, new char[]{' '}, false, 6);
        if (firstLine.size() < 2) {
            ResponseUtils.sendResponse("error", "invalid_request", client, 400);
            return;
        }
        String method = firstLine.get(0);
        String target = firstLine.get(1);
        // The body cap is chosen before the body is read; only the exact pair POST
        // /v1/network-test gets the 8 MiB cap.
        int bodyLimit = Intrinsics.areEqual(method, "POST") &&
                Intrinsics.areEqual(target, "/v1/network-test")
                ? MAX_SECRET_NETWORK_TEST_BODY_BYTES : MAX_BODY_BYTES;
        Pair httpRequest;
        try {
            // Reads the headers and body that follow the request line and passes bodyLimit. The
            // reader's IllegalArgumentException becomes a 400. Headers are later looked up by
            // lower-case names such as "x-sun-device-id".
            httpRequest = TypefaceFactory.readHttpResponse(client.getInputStream(), bodyLimit);
        } catch (IllegalArgumentException invalid) {
            ResponseUtils.sendResponse("error", "invalid_request", client, 400);
            return;
        }
        Map<String, String> headers = (Map<String, String>) httpRequest.component1();
        byte[] bodyBytes = (byte[]) httpRequest.component2();
        // The body is decoded as UTF-8 once; each route parses it as JSON for itself.
        String body = new String(bodyBytes, Charsets.UTF_8);
        // Answered without device verification. deviceId comes from getOrCreateDeviceId, so
        // repeated calls report the same value until that preference file is cleared.
        if (Intrinsics.areEqual(method, "GET") && Intrinsics.areEqual(target, "/v1/info")) {
            String info = new JSONObject()
                    .put("product", "SUN Stream TV")
                    .put("deviceId", getOrCreateDeviceId(context))
                    .put("device", deviceName())
                    .put("port", PORT)
                    .put("appVersion", "1.0.29")
                    .put("protocolVersion", 2)
                    .put("cameraProtocol", 1)
                    .put("cameraSupported", context.getPackageManager().hasSystemFeature("android.hardware.camera.any"))
                    .put("state", state)
                    .toString();
            writeResponse(client, 200, info);
            return;
        }
        // Also answered without verification: streams a fixed 4 MiB body so the peer can measure
        // download speed.
        if (Intrinsics.areEqual(method, "GET") &&
                Intrinsics.areEqual(target, "/v1/network-test-download")) {
            writeSpeedTestPayload(client);
            return;
        }
        // Camera routes need TLS, or 403 tls_required, and a JSON body whose fingerprint equals
        // the peer certificate fingerprint, or 403 camera_identity_mismatch. Every path except
        // /v1/camera/request also needs an earlier request matching address, token and
        // fingerprint.
        if (Intrinsics.areEqual(method, "POST") && StringsKt.startsWith(target, "/v1/camera/", false)) {
            if (!secureClient) {
                ResponseUtils.sendResponse("error", "tls_required", client, 403);
                return;
            }
            JSONObject cameraRequest;
            try {
                cameraRequest = new JSONObject(body);
            } catch (Throwable invalidJson) {
                cameraRequest = null;
            }
            if (cameraRequest == null) {
                ResponseUtils.sendResponse("error", "invalid_json", client, 400);
                return;
            }
            SSLSocket tlsSocket = (SSLSocket) client;
            String pairedFingerprint = CertVerifier.peerFingerprint(tlsSocket);
            if (!Intrinsics.areEqual(cameraRequest.optString("fingerprint"), pairedFingerprint)) {
                ResponseUtils.sendResponse("error", "camera_identity_mismatch", client, 403);
                return;
            }
            String remoteIp = tlsSocket.getInetAddress().getHostAddress();
            // A null host address becomes an empty string, so the gate lookups always get a
            // non-null key.
            if (remoteIp == null) remoteIp = "";
            String sessionId = cameraRequest.optString("token");
            CameraAccessGate cameraGate = CameraAccessGate.INSTANCE;
            // Without a matching earlier request, status, cancel and any other camera path all
            // answer 200 with status "unknown". The 404 below is reached only for an unlisted path
            // that has a matching request.
            if (!Intrinsics.areEqual(target, "/v1/camera/request") &&
                    !CameraAccessGate.hasMatchingRequest(remoteIp, sessionId, pairedFingerprint)) {
                ResponseUtils.sendResponse("status", "unknown", client, 200);
                return;
            }
            try {
                String cameraStatus;
                // Each branch yields the status string for the JSON body; cancel reports
                // "cancelled" once CameraAccessGate.cancel returns.
                switch (target) {
                    case "/v1/camera/request":
                        cameraStatus = CameraAccessGate.requestCamera(context, remoteIp,
                                cameraRequest.optString("name"), sessionId,
                                cameraRequest.optString("fingerprint"));
                        break;
                    case "/v1/camera/status": cameraStatus = cameraGate.getStatus(remoteIp, sessionId); break;
                    case "/v1/camera/cancel":
                        cameraGate.cancel(context, remoteIp, sessionId);
                        cameraStatus = "cancelled";
                        break;
                    default:
                        writeResponse(client, 404,
                                pairToJson(TuplesKt.to("error", "not_found")));
                        return;
                }
                // actionRequired holds cameraBlockReason only while the status is "pending"; for
                // any other status it is an empty string.
                String cameraBody = new JSONObject()
                        .put("status", cameraStatus)
                        .put("actionRequired", Intrinsics.areEqual(cameraStatus, "pending")
                                ? CameraAccessGate.cameraBlockReason(context) : "")
                        .toString();
                writeResponse(client, 200, cameraBody);
            } catch (Exception exception) {
                ResponseUtils.sendResponse("error", "invalid_camera_request", client, 400);
            }
            return;
        }
        // Every route below needs CertVerifier.verifyClient to accept this socket with the
        // device-id header, or an empty string when the header is absent. A non-empty result is
        // sent as the 403 error code.
        String deviceHeader = headers.get("x-sun-device-id");
        String deviceAccessError = CertVerifier.INSTANCE.verifyClient(client,
                deviceHeader == null ? "" : deviceHeader);
        if (deviceAccessError.length() > 0) {
            ResponseUtils.sendResponse("error", deviceAccessError, client, 403);
            return;
        }
        // Pre-check for casting. A body with desktopVersion is answered here with a grant from
        // ControllerInputHelper and never reaches the session branch. Any other body must name
        // hostPlatform "ios", or it gets 400. Body text that is not JSON throws out of the method
        // here.
        if (Intrinsics.areEqual(method, "POST") && Intrinsics.areEqual(target, "/v1/sun-cast")) {
            JSONObject castRequest = new JSONObject(body);
            if (castRequest.has("desktopVersion")) {
                try {
                    // The grant is tied to the peer certificate fingerprint, so this cast expects
                    // a TLS socket. Any exception, including the cast failing on a plain socket,
                    // is reported as 409 session_changed.
                    String grantResponse = ControllerInputHelper.createAcceptedGrant(
                            CertVerifier.peerFingerprint((SSLSocket) client), castRequest).toString();
                    writeResponse(client, 200, grantResponse);
                } catch (Exception invalidTransport) {
                    ResponseUtils.sendResponse("error", "session_changed", client, 409);
                }
                return;
            }
            if (!Intrinsics.areEqual(castRequest.optString("hostPlatform"), "ios")) {
                ResponseUtils.sendResponse("error", "unsupported_local_contract", client, 400);
                return;
            }
        }
        // GET reports whether a gamepad test could open; POST opens it. Only input devices whose
        // sources include every SOURCE_GAMEPAD bit are counted.
        if (Intrinsics.areEqual(target, "/v1/gamepad-test") &&
                SetsKt.setOf(new String[]{"GET", "POST"}).contains(method)) {
            // TV mode is read from the UI mode type of the current configuration, and the result
            // is reported as "supported".
            boolean tv = (context.getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
            InputManager inputManager = context.getSystemService(InputManager.class);
            ArrayList<Object> gamepads = new ArrayList<>();
            for (int deviceId : inputManager != null ? inputManager.getInputDeviceIds() : new int[0]) {
                InputDevice device = inputManager.getInputDevice(deviceId);
                if (device != null && (device.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
                    gamepads.add(device);
                }
            }
            // Counts as busy whenever state is not "ready" or a session is registered, so
            // "starting" and "error" also block the test.
            boolean streaming = !Intrinsics.areEqual(state, "ready") ||
                    SessionRegistry.INSTANCE.getActive() != null;
            // TypefaceFactory.gamepadTestBlocker returns an error code or an empty string. GET
            // reports it without acting; POST refuses with 409 when it is non-empty.
            String checkError = TypefaceFactory.gamepadTestBlocker(gamepads.size(), tv, streaming);
            if (Intrinsics.areEqual(method, "GET")) {
                String status = new JSONObject()
                        .put("supported", tv)
                        .put("count", gamepads.size())
                        .put("busy", streaming)
                        .put("error", checkError)
                        .toString();
                writeResponse(client, 200, status);
                return;
            }
            if (checkError.length() > 0) {
                ResponseUtils.sendResponse("error", checkError, client, 409);
                return;
            }
            // The flag is raised before startActivity and lowered again if the launch throws, so a
            // failed launch does not leave casting and media blocked.
            gamepadTestOpen.setValue(Boolean.TRUE);
            try {
                // NEW_TASK is needed to start an activity from a non-activity context.
                // REORDER_TO_FRONT and SINGLE_TOP bring an existing MainActivity forward instead
                // of stacking a new one.
                Intent intent = new Intent(context, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } catch (Exception exception) {
                gamepadTestOpen.setValue(Boolean.FALSE);
                writeResponse(client, 409, pairToJson(
                        TuplesKt.to("error", "cannot_open_gamepad_test")));
                return;
            }
            // 202 only says the activity was asked to start, not that the test screen is showing.
            ResponseUtils.sendResponse("status", "opening", client, 202);
            return;
        }
        // While the gamepad test flag is set, new casts and media playback get 409
        // gamepad_test_open; stop routes still pass through.
        if ((Boolean) gamepadTestOpen.getValue() &&
                Intrinsics.areEqual(method, "POST") &&
                SetsKt.setOf(new String[]{"/v1/sun-cast", "/v1/media-play"}).contains(target)) {
            ResponseUtils.sendResponse("error", "gamepad_test_open", client, 409);
            return;
        }
        // activeHost and activeClientId come from the registered session, or are empty strings
        // when none is registered. activeMedia is copied directly from MediaPlayback.
        if (Intrinsics.areEqual(method, "GET") && Intrinsics.areEqual(target, "/v1/status")) {
            JSONObject status = new JSONObject()
                    .put("state", state)
                    .put("message", message);
            SessionRegistry registry = SessionRegistry.INSTANCE;
            SessionRequest active = registry.getActive();
            String activeHost = active != null ? active.host : null;
            status.put("activeHost", activeHost == null ? "" : activeHost);
            SessionRequest current = registry.getActive();
            String activeClientId = current != null ? current.clientId : null;
            status.put("activeClientId", activeClientId == null ? "" : activeClientId);
            String statusJson = status.put("activeMedia", MediaPlayback.activeMedia).toString();
            writeResponse(client, 200, statusJson);
        } else if (Intrinsics.areEqual(method, "GET") && Intrinsics.areEqual(target, "/v1/capabilities")) {
            // Returns 503 receiver_capabilities_checking until CodecFactory.isReceiverReady
            // reports true.
            if (!CodecFactory.isReceiverReady(context)) {
                ResponseUtils.sendResponse("error", "receiver_capabilities_checking", client, 503);
            } else {
                // On TLS the report uses the settings NativeSessionStore holds for this device id,
                // peer fingerprint and address. Plain sockets and unknown combinations fall back
                // to the default settings.
                SSLSocket tlsClient = secureClient ? (SSLSocket) client : null;
                StreamingSettings pairedSession;
                if (tlsClient != null) {
                    String deviceId = headers.get("x-sun-device-id");
                    String fingerprint = CertVerifier.peerFingerprint(tlsClient);
                    String remoteHost = tlsClient.getInetAddress().getHostAddress();
                    pairedSession = NativeSessionStore.getSettings(deviceId == null ? "" : deviceId, fingerprint,
                            remoteHost == null ? "" : remoteHost);
                } else {
                    pairedSession = null;
                }
                if (pairedSession == null) {
                    pairedSession = StreamUtilsKt.defaultSettings(context);
                }
                String capabilities = deviceCapabilities(context, pairedSession).toString();
                writeResponse(client, 200, capabilities);
            }
        } else if (Intrinsics.areEqual(method, "POST") && Intrinsics.areEqual(target, "/v1/network-test")) {
            // Only counts the bytes read into the body, which is capped at 8 MiB for this exact
            // route.
            String response = new JSONObject()
                    .put("receivedBytes", bodyBytes.length)
                    .put("status", "ok")
                    .toString();
            writeResponse(client, 200, response);
        } else if (Intrinsics.areEqual(method, "POST") && Intrinsics.areEqual(target, "/v1/media-play")) {
            // Refuses media with 409 while a host service is running, direct media is active, or a
            // session is registered.
            if (((StreamState) AndroidHostService.Companion.getState().getValue()).getRunning() ||
                    ((DirectMediaState) DirectMediaHostService.statusView.getValue()).isActive() ||
                    SessionRegistry.INSTANCE.getActive() != null) {
                ResponseUtils.sendResponse("error", "receiver_busy", client, 409);
                return;
            }
            JSONObject mediaRequest;
            try {
                mediaRequest = new JSONObject(body);
            } catch (Throwable invalidJson) {
                mediaRequest = null;
            }
            if (mediaRequest == null) {
                ResponseUtils.sendResponse("error", "invalid_json", client, 400);
                return;
            }
            String requestClientId = mediaRequest.optString("clientId");
            String sourceUrl = mediaRequest.optString("sourceUrl");
            String mimeType = mediaRequest.optString("mimeType");
            CharSequence decodedTitle;
            try {
                // titleBase64 is decoded with Base64.DEFAULT and read as UTF-8, and bad base64
                // gives "Video". A missing field decodes to an empty title, which the next step
                // also turns into "Video".
                decodedTitle = new String(Base64.decode(
                        mediaRequest.optString("titleBase64"), Base64.DEFAULT), Charsets.UTF_8);
            } catch (Throwable invalidTitle) {
                decodedTitle = "Video";
            }
            // The title is capped at 160 characters, so a 200-character title keeps only its first
            // 160.
            String title = StringsKt.take(
                    (String) (!StringsKt.isBlank(decodedTitle) ? decodedTitle : "Video"), 160);
            Uri mediaUri;
            try {
                mediaUri = Uri.parse(sourceUrl);
            } catch (Throwable invalidUri) {
                mediaUri = null;
            }
            // Media is accepted only from the requester itself. The URL scheme must be plain
            // "http" and its host must equal the peer address string. clientId must be 3 to 160
            // characters and mimeType must start with "video/". Anything else gets 422
            // valid_media_required.
            String remoteHost = client.getInetAddress().getHostAddress();
            if (remoteHost == null) remoteHost = "";
            int clientIdLength = requestClientId.length();
            if (3 <= clientIdLength && clientIdLength < 161 &&
                    Intrinsics.areEqual(mediaUri != null ? mediaUri.getScheme() : null, "http") &&
                    Intrinsics.areEqual(mediaUri.getHost(), remoteHost) &&
                    StringsKt.startsWith(mimeType, "video/", false)) {
                // A non-blank active media client id that differs from this one gives 409; the
                // same client may restart its own playback.
                if (!StringsKt.isBlank(MediaPlayback.activeClientId) &&
                        !Intrinsics.areEqual(MediaPlayback.currentClientId(), requestClientId)) {
                    ResponseUtils.sendResponse("error", "receiver_busy", client, 409);
                    return;
                }
                // state and message change before startPlayback runs, and the 202 is sent after it
                // returns.
                state = "starting";
                message = MediaUtils.formatTemplate("app_message_38", TuplesKt.to("arg1", title));
                MediaPlayback.startPlayback(context, sourceUrl, title, requestClientId);
                ResponseUtils.sendResponse("status", "starting", client, 202);
                return;
            }
            ResponseUtils.sendResponse("error", "valid_media_required", client, 422);
        } else if (Intrinsics.areEqual(method, "POST") && Intrinsics.areEqual(target, "/v1/media-stop")) {
            // A missing body or one that is not JSON gives an empty client id, which
            // MediaPlayback.stopIfOwner judges like any other id.
            String requestClientId;
            try {
                requestClientId = new JSONObject(body).optString("clientId");
            } catch (Throwable invalidJson) {
                requestClientId = "";
            }
            // Only the current playback owner can stop it. On success setReadyState moves to ready
            // when no session is registered, and the reply is 202 stopping.
            if (!MediaPlayback.stopIfOwner(requestClientId)) {
                ResponseUtils.sendResponse("error", "not_session_owner", client, 409);
            } else {
                setReadyState("Pemutaran video dihentikan");
                writeResponse(client, 202, pairToJson(
                        TuplesKt.to("status", "stopping")));
            }
        } else if (Intrinsics.areEqual(method, "POST") && Intrinsics.areEqual(target, "/v1/sun-cast")) {
            // A running host service or active direct media blocks casting with 409
            // local_host_active. message also receives the matching localized text, so /v1/status
            // shows it afterwards.
            if (((StreamState) AndroidHostService.Companion.getState().getValue()).getRunning() ||
                    ((DirectMediaState) DirectMediaHostService.statusView.getValue()).isActive()) {
                message = ((DirectMediaState) DirectMediaHostService.statusView.getValue()).isActive()
                        ? MediaUtils.getLocalizedString("app_message_39")
                        : MediaUtils.getLocalizedString("host_active");
                String response = new JSONObject()
                        .put("error", "local_host_active")
                        .put("activeHost", message)
                        .toString();
                writeResponse(client, 409, response);
                return;
            }
            // Direct media playback by any client also blocks casting; activeHost in this reply
            // carries MediaPlayback.activeMedia.
            if (!StringsKt.isBlank(MediaPlayback.activeClientId)) {
                JSONObject response = new JSONObject()
                        .put("error", "receiver_busy")
                        .put("activeHost", MediaPlayback.activeMedia);
                writeResponse(client, 409, response.toString());
                return;
            }
            JSONObject sessionRequest;
            try {
                sessionRequest = new JSONObject(body);
            } catch (Throwable invalidJson) {
                sessionRequest = null;
            }
            if (sessionRequest == null) {
                ResponseUtils.sendResponse("error", "invalid_json", client, 400);
                return;
            }
            // Defaults are port 48,300, scalingMode "fit", touchControlMode "auto",
            // gamepadAvailable false and hostPlatform "android"; a blank hostName falls back to
            // hostAddress.
            String hostAddress = sessionRequest.optString("hostAddress");
            int hostPort = sessionRequest.optInt("port", 48_300);
            String scalingMode = sessionRequest.optString("scalingMode", "fit");
            String clientId = sessionRequest.optString("clientId");
            String hostName = sessionRequest.optString("hostName");

            if (StringsKt.isBlank(hostName)) {
                hostName = hostAddress;
            }
            String touchControlMode = sessionRequest.optString("touchControlMode", "auto");
            boolean gamepadAvailable = sessionRequest.optBoolean("gamepadAvailable", false);
            String hostPlatform = sessionRequest.optString("hostPlatform", "android");
            StreamingSettings sessionSettings = null;
            // Only "linux" requests merge the body into the default settings, and a failed merge
            // gives 422. Merged settings also raise the later frame-rate ceiling from 240 to
            // 1,000.
            if (Intrinsics.areEqual(hostPlatform, "linux")) {
                try {
                    sessionSettings = SettingsMerger.applySettings(StreamUtilsKt.defaultSettings(context), sessionRequest);
                } catch (Throwable invalidSettings) {
                    ResponseUtils.sendResponse("error", "valid_session_settings_required", client, 422);
                    return;
                }
            }
            // Merged settings require the body clientId to equal the device-id header and
            // hostAddress to equal the peer address.
            if (sessionSettings != null && (!Intrinsics.areEqual(clientId, headers.get("x-sun-device-id")) ||
                    !Intrinsics.areEqual(hostAddress, client.getInetAddress().getHostAddress()))) {
                ResponseUtils.sendResponse("error", "valid_session_settings_required", client, 422);
                return;
            }
            Object videoCodec = sessionRequest.opt("videoCodec");
            Object hostInvitation = sessionRequest.opt("hostInvitationId");
            NativeIosSettings nativeIosSettings = null;
            // For "ios" the nativeIOS object must parse; any failure leaves null, which the strict
            // check below rejects.
            if (Intrinsics.areEqual(hostPlatform, "ios")) {
                try {
                    nativeIosSettings = NativeIosSettings.parse(sessionRequest.getJSONObject("nativeIOS"));
                } catch (Throwable invalidNative) {
                    nativeIosSettings = null;
                }
            }
            if (Intrinsics.areEqual(hostPlatform, "ios")) {
                // An "ios" body must contain exactly these keys, plus hostInvitationId when sent,
                // so one missing or extra key fails the set comparison. The codec must also equal
                // the native settings codec, and width, height and fps must match the native
                // video. Touch mode must be "hidden", gamepadAvailable false, transportToken a
                // JSON string, and clientId and hostAddress must match the header and peer.
                Set<String> allowedKeys = SetsKt.plus(
                        SetsKt.setOf(new String[]{"hostAddress", "port", "clientId", "hostName",
                                "width", "height", "fps", "scalingMode", "mouseMode",
                                "touchControlMode", "hostPlatform", "videoCodec",
                                "transportToken", "nativeIOS"}),
                        (Iterable) (sessionRequest.has("hostInvitationId")
                                ? SetsKt.setOf("hostInvitationId") : CollectionsKt.emptyList()));
                Iterator<String> requestKeys = sessionRequest.keys();
                if (!Intrinsics.areEqual(SequencesKt.toSet(SequencesKt.asSequence(requestKeys)), allowedKeys)
                        || nativeIosSettings == null
                        || !Intrinsics.areEqual(videoCodec, nativeIosSettings.codec())
                        || !Intrinsics.areEqual(clientId, headers.get("x-sun-device-id"))
                        || !Intrinsics.areEqual(hostAddress, client.getInetAddress().getHostAddress())
                        || sessionRequest.optInt("width") != nativeIosSettings.video.getWidth()
                        || sessionRequest.optInt("height") != nativeIosSettings.video.getHeight()
                        || sessionRequest.optInt("fps") != nativeIosSettings.video.getFps()
                        || !Intrinsics.areEqual(touchControlMode, "hidden")
                        || gamepadAvailable
                        || !(sessionRequest.opt("transportToken") instanceof String)) {
                    ResponseUtils.sendResponse("error", "valid_session_settings_required", client, 422);
                    return;
                }
                // The token string must parse as a positive long: "42" passes, while "0", "-3" and
                // "abc" give 422.
                Number transportTokenNumber = StringsKt.toLongOrNull(sessionRequest.optString("transportToken"));
                if (transportTokenNumber == null || transportTokenNumber.longValue() <= 0L) {
                    ResponseUtils.sendResponse("error", "valid_session_settings_required", client, 422);
                    return;
                }
                // An invitation id must be a string of exactly 32 lowercase hex digits, so an
                // uppercase id fails.
                if (sessionRequest.has("hostInvitationId")) {
                    if (!(hostInvitation instanceof String)) {
                        ResponseUtils.sendResponse("error", "valid_session_settings_required", client, 422);
                        return;
                    }
                    Pattern invitationPattern = Pattern.compile("[0-9a-f]{32}");
                    if (!invitationPattern.matcher((CharSequence) hostInvitation).matches()) {
                        ResponseUtils.sendResponse("error", "valid_session_settings_required", client, 422);
                        return;
                    }
                }
            } else if (sessionRequest.has("nativeIOS")) {
                ResponseUtils.sendResponse("error", "valid_session_settings_required", client, 422);
                return;
            }
            // For "android", videoCodec must be one of the strings "h264", "hevc" or "av1".
            if (Intrinsics.areEqual(hostPlatform, "android") &&
                    (!(videoCodec instanceof String) || !CollectionsKt.listOf("h264", "hevc", "av1").contains(videoCodec))) {
                ResponseUtils.sendResponse("error", "valid_session_codec_required", client, 422);
                return;
            }
            // A missing or non-numeric token becomes 0. Platforms accepted by
            // TypefaceFactory.isKnownPlatform need a TLS socket and a non-zero token, or get 422
            // secure_pc_session_required.
            String transportTokenText = sessionRequest.optString("transportToken");
            Long transportToken = StringsKt.toLongOrNull(transportTokenText);
            long transportTokenValue = transportToken != null ? transportToken.longValue() : 0L;
            if (TypefaceFactory.isKnownPlatform(hostPlatform) && (!secureClient || transportTokenValue == 0L)) {
                ResponseUtils.sendResponse("error", "secure_pc_session_required", client, 422);
                return;
            }
            // The defaults are 1280x720 at 30 fps. MediaUtil.isValidResolution judges the size,
            // and fps must be 1 to 240, or 1 to 1,000 with merged settings, or the reply is 400.
            int width = sessionRequest.optInt("width", 1_280);
            int height = sessionRequest.optInt("height", 720);
            int fps = sessionRequest.optInt("fps", 30);
            int maxFps = sessionSettings != null ? 1_000 : 240;
            if (!MediaUtil.isValidResolution(width, height) || fps < 1 || fps > maxFps) {
                ResponseUtils.sendResponse("error", "valid_session_settings_required", client, 400);
                return;
            }
            String colorRange = sessionRequest.optString("colorRange", "limited");
            String mouseMode = sessionRequest.optString("mouseMode");
            // Final field checks; any failure falls through to the 422 at the end of this branch.
            // hostPort must be 1 to 65,535, clientId 3 to 160 characters and hostName 1 to 120
            // characters. Touch, mouse and color-range values must come from fixed sets, and
            // mouseMode has no default, so a missing one fails.
            if (TypefaceFactory.isKnownOrAndroidPlatform(hostPlatform)
                    && !StringsKt.isBlank(hostAddress) && 1 <= hostPort && hostPort < 65_536
                    && !StringsKt.isBlank(clientId)
                    && 3 <= clientId.length() && clientId.length() < 161
                    && 1 <= hostName.length() && hostName.length() < 121
                    && SetsKt.setOf(new String[]{"auto", "directTouch", "gamepad", "touchpad", "hidden"}).contains(touchControlMode)
                    && SetsKt.setOf(new String[]{"desktopAbsolute", "gameRawRelative"}).contains(mouseMode)
                    && SetsKt.setOf(new String[]{"limited", "full"}).contains(colorRange)) {
                // Beyond the free limits (long side over 1280, short side over 720, or fps over
                // 30), a non-pro user with showPreviewAd set gets 409 preview_ad_required.
                // 1920x1080 at 30 trips the long-side test, while 720x1280 at 30 passes because
                // the sides are compared regardless of orientation.
                if (Math.max(width, height) > 1_280 || Math.min(width, height) > 720 || fps > 30) {
                    MutableStateFlow previewState = AppState.uiStateFlow;
                    if (!((UiState) previewState.getValue()).pro &&
                            ((UiState) previewState.getValue()).showPreviewAd) {
                        message = MediaUtils.getLocalizedString("app_message_40");
                        ResponseUtils.sendResponse("error", "preview_ad_required", client, 409);
                        return;
                    }
                }
                StreamingSettings resolvedSettings;
                // Without merged settings, an optional pcSettings object is parsed with the second
                // argument true. A parse failure gives 422 invalid_pc_settings, and an absent
                // object leaves no settings.
                if (sessionSettings == null) {
                    JSONObject linuxSettings = sessionRequest.optJSONObject("pcSettings");
                    if (linuxSettings != null) {
                        try {
                            resolvedSettings = StreamUtilsKt.parseSettings(linuxSettings, true);
                        } catch (Throwable invalidSettings) {
                            ResponseUtils.sendResponse("error", "invalid_pc_settings", client, 422);
                            return;
                        }
                    } else {
                        resolvedSettings = null;
                    }
                } else {
                    resolvedSettings = sessionSettings;
                }
                boolean hdr = sessionRequest.optBoolean("hdr");
                boolean fullRange = Intrinsics.areEqual(colorRange, "full");
                JSONObject resolvedJson;
                // The chosen settings travel into SessionRequest as a JSON string, or null when
                // there are none.
                String requestedPcSettings = resolvedSettings != null && (resolvedJson = resolvedSettings.toJson()) != null
                        ? resolvedJson.toString() : null;
                String expectedCodec;
                // expectedCodec comes from the merged settings when they name one, otherwise from
                // videoCodec for "android" and "ios", otherwise an empty string.
                if (sessionSettings == null || (expectedCodec = sessionSettings.codec) == null) {
                    if (CollectionsKt.listOf(new String[]{"android", "ios"}).contains(hostPlatform)) {
                        expectedCodec = (String) videoCodec;
                    } else {
                        expectedCodec = "";
                    }
                }
                // The raw nativeIOS JSON is kept only when it parsed; otherwise an empty string is
                // stored.
                String nativeSettingsJson = nativeIosSettings != null ? sessionRequest.getJSONObject("nativeIOS").toString() : "";
                SessionRequest request = new SessionRequest(hostAddress, hostPort, scalingMode,
                        mouseMode, clientId, hostName, touchControlMode, gamepadAvailable,
                        width, height, fps, hdr, fullRange,
                        requestedPcSettings, hostPlatform, transportTokenValue, null, expectedCodec,
                        nativeSettingsJson, null, 589824);
                // Decoders are prepared before any session is started or replaced, so a failure
                // here leaves the current session untouched. A CodecProbeException in state
                // Unsupported maps to 422 and other probe states to 503. IllegalArgumentException
                // maps to 400, and anything else is logged and returns 500.
                try {
                    CodecFactory.prepareSession(context, request);
                } catch (CodecProbeException exception) {
                    boolean unsupported = exception.state() == SupportState.Unsupported;
                    int status = unsupported ? 422 : 503;
                    String errorBody = new JSONObject()
                            .put("error", unsupported ? "receiver_profile_unsupported"
                                    : "receiver_capabilities_checking")
                            .put("message", MediaUtils.getLocalizedString(unsupported ? "stream_unsupported"
                                    : "codec_probe_checking_error"))
                            .toString();
                    writeResponse(client, status, errorBody);
                    return;
                } catch (IllegalArgumentException invalid) {
                    ResponseUtils.sendResponse("error", "valid_session_settings_required", client, 400);
                    return;
                } catch (Exception exception) {
                    Log.e(TAG, "Receiver decoder preparation failed", exception);
                    String errorBody = new JSONObject()
                            .put("error", "receiver_decoder_unavailable")
                            .put("message", MediaUtils.getLocalizedString("codec_probe_unverified_error"))
                            .toString();
                    writeResponse(client, 500, errorBody);
                    return;
                }
                // A string hostInvitationId takes a separate path. It needs TLS and parsed native
                // settings, and NativeSessionStore.startSession must return true for a 202; every
                // other outcome is 409 session_changed. This path never consults the session
                // registry.
                if (hostInvitation instanceof String) {
                    SSLSocket tlsClient = secureClient ? (SSLSocket) client : null;
                    DisplayManager displayManager = context.getSystemService(DisplayManager.class);
                    Display display = displayManager != null ? displayManager.getDisplay(Display.DEFAULT_DISPLAY) : null;
                    if (tlsClient != null && nativeIosSettings != null) {
                        String fingerprint = CertVerifier.peerFingerprint(tlsClient);
                        String remoteHost = ((SSLSocket) client).getInetAddress().getHostAddress();
                        if (NativeSessionStore.startSession(context, (String) hostInvitation, request, nativeIosSettings,
                                fingerprint, remoteHost == null ? "" : remoteHost, displayInfo(display))) {
                            state = "starting";
                            message = MediaUtils
                                    .formatTemplate("app_message_41", TuplesKt.to("arg1", hostName));
                            ResponseUtils.sendResponse("status", "starting", client, 202);
                            return;
                        }
                    }
                    ResponseUtils.sendResponse("error", "session_changed", client, 409);
                    return;
                }
                // TypefaceFactory.resolveOperation is given the registered session, this client id
                // and requestTakeover, which defaults to false.
                SessionRegistry registry = SessionRegistry.INSTANCE;
                SessionRequest activeSession = registry.getActive();
                // 0 = start directly, 1 = ask the active session for a takeover, 2 = reject.
                int decision = TypefaceFactory.resolveOperation(activeSession, clientId,
                        sessionRequest.optBoolean("requestTakeover", false)).ordinal();
                if (decision != 0) {
                    if (decision != 1) {
                        if (decision != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        JSONObject response = new JSONObject().put("error", "receiver_busy");
                        String activeHost = activeSession != null ? activeSession.host : null;
                        writeResponse(client, 409,
                                response.put("activeHost", activeHost == null ? "" : activeHost).toString());
                        return;
                    }
                    // requestTakeover returns one of three values: TRUE continues, FALSE becomes
                    // 409 takeover_denied and null becomes 409 takeover_unavailable.
                    Boolean takeover = SessionRegistry.requestTakeover(request);
                    if (!Intrinsics.areEqual(takeover, Boolean.TRUE)) {
                        if (Intrinsics.areEqual(takeover, Boolean.FALSE)) {
                            JSONObject response = new JSONObject().put("error", "takeover_denied");
                            String activeHost = activeSession != null ? activeSession.host : null;
                            writeResponse(client, 409,
                                    response.put("activeHost", activeHost == null ? "" : activeHost).toString());
                            return;
                        }
                        if (takeover != null) {
                            throw new NoWhenBranchMatchedException();
                        }
                        JSONObject response = new JSONObject().put("error", "takeover_unavailable");
                        String activeHost = activeSession != null ? activeSession.host : null;
                        writeResponse(client, 409,
                                response.put("activeHost", activeHost == null ? "" : activeHost).toString());
                        return;
                    }
                    // After an approved takeover, the old session must still be known and
                    // replaceSession must succeed with reason "takeover"; otherwise the reply is
                    // 409 receiver_busy.
                    if (activeSession == null || !registry.replaceSession(activeSession, "takeover")) {
                        ResponseUtils.sendResponse("error", "receiver_busy", client, 409);
                        return;
                    }
                }
                // Reached on a direct start or a completed takeover. state becomes "starting"
                // before startHosting runs, and the 202 follows.
                state = "starting";
                message = MediaUtils.formatTemplate("app_message_41", TuplesKt.to("arg1", hostName));
                SessionRegistry.startHosting(context, request);
                writeResponse(client, 202, pairToJson(
                        TuplesKt.to("status", "starting")));
                return;
            }
            // Every failed field check in the session branch ends here.
            ResponseUtils.sendResponse("error", "valid_session_settings_required", client, 422);
        } else if (Intrinsics.areEqual(method, "POST") && Intrinsics.areEqual(target, "/v1/stop")) {
            // A body that is not JSON is treated as an empty object, so clientId is "" and there
            // is no transportToken key.
            JSONObject stopRequest;
            try {
                stopRequest = new JSONObject(body);
            } catch (Throwable invalidJson) {
                stopRequest = new JSONObject();
            }
            String clientId = stopRequest.optString("clientId");
            SessionRequest active = SessionRegistry.INSTANCE.getActive();
            // Secure stop applies when the registered session's platform is "ios" or the body has
            // a transportToken. It then requires an "ios" session, a device-id header equal to its
            // clientId, exactly the keys clientId and transportToken, and token text equal to the
            // session token in decimal, for example "42" for 42.
            boolean secureStop = Intrinsics.areEqual(active != null ? active.platform() : null, "ios")
                    || stopRequest.has("transportToken");
            // TypefaceFactory.isValidInput decides ownership from the registered session and the
            // body clientId; a refusal is 409 not_session_owner.
            if (!TypefaceFactory.isValidInput(active, clientId)) {
                ResponseUtils.sendResponse("error", "not_session_owner", client, 409);
                return;
            }
            if (secureStop) {
                if (!Intrinsics.areEqual(active != null ? active.platform() : null, "ios")
                        || !Intrinsics.areEqual(headers.get("x-sun-device-id"), active.clientId)) {
                    ResponseUtils.sendResponse("error", "not_session_owner", client, 409);
                    return;
                }
                Iterator<String> stopKeys = stopRequest.keys();
                if (!Intrinsics.areEqual(SequencesKt.toSet(SequencesKt.asSequence(stopKeys)),
                        SetsKt.setOf(new String[]{"clientId", "transportToken"}))
                        || !Intrinsics.areEqual(stopRequest.optString("transportToken"),
                        String.valueOf(active.transportToken))) {
                    ResponseUtils.sendResponse("error", "not_session_owner", client, 409);
                    return;
                }
            }
            // A secure stop ends the session on this thread before the 202 is written. Any other
            // stop launches endSession on the IO scope with the session read above and replies at
            // once.
            if (secureStop) {
                if (active == null) {
                    Logger2.throwIllegalArgument("Required value was null.");
                    return;
                }
                SessionRegistry.endSession(active, "stop");
            } else {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (taskScope, continuation) -> { SessionRegistry.endSession(active, "stop"); return Unit.INSTANCE; });
            }
            ResponseUtils.sendResponse("status", "stopping", client, 202);
        } else if (Intrinsics.areEqual(method, "POST") && Intrinsics.areEqual(target, "/v1/audio-test")) {
            // The audio test runs only when state is "ready", so a starting, streaming or failed
            // receiver refuses it with 409.
            if (!Intrinsics.areEqual(state, "ready")) {
                ResponseUtils.sendResponse("error", "stop_stream_before_audio_test", client, 409);
                return;
            }
            JSONObject testRequest;
            try {
                testRequest = new JSONObject(body);
            } catch (Throwable invalidJson) {
                testRequest = new JSONObject();
            }
            // Channels are capped by the route's PCM limit and snapped down to 8, 6 or 2. A
            // request for 8 on a route limited to 6 plays 6, a request for 7 with a limit of 8
            // plays 6, and a request for 4 plays 2.
            int safeChannels = Math.min(testRequest.optInt("channels", 2),
                    audioInfo(context).optInt("pcmMaxChannels", 2));
            int testChannels = safeChannels >= 8 ? 8 : safeChannels >= 6 ? 6 : 2;
            // Playback runs on the IO scope, and the 202 reports the snapped channel count
            // immediately.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (taskScope, continuation) -> { AudioTestTask.play(context, testChannels); return Unit.INSTANCE; });
            String response = new JSONObject()
                    .put("status", "testing")
                    .put("channels", testChannels)
                    .toString();
            writeResponse(client, 202, response);
        } else {
            // Unmatched routes that passed verification, including wrong methods on known paths,
            // get 404 not_found.
            ResponseUtils.sendResponse("error", "not_found", client, 404);
        }
    }

    /**
     * Builds the capability report for the given stream settings. It gathers device fields, codec
     * blocks, native decode rows from the latest probe, memory and thermal state, the network
     * link, product limits and the settings, and then addDisplayAndAudioInfo adds display and
     * audio data. Any throwable, checked or not, is rethrown unchanged through rethrow.
     */
    public final JSONObject deviceCapabilities(Context context, StreamingSettings settings) {
        try {
            // The flag argument selects variants in codecCapabilities: 24 turns off both HDR and
            // 4:4:4, 8 asks for 4:4:4 without HDR, and 16 asks for HDR without 4:4:4.
            JSONObject result = new JSONObject()
                    .put("device", Build.MODEL)
                    .put("manufacturer", Build.MANUFACTURER)
                    .put("firmware", Build.DISPLAY)
                    .put("apiLevel", Build.VERSION.SDK_INT)
                    .put("h264", codecCapabilities(this, context, settings, "video/avc", 24))
                    .put("h264444", codecCapabilities(this, context, settings, "video/avc", 8))
                    .put("hevc", codecCapabilities(this, context, settings, "video/hevc", 24))
                    .put("av1", codecCapabilities(this, context, settings, "video/av01", 24))
                    .put("hevcHdr", codecCapabilities(this, context, settings, "video/hevc", 16))
                    .put("av1Hdr", codecCapabilities(this, context, settings, "video/av01", 16))
                    .put("androidHostCodecVersion", 1);
            String selectedCodec = settings.codec;
            // The probe pair holds a generation string and an evidence list; when it is null the
            // report carries nativeIOS as JSON null.
            Pair probe = CodecFactory.getCodecProbe();
            Object nativeIos;
            if (probe != null) {
                String generation = (String) probe.getFirst();
                Iterable<?> probeList = (List<?>) probe.getSecond();
                JSONObject nativeJson = new JSONObject()
                        .put("version", 1)
                        .put("generation", generation)
                        .put("selectedCodec", selectedCodec);
                ArrayList<CodecEvidence> decodeRows = new ArrayList<>();
                // Native rows keep only decoder entries that have an empty profile and limited
                // range.
                for (Object item : probeList) {
                    CodecEvidence filter = (CodecEvidence) item;
                    CodecSpec codec = filter.check;
                    if (!codec.getEncoder() && codec.getProfile().length() == 0 && !filter.check.getFormat().getFullRange()) {
                        decodeRows.add(filter);
                    }
                }
                ArrayList<JSONObject> rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(decodeRows, 10));
                for (CodecEvidence filter : decodeRows) {
                    String mime = filter.check.getMime();
                    // The codec number is 3 for video/hevc, 4 for video/av01 and 2 for any other
                    // MIME. support is "Supported" only for a verified hardware decoder.
                    JSONObject row = new JSONObject()
                            .put("codec", Intrinsics.areEqual(mime, "video/hevc") ? 3
                                    : Intrinsics.areEqual(mime, "video/av01") ? 4 : 2)
                            .put("operation", "Decode")
                            .put("support", filter.state == CodecState.Verified &&
                                    Intrinsics.areEqual(filter.hardware, Boolean.TRUE)
                                    ? "Supported" : "Unsupported")
                            .put("reason", filter.reason);
                    // The row profile is the format JSON minus fullRange plus two fixed fields,
                    // and every row lists no unavailable encoder properties.
                    JSONObject profile = filter.check.getFormat().toJson();
                    profile.remove("fullRange");
                    profile.put("maximumFrameDelayCount", 0);
                    profile.put("prioritizeEncodingSpeed", true);
                    rows.add(row.put("profile", profile).put("unavailableEncoderProperties", new JSONArray()));
                }
                nativeIos = nativeJson.put("rows", new JSONArray(rows));
            } else {
                nativeIos = null;
            }
            result.put("nativeIOS", nativeIos == null ? JSONObject.NULL : nativeIos);
            result.put("codecProbeState", CodecFactory.isProbing() ? "checking" : "ready");
            Iterable<?> codecList = CodecFactory.getCodecList();
            ArrayList<CodecEvidence> smartProfiles = new ArrayList<>();
            // Smart profiles list the keys of verified hardware decoders for the AVC "high"
            // profile, or for HEVC and AV1 entries with no profile.
            for (Object item : codecList) {
                CodecEvidence filter = (CodecEvidence) item;
                CodecSpec profile = filter.check;
                if (!profile.getEncoder() &&
                        (Intrinsics.areEqual(profile.getMime(), "video/avc") &&
                                Intrinsics.areEqual(profile.getProfile(), "high")
                                || CollectionsKt.listOf(new String[]{"video/hevc", "video/av01"}).contains(profile.getMime()) &&
                                profile.getProfile().length() == 0) &&
                        filter.state == CodecState.Verified &&
                        Intrinsics.areEqual(filter.hardware, Boolean.TRUE)) {
                    smartProfiles.add(filter);
                }
            }
            ArrayList<Object> smartProfileJson = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(smartProfiles, 10));
            for (CodecEvidence filter : smartProfiles) {
                smartProfileJson.add(filter.check.key());
            }
            result.put("smartCodecProfiles", new JSONArray(smartProfileJson)).put("directMedia", true);

            ActivityManager activityManager = context.getSystemService(ActivityManager.class);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
            }
            // Thermal status needs API 29. Older releases report -1, and a missing PowerManager
            // reports 0.
            int thermalStatus;
            if (Build.VERSION.SDK_INT >= 29) {
                PowerManager powerManager = context.getSystemService(PowerManager.class);
                thermalStatus = powerManager != null ? powerManager.getCurrentThermalStatus() : 0;
            } else {
                thermalStatus = -1;
            }
            // availMem is in bytes, so dividing by 1,048,576 gives whole MiB; 3,221,225,472 bytes
            // reports 3,072.
            JSONObject system = new JSONObject()
                    .put("lowRam", activityManager != null ? activityManager.isLowRamDevice() : false)
                    .put("memoryClassMb", activityManager != null ? activityManager.getMemoryClass() : 0)
                    .put("availableMemoryMb", memoryInfo.availMem / 1048576L)
                    .put("lowMemory", memoryInfo.lowMemory)
                    .put("thermalStatus", thermalStatus);
            result.put("system", system);

            ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
            Network activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetwork() : null;
            NetworkCapabilities networkCapabilities = activeNetwork != null
                    ? connectivityManager.getNetworkCapabilities(activeNetwork) : null;
            // Transports 3 and 1 are the NetworkCapabilities ethernet and Wi-Fi constants, and
            // ethernet wins when both are present. Any other transport, or no network, gives
            // "other" with 0 kbps.
            String transport = networkCapabilities != null && networkCapabilities.hasTransport(3) ? "ethernet"
                    : networkCapabilities != null && networkCapabilities.hasTransport(1) ? "wifi" : "other";
            JSONObject network = new JSONObject()
                    .put("transport", transport)
                    .put("downstreamKbps",
                            networkCapabilities != null ? networkCapabilities.getLinkDownstreamBandwidthKbps() : 0)
                    .put("upstreamKbps",
                            networkCapabilities != null ? networkCapabilities.getLinkUpstreamBandwidthKbps() : 0);
            // product lists the free-tier limits of 1280x720 at 30 fps, the same numbers as the
            // preview check in handleConnection, plus 900 preview seconds.
            result.put("network", network)
                    .put("product", new JSONObject()
                            .put("tier", ((UiState) AppState.uiStateFlow.getValue()).pro ? "pro" : "free")
                            .put("freeMaxWidth", 1_280)
                            .put("freeMaxHeight", 720)
                            .put("freeMaxFps", 30)
                            .put("previewSeconds", 900))
                    .put("streamSettings", settings.toJson()
                            .put("automaticResolution", settings.automaticResolution));
            // The settings are echoed under streamSettings, and addDisplayAndAudioInfo parses that
            // entry back, so it must stay present.
            return addDisplayAndAudioInfo(context, result);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Returns a copy of result with the HDR10 flag, display, audio and a chosen session refresh
     * rate added; result itself is not changed. result must hold a streamSettings object that
     * parses in non-strict mode, because reduceRefresh and fps are read from it. Any throwable is
     * rethrown unchanged.
     */
    public static JSONObject addDisplayAndAudioInfo(Context context, JSONObject result) {
        try {
            DisplayManager displayManager = context.getSystemService(DisplayManager.class);
            Display display = displayManager != null ? displayManager.getDisplay(Display.DEFAULT_DISPLAY) : null;
            JSONObject enriched = new JSONObject();
            // Copies only the top-level entries, so nested objects are shared with result rather
            // than duplicated.
            Iterator<String> keys = result.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                enriched.put(key, result.get(key));
            }
            Display.HdrCapabilities hdr = display != null ? display.getHdrCapabilities() : null;
            int[] hdrTypes = hdr != null ? hdr.getSupportedHdrTypes() : null;
            // True only when the default display lists HDR10 among its supported HDR types.
            enriched.put("hdr10Display", hdrTypes != null &&
                    ArraysKt.contains(hdrTypes, Display.HdrCapabilities.HDR_TYPE_HDR10));
            enriched.put("display", displayInfo(display));
            enriched.put("audio", audioInfo(context));
            StreamingSettings requestedSettings = StreamUtilsKt.parseSettings(result.getJSONObject("streamSettings"), false);
            float sessionRefreshRate;
            // Without a display the rate defaults to 60.
            if (display == null) {
                sessionRefreshRate = 60f;
            } else {
                // Only modes with the active mode's physical size are considered, so the chosen
                // rate never implies a resolution change.
                Display.Mode[] supportedModes = display.getSupportedModes();
                ArrayList<Display.Mode> sameSizeModes = new ArrayList<>();
                for (Display.Mode mode : supportedModes) {
                    if (mode.getPhysicalWidth() == display.getMode().getPhysicalWidth()
                            && mode.getPhysicalHeight() == display.getMode().getPhysicalHeight()) {
                        sameSizeModes.add(mode);
                    }
                }
                Display.Mode selectedMode = null;
                if (requestedSettings.reduceRefresh) {
                    // Lowest refresh rate that still covers the requested frame rate.
                    for (Display.Mode mode : sameSizeModes) {
                        // The 0.5 Hz slack lets a 59.94 Hz mode serve a 60 fps request. With modes
                        // at 60 and 120, 60 fps picks 60 and 90 fps picks 120. At 144 fps neither
                        // qualifies, and the display's current rate is used.
                        if (mode.getRefreshRate() + 0.5F >= requestedSettings.fps && (selectedMode == null
                                || Float.compare(selectedMode.getRefreshRate(), mode.getRefreshRate()) > 0)) {
                            selectedMode = mode;
                        }
                    }
                } else {
                    // Without reduceRefresh the highest same-size rate wins, so 120 beats 60.
                    for (Display.Mode mode : sameSizeModes) {
                        if (selectedMode == null
                                || Float.compare(selectedMode.getRefreshRate(), mode.getRefreshRate()) < 0) {
                            selectedMode = mode;
                        }
                    }
                }
                sessionRefreshRate = selectedMode != null ? selectedMode.getRefreshRate() : display.getRefreshRate();
            }
            enriched.put("sessionRefreshRate", Float.valueOf(sessionRefreshRate));
            return enriched;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Summarizes decoder support for one MIME type across every MediaPolicy resolution and frame
     * rate. Each pair becomes a decoder query built by CodecFactory.profileFor on a copy of
     * settings, and each query is matched by key string against CodecFactory's evidence list. The
     * result holds overall support, the first verified decoder's name and hardware flag,
     * performance points, related evidence, per-mode flags and the codecs' preparation limits.
     */
    public static JSONObject codecCapabilities(ControlServer owner, Context context,
            StreamingSettings settings, String mimeType, int flags) throws JSONException {
        // Bit 8 turns HDR off and bit 16 turns 4:4:4 off: flags 24 gives neither, 8 gives 4:4:4
        // only and 16 gives HDR only.
        boolean hdr = (flags & 8) == 0;
        boolean chroma444 = (flags & 16) == 0;
        ArrayList<CodecSpec> queries = new ArrayList<>();
        for (Object item : (Iterable<?>) MediaPolicy.resolutions()) {
            Pair resolution = (Pair) item;
            int width = ((Number) resolution.getFirst()).intValue();
            int height = ((Number) resolution.getSecond()).intValue();
            Iterable<?> frameRates = MediaPolicy.frameRates();
            ArrayList<CodecSpec> resolutionQueries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(frameRates, 10));
            for (Object rate : frameRates) {
                int frameRate = ((Number) rate).intValue();
                // Only size, frame rate and HDR are overridden in the settings copy; the profile's
                // 4:4:4 flag is then replaced with this variant's value.
                VideoFormat base = CodecFactory.profileFor(StreamingSettings.copy(settings,
                        width, height, frameRate, 0, false, null, hdr, false, 0, false, 0,
                        false, false, false, false, false, false, false, false, null, false, false, false, false, false,
                        false, false, null, false, false, false, false, null, null, null, false, -72, 15));
                VideoFormat profile = base.copy(base.getWidth(), base.getHeight(), base.getFps(), base.getBitrate(),
                        base.getBitDepth(), base.getLowLatency(), base.getHdr(), chroma444, base.getFullRange());
                // Every query is a decoder spec with an empty profile.
                resolutionQueries.add(new CodecSpec(profile, mimeType, false, "", false));
            }
            CollectionsKt.addAll(queries, resolutionQueries);
        }
        Iterable<?> codecList = CodecFactory.getCodecList();
        // Preconditions: there must be at least one query, and every query must be a decoder of
        // the first query's MIME; otherwise Logger2.throwIllegalArgument is called.
        if (queries.isEmpty()) {
            Logger2.throwIllegalArgument("Failed requirement.");
            return null;
        }
        for (CodecSpec query : queries) {
            if (query.getEncoder() || !Intrinsics.areEqual(query.getMime(),
                    ((CodecSpec) CollectionsKt.first(queries)).getMime())) {
                Logger2.throwIllegalArgument("Failed requirement.");
                return null;
            }
        }
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(codecList, 10));
        // Evidence is indexed by key string, and the last entry wins when keys repeat. Capacity is
        // never below 16.
        LinkedHashMap<Object, CodecEvidence> filtersByKey = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object item : codecList) {
            CodecEvidence filter = (CodecEvidence) item;
            filtersByKey.put(filter.check.key().toString(), filter);
        }
        ArrayList<CodecEvidence> matchedFilters = new ArrayList<>();
        for (CodecSpec query : queries) {
            CodecEvidence filter = filtersByKey.get(query.key().toString());
            if (filter != null) {
                matchedFilters.add(filter);
            }
        }
        CodecState verified = CodecState.Verified;
        ArrayList<CodecEvidence> verifiedFilters = new ArrayList<>();
        // Only verified evidence counts toward support, the decoder name, the hardware flag and
        // the performance points.
        for (CodecEvidence filter : matchedFilters) {
            if (filter.state == verified) {
                verifiedFilters.add(filter);
            }
        }
        JSONObject result = new JSONObject().put("supported", !verifiedFilters.isEmpty());
        CodecEvidence firstVerified = (CodecEvidence) CollectionsKt.firstOrNull(verifiedFilters);
        String decoderName;
        if (firstVerified == null || (decoderName = firstVerified.component) == null) {
            decoderName = "";
        }
        result.put("decoder", decoderName);
        CodecEvidence firstHardware = (CodecEvidence) CollectionsKt.firstOrNull(verifiedFilters);
        Object hardware;
        if (firstHardware == null || (hardware = firstHardware.hardware) == null) {
            hardware = JSONObject.NULL;
        }
        result.put("hardware", hardware).put("maxInstances", 1).put("maxWidth", 0).put("maxHeight", 0);
        ArrayList<Object> performancePoints = new ArrayList<>();
        for (CodecEvidence filter : verifiedFilters) {
            CollectionsKt.addAll(performancePoints, filter.performancePoints);
        }
        // Performance points from all verified entries are deduplicated in first-seen order.
        result.put("performancePoints", new JSONArray(
                CollectionsKt.toList(CollectionsKt.toMutableSet(performancePoints))));
        // Evidence lists every decoder entry that shares the first query's MIME, profile, HDR and
        // 4:4:4 flags, whether verified or not and at any size.
        CodecSpec firstQuery = (CodecSpec) CollectionsKt.first(queries);
        ArrayList<CodecEvidence> evidenceFilters = new ArrayList<>();
        for (Object item : codecList) {
            CodecEvidence filter = (CodecEvidence) item;
            CodecSpec query = filter.check;
            if (!query.getEncoder() && Intrinsics.areEqual(query.getMime(), firstQuery.getMime())
                    && Intrinsics.areEqual(query.getProfile(), firstQuery.getProfile())
                    && query.getFormat().getHdr() == firstQuery.getFormat().getHdr()
                    && query.getFormat().getChroma444() == firstQuery.getFormat().getChroma444()) {
                evidenceFilters.add(filter);
            }
        }
        ArrayList<Object> evidence = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(evidenceFilters, 10));
        for (CodecEvidence filter : evidenceFilters) {
            evidence.add(filter.toJson());
        }
        result.put("evidence", new JSONArray(evidence)).put("proofType", "startup-frame");
        for (CodecSpec query : queries) {
            VideoFormat config = query.getFormat();
            CodecEvidence filter = filtersByKey.get(query.key().toString());
            boolean modeVerified = (filter != null ? filter.state : null) == verified;
            int modeHeight = config.getHeight();
            int modeFps = config.getFps();
            // Per-mode flags are named "p4k_<fps>" for 3840-wide modes and "p<height>_<fps>"
            // otherwise, so 1920x1080 at 60 gives "p1080_60". A later mode with the same name
            // overwrites an earlier one.
            result.put("p" + String.valueOf(config.getWidth() == 3840 ? "4k" : (Object) Integer.valueOf(modeHeight))
                    + "_" + modeFps, modeVerified);
            int modeWidth = config.getWidth();
            // Modes 1280 or 1920 wide at 30 or 60 fps also get a key from ResponseUtils.joinKey
            // that is true only when the mode is verified and its evidence is marked optimized.
            // The && keeps filter from being read when the mode is not verified.
            if ((modeWidth == 1280 || modeWidth == 1920)
                    && CollectionsKt.listOf(new Integer[]{30, 60}).contains(modeFps)) {
                result.put(ResponseUtils.joinKey("g", modeHeight, modeFps, "_"), modeVerified && filter.optimized);
            }
        }
        JSONArray preparationLimits = new JSONArray();
        // Preparation limits come from every codec that CodecCatalog lists for the MIME; a codec
        // whose video capabilities cannot be read is skipped silently.
        ArrayList<?> codecInfos = CodecCatalog.codecsFor(mimeType);
        for (Object item : codecInfos) {
            MediaCodecInfo info = (MediaCodecInfo) item;
            try {
                MediaCodecInfo.VideoCapabilities videoCapabilities = info.getCapabilitiesForType(mimeType)
                        .getVideoCapabilities();
                if (videoCapabilities == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                preparationLimits.put(new JSONObject()
                        .put("widthMin", videoCapabilities.getSupportedWidths().getLower().intValue())
                        .put("widthMax", videoCapabilities.getSupportedWidths().getUpper().intValue())
                        .put("heightMin", videoCapabilities.getSupportedHeights().getLower().intValue())
                        .put("heightMax", videoCapabilities.getSupportedHeights().getUpper().intValue())
                        .put("widthAlignment", videoCapabilities.getWidthAlignment())
                        .put("heightAlignment", videoCapabilities.getHeightAlignment())
                        .put("maxFps", videoCapabilities.getSupportedFrameRates().getUpper().intValue()));
            } catch (Throwable ignored) {
            }
        }
        return result.put("preparationLimits", preparationLimits);
    }

    /**
     * Returns the stored device id, or creates a random UUID and stores it. apply writes to disk
     * asynchronously, but the in-memory preferences already hold the new value for the next call.
     */
    public static String getOrCreateDeviceId(Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences(
                        "sun_cast_control",
                        Context.MODE_PRIVATE
                );
        String existing = prefs.getString("device_id", null);

        if (existing != null) {
            return existing;
        }
        String created = UUID.randomUUID().toString();
        prefs.edit().putString("device_id", created).apply();
        return created;
    }

    /**
     * Describes the current audio output route. The route is chosen by priority: eARC, ARC, HDMI,
     * USB, Bluetooth, built-in speaker, otherwise "unknown". Only output devices of that route
     * contribute encodings, channel counts and sample rates, and the PCM channel limit depends on
     * the route.
     */
    public static JSONObject audioInfo(Context context) throws JSONException {
        AudioDeviceInfo[] devices =
                context.getSystemService(AudioManager.class)
                        .getDevices(AudioManager.GET_DEVICES_OUTPUTS);

        List<AudioDeviceInfo> deviceList = ArraysKt.toList(devices);

        // TYPE_HDMI_EARC exists from API 31, so eARC is always false on older releases.
        boolean earcConnected = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                hasDeviceType(AudioDeviceInfo.TYPE_HDMI_EARC, deviceList);
        boolean arcConnected = hasDeviceType(AudioDeviceInfo.TYPE_HDMI_ARC, deviceList);
        boolean hdmiConnected = hasDeviceType(AudioDeviceInfo.TYPE_HDMI, deviceList);
        boolean usbConnected =
                hasDeviceType(AudioDeviceInfo.TYPE_USB_DEVICE, deviceList) ||
                        hasDeviceType(AudioDeviceInfo.TYPE_USB_HEADSET, deviceList) ||
                        hasDeviceType(AudioDeviceInfo.TYPE_USB_ACCESSORY, deviceList);
        boolean bluetoothConnected =
                hasDeviceType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, deviceList) ||
                        hasDeviceType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, deviceList);

        String downmixRoute;
        if (earcConnected) {
            downmixRoute = "earc";
        } else if (arcConnected) {
            downmixRoute = "arc";
        } else if (hdmiConnected) {
            downmixRoute = "hdmi";
        } else if (usbConnected) {
            downmixRoute = "usb";
        } else if (bluetoothConnected) {
            downmixRoute = "bluetooth";
        } else if (hasDeviceType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, deviceList)) {
            downmixRoute = "speaker";
        } else {
            downmixRoute = "unknown";
        }

        // This filter follows the route priority above, so routeDevices is empty only for
        // "unknown".
        ArrayList<AudioDeviceInfo> routeDevices = new ArrayList<>();
        for (AudioDeviceInfo device : deviceList) {
            boolean matches;
            switch (downmixRoute) {
                case "speaker":
                    matches = device.getType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
                    break;
                case "arc":
                    matches = device.getType() == AudioDeviceInfo.TYPE_HDMI_ARC;
                    break;
                case "usb":
                    matches = device.getType() == AudioDeviceInfo.TYPE_USB_DEVICE
                            || device.getType() == AudioDeviceInfo.TYPE_USB_HEADSET
                            || device.getType() == AudioDeviceInfo.TYPE_USB_ACCESSORY;
                    break;
                case "earc":
                    matches = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            && device.getType() == AudioDeviceInfo.TYPE_HDMI_EARC;
                    break;
                case "hdmi":
                    matches = device.getType() == AudioDeviceInfo.TYPE_HDMI;
                    break;
                case "bluetooth":
                    matches = device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                            || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO;
                    break;
                default:
                    matches = false;
                    break;
            }
            if (matches) {
                routeDevices.add(device);
            }
        }
        ArrayList<Object> allEncodings = new ArrayList<>();
        for (AudioDeviceInfo device : routeDevices) {
            CollectionsKt.addAll(allEncodings, ArraysKt.asList(device.getEncodings()));
        }
        Set<Integer> encodings = CollectionsKt.toSet((Iterable) allEncodings);
        ArrayList<Object> allChannelCounts = new ArrayList<>();
        for (AudioDeviceInfo device : routeDevices) {
            CollectionsKt.addAll(allChannelCounts, ArraysKt.asList(device.getChannelCounts()));
        }
        // The highest channel count across route devices, or 2 when none report any.
        Integer maxChannels = (Integer) CollectionsKt.maxOrNull((Iterable<Integer>) (Iterable) allChannelCounts);
        int reportedMaxChannels = maxChannels != null ? maxChannels : 2;

        int pcmMaxChannels;
        // ARC, Bluetooth and speaker routes are held at 2 PCM channels whatever they report, while
        // other routes snap down to 8, 6 or 2. HDMI reporting 7 gives 6, and USB reporting 10
        // gives 8.
        if (downmixRoute.equals("arc") || downmixRoute.equals("bluetooth") || downmixRoute.equals("speaker")) {
            pcmMaxChannels = 2;
        } else if (reportedMaxChannels >= 8) {
            pcmMaxChannels = 8;
        } else if (reportedMaxChannels >= 6) {
            pcmMaxChannels = 6;
        } else {
            pcmMaxChannels = 2;
        }

        String routeLabel;
        switch (downmixRoute) {
            case "speaker":
                routeLabel = "Speaker internal TV";
                break;
            case "arc":
                routeLabel = "HDMI ARC";
                break;
            case "usb":
                routeLabel = "USB Audio";
                break;
            case "earc":
                routeLabel = "HDMI eARC";
                break;
            case "hdmi":
                routeLabel = "HDMI";
                break;
            case "bluetooth":
                routeLabel = "Bluetooth";
                break;
            default:
                // Only the unknown route uses a localized label.
                routeLabel = MediaUtils.getLocalizedString("host_message_117");
                break;
        }

        // Each compressed format is true when any route device lists that encoding; the connected
        // flags describe all outputs, not only the chosen route.
        JSONObject result = new JSONObject()
                .put("route", downmixRoute)
                .put("routeLabel", routeLabel)
                .put("pcmMaxChannels", pcmMaxChannels)
                .put("reportedMaxChannels", reportedMaxChannels)
                .put("arcConnected", arcConnected)
                .put("earcConnected", earcConnected)
                .put("hdmiConnected", hdmiConnected)
                .put("usbConnected", usbConnected)
                .put("bluetoothConnected", bluetoothConnected)
                .put("ac3", encodings.contains(AudioFormat.ENCODING_AC3))
                .put("eac3", encodings.contains(AudioFormat.ENCODING_E_AC3))
                .put("eac3Joc", encodings.contains(AudioFormat.ENCODING_E_AC3_JOC))
                .put("dts", encodings.contains(AudioFormat.ENCODING_DTS))
                .put("dtsHd", encodings.contains(AudioFormat.ENCODING_DTS_HD))
                .put("trueHd", encodings.contains(AudioFormat.ENCODING_DOLBY_TRUEHD));
        ArrayList<Object> sampleRates = new ArrayList<>();
        for (AudioDeviceInfo device : routeDevices) {
            CollectionsKt.addAll(sampleRates, ArraysKt.asList(device.getSampleRates()));
        }
        // Sample rates and channel counts are unions over the route devices, deduplicated in
        // first-seen order.
        result.put("sampleRates", CollectionsKt.toList(CollectionsKt.toMutableSet(sampleRates)));
        ArrayList<Object> channelCounts = new ArrayList<>();
        for (AudioDeviceInfo device : routeDevices) {
            CollectionsKt.addAll(channelCounts, ArraysKt.asList(device.getChannelCounts()));
        }
        return result.put("channelCounts", CollectionsKt.toList(CollectionsKt.toMutableSet(channelCounts)));
    }

    /**
     * Linear scan over the devices; an empty list gives false.
     */
    public static final boolean hasDeviceType(
            int type,
            List<AudioDeviceInfo> devices
    ) {
        if (!devices.isEmpty()) {
            for (AudioDeviceInfo device : devices) {
                if (device.getType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Describes a display, or reports zeros and an empty mode list when display is null.
     * maxRefreshRate is the highest rate among modes with the active mode's physical size, falling
     * back to the current rate when none match. With 3840x2160 active, modes at 60 and 120 at that
     * size, and 1920x1080 at 144, the result is 120.
     */
    public static JSONObject displayInfo(Display display) throws JSONException {
        Double bestRefreshRate = null;
        Display.Mode[] modes =
                display != null ?
                        display.getSupportedModes() :
                        null;
        if (modes == null) {
            modes = new Display.Mode[0];
        }

        Display.Mode activeMode =
                display != null ?
                        display.getMode() :
                        null;

        int width =
                activeMode != null ?
                        activeMode.getPhysicalWidth() :
                        0;

        int height =
                activeMode != null ?
                        activeMode.getPhysicalHeight() :
                        0;

        double currentRefreshRate =
                display != null ?
                        display.getRefreshRate() :
                        0d;

        for (Display.Mode mode : modes) {
            if (mode.getPhysicalWidth() == width && mode.getPhysicalHeight() == height) {
                double rate = mode.getRefreshRate();
                bestRefreshRate = bestRefreshRate == null ? rate : Math.max(bestRefreshRate, rate);
            }
        }

        double maxRefreshRate = bestRefreshRate != null ? bestRefreshRate.doubleValue() : currentRefreshRate;

        JSONObject result = new JSONObject()
                .put(
                        "currentRefreshRate",
                        display != null ?
                                display.getRefreshRate() :
                                0d
                )
                .put(
                        "maxRefreshRate",
                        maxRefreshRate
                )
                .put(
                        "width",
                        display != null &&
                                display.getMode() != null ?
                                display.getMode().getPhysicalWidth() :
                                0
                )
                .put(
                        "height",
                        display != null &&
                                display.getMode() != null ?
                                display.getMode().getPhysicalHeight() :
                                0
                );
        // Lists every supported mode, including sizes that differ from the active one.
        ArrayList<JSONObject> modeList = new ArrayList<>(modes.length);
        for (Display.Mode mode : modes) {
            modeList.add(new JSONObject()
                    .put("width", mode.getPhysicalWidth())
                    .put("height", mode.getPhysicalHeight())
                    .put("refreshRate", mode.getRefreshRate()));
        }
        return result.put("modes", modeList);
    }

    /**
     * Builds single-key JSON text: ("status", "stopping") becomes {"status":"stopping"}.
     */
    public static String pairToJson(Pair pair)
            throws JSONException {
        return new JSONObject()
                .put(
                        (String) pair.getFirst(),
                        pair.getSecond()
                )
                .toString();
    }

    /**
     * When the model already starts with the manufacturer and a space, ignoring case, the model is
     * used alone; otherwise both are joined. "Maker" with "MAKER X1" gives "MAKER X1", and "Maker"
     * with "X1" gives "Maker X1".
     */
    public static String deviceName() {
        String manufacturer = StringsKt.trim((CharSequence) Build.MANUFACTURER).toString();
        String model = StringsKt.trim((CharSequence) Build.MODEL).toString();

        return StringsKt.startsWith(
                model,
                manufacturer + ' ',
                true) ?
                model :
                StringsKt.trim((CharSequence) manufacturer + " " + model).toString();
    }

    /**
     * Writes a complete HTTP/1.1 JSON response with Connection: close. Codes not listed, such as
     * 403 and 503, get the reason phrase "Error".
     */
    public static void writeResponse(Socket client,
                                     int status,
                                     String body) throws IOException {
        String reason;
        switch (status) {
            case 200:
                reason = "OK";
                break;
            case 202:
                reason = "Accepted";
                break;
            case 400:
                reason = "Bad Request";
                break;
            case 401:
                reason = "Unauthorized";
                break;
            case 404:
                reason = "Not Found";
                break;
            case 409:
                reason = "Conflict";
                break;
            case 422:
                reason = "Unprocessable Entity";
                break;
            case 500:
                reason = "Internal Server Error";
                break;
            default:
                reason = "Error";
                break;
        }

        // Content-Length counts UTF-8 bytes rather than characters, so non-ASCII text is measured
        // correctly.
        byte[] bytes = body.getBytes(Charsets.UTF_8);

        OutputStream output = client.getOutputStream();

        output.write(
                (
                        "HTTP/1.1 " + status + " " + reason + "\r\n" +
                                "Content-Type: application/json\r\n" +
                                "Content-Length: " + bytes.length + "\r\n" +
                                "Connection: close\r\n\r\n"
                ).getBytes(Charsets.UTF_8)
        );

        output.write(bytes);
        output.flush();
    }

    /**
     * A 64 KiB chunk of 'S' bytes is written 64 times to make the 4 MiB body. Content-Length is
     * sent first so the peer knows the exact size.
     */
    public static void writeSpeedTestPayload(Socket client) throws IOException {
        byte[] chunk = new byte[64 * 1_024];
        for (int index = 0; index < chunk.length; index++) {
            chunk[index] = 'S';
        }
        int totalBytes = 4 * 1_024 * 1_024;
        OutputStream output = client.getOutputStream();
        output.write(("HTTP/1.1 200 OK\r\n" +
                "Content-Type: application/octet-stream\r\n" +
                "Content-Length: " + totalBytes + "\r\n" +
                "Connection: close\r\n\r\n").getBytes(Charsets.UTF_8));

        int remaining = totalBytes;
        while (remaining > 0) {
            int count = Math.min(chunk.length, remaining);
            output.write(chunk, 0, count);
            remaining -= count;
        }
        output.flush();
    }

    /**
     * Moves to ready only when no session is registered, checked under the registry lock.
     * ReceiverStatus is told the current state either way, even when it did not change.
     */
    public static void setReadyState(String reason) {
        synchronized (SessionRegistry.INSTANCE) {
            if (SessionRegistry.INSTANCE.getActive() == null) {
                state = "ready";
                message = reason;
            }
        }
        ReceiverStatus.INSTANCE.update(state);
    }

    /**
     * Follows the same rule as setReadyState with state "error", and caps the reason at 160
     * characters.
     */
    public static void setErrorState(String reason) {
        synchronized (SessionRegistry.INSTANCE) {
            if (SessionRegistry.INSTANCE.getActive() == null) {
                state = "error";
                message = StringsKt.take(reason, 160);
            }
        }
        ReceiverStatus.INSTANCE.update(state);
    }

    /**
     * Switches to streaming unconditionally and without the registry lock.
     */
    public static void setStreamingState(String host) {
        state = "streaming";
        message = MediaUtils.formatTemplate("app_message_35", new Pair("arg1", host));
        ReceiverStatus.INSTANCE.update(state);
    }

    /**
     * Drops all pairing and access data, then tears down activity in order. It clears the gamepad
     * flag, the pairing stores, the access preferences (keeping a bumped epoch), and two more
     * preference files by name. It then ends the active session, stops both host services and
     * media playback, and finally reports ready. The CertVerifier lock groups the reset and the
     * epoch publish for code that synchronizes on it.
     */
    public static void revokeAccess(Context context) {
        gamepadTestOpen.setValue(Boolean.FALSE);
        synchronized (CertVerifier.INSTANCE) {
            ControllerInputHelper.revokePairing(null);
            NativeSessionStore.clear(null);
            StreamHostManager.instance.revokeSession(null);
            SharedPreferences preferences = CertVerifier.preferences();
            // A stored epoch of 4 becomes 5, and an absent one becomes 1. It is written back after
            // the clear, so the counter survives revocation.
            long epoch = preferences.getLong("epoch", 0L) + 1L;
            // commit is synchronous. If it fails, the IllegalStateException leaves the two other
            // files and epochFlow untouched; the later two clears do not check their commit
            // result.
            if (!preferences.edit().clear().putLong("epoch", epoch).commit()) {
                throw new IllegalStateException("Cannot revoke device access");
            }
            CertVerifier.appContext.getSharedPreferences("sun_tls_pins", 0).edit().clear().commit();
            CertVerifier.appContext.getSharedPreferences("sun_camera_trusted_pcs", 0).edit().clear().commit();
            // Published last, after every preference write above.
            CertVerifier.epochFlow.setValue(Long.valueOf(epoch));
        }
        SessionRegistry registry = SessionRegistry.INSTANCE;
        SessionRequest active = registry.getActive();
        if (active != null) {
            synchronized (registry) {
                // The session is closed only if it is still the registered one under the lock.
                // With a stream activity open it closes through the activity; otherwise the
                // registry replaces it with reason "access_revoked".
                if (registry.getActive() == active) {
                    SunNativeStreamActivity activity = SessionRegistry.activity;
                    if (activity != null) {
                        SunNativeStreamActivity.closeSession(activity, null, active, 1);
                    } else {
                        registry.replaceSession(active, "access_revoked");
                    }
                }
            }
        }
        context.stopService(new Intent(context, AndroidHostService.class));
        context.stopService(new Intent(context, DirectMediaHostService.class));
        // Stops playback for whichever client currently owns it.
        MediaPlayback.stopIfOwner(MediaPlayback.activeClientId);
        setReadyState("Device access revoked");
    }

    /**
     * Runs the blocking listener on the caller's thread: TLS sockets from CertVerifier on 28001
     * when secure, plain sockets on 28000 otherwise. After binding it reports ready, then serves
     * connections one at a time while serverRunning is true. serverRunning is checked before each
     * accept, so clearing it takes effect only after the next accept returns. Only opening and
     * binding errors reach the outer catch, which marks the error state.
     */
    public static void runControlServer(Context context, boolean secure) {
        try (ServerSocket serverSocket = secure ? CertVerifier.INSTANCE.openServerSocket() : new ServerSocket()) {
            // setReuseAddress must come before bind to take effect; it lets a restart bind while
            // old connections still linger in TIME_WAIT.
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(secure ? (PORT + 1) : PORT));
            ready.set(true);
            state = "ready";
            message = MediaUtils.getLocalizedString("app_message_36");
            ReceiverStatus.INSTANCE.update("ready");
            while (serverRunning.get()) {
                // Client sockets are closed after every request.
                Throwable requestFailure = null;
                // try-with-resources closes each client after handling. Failures in a single
                // request, including accept errors, are only logged, so the loop keeps serving.
                try (Socket client = serverSocket.accept()) {
                    INSTANCE.handleConnection(context, client);
                } catch (Throwable error) {
                    requestFailure = error;
                }
                if (requestFailure != null) {
                    Log.w(TAG, "Control request failed", requestFailure);
                }
            }
        } catch (Exception exception) {
            ready.set(false);
            state = "error";
            message = MediaUtils.getLocalizedString("app_message_37");
            ReceiverStatus.INSTANCE.update("error");
            Log.e(TAG, "HTTP control server stopped", exception);
        }
    }

    /**
     * Throws any Throwable without declaring it. The cast to the erased type T is unchecked, so
     * checked exceptions pass through unchanged. The RuntimeException return type only lets
     * callers write throw rethrow(error), and the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
