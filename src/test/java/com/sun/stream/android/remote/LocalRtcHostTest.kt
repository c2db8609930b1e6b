package com.sun.stream.android.remote

import com.sun.stream.android.AppTestRunner
import com.sun.stream.android.remote.LocalRtcReceiver.Companion.next
import com.sun.stream.android.remote.LocalRtcReceiver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.SessionState
import unnamed.StreamHostManager

/**
 * A paired receiver asks this device as host for a session over the control server; once the
 * capture is allowed, StreamHostManager builds the session's local exchange (LocalRtcExchange) and
 * RTC transport. Over the localRtcExchange command both transports reach ready; the host then
 * issues its binding, the grant is installed and the host shows the session as streaming.
 */
@RunWith(AppTestRunner::class)
class LocalRtcHostTest {
    private var receiver: LocalRtcReceiver? = null

    @After
    fun tearDown() {
        receiver?.close()
    }

    @Test
    fun capturedRequestNegotiatesToReadyAndInstallsTheGrant() {
        val receiver = LocalRtcReceiver().also { receiver = it }
        receiver.connect(receiver.requestSession())

        // Negotiation reaches ready on both ends, the host's events waiting in its event queue.
        next(receiver.host, "ready")
        next(receiver.player, "ready")
        next(receiver.host, "media_ready")
        waitFor { (StreamHostManager.stateHolder.value as SessionState).status == "streaming" }
        assertTrue(receiver.host.getActive())
        assertNotNull(receiver.exchange.bindingJson)
    }
}
