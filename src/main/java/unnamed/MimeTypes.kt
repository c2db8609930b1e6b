/*
 * Maps the host's short codec names to video MIME types and back, joins codec-specific data into
 * one array, and checks encoder output bytes for the parameter set that a CodecSpec requires. AVC
 * and HEVC input is split into NAL units by NalUnits.annexB. AV1 input is tested on its first byte
 * as an OBU header.
 */
package unnamed

/** Video MIME types of the host's codecs, their codec config and the check of encoder output against a spec. */
object MimeTypes {
    private val MIMES = mapOf("h264" to "video/avc", "hevc" to "video/hevc", "av1" to "video/av01")

    /** AVC profile_idc values of the profile names a spec may ask for. */
    private val AVC_PROFILES = mapOf("baseline" to 66, "main" to 77, "high" to 100)

    /**
     * The lookup is case-sensitive, so "H264" throws, whereas codecFor compares MIME types
     * ignoring case.
     */
    @JvmStatic
    fun forCodec(codec: String): String = MIMES[codec] ?: throw IllegalArgumentException("Unknown codec $codec")

    /** The short codec name of a video MIME type, or null for another type. */
    @JvmStatic
    fun codecFor(mime: String): String? = MIMES.entries.firstOrNull { it.value.equals(mime, true) }?.key

    /** The codec config as one byte run: the csd buffers one after another. */
    @JvmStatic
    fun codecConfig(codec: String, csd: List<ByteArray>): ByteArray {
        // The result is ignored; the call only makes an unknown codec throw before any bytes are
        // copied.
        forCodec(codec)
        val out = java.io.ByteArrayOutputStream()
        for (part in csd) out.write(part)
        return out.toByteArray()
    }

    /**
     * True when the bytes (codec config, then optionally a key frame) carry the spec's parameter
     * sets: an SPS for AVC (with the asked profile's profile_idc), an SPS for HEVC, a sequence
     * header for AV1.
     */
    @JvmStatic
    fun matches(spec: CodecSpec, parts: List<ByteArray>): Boolean {
        for (part in parts) {
            // Any MIME other than AVC or HEVC takes the else branch and is read as an AV1 OBU
            // header, whose type sits in bits 3–6. A first byte of 0x0A gives (0x0A shr 3) and
            // 0x0f = 1, a sequence header.
            when (spec.mime) {
                "video/avc" -> for (nal in NalUnits.annexB(part)) {
                    // The H.264 nal_unit_type is the low five bits of the first byte, so 0x67
                    // gives 7, an SPS. Its second byte is profile_idc. The first SPS decides the
                    // result, and later parts are never looked at.
                    if (nal.size > 1 && nal[0].toInt() and 0x1f == 7) {
                        val wanted = AVC_PROFILES[spec.profile]
                        return wanted == null || nal[1].toInt() and 0xff == wanted
                    }
                }
                "video/hevc" -> for (nal in NalUnits.annexB(part)) {
                    // The HEVC type is bits 1–6 of the first byte, so 0x42 shr 1 gives 33, an SPS.
                    // No profile is compared for HEVC.
                    if (nal.isNotEmpty() && (nal[0].toInt() shr 1) and 0x3f == 33) return true
                }
                else -> if (part.isNotEmpty() && (part[0].toInt() shr 3) and 0x0f == 1) return true
            }
        }
        // This is reached when no part holds the wanted unit, and also when parts is empty.
        return false
    }
}

/** Splits Annex-B byte runs (00 00 01 / 00 00 00 01 start codes) into NAL units. */
object NalUnits {
    @JvmStatic
    fun annexB(bytes: ByteArray): List<ByteArray> {
        val starts = ArrayList<Int>()
        var i = 0
        // For 00 00 01 67 AA 00 00 01 68 the scan records starts 3 and 8. The first unit ends at 8
        // − 3 = 5, giving 67 AA, and the last unit gives 68.
        while (i + 2 < bytes.size) {
            if (bytes[i].toInt() == 0 && bytes[i + 1].toInt() == 0 && bytes[i + 2].toInt() == 1) {
                starts.add(i + 3)
                i += 3
            } else {
                i++
            }
        }
        // Bytes before the first start code belong to no unit, and input without any start code
        // yields an empty list.
        return starts.mapIndexed { n, start ->
            var end = if (n + 1 < starts.size) starts[n + 1] - 3 else bytes.size
            // A 4-byte start code leaves its leading zero at the end of the previous unit.
            while (end > start && n + 1 < starts.size && bytes[end - 1].toInt() == 0) end--
            bytes.copyOfRange(start, end)
        }
    }
}
