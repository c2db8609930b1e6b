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
        SessionRequest request = new SessionRequest("127.0.0.1", host.port(), "fit", "absolute", "client", "Stand-in host",
                "auto", true, 1280, 720, 30, false, false, null, "windows", 0L, null, "h264", null, null, 0);
        SessionRegistry.startHosting(RuntimeEnvironment.getApplication(), request);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(SunNativeStreamActivity.class, intent).setup();
        activity = controller.get();
        controls = activity.getSharedPreferences("sun_touch_controls", 0);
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
