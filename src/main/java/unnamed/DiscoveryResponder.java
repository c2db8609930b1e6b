/*
 * Runs one of several background jobs as a coroutine body, chosen by a fixed label: listing the
 * device's cameras (0), running the control server with either flag value (2, 3), or answering UDP
 * discovery datagrams on port 48201 (4). invoke and create copy the context and label into a fresh
 * instance, so one object can be started repeatedly. The discovery job loops while
 * ControlServer.serverRunning is set and replies only while ControlServer.ready is set. Replies
 * are UTF-8 JSON sent back to the sender's address and port.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.sun.stream.android.androidhost.AndroidHostService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class DiscoveryResponder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    /**
     * Selects the job; it is set once in the constructor and carried unchanged into every copy
     * made by create.
     */
    public final int label;

    public DiscoveryResponder(Context context, Continuation continuation, int label) {
        super(2, continuation);
        this.label = label;
        this.context = context;
    }

    /**
     * Builds a fresh instance through create and runs it at once; labels 0 and 1 return
     * invokeSuspend's result, all other labels discard it and return Unit.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (this.label) {
            case 0:
                return ((DiscoveryResponder) this.create(coroutineScope, continuation)).invokeSuspend(unit);
            case 1:
                return ((DiscoveryResponder) this.create(coroutineScope, continuation)).invokeSuspend(unit);
            case 2:
                ((DiscoveryResponder) this.create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 3:
                ((DiscoveryResponder) this.create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 4:
                ((DiscoveryResponder) this.create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((DiscoveryResponder) this.create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    /**
     * Any label above 4, or below 0, becomes 5 in the copy, so copying label 7 yields an instance
     * with label 5.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.label) {
            case 0:
                return new DiscoveryResponder(this.context, continuation, 0);
            case 1:
                return new DiscoveryResponder(this.context, continuation, 1);
            case 2:
                return new DiscoveryResponder(this.context, continuation, 2);
            case 3:
                return new DiscoveryResponder(this.context, continuation, 3);
            case 4:
                return new DiscoveryResponder(this.context, continuation, 4);
            default:
                return new DiscoveryResponder(this.context, continuation, 5);
        }
    }

    /**
     * Every branch first rethrows a failure carried in result, so a failed resume never starts the
     * work.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The device's cameras with their modes (CameraStartTask's lookup).
                try {
                    return CameraCatalog.listCameras(this.context);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    // Checked exceptions are wrapped in IllegalStateException, keeping the
                    // message, while runtime exceptions pass through unchanged.
                    throw new IllegalStateException(e.getMessage(), e);
                }
            case 2:
                ResultKt.throwOnFailure(result);
                ControlServer.runControlServer(this.context, false);
                return unit;
            case 3:
                ResultKt.throwOnFailure(result);
                ControlServer.runControlServer(this.context, true);
                return unit;
            case 4: {
                ResultKt.throwOnFailure(result);
                // Read on every datagram rather than once, so toggling ready starts or stops
                // replies without rebinding; while it is false, datagrams are still received but
                // dropped.
                AtomicBoolean replyEnabled = ControlServer.ready;
                byte[] buffer = new byte[1024];

                DatagramSocket socket;
                try {
                    // If the port cannot be bound, the failure is logged and the job ends without
                    // ever looping.
                    socket = new DatagramSocket(48201);
                } catch (Exception e) {
                    Log.e("SunCastControl", "Discovery server stopped", e);
                    return unit;
                }

                try {
                    socket.setBroadcast(true);
                    // The two-second receive timeout lets the loop notice serverRunning turning
                    // false; the SocketTimeoutException it raises is caught inside the loop and
                    // ignored.
                    socket.setSoTimeout(2000);

                    // Answer discovery broadcasts until the server is switched off.
                    while (ControlServer.serverRunning.get()) {
                        // A new packet over the shared 1024-byte buffer on each pass restores the
                        // full receive length; longer datagrams are truncated before decoding.
                        DatagramPacket packet = new DatagramPacket(buffer, 1024);

                        try {
                            socket.receive(packet);
                            byte[] data = packet.getData();
                            int length = packet.getLength();
                            Charset charset = Charsets.UTF_8;
                            String request = new String(data, 0, length, charset);
                            // The plain-text probe must match exactly, with no trimming; when it
                            // does, the reply is sent and the JSON receiver check below is
                            // skipped.
                            if (request.equals("SUN_STREAM_DISCOVER_V1") && replyEnabled.get()) {
                                String reply = new JSONObject().put("product", "SUNStreamLocalAccess").put("version", 4).put("localAccessVersion", 4).put("device", ControlServer.deviceName()).put("deviceId", ControlServer.getOrCreateDeviceId(this.context)).put("appVersion", "1.0.43").put("protocolVersion", 2).put("port", 28000).toString();
                                byte[] replyBytes = reply.getBytes(charset);
                                socket.send(new DatagramPacket(replyBytes, replyBytes.length, packet.getAddress(), packet.getPort()));
                                continue;
                            }

                            // Only non-TV devices answer receiver discovery requests.
                            if (replyEnabled.get() && (this.context.getResources().getConfiguration().uiMode & 15) != 4) {
                                Object matches;
                                try {
                                    JSONObject object = new JSONObject(request);
                                    // Any parse error, including plain non-JSON text, lands in the
                                    // catch; optInt gives 0 for a missing protocolVersion, so only
                                    // exactly 3 matches.
                                    matches = Intrinsics.areEqual(object.optString("product"), "SUN Stream Receiver")
                                            && Intrinsics.areEqual(object.optString("command"), "discover")
                                            && object.optInt("protocolVersion") == 3;
                                } catch (Throwable e) {
                                    matches = ResultKt.createFailure(e);
                                }

                                // A failure counts as no match, so malformed requests get no reply
                                // and do not end the loop.
                                if (matches instanceof Result.Failure) {
                                    matches = Boolean.FALSE;
                                }

                                if ((Boolean) matches) {
                                    StreamState state = AndroidHostService.Companion.getStateHolder().getValue();
                                    String busyRole;
                                    // The first true check sets busyRole: an active session gives
                                    // "smart", a running state its mode or "host" if the mode is
                                    // null, an active client "player", else empty. E.g. no session
                                    // and running with a null mode gives "host", so state is
                                    // "busy".
                                    if (HostManager.INSTANCE.hasActiveSession()) {
                                        busyRole = "smart";
                                    } else if (state.getRunning()) {
                                        busyRole = state.getMode() != null ? state.getMode() : "host";
                                    } else if (AccessRegistry.activeClient() != null) {
                                        busyRole = "player";
                                    } else {
                                        busyRole = "";
                                    }

                                    String reply = new JSONObject().put("product", "SUN Stream Host").put("name", ControlServer.deviceName()).put("protocolVersion", 3).put("hostId", ControlServer.getOrCreateDeviceId(this.context)).put("enginePort", 48300).put("controlPort", 28001).put("state", StringsKt.isBlank(busyRole) ? "available" : "busy").put("busyRole", busyRole).put("os", "android").put("mode", HostManager.getLocalEngine()).put("launchModes", new JSONArray().put("desktop")).toString();
                                    byte[] replyBytes = reply.getBytes(Charsets.UTF_8);
                                    socket.send(new DatagramPacket(replyBytes, replyBytes.length, packet.getAddress(), packet.getPort()));
                                }
                            }
                        } catch (SocketTimeoutException e) {
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable from the loop closes the socket through closeFinally and is
                    // rethrown; an Exception is then logged and the job ends with Unit, while an
                    // Error propagates out.
                    try {
                        CloseableKt.closeFinally(socket, e);
                        throw e;
                    } catch (Exception stopError) {
                        Log.e("SunCastControl", "Discovery server stopped", stopError);
                        return unit;
                    }
                }

                try {
                    // Reached once serverRunning turns false; a close failure is only logged.
                    socket.close();
                } catch (Exception e) {
                    Log.e("SunCastControl", "Discovery server stopped", e);
                }

                return unit;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
