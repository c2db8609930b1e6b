/*
 * Runs end-to-end checks of two RtcTransports over the fixture's loopback signaling. establish
 * waits for both ends to be ready and checks that they agree on one identity. It then installs the
 * grant and waits for each end to report bound and media_ready. The tests build on that to check
 * grant install, data streams and TLS over a stream, recovery after the network is lost, the end
 * that follows revoked trust, a grant refused for the wrong media, and pinning a peer with another
 * key.
 */
package com.sun.stream.android.internet

import com.sun.stream.android.AppTestRunner
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import unnamed.CertVerifier
import unnamed.ControlServer
import unnamed.DeviceIdentity
import unnamed.NetworkException
import unnamed.TlsStreamWriter

@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class RtcTransportTest : RtcTransportFixture("access-1") {
    /** Both ends negotiate, activate the backend binding and install the grant, up to media ready. */
    private fun establish() {
        next(receiver, "ready")
        next(sender, "ready")
        // Both ends must report the same negotiated identity before it goes into the binding and
        // grant.
        val identity = checkNotNull(receiver.getIdentity())
        assertEquals(identity, sender.getIdentity())
        installGrant(identity)
        for (transport in listOf(receiver, sender)) {
            // bound has to be awaited before media_ready, because next drops every event it skips.
            next(transport, "bound")
            next(transport, "media_ready")
            assertEquals(3, transport.getMediaReady())
        }
    }

    @Test
    fun grantInstallsAndNegotiationReachesReady() {
        establish()
        // Checks that both transports report sessionEstablished once establish has finished.
        assertTrue(receiver.sessionEstablished && sender.sessionEstablished)
        assertTrue(receiver.getActive() && receiver.rtcPermitted())
        assertEquals("direct", receiver.getRoute())
    }

    @Test
    fun dataStreamsCarryBytesBothWaysAndTlsRunsOverAStream() {
        establish()
        val outgoing = receiver.open("control")
        // Opening a stream on the receiver shows up on the sender as a stream_open event carrying
        // the other end of the stream, with the same id.
        val incoming = checkNotNull(next(sender, "stream_open").stream)
        assertEquals(outgoing.streamId, incoming.streamId)
        assertEquals(1, receiver.write(outgoing.streamId, byteArrayOf(1, 2, 3)))
        assertEquals(1, sender.write(incoming.streamId, byteArrayOf(4, 5)))
        // Writes arrive on another thread, so the test polls until each side's queue holds exactly
        // one message.
        waitFor { incoming.queue.size == 1 && outgoing.queue.size == 1 }
        assertArrayEquals(byteArrayOf(1, 2, 3), incoming.queue.first() as ByteArray)
        assertArrayEquals(byteArrayOf(4, 5), outgoing.queue.first() as ByteArray)
        outgoing.close()
        // Closing one end is reported to the peer as stream_closed and leaves the peer's stream
        // halted.
        next(sender, "stream_closed")
        assertTrue(incoming.halted)

        // TLS: the receiver opens a control stream as client, the sender serves it.
        var server: unnamed.TlsSocket? = null
        // The server side runs on its own thread because it blocks in next until the stream_open
        // that the receiver's tls call produces; run on the test thread, it would wait before the
        // client had opened anything.
        val serving = Thread {
            server = sender.tls("control", next(sender, "stream_open").stream)
        }
        serving.start()
        val client = receiver.tls("control")
        serving.join(10_000)
        client.getOutputStream().write("hello".toByteArray())
        val read = ByteArray(5)
        var got = 0
        // read may return fewer bytes than asked for. For example, reads of 2 and then 3 bytes add
        // up to 5 and end the loop.
        while (got < 5) got += checkNotNull(server).getInputStream().read(read, got, 5 - got)
        assertEquals("hello", String(read))
    }

    @Test
    fun lostConnectionRecoversAndEndsWhenItStaysLost() {
        establish()
        // Turning off InternetRtcNative.networkAvailable makes the receiver report recovering.
        // Turning it back on within the recovery window brings both ends back to recovered.
        InternetRtcNative.networkAvailable = false
        next(receiver, "recovering")
        assertTrue(receiver.getRecovering())
        InternetRtcNative.networkAvailable = true
        next(receiver, "recovered")
        next(sender, "recovered")
        assertEquals(3, receiver.getMediaReady())

        // Lost again for good: recovery runs out and the transport ends.
        InternetRtcNative.networkAvailable = false
        next(receiver, "recovering")
        // The loop ends only when the event channel closes, that is, when the transport has ended.
        // If the transport is still running after 15 s, withTimeout fails the test.
        runBlocking { withTimeout(15_000) { for (message in receiver.getEvents()) Unit } }
        assertEquals("RTC_CONNECTION_LOST", receiver.getReason())
    }

    @Test
    fun revokingEveryTrustEndsTheTransports() {
        establish()
        // CertVerifier.epochFlow is shared by the whole process, so its value is saved here and
        // put back in the finally block.
        val epoch = CertVerifier.epochFlow.value
        try {
            ControlServer.revokeAccess(context)
            // The drain ends when revoking access closes the receiver's event channel; getReason
            // is then read for the cause.
            runBlocking { withTimeout(10_000) { for (message in receiver.getEvents()) Unit } }
            assertEquals("AUTH_CHANGED", receiver.getReason())
        } finally {
            // Later tests of this process start from the epoch their fresh preferences hold.
            CertVerifier.epochFlow.value = epoch
        }
    }

    @Test
    fun grantForAnotherMediaPolicyIsRefused() {
        // This test never activates a binding: it only waits for ready and negotiates before
        // installing the grant.
        next(receiver, "ready")
        val identity = checkNotNull(receiver.getIdentity())
        receiver.negotiate(policy)
        // Only the frame rate differs (30 against 60), which is enough to get
        // NATIVE_BINDING_INVALID and keep rtcPermitted false.
        val other = policy.copy(frameRate = 30)
        val error = assertThrows(NetworkException::class.java) {
            receiver.installGrant(JSONObject().put("rtc", identity.toJson()).put("internetMedia", other.toJson()))
        }
        assertEquals("NATIVE_BINDING_INVALID", error.code)
        assertFalse(receiver.rtcPermitted())
        // Nor may a data stream open before the session is active.
        assertEquals(
            "STREAM_NOT_AUTHORIZED",
            assertThrows(NetworkException::class.java) { receiver.open("callback") }.code,
        )
    }

    @Test
    fun tlsToAPeerWithAnotherKeyEndsWithIdentityChanged() {
        // The new receiver below pins a different host fingerprint; the test expects TLS over its
        // stream to end with IDENTITY_CHANGED.
        receiver.close()
        // The closed receiver's seat in the signaling room is free once the server has seen it leave.
        var next: RtcTransport? = null
        // The constructor throws until the server has seen the old receiver leave. runCatching
        // turns each failure into null, and waitFor retries every 10 ms for up to 10 s.
        waitFor {
            next = runCatching {
                RtcTransport(
                    context, config("player"), "access-1", media, "00".repeat(32), System.nanoTime() + 600_000_000_000L, DeviceIdentity.processEpoch.value,
                )
            }.getOrNull()
            next != null
        }
        // Replacing the fixture's receiver means closeTransports closes this new transport.
        receiver = next!!
        establish()
        // The server side may fail once the client gives up, so its error is swallowed with
        // runCatching; the assertion is made on the client side only.
        val serving = Thread { runCatching { sender.tls("control", next(sender, "stream_open").stream) } }
        serving.start()
        val error = assertThrows(NetworkException::class.java) { receiver.tls("control") }
        assertEquals("IDENTITY_CHANGED", error.code)
        serving.join(10_000)
    }

    /**
     * Polls every 10 ms; check throws IllegalStateException("timed out") once 10 s have passed
     * without the condition holding.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000L
        while (!condition()) {
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}
