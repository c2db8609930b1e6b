/*
 * Rounds doubles to tenths (2.46 becomes 2.5) and clamps ints into an inclusive range.
 */
package unnamed

import kotlin.math.roundToLong

object MathUtils2 {
    /** Rounds to one decimal place. */
    @JvmStatic
    fun round(value: Double): Double = (value * 10.0).roundToLong() / 10.0

    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
