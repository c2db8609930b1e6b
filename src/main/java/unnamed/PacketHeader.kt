/*
 * Writes the fixed packet header into the first 40 bytes of a caller's buffer and leaves
 * everything from offset 40 on for the payload. The fields fill the 40 bytes exactly: eight bytes
 * of magic, version, type, flags and reserved, then the 8-byte session id, two 4-byte ints, the
 * 8-byte presentation time and four shorts.
 */
package unnamed

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The 40-byte big-endian header of a direct host media packet: "SMP2", version 2, type, flags, a
 * reserved byte, the client's session id, the packet sequence, the frame index, the presentation
 * time in microseconds, the chunk index and count, the payload length and an extra field.
 */
object PacketHeader {
    const val SIZE = 40

    @JvmStatic
    fun write(
        packet: ByteArray, type: Int, flags: Int, sessionId: Long, sequence: Int, frameIndex: Int,
        ptsUs: Long, chunk: Int, chunkCount: Int, length: Int, extra: Int,
    ) {
        // wrap with offset 0 and length SIZE confines every put to the first 40 bytes; a packet
        // shorter than 40 bytes makes wrap throw IndexOutOfBoundsException.
        val header = ByteBuffer.wrap(packet, 0, SIZE).order(ByteOrder.BIG_ENDIAN)
        header.put("SMP2".toByteArray(Charsets.US_ASCII))
        header.put(2.toByte())
        header.put(type.toByte())
        header.put(flags.toByte())
        header.put(0.toByte())
        header.putLong(sessionId)
        header.putInt(sequence)
        header.putInt(frameIndex)
        header.putLong(ptsUs)
        // These four values keep only their low 16 bits, so a length of 70000 is written as 4464.
        header.putShort(chunk.toShort())
        header.putShort(chunkCount.toShort())
        header.putShort(length.toShort())
        header.putShort(extra.toShort())
    }
}
