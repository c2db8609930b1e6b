/*
 * Names the two host capture profiles, each with a display label.
 */
package unnamed

/** How the host trades latency for smoothness: SMOOTH sends 20 ms audio frames, RESPONSIVE 10 ms. */
enum class CaptureProfile(val label: String) {
    RESPONSIVE("Responsive"),
    SMOOTH("Smooth"),
}
