/*
 * Runs a pairing request through the approval dialog that ShellUi shows over MainActivity.
 * askToPair opens the UI, sends requestPairing from a fresh receiver and waits for the dialog
 * text. Each test then taps accept or decline and checks the pairingStatus answer. setUp clears
 * the in-memory requests and waits for the listeners, and tearDown closes the UI and stops any
 * session, so the next test's receiver finds the device free.
 */
package com.sun.stream.android

import com.sun.stream.android.ControlClient.hexId
import com.sun.stream.android.engine.sun.Decoders
import com.sun.stream.android.internet.addAvcCodecs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.CertVerifier
import unnamed.PairingManager
import unnamed.ShellUi
import unnamed.StreamHostManager
import unnamed.localized

/** A receiver's pairing request, answered in the approval dialog over MainActivity's main screen. */
@RunWith(AppTestRunner::class)
class PairingApprovalTest {
    private var ui: ShellUi? = null

    @Before
    fun setUp() {
        PairingManager.requests.clear()
        PairingManager.snapshotMap.clear()
        ControlClient.awaitListening()
    }

    @After
    fun tearDown() {
        ui?.close()
        // The authorized session would keep this device busy for the next test's receiver.
        StreamHostManager.instance.teardownSession(null, "stopped")
    }

    private fun askToPair(): Pair<ShellUi, ControlClient.Receiver> {
        val ui = ShellUi(mainActivity = true).also { this.ui = it }
        val tv = ControlClient.Receiver("tv-" + hexId())
        assertEquals("pending", tv.send(tv.request("requestPairing")).getString("state"))
        // The UI's texts are the failure message, so a timeout shows what the screen held.
        assertTrue(ui.texts().toString(), ui.waitFor { ui.shows("Pairing TV wants to pair") })
        return Pair(ui, tv)
    }

    @Test
    fun acceptedThenItsStreamRequestIsServed() {
        val (ui, tv) = askToPair()
        ui.click(localized("pairing_approval_accept"))
        assertFalse(ui.texts().toString(), ui.shows("Pairing TV wants to pair"))
        val status = tv.send(tv.request("pairingStatus"))
        assertEquals("accepted", status.getString("state"))

        // AVC codecs are added before the session request, so the host has an encoder to offer.
        addAvcCodecs(Decoders.avcHigh51())
        val source = StreamHostManager.instance.sourceDescriptor
        // Clearing bit 0 rounds the smaller side down to even, so 1081 becomes 1080.
        val side = minOf(source.getInt("width"), source.getInt("height")) and 1.inv()
        val session = tv.sessionRequest(hexId(), source.getString("generation"), side)
        val reply = tv.send(tv.desktop(status.getJSONObject("record"), session))
        assertEquals(reply.toString(), "authorized", reply.getString("state"))
        assertEquals("pending", reply.getJSONObject("payload").getString("status"))
    }

    @Test
    fun declinedIsRefused() {
        val (ui, tv) = askToPair()
        ui.click(localized("pairing_approval_decline"))
        assertFalse(ui.texts().toString(), ui.shows("Pairing TV wants to pair"))
        assertEquals("declined", tv.send(tv.request("pairingStatus")).getString("state"))
        // A declined receiver must leave no pairing stored under its fingerprint in the host role.
        assertNull(CertVerifier.INSTANCE.findPairing(tv.fingerprint, "host"))
    }
}
