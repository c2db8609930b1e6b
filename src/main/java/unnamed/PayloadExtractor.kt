/*
 * Analyses one encoder output buffer per load call and leaves the result in mutable fields: the
 * payload view, the config to put in front, and the offsets of the length prefixes. load clears
 * the prefix count and then decides three things in order: whether the prefixes need rewriting,
 * whether the frame already holds parameter sets, and whether the config must be prepended.
 * containsParameterSets depends on rewriteStartCodes and the offsets having been set first.
 */
package unnamed

import java.nio.ByteBuffer

/**
 * Lays out one encoded frame for sending: the codec config goes in front of a key frame that lacks
 * parameter sets, and a frame in 4-byte length-prefixed form gets its prefixes marked, so senders
 * write them as 00 00 00 01 start codes.
 */
class PayloadExtractor(val codec: String) {
    var payload: ByteBuffer = ByteBuffer.allocate(0)
    var config = ByteArray(0)
    var prependConfig = false
    var hasParameterSets = false
    var rewriteStartCodes = false
    /**
     * The array doubles in size when full; only the first startCodeCount entries are valid.
     */
    var startCodeOffsets = IntArray(16)
    var startCodeCount = 0

    /** The logical frame's length: the config when prepended, then the payload. */
    val size: Int
        get() = (if (prependConfig) config.size else 0) + payload.limit()

    fun load(buffer: ByteBuffer, codecConfig: ByteArray, keyFrame: Boolean) {
        // slice starts at the buffer's position, so every later index is relative to that
        // position, and the buffer's own position is not moved.
        payload = buffer.slice()
        config = codecConfig
        startCodeCount = 0
        // AV1 is never rewritten, and a payload that already starts with a start code is left as
        // it is.
        rewriteStartCodes = codec != "av1" && !startsWithStartCode() && findLengthPrefixes()
        hasParameterSets = containsParameterSets()
        prependConfig = keyFrame && config.isNotEmpty() && !hasParameterSets
    }

    private fun startsWithStartCode(): Boolean {
        val p = payload
        if (p.limit() >= 3 && p.get(0).toInt() == 0 && p.get(1).toInt() == 0 && p.get(2).toInt() == 1) return true
        return p.limit() >= 4 && p.get(0).toInt() == 0 && p.get(1).toInt() == 0 && p.get(2).toInt() == 0 && p.get(3).toInt() == 1
    }

    /** Records each 4-byte length prefix; true only when the prefixes tile the whole payload. */
    private fun findLengthPrefixes(): Boolean {
        var at = 0
        val end = payload.limit()
        while (at + 4 <= end) {
            val length = payload.getInt(at)
            // Example: the 11-byte payload 00 00 00 02 AA BB 00 00 00 01 CC records offsets 0 and
            // 6 and ends with at = 11 = end, so it counts as length-prefixed. A zero, negative or
            // overrunning length stops the walk.
            if (length <= 0 || at + 4 + length > end) break
            if (startCodeCount == startCodeOffsets.size) startCodeOffsets = startCodeOffsets.copyOf(startCodeCount * 2)
            startCodeOffsets[startCodeCount++] = at
            at += 4 + length
        }
        // A leftover tail, or no prefix at all, discards the recorded offsets, so a failed scan
        // leaves startCodeCount at 0.
        if (at != end || startCodeCount == 0) {
            startCodeCount = 0
            return false
        }
        return true
    }

    private fun nalTypes(): List<Int> {
        val p = payload
        val firstBytes = ArrayList<Int>()
        if (rewriteStartCodes) {
            for (n in 0 until startCodeCount) {
                // The unit's header byte follows its 4-byte prefix.
                val at = startCodeOffsets[n] + 4
                if (at < p.limit()) firstBytes.add(p.get(at).toInt() and 0xff)
            }
        } else {
            var i = 0
            // Only the three-byte pattern 00 00 01 is matched, so a four-byte start code is found
            // through its last three bytes. Advancing by 3 lands on the header byte, which the
            // next check examines.
            while (i + 3 < p.limit()) {
                if (p.get(i).toInt() == 0 && p.get(i + 1).toInt() == 0 && p.get(i + 2).toInt() == 1) {
                    firstBytes.add(p.get(i + 3).toInt() and 0xff)
                    i += 3
                } else {
                    i++
                }
            }
        }
        return firstBytes
    }

    /**
     * h264 looks only for type 7, and hevc only for type 33. Any other codec compares bits 3 to 6
     * of the first byte with 1; for example, a first byte of 0x0A gives (0x0A >> 3) & 0x0F = 1.
     */
    private fun containsParameterSets(): Boolean = when (codec) {
        "h264" -> nalTypes().any { it and 0x1f == 7 }
        "hevc" -> nalTypes().any { (it shr 1) and 0x3f == 33 }
        else -> payload.limit() > 0 && (payload.get(0).toInt() shr 3) and 0x0f == 1
    }
}
