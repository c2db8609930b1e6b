package com.sun.stream.android.engine.sun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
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
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import standin.PlayerHost;

@RunWith(AppTestRunner.class)
public class StreamPlayerTest {
    private PlayerHost host;
    private ActivityController<SunNativeStreamActivity> controller;
    private final AtomicInteger decodedBytes = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> {
            decodedBytes.addAndGet(in.remaining());
            out.put(in);
        }));
        host = new PlayerHost(0);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        host.close();
    }

    private SunNativeStreamActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SunNativeStreamActivity.class)
                .putExtra(SunNativeStreamActivity.EXTRA_HOST, "127.0.0.1")
                .putExtra(SunNativeStreamActivity.EXTRA_PORT, host.port());
        controller = Robolectric.buildActivity(SunNativeStreamActivity.class, intent).setup();
        SunNativeStreamActivity activity = controller.get();
        SurfaceHolder holder = activity.surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(activity.surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000L;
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
        await(() -> activity.renderedFrames.get() >= 5 && audioBytes.get() > 0);
        assertTrue(decodedBytes.get() >= 5 * 1200);
    }
}
