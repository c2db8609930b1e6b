/*
 * Lists capture backends with a numeric code; only UNKNOWN, code 0, exists.
 */
package unnamed

/** The capture path the sending side reports over its capture-stats stream, by [code]. */
enum class CaptureBackend(val code: Int) {
    UNKNOWN(0),
}
