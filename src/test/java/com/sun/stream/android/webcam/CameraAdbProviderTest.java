/*
 * Calls the adb content provider first as the shell (uid 2000), then as an app uid (10123). The
 * shell gets JSON reports for info, status, request and cancel, and a malformed request fails with
 * an exception. The other caller is refused outright. ShadowBinder's calling uid outlives the
 * test, so tearDown resets it.
 */
package com.sun.stream.android.webcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import com.sun.stream.android.AppTestRunner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBinder;

@RunWith(AppTestRunner.class)
public class CameraAdbProviderTest {
    @After
    public void tearDown() {
        ShadowBinder.reset();
    }

    @Test
    public void shellIsAnsweredAsTheGateAllowsAndOtherCallersRefused() throws Exception {
        CameraAdbProvider provider = Robolectric.setupContentProvider(CameraAdbProvider.class, "com.sun.stream.camera");
        ShadowBinder.setCallingUid(2000);
        JSONObject info = new JSONObject(provider.call("info", null, null).getString("report"));
        assertEquals("ready", info.getString("status"));
        assertEquals(1, info.getInt("cameraProtocol"));
        // The gate holds no request with this token and fingerprint.
        Bundle status = provider.call("status", "{\"token\":\"t\",\"fingerprint\":\"f\"}", null);
        assertEquals("unknown", new JSONObject(status.getString("report")).getString("status"));
        // A request in the form the PC and the camera service use is filed; a malformed token is not.
        String held = "{\"token\":\"" + "ab".repeat(16) + "\",\"fingerprint\":\"" + "cd".repeat(32) + "\",\"name\":\"PC\"}";
        // The same token and fingerprint carry one request from pending, through pending on
        // status, to cancelled.
        assertEquals("pending", new JSONObject(provider.call("request", held, null).getString("report")).getString("status"));
        assertEquals("pending", new JSONObject(provider.call("status", held, null).getString("report")).getString("status"));
        assertEquals("cancelled", new JSONObject(provider.call("cancel", held, null).getString("report")).getString("status"));
        // Replacing each "abab" in the 32-character token leaves "zz" eight times, 16 characters
        // that are not hex. The request is therefore rejected with IllegalArgumentException
        // instead of a report.
        assertThrows(IllegalArgumentException.class, () -> provider.call("request", held.replace("abab", "zz"), null));

        ShadowBinder.setCallingUid(10123);
        assertThrows(SecurityException.class, () -> provider.call("info", null, null));
    }
}
