/*
 * Describes a direct client of the host and the state kept while serving it. A pair of PacketCodec
 * instances wrap and unwrap its datagrams; the plain codec passes bytes through untouched.
 */
package unnamed

import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean

/** Where a direct client takes media: its session id, UDP port and largest packet. */
data class ClientEndpoint(val sessionId: Long, val port: Int, val packetSize: Int)

/** Turns a client's datagrams into plain frames and back (plain passes them unchanged). */
interface PacketCodec {
    fun encode(plain: ByteArray): ByteArray
    /** The plain frame, or null when the datagram does not open. */
    fun decode(datagram: ByteArray): ByteArray?

    object Plain : PacketCodec {
        override fun encode(plain: ByteArray): ByteArray = plain
        override fun decode(datagram: ByteArray): ByteArray? = datagram
    }
}

/**
 * One direct client of the host: its address and endpoint, a send buffer of one packet, whether it
 * is still served and waits for a key frame, and the feedback it last reported.
 */
class ClientSession(
    @JvmField val address: InetAddress,
    @JvmField val endpoint: ClientEndpoint,
    @JvmField val encoder: PacketCodec = PacketCodec.Plain,
    @JvmField val decoder: PacketCodec = PacketCodec.Plain,
) {
    /**
     * One buffer of packetSize bytes, allocated once with the session.
     */
    val packet = ByteArray(endpoint.packetSize)
    @JvmField val isActive = AtomicBoolean(true)
    /**
     * needsKeyFrame starts true for every new session.
     */
    val needsKeyFrame = AtomicBoolean(true)

    @Volatile
    @JvmField
    var lostPackets = 0

    @Volatile
    @JvmField
    var latency = 0

    @Volatile
    @JvmField
    var congestionLevel = 0

    /**
     * Starts at construction time, so a new client counts as just heard from.
     */
    @Volatile
    @JvmField
    var lastFeedbackNs = System.nanoTime()

    /**
     * alive mirrors isActive, which starts true and stays false once cleared unless set again.
     */
    fun alive(): Boolean = isActive.get()
}
