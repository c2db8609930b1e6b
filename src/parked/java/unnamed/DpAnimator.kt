/*
 * Moves an elevation Animatable to a target dp. It snaps when animation is off or no spec fits,
 * and animates otherwise. The spec comes from the new interaction if one is given; otherwise it
 * comes from an interaction inferred from the current target, so entering and leaving a state can
 * use different curves.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

class DpAnimator(
    private val animatable: Animatable<Dp, *>,
    private val targetDp: Float,
    private val animate: Boolean,
    private val elevation: ElevationValues,
    private val interaction: Interaction?
) {
    suspend fun run() {
        val current = animatable.targetValue
        // An unchanged target returns early, so repeated runs start no animation.
        if (current == Dp(targetDp)) return
        if (!animate) {
            animatable.snapTo(Dp(targetDp))
            return
        }
        // Guess the interaction that led to the current target.
        val target = animatable.targetValue
        val lastInteraction: Interaction? = when {
            target == Dp(0.0f) -> PressInteraction.Press(Offset.Zero)
            target == elevation.hovered -> HoverInteraction.Enter()
            target == Dp(0.0f) -> FocusInteraction.Focus()
            else -> null
        }
        // Entering an interaction uses the incoming spec, leaving one the matching outgoing spec.
        val spec = if (interaction != null) {
            when (interaction) {
                is PressInteraction.Press,
                is DragInteraction.Start,
                is HoverInteraction.Enter,
                is FocusInteraction.Focus -> ElevationSpecs.incoming
                else -> null
            }
        } else if (lastInteraction != null) {
            // With no new interaction, a current target equal to elevation.hovered picks
            // hoveredOutgoing, and a 0 dp target picks outgoing.
            when (lastInteraction) {
                is PressInteraction.Press, is DragInteraction.Start -> ElevationSpecs.outgoing
                is HoverInteraction.Enter -> ElevationSpecs.hoveredOutgoing
                is FocusInteraction.Focus -> ElevationSpecs.outgoing
                else -> null
            }
        } else {
            null
        }
        // A new interaction that matches none of the entering kinds, such as a release, leaves
        // spec null, so the value snaps.
        if (spec != null) {
            animatable.animateTo(Dp(targetDp), spec)
        } else {
            animatable.snapTo(Dp(targetDp))
        }
    }
}
