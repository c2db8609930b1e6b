package com.sun.stream.android.engine.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.sun.stream.android.AppTestRunner;
import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.PlayerHost;
import unnamed.SessionRegistry;
import unnamed.SessionRequest;

/** The player's overlay: the touch mode button, the touch gamepad, its layout editor and game profiles. */
@RunWith(AppTestRunner.class)
public class PlayerOverlayTest {
    private PlayerHost host;
    private ActivityController<SunNativeStreamActivity> controller;
    private SunNativeStreamActivity activity;
    private SharedPreferences controls;

    @Before
    public void setUp() throws Exception {
        host = new PlayerHost(0);
        startPlayer("Stand-in host", true);
        controls = activity.getSharedPreferences("sun_touch_controls", 0);
    }

    /** Starts the player on the stand-in host, named hostName, that takes gamepad input or not. */
    private void startPlayer(String hostName, boolean gamepadAvailable) {
        SessionRequest request = new SessionRequest("127.0.0.1", host.port(), "fit", "absolute", "client", hostName,
                "auto", gamepadAvailable, 1280, 720, 30, false, false, null, "windows", 0L, null, "h264", null, null, 0);
        SessionRegistry.startHosting(RuntimeEnvironment.getApplication(), request);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(SunNativeStreamActivity.class, intent).setup();
        activity = controller.get();
    }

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

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * view.getWidth(), y * view.getHeight(), 0));
    }

    /** A touch event of two pointers, the first on (x0, y0) and the second on (x1, y1). */
    private void touch(View view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        float[][] places = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            coords[i].x = places[i][0] * view.getWidth();
            coords[i].y = places[i][1] * view.getHeight();
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
    }

    private void openOption(int item) {
        activity.touchSettingsButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void touchModeCyclesToTheGamepadWhoseButtonsReachTheHost() throws Exception {
        await(() -> activity.peerAddress != null);
        activity.touchModeButton.performClick();
        assertEquals("touchpad", activity.touchMode);
        activity.touchModeButton.performClick();
        assertTrue(activity.touchMode.equals("gamepad") && activity.touchGamepad.getVisibility() == View.VISIBLE);
        assertEquals("gamepad", controls.getString("override:Stand-in host", null));
        // Button A of the default layout.
        touch(activity.touchGamepad, MotionEvent.ACTION_DOWN, .88f, .78f);
        await(() -> host.inputs.stream().anyMatch(packet -> packet[12] == 4 && packet[13] == 1 && ByteBuffer.wrap(packet).getShort(14) == 1));
    }

    @Test
    public void touchModeOfAHostWithoutGamepadSkipsTheGamepadModes() throws Exception {
        controller.pause().stop().destroy();
        startPlayer("Padless host", false);
        activity.touchModeButton.performClick();
        activity.touchModeButton.performClick();
        assertTrue(activity.touchMode.equals("hidden") && activity.touchGamepad.getVisibility() == View.GONE);
        activity.touchModeButton.performClick();
        assertEquals("directTouch", activity.touchMode);
    }

    @Test
    public void cancelledGestureLetsGoOfEveryHeldButton() throws Exception {
        await(() -> activity.peerAddress != null);
        activity.applyTouchMode("gamepad");
        await(() -> activity.touchGamepad.getWidth() > 0);
        // Buttons A and B of the default layout, held by two fingers, then the system cancels the gesture.
        touch(activity.touchGamepad, MotionEvent.ACTION_DOWN, .88f, .78f);
        touch(activity.touchGamepad, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), .88f, .78f, .95f, .62f);
        touch(activity.touchGamepad, MotionEvent.ACTION_CANCEL, .88f, .78f, .95f, .62f);
        for (short button = 1; button <= 2; button++) {
            short held = button;
            await(() -> host.inputs.stream().anyMatch(packet -> packet[12] == 4 && packet[13] == 0 && ByteBuffer.wrap(packet).getShort(14) == held));
        }
    }

    @Test
    public void layoutEditorCancelsOnBackAndSaves() throws Exception {
        activity.applyTouchMode("gamepad");
        openOption(4);
        assertTrue(activity.editorBar != null && activity.touchModeButton.getVisibility() == View.GONE);
        touch(activity.touchGamepad, MotionEvent.ACTION_DOWN, .88f, .78f);
        touch(activity.touchGamepad, MotionEvent.ACTION_MOVE, .5f, .5f);
        assertEquals(.5f, activity.touchGamepad.controlLayout.get(1)[0], 0.01f);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.editorBar == null && activity.touchGamepad.controlLayout.get(1)[0] == .88f);

        openOption(4);
        touch(activity.touchGamepad, MotionEvent.ACTION_DOWN, .88f, .78f);
        touch(activity.touchGamepad, MotionEvent.ACTION_MOVE, .5f, .5f);
        LinearLayout bar = activity.editorBar;
        ((Button) bar.getChildAt(bar.getChildCount() - 1)).performClick();
        assertTrue(activity.editorBar == null && controls.getString("Stand-in host:Default:1", "").startsWith("0.5"));
    }

    @Test
    public void gamepadProfileIsAddedAndChosen() throws Exception {
        activity.applyTouchMode("gamepad");
        openOption(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog naming = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(naming).getView()).setText("Racing");
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controls.getStringSet("profiles:Stand-in host", null).contains("Racing"));
        assertEquals("Racing", activity.selectedProfileName(activity.session));
        assertEquals("profile:Stand-in host:Racing:deadzone", activity.profileKey(activity.session, "deadzone"));
        // The list is Default, then the profiles: Default is chosen again.
        openOption(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Default", activity.selectedProfileName(activity.session));
    }
}
