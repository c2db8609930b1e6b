/*
 * Turns the plain floats (dp), longs (a Color's raw bits) and ints (enum values) used by the Java
 * settings screens into Compose arguments, then forwards them to modifier, layout, material3 and
 * text calls. Colour constants are kept as longs so Java can store them and pass them back to any
 * function here taking a Color. Modifier functions return a new Modifier chained onto the given
 * one, so call order is chain order: padding and then background paints only inside the padding.
 * The NonRestartable composables recompose only together with their caller.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import java.util.Locale

/**
 * The Java-callable forms of the Compose calls the settings screens make: Compose takes sizes,
 * colours and text units as value classes, whose functions Java can't name, so these take and
 * give them as the plain float and long they are (a Dp a float, a Color and a TextUnit a long).
 */
object UiKit {

    /** The colours of the help and settings pages: accent, content on accent, content, muted. */
    @JvmField
    val ACCENT: Long = SunAccent.value.toLong()

    /**
     * These are raw Color values, not 0xAARRGGBB. Java passes them straight to functions whose
     * Color parameter compiles to long, never to color(), which reads only the low 32 bits as
     * ARGB.
     */
    @JvmField
    val ON_ACCENT: Long = ShellOnAccent.value.toLong()

    @JvmField
    val CONTENT: Long = Color.White.value.toLong()

    @JvmField
    val MUTED: Long = SunMuted.value.toLong()

    /** A settings entry's resting background, and no background. */
    @JvmField
    val ITEM: Long = Color.White.copy(alpha = 0.06f).value.toLong()

    @JvmField
    val TRANSPARENT: Long = Color.Transparent.value.toLong()

    /** A value made by init and kept across recreation (rememberSaveable with its own key). */
    @JvmStatic
    @Composable
    fun rememberSaveable(inputs: Array<Any?>, init: () -> Any): Any = androidx.compose.runtime.saveable.rememberSaveable(*inputs) { init() }

    /**
     * End is the right side in left-to-right layouts and the left side in right-to-left ones.
     */
    @JvmStatic
    fun paddingEnd(modifier: Modifier, end: Float): Modifier = modifier.padding(end = end.dp)

    /** Color.Unspecified as a plain long: a colour left to the theme's default. */
    @JvmField
    val UNSPECIFIED: Long = Color.Unspecified.value.toLong()

    /** The stream settings rows' surface colour. */
    @JvmField
    val SURFACE: Long = SunSurface.value.toLong()

