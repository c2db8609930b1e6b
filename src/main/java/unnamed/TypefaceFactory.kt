package unnamed

import java.io.ByteArrayOutputStream
import java.io.InputStream

/** App members of TypefaceFactory; its library internals stay parked. */
class TypefaceFactory {
    companion object {
        @JvmStatic
        fun isAndroidPlatform(platform: String): Boolean {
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


        /**
         * Reads the request's first line, up to limit bytes, without reading past its newline, so
         * the headers and body stay in the stream. A longer line is refused.
         */
        @JvmStatic
        fun readLimited(input: InputStream, limit: Int): String {
            val line = ByteArrayOutputStream()
            while (true) {
                val next = input.read()
                if (next == -1 || next == '\n'.code) break
                require(line.size() < limit) { "Request line too long" }
                line.write(next)
            }
            return line.toString(Charsets.UTF_8.name()).trimEnd('\r')
        }

        /**
         * Reads the header lines (names lowercased) up to the blank line, then Content-Length bytes
         * of body. A malformed header, a bad length or a body over bodyLimit throws
         * IllegalArgumentException. The pair is (headers, body).
         */
        @JvmStatic
        fun readHttpRequest(input: InputStream, bodyLimit: Int): Pair<Map<String, String>, ByteArray> {
            val headers = LinkedHashMap<String, String>()
            var headerBytes = 0
            while (true) {
                val line = readLimited(input, 8_192)
                if (line.isEmpty()) break
                headerBytes += line.length
                require(headerBytes <= 65_536) { "Headers too long" }
                val colon = line.indexOf(':')
                require(colon > 0) { "Malformed header" }
                headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
            }
            val length = headers["content-length"]?.let { requireNotNull(it.toIntOrNull()) { "Bad length" } } ?: 0
            require(length in 0..bodyLimit) { "Body too large" }
            val body = ByteArray(length)
            var read = 0
            while (read < length) {
                val count = input.read(body, read, length - read)
                require(count > 0) { "Body ended early" }
                read += count
            }
            return Pair(headers, body)
        }

        /**
         * The reason a gamepad test can't open, or "" when it can: it needs a TV, an idle receiver
         * and at least one gamepad.
         */
        @JvmStatic
        fun gamepadTestMessage(gamepads: Int, tv: Boolean, busy: Boolean): String = when {
            !tv -> "gamepad_test_tv_only"
            busy -> "receiver_busy"
            gamepads == 0 -> "gamepad_required"
            else -> ""
        }
    }
}

/** What a session request meets: accept it, ask the active session to hand over, or busy. */
enum class ConfirmationState { ACCEPT, CONFIRM, BUSY }
