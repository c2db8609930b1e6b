/*
 * Plays a remote receiver of this device as host, from inside the same process. On construction it
 * waits for the control server, registers AVC High 4.1 codecs, pairs over the control server's TLS
 * client and picks an even square side from the source size. requestSession asks for a session;
 * connect allows the capture on the host screen, takes the host's transport and exchange from
 * StreamHostManager and builds the player transport. It then starts a relay thread that swaps
 * queued signaling messages with the host through localRtcExchange, with sequence numbers and
 * acknowledgements. close stops the relay, closes the player, tears down the host session and
 * revokes this receiver's pairing.
 */
package com.sun.stream.android.remote

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sun.stream.android.androidhost.AndroidHostActivity
import com.sun.stream.android.androidhost.AndroidHostService
import com.sun.stream.android.androidhost.ScreenCapture
import android.media.MediaCodecInfo
import android.os.Looper
import com.sun.stream.android.ControlClient.Receiver
import com.sun.stream.android.ControlClient.hexId
import com.sun.stream.android.internet.addAvcCodecs
import com.sun.stream.android.internet.RtcTransport
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.android.controller.ServiceController
import unnamed.ActiveSession
import unnamed.CertVerifier
import unnamed.StreamPlayer
import unnamed.ClockInfo
import unnamed.ControlServer
import unnamed.DeviceIdentity
import unnamed.JsonEvent
import unnamed.LocalRtcExchange
import unnamed.LocalSession
import unnamed.LocalizedStrings
import unnamed.MediaConfig
import unnamed.StreamHostManager

/**
 * A receiver (player) of this device as host, as another device would be: it pairs and asks for a
 * session over the control server's TLS listener; once the capture is allowed, its own RTC
 * transport signals with the host's session transport through the localRtcExchange command (the
 * sequenced, acknowledged exchange).
 */
class LocalRtcReceiver : AutoCloseable {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The paired control client, reused for every request this receiver sends.
     */
    private val tls: Receiver
    private val record: JSONObject
    private val side: Int
    lateinit var hostSession: ActiveSession
    lateinit var host: RtcTransport
    /**
     * The lateinit fields are set by connect, so reading them before connect throws.
     */
    lateinit var exchange: LocalRtcExchange
    lateinit var player: RtcTransport
    private lateinit var offer: JSONObject
    /**
     * running is cleared by close and by the session's close; the relay thread sees the change
     * because the field is volatile.
     */
    @Volatile private var running = true
    /**
     * outbox holds sent events that the host has not acknowledged yet. The player's send calls and
     * the relay thread both lock it.
     */
    private val outbox = ArrayList<JSONObject>()
    /**
     * sent is the last sequence number given out, and received the last incoming sequence number
     * handed on; received goes back to the host as acknowledged.
     */
    private var sent = 0L
    private var received = 0L
    private var listener: ((JSONObject) -> Unit)? = null

    init {
        // The main looper is idled before waiting, so work posted during app start has run before
        // the control server is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        waitFor { ControlServer.ready.get() }
        addAvcCodecs(MediaCodecInfo.CodecProfileLevel().apply {
            profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
            level = MediaCodecInfo.CodecProfileLevel.AVCLevel41
        })
        // A fresh device id per receiver, so pairings from different tests stay apart.
        tls = Receiver("tv-" + hexId())
        record = tls.pair()
        val source = StreamHostManager.instance.sourceDescriptor
        // Clearing the lowest bit rounds the smaller source side down to an even number: 1080 by
        // 2400 gives 1080, and 721 would give 720.
        side = minOf(source.getInt("width"), source.getInt("height")) and 1.inv()
    }

    /** Asks for a session and answers "requestId" of the pending grant. */
    fun requestSession(): String {
        val source = StreamHostManager.instance.sourceDescriptor
        // The request names the source's current generation and the even side computed at
        // construction.
        val session = tls.sessionRequest(hexId(), source.getString("generation"), side)
        // The session request is wrapped in the desktop envelope for the pairing record; the
        // requestId comes back in the answer's payload.
        return tls.send(tls.desktop(record, session)).getJSONObject("payload").getString("requestId")
    }

