/*
 * Checks the host manager that starts with the application. Its pairing poll loop runs and reports
 * an outcome in the state's status. Its UDP discovery responder on loopback port 48201 answers a
 * receiver's discover query with the local engine and with whether a host session makes the device
 * busy. Both tests share the process-wide HostManager, so the second one removes the engine
 * preference it sets and stops the session it starts. Every wait polls in real time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.hostmanager.ConfigHolder;
import unnamed.hostmanager.PairingSession;

@RunWith(com.sun.stream.android.AppTestRunner.class)
public class HostManagerTest {
    /**
     * Polls every 50 ms for up to 15 s, then asserts once more, so a condition that never holds
     * fails with an AssertionError instead of hanging the run.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The discovery responder's answer to a receiver's query; asked again while it is not yet bound. */
    private static JSONObject discover() throws Exception {
        // An unbound socket gets an ephemeral local port, which is where the responder's reply
        // comes back.
        try (DatagramSocket socket = new DatagramSocket()) {
            // Each receive waits at most 1 s. With ten attempts, a responder that never binds
            // fails the test after about 10 s by rethrowing the last SocketTimeoutException.
            socket.setSoTimeout(1000);
            byte[] query = new JSONObject().put("product", "SUN Stream Receiver").put("command", "discover")
                    .put("protocolVersion", 3).toString().getBytes(StandardCharsets.UTF_8);
            for (int attempt = 1; ; attempt++) {
                socket.send(new DatagramPacket(query, query.length, InetAddress.getLoopbackAddress(), 48201));
                // A 2048-byte buffer bounds the reply; a longer datagram would be cut to that
                // length and the JSON parse below would fail.
                DatagramPacket answer = new DatagramPacket(new byte[2048], 2048);
                try {
                    socket.receive(answer);
                } catch (SocketTimeoutException e) {
                    if (attempt < 10) continue;
                    throw e;
                }
                // Only the received length is decoded; the rest of the buffer is left out.
                return new JSONObject(new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8));
            }
        }
    }

    @Test
    public void hostSessionStartsAtLaunchAndPolls() throws Exception {
        // The application's start launched SessionStarter, which enabled the host: the pairing host
        // controller runs its poll loop, and each poll's outcome reaches the state's status (here the
        // backend refuses this device, which is registered nowhere).
        assertNotNull(HostManager.appContext);
        await(HostManager::isRunning);
        assertNotNull(HostManager.controller.pollJob);
        assertTrue(HostManager.controller.pollJob.isActive());
        // An empty status or connecting means no poll has reported yet; any other non-empty value
        // is a finished poll's outcome.
        await(() -> {
            String status = ((ConfigHolder) HostManager.stateHolder.getValue()).status;
            return !status.isEmpty() && !status.equals("connecting");
        });
    }

    @Test
    public void discoveryAnswerCarriesTheEngineAndTheHostSession() throws Exception {
        // The process's host manager keeps the first application's context, so its own preferences.
        HostManager.getPreferences().edit().putString("local_engine", "smart").commit();
        JSONObject idle = discover();
        assertEquals("smart", idle.getString("mode"));
        assertEquals("available", idle.getString("state"));

        // A session started on the host makes the device busy as the smart engine's host until it stops.
        PairingSession session = new PairingSession(true, "receiver-native-id", "receiver-fingerprint", "", "",
                System.nanoTime() + 60_000_000_000L, "Living room", "", 0);
        HostManager.INSTANCE.startSession(session);
        assertEquals(session, HostManager.INSTANCE.getActiveSession());
        JSONObject busy = discover();
        assertEquals("busy", busy.getString("state"));
        assertEquals("smart", busy.getString("busyRole"));

        // Stopping keeps the session as previousSession, and the device answers as available
        // again.
        HostManager.INSTANCE.stop("stopped", session);
        assertEquals(session, HostManager.previousSession);
        assertEquals("available", discover().getString("state"));
        // Removed so later tests in the process see no engine preference in the shared
        // preferences.
        HostManager.getPreferences().edit().remove("local_engine").commit();
    }
}
