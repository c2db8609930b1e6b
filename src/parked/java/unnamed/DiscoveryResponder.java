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

public final class DiscoveryResponder extends BaseCoroutine implements ActivityContext {
    public final Context context;
    public final int label;

    public DiscoveryResponder(Context context, Continuation continuation, int label) {
        super(2, continuation);
        this.label = label;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (this.label) {
            case 0:
                return ((DiscoveryResponder) this.create(continuation, coroutineScope)).invokeSuspend(unit);
            case 1:
                return ((DiscoveryResponder) this.create(continuation, coroutineScope)).invokeSuspend(unit);
            case 2:
                ((DiscoveryResponder) this.create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 3:
                ((DiscoveryResponder) this.create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 4:
                ((DiscoveryResponder) this.create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            default:
                ((DiscoveryResponder) this.create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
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

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.label) {
            case 0:
                ResultHelper.throwOnFailure(result);
                return ServiceStarter.start(this.context);
            case 1:
                ResultHelper.throwOnFailure(result);
                return ServiceStarter.start(this.context);
            case 2:
                ResultHelper.throwOnFailure(result);
                VideoEncoderProbe.INSTANCE.setEnabled(this.context, false);
                return unit;
            case 3:
                ResultHelper.throwOnFailure(result);
                VideoEncoderProbe.INSTANCE.setEnabled(this.context, true);
                return unit;
            case 4: {
                ResultHelper.throwOnFailure(result);
                AtomicBoolean replyEnabled = VideoEncoderProbe.replyEnabled;
                byte[] buffer = new byte[1024];

                DatagramSocket socket;
                try {
                    socket = new DatagramSocket(48201);
                } catch (Exception e) {
                    Log.e("SunCastControl", "Discovery server stopped", e);
                    return unit;
                }

                try {
                    socket.setBroadcast(true);
                    socket.setSoTimeout(2000);

                    // Answer discovery broadcasts until the server is switched off.
                    while (VideoEncoderProbe.running.get()) {
                        DatagramPacket packet = new DatagramPacket(buffer, 1024);

                        try {
                            socket.receive(packet);
                            byte[] data = packet.getData();
                            int length = packet.getLength();
                            Charset charset = Charsets.UTF_8;
                            String request = new String(data, 0, length, charset);
                            if (request.equals("SUN_STREAM_DISCOVER_V1") && replyEnabled.get()) {
                                String reply = new JSONObject().put("product", "SUNStreamLocalAccess").put("version", 4).put("localAccessVersion", 4).put("device", VideoEncoderProbe.INSTANCE.deviceName()).put("deviceId", VideoEncoderProbe.INSTANCE.deviceId(this.context)).put("appVersion", "1.0.43").put("protocolVersion", 2).put("port", 28000).toString();
                                byte[] replyBytes = reply.getBytes(charset);
                                socket.send(new DatagramPacket(replyBytes, replyBytes.length, packet.getAddress(), packet.getPort()));
                                continue;
                            }

                            // Only non-TV devices answer receiver discovery requests.
                            if (replyEnabled.get() && (this.context.getResources().getConfiguration().uiMode & 15) != 4) {
                                Object matches;
                                try {
                                    JSONObject object = new JSONObject(request);
                                    matches = Objects2.equal(object.optString("product"), "SUN Stream Receiver")
                                            && Objects2.equal(object.optString("command"), "discover")
                                            && object.optInt("protocolVersion") == 3;
                                } catch (Throwable e) {
                                    matches = new Failure(e);
                                }

                                if (matches instanceof Failure) {
                                    matches = Boolean.FALSE;
                                }

                                if ((Boolean) matches) {
                                    StreamState state = (StreamState) AndroidHostService.stateHolder.state.getValue();
                                    String busyRole;
                                    if (HostManager.INSTANCE.hasActiveSession()) {
                                        busyRole = "smart";
                                    } else if (state.active) {
                                        busyRole = state.mode;
                                    } else if (AccessRegistry.INSTANCE.getCurrent() != null) {
                                        busyRole = "player";
                                    } else {
                                        busyRole = "";
                                    }

                                    String reply = new JSONObject().put("product", "SUN Stream Host").put("name", VideoEncoderProbe.INSTANCE.deviceName()).put("protocolVersion", 3).put("hostId", VideoEncoderProbe.INSTANCE.deviceId(this.context)).put("enginePort", 48300).put("controlPort", 28001).put("state", NumberFormatter.isBlank(busyRole) ? "available" : "busy").put("busyRole", busyRole).put("", "android").put("mode", HostManager.getLocalEngine()).put("launchModes", new JSONArray().put("desktop")).toString();
                                    byte[] replyBytes = reply.getBytes(Charsets.UTF_8);
                                    socket.send(new DatagramPacket(replyBytes, replyBytes.length, packet.getAddress(), packet.getPort()));
                                }
                            }
                        } catch (SocketTimeoutException e) {
                        }
                    }
                } catch (Throwable e) {
                    try {
                        CloseUtil.closeSuppressed(socket, e);
                        throw e;
                    } catch (Exception stopError) {
                        Log.e("SunCastControl", "Discovery server stopped", stopError);
                        return unit;
                    }
                }

                try {
                    socket.close();
                } catch (Exception e) {
                    Log.e("SunCastControl", "Discovery server stopped", e);
                }

                return unit;
            }
            default:
                ResultHelper.throwOnFailure(result);
                List retryDelays = StreamingSettings.RETRY_DELAYS_SECONDS;
                StreamingSettings loaded = Nodes.loadConfig(this.context);
                StreamingSettings s = StreamingSettings.copy(loaded, 0, 0, 0, 0, true, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, 0xFFFFFFEF, 15);
                boolean saved = s.saveSettings(this.context);
                Object schema = JsonSchema.INSTANCE;
                if (!saved) {
                    ErrorReporter.report("VIDEO_SETTINGS_SAVE_FAILED");
                    unit = null;
                }

                return unit;
        }
    }
}
