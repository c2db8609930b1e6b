package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * The cases of the merged TaskRunnable that the build runs; the others stay parked under its
 * first-commit path. Case 10 reads a DualSense's USB reports (DualSenseUsbDevice); its d-pad, face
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
            case 10: {
                DualSenseUsbDevice dualSenseUsbDevice = (DualSenseUsbDevice) this.target;
                AtomicBoolean closed = dualSenseUsbDevice.closed;
                try {
                    Thread.sleep(1000L);
                    if (!closed.get()) {
                        dualSenseUsbDevice.listener.onDetach(dualSenseUsbDevice);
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
            default:
                return;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
