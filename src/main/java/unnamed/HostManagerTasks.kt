/*
 * Holds the coroutine bodies HostManager launches for a session and for the pairing controller.
 * SessionTask either re-measures the display after a settle delay or stops a session that passed
 * its deadline without starting. StartMediaContinuation polls the session's transport, answers
 * incoming control streams, reports streaming once, and stops the session when the transport
 * fails. CapturePermissionTask builds or grants the transport once capture is allowed.
 * SessionCleanupTask closes the session's parts afterwards. ControllerLoop polls every two seconds
 * while the controller runs. These bodies share HostManager's active session and published state,
 * and each session's streamReady flag.
 */
package unnamed

import android.content.Intent
import androidx.core.content.ContextCompat
import com.sun.stream.android.androidhost.AndroidHostService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import unnamed.hostmanager.ConfigHolder
import unnamed.hostmanager.PairingSession
import unnamed.hostmanager.SessionRequest

/**
 * A session's own jobs in HostManager. 0: the settle job, which measures the display again,
 * strictly, once a rotation had time to settle. 1: the watch job, which stops a session whose
 * capture was not allowed and whose stream did not start by its deadline.
 */
class SessionTask(val session: PairingSession, completion: Continuation<*>?, val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Index 0 runs the settle job; any other index runs the watch job.
        when (index) {
            0 -> {
                // A NetworkException from the strict re-measure stops the session with its code;
                // any other exception propagates out of the task.
                delay(SETTLE_MS)
                try {
                    HostManager.INSTANCE.resolveDisplay(true)
                } catch (e: NetworkException) {
                    HostManager.INSTANCE.stop(e.code, session)
                }
            }
            else -> {
                // The remaining time to the deadline, in milliseconds, floored at 0 so a deadline
                // already passed is checked at once. For example, a deadline 2.5 s ahead gives a
                // delay of 2500.
                delay(((session.deadlineNanos - System.nanoTime()) / 1_000_000L).coerceAtLeast(0L))
                val request = session.request
                // The session is left running when its stream has started or its request is
                // authorized.
                if (!session.streamReady && (request == null || !request.isAuthorized())) {
                    HostManager.INSTANCE.stop("expired", session)
                }
            }
        }
    }

    companion object {
        const val SETTLE_MS = 1_000L
    }
}

/**
 * Runs the media of a session whose transport is built while the session lasts: each control
 * stream that the player opens gets its command answered (HostSuspendLambda 1); once the transport
 * is active the session is reported as streaming; it is stopped once the transport gives up.
 */
class StartMediaContinuation(val session: PairingSession, completion: Continuation<*>?, val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The identity check ends the loop as soon as another session becomes the active one or
        // this session stops being live.
        while (HostManager.activeSession === session && session.isLive()) {
            val transport = session.transport
            // Events are drained without waiting: tryReceive fails on an empty channel, and
            // getOrNull turns that into null. With no transport yet, no events arrive.
            var event = transport?.getEvents()?.tryReceive()?.getOrNull()
            while (event != null) {
                val stream = event.stream
                // Only incoming control streams get a handler. Each runs in its own IO coroutine
                // so the poll loop is not held up.
                if (stream != null && event.json.optBoolean("incoming") && event.json.optString("kind") == "control") {
                    scope.launch(Dispatchers.IO) { HostSuspendLambda(this, session, stream, null, 1).resume(Unit) }
                }
                // An event can only be non-null here when the transport was non-null, which is
                // what the !! relies on.
                event = transport!!.getEvents().tryReceive().getOrNull()
            }
            // streamReady makes this happen once: the state copy carrying "streaming" is published
            // and onConnected is called on the first poll that finds the transport active.
            if (!session.streamReady && transport != null && transport.getActive()) {
                session.streamReady = true
                HostManager.publishState(ConfigHolder.copy(HostManager.stateHolder.value as ConfigHolder, "streaming", null, false, null, null, null, 2015))
                session.onConnected?.invoke()
            }
            if (transport != null && !transport.live()) {
                // An empty reason is reported as "failed". The return ends the loop, since the
                // session has been stopped.
                HostManager.INSTANCE.stop(transport.getReason().ifEmpty { "failed" }, session)
                return
            }
            // The transport is checked every 50 ms.
            delay(50L)
        }
    }
}

/**
 * The capture of a session was allowed: a local session's transport is built with the local
 * exchange; an internet session's is granted at the backend and bound (NativeCaptureSession 18),
 * and the host service captures for it. A failure stops the session with the failure's code.
 */
class CapturePermissionTask(
    val session: PairingSession,
    val request: SessionRequest,
    val projection: Intent,
    completion: Continuation<*>?,
    val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // An internet session goes through the backend grant and the host service. Any other
            // session builds its transport locally.
            if (session.isInternet) {
                NativeCaptureSession(HostManager.controller, session, session.transport!!.getAccessId(), 18).invoke(request)
                // The host service then captures the screen into the transport, as the smart start
                // (StreamCoroutine 4) starts it for a receiver on the local network.
                SessionRegistry2.activate(session)
                val app = HostManager.appContext
                ContextCompat.startForegroundService(app, Intent(app, AndroidHostService::class.java).setAction(AndroidHostService.ACTION_SMART)
                    .putExtra("smartRequest", request.requestId).putExtra("projectionData", projection))
            } else {
                // The local exchange builds the transport through HostManager.startTransport.
                HostManager.startTransport(session)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled task ends normally and does not stop
            // the session as a failure.
            throw e
        } catch (e: Exception) {
            // A NetworkException's code becomes the stop reason; any other exception becomes
            // "failed".
            HostManager.INSTANCE.stop((e as? NetworkException)?.code ?: "failed", session)
        }
    }
}

/** After a stop: the session's exchange and transport are closed and its owner told. */
class SessionCleanupTask(val session: PairingSession, completion: Continuation<*>?, val index: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * The exchange and transport are closed first, so the owner is told only afterwards. A part
     * that was never created is skipped.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        session.exchange?.close()
        session.transport?.close()
        session.onClosed?.invoke()
    }
}

/**
 * The pairing host controller's loop: it polls while the controller runs. A failed poll shows its
 * code as the host status and the loop polls again after the interval.
 */
class ControllerLoop(val controller: PairingHostController, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // running is checked only between polls, so a stop takes effect after the current poll and
        // delay unless the coroutine is cancelled.
        while (controller.running.get()) {
            try {
                controller.handlePoll()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The failure code becomes the status, together with the addresses of the current
                // state. The loop then carries on to the next poll.
                HostManager.INSTANCE.setStatus((e as? NetworkException)?.code ?: "failed", (HostManager.stateHolder.value as ConfigHolder).addresses)
            }
            // The delay follows every poll, whether or not it failed, so polls start at least 2 s
            // apart.
            delay(POLL_MS)
        }
    }

    companion object {
        const val POLL_MS = 2_000L
    }
}
