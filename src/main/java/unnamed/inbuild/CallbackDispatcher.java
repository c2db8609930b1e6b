package unnamed;

import android.util.Log;

import androidx.compose.runtime.MutableState;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.json.JSONObject;

/**
 * The cases of the merged CallbackDispatcher that the build constructs: 6, the pairing approval
 * dialog's answer to a pending request, and 9, the bitrate slider's value change; and the player's
 * controller callbacks (FrameCallbacks, around the activity as target): a gamepad's report of
 * buttons and axes (onBounds), other input (onViewport), attached (onAttach) and removed
 * (onDetach). The rest of CallbackDispatcher stays parked (src/parked/java/unnamed/CallbackDispatcher.java).
 */
public final class CallbackDispatcher implements Function1<Object, Unit>, FrameCallbacks {
    public final int opcode;
    public final Object payload;
    public final Object extra;
    public final int type;
    public Object target;

    public CallbackDispatcher(int type, Object object) {
        this.type = type;
        this.target = object;
        this.opcode = type;
        this.payload = null;
        this.extra = null;
    }

    public CallbackDispatcher(int x, Object taskCompletionSourceCompletionTaskSource, Object process) {
        this.opcode = x;
        this.payload = taskCompletionSourceCompletionTaskSource;
        this.extra = process;
        this.type = x;
    }

    @Override
    public final void onBounds(int c, int h, float f, float f2, float f3, float f4, float f5, float f6) {
        SunNativeStreamActivity sunNativeStreamActivity = (SunNativeStreamActivity) this.target;
        byte[] buffer = SunNativeStreamActivity.packetBuffer;
        // Devices with no player slot are ignored.
        Integer player = sunNativeStreamActivity.playerSlotFor(c);
        if (player != null) {
            int playerIndex = player.intValue();
            float[] axes = {f, f2, f3, f4, f5, f6};
            SunNativeStreamActivity sunNativeStreamActivity2 = (SunNativeStreamActivity) this.target;
            // The 1-based position of each mask in this table is the button id sent, so reordering
            // it changes the ids.
            int[] buttonMasks = {4096, 8192, 16384, 32768, 256, 512, 32, 16, 1024, 64, 128, 1, 2, 4, 8, 65536};
            Integer num = (Integer) ((SunNativeStreamActivity) this.target).buttonStates.get(c);
            int previousButtons = num != null ? num.intValue() : 0;
            int updatedButtons = previousButtons;
            int i = 0;
            int i2 = 0;
            // Only buttons whose state changed are sent, one event each
            for (int i3 = 0; i3 < 16; i3++) {
                i = buttonMasks[i3];
                i2++;
                if (((previousButtons ^ h) & i) != 0) {
                    int pressed = h & i;
                    if (SunNativeStreamActivity.sendInput(sunNativeStreamActivity2, 4, pressed != 0 ? 1 : 0, i2, 0, 0, playerIndex, null, 88)) {
                        // The stored bit changes only when the send succeeds, so a failed send is
                        // retried on the next report while the bit still differs.
                        updatedButtons = (updatedButtons & (~i)) | pressed;
                    }
                }
            }
            ((SunNativeStreamActivity) this.target).buttonStates.put(c, updatedButtons);
            int i4 = 0;
            int i5 = 0;
            while (i4 < 6) {
                float f7 = axes[i4];
                // Axis ids run 1 to 6, and `axisStates` is indexed by player slot minus one, then
                // by axis id.
                int i6 = i5 + 1;
                float deadzone = 0.0f;
                int normalized;
                // The first four axes are signed and use the deadzone, the others are unsigned
                if (i5 < 4) {
                    StreamingSettings streamingSettings = sunNativeStreamActivity2.streamingSettings;
                    // Deadzone is a percentage, so 10 becomes 0.1. Missing settings or a negative
                    // value mean no deadzone.
                    float threshold = (streamingSettings != null ? streamingSettings.deadzone : 0) / 100.0f;
                    // NaN and infinite readings fail this test and are sent as 0.
                    if (Math.abs(f7) <= Float.MAX_VALUE) {
                        float f8 = f7 - 0.0f;
                        float fAbs = Math.abs(f8);
                        if (!(threshold < 0.0f)) {
                            deadzone = threshold;
                        }
                        // Signed axes scale to -32767..32767, e.g. 0.25 becomes 8192 after
                        // rounding.
                        normalized = fAbs <= deadzone ? 0 : RangesKt.coerceIn(MathKt.roundToInt((f8 / 1.0f) * 32767.0f), -32767, 32767);
                    } else {
                        normalized = 0;
                    }
                } else if (Math.abs(f7) <= Float.MAX_VALUE) {
                    // Trigger axes clamp to [0, 1] and scale to 0..65535, e.g. 0.2 becomes about
                    // 13107. A value of 0 stays 0.
                    float fNormalize = RangesKt.coerceIn((f7 - 0.0f) / 1.0f, 0.0f, 1.0f);
                    if (fNormalize <= RangesKt.coerceIn(0.0f, 0.0f, 1.0f)) {
                        normalized = 0;
                    } else {
                        normalized = RangesKt.coerceIn(MathKt.roundToInt(fNormalize * 65535.0f), 0, 65535);
                    }
                } else {
                    normalized = 0;
                }
                int[][] axisStates = sunNativeStreamActivity2.axisStates;
                int i8 = playerIndex - 1;
                // Only changed values are sent, and the stored value is updated only after a
                // successful send.
                if (axisStates[i8][i6] != normalized) {
                    // Tracing is capped at 100000 lines per process.
                    if (GamepadTrace.traceEnabled && GamepadTrace.logCount.getAndIncrement() < 100000) {
                        Log.d("SunGamepadTrace", "tv_us=" + System.nanoTime() / 1000L + " " + HashCombiner.startBuilder(c, playerIndex, "raw_usb device=", " player=", " axis=").append(i6).append(" value=").append(f7).append(" normalized=").append(normalized).toString());
                    }
                    if (SunNativeStreamActivity.sendInput(sunNativeStreamActivity2, 5, 1, i6, normalized, 0, playerIndex, null, 80)) {
                        sunNativeStreamActivity2.axisStates[i8][i6] = normalized;
                    }
                }
                i4++;
                i5 = i6;
            }
        }
    }