    /**
     * Horizontal padding goes on both start and end, vertical on both top and bottom. For example,
     * 16f and 8f add 32 dp to the width and 16 dp to the height.
     */
    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    /** Clickable with the given semantics role (Role's value: 0 button, 2 switch...). */
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, role: Int, onClick: () -> Unit): Modifier =
        modifier.clickable(
            enabled = enabled,
            role = when (role) {
                // Ints 0 to 5 follow Role's own values. Any other int, 6 or a negative one alike,
                // becomes DropdownList, so a click here always carries some role.
                0 -> Role.Button
                1 -> Role.Checkbox
                2 -> Role.Switch
                3 -> Role.RadioButton
                4 -> Role.Tab
                5 -> Role.Image
                else -> Role.DropdownList
            },
            onClick = onClick,
        )

    /** A slider's colours, each given as the plain long of its Color. */
    @JvmStatic
    @JvmName("sliderColors")
    @Composable
    fun sliderColors(
        thumb: Color, activeTrack: Color, activeTick: Color, inactiveTrack: Color, inactiveTick: Color,
        disabledThumb: Color, disabledActiveTrack: Color, disabledActiveTick: Color, disabledInactiveTrack: Color,
        disabledInactiveTick: Color,
    ): SliderColors = SliderDefaults.colors(
        thumb, activeTrack, activeTick, inactiveTrack, inactiveTick,
        disabledThumb, disabledActiveTrack, disabledActiveTick, disabledInactiveTrack, disabledInactiveTick,
    )

    /** Taps inside a dialog's card are taken here, so they don't reach the scrim that dismisses it. */
    @JvmField
    val dialogTaps: suspend PointerInputScope.() -> Unit = { detectTapGestures { } }

    /** A button's "Cancel" label. */
    @JvmField
    val cancelContent: @Composable RowScope.() -> Unit = { Text(localized("cancel")) }

    /**
     * Whole sp only: 14 gives 14.sp, which scales with the user's font size setting.
     */
    @JvmStatic
    @JvmName("sp")
    fun sp(value: Int): TextUnit = value.sp

    /**
     * Reads 0xAARRGGBB from the low 32 bits and ignores the higher bits. For example, 0x80FFFFFFL
     * is half-transparent white.
     */
    @JvmStatic
    @JvmName("color")
    fun color(argb: Long): Color = Color(argb)

    @JvmStatic
    @JvmName("white")
    fun white(): Color = Color.White

    /**
     * The constraint's maximum in dp. An unbounded constraint gives Dp.Infinity, whose value is
     * positive infinity.
     */
    @JvmStatic
    fun maxWidth(scope: BoxWithConstraintsScope): Float = scope.maxWidth.value

    @JvmStatic
    fun maxHeight(scope: BoxWithConstraintsScope): Float = scope.maxHeight.value

    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    /**
     * Only an upper bound: content shorter than max keeps its own height.
     */
    @JvmStatic
    fun maxHeightIn(modifier: Modifier, max: Float): Modifier = modifier.heightIn(max = max.dp)

    @JvmStatic
    fun minHeightIn(modifier: Modifier, min: Float): Modifier = modifier.heightIn(min = min.dp)

    /**
     * Applies only when the incoming constraints leave the minimum width unset; a parent's own
     * minimum wins.
     */
    @JvmStatic
    fun defaultMinWidth(modifier: Modifier, min: Float): Modifier = modifier.defaultMinSize(minWidth = min.dp)

    /** Moving the focus up from this element goes to [target]. */
    @JvmStatic
    fun focusUpTo(modifier: Modifier, target: FocusRequester): Modifier = modifier.focusProperties { up = target }

    /**
     * The state must be the same remembered ScrollState across recompositions, or the scroll
     * position starts over.
     */
    @JvmStatic
    fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

    @JvmStatic
    fun maxWidthIn(modifier: Modifier, max: Float): Modifier = modifier.widthIn(max = max.dp)

    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** A rounded background of a linear gradient through the given colours (top left to bottom right). */
    @JvmStatic
    fun gradientBackground(modifier: Modifier, colors: LongArray, radius: Float): Modifier =
        modifier.background(Brush.linearGradient(colors.map { Color(it.toULong()) }), RoundedCornerShape(radius.dp))

    /**
     * Here the Color arrives from Java as its raw long, like the constants above. The shape clips
     * only the painted background, not the content.
     */
    @JvmStatic
    @JvmName("background")
    fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    /**
     * The width is in dp and is drawn along the shape inside the element's bounds.
     */
    @JvmStatic
    @JvmName("border")
    fun border(modifier: Modifier, width: Float, color: Color, shape: Shape): Modifier = modifier.border(width.dp, color, shape)

    /**
     * Replaces alpha rather than multiplying it: 0.5f on a colour of alpha 0.8 gives 0.5.
     */
    @JvmStatic
    @JvmName("withAlpha")
    fun withAlpha(alpha: Float, color: Color): Color = color.copy(alpha = alpha)

    /** Clickable as a button, its presses reported to the given interaction source. */
    @JvmStatic
    fun clickable(modifier: Modifier, interactionSource: MutableInteractionSource, onClick: () -> Unit): Modifier =
        modifier.clickable(interactionSource = interactionSource, indication = null, role = Role.Button, onClick = onClick)

    /**
     * Passes no content description, so accessibility services skip the icon; iconLabelled gives
     * one.
     */
    @JvmStatic
    @JvmName("icon")
    @Composable
    @NonRestartableComposable
    fun icon(painter: Painter, modifier: Modifier, tint: Color) {
        Icon(painter, null, modifier, tint)
    }

    @JvmStatic
    @JvmName("iconLabelled")
    @Composable
    @NonRestartableComposable
    fun iconLabelled(painter: Painter, description: String, modifier: Modifier, tint: Color) {
        Icon(painter, description, modifier, tint)
    }

    /** Whether input comes from keys (a remote, a D-pad) rather than touch. */
    @JvmStatic
    fun keyboardInput(manager: InputModeManager): Boolean = manager.inputMode == InputMode.Keyboard

    /**
     * Gaps go only between items. For example, three items at 8f get two gaps, 16 dp in all.
     */
    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

    /** A row that wraps its items, spaced by the given gaps (the stream settings' option buttons). */
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    @JvmName("flowRow")
    @Composable
    @NonRestartableComposable
    fun flowRow(modifier: Modifier, horizontalSpace: Float, verticalSpace: Float, content: @Composable FlowRowScope.() -> Unit) {
        // Items are placed in a row and wrap to a new row when the next one won't fit.
        // horizontalSpace separates items within a row, and verticalSpace separates the rows.
        FlowRow(modifier, Arrangement.spacedBy(horizontalSpace.dp), Arrangement.spacedBy(verticalSpace.dp), content = content)
    }

    @JvmStatic
    fun roundedCorner(radius: Float): Shape = RoundedCornerShape(radius.dp)

    /**
     * Only the enabled container and content colours are set; the disabled ones stay at the
     * material defaults.
     */
    @JvmStatic
    @JvmName("buttonColors")
    @Composable
    fun buttonColors(containerColor: Color, contentColor: Color): ButtonColors =
        ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = contentColor)

    /** A line of text; an unspecified colour, size or line height (0) takes the theme's. */
    @JvmStatic
    @JvmName("text")
    @Composable
    @NonRestartableComposable
    fun text(
        text: String,
        modifier: Modifier?,
        color: Color,
        fontSize: TextUnit,
        fontWeight: FontWeight?,
        fontFamily: FontFamily?,
        lineHeight: TextUnit,
        maxLines: Int,
    ) {
        // maxLines of 0 or below means no limit, while 2 cuts the text after two lines. A null
        // modifier becomes the empty Modifier.
        Text(
            text,
            modifier = modifier ?: Modifier,
            color = if (color.value == 0UL) Color.Unspecified else color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            lineHeight = lineHeight,
            maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE,
        )
    }

    /** The check mark beside the chosen entry (its art is not in this build: a solid dot). */
    @JvmStatic
    @JvmName("checkIcon")
    @Composable
    @NonRestartableComposable
    fun checkIcon(modifier: Modifier, tint: Color) {
        // The Box has no content and no size of its own, so the modifier must size it, or the dot
        // has no area.
        Box(modifier.background(tint, CircleShape))
    }

    /** A language's name in that language; "auto" is the entry that follows the system. */
    @JvmStatic
    fun languageDisplayName(language: String): String {
        // Handled before any parsing, because "auto" is an entry, not a language tag to display.
        if (language == "auto") return localized("language_auto")
        val locale = Locale.forLanguageTag(language)
        // The name is given in the language itself and then title-cased by that locale's rules.
        // For example, "fr" gives "français", which becomes "Français".
        return locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }
    }

    /** Padding of the given sizes on each side (start, top, end, bottom). */
    @JvmStatic
    fun paddingOf(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    /**
     * Sets a fixed gap between items and places the whole group by the alignment when space is
     * left over. For example, CenterHorizontally centres the spaced row.
     */
    @JvmStatic
    fun spacedByAligned(space: Float, alignment: Alignment.Horizontal): Arrangement.Horizontal =
        Arrangement.spacedBy(space.dp, alignment)

    /** A drop-down menu of the given items beside its anchor. */
    @JvmStatic
    @JvmName("dropdownMenu")
    @Composable
    @NonRestartableComposable
    fun dropdownMenu(expanded: Boolean, onDismiss: () -> Unit, modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
        // The menu shows only while expanded is true. A tap outside it or a back press calls
        // onDismiss, which must set expanded to false for the menu to close.
        DropdownMenu(expanded, onDismiss, modifier, content = content)
    }

    /** One entry of a drop-down menu: its text in the given colour. */
    @JvmStatic
    @JvmName("dropdownItem")
    @Composable
    @NonRestartableComposable
    fun dropdownItem(label: String, color: Color, modifier: Modifier, onClick: () -> Unit) {
        DropdownMenuItem(text = { Text(label, color = color) }, onClick = onClick, modifier = modifier)
    }

    /** A line of text in the given style. */
    @JvmStatic
    @JvmName("styledText")
    @Composable
    @NonRestartableComposable
    fun styledText(text: String, modifier: Modifier, style: androidx.compose.ui.text.TextStyle) {
        // No colour is passed, so the style's colour applies, or the local content colour when the
        // style leaves it unspecified.
        Text(text, modifier, style = style)
    }
}
