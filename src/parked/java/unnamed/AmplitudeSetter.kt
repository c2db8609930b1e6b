/*
 * AmplitudeSetter scrolls a ScrollController by a fixed amount through ResultFactory.scrollBy.
 * OffsetScroller scrolls a node vertically through its scrollByOffset action and returns the y
 * part of the offset that action gives back.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

class AmplitudeSetter(
    private val scroll: ScrollController,
    private val amplitude: Float,
) {
    suspend fun run() {
        ResultFactory.scrollBy(scroll, amplitude)
    }
}

class OffsetScroller(
    private val source: ScrollCaptureTarget,
) {
    suspend fun applyTo(delta: Float): Float {
        @Suppress("UNCHECKED_CAST")
        val scrollByOffset = source.node.config.props[ScrollActions.scrollByOffset] as (suspend (Offset) -> Offset)?
            ?: throw IllegalStateException("Required value was null.")
        // Fails when the node has no vertical scroll range.
        source.node.config[ScrollProperties.verticalScrollRange]
        val result = scrollByOffset(Offset(0f, delta))
        return result.y
    }
}
