/*
 * Wraps a backend reply with the timing needed to age it. Both nanosecond stamps and the caller's
 * now share one clock, so their differences give elapsed time. Expiry is measured against the
 * server's own Date rather than the device's wall clock.
 */
package unnamed

import org.json.JSONObject
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * A backend reply: its data, the server's Date header (one value, else null) and when the request
 * started and the reply arrived, on the elapsed-realtime clock in nanoseconds.
 */
class BackendResponse(val data: Any, val date: String?, val startNanos: Long, val receivedNanos: Long) {
    /**
     * Milliseconds the reply stays valid from [nowNanos]: its expires_at after the server's Date,
     * less the time since the request started. Fails unless that lies within 1..[maxMillis].
     */
    fun validityMillis(maxMillis: Long, nowNanos: Long): Long {
        val expiresAt = OffsetDateTime.parse(ProtocolValidator.getSafeString(data as JSONObject, "expires_at", 160)).toInstant()
        val serverNow = ZonedDateTime.parse(date ?: ErrorReporter.fail("BACKEND_UNAVAILABLE"), DateTimeFormatter.RFC_1123_DATE_TIME).toInstant()
        // Counting from the request's start, not the reply's arrival, charges the whole round trip
        // against validity: expires_at 30 s after Date, with 2 s since the start, gives 28000 ms.
        val remaining = expiresAt.toEpochMilli() - serverNow.toEpochMilli() - (nowNanos - startNanos) / 1_000_000L
        ProtocolValidator.check("BACKEND_UNAVAILABLE", remaining in 1..maxMillis)
        return remaining
    }

    /** Milliseconds from the request's start to [nowNanos]. */
    fun ageMillis(nowNanos: Long): Long = (nowNanos - startNanos) / 1_000_000L
}

/** A backend request that failed with the backend's error code and the HTTP status (0 if none). */
class BackendException @JvmOverloads constructor(code: String, status: Int = 0) : NetworkException(code, status)
