/*
 * Checks that strict parsing rejects a settings JSON made by toJson once one field is out of range
 * or missing. changed() builds a non-default StreamingSettings, so every field in the JSON holds a
 * real value before one of them is altered.
 */
package com.sun.stream.android;

import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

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
    public void strictParsingRefusesInvalidSettings() throws Exception {
        JSONObject json = changed().toJson();
        // A zero bitrate is present but invalid, so strict parsing throws IllegalArgumentException
        // rather than a JSON error.
        json.put("bitrate", 0);
        assertThrows(IllegalArgumentException.class, () -> StreamUtilsKt.parseSettings(json, true));
        // The same object is reused, and with the key gone the lookup itself fails with
        // JSONException.
        json.remove("bitrate");
        assertThrows(org.json.JSONException.class, () -> StreamUtilsKt.parseSettings(json, true));
    }
}
