/*
 * Carries a peer connection's two DTLS fingerprints, the engine and the version, and writes them
 * as one JSON object under snake_case keys.
 */
package unnamed

import org.json.JSONObject

/**
 * The DTLS certificates of one peer connection, the capture side's first, with the transport
 * engine that made them.
 */
data class DtlsIdentity(
    val senderSha256: String,
    val receiverSha256: String,
    val engine: String,
    val version: Int,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("sender_dtls_sha256", senderSha256)
        .put("receiver_dtls_sha256", receiverSha256)
        .put("engine", engine)
        .put("version", version)
}
