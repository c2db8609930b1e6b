package unnamed;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The cases of the merged TaskRunnable that the build runs; the others stay parked under its
 * first-commit path.
 */
public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public TaskRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 20: {
                NativeRtcSession nativeRtcSession = (NativeRtcSession) this.target;
                try {
                    try {
                        while (true) {
                            if (nativeRtcSession.closedFlag.get() || !(Boolean) nativeRtcSession.gate.invoke()) {
                                return;
                            }
                            synchronized (nativeRtcSession.lock) {
                                if (nativeRtcSession.closed && nativeRtcSession.pending.isEmpty()) {
                                    nativeRtcSession.lock.wait();
                                }
                            }
                            if (nativeRtcSession.closedFlag.get() || !(Boolean) nativeRtcSession.gate.invoke()) {
                                return;
                            }
                            JSONObject request = ProtocolValidator.buildHello("SUN Stream Receiver").put("receiverId", ProtocolValidator.getSafeString(nativeRtcSession.config, "player_native_id", 160)).put("command", "localRtcExchange").put("exchange", nativeRtcSession.buildAckState());
                            try {
                                HostInfo host = nativeRtcSession.host;
                                request.getClass();
                                String fingerprint = ProtocolValidator.getSafeString(nativeRtcSession.config, "host_fingerprint", 160);
                                StreamPlayer pairing = Objects.requireNonNull(CertVerifier.INSTANCE.findPairing(fingerprint, "player"));
                                JSONObject response = CommandResponse.send(host, request, pairing, fingerprint, null, nativeRtcSession.port, nativeRtcSession.token).getBody();
                                if (ProtocolValidator.getSafeString(response, "status", 160).equals("not_ready")) {
                                    ProtocolValidator.requireExactKeys(response, "product", "protocolVersion", "desktopVersion", "status");
                                    if (nativeRtcSession.relayOnly) {
                                        throw new SessionException("NATIVE_PERMISSION_ENDED");
                                    }
                                } else {
                                    if (!ProtocolValidator.getSafeString(response, "status", 160).equals("ok")) {
                                        throw new SessionException("NATIVE_PERMISSION_ENDED");
                                    }
                                    if (!ProtocolValidator.getSafeString(response, "hostId", 160).equals(nativeRtcSession.host.getId())) {
                                        throw new SessionException("NATIVE_TARGET_CHANGED");
                                    }
                                    JSONObject jSONObject = response.getJSONObject("exchange");
                                    jSONObject.getClass();
                                    nativeRtcSession.acknowledge(jSONObject);
                                    nativeRtcSession.remoteId = "";
                                }
                            } catch (Exception e) {
                                // I/O failures are only tolerated once the session is ready
                                if (!(e instanceof IOException) || !nativeRtcSession.relayOnly) {
                                    throw e;
                                }
                                nativeRtcSession.remoteId = "LOCAL_RTC_SIGNALING_FAILED";
                            }
                            synchronized (nativeRtcSession.lock) {
                                if (!nativeRtcSession.closedFlag.get()) {
                                    nativeRtcSession.lock.wait(200L);
                                }
                            }
                        }
                    } catch (InterruptedException unused) {
                        return;
                    } catch (Exception e2) {
                        if (!nativeRtcSession.closedFlag.get() && (Boolean) nativeRtcSession.gate.invoke()) {
                            String str = e2 instanceof NetworkException ? ((NetworkException) e2).getCode() : null;
                            if (str == null) {
                                str = "LOCAL_RTC_SIGNALING_FAILED";
                            }
                            nativeRtcSession.remoteId = str;
                            Function1<? super JSONObject, Unit> actionDispatcher = nativeRtcSession.listener;
                            if (actionDispatcher != null) {
                                JSONObject closedEvent = new JSONObject().put("event", "closed").put("reason", nativeRtcSession.remoteId);
                                closedEvent.getClass();
                                actionDispatcher.invoke(closedEvent);
                            }
                        }
                    }
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
                return;
            }
            default:
                return;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
