/*
 * Sends one API request for a session through its ApiClient. ApiClient.prepare runs first, and the
 * client's mutex is held across both steps. run returns whatever send returns.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LockedRequestTask(
    private val client: ApiClient,
    private val session: RequestSession,
    private val endpoint: String,
    private val method: String,
    private val body: JSONObject,
) {
    // Requests of one client run one at a time.
    suspend fun run() = client.mutex.withLock {
        // Preparation and sending share the lock, so no other request runs between them.
        ApiClient.prepare(client, session)
        // client.token is read after prepare has returned, still under the lock.
        client.send(endpoint, method, body, client.token, session)
    }
}