    /**
     * The capture is allowed for [requestId] on the host screen (which the request's notification
     * opens) and the system grants it: the host builds its transport, and this receiver's joins it.
     */
    fun connect(requestId: String) {
        // connect only works for the request the host currently has pending.
        check(StreamHostManager.activeSession?.request?.requestId == requestId)
        val screen = Robolectric.buildActivity(AndroidHostActivity::class.java).setup().get()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        tap(screen, LocalizedStrings.get("host_request_allow"))
        // Tapping allow must have asked for the screen-capture consent activity; otherwise
        // checkNotNull fails.
        val consent = checkNotNull(Shadows.shadowOf(screen).nextStartedActivityForResult) { "no screen capture was asked for" }
        // Answers that activity with RESULT_OK and a projection grant, as the system would if the
        // user agreed.
        Shadows.shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, ScreenCapture.projectionGrant())
        // The host builds its transport after the grant, so the test polls for it.
        waitFor { StreamHostManager.activeSession?.transport != null }
        hostSession = checkNotNull(StreamHostManager.activeSession)
        host = checkNotNull(hostSession.transport)
        exchange = checkNotNull(hostSession.binding)
        // The config is copied through its JSON text before role is set, so the host exchange's
        // own config is left as it was.
        offer = JSONObject(exchange.config.toString()).put("role", "player")
        // The player uses the offer's attempt_id as its access id and pins the offer's
        // host_fingerprint. Its deadline is 60 s away, and it uses a square media size of side at
        // 30 fps.
        player = RtcTransport(
            context, offer, offer.getString("attempt_id"), MediaConfig(side, side, 30, 10, 96, "h264", null),
            offer.getString("host_fingerprint"), System.nanoTime() + 60_000_000_000L, DeviceIdentity.processEpoch.value,
            session(ClockInfo(side, side, 30, 10, "h264", "high", "normal")),
        )
        // The relay starts only after player exists, so incoming events have a session to go to.
        Thread(::relay, "receiver-exchange").start()
    }

    /**
     * A LocalSession backed by the relay. send queues events for the host, and listen keeps the
     * one callback the relay calls. The binding and grant members are stubs: every grant matches
     * and an empty grant is returned.
     */
    private fun session(policy: ClockInfo) = object : LocalSession {
        override val config = offer
        override val mediaPolicy = policy
        override fun listen(listener: (JSONObject) -> Unit) { this@LocalRtcReceiver.listener = listener }
        override fun healthy() = running
        // Numbers start at 1, because ++sent runs before the first use.
        override fun send(event: JSONObject): Boolean = synchronized(outbox) {
            // The event is copied through its text before dtls_sha256 is removed, so the caller's
            // object is left as it was.
            val copy = JSONObject(event.toString())
            copy.remove("dtls_sha256")
            outbox.add(JSONObject().put("sequence", ++sent).put("event", copy))
            true
        }
        override fun markMediaReady() {}
        override fun acceptBinding(transcript: JSONObject) {}
        override fun grant() = JSONObject()
        // matchesGrant always returns true, so this player accepts any grant.
        override fun matchesGrant(grant: JSONObject, policy: ClockInfo) = true
        override fun close() { running = false }
    }

    private fun relay() {
        while (running) {
            // Every round resends the whole unacknowledged outbox, so a lost round costs nothing
            // but a delay.
            val messages = synchronized(outbox) { JSONArray(outbox.toList()) }
            val exchange = JSONObject().put("version", 1)
            // These four fields are copied from the offer into every exchange request.
            for (key in listOf("attempt_id", "native_session_id", "native_authorization_generation", "source_generation")) {
                exchange.put(key, offer.get(key))
            }
            exchange.put("acknowledged", received).put("messages", messages)
            val request = Receiver.hello().put("receiverId", tls.deviceId).put("command", "localRtcExchange").put("exchange", exchange)
            // A failed send or an answer without payload.exchange gives null, and the round is
            // retried 100 ms later.
            val answer = runCatching { tls.send(tls.desktop(record, request)) }.getOrNull()
                ?.optJSONObject("payload")?.optJSONObject("exchange")
            if (answer != null) {
                val acknowledged = answer.getLong("acknowledged")
                // For example, with 1 to 5 queued and 3 acknowledged, 4 and 5 stay and go out
                // again next round.
                synchronized(outbox) { outbox.removeAll { it.getLong("sequence") <= acknowledged } }
                val incoming = answer.getJSONArray("messages")
                for (index in 0 until incoming.length()) {
                    val message = incoming.getJSONObject(index)
                    // Only the next expected sequence is handed on. With received at 2 and
                    // incoming 2, 3 and 4, message 2 is skipped as already seen, then 3 and 4 are
                    // passed on and received ends at 4.
                    if (message.getLong("sequence") == received + 1) {
                        received++
                        listener?.invoke(message.getJSONObject("event"))
                    }
                }
            }
            Thread.sleep(100)
        }
    }

    override fun close() {
        // Clearing running ends the relay loop within one round and makes healthy return false.
        running = false
        // player is set only by connect, so a receiver that never connected has no player to
        // close.
        if (this::player.isInitialized) player.close()
        // Tears down any host session with reason "stopped", whether or not this receiver
        // connected.
        StreamHostManager.instance.teardownSession(null, "stopped")
        // The pairing ends with the receiver, so other tests' device lists don't show it.
        for (pairing in CertVerifier.INSTANCE.loadPairings(null).filterIsInstance<StreamPlayer>()) {
            if (pairing.deviceId() == tls.deviceId) CertVerifier.INSTANCE.revokeLocalPairing(pairing)
        }
    }

    companion object {
        /**
         * Polls every 50 ms and fails the test through assertTrue("timed out") after 20 s.
         */
        fun waitFor(condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 20_000
            while (!condition()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline)
                Thread.sleep(50)
            }
        }

        /** The next event named [event] from [transport]'s event queue. */
        fun next(transport: RtcTransport, event: String): JsonEvent = runBlocking {
            // Same as the internet fixture's next, but with 20 s to wait, and it also drops every
            // event before the named one.
            withTimeout(20_000) {
                var message = transport.getEvents().receive()
                while (message.json.getString("event") != event) message = transport.getEvents().receive()
                message
            }
        }
    }
}

