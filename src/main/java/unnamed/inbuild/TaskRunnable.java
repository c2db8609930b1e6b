package unnamed;

import android.os.SystemClock;

import com.sun.stream.android.webcam.CameraService;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * The cases of the merged TaskRunnable that the build runs; the others stay parked under its
 * first-commit path. Case 5 ends a camera request's wait (CameraAccessGate's status check at its
 * expiry); case 6 is CameraService's once-a-second check that closes a socket whose write has
 * stalled over 5 s; case 9 unbinds the codec probe's worker connection. Case 10 reads a DualSense's USB reports (DualSenseUsbDevice); its d-pad, face
 * and shoulder tables, empty in the first commit, follow the controller's report layout.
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
        long nextMotionTime = 0;
        switch (this.mode) {
            case 5: {
                CameraInvitation cameraInvitation = (CameraInvitation) this.target;
                CameraAccessGate.INSTANCE.getStatus(cameraInvitation.host, cameraInvitation.token);
                return;
            }
            case 6: {
                CameraService cameraService = (CameraService) this.target;
                long destroyedAt = cameraService.packetCounter.get();
                if (destroyedAt != 0 && SystemClock.elapsedRealtime() - destroyedAt > 5000) {
                    try {
                        Socket socket = cameraService.sslSocket;
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (Throwable unused) {
                    }
                }
                return;
            }
            case 9: {
                CodecWorkerConnection serviceBinding = (CodecWorkerConnection) this.target;
                if (serviceBinding.bound) {
                    try {
                        serviceBinding.context.unbindService(serviceBinding);
                    } catch (Throwable unused) {
                    }
                    serviceBinding.bound = false;
                }
                return;
            }
            case 10: {
                DualSenseUsbDevice dualSenseUsbDevice = (DualSenseUsbDevice) this.target;
                AtomicBoolean closed = dualSenseUsbDevice.closed;
                try {
                    Thread.sleep(1000L);
                    if (!closed.get()) {
                        dualSenseUsbDevice.listener.onAttach(dualSenseUsbDevice);
                        byte[] report = new byte[64];
                        while (!closed.get()) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            int bulkTransfer = dualSenseUsbDevice.connection.bulkTransfer(dualSenseUsbDevice.inputEndpoint, report, 64, 200);
                            if (bulkTransfer < 0) {
                                // A transfer that fails immediately means the device is gone
                                if (SystemClock.elapsedRealtime() - elapsedRealtime < 50) {
                                    return;
                                }
                            } else if (bulkTransfer == 64 && report[0] == 1) {
                                int dpad = report[8] & 15;
                                int[] dpadButtons = {1, 9, 8, 10, 2, 6, 4, 5, 0};
                                if (dpad > 8) {
                                    dpad = 8;
                                }
                                dualSenseUsbDevice.buttons = dpadButtons[dpad];
                                int[] faceButtons = {16384, 4096, 8192, 32768};
                                for (int bit = 0; bit < 4; bit++) {
                                    if ((report[8] & 255 & (16 << bit)) != 0) {
                                        dualSenseUsbDevice.buttons |= faceButtons[bit];
                                    }
                                }
                                int[] shoulderButtons = {256, 512, 0, 0, 32, 16, 64, 128};
                                for (int bit = 0; bit < 8; bit++) {
                                    if ((report[9] & 255 & (1 << bit)) != 0) {
                                        dualSenseUsbDevice.buttons |= shoulderButtons[bit];
                                    }
                                }
                                byte b = report[10];
                                if ((b & 1) != 0) {
                                    dualSenseUsbDevice.buttons |= 0x400;
                                }
                                if ((b & 2) != 0) {
                                    dualSenseUsbDevice.buttons |= 65536;
                                }
                                dualSenseUsbDevice.leftStickX = RangesKt.coerceIn(((report[1] & 255) - 128) / 127.0f, -1.0f, 1.0f);
                                dualSenseUsbDevice.leftStickY = RangesKt.coerceIn((128 - (report[2] & 255)) / 127.0f, -1.0f, 1.0f);
                                dualSenseUsbDevice.rightStickX = RangesKt.coerceIn(((report[3] & 255) - 128) / 127.0f, -1.0f, 1.0f);
                                dualSenseUsbDevice.rightStickY = RangesKt.coerceIn((128 - (report[4] & 255)) / 127.0f, -1.0f, 1.0f);
                                dualSenseUsbDevice.leftTrigger = (report[5] & 255) / 255.0f;
                                dualSenseUsbDevice.rightTrigger = (report[6] & 255) / 255.0f;
                                dualSenseUsbDevice.publishState();
                                if (dualSenseUsbDevice.calibrated && elapsedRealtime >= nextMotionTime) {
                                    ByteBuffer order = ByteBuffer.wrap(report).order(ByteOrder.LITTLE_ENDIAN);
                                    for (int axis = 0; axis < 3; axis++) {
                                        dualSenseUsbDevice.listener.onViewport(dualSenseUsbDevice.deviceId, 10, 1, axis + 4, RangesKt.coerceIn(MathKt.roundToInt(order.getShort((axis * 2) + 16) * dualSenseUsbDevice.calibrationRatio[axis] * 1000.0f), -2048000, 2048000), 0);
                                        dualSenseUsbDevice.listener.onViewport(dualSenseUsbDevice.deviceId, 10, 1, axis + 1, RangesKt.coerceIn(MathKt.roundToInt((order.getShort((axis * 2) + 22) - dualSenseUsbDevice.zeroOffset[axis]) * dualSenseUsbDevice.scale[axis] * 1000.0f), -2048000, 2048000), 0);
                                    }
                                    nextMotionTime = elapsedRealtime + 10;
                                }
                                for (int finger = 0; finger < 2; finger++) {
                                    int offset = finger * 4;
                                    int lowX = report[offset + 34] & 255;
                                    byte shared = report[offset + 35];
                                    int touchY = ((shared & 255) >> 4) + ((report[offset + 36] & 255) << 4);
                                    int touchX = lowX + ((shared & 15) << 8);
                                    dualSenseUsbDevice.listener.onViewport(dualSenseUsbDevice.deviceId, 9, (report[offset + 33] & 128) != 0 ? 0 : 2, finger, RangesKt.coerceIn((touchX * 65535) / 1919, 0, 65535), RangesKt.coerceIn((touchY * 65535) / 1079, 0, 65535));
                                }
                            }
                        }
                        return;
                    }
                } catch (InterruptedException unused) {
                } finally {
                    dualSenseUsbDevice.close();
                }
                return;
            }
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
            case 16: {
                // SecureInputChannel's input thread: heartbeats and the player's input edges out,
                // the host's packets in (its acknowledgement makes the channel ready).
                SecureInputChannel inputSession = (SecureInputChannel) this.target;
                SessionHolder events = inputSession.getEventQueue();
                // Input from the host, or the end of input, wakes the wait for an edge.
                Function0<Unit> wakeHandle = () -> {
                    synchronized (events.primary) {
                        events.primary.notifyAll();
                    }
                    return Unit.INSTANCE;
                };
                try {
                    inputSession.getTransport().attachInputWake(wakeHandle);
                    long nextHeartbeat = 0L;
                    while (inputSession.getEnabledSupplier().invoke() && !inputSession.getClosed().get() && !inputSession.getTransport().inputEnded()) {
                        long nanoTime = System.nanoTime();
                        if (nanoTime >= nextHeartbeat) {
                            byte[] heartbeat = ByteBuffer.allocate(32).order(ByteOrder.BIG_ENDIAN).put(new byte[]{}).putLong(inputSession.getTransportTokenValue()).putLong(0L).putLong(nanoTime / 1000L).array();
                            heartbeat.getClass();
                            inputSession.sendPacket(heartbeat);
                            nextHeartbeat = 500000000L + nanoTime;
                        }
                        int received = 0;
                        while (true) {
                            if (received < 128) {
                                byte[] packet = inputSession.getTransport().inputPacket();
                                if (packet != null) {
                                    TraceSection inboundCipher = inputSession.getOutboundCipher();
                                    if (inboundCipher != null) {
                                        byte[] plain = inboundCipher.decrypt(packet);
                                        // Acknowledgement that the ordered input channel is ready: a
                                        // packet in the header EqualityPolicy.buildHandshakePacket
                                        // writes (its magic is hidden there too, so none), type 2.
                                        if (plain != null && plain.length == 28 && (plain[0] == 2 && plain[2] == 0 && plain[3] == 0
                                                && ByteBuffer.wrap(plain).order(ByteOrder.BIG_ENDIAN).getLong(4) == inputSession.getTransportTokenValue()
                                                && plain[1] == 2 && inputSession.getTransport().orderedInputReady())) {
                                            inputSession.getReadyLatch().countDown();
                                        }
                                    }
                                    received++;
                                    continue;
                                }
                            }
                            long remaining = nextHeartbeat - System.nanoTime();
                            long timeout = remaining < 0L ? 0L : remaining;
                            EventRecord event = SessionHolder.pollWithTimeout(events, timeout,
                                    () -> !inputSession.getEnabledSupplier().invoke() || inputSession.getClosed().get()
                                            || inputSession.getTransport().inputEnded() || inputSession.getTransport().inputPending(), null, 8);
                            if (event == null) {
                                break;
                            }
                            int type = event.kind;
                            boolean reliable = type != 2 && type != 10 && (type != 5 || event.subCode == 0);
                            long nowMicros = System.nanoTime() / 1000L;
                            long timestamp = event.timestampUs;
                            if (nowMicros - timestamp >= 250000L) {
                                if (reliable) {
                                    throw new NetworkException("INPUT_EXPIRED");
                                }
                                break;
                            }
                            long sessionId = inputSession.getTransportTokenValue();
                            int sequence = inputSession.getRetryCount();
                            inputSession.setRetryCount(sequence + 1);
                            byte[] encoded = EqualityPolicy.buildHandshakePacket(sessionId, event.kind, event.action, event.code, event.subCode, event.player, sequence, timestamp, event.timestampUnit, false);
                            if (inputSession.getEnabledSupplier().invoke() && !inputSession.getClosed().get()) {
                                TraceSection cipher = inputSession.getInputCipher();
                                if (cipher == null) {
                                    throw new IllegalArgumentException("Required value was null.");
                                }
                                byte[] sealed = cipher.encrypt(encoded);
                                if (!inputSession.getTransport().sendPacket(sealed, reliable) && reliable) {
                                    throw new NetworkException("INPUT_UNAVAILABLE");
                                }
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    if (!(e instanceof InterruptedException) && inputSession.getEnabledSupplier().invoke() && !inputSession.getClosed().get()
                            && inputSession.getClosed().compareAndSet(false, true)) {
                        inputSession.stopInternal();
                        TlsSocket connection = inputSession.getTlsConnection();
                        if (connection != null) {
                            connection.close();
                        }
                    }
                } finally {
                    inputSession.getTransport().detachInputWake(wakeHandle);
                    inputSession.setReady(false);
                    inputSession.getReadyLatch().countDown();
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
