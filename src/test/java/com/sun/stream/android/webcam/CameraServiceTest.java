/*
 * Runs CameraService against a PC end on a local port, with the request already approved in
 * CameraAccessGate. It checks streaming, stopping, a wrong PC key, a bad session code, mode
 * confirmation and a profile change asked for by the PC. Each test builds the service through
 * start(), which keeps the controller so tearDown can destroy it. Status is read from
 * CameraService's static flows, so setUp puts it back to "Disconnected" and tearDown resets the
 * gate. Waits idle the main looper so work posted to the main thread runs while polling.
 */
package com.sun.stream.android.webcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.sun.stream.android.AppTestRunner;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import standin.CameraPc;
import unnamed.CameraAccessGate;
import unnamed.CameraInvitation;
import unnamed.CameraProfile;

@RunWith(AppTestRunner.class)
@Config(shadows = CameraTestDevice.EncoderWithSurface.class)
public class CameraServiceTest {
    private static final String CODE = "0123456789abcdef0123456789abcdef";
    private CameraPc pc;
    private ServiceController<CameraService> controller;

    @Before
    public void setUp() throws Exception {
        CameraTestDevice.install();
        pc = new CameraPc(CODE);
        // The PC's request has been approved on the phone (the access gate's accepted state).
        CameraAccessGate.pendingRequest = new CameraInvitation("127.0.0.1:" + pc.port(), "PC", CODE,
            pc.fingerprint(), SystemClock.elapsedRealtime() + 60000, false);
        CameraAccessGate.status = "accepted";
        CameraService.STATUS_STATE.setValue("Disconnected");
    }

    private CameraService start(Intent intent) {
        // startCommand(0, 1) delivers the intent with no flags as start id 1; the stop test later
        // uses start id 2.
        controller = Robolectric.buildService(CameraService.class, intent).create().startCommand(0, 1);
        return controller.get();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.destroy();
        pc.close();
        CameraAccessGate.pendingRequest = null;
        CameraAccessGate.status = "idle";
    }