/** Taps the button of [activity]'s Compose content that shows [text]. */
internal fun tap(activity: Activity, text: String) {
    // A node matches if it, or any node below it, has a text equal to text.
    fun hasText(node: SemanticsNode): Boolean =
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any { hasText(it) }
    // Depth-first search for the first node that has a click action and matching text, which is
    // usually a button whose label is a child node.
    fun button(node: SemanticsNode): SemanticsNode? =
        if (SemanticsActions.OnClick in node.config && hasText(node)) node else node.children.firstNotNullOfOrNull { button(it) }
    // Walks the view tree until it reaches a Compose root, then searches that root's unmerged
    // semantics tree.
    fun find(view: View): SemanticsNode? = when (view) {
        is ViewRootForTest -> button(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    val node = checkNotNull(find(activity.window.decorView)) { "the host screen shows no \"$text\"" }
    // Calls the click action directly, without a touch event; a button without an action is left
    // alone.
    node.config[SemanticsActions.OnClick].action?.invoke()
}

/** The host service that the program asked the system for (ACTION_SMART), started as the system starts it. */
internal fun startSmartHostService(): ServiceController<AndroidHostService> {
    val app = RuntimeEnvironment.getApplication()
    var start: Intent? = null
    LocalRtcReceiver.waitFor {
        // Once found, the intent is kept through start ?:, so later polls leave the queue alone.
        // Each poll takes started services off the queue until one has ACTION_SMART or the queue
        // is empty; any other intents it takes off are dropped.
        start = start ?: generateSequence { Shadows.shadowOf(app).nextStartedService }.firstOrNull { it.action == AndroidHostService.ACTION_SMART }
        start != null
    }
    // Creates the service with the intent it was started with and delivers one start command with
    // flags 0 and startId 1.
    return Robolectric.buildService(AndroidHostService::class.java, start).create().startCommand(0, 1)
}
