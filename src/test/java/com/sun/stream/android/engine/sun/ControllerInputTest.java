package com.sun.stream.android.engine.sun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.CombinedVibration;
import android.os.Parcelable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationAttributes;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.sun.stream.android.AppTestRunner;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import standin.PlayerHost;
import unnamed.SessionRegistry;
import unnamed.SessionRequest;
import unnamed.StreamUtilsKt;
import unnamed.StreamingSettings;

/** A game controller at the player: its slot and info message, then its buttons; the host's rumble on its vibrators; a USB pad the app reads itself. */
@RunWith(AppTestRunner.class)
public class ControllerInputTest {
    private PlayerHost host;
    private ActivityController<SunNativeStreamActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        host.close();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20L);
        }
    }

    private InputDevice pad;
    private SunNativeStreamActivity activity;

    private void startPlayer() throws Exception {
        pad = ShadowInputDevice.makeInputDeviceNamed("Test Pad");
        java.lang.reflect.Field sources = InputDevice.class.getDeclaredField("mSources");
        sources.setAccessible(true);
        sources.setInt(pad, InputDevice.SOURCE_GAMEPAD);
        Shadow.<ShadowInputDevice>extract(pad).setVendorId(0x045E);
        Shadow.<ShadowInputDevice>extract(pad).setProductId(0x028E);
        Shadow.<ShadowInputManager>extract(RuntimeEnvironment.getApplication().getSystemService(InputManager.class)).addInputDevice(pad);
        host = new PlayerHost(0);
        SessionRequest request = new SessionRequest("127.0.0.1", host.port(), "fit", "absolute", "client", "Stand-in host",
                "auto", true, 1280, 720, 30, false, false, null, "windows", 0L, null, "h264", null, null, 0);
        SessionRegistry.startHosting(RuntimeEnvironment.getApplication(), request);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(SunNativeStreamActivity.class, intent).setup();
        activity = controller.get();
        await(() -> activity.peerAddress != null);
    }

    @Test
    public void gamepadIsAnnouncedBeforeItsButtons() throws Exception {
        startPlayer();
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B, 0, 0, pad.getId(), 0, 0, InputDevice.SOURCE_GAMEPAD));
        // The info message (kind 8: the Xbox family, vendor and product) comes before the button (kind 4, id 2).
        await(() -> host.inputs.stream().anyMatch(packet -> packet[12] == 4));
        byte[] info = host.inputs.stream().filter(packet -> packet[12] == 8).findFirst().get();
        assertTrue(info[13] == 1 && ByteBuffer.wrap(info).getInt(20) == 0x045E028E);
        // Robolectric's input devices have no vibrator ids: the feedback manager lets go of the pad
        // here, as a removal would, before the player's close cancels its vibrators.
        activity.gamepadFeedback.devices.clear();
    }

    @Test
    public void gamepadStickMovesTheHostsMouseInMouseMode() throws Exception {
        StreamingSettings settings = StreamUtilsKt.defaultSettings(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences("tv_streaming_v4", 0).edit()
                .putString("settings", settings.toJson().put("gamepadMouse", true).toString()).commit();
        startPlayer();
        // Start held for 600 ms turns the pad's mouse mode on; the left stick then moves the mouse.
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START, 0, 0, pad.getId(), 0, 0, InputDevice.SOURCE_GAMEPAD));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].setAxisValue(MotionEvent.AXIS_X, 1f);
        activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, properties, coords, 0, 0, 1f, 1f, pad.getId(), 0, InputDevice.SOURCE_JOYSTICK, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The host gets relative mouse moves (kind 2, action 3) of 18 to the right a tick, not the axis
        // (kind 5); the input queue sums moves that wait for the sender, so a packet may hold several.
        await(() -> host.inputs.stream().anyMatch(packet -> packet[12] == 2 && packet[13] == 3
                && ByteBuffer.wrap(packet).getInt(16) > 0 && ByteBuffer.wrap(packet).getInt(16) % 18 == 0));
        assertTrue(host.inputs.stream().noneMatch(packet -> packet[12] == 5));
        activity.gamepadFeedback.devices.clear();
    }

    /** Two vibrators for the pad (Robolectric's input devices have none); it keeps what it is told to play. */
    public static class PadVibrators extends VibratorManager {
        volatile CombinedVibration played;

        public int[] getVibratorIds() {
            return new int[]{0, 1};
        }

        public Vibrator getVibrator(int vibratorId) {
            return RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        }

        public Vibrator getDefaultVibrator() {
            return getVibrator(0);
        }

        public void vibrate(int uid, String opPkg, CombinedVibration effect, String reason, VibrationAttributes attributes) {
            played = effect;
        }

        public void cancel() {
        }

        public void cancel(int usageFilter) {
        }
    }

    @Test
    public void hostsRumbleReachesThePadsVibrators() throws Exception {
        PadVibrators vibrators = new PadVibrators();
        startPlayer();
        java.lang.reflect.Field manager = InputDevice.class.getDeclaredField("mVibratorManager");
        manager.setAccessible(true);
        manager.set(pad, vibrators);
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, pad.getId(), 0, 0, InputDevice.SOURCE_GAMEPAD));
        await(() -> host.inputs.stream().anyMatch(packet -> packet[12] == 8));
        // The pad took slot 1; the host's rumble for player 1 plays on both its vibrators at once.
        host.rumble(1, 30000, 60000, 500);
        await(() -> vibrators.played != null);
        assertTrue(((CombinedVibration.Stereo) vibrators.played).getEffects().size() == 2);
    }

    /** Robolectric's USB connection, whose input endpoint gives the pad's report every 8 ms of real time; the test's clock stays still. */
    @Implements(UsbDeviceConnection.class)
    public static class ShadowPadConnection extends ShadowUsbDeviceConnection {
        static byte[] report;

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            if (endpoint.getDirection() != 128) {
                return length;
            }
            java.util.concurrent.locks.LockSupport.parkNanos(8_000_000L);
            System.arraycopy(report, 0, buffer, 0, report.length);
            return report.length;
        }
    }

    @Test
    @Config(shadows = ShadowPadConnection.class)
    public void usbDualSenseIsReadByTheAppsDriver() throws Exception {
        startPlayer();
        UsbInterface hid = new UsbInterface(3, 0, "DualSense", 3, 0, 0);
        hid.setEndpoints(new Parcelable[]{new UsbEndpoint(0x84, 3, 64, 6), new UsbEndpoint(0x03, 3, 64, 6)});
        UsbConfiguration configuration = new UsbConfiguration(1, "", 0xc0, 250);
        configuration.setInterfaces(new Parcelable[]{hid});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x054C, 0x0CE6, 0, 0, 0, "Sony", "DualSense", "1.0",
                new UsbConfiguration[]{configuration}, "1", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Default());
        // Input report 1: sticks at rest, the d-pad released (8) and cross held (0x20).
        ShadowPadConnection.report = new byte[64];
        ShadowPadConnection.report[0] = 1;
        java.util.Arrays.fill(ShadowPadConnection.report, 1, 5, (byte) 128);
        ShadowPadConnection.report[8] = 0x28;
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        // The host hears of the pad (kind 8, with its vendor and product) and of cross as button 1 (A).
        await(() -> host.inputs.stream().anyMatch(packet -> packet[12] == 4 && packet[13] == 1 && ByteBuffer.wrap(packet).getShort(14) == 1));
        assertTrue(host.inputs.stream().anyMatch(packet -> packet[12] == 8 && ByteBuffer.wrap(packet).getInt(20) == 0x054C0CE6));
    }
}
