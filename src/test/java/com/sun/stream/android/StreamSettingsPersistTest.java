package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.CodecConfig;
import unnamed.StreamUtilsKt;
import unnamed.StreamingSettings;

@RunWith(AppTestRunner.class)
public class StreamSettingsPersistTest {

    private static StreamingSettings changed() {
        // 1440p120 hevc at a manual 50 Mbps, 6 channels, smooth pacing, left scroll stick, an EQ curve.
        return new StreamingSettings(2560, 1440, 120, 50, false, "hevc", false, true, 6, false, 12, true, false,
                true, false, true, false, false, true, "smooth", false, true, false, false, true, false, false,
                "left", true, false, true, true, Arrays.asList(3, -2, 0, 5, -12), "libwebrtc", "normal", false);
    }

    @Test
    public void appliedSettingsSurviveARestartAndReachTheStreamConfig() {
        Context context = RuntimeEnvironment.getApplication();
        StreamingSettings fresh = StreamUtilsKt.loadSettings(context);
        assertTrue(fresh.isValid());
        StreamingSettings applied = changed();
        assertNotEquals(fresh, applied);

        // Saved the way the settings dialog's apply stores them.
        context.getSharedPreferences("tv_streaming_v4", 0).edit()
                .putString("settings", applied.toJson().toString())
                .putBoolean("automaticResolution", applied.automaticResolution)
                .commit();

        StreamingSettings reloaded = StreamUtilsKt.loadSettings(context);
        assertEquals(applied, reloaded);
        CodecConfig next = reloaded.toStreamConfig();
        assertEquals("hevc", next.codec);
        assertEquals(2560, next.width);
        assertEquals(1440, next.height);
        assertEquals(120, next.fps);
        assertEquals(50_000_000, next.bitrateBps);
        assertFalse(next.latencyOverSmoothness);
    }

    @Test
    public void strictParsingRefusesInvalidSettings() throws Exception {
        JSONObject json = changed().toJson();
        json.put("bitrate", 0);
        assertThrows(IllegalArgumentException.class, () -> StreamUtilsKt.parseSettings(json, true));
        json.remove("bitrate");
        assertThrows(org.json.JSONException.class, () -> StreamUtilsKt.parseSettings(json, true));
    }
}
