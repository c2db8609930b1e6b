package unnamed

import com.sun.stream.android.internet.RtcTransport
import java.io.DataInputStream
import java.io.OutputStream
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.NetworkException as PairingException
import unnamed.RtcListener as Dispatcher
import unnamed.SslInputStream as TlsInputStream
import unnamed.SwitchableOutputStream as TlsOutputStream

class SecureInputChannel(
    val transport: RtcTransport,
    val config: JSONObject,
    val enabledSupplier: () -> Boolean,
    val inputMask: Int
) : AutoCloseable {
    val closed = AtomicBoolean(false)
    val closeRequested = AtomicBoolean(false)
    val readyLatch = CountDownLatch(1)

    val eventQueue = SessionHolder(2)

    var tlsConnection: TlsSocket? = null
    var inputCipher: TraceSection? = null
    var inputThread: Thread? = null
    @Volatile var ready = false
    val callback = object : InputCallback {
        override fun accept(event: EventRecord) = accepts(event)

        override fun close() = this@SecureInputChannel.close()
    }

    /**
     * Counting down the latch wakes a startSession still waiting, which then sees closed and
     * reports instead of waiting out the timeout.
     */
    fun stopInternal() {
        ready = false
        closed.set(true)
        eventQueue.reset()
        inputThread?.interrupt()
        readyLatch.countDown()
    }

    val transportTokenValue: Long

    init {
        val transportTokenStr = ProtocolValidator.getSafeString(config, "transportToken", 20)
        val parsed = transportTokenStr.toULongOrNull()
            ?: throw NumberFormatException("Invalid number format: '$transportTokenStr'")
        transportTokenValue = parsed.toLong()
    }

    override fun close() {
        // Only the first close() gets past here, so later or concurrent calls return at once and
        // the joins and field clearing run a single time.
        if (!closeRequested.compareAndSet(false, true)) return
        stopInternal()
        tlsConnection?.close()
        // The socket is closed and the input thread interrupted before these joins, so blocked
        // reads can end.
        inputThread?.join()
        gamepadThread?.join()
        inputThread = null
        gamepadThread = null
        tlsConnection = null
        inputCipher = null
        gamepadCipher = null
        outboundCipher = null
    }

    fun accepts(event: EventRecord): Boolean {
        if (!ready || !enabledSupplier() || closed.get()) return false
        if (transport.inputEnded()) return false
        // Maps the event kind to the input-class bit checked against inputMask
        val inputKind = when (event.kind) {
            1 -> 2
            2, 3 -> 1
            4, 5, 6, 8, 9, 10 -> 4
            else -> 0
        }
        // Kinds outside the listed ones map to 0 and are always rejected. Example: kind 2 gives 1,
        // and with inputMask 4, 1 and 4 is 0, so it is refused.
        if ((inputKind and inputMask) == 0 || !eventQueue.offerEdge(event)) {
            return false
        }
        return true
    }

    var gamepadThread: Thread? = null
    var gamepadCipher: TraceSection? = null
    var outboundCipher: TraceSection? = null
    var retryCount = 0
    @Volatile var pendingState: Dispatcher? = null

    fun startSession() {
        val tls = transport.tls("media-control")
        tlsConnection = tls
        val output: OutputStream = TlsOutputStream(tls)
        output.write((config.toString() + "\n").toByteArray(Charsets.UTF_8))
        val input = DataInputStream(TlsInputStream(tls))
        // Five header bytes plus a 16-byte key; readFully throws if the stream ends early.
        val keyInfo = ByteArray(21)
        input.readFully(keyInfo)
        // Reply: 5-byte "SKEY" version 1 header followed by 16 key bytes
        val isMagicValid = Arrays.copyOfRange(keyInfo, 0, 5)
            .contentEquals(byteArrayOf('S'.code.toByte(), 'K'.code.toByte(), 'E'.code.toByte(), 'Y'.code.toByte(), 1))

        if (isMagicValid) {
            val masterKey = Arrays.copyOfRange(keyInfo, 5, 21)
            try {
                inputCipher = TraceSection(3, masterKey)
                gamepadCipher = TraceSection(4, masterKey)
                outboundCipher = TraceSection(5, masterKey)
            } finally {
                // The key copies are zeroed even if a cipher constructor throws.
                masterKey.fill(0)
                keyInfo.fill(0)
            }
            tls.setSoTimeout(0)

            val inThread = Thread(TaskRunnable(16, this), "SUN-Internet-Input")
            inThread.start()
            inputThread = inThread

            val outThread = Thread(MainThreadTask(12, this, input), "SUN-Internet-Gamepad-Output")
            outThread.start()
            gamepadThread = outThread

            // Waits at most 8 s, less if the transport deadline is nearer. With a deadline 3 s
            // away it waits 3 s, and a passed deadline gives 0.
            val awaitTimeoutNs = kotlin.math.min(8_000_000_000L, transport.getDeadlineNs() - System.nanoTime()).coerceAtLeast(0L)
            if (!readyLatch.await(awaitTimeoutNs, TimeUnit.NANOSECONDS) || !enabledSupplier() || closed.get() || !transport.orderedInputReady()) { ErrorReporter.report("INPUT_UNAVAILABLE"); return }
            ready = true
        } else {
            ErrorReporter.report("INPUT_UNAVAILABLE")
        }
    }

    fun sendPacket(packet: ByteArray) {
        if (enabledSupplier() && !closed.get()) {
            // Throws if called before the ciphers are set up or after close cleared them.
            val validInputCipher = requireNotNull(inputCipher)
            val sealed = validInputCipher.encrypt(packet)
            transport.sendPacket(sealed)
        }
    }

    fun start() {
        if (transport.inputEnded()) return
        try {
            startSession()
        } catch (exception: Exception) {
            // Interruption and an identity change reach the caller; any other failure closes the
            // channel.
            if (exception is InterruptedException || (exception as? PairingException)?.code == "IDENTITY_CHANGED") throw exception
            close()
        }
    }
}