    private Intent startIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), CameraService.class)
            .putExtra("host", "127.0.0.1:" + pc.port()).putExtra("code", CODE)
            .putExtra("expectedHostFingerprint", pc.fingerprint()).putExtra("camera", "0")
            .putExtra("width", 1280).putExtra("height", 720).putExtra("fps", 30);
    }

    /**
     * Polls every 20 ms for up to 30 s, idling the main looper each time, then asserts so a
     * timeout reports the last status seen.
     */
    private static void waitForStatus(String status) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!status.equals(CameraService.STATUS_FLOW.getValue()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(status, CameraService.STATUS_FLOW.getValue());
    }

    @Test
    public void startStreamsFramesToThePc() throws Exception {
        CameraService service = start(startIntent());
        waitForStatus("Streaming");
        assertEquals("1 1280x720@30", pc.handshake);

        // Type 4's body is three big-endian ints, width 1280, height 720 and fps 30, matching the
        // intent.
        CameraPc.Message format = pc.next(4, 5000);
        assertNotNull(format);
        DataInputStream body = new DataInputStream(new ByteArrayInputStream(format.data));
        assertEquals(1280, body.readInt());
        assertEquals(720, body.readInt());
        assertEquals(30, body.readInt());

        // An encoded key frame, as the encoder hands it on, reaches the PC with its timestamp and flag.
        byte[] frame = { 0, 0, 0, 1, 0x65, 1, 2, 3 };
        // The PC receives the frame as type 2 with the same 33,333 µs timestamp, flags 1 for the
        // key frame and all 8 bytes.
        assertTrue(service.camera.controller.sendFrame(33_333L, true, frame));
        CameraPc.Message received = pc.next(2, 5000);
        assertNotNull(received);
        assertEquals(33_333L, received.timestampUs);
        assertEquals(1, received.flags);
        assertEquals(8, received.data.length);
    }

    @Test
    public void stopEndsTheServiceAndStatusReturnsToIdle() throws Exception {
        CameraService service = start(startIntent());
        waitForStatus("Streaming");

        // The STOP action is delivered straight through onStartCommand, and the service stops
        // itself. After destroy, the status is back to "Disconnected" with no camera state.
        // controller is cleared so tearDown does not destroy it twice.
        service.onStartCommand(new Intent(service, CameraService.class).setAction("com.sun.stream.android.webcam.STOP"), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        controller = null;
        assertEquals("Disconnected", CameraService.STATUS_FLOW.getValue());
        assertEquals(null, CameraService.CAMERA_STATE_FLOW.getValue());
    }

    @Test
    public void pcKeyOtherThanTheApprovedOneIsRefused() throws Exception {
        // Both the gate and the intent expect a fingerprint whose first two characters are "00" in
        // place of the PC's own. The PC's real key therefore does not match.
        CameraAccessGate.pendingRequest = new CameraInvitation("127.0.0.1:" + pc.port(), "PC", CODE,
            "00" + pc.fingerprint().substring(2), SystemClock.elapsedRealtime() + 60000, false);
        Intent intent = startIntent().putExtra("expectedHostFingerprint", "00" + pc.fingerprint().substring(2));
        CameraService service = start(intent);
        long end = System.currentTimeMillis() + 30000;
        // Waits for any "Error:" status rather than a fixed text. A null handshake afterwards
        // shows the PC never received one.
        while (!CameraService.STATUS_FLOW.getValue().startsWith("Error:") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(CameraService.STATUS_FLOW.getValue().startsWith("Error:"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(null, pc.handshake);
    }

    @Test
    public void sessionCodeMustBe32HexDigits() {
        // The error is asserted with no wait, so the code is rejected during the start command
        // itself, before any connection.
        CameraService service = start(startIntent().putExtra("code", "not-a-code"));
        assertEquals("Error: Invalid camera session token", CameraService.STATUS_FLOW.getValue());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void modeSustainedAtItsRateIsConfirmedToThePcAndSaved() throws Exception {
        CameraService service = start(startIntent().putExtra("rotation", 90));
        waitForStatus("Streaming");
        // 1.5 s of frames at 30 fps: the mode holds its rate.
        for (int i = 0; i <= 45; i++) {
            // A full queue refuses the frame; it is offered again, as it is counted only once.
            while (!service.camera.controller.sendFrame(i * 33_334L, i == 0, new byte[] { 1 })) Thread.sleep(5);
            Thread.sleep(10);
        }
        // The loop sent frames 0 to 45, 46 in all, 33,334 µs apart, ending at 1,500,030 µs, with
        // only frame 0 as a key frame. Type 6 then carries an int the test skips, followed by
        // width, height and fps.
        CameraPc.Message confirmed = pc.next(6, 5000);
        assertNotNull(confirmed);
        DataInputStream body = new DataInputStream(new ByteArrayInputStream(confirmed.data));
        body.readInt();
        assertEquals(1280, body.readInt());
        assertEquals(720, body.readInt());
        assertEquals(30, body.readInt());
        // The sustained mode is saved to "sun_camera_settings" with camera "0", height 720 and the
        // rotation 90 taken from the intent.
        android.content.SharedPreferences prefs = service.getSharedPreferences("sun_camera_settings", 0);
        assertEquals("0", prefs.getString("camera", null));
        assertEquals(720, prefs.getInt("height", 0));
        assertEquals(90, prefs.getInt("rotation", 0));
    }

    @Test
    public void pcQualityRequestRestartsTheStreamWithIt() throws Exception {
        start(startIntent());
        waitForStatus("Streaming");
        // The PC asks for the quality profile (bitrate 0: automatic); the stream restarts with it.
        pc.send(8, new byte[] { 0, 0, 0, 0, 0, 0, 0, 2 });
        long end = System.currentTimeMillis() + 30000;
        // The loop waits through a null camera state and breaks after 30 s, so the assertion
        // reports a missing change instead of hanging. The second status wait then confirms
        // streaming resumed.
        while (CameraService.CAMERA_STATE.getValue() == null || CameraService.CAMERA_STATE.getValue().profile != CameraProfile.QUALITY) {
            if (System.currentTimeMillis() > end) break;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(CameraProfile.QUALITY, CameraService.CAMERA_STATE.getValue().profile);
        waitForStatus("Streaming");
    }
}
