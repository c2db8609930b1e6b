/*
 * Drives a local session into streaming, then turns the shared InternetRtcNative.networkAvailable
 * flag off and on. It checks that the host transport passes through "recovering" and then
 * "recovered", and that the session stays the manager's active one. The receiver is kept in a
 * field so tearDown can close it and restore the flag even after a failed assertion.
 */
package com.sun.stream.android.remote

import com.sun.stream.android.AppTestRunner
import com.sun.stream.android.internet.InternetRtcNative
import com.sun.stream.android.remote.LocalRtcReceiver.Companion.next
import com.sun.stream.android.remote.LocalRtcReceiver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.SessionState
import unnamed.StreamHostManager

/**
 * The link of a streaming local session is lost: the host's transport enters recovery, comes back
 * when the link does, and the session keeps streaming with its media ready.
 */
@RunWith(AppTestRunner::class)
class LocalRtcRecoveryTest {
    private var receiver: LocalRtcReceiver? = null

    @After
    fun tearDown() {
        // The flag is static and outlives this test, so it is set back to true before later tests
        // run.
        InternetRtcNative.networkAvailable = true
        receiver?.close()
    }

    @Test
    fun lostLinkOfAStreamingSessionRecovers() {
        val receiver = LocalRtcReceiver().also { receiver = it }
        receiver.connect(receiver.requestSession())
        waitFor { (StreamHostManager.stateHolder.value as SessionState).status == "streaming" }

        InternetRtcNative.networkAvailable = false
        next(receiver.host, "recovering")
        InternetRtcNative.networkAvailable = true
        next(receiver.host, "recovered")
        assertTrue(receiver.host.live())
        assertEquals(3, receiver.host.getMediaReady())
        assertEquals(receiver.hostSession, StreamHostManager.activeSession)
    }
}
