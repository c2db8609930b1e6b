/*
 * Holds independent suspend bodies for delayed work: awaiting device capabilities, dropping an
 * expired native session, polling a stream session until it must close, scheduling a time value,
 * creating a pairing invitation with failure reporting, and failing a waiting continuation on
 * timeout. No state is kept here; each method acts on objects passed in or on shared registries.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

/** Suspend bodies for delayed session, pairing and timeout work. */
class SessionTaskCoroutine {
    suspend fun awaitDeviceCapabilities(
        appContext: Context,
        delayMillis: Long,
    ) {
        // Passes the application-wide context, whatever kind of context was given.
        DeviceCapabilities.delayed(context = appContext.applicationContext, delayMillis = delayMillis)
    }

    suspend fun expireNativeSession(sessionId: String, expiresAt: Long) {
        // expiresAt is on the System.nanoTime scale. For example, 2_500_000 ns ahead gives 2 ms,
        // and a time already past still waits 1 ms.
        val delayMillis = ((expiresAt - System.nanoTime()) / 1_000_000L).coerceAtLeast(1L)
        delay(delayMillis)
        synchronized(NativeSessionRegistry) { NativeSessionRegistry.pending.remove(sessionId) }
    }

    suspend fun pollStreamSession(owner: StreamReceiverSession) {
        var signalingDue = 0L
        while (!owner.stopped.get()) {
            if (!owner.hasPairing()) {
                owner.closeSession(false, "PAIRING_REVOKED")
                return
            }
            if (!owner.isActive()) {
                owner.closeSession(false, "CANCELLED")
                return
            }
            // A locked transport closes the session unless the current access id equals pairingId.
            // With no current access, it closes unless pairingId is null too.
            if (owner.transport.isLocked && AccessRegistry.current()?.id != owner.pairingId) {
                owner.closeSession(false, "")
                return
            }
            if (owner.signaling) {
                val deadline = owner.pendingError
                // signalingDue starts at 0, so the first signaling pass requests status at once.
                // Later requests come at least 500 ms apart.
                if (System.nanoTime() >= signalingDue) {
                    val request = owner.statusRequest
                    val status = request?.let {
                        // A failed request or a missing statusRequest yields null, which closes
                        // nothing.
                        runCatching {
                            owner.requestStatus(
                                it,
                                owner.buildRequest(
                                    message = StreamReceiverSession.streamPairingRequest("sessionStatus").put("requestId", owner.requestId),
                                    ownsTask = false,
                                ),
                            )
                        }.getOrNull()
                    }
                    // The loop keeps running after a close; the stopped flag ends it on the next pass.
                    when (status) {
                        "failed" -> owner.closeSession(false, "NATIVE_REQUEST_FAILED")
                        "stopped" -> owner.closeSession(false, "")
                        "revoked" -> owner.closeSession(false, "ACCESS_ENDED")
                        "windows_unlocked" -> owner.closeSession(false, "")
                    }
                    signalingDue = System.nanoTime() + 500_000_000L
                }
                if (deadline != null && System.nanoTime() >= deadline.deadline) {
                    owner.closeSession(false, deadline.reason, deadline.detail)
                    return
                }
            }
            delay(50L)
        }
    }

    suspend fun storeTimeValue(store: SessionStore, bytes: Long) {
        store.schedule(TimeValue(bytes), SchedulePresets.defaultSpec)
    }

    suspend fun createInvitation(controller: PairingHostController, expires: Long) {
        try {
            controller.createInvitation(expires)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // Failures are reported only while the controller runs and its sequence still equals
            // expires.
            if (controller.running.get() && controller.sequence.get() == expires) {
                val current = SessionRegistry2.stateHolder.state.value.items
                // Non-network exceptions, or a null code, report BACKEND_UNAVAILABLE.
                val reason = (error as? NetworkException)?.errorCode ?: "BACKEND_UNAVAILABLE"
                SessionRegistry2.reportFailure(reason, current)
            }
        }
    }

    suspend fun timeout(owner: TimeoutHandler, delayMillis: Long) {
        // The two waits total delayMillis. For example, 100 waits 92 then 8 ms. Below 8, the first
        // delay is non-positive and returns at once.
        delay(delayMillis - 8L)
        delay(8L)
        owner.continuation?.resumeWith(Result.failure(TimeoutException(delayMillis)))
    }

}
