/*
 * Tracks attached gamepads in a map keyed by input device id, and pairs each device with its
 * player number, an optional sensor listener, a light session and a pending light task. addDevice
 * classifies the controller, probes its touchpad, motion sensors and vibrators, reports the result
 * to the sink in one message and registers sensor listeners. sendOutput finds the device by player
 * and drives rumble, player-indicator lights or RGB lights. onMotionEvent turns touchpad pointers
 * into at most two normalized touch slots sent to the sink. removeDevice and close undo
 * registrations, cancel vibration and release any touch slot still held.
 */
package unnamed;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.lights.Light;
import android.hardware.lights.LightState;
import android.hardware.lights.LightsManager;
import android.hardware.lights.LightsRequest;
import android.os.Build;
import android.os.CombinedVibration;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.math.MathKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Applies rumble and light feedback to attached gamepads per player and forwards their touchpad events.
 */
public final class GamepadFeedbackManager implements AutoCloseable {

    /**
     * Receives every outgoing message as a kind code followed by five ints; onMotionEvent casts
     * the return value of send to Boolean and returns it.
     */
    public final CommandSink sink;
    /**
     * Keyed by InputDevice id, and insertion order decides which device sendOutput picks when two
     * devices share a player number.
     */
    public final LinkedHashMap<Integer, DeviceState> devices = new LinkedHashMap<>();
    /**
     * Light tasks are removed from this main-looper handler when they are replaced or when their
     * device is removed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public GamepadFeedbackManager(CommandSink sink) {
        this.sink = sink;
    }

    /**
     * Scales a 16-bit magnitude to a vibration amplitude by dividing by 257, so 65535 gives 255.
     * The result is clamped to 1..255, so 200 gives 0 and is lifted to 1. The 60-second duration
     * keeps the rumble going until sendOutput cancels it.
     */
    public static final VibrationEffect rumbleEffect(int magnitude) {
        return VibrationEffect.createOneShot(60000L, RangesKt.coerceIn(magnitude / 257, 1, 255));
    }

