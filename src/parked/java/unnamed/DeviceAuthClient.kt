/*
 * Gives the same class two further roles that reuse its five untyped fields. In a connection race,
 * kind holds a RoutePlanner, pending the in-flight plans, queue a deque of finished ExecutorTasks,
 * store a TaskRunner, and expiresAt the nanoTime deadline for the next launch. find loops: it
 * launches attempts via launchConnect, polls the deque, and returns the first plan that completes,
 * cancelling the rest. In measurement, measure caches a layout result in queue and redoes it only
 * when an input changes. observe fetches /v1/observe through sendAsync and checks devices,
 * pairings, stream intents and access requests against each other before returning.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL
import java.time.OffsetDateTime
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class DeviceAuthClient : ConnectionFinder {
    /**
     * Stores the measurement inputs. queue stays null, so the first measure call always lays out.
     */
    constructor(source: MeasureSource, constraints: Long, style: MeasureStyle, resolver: MeasureResolver) {
        this.kind = source
        this.expiresAt = constraints
        this.store = style
        this.pending = resolver
    }

    /**
     * Leaves every field at null or 0.
     */
    constructor()

    /**
     * Returns only the data payload. It defaults to no body and a never-cancelled check.
     */
    suspend fun request(
        method: String,
        path: String,
        body: JSONObject? = null,
        isActive: () -> Boolean = { true },
    ): Any = sendAsync(method, path, body, isActive).data

    @Suppress("UNCHECKED_CAST")
    fun cancelInFlightConnects() {
        val inFlight = pending as CopyOnWriteArrayList<ResolvedRouteState>
        for (plan in inFlight) {
            plan.cancel()
            val retry = plan.retry() ?: continue
            (kind as RoutePlanner).deferredPlans.addLast(retry)
        }
        inFlight.clear()
    }

    @Suppress("UNCHECKED_CAST")
    override fun find(): Connection {
        // The first IOException is kept, and later ones are attached to it as suppressed.
        var firstException: IOException? = null
        try {
            // Keeps going while any attempt is in flight or the planner has more routes.
            while ((pending as CopyOnWriteArrayList<ResolvedRouteState>).isNotEmpty() || (kind as RoutePlanner).hasNext(null)) {
                if ((kind as RoutePlanner).call.canceled) {
                    throw IOException("Canceled")
                }
                val now = System.nanoTime()
                // Time left before another launch is allowed.
                var awaitNanos = expiresAt - now
                var result: ExecutorTask?
                if ((pending as CopyOnWriteArrayList<ResolvedRouteState>).isNotEmpty() && awaitNanos > 0L) {
                    result = null
                } else {
                    result = launchConnect()
                    awaitNanos = 250_000_000L
                    expiresAt = now + 250_000_000L
                }
                if (result == null) {
                    val inFlight = pending as CopyOnWriteArrayList<ResolvedRouteState>
                    // Waits up to awaitNanos for a finished attempt. A timeout restarts the loop,
                    // which then launches the next route.
                    result = if (inFlight.isNotEmpty()) {
                        (queue as LinkedBlockingDeque<ExecutorTask>).poll(awaitNanos, TimeUnit.NANOSECONDS)
                    } else {
                        null
                    }
                    if (result == null) continue
                    // A finished attempt leaves the in-flight list.
                    inFlight.remove(result.plan)
                }

                // Success means there is neither a follow-up plan nor a failure.
                if (result.nextPlan == null && result.failure == null) {
                    // A connect won the race: drop the others and finish this one.
                    cancelInFlightConnects()
                    // A plan that connected but is not ready still runs its TLS step, and that
                    // outcome replaces the result.
                    if (!result.plan.isReady()) {
                        result = result.plan.connectTls()
                    }
                    if (result.nextPlan == null && result.failure == null) {
                        return result.plan.handleSuccess()
                    }
                }

                val failure = result.failure
                if (failure != null) {
                    // Non-IO failures are rethrown at once. The finally block still cancels the
                    // other attempts.
                    if (failure !is IOException) throw failure
                    if (firstException == null) {
                        firstException = failure
                    } else {
                        firstException.addSuppressed(failure)
                    }
                    // A TerminalConnectException ends the search, even if routes remain.
                    if (failure is TerminalConnectException) break
                }

                val nextPlan = result.nextPlan
                // A follow-up plan goes to the front of deferredPlans, so it is tried before other
                // deferred plans.
                if (nextPlan != null) {
                    (kind as RoutePlanner).deferredPlans.addFirst(nextPlan)
                }
            }
        } finally {
            // Runs on every exit, so no attempt outlives find.
            cancelInFlightConnects()
        }
        // Reached after a terminal failure or once routes run out. It throws the first failure
        // with the rest attached.
        throw firstException!!
    }

    override fun routePlanner(): RoutePlanner = kind as RoutePlanner

    /**
     * True once a device id is stored.
     */
    fun hasDeviceId(): Boolean = getDeviceId().isNotEmpty()

    @Suppress("UNCHECKED_CAST")
    fun launchConnect(): ExecutorTask? {
        val planner = kind as RoutePlanner
        if (planner.hasNext(null)) {
            val plan: ResolvedRouteState = try {
                planner.plan()
            } catch (e: Throwable) {
                // Planning errors of any kind become a failed plan rather than escaping.
                FailedRouteState(e)
            }
            if (plan.isReady()) {
                return ExecutorTask(plan)
            }
            if (plan is FailedRouteState) {
                return plan.result
            }
            (pending as CopyOnWriteArrayList<ResolvedRouteState>).add(plan)
            val name = ClientInfo.name + " connect " + planner.address.url.describe()
            (store as TaskRunner).newQueue().schedule(ConnectTask(name, plan, this), 0L)
        }
        return null
    }

    /**
     * Returns the whole response, not just data, and only after every list below passes
     * validation.
     */
    suspend fun observe(isActive: () -> Boolean): BackendResponse {
        val response = sendAsync("GET", "/v1/observe", null, isActive)
        val root = response.data as JSONObject
        val myDeviceId = getDeviceId()
        val myFingerprint = getIdentity().fingerprint
        // The root must have exactly these four keys.
        ProtocolValidator.requireExactKeys(root, "devices", "pairings", "stream_intents", "access_requests")

        // At most 256 devices.
        val deviceObjects = ProtocolValidator.objectList(root.getJSONArray("devices"), 256)
        val devices = deviceObjects.map { DeviceRecords.fromJson(it as JSONObject) }
        val deviceIds = devices.map { it.id }
        // Device ids are unique and this device appears exactly once with its own fingerprint.
        ProtocolValidator.require(
            if (deviceIds.toSet().size == devices.size) {
                // singleOrNull yields null when this device is absent or listed twice, so either
                // case fails.
                devices.singleOrNull { it.id == myDeviceId }?.fingerprint == myFingerprint
            } else {
                false
            }
        )

        val pairings = ProtocolValidator.objectList(root.getJSONArray("pairings"), 256)
        val pairingIds = LinkedHashSet<String>()
        for (item in pairings) {
            val pairing = item as JSONObject
            ProtocolValidator.requireExactKeys(
                pairing, "id", "target_id", "requester_id", "internet_enabled", "input_devices", "generation",
                "revoked_at", "invitation_id",
            )
            if (!pairing.isNull("invitation_id")) {
                ProtocolValidator.requireUuid(ProtocolValidator.getSafeString(pairing, "invitation_id", 160))
            }
            val pairingId = ProtocolValidator.getSafeString(pairing, "id", 160)
            ProtocolValidator.requireUuid(pairingId)
            // add returns false for a repeated pairing id, which fails the check.
            ProtocolValidator.require(pairingIds.add(pairingId))
            val targetId = ProtocolValidator.getSafeString(pairing, "target_id", 160)
            ProtocolValidator.requireUuid(targetId)
            val requesterId = ProtocolValidator.getSafeString(pairing, "requester_id", 160)
            ProtocolValidator.requireUuid(requesterId)
            // A pairing must join two different devices, one of them this device.
            ProtocolValidator.require(targetId != requesterId && setOf(targetId, requesterId).contains(myDeviceId))
            ProtocolValidator.getIntInRange(pairing, "generation", 1, Int.MAX_VALUE)
            // input_devices must lie in 0..7.
            ProtocolValidator.getIntInRange(pairing, "input_devices", 0, 7)
            ProtocolValidator.getStrictBoolean("internet_enabled", pairing)
            if (!pairing.isNull("revoked_at")) {
                // revoked_at, when present, must parse as an offset date-time, or parse throws.
                OffsetDateTime.parse(ProtocolValidator.getSafeString(pairing, "revoked_at", 160))
            }
        }

        // Both lists share the id, pairing and endpoint checks. Intents use id/host_id/player_id,
        // and requests use request_id/target_id/requester_id.
        for (listName in listOf("stream_intents", "access_requests")) {
            val seenIds = LinkedHashSet<String>()
            // At most 100 entries per list.
            val entries = ProtocolValidator.objectList(root.getJSONArray(listName), 100)
            for (item in entries) {
                val entry = item as JSONObject
                val isIntent = listName == "stream_intents"
                val entryId = ProtocolValidator.getSafeString(entry, if (isIntent) "id" else "request_id", 160)
                ProtocolValidator.requireUuid(entryId)
                // A repeated entry id within a list makes known false. A pairing_id not seen among
                // the pairings does the same.
                val known = if (seenIds.add(entryId)) {
                    val pairingId = ProtocolValidator.getSafeString(entry, "pairing_id", 160)
                    ProtocolValidator.requireUuid(pairingId)
                    pairingIds.contains(pairingId)
                } else {
                    false
                }
                ProtocolValidator.require(known)
                val hostId = ProtocolValidator.getSafeString(entry, if (isIntent) "host_id" else "target_id", 160)
                ProtocolValidator.requireUuid(hostId)
                val peerId = ProtocolValidator.getSafeString(entry, if (isIntent) "player_id" else "requester_id", 160)
                ProtocolValidator.requireUuid(peerId)
                // The pairing is found by id. Pairing ids were proved unique above, so single
                // cannot see duplicates.
                val pairing = pairings.single {
                    ProtocolValidator.getSafeString(it as JSONObject, "id", 160) ==
                        ProtocolValidator.getSafeString(entry, "pairing_id", 160)
                } as JSONObject
                // The entry's endpoints must match its pairing's target and requester.
                ProtocolValidator.require(
                    hostId == ProtocolValidator.getSafeString(pairing, "target_id", 160) &&
                        peerId == ProtocolValidator.getSafeString(pairing, "requester_id", 160)
                )
                if (isIntent) {
                    ProtocolValidator.validateStreamIntent(entry)
                    continue
                }

                // session_binding is the only optional key of an access request.
                val keys = (
                    listOf(
                        "request_id", "pairing_id", "target_id", "requester_id", "scopes", "state", "expires_at",
                        "host_session_grant", "transport_engine",
                    ) + (if (entry.has("session_binding")) listOf("session_binding") else emptyList())
                    ).toTypedArray()
                ProtocolValidator.requireExactKeys(entry, *keys)
                // host_session_grant must be false, and the transport engine must be one of
                // TransportEngines.supported.
                ProtocolValidator.require(
                    if (!ProtocolValidator.getStrictBoolean("host_session_grant", entry)) {
                        val engine = ProtocolValidator.getSafeString(entry, "transport_engine", 160)
                        TransportEngines.supported.contains(engine)
                    } else {
                        false
                    }
                )
                ProtocolValidator.require(
                    setOf("pending", "approved", "denied", "ended", "expired", "invalidated")
                        .contains(ProtocolValidator.getSafeString(entry, "state", 160))
                )
                val scopes = ProtocolValidator.stringSet(entry.getJSONArray("scopes"), 16)
                // Screen and audio are mandatory; input is the only optional extra scope.
                ProtocolValidator.require(
                    setOf("screen", "audio").all { scopes.contains(it) } &&
                        scopes.all { setOf("screen", "audio", "input").contains(it) }
                )
                OffsetDateTime.parse(ProtocolValidator.getSafeString(entry, "expires_at", 160))

                if (entry.has("session_binding")) {
                    val sessionBinding = entry.getJSONObject("session_binding")
                    ProtocolValidator.requireExactKeys(sessionBinding, "phase", "binding", "binding_digest")
                    // A binding is allowed only on an approved request whose phase is active.
                    ProtocolValidator.require(
                        ProtocolValidator.getSafeString(entry, "state", 160) == "approved" &&
                            ProtocolValidator.getSafeString(sessionBinding, "phase", 160) == "active"
                    )
                    val digest = ProtocolValidator.getSafeString(sessionBinding, "binding_digest", 64)
                    ProtocolValidator.require(ProtocolValidator.sha256Hex.matches(digest))
                    val binding = sessionBinding.getJSONObject("binding")
                    ProtocolValidator.requireExactKeys(
                        binding, "access_request_id", "host_device_id", "player_device_id", "host_native_id",
                        "player_native_id", "host_fingerprint", "player_fingerprint", "pairing_generation",
                        "native_session_id", "native_authorization_generation", "source_generation", "rtc",
                        "media", "scopes", "expires_at", "transport_engine", "session_lifetime",
                    )
                    // The binding must repeat the request id, endpoints, pairing generation,
                    // engine and scopes, and carry session_lifetime "host_consent". Its expiry is
                    // compared as an instant, so the same moment written with different offsets
                    // passes.
                    ProtocolValidator.require(
                        if (ProtocolValidator.getSafeString(binding, "access_request_id", 160) ==
                            ProtocolValidator.getSafeString(entry, "request_id", 160) &&
                            ProtocolValidator.getSafeString(binding, "host_device_id", 160) == hostId &&
                            ProtocolValidator.getSafeString(binding, "player_device_id", 160) == peerId &&
                            ProtocolValidator.getIntInRange(binding, "pairing_generation", 1, Int.MAX_VALUE) ==
                            ProtocolValidator.getIntInRange(pairing, "generation", 1, Int.MAX_VALUE) &&
                            ProtocolValidator.getSafeString(binding, "transport_engine", 160) ==
                            ProtocolValidator.getSafeString(entry, "transport_engine", 160)
                        ) {
                            ProtocolValidator.stringSet(binding.getJSONArray("scopes"), 16) == scopes &&
                                OffsetDateTime.parse(ProtocolValidator.getSafeString(binding, "expires_at", 160)).toInstant() ==
                                OffsetDateTime.parse(ProtocolValidator.getSafeString(entry, "expires_at", 160)).toInstant() &&
                                ProtocolValidator.getSafeString(binding, "session_lifetime", 160) == "host_consent"
                        } else {
                            false
                        }
                    )

                    // For each side, the bound native id and fingerprint must equal that device's
                    // record in the devices list.
                    for ((nativeKey, fingerprintKey, deviceId) in listOf(
                        Triple("host_native_id", "host_fingerprint", hostId),
                        Triple("player_native_id", "player_fingerprint", peerId),
                    )) {
                        ProtocolValidator.requireNativeId(ProtocolValidator.getSafeString(binding, nativeKey, 128))
                        val fingerprint = ProtocolValidator.getSafeString(binding, fingerprintKey, 64)
                        ProtocolValidator.require(ProtocolValidator.sha256Hex.matches(fingerprint))
                        val device = devices.singleOrNull { it.id == deviceId }
                        ProtocolValidator.require(
                            device != null &&
                                device.nativeId == ProtocolValidator.getSafeString(binding, nativeKey, 128) &&
                                device.fingerprint == ProtocolValidator.getSafeString(binding, fingerprintKey, 64)
                        )
                    }

                    // Each of these three values must be exactly 32 lowercase hex characters.
                    for (key in listOf("native_session_id", "native_authorization_generation", "source_generation")) {
                        val value = ProtocolValidator.getSafeString(binding, key, 32)
                        ProtocolValidator.require(Regex("[0-9a-f]{32}").matches(value))
                    }
                    RtcConfig.validate(binding.getJSONObject("rtc"))
                    MediaConfig.validate(binding.getJSONObject("media"))
                }
            }
        }

        // A cancellation during validation discards the response with CANCELLED.
        if (isActive()) {
            return response
        }
        ErrorReporter.fail("CANCELLED")
    }

    /**
     * Lays out again when there is no cached result, when the source differs by equals, or when
     * the constraints differ by MeasureConstraints.areEqual. It also does so when style or
     * resolver is a different instance, even an equal one; otherwise it returns the cached result.
     */
    fun measure(source: MeasureSource, constraints: Long, style: MeasureStyle, resolver: MeasureResolver): MeasureResult {
        if (queue == null || source != kind || !MeasureConstraints.areEqual(constraints, expiresAt) ||
            style !== store || resolver !== pending
        ) {
            kind = source
            expiresAt = constraints
            store = style
            pending = resolver
            queue = source.layout(constraints, style, resolver)
        }
        return queue as MeasureResult
    }

}