    @Override
    public final void onDetach(HidDevice device) {
        device.getClass();
        ((SunNativeStreamActivity) this.target).buttonStates.remove(Integer.valueOf(device.deviceId));
        ((SunNativeStreamActivity) this.target).onInputDeviceRemoved(device.deviceId);
    }

    @Override
    public final void onViewport(int c, int w, int h, int arg4, int arg5, int arg6) {
        SunNativeStreamActivity sunNativeStreamActivity = (SunNativeStreamActivity) this.target;
        byte[] buffer = SunNativeStreamActivity.packetBuffer;
        Integer player = sunNativeStreamActivity.playerSlotFor(c);
        if (player != null) {
            SunNativeStreamActivity.sendInput(sunNativeStreamActivity, w, h, arg4, arg5, arg6, player, null, 64);
        }
    }

    @Override
    public final void onAttach(HidDevice device) {
        SunNativeStreamActivity sunNativeStreamActivity = (SunNativeStreamActivity) this.target;
        int deviceId = device.deviceId;
        byte[] buffer = SunNativeStreamActivity.packetBuffer;
        Integer player = sunNativeStreamActivity.playerSlotFor(deviceId);
        if (player != null) {
            int playerIndex = player.intValue();
            // Sends event 6 for the slot, then event 8 describing the device. The feature bits
            // are: 1 always, 2 and 4 unless limited, 8 with sensors.
            SunNativeStreamActivity.sendInput(sunNativeStreamActivity, 6, 1, 0, 0, 0, playerIndex, null, 88);
            boolean z = device instanceof LimitedGamepad;
            int features = ((!z && !z) ? 4 : 0) | ((!z ? 2 : 0) | 1) | (device instanceof SensorGamepad ? 8 : 0);
            byte controllerType = !(device instanceof TypedGamepad) ? device.controllerType : (byte) 1;
            int vendorId = device.vendorId;
            int productId = device.productId;
            // Vendor and product ids are packed into one int only when both fit in 16 bits, e.g.
            // 0x1234 and 0x5678 give 0x12345678; otherwise 0 is sent. Only the low 3 capability
            // bits are sent.
            SunNativeStreamActivity.sendInput(sunNativeStreamActivity, 8, controllerType, device.capabilities & 7, features, vendorId >= 0 && vendorId < 65536 && productId >= 0 && productId < 65536 ? (vendorId << 16) | productId : 0, playerIndex, null, 64);
        }
    }

    @Override
    public final Unit invoke(Object o) {
        switch (opcode) {
            case 6: {
                final JSONObject jsonObject = (JSONObject) this.payload;
                final MutableState mutableState = (MutableState) this.extra;
                final boolean booleanValue = (boolean) (boolean) o;
                final Unit a2 = Unit.INSTANCE;
                Object a3;
                // Errors from completing the request are caught and wrapped in a Failure, so
                // this branch returns Unit even when completion fails.
                try {
                    PairingManager.INSTANCE.answerRequest(ProtocolValidator.getSafeString(jsonObject, "requestId", 160), booleanValue);
                    a3 = a2;
                } catch (Throwable t) {
                    a3 = new ResultFailure(t);
                }
                final Throwable a4 = ResultUtils.exceptionOrNull(a3);
                if (a4 != null) {
                    final NetworkException ex = (a4 instanceof NetworkException) ? ((NetworkException) a4) : null;
                    String string;
                    // Falls back to "PAIRING_CHANGED" when the error is not a PairingException
                    // or carries no code.
                    if (ex == null || (string = ex.getCode()) == null) {
                        string = "PAIRING_CHANGED";
                    }
                    mutableState.setValue(ProtocolValidator.errorResult(string));
                    final PairingManager a5 = PairingManager.INSTANCE;
                    PairingManager.bumpEpoch();
                }
                return a2;
            }
            default: {
                final Function1 dispatcher = (Function1) this.payload;
                final IntRange valueRange = (IntRange) this.extra;
                // The float is converted and clamped into the range before it is passed on.
                dispatcher.invoke(RangesKt.coerceIn(MathKt.roundToInt((Float) o), valueRange));
                return Unit.INSTANCE;
            }
        }
    }
}