    @Override
    public final void close() {
        // Copies the keys first because removeDevice removes entries from the map, and iterating
        // the live key set while it changes would throw ConcurrentModificationException.
        Iterator iterator = CollectionsKt.toList(this.devices.keySet()).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            removeDevice(((Number) iterator.next()).intValue());
        }
    }

    public final void addDevice(InputDevice inputDevice, int player) {
        // A device that is already registered is ignored, so a repeated call neither re-sends the
        // report nor registers the sensor listener twice.
        if (!this.devices.containsKey(inputDevice.getId())) {
            int vendorId = inputDevice.getVendorId();
            int productId = inputDevice.getProductId();
            String name = inputDevice.getName();
            // The lookup may return null or an unlisted type, and both leave controllerType at -1
            // for the fallback below.
            ControllerInfo controllerInfo = AppUtils.lookupControllerInfo(vendorId, productId);
            String type = controllerInfo != null ? controllerInfo.type : null;
            int controllerType = -1;
            if (type != null) {
                switch (type) {
                    case "SWITCH":
                        controllerType = 3;
                        break;
                    case "PS4":
                        controllerType = 2;
                        break;
                    case "PS5":
                        controllerType = 4;
                        break;
                    case "XBOX":
                        controllerType = 1;
                        break;
                    case "GENERIC":
                        controllerType = 0;
                        break;
                    default:
                        break;
                }
            }
            if (controllerType < 0) {
                // Unknown or missing type: treat as Xbox when the vendor id or name says so
                controllerType = vendorId == 1118 || StringsKt.contains(name, "xbox", true) ? 1 : 0;
            }
            // Bit 4: touchpad, bit 1: accelerometer, bit 2: gyroscope
            int motionSensorFlags = inputDevice.getMotionRange(0, 1048584) != null ? 4 : 0;
            // The per-device sensor manager and vibrator manager need API 31, so below that only
            // the touchpad bit can be set.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 31) {
                if (inputDevice.getSensorManager().getDefaultSensor(1) != null) {
                    motionSensorFlags |= 1;
                }
                if (inputDevice.getSensorManager().getDefaultSensor(4) != null) {
                    motionSensorFlags |= 2;
                }
            }
            // Bit 1: always set, bit 2: has a vibrator, bit 4: every vibrator has amplitude control
            int vibrationFlags;
            // Any exception while probing vibrators sets the flags to 0, which also clears the bit
            // that is otherwise always set. For example, two vibrators where one lacks amplitude
            // control give 1|2 = 3, no vibrators give 1, and all with amplitude control give 7.
            try {
                List<Vibrator> vibrators;
                if (sdk >= 31) {
                    VibratorManager vibratorManager = inputDevice.getVibratorManager();
                    int[] vibratorIds = vibratorManager.getVibratorIds();
                    ArrayList<Vibrator> allVibrators = new ArrayList<>(vibratorIds.length);
                    for (int vibratorId : vibratorIds) {
                        allVibrators.add(vibratorManager.getVibrator(vibratorId));
                    }
                    vibrators = new ArrayList<>();
                    for (Vibrator vibrator : allVibrators) {
                        if (vibrator.hasVibrator()) {
                            vibrators.add(vibrator);
                        }
                    }
                } else {
                    // On older APIs the single device vibrator is wrapped into a zero- or
                    // one-element list.
                    Iterable candidates = CollectionsKt.listOfNotNull(inputDevice.getVibrator());
                    vibrators = new ArrayList<>();
                    for (Object candidate : candidates) {
                        if (((Vibrator) candidate).hasVibrator()) {
                            vibrators.add((Vibrator) candidate);
                        }
                    }
                }
                boolean empty = vibrators.isEmpty();
                // This starts true only for a non-empty list, so an empty list never gets the
                // amplitude bit.
                boolean allAmplitudeControl = !empty;
                for (Vibrator vibrator : vibrators) {
                    if (!vibrator.hasAmplitudeControl()) {
                        allAmplitudeControl = false;
                        break;
                    }
                }
                vibrationFlags = (!empty && allAmplitudeControl ? 4 : 0) | (!empty ? 2 : 0) | 1;
            } catch (Throwable e) {
                vibrationFlags = 0;
            }
            int key = inputDevice.getVendorId();
            int productKey = inputDevice.getProductId();
            // Packs vendor and product id into one value when both fit in 16 bits
            int deviceKey = key >= 0 && key < 65536 && productKey >= 0 && productKey < 65536
                    ? (key << 16) | productKey : 0;
            // Message 8 carries controller type, sensor flags, vibration flags, device key and
            // player, and it is sent before the device enters the map.
            this.sink.send(8, controllerType, motionSensorFlags, vibrationFlags, deviceKey, player);
            SensorListener sensorEventListener;
            if (sdk >= 31) {
                sensorEventListener = new SensorListener(this, player);
            } else {
                sensorEventListener = null;
            }
            // The entry is stored before the listeners are registered, and removeDevice later
            // unregisters the same listener object.
            this.devices.put(inputDevice.getId(), new DeviceState(inputDevice, player, sensorEventListener));
            if (sdk >= 31 && sensorEventListener != null) {
                // Registers the accelerometer (1) and the gyroscope (4) with a 10000 µs sampling
                // period, and skips any sensor the device lacks.
                for (Number sensorType : (List<Number>) (List) CollectionsKt.listOf(new Integer[]{1, 4})) {
                    Sensor defaultSensor = inputDevice.getSensorManager().getDefaultSensor(sensorType.intValue());
                    if (defaultSensor != null) {
                        inputDevice.getSensorManager().registerListener(sensorEventListener, defaultSensor, 10000);
                    }
                }
            }
        }
    }

    /**
     * Kind 1 is rumble using first and second as magnitudes, kind 5 drives player-id lights, and
     * kind 2 sets RGB lights to the colour (first, second, third). Any other kind, an unmapped
     * player or a too-low API level does nothing. Failures are caught and only logged.
     */
    public final void sendOutput(int player, int kind, int first, int second, int third) {
        // Logging happens only when the tag is loggable at DEBUG level (3).
        boolean loggable = Log.isLoggable("SunGamepadFeedback", 3);
        DeviceState deviceState = null;
        for (DeviceState candidate : this.devices.values()) {
            if (candidate.player == player) {
                deviceState = candidate;
                break;
            }
        }
        if (deviceState == null) {
            if (loggable) {
                Log.d("SunGamepadFeedback", "received player=" + player + " kind=" + kind + " mapped=false");
            }
            return;
        }
        InputDevice device = deviceState.device;
        if (loggable) {
            // Diagnostics only; any failure just skips the remaining log lines
            try {
                int sdk = Build.VERSION.SDK_INT;
                Vibrator vibrator = sdk >= 31 ? device.getVibratorManager().getDefaultVibrator() : device.getVibrator();
                Log.d("SunGamepadFeedback", "received player=" + player + " kind=" + kind + " first=" + first
                        + " second=" + second + " device=" + device.getId() + "" + device.getVendorId()
                        + " pid=" + device.getProductId() + " hasVibrator=" + vibrator.hasVibrator()
                        + " amplitudeControl=" + vibrator.hasAmplitudeControl());
                if (sdk >= 31) {
                    VibratorManager vibratorManager = device.getVibratorManager();
                    int[] vibratorIds = vibratorManager.getVibratorIds();
                    StringBuilder sb = new StringBuilder();
                    int count = 0;
                    sb.append((CharSequence) "");
                    for (int vibratorId : vibratorIds) {
                        count++;
                        if (count > 1) {
                            sb.append((CharSequence) ", ");
                        }
                        Vibrator vibrator2 = vibratorManager.getVibrator(vibratorId);
                        sb.append((CharSequence) (vibratorId + ":present=" + vibrator2.hasVibrator() + ",amplitude=" + vibrator2.hasAmplitudeControl()));
                    }
                    sb.append((CharSequence) "");
                    Log.d("SunGamepadFeedback", "player=" + player + " vibrators=[" + sb.toString() + "]");
                }
            } catch (Throwable ignored) {
            }
        }
        Throwable failure = null;
        try {
            int sdk;
            // VibrationEffect needs API 26, so on older releases a rumble command is dropped.
            if (kind == 1 && (sdk = Build.VERSION.SDK_INT) >= 26) {
                if (sdk >= 31) {
                    VibratorManager vibratorManager2 = device.getVibratorManager();
                    int[] vibratorIds2 = vibratorManager2.getVibratorIds();
                    // Cancelling before vibrating means a command with both magnitudes at 0 simply
                    // stops the current rumble.
                    vibratorManager2.cancel();
                    // For vendor 1118, every present vibrator gets the larger magnitude. A
                    // vibrator without amplitude control gets -1, the default amplitude. For
                    // example, first=30000 and second=10000 give 30000/257 = 116 on each vibrator.
                    if (device.getVendorId() == 1118) {
                        CombinedVibration.ParallelCombination parallelCombinationStartParallel = CombinedVibration.startParallel();
                        boolean addedAny = false;
                        for (int vibratorId : vibratorIds2) {
                            Vibrator vibratorA = vibratorManager2.getVibrator(vibratorId);
                            if (Math.max(first, second) > 0 && vibratorA.hasVibrator()) {
                                parallelCombinationStartParallel.addVibrator(vibratorId, VibrationEffect.createOneShot(60000L, vibratorA.hasAmplitudeControl() ? RangesKt.coerceIn(Math.max(first, second) / 257, 1, 255) : -1));
                                addedAny = true;
                            }
                        }
                        if (addedAny) {
                            vibratorManager2.vibrate(parallelCombinationStartParallel.combine());
                        }
                    } else if (vibratorIds2.length >= 2) {
                        CombinedVibration.ParallelCombination parallelCombinationStartParallel2 = CombinedVibration.startParallel();
                        if (first > 0) {
                            parallelCombinationStartParallel2.addVibrator(vibratorIds2[0], rumbleEffect(first));
                        }
                        if (second > 0) {
                            parallelCombinationStartParallel2.addVibrator(vibratorIds2[1], rumbleEffect(second));
                        }
                        if (first > 0 || second > 0) {
                            vibratorManager2.vibrate(parallelCombinationStartParallel2.combine());
                        }
                    } else if (first > 0 || second > 0) {
                        vibratorManager2.getDefaultVibrator().vibrate(rumbleEffect(Math.max(first, second)));
                    }
                } else {
                    device.getVibrator().cancel();
                    if (first > 0 || second > 0) {
                        device.getVibrator().vibrate(rumbleEffect(Math.max(first, second)));
                    }
                }
            } else if (kind == 5 && Build.VERSION.SDK_INT >= 31) {
                // Collects lights of type 10002, Light.LIGHT_TYPE_PLAYER_ID, and cancels any
                // pending task before a new one replaces it.
                LightsManager lightsManager = device.getLightsManager();
                Iterable lights = lightsManager.getLights();
                ArrayList arrayList = new ArrayList<>();
                for (Object light : lights) {
                    if (((Light) light).getType() == 10002) {
                        arrayList.add(light);
                    }
                }
                LightsTask lightsTask = deviceState.task;
                if (lightsTask != null) {
                    this.handler.removeCallbacks(lightsTask);
                }
                deviceState.task = null;
                if (!arrayList.isEmpty()) {
                    LightsManager.LightsSession lightsSession = deviceState.session;
                    if (lightsSession == null) {
                        // The session is opened lazily and reused across commands until
                        // removeDevice closes it.
                        lightsSession = lightsManager.openSession();
                        deviceState.session = lightsSession;
                    }
                    Ref.BooleanRef flag = new Ref.BooleanRef();
                    flag.element = true;
                    LightsTask lightsTask2 = new LightsTask(first, flag, second, arrayList, lightsSession, this);
                    deviceState.task = lightsTask2;
                    // The task runs at once on the calling thread, and it gets the manager, which
                    // owns the handler.
                    lightsTask2.run();
                }
            } else if (kind == 2 && Build.VERSION.SDK_INT >= 31) {
                // Only lights with RGB control are changed, and each one gets the same colour in a
                // single request.
                LightsManager lightsManager = device.getLightsManager();
                Iterable lights2 = lightsManager.getLights();
                ArrayList arrayList2 = new ArrayList<>();
                for (Object light2 : lights2) {
                    if (((Light) light2).hasRgbControl()) {
                        arrayList2.add(light2);
                    }
                }
                if (!arrayList2.isEmpty()) {
                    LightsManager.LightsSession lightsSession2 = deviceState.session;
                    if (lightsSession2 == null) {
                        lightsSession2 = lightsManager.openSession();
                        deviceState.session = lightsSession2;
                    }
                    LightsRequest.Builder builder = new LightsRequest.Builder();
                    for (Object light3 : arrayList2) {
                        builder.addLight(((Light) light3), new LightState.Builder().setColor(Color.rgb(first, second, third)).build());
                    }
                    lightsSession2.requestLights(builder.build());
                }
            }
        } catch (Throwable e) {
            failure = e;
        }
        // Only the exception's simple class name is logged, together with player and kind.
        if (failure != null && loggable) {
            String simpleName = failure.getClass().getSimpleName();
            Log.d("SunGamepadFeedback", HashCombiner.startBuilder(player, kind, "output failed player=", " kind=", " error=").append(simpleName).toString());
        }
    }

    /**
     * Unknown ids are ignored. For a known device, its light task, sensor listener, light session
     * and vibration are torn down before touches are released.
     */
    public final void removeDevice(int deviceId) {
        DeviceState deviceStateRemove = this.devices.remove(Integer.valueOf(deviceId));
        if (deviceStateRemove == null) {
            return;
        }
        InputDevice device = deviceStateRemove.device;
        LightsTask lightsTask = deviceStateRemove.task;
        if (lightsTask != null) {
            this.handler.removeCallbacks(lightsTask);
        }
        if (Build.VERSION.SDK_INT >= 31) {
            SensorEventListener sensorListener = deviceStateRemove.sensorListener;
            if (sensorListener != null) {
                device.getSensorManager().unregisterListener(sensorListener);
            }
            LightsManager.LightsSession lightsSession = deviceStateRemove.session;
            if (lightsSession != null) {
                lightsSession.close();
            }
            device.getVibratorManager().cancel();
        } else {
            device.getVibrator().cancel();
        }
        // Sends message 9 with state 0 for each touch slot still held, so the receiver does not
        // keep stale touches after the device leaves.
        for (Number slot : (Collection<Number>) deviceStateRemove.pointerMap.values()) {
            this.sink.send(9, 0, slot.intValue(), 0, 0, deviceStateRemove.player);
        }
    }

    /**
     * Returns true when the event is consumed. Only touchpad (1048584) and mouse (8194) sources
     * are considered, and for a primary-button press or release the sink's own result is returned.
     */
    public final boolean onMotionEvent(MotionEvent motionEvent) {
        DeviceState deviceState = this.devices.get(motionEvent.getDeviceId());
        if (deviceState == null) {
            return false;
        }
        InputDevice device = deviceState.device;
        int player = deviceState.player;
        Map mutableMap = deviceState.pointerMap;
        if (motionEvent.getSource() != 1048584 && motionEvent.getSource() != 8194) {
            return false;
        }
        // Button press (11) and release (12) with the primary button (1) become message 4, with 1
        // for press, 0 for release and the constant 16.
        if (motionEvent.getActionMasked() == 11 || motionEvent.getActionMasked() == 12) {
            if (motionEvent.getActionButton() == 1) {
                return (Boolean) this.sink.send(4, motionEvent.getActionMasked() == 11 ? 1 : 0, 16, 0, 0, player);
            }
            return false;
        }
        // Mouse-source events other than those button events are declined.
        if (motionEvent.getSource() == 8194) {
            return false;
        }
        // On ACTION_CANCEL (3) every held slot is released and the pointer map is cleared.
        if (motionEvent.getActionMasked() == 3) {
            for (Number slot : (Collection<Number>) mutableMap.values()) {
                this.sink.send(9, 0, slot.intValue(), 0, 0, player);
            }
            mutableMap.clear();
            return true;
        }
        // Axis 0 is X and axis 1 is Y, and a non-positive range is rejected because it would break
        // the division during normalization.
        InputDevice.MotionRange motionRange = device.getMotionRange(0, motionEvent.getSource());
        if (motionRange == null) {
            return false;
        }
        InputDevice.MotionRange motionRange2 = device.getMotionRange(1, motionEvent.getSource());
        if (motionRange2 == null || motionRange.getRange() <= 0.0f || motionRange2.getRange() <= 0.0f) {
            return false;
        }
        // ACTION_UP (1) and ACTION_POINTER_UP (6) release the pointer after its final position is
        // sent.
        boolean released = motionEvent.getActionMasked() == 1 || motionEvent.getActionMasked() == 6;
        // ACTION_MOVE (2) reports every pointer, while other actions report only the pointer at
        // the action index.
        IntProgression pointerIndexRange = motionEvent.getActionMasked() == 2
                ? RangesKt.until(0, motionEvent.getPointerCount())
                : new IntRange(motionEvent.getActionIndex(), motionEvent.getActionIndex());
        int pointerIndex = pointerIndexRange.getFirst();
        int lastIndex = pointerIndexRange.getLast();
        if (pointerIndex <= lastIndex) {
            while (true) {
                int pointerId = motionEvent.getPointerId(pointerIndex);
                // The pointer map takes a platform pointer id to touch slot 0 or 1.
                Integer slot = (Integer) mutableMap.get(pointerId);
                if (slot == null) {
                    // Assign the first of the two touch slots not yet in use
                    Iterator iterator = new IntRange(0, 1).iterator();
                    Integer freeSlot = null;
                    while (iterator.hasNext()) {
                        Object candidate = iterator.next();
                        if (!mutableMap.values().contains(((Number) candidate).intValue())) {
                            freeSlot = (Integer) candidate;
                            break;
                        }
                    }
                    // When both slots are taken, a third pointer gets no slot and is skipped, but
                    // the event still counts as consumed.
                    if (freeSlot != null) {
                        mutableMap.put(pointerId, freeSlot.intValue());
                    }
                    slot = freeSlot;
                }
                if (slot != null) {
                    // Normalizes to 0..65535. For example, min 0, range 1000 and x=250 give
                    // 0.25*65535 = 16383.75, which rounds to 16384.
                    int x = RangesKt.coerceIn(MathKt.roundToInt((motionEvent.getX(pointerIndex) - motionRange.getMin()) / motionRange.getRange() * 65535.0f), 0, 65535);
                    int y = RangesKt.coerceIn(MathKt.roundToInt((motionEvent.getY(pointerIndex) - motionRange2.getMin()) / motionRange2.getRange() * 65535.0f), 0, 65535);
                    // Message 9 carries state 0 on release or 2 otherwise, then slot, x, y and
                    // player.
                    this.sink.send(9, released ? 0 : 2, slot.intValue(), x, y, player);
                    if (released) {
                        mutableMap.remove(Integer.valueOf(pointerId));
                    }
                }
                if (pointerIndex == lastIndex) {
                    return true;
                }
                pointerIndex++;
            }
        }
        // This is reached only when the index range is empty, such as a move event with no
        // pointers.
        return true;
    }
}
