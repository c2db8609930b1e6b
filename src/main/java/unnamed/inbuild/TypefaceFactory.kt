package unnamed

import java.io.InputStream
import java.util.Locale

/** App members of TypefaceFactory; its library internals stay parked. */
class TypefaceFactory {
    companion object {
        @JvmStatic
        fun isKnownOrAndroidPlatform(platform: String): Boolean {
            return isKnownPlatform(platform) || platform == "android"
        }

        @JvmStatic
        fun isKnownPlatform(platform: String): Boolean {
            return platform in listOf("windows", "macos", "linux", "ios", "android")
        }

        @JvmStatic
        fun resolveOperation(
            inFlight: SessionRequest?,
            requested: String,
            reservedInFlight: Boolean
        ): ConfirmationState {
            // A different target asks for confirmation when reservedInFlight is set, and otherwise
            // reports busy.
            if (inFlight == null || inFlight.clientId == requested) return ConfirmationState.ACCEPT
            return if (reservedInFlight) ConfirmationState.CONFIRM else ConfirmationState.BUSY
        }

        @JvmStatic
        fun isValidInput(inFlight: SessionRequest?, requested: String): Boolean {
            // A blank target is invalid even when nothing is in flight.
            return !requested.isBlank() &&
                    (inFlight == null || inFlight.clientId == requested)
        }

        /** Reads HTTP headers and a Content-Length framed body of at most [limits] bytes. */
        @JvmStatic
        fun readHttpResponse(
            inputStream: InputStream,
            limits: Int
        ): Pair<Map<String, String>, ByteArray>? {
            if (limits < 0) {
                throw IllegalArgumentException("Failed requirement.")
                return null
            }

            val headers = LinkedHashMap<String, String>()
            // The blank line that ends the headers must come within 64 lines, which leaves room
            // for at most 63 header lines.
            repeat(64) {
                val line: String = CheckHelper.readPairingLine(inputStream, 4_096)

                if (line.isEmpty()) {
                    // Only Content-Length framing is read, so any transfer-encoding header is
                    // refused.
                    if (headers.containsKey("transfer-encoding")) {
                        throw IllegalArgumentException("Unsupported HTTP framing")
                        return null
                    }
                    // A missing Content-Length means an empty body.
                    val contentLength: String = headers["content-length"] ?: "0"

                    if (contentLength.isEmpty()) {
                        throw IllegalArgumentException("Invalid Content-Length")
                        return null
                    }
                    // The digit check rejects forms such as "+5" or "-1", which toIntOrNull would
                    // accept.
                    if (contentLength.any { char -> char !in '0'..'9' }) {
                        throw IllegalArgumentException("Invalid Content-Length")
                        return null
                    }

                    // A digit string beyond Int.MAX_VALUE, such as "2147483648", fails here.
                    val bytesRead: Int = contentLength.toIntOrNull() ?: run {
                        throw IllegalArgumentException("Invalid Content-Length")
                        return null
                    }
                    // A length equal to limits is allowed, and a limits of 0 accepts only an empty
                    // body.
                    if (bytesRead !in 0..limits) {
                        throw IllegalArgumentException("HTTP body too large")
                        return null
                    }
                    val body = ByteArray(bytesRead)
                    var offset = 0
                    while (offset < bytesRead) {
                        val read = inputStream.read(body, offset, bytesRead - offset)
                        // A return of -1 means the stream ended before Content-Length bytes
                        // arrived. A return of 0 is treated the same way, so the loop cannot spin.
                        if (read <= 0) {
                            throw IllegalArgumentException("Incomplete HTTP body")
                            return null
                        }
                        offset += read
                    }
                    return Pair(headers, body)
                }
                val separator: Int = line.indexOf(':')
                // A colon at index 0 would give an empty name, so it is rejected along with lines
                // that have no colon.
                if (separator <= 0) {
                    throw IllegalArgumentException("Invalid HTTP header")
                    return null
                }
                // Names are lower-cased with Locale.US so that lookups do not depend on the device
                // locale. For example, "Content-Length" and "CONTENT-LENGTH" both become
                // "content-length".
                val name: String =
                    line.substring(0, separator).lowercase(Locale.US)

                // Only Content-Length rejects a repeat. Any other repeated header keeps its last
                // value.
                if (name == "content-length" && headers.containsKey(name)) {
                    throw IllegalArgumentException("Duplicate Content-Length")
                    return null
                }
                // The value is trimmed, but the name is not, so a line such as "Name :" keeps the
                // space before the colon.
                headers.put(
                    name,
                    line.substring(separator + 1).trim().toString()
                )
            }
            throw IllegalArgumentException("Too many HTTP headers")
            return null
        }

        /** Returns why the gamepad test cannot start, or an empty string when it can. */
        @JvmStatic
        fun gamepadTestBlocker(connectedGamepads: Int, tvAvailable: Boolean, streaming: Boolean): String {
            // The checks run in priority order, so with no TV and no gamepad the answer is
            // "tv_required".
            if (!tvAvailable) {
                return "tv_required"
            }
            if (streaming) {
                return "stop_stream_before_gamepad_test"
            }
            if (connectedGamepads == 0) {
                return "no_gamepad_connected"
            }
            return ""
        }
    }
}

/** What a session request meets: accept it, ask the active session to hand over, or busy. */
enum class ConfirmationState { ACCEPT, CONFIRM, BUSY }
