/*
 * Runs the player activity under Robolectric against a PlayerHost. start() asks SessionRegistry to
 * host a request naming the host's port, builds the recorded intent into the activity and fires
 * the fake surface callbacks so decoding has a surface. setUp registers an AVC decoder that copies
 * its input through and counts the bytes, so tests can tell how much of the stream reached it.
 * Tests then watch the host's recorded input packets, statistics reports, greetings and goodbye,
 * together with the activity's counters, status text, dialogs and toasts. All of this is polled
 * through await, which idles the main looper each round. tearDown destroys any activity still held
 * and closes the host.
 */
package com.sun.stream.android.engine.sun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import com.sun.stream.android.AppTestRunner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import standin.PlayerHost;
import unnamed.ControlServer;
import unnamed.SessionRegistry;
import unnamed.SessionRequest;

@RunWith(AppTestRunner.class)
public class StreamPlayerTest {
    /**
     * Created fresh for every test; start() puts its port() into the request so the player
     * connects to it.
     */
    private PlayerHost host;
    private ActivityController<SunNativeStreamActivity> controller;
    /**
     * Bytes fed to the decoder that setUp registers for video/avc; the hardware decoder test
     * requires it to stay at zero.
     */
    private final AtomicInteger decodedBytes = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> {
            // Counted before out.put, because put advances in's position and remaining() would
            // read zero afterwards.
            decodedBytes.addAndGet(in.remaining());
            out.put(in);
        }));
        host = new PlayerHost(0);
    }

    @After
    public void tearDown() {
        // Null when no player was started, or when a test destroyed its player itself and cleared
        // the field, so it is never destroyed twice.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        host.close();
    }

    private SunNativeStreamActivity start() {
        return start("auto");
    }

    private SunNativeStreamActivity start(String touchControlMode) {
        // As the control server does for a host's request: the registry starts the player.
        SessionRequest request = new SessionRequest("127.0.0.1", host.port(), "fit", "absolute", "client", "Stand-in host",
                touchControlMode, true, 1280, 720, 30, false, false, null, "windows", 0L, null, "h264", null, null, 0);
        SessionRegistry.startHosting(RuntimeEnvironment.getApplication(), request);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(SunNativeStreamActivity.class, intent).setup();
        // Compares by identity: the registry must hold this very activity, and this very request
        // object as the active one.
        assertTrue(SessionRegistry.activity == controller.get() && SessionRegistry.INSTANCE.getActive() == request);
        SunNativeStreamActivity activity = controller.get();
        SurfaceHolder holder = activity.surface.getHolder();
        // The fake holder does not report a created surface by itself, so every callback
        // registered on it is invoked by hand with the view's holder.
        for (SurfaceHolder.Callback callback : shadowOf(activity.surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    /**
     * Waits at most 20 seconds of wall time, idling the main looper every 20 ms round; a timeout
     * fails through assertTrue with the message timed out.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20L);
        }
    }

    @Test
    public void hostStreamReachesDecoderSurfaceAndAudioOutput() throws Exception {
        AtomicInteger audioBytes = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, buffer, format) -> audioBytes.addAndGet(buffer.length));
        SunNativeStreamActivity activity = start();
        // The final assertion needs at least 5 * 1200 = 6000 bytes through the copy-through
        // decoder once five frames have rendered.
        await(() -> activity.renderedFrames.get() >= 5 && audioBytes.get() > 0);
        assertTrue(decodedBytes.get() >= 5 * 1200);
    }

    @Test
    public void streamIsDecodedByTheListedHardwareDecoder() throws Exception {
        // The platform's software decoder, listed first, is passed over: only hardware decoders are kept.
        for (String name : new String[] {"c2.android.avc.decoder", "c2.test.avc.decoder"}) {
            // Both codecs advertise the same AVC format, profile level and color format; only the
            // name starting with c2.test is marked hardware accelerated.
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsHardwareAccelerated(name.startsWith("c2.test"))
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080)).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {Decoders.avcHigh51()})
                    .setColorFormats(new int[] {0x7f420888}).build())
                .build());
        }
        AtomicInteger hardwareBytes = new AtomicInteger();
        // Registered under the codec's name rather than the MIME type, so its bytes are counted
        // apart from decodedBytes.
        ShadowMediaCodec.addDecoder("c2.test.avc.decoder", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> {
            hardwareBytes.addAndGet(in.remaining());
            out.put(in);
        }));
        SunNativeStreamActivity activity = start();
        await(() -> activity.renderedFrames.get() >= 1);
        // The stream must reach the hardware codec, and none of it may reach the decoder
        // registered in setUp.
        assertTrue(hardwareBytes.get() > 0 && decodedBytes.get() == 0);
    }

    /**
     * Reads the byte at offset 12 of each packet the host recorded as that packet's kind; a packet
     * shorter than 13 bytes would throw.
     */
    private Set<Integer> inputKinds() {
        Set<Integer> kinds = new HashSet<>();
        for (byte[] packet : host.inputs) {
            kinds.add((int) packet[12]);
        }
        return kinds;
    }

    @Test
    public void inputReachesHost() throws Exception {
        SunNativeStreamActivity activity = start();
        // Input is only dispatched once the player knows the host's address.
        await(() -> activity.peerAddress != null);
        long now = SystemClock.uptimeMillis();
        // Four sources are dispatched: a touch on the surface, a keyboard W, a mouse hover and
        // gamepad button A from device id 7. The host must record kinds 11, 1, 2 and 4 among its
        // packets.
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0);
        touch.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        activity.surface.dispatchTouchEvent(touch);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W));
        MotionEvent mouse = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 30f, 40f, 0);
        mouse.setSource(InputDevice.SOURCE_MOUSE);
        activity.dispatchGenericMotionEvent(mouse);
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0, 0, InputDevice.SOURCE_GAMEPAD));
        await(() -> inputKinds().containsAll(Set.of(11, 1, 2, 4)));
        for (byte[] packet : host.inputs) {
            if (packet[12] == 4) {
                // Button A is the first entry of the XInput mask table: id 1, pressed, player 1.
                ByteBuffer in = ByteBuffer.wrap(packet);
                // ByteBuffer reads big-endian by default, so getShort(14) takes byte 14 as the
                // high byte and byte 15 as the low byte.
                assertTrue(packet[13] == 1 && in.getShort(14) == 1 && packet[2] == 1);
            }
        }
    }

    @Test
    public void touchpadRequestTurnsTapIntoClick() throws Exception {
        SunNativeStreamActivity activity = start("touchpad");
        await(() -> activity.peerAddress != null);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, 10f, 20f, 0);
            touch.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            activity.surface.dispatchTouchEvent(touch);
        }
        await(() -> inputKinds().contains(3));
        // Kind 11, which auto mode produced for a touch in inputReachesHost, must not appear in
        // touchpad mode.
        assertTrue(!inputKinds().contains(11));
    }

    @Test
    public void stickInsideDeadzoneSendsNothing() throws Exception {
        SunNativeStreamActivity activity = start();
        await(() -> activity.peerAddress != null);
        // The settings' deadzone is 7 %: 0.05 stays at rest, 0.5 is sent as 16384.
        for (float x : new float[]{0.05f, 0.5f}) {
            MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            coords.setAxisValue(MotionEvent.AXIS_X, x);
            long now = SystemClock.uptimeMillis();
            // A joystick ACTION_MOVE with one pointer, whose X axis carries the value and whose
            // pointer properties are defaults.
            activity.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1,
                    new MotionEvent.PointerProperties[]{new MotionEvent.PointerProperties()},
                    new MotionEvent.PointerCoords[]{coords}, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_JOYSTICK, 0));
        }
        await(() -> inputKinds().contains(5));
        for (byte[] packet : host.inputs) {
            if (packet[12] == 5) {
                // Every kind-5 packet must carry 16384 as a big-endian int at offset 16, so the
                // 0.05 move may not have produced a packet with any other value.
                assertTrue(ByteBuffer.wrap(packet).getInt(16) == 16384);
            }
        }
    }

    @Test
    public void hostCloseEndsSession() throws Exception {
        SunNativeStreamActivity activity = start();
        // The first packet's peer posts the streaming state to the UI thread.
        await(() -> activity.peerAddress != null && ControlServer.state.equals("streaming"));
        host.endStream();
        await(() -> activity.isFinishing() && !activity.running.get());
        // The reason outlives the player: a toast.
        assertTrue(activity.getString(com.sun.stream.R.string.player_host_ended).equals(ShadowToast.getTextOfLatestToast()));
        // The receiver's status is ready again once the player has gone.
        controller.pause().stop().destroy();
        // Cleared so tearDown does not destroy this activity a second time.
        controller = null;
        assertTrue(ControlServer.state.equals("ready"));
    }

    @Test
    public void withoutHostClosesShowingWhy() {
        // Built with no intent, so there is no session request for the player to host.
        controller = Robolectric.buildActivity(SunNativeStreamActivity.class).setup();
        assertTrue(controller.get().isFinishing());
        assertTrue(controller.get().getString(com.sun.stream.R.string.player_no_host).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backAsksBeforeExitAndExitTellsHost() throws Exception {
        SunNativeStreamActivity activity = start();
        await(() -> activity.peerAddress != null);
        activity.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Back alone opens the dialog and leaves the activity running.
        assertTrue(dialog.isShowing() && !activity.isFinishing());
        // Confirming must both finish the player and have the host record the goodbye.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> activity.isFinishing() && host.byeReceived);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "television")
    public void backOnTelevisionOpensMenu() throws Exception {
        SunNativeStreamActivity activity = start();
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowAlertDialog menu = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        // The television back menu has two items, and clicking the item at index 1 must finish the
        // player.
        assertTrue(menu.getItems().length == 2);
        menu.clickOnItem(1);
        await(activity::isFinishing);
    }

    @Test
    public void lostConnectionRecovers() throws Exception {
        SunNativeStreamActivity activity = start();
        await(() -> activity.peerAddress != null);
        host.dropConnection();
        // Taken after the drop, so only a greeting from a new run can raise the count.
        int greetings = host.hellos;
        // SunStreamTask's session loop: the silent run ends, the status tells the attempt, a new run greets the host.
        await(() -> activity.status.getText().toString().contains("1 of 5"));
        await(() -> host.hellos > greetings);
        // Taken after the new greeting; more than ten further frames together with an empty status
        // show that the stream resumed and the status was cleared.
        int frames = activity.receivedFrames.get();
        await(() -> activity.receivedFrames.get() > frames + 10 && activity.status.getText().length() == 0);
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void statisticsReachHostAndOverlay() throws Exception {
        SunNativeStreamActivity activity = start();
        activity.applyState(true);
        // Idle the main looper while the once-a-second report comes round.
        long deadline = System.currentTimeMillis() + 20000L;
        while (host.statistics.size() < 2 || !activity.statistics.getText().toString().contains("fps")) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // idleFor moves the looper's clock forward by 500 ms each round, so a once-a-second
            // report comes due about every two rounds whatever real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(50L);
        }
        // Received frames count in the report (bytes 28..31) once the stream runs.
        assertTrue(ByteBuffer.wrap(host.statistics.get(host.statistics.size() - 1)).getInt(28) > 0);
    }

    @Test
    public void unpaidPreviewEndsAfterFifteenMinutes() throws Exception {
        SunNativeStreamActivity activity = start();
        await(() -> activity.peerAddress != null);
        // The clock is moved forward, not waited on: after 14 minutes the preview still runs, and
        // the fifteenth minute ends it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(14));
        assertTrue(!activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        await(() -> activity.isFinishing() && !activity.running.get());
        assertTrue(activity.getString(com.sun.stream.R.string.player_preview_end).equals(ShadowToast.getTextOfLatestToast()));
        // The app's preview state outlives this test's application: the next tests start unended.
        unnamed.AppState.uiStateFlow.setValue(new unnamed.UiState(false, null, false, false, false));
    }

    @Test
    public void takeoverIsAskedAtThePlayerAndReplacingClosesIt() throws Exception {
        SunNativeStreamActivity activity = start();
        SessionRequest active = SessionRegistry.INSTANCE.getActive();
        SessionRequest other = new SessionRequest("127.0.0.1", 48300, null, null, "other", "Other host",
                null, false, 0, 0, 0, false, false, null, "windows", 0L, null, null, null, null, 0);
        // Runs on another thread so the test thread stays free to idle the main looper and press
        // the dialog's positive button before the future completes.
        java.util.concurrent.CompletableFuture<Boolean> answer =
                java.util.concurrent.CompletableFuture.supplyAsync(() -> SessionRegistry.requestTakeover(other));
        await(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(answer::isDone);
        assertTrue(answer.get());
        // Replacing the active request with null must succeed; the player then finishes and no
        // request stays active.
        assertTrue(SessionRegistry.INSTANCE.replaceSession(active, null));
        await(() -> activity.isFinishing() && SessionRegistry.INSTANCE.getActive() == null);
        // As the control server goes on after an allowed takeover: the new session starts while
        // the replaced player is still going, and that player's end leaves the new session be.
        SessionRegistry.startHosting(RuntimeEnvironment.getApplication(), other);
        controller.pause().stop().destroy();
        // Cleared so tearDown does not destroy the replaced player again.
        controller = null;
        assertTrue(SessionRegistry.INSTANCE.getActive() == other);
        // Ends the other session so no active request is left for later tests.
        SessionRegistry.endSession(other, null);
    }
}
