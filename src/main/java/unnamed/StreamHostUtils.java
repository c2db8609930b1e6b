/*
 * Parses a host's JSON self-description into a HostInfo, sends one command to a host over a socket
 * opened by CertVerifier, and runs the UDP host search. parseHostInfo returns null rather than
 * throwing for malformed or non-matching input. sendCommand lets every failure, checked or not,
 * escape to its caller through sneakyThrow. Both methods use protocol version 3: parseHostInfo
 * accepts only that version, and sendCommand stamps it on each request.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StreamHostUtils {
    public static final Set desktopModes = SetsKt.setOf("desktop");
    /** A host's desktop state by its address, which SunStreamTask reads for a Windows desktop's recovery. */
    public static final kotlinx.coroutines.flow.MutableStateFlow defaultHostCache = StateFlowKt.MutableStateFlow(new LinkedHashMap());

    /**
     * Optional fields fall back to defaults, but a failed identity check below rejects the whole
     * host with null.
     */
    public static HostInfo parseHostInfo(String json, String address) {
        Object parsed;
        try {
            parsed = new JSONObject(json);
        } catch (Throwable th) {
            parsed = ResultKt.createFailure(th);
        }
        JSONObject object = (JSONObject) (parsed instanceof Result.Failure ? null : parsed);
        if (object == null) {
            return null;
        }
        String product = object.optString("product");
        String name = object.optString("name");
        int protocolVersion = object.optInt("protocolVersion");
        String hostId = object.optString("hostId");
        // Missing ports default to 48300 and 48301, while a missing protocolVersion reads as 0 and
        // later fails the version check.
        int enginePort = object.optInt("enginePort", 48300);
        int controlPort = object.optInt("controlPort", 48301);
        String state = object.optString("state");
        String unknown = "unknown";
        String os = object.optString("os", "unknown");
        ArrayList localStringList = new ArrayList();
        JSONArray modesArray = object.optJSONArray("launchModes");
        if (modesArray != null) {
            int length = modesArray.length();
            for (int i = 0; i < length; i++) {
                String launchMode = modesArray.optString(i);
                // Only the three known modes are kept, in the host's order; anything else is
                // dropped silently.
                if (Intrinsics.areEqual(launchMode, "desktop") || Intrinsics.areEqual(launchMode, "steam_big_picture") || Intrinsics.areEqual(launchMode, "steam_game")) {
                    localStringList.add(launchMode);
                }
            }
        }
        // desktop is always appended last, so every host offers at least one mode, and it appears
        // twice when the host already listed it.
        localStringList.add("desktop");
        List immutableCopy = CollectionsKt.toList(localStringList);
        String mode = object.optString("mode", "push");
        String appVersion = object.optString("appVersion");
        String truncate = StringsKt.take(appVersion, 48);
        JSONObject driverJson = object.optJSONObject("gamepadDriver");
        GamepadDriverInfo driver;
        if (driverJson != null) {
            String driverName = driverJson.optString("name");
            Object installedValue = driverJson.opt("installed");
            Boolean installed;
            // installed must be a real JSON boolean; a string such as "true" leaves it null, which
            // makes the whole driver entry null below.
            if (installedValue instanceof Boolean) {
                installed = (Boolean) installedValue;
            } else {
                installed = null;
            }
            String version = driverJson.optString("version");
            String driverStatus = driverJson.optString("status");
            if (CollectionsKt.listOf(new String[]{"SUN Virtual Gamepad", "Virtual HID Broker"}).contains(driverName) && installed != null) {
                // The version needs two to four dot-separated numeric parts and at most 48
                // characters: "1.2.3" is kept, while "1" or "v1.2" becomes null.
                String checkedVersion = version == null || !Pattern.matches("[0-9]+(\\.[0-9]+){1,3}", version) || version.length() > 48 ? null : version;
                // Status must agree with installed: true allows ready or restart_required, and
                // false allows only not_installed. Any mismatch, such as installed false with
                // status ready, becomes unknown.
                String checkedStatus = installed.booleanValue() && CollectionsKt.listOf(new String[]{"ready", "restart_required"}).contains(driverStatus)
                        || !installed.booleanValue() && driverStatus.equals("not_installed") ? driverStatus : unknown;
                driver = new GamepadDriverInfo(driverName, installed, checkedVersion, checkedStatus);
            } else {
                driver = null;
            }
        } else {
            driver = null;
        }
        HostInfo hostInfo;
        if (product.equals("SUN Stream Host") && protocolVersion == 3 && !TextUtils.isEmpty(hostId) && 1 <= enginePort && enginePort < 65536
                && 1 <= controlPort && controlPort < 65536) {
            String displayName = TextUtils.isEmpty(name) ? "Windows PC" : name;
            HostState hostState;
            // optString yields an empty string rather than null for a missing state, so the switch
            // never sees null; that case, like any unrecognised state, maps to OFFLINE.
            switch (state) {
                case "available":
                    hostState = HostState.ONLINE;
                    break;
                case "streaming":
                    hostState = HostState.BUSY;
                    break;
                case "busy":
                    hostState = HostState.BUSY;
                    break;
                case "starting":
                    hostState = HostState.ONLINE;
                    break;
                default:
                    hostState = HostState.OFFLINE;
                    break;
            }
            String platform = os.toLowerCase(Locale.ROOT);
            // the gamepad driver is only reported for Windows hosts
            GamepadDriverInfo hostDriver = os.equalsIgnoreCase("windows") ? driver : null;
            String connectMode = mode.equals("invite") ? "invite" : "push";
            hostInfo = new HostInfo(hostId, displayName, address, enginePort, controlPort, hostState, platform, immutableCopy, connectMode, hostDriver, truncate);
        } else {
            hostInfo = null;
        }
        return hostInfo;
    }

    /**
     * Sends one newline-terminated JSON request and reads one JSON line back. The socket is closed
     * on both success and failure.
     */
    public static JSONObject sendCommand(HostInfo host, String receiverId, String command, String appId) {
        try {
            JSONObject request = new JSONObject().put("product", "SUN Stream Receiver").put("command", command)
                    .put("protocolVersion", 3).put("receiverId", receiverId).put("appId", appId);
            CertVerifier streamRepository = CertVerifier.INSTANCE;
            String address = host.getAddress();
            int port = host.getPort();
            boolean isKnownPlatform = TypefaceFactory.isKnownPlatform(host.getPlatform());
            // CertVerifier receives the host id and the platform check result along with the
            // address; a connect failure propagates before any socket exists to close.
            Socket socket = streamRepository.connect(address, port, host.getId(), isKnownPlatform);
            JSONObject response;
            try {
                // Each read blocks for at most 4 seconds; a stalled host ends the exchange with a
                // timeout exception that reaches the caller.
                socket.setSoTimeout(4000);
                OutputStream outputStream = socket.getOutputStream();
                byte[] bytes = (request.toString() + "\n").getBytes(Charsets.UTF_8);
                outputStream.write(bytes);
                InputStream inputStream = socket.getInputStream();
                int limit;
                if (command.equals("steamArtwork")) {
                    limit = 750000;
                } else {
                    limit = 300000;
                }
                // the response is a single line terminated by '\n'
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Bytes are read one at a time, stopping at end of stream or at the first '\n'
                // (10), which is not kept.
                while (byteArrayOutputStream.size() < limit) {
                    int next = inputStream.read();
                    if (next == -1 || next == 10) {
                        break;
                    }
                    byteArrayOutputStream.write(next);
                }
                // Reaching the limit fails even if the newline would have come next: with the
                // 300000 limit, 300000 bytes before '\n' already throw.
                if (byteArrayOutputStream.size() >= limit) {
                    throw new IllegalStateException("Steam response too large");
                }
                // An empty reply, as when the host closes at once, gives "" and JSONObject then
                // throws.
                response = new JSONObject(byteArrayOutputStream.toString(Charsets.UTF_8.name()));
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    // closeFinally closes the socket and, if closing also fails, attaches that
                    // failure to the original error as suppressed.
                    CloseableKt.closeFinally(socket, error);
                }
            }
            socket.close();
            return response;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original Throwable unchanged, so checked exceptions escape
            // even though this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The host search: UdpDiscoveryTask on the IO dispatcher; each change of its list feeds the
     * discovery snapshots.
     */
    public static Object runOnDispatcher(Continuation continuation) {
        Function2<List<HostInfo>, Continuation<? super Unit>, Object> progress = (hosts, c) -> {
            HostDiscovery.publish(hosts);
            return Unit.INSTANCE;
        };
        // The result is whatever withContext returns, which is the coroutine suspension marker
        // when the call suspends.
        return BuildersKt.withContext(Dispatchers.getIO(), new UdpDiscoveryTask(progress), continuation);
    }

    /**
     * Type erasure makes the cast unchecked, so the throw compiles for any Throwable. The declared
     * return type only lets callers write throw sneakyThrow(...), since the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
