/*
 * Checks, under the app's Robolectric runner, that starting the application brings up its control
 * side. It covers the contexts and stored epoch the start sets, the device fingerprint, the UDP
 * discovery answer, and the network monitor's published snapshot. Listeners bind in their own time
 * after start, so tests first wait on ControlServer.ready through the shared await helper. The
 * third test clears EqualityPolicy.sharedHelper and calls onCreate again, so a new monitor
 * registers its callback with that test's connectivity shadow. It then drives that callback
 * directly and reads the result from snapshotFlow.
 */
package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import unnamed.CertVerifier;
import unnamed.ControlServer;
import unnamed.EqualityPolicy;
import unnamed.HostManager;
import unnamed.LocalNetworkSnapshot;
import unnamed.NetworkCallbackImpl;
import unnamed.NetworkMonitor;
import unnamed.PairingManager;

@RunWith(AppTestRunner.class)
public class ControlStartTest {
    /**
     * Polls every 50 ms for up to 15 s, then checks once more, so a condition that never turns
     * true fails the test instead of hanging it.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void applicationStartsTheControlSide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SunStreamApplication);
        assertTrue(ControlServer.serverRunning.get());
        assertNotNull(CertVerifier.appContext);
        assertNotNull(PairingManager.appContext);
        assertNotNull(HostManager.appContext);
        // The epoch held in the flow must equal the stored one, with 0 read when nothing is
        // stored; the flow value is read as a Number, so any boxed integer type compares as a
        // long.
        assertEquals(CertVerifier.preferences().getLong("epoch", 0L), ((Number) CertVerifier.epochFlow.getValue()).longValue());
        // The device's TLS identity exists, and the control listeners have bound their ports.
        assertTrue(CertVerifier.INSTANCE.localFingerprint().matches("[0-9a-f]{64}"));
        await(ControlServer.ready::get);
        assertTrue(EqualityPolicy.POLICY_16.getHelper(app).started);
    }

    @Test
    public void discoveryQueryGetsThisDevicesAnswer() throws Exception {
        await(ControlServer.ready::get);
        // An unbound socket on an ephemeral port; the 5 s timeout makes receive throw instead of
        // blocking forever when no answer comes.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(5000);
            // The receiver search's request, as the app's own discovery task writes it.
            byte[] query = new JSONObject().put("product", "SUN Stream Receiver").put("command", "discover")
                    .put("protocolVersion", 3).toString().getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(query, query.length, InetAddress.getLoopbackAddress(), 48201));
            DatagramPacket answer = new DatagramPacket(new byte[2048], 2048);
            socket.receive(answer);
            // Only the first getLength bytes of the 2048-byte buffer are decoded, so the unused
            // tail is not parsed as JSON.
            JSONObject reply = new JSONObject(new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8));
            assertEquals("SUN Stream Host", reply.getString("product"));
            assertEquals(CertVerifier.localDeviceId(), reply.getString("hostId"));
            // The answer must advertise 28001, the TLS listener the pairing tests connect to.
            assertEquals(28001, reply.getInt("controlPort"));
            // The receiver's parser reads the platform under "os".
            assertEquals("android", reply.getString("os"));
        }
    }

    @Test
    public void networkChangeReachesTheMonitorsPublishedState() throws Exception {
        // The monitor is made and started once per process; Robolectric resets the connectivity
        // shadow for each test, so this test starts the application as in a fresh process.
        SunStreamApplication app = (SunStreamApplication) RuntimeEnvironment.getApplication();
        EqualityPolicy.sharedHelper = null;
        app.onCreate();
        NetworkMonitor monitor = EqualityPolicy.POLICY_16.getHelper(app);
        assertTrue(monitor.started);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Each change reaches the monitor through the network callback it registered.
        NetworkCallbackImpl callback = null;
        // More than one callback may be registered with the shadow; only the one whose monitor
        // field is this very instance, compared by identity, is kept.
        for (ConnectivityManager.NetworkCallback registered : shadowOf(cm).getNetworkCallbacks()) {
            if (registered instanceof NetworkCallbackImpl && ((NetworkCallbackImpl) registered).monitor == monitor) {
                callback = (NetworkCallbackImpl) registered;
            }
        }
        assertNotNull(callback);

        // One active network serves both changes; only its capabilities and link properties in the
        // shadow are swapped.
        Network network = cm.getActiveNetwork();
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(network, cellular);
        // The callback is called directly so the change reaches the monitor within the test; with
        // cellular transport alone the published snapshot must not be ready.
        callback.onCapabilitiesChanged(network, cellular);
        assertFalse(monitor.snapshotFlow.getValue().ready);

        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        LinkProperties link = new LinkProperties();
        link.addLinkAddress(new LinkAddress("192.168.1.20/24"));
        shadowOf(cm).setLinkProperties(network, link);
        shadowOf(cm).setNetworkCapabilities(network, wifi);
        callback.onCapabilitiesChanged(network, wifi);
        LocalNetworkSnapshot published = monitor.snapshotFlow.getValue();
        assertTrue(published.ready);
        assertEquals("192.168.1.20", published.address);
    }
}
