/*
 * Adapts Material 3 and foundation composables to plain static entry points. Each function takes
 * its values by position and converts the few encoded ones: overflow codes, non-positive line
 * limits, float dp sizes and zero colours. It then runs the real composable through emit inside
 * the composer it is handed. The Modifier helpers only extend the chain they are given and compose
 * nothing, and buttonColors builds its value without composing. Content lambdas arrive untyped and
 * are cast back to a ComposableLambda or a plain composable before they run under the component's
 * own scope. Arguments with no Material counterpart here, such as cap, gap, border and elevation,
 * are accepted and dropped, so the library defaults apply.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * Java-callable forms of the Compose calls the gamepad test (GamepadTestScreen) makes, each taking
 * the arguments in the order the screen passes them (colours and text units as their plain longs,
 * sizes as plain floats); the trailing change and default flags of the screen's calls are the
 * composer's own business here and are not read.
 */
object GamepadTestKit {
    /** Runs a composable body in a decompiled caller's composer (also DiagnosticsRows.text's). */
    @Suppress("UNCHECKED_CAST")
    internal fun emit(composer: Composer, body: @Composable () -> Unit) {
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /**
     * A colour whose packed value is zero, which is what an unset long gives, becomes
     * Color.Unspecified. Text then falls back to its style and the content colour instead of
     * drawing with that zero colour.
     */
    private fun orUnspecified(color: Color): Color = if (color.value == 0UL) Color.Unspecified else color

    /**
     * One shared instance with zero on all four sides, for buttons whose content should sit flush
     * against their edge.
     */
    @JvmField
    val NO_PADDING: PaddingValues = PaddingValues(0.dp)

    /**
     * The packed ULong bits of opaque black, carried as a signed Long. Color(BLACK.toULong())
     * gives black back.
     */
    @JvmField
    val BLACK: Long = Color.Black.value.toLong()

    /**
     * Typed as Any? so every caller shares one erased signature. It uses the default structural
     * policy, so writing a value equal to the current one triggers no recomposition.
     */
    @JvmStatic
    fun mutableStateOf(value: Any?): androidx.compose.runtime.MutableState<Any?> = mutableStateOf<Any?>(value)

    /**
     * Only text, modifier, colour, size, weight, overflow and maxLines reach Text. Family,
     * spacing, line height, softWrap, minLines and style are dropped, so Text's defaults apply for
     * those.
     */
    @JvmStatic
    @JvmName("text")
    fun text(
        text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontWeight: FontWeight?, family: Any?,
        letterSpacing: Long, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = emit(composer) {
        // A null modifier becomes the empty Modifier. Overflow code 2 selects ellipsis and every
        // other code clips. Text rejects a non-positive maxLines, so 0 (no limit given) maps to
        // Int.MAX_VALUE; a maxLines of 2 passes through unchanged.
        Text(
            text, modifier ?: Modifier, color = orUnspecified(color), fontSize = fontSize, fontWeight = fontWeight,
            overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
            maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE,
        )
    }

    /**
     * Takes the composer first, unlike the other composing calls.
     */
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = emit(composer) { Spacer(modifier) }

    /**
     * Fills the full incoming height (fraction 1) and appends to the given chain rather than
     * starting a new one.
     */
    @JvmStatic
    fun fillMaxHeight(modifier: Modifier): Modifier = modifier.fillMaxHeight()

    /**
     * The colour comes before the modifier. No shape is given, so the background is a rectangle.
     */
    @JvmStatic
    @JvmName("backgroundFirst")
    fun backgroundFirst(color: Color, modifier: Modifier): Modifier = modifier.background(color)

    /**
     * The defaults flags are not read, and the brush is drawn at full alpha clipped to the shape.
     */
    @JvmStatic
    fun brushBackground(modifier: Modifier, brush: Brush, shape: Shape, defaults: Int): Modifier = modifier.background(brush, shape)

    /**
     * Both arguments are read as 32-bit ARGB longs (the Color(Long) form, for example 0xFF000000
     * for opaque black), not as packed values like BLACK. The top colour runs into the bottom
     * colour over the full height.
     */
    @JvmStatic
    fun verticalGradient(top: Long, bottom: Long): Brush = Brush.verticalGradient(listOf(Color(top), Color(bottom)))

    /**
     * The thickness arrives as a plain float of dp.
     */
    @JvmStatic
    @JvmName("divider")
    fun divider(modifier: Modifier?, thickness: Float, color: Color, composer: Composer, changed: Int) = emit(composer) {
        // A thickness of 0 or less falls back to 1.dp, so an unset float still draws a visible
        // line.
        HorizontalDivider(modifier ?: Modifier, if (thickness > 0f) thickness.dp else 1.dp, color)
    }

    /**
     * Elevation and border are accepted but not forwarded; null goes in their place. The content
     * must be a ComposableLambda, or the cast below throws ClassCastException.
     */
    @JvmStatic
    fun button(
        onClick: () -> Unit, modifier: Modifier, enabled: Boolean, shape: Shape, colors: ButtonColors, elevation: Any?,
        border: Any?, padding: PaddingValues, interactionSource: MutableInteractionSource,
        content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        // A ComposableLambda is invoked with its receiver, a composer and changed flags, which
        // lets a lambda built elsewhere run as the button's RowScope content.
        val lambda = content as ComposableLambda
        // Here this is the Button's RowScope and currentComposer is the composer inside the
        // button's content, so the lambda's groups nest under the button.
        Button(onClick, modifier, enabled, shape, colors, null, null, padding, interactionSource) { lambda.invoke(this, currentComposer, 0) }
    }

    /**
     * Built directly from the four colours, with no theme lookup, so the composer and changed
     * flags are not used and nothing is composed.
     */
    @JvmStatic
    @JvmName("buttonColors")
    fun buttonColors(container: Color, content: Color, disabledContainer: Color, disabledContent: Color, composer: Composer, changed: Int): ButtonColors =
        ButtonColors(container, content, disabledContainer, disabledContent)

    /**
     * Colours and shape are not forwarded, so IconButton's defaults apply. A null
     * interactionSource lets IconButton create its own.
     */
    @JvmStatic
    fun iconButton(
        onClick: () -> Unit, modifier: Modifier, enabled: Boolean, colors: Any?, interactionSource: MutableInteractionSource?,
        shape: Any?, content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        // Content must be a receiver-less composable function. The cast is unchecked, so a
        // mismatched lambda fails only when it is invoked.
        @Suppress("UNCHECKED_CAST")
        IconButton(onClick, modifier, enabled, interactionSource = interactionSource, content = content as @Composable () -> Unit)
    }

    /**
     * Thumb content is null, so the thumb is drawn plain. The colours are used exactly as given,
     * for example those from switchColors.
     */
    @JvmStatic
    fun toggle(
        checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier, enabled: Boolean, colors: SwitchColors,
        interactionSource: MutableInteractionSource, composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        // Defaults bit 4 set: enabled takes its default (true).
        Switch(checked, onCheckedChange, modifier, null, (defaults and 16) != 0 || enabled, colors, interactionSource)
    }

    /** The test's switch colours: the accent track when on, a lighter thumb when focused. */
    @JvmStatic
    fun switchColors(focused: Boolean, tvFocused: Boolean, composer: Composer, changed: Int): SwitchColors =
        SwitchColors(
            if (tvFocused) Color.White else Color(AppColors.accent.toULong()), Color(AppColors.accent.toULong()).copy(alpha = 0.5f), Color.Transparent, Color.White,
            if (focused) Color.White else Color(0xFF9E9E9EL), Color(0xFF3A3A3AL), Color.Transparent, Color.Black,
            Color.Gray, Color.DarkGray, Color.Transparent, Color.Gray,
            Color.Gray, Color.DarkGray, Color.Transparent, Color.Gray,
        )

    /**
     * The drawable is loaded by resource id, and the null content description leaves the icon out
     * of accessibility.
     */
    @JvmStatic
    @JvmName("icon")
    fun icon(res: Int, modifier: Modifier, tint: Color, composer: Composer, changed: Int, defaults: Int) = emit(composer) {
        // With defaults bit 8 set (defaults 8), the tint argument is ignored and the ambient
        // LocalContentColor is used.
        Icon(painterResource(res), null, modifier, if ((defaults and 8) != 0) LocalContentColor.current else tint)
    }

    /**
     * Cap and gap are accepted but not forwarded. The stroke width arrives as a float of dp.
     */
    @JvmStatic
    @JvmName("ring")
    fun ring(
        progress: () -> Float, modifier: Modifier, color: Color, strokeWidth: Float, trackColor: Color, cap: Int, gap: Float,
        composer: Composer, changed: Int,
    ) = emit(composer) {
        // Progress is passed as a lambda, so the indicator reads it when drawing. Values are held
        // to 0..1; CountdownProgress's 7 seconds gives 0.7 of the ring.
        CircularProgressIndicator(progress, modifier, color, strokeWidth.dp, trackColor, StrokeCap.Round)
    }

    /**
     * Cap, gap and drawStop are not forwarded.
     */
    @JvmStatic
    @JvmName("bar")
    fun bar(
        progress: () -> Float, modifier: Modifier, color: Color, trackColor: Color, cap: Int, gap: Float, drawStop: Any?,
        composer: Composer, changed: Int,
    ) = emit(composer) {
        // A gap of 0.dp and an empty stop-indicator lambda draw a continuous bar with no end dot;
        // the cap is always round.
        LinearProgressIndicator(progress, modifier, color, trackColor, StrokeCap.Round, 0.dp) {}
    }

    /**
     * Overflow, maxItems and maxLines are not forwarded, so items wrap onto as many lines as they
     * need.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    fun flowRow(
        modifier: Modifier, horizontal: Arrangement.Horizontal, vertical: Arrangement.Vertical, overflow: Any?, maxItems: Int,
        maxLines: Int, content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        // The content runs with the FlowRowScope receiver and the composer current inside FlowRow.
        val lambda = content as ComposableLambda
        FlowRow(modifier, horizontal, vertical) { lambda.invoke(this, currentComposer, 0) }
    }
}
