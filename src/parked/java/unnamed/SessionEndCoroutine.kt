/*
 * Ends a host session in three stages: it signals the end remotely, releases local resources, and
 * then posts an end request over HTTP. The operation state carries the end reason and is handed to
 * the closed task that is queued on the main dispatcher once resources are released. If signalling
 * throws, resources are still released before the error is rethrown, but the HTTP end request is
 * then skipped.
 */
package unnamed

import org.json.JSONObject

class SessionEndCoroutine(
    private val requestId: String,
    private val endedLocally: Boolean,
    private val manager: HostSession
) {
    suspend operator fun invoke(scope: CoroutineScope2) {
        val state = OperationState(0)
        // For example, "SESSION_ENDED" is recorded as "CONNECTION_LOST", while any other id is
        // kept unchanged.
        state.value = if (this.requestId == "SESSION_ENDED") "CONNECTION_LOST" else this.requestId
        try {
            // A remote description of the end is requested only when the session ended elsewhere
            // and the connection is still live.
            if (!this.endedLocally && this.manager.connection.live()) {
                state.value = this.manager.signaling.describeEnd(this.requestId, EndReasonMapper(this.manager, 1))
            }

            if (this.endedLocally) {
                // With a pending access request, the end steps run under a deadline; without one,
                // a cancel message is sent only if a request id exists and the connection is live.
                val access = (this.manager.signaling.state.get() as GrantState).request
                if (access != null) {
                    // deadline is 8 seconds from now
                    state.value = this.manager.signaling.awaitWithDeadline(
                        System.nanoTime() + 8000000000L,
                        EndRequestStep(this.manager, access, 0),
                        EndRequestStep(this.manager, access, 1)
                    )
                } else if (this.manager.requestId.length > 0 && this.manager.connection.live()) {
                    try {
                        val cancelBody = HostSession.message("cancelSession").put("requestId", this.manager.requestId)
                        this.manager.send(cancelBody, true)
                    } catch (e: Throwable) {
                        // a failed cancel message does not stop the shutdown
                    }
                }
            }
        } catch (e: Throwable) {
            // Resources are released before rethrowing, so a failed step cannot leave the stream
            // or connection open.
            this.closeResources(state)
            throw e
        }

        this.closeResources(state)

        // This step runs only after a normal release and sends an empty JSON body.
        try {
            val body = JSONObject()
            this.manager.httpClient.request("POST", "/v1/access-requests/" + this.manager.connection.getAccessId() + "/end", body)
        } catch (e: Throwable) {
            // failures of the end request are ignored
        }
    }

    /**
     * Closes and drops the stream, closes the connection, completes each pending task with null,
     * and then queues the closed task with the final state.
     */
    private suspend fun closeResources(state: OperationState) {
        this.manager.stream?.close()
        this.manager.stream = null
        this.manager.connection.close()
        // Completing and clearing under the list's lock makes them one step for any other code
        // that locks the same list.
        synchronized(this.manager.pendingTasks) {
            for (element in this.manager.pendingTasks) {
                (element as TaskRunnable).complete(null)
            }

            this.manager.pendingTasks.clear()
        }

        SharedHelpers.runInContext(MainDispatcher.dispatcher, SessionClosedTask(this.manager, state, null, 4))
    }
}
