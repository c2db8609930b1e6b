/*
 * Reuses one direct ByteBuffer across writes. Each returned buffer is overwritten by the next
 * write, so it must be consumed first.
 */
package unnamed

import java.nio.ByteBuffer

/**
 * Writes a frame laid out by PayloadExtractor into one buffer: headroom free bytes first (for the
 * transport's own header), then the config when prepended and the payload, with length prefixes
 * turned into start codes unless lengthPrefixed is kept. The buffer grows to the largest frame.
 */
class FrameWriter(val headroom: Int, val lengthPrefixed: Boolean) {
    var buffer: ByteBuffer = ByteBuffer.allocateDirect(0)

    fun write(packer: PayloadExtractor): ByteBuffer {
        val needed = headroom + packer.size
        // Grows to the larger of the need and double the current capacity. With headroom 12, a
        // 1000-byte frame first allocates 1012; a later 1500-byte frame gives max(1512, 2024) =
        // 2024.
        if (buffer.capacity() < needed) buffer = ByteBuffer.allocateDirect(maxOf(needed, buffer.capacity() * 2))
        val out = buffer
        out.clear()
        out.position(headroom)
        if (packer.prependConfig) out.put(packer.config)
        val payloadStart = out.position()
        // duplicate leaves the packer's own position and limit untouched. The copy is written from
        // index 0 up to its limit.
        val payload = packer.payload.duplicate()
        payload.position(0)
        out.put(payload)
        if (packer.rewriteStartCodes && !lengthPrefixed) {
            for (n in 0 until packer.startCodeCount) {
                // Absolute putInt writes 00 00 00 01 big-endian over each 4-byte length prefix.
                // The offsets count from the payload's start, not the config's.
                out.putInt(payloadStart + packer.startCodeOffsets[n], 1)
            }
        }
        out.flip()
        // flip followed by position(headroom) exposes the config and payload. The headroom bytes
        // keep whatever they held before.
        out.position(headroom)
        return out
    }
}
