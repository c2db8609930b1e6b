package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import unnamed.LocalNetworkSnapshot;
import unnamed.MediaUtils;
import unnamed.NetworkCallbackImpl;
import unnamed.NetworkMonitor;

@RunWith(AppTestRunner.class)
public class NetworkMonitorTest {
    @Test
    public void readinessFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(network, wifi);
        LinkProperties link = new LinkProperties();
        link.addLinkAddress(new LinkAddress("192.168.1.20/24"));
        shadowOf(cm).setLinkProperties(network, link);

        NetworkMonitor monitor = new NetworkMonitor(context);
        // computeSnapshot reads the shadow as it stands, so capabilities and link properties must
        // be set before it is called.
        LocalNetworkSnapshot snapshot = monitor.computeSnapshot();
        assertTrue(snapshot.ready);
        assertEquals("192.168.1.20", snapshot.address);
        assertNull(snapshot.getValidationError("192.168.1.7"));
        assertEquals(MediaUtils.getLocalizedString("app_message_51"), snapshot.getValidationError("10.1.2.3"));

        // Moving to mobile data reaches the published state through the network callback.
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(network, cellular);
        // A fresh callback bound to this monitor is enough to publish the change; the monitor
        // itself was never started or registered.
        new NetworkCallbackImpl(2, monitor).onCapabilitiesChanged(network, cellular);
        LocalNetworkSnapshot changed = monitor.snapshotFlow.getValue();
        assertFalse(changed.ready);
        assertEquals(MediaUtils.getLocalizedString("android_71"), changed.getStatusMessage());
    }
}
