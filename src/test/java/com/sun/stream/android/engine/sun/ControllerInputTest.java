package com.sun.stream.android.engine.sun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.os.SystemClock;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputManager;
import standin.PlayerHost;
import unnamed.SessionRegistry;
import unnamed.SessionRequest;
import unnamed.StreamUtilsKt;
import unnamed.StreamingSettings;

/** A game controller at the player: its slot and info message, then its buttons. */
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
}
