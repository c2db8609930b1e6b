/*
 * Maps a JSON object to a DtlsIdentity through JsonSchema's bounded readers.
 */
package unnamed

import org.json.JSONObject

/** Reads an RTC identity in the form [DtlsIdentity.toJson] writes. */
object IdentityParser {
    /**
     * Each fingerprint may be at most 64 characters and the engine at most 32, and version must be
     * exactly 1; any other value fails the check.
     */
    @JvmStatic
    fun parse(json: JSONObject): DtlsIdentity = DtlsIdentity(
        JsonSchema.string(json, "sender_dtls_sha256", 64),
        JsonSchema.string(json, "receiver_dtls_sha256", 64),
        JsonSchema.string(json, "engine", 32),
        JsonSchema.integer(json, "version", 1, 1),
    )
}
