/*
 * Ordinal and ordering follow declaration order, so a new step belongs in its place in the
 * sequence.
 */
package unnamed

/** The steps of setting up a remote session, in order; failures are logged with the step reached. */
enum class SessionPhase {
    CAPABILITIES,
    CODEC,
    CONSENT,
    RTC_SETUP,
    BACKEND_BINDING,
    NATIVE_BINDING,
    MEDIA_READY,
    PRESENTATION,
    PLAYER_STARTED,
}
