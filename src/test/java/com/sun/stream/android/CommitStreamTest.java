package com.sun.stream.android;

import static com.sun.stream.android.ControlClient.hexId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.AccessRegistry;
import unnamed.LocalRtcSession;
import unnamed.PairingManager;

/**
 * A paired Android host commits a stream to this device as player, over the control server: the
 * player's local RTC session starts toward the host at the address the commit came from, on the
 * Android control port, pinned to the host's key. Here that port is this app's own listener, whose
 * key is not the host's, so the session ends with its failure reported and leaves nothing behind.
 */
@RunWith(AppTestRunner.class)
public class CommitStreamTest {
    @Before
    public void startServer() throws Exception {
        PairingManager.requests.clear();
        PairingManager.snapshotMap.clear();
        ControlClient.awaitListening();
        LocalRtcSession.emptyText.setValue("");
    }

    @Test
    public void committedStreamStartsThePlayersSessionTowardTheHost() throws Exception {
        Host host = new Host("tablet-" + hexId());
        JSONObject record = host.pair();

        Host stream = new Host(host);
        JSONObject request = stream.request("requestStream")
                .put("pairId", record.getString("pairId")).put("revision", record.getString("revision"))
                .put("inputDevices", Host.noInputs())
                .put("sourceId", "default").put("sourceGeneration", "1").put("sourceName", "Tablet screen")
                .put("sourceWidth", 1280).put("sourceHeight", 720);
        assertEquals("accepted", stream.send(request).getString("state"));
        assertEquals("committed", stream.send(stream.request("commitStream")).getString("state"));

        long deadline = System.currentTimeMillis() + 20_000;
        while (LocalRtcSession.emptyText.getValue().isEmpty()) {
            assertTrue("the session did not end", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
        assertTrue(LocalRtcSession.emptyText.getValue().matches("LOCAL_RTC_CONNECTION_FAILED|CONNECTION_LOST"));
        assertNull(LocalRtcSession.currentSession.getValue());
        assertTrue(AccessRegistry.sessions.isEmpty());
    }

    /** An Android host asking this device (as player): its certificate, id and one request id. */
    private static final class Host extends ControlClient.Device {
        Host(String deviceId) throws Exception {
            super(deviceId, "host", "player");
            targetId = send(request("inspect")).getString("targetId");
        }

        Host(Host device) {
            super(device);
        }

        static JSONObject noInputs() throws Exception {
            return new JSONObject().put("mouse", false).put("keyboard", false).put("gamepad", false).put("touchScreen", false);
        }

        @Override
        public JSONObject request(String command) throws Exception {
            JSONObject request = super.request(command);
            if (command.equals("requestPairing")) {
                request.put("label", "Tablet").put("platform", "android").put("inputDevices", noInputs());
            }
            return request;
        }
    }
}
