/*
 * Converts the plain values that Java TV home code can pass (floats as dp, longs holding a Color's
 * raw bits, ints standing for Compose's enum values) into Compose arguments, then forwards them to
 * the modifier, text, key and focus calls. The object keeps no state of its own. Each modifier
 * function either returns a new Modifier chained onto the one given or starts a fresh chain. Key
 * events are read in two ways: onPressed watches select keys inside Compose, while key and keyType
 * translate Android codes and actions into Compose's numbering. styledLine is the one stateful
 * part: it remembers scroll and bring-into-view state per composition, and its effects restart
 * when their keys change.
 */
package unnamed

import android.view.InputDevice
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.mutableStateOf as composeStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The Java-callable forms of the Compose calls the TV home makes (TvPairingScreenKt and its parts),
 * as UiKit is for the settings screens: sizes are plain floats (dp), colours and text units the
 * plain longs of their value classes.
 */
object TvKit {

    /**
     * Color's value is its raw 64-bit ULong, and toLong keeps the same bits. Java can therefore
     * pass this straight to a function here whose Color parameter compiles to long, and
     * Color(it.toULong()) rebuilds it, as linearGradient does.
     */
    @JvmField
    val BLACK: Long = Color.Black.value.toLong()

    /**
     * Both sizes are density-independent: 1f is one dp, not one physical pixel.
     */
    @JvmStatic
    fun size(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

    /**
     * Bounds the measured width. For example, min 200f and max 600f let content keep its own width
     * anywhere from 200 to 600 dp.
     */
    @JvmStatic
    fun widthIn(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier = modifier.widthIn(min.dp, max.dp)

    /** Modifier.offset(x, y): the TV home places its parts at fixed points of its 1920×1080 frame. */
    @JvmStatic
    fun offset(x: Float, y: Float): Modifier = Modifier.offset(x.dp, y.dp)

    /**
     * Like offset, this starts from an empty Modifier, so callers must chain it onto existing
     * modifiers with then. A higher z draws above siblings in the same parent; 2 becomes 2.0f.
     */
    @JvmStatic
    fun zIndex(z: Int): Modifier = Modifier.zIndex(z.toFloat())

    /** Horizontal and vertical padding (mask 2: the vertical one is the default, 0). */
    @JvmStatic
    fun paddingStart(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    /**
     * The same padding on all four edges, for contentPadding-style parameters rather than a
     * Modifier. For example, 24f gives 24 dp on every side.
     */
    @JvmStatic
    fun paddingValues(all: Float): PaddingValues = PaddingValues(all.dp)

    /**
     * The import alias is needed because a call to mutableStateOf inside this function would
     * resolve to the function itself. The default structural-equality policy applies, so writing
     * an equal value triggers no recomposition.
     */
    @JvmStatic
    fun <T> mutableStateOf(value: T) = composeStateOf(value)

    /** Clickable with an interaction source (mask 24: no click label, no role). */
    @JvmStatic
    fun clickable(
        modifier: Modifier, source: MutableInteractionSource, indication: Indication?, enabled: Boolean,
        label: String?, onClick: () -> Unit, mask: Int,
    ): Modifier = modifier.clickable(source, indication, enabled, label, null, onClick)

    /** The select key (centre or enter) held down or let go, as a press of the TV remote. */
    @JvmStatic
    fun onPressed(modifier: Modifier, onPress: (Boolean) -> Unit): Modifier = modifier.onPreviewKeyEvent {
        // Only the select keys are acted on; every other key passes by untouched. Both the down
        // and the up event of a select key reach onPress, so a caller can track the pressed look
        // for as long as the key is held.
        if (it.key == Key.DirectionCenter || it.key == Key.Enter || it.key == Key.NumPadEnter) {
            // KeyUp, and any type other than KeyDown, reports false.
            onPress(it.type == KeyEventType.KeyDown)
        }
        // Returning false leaves the event unconsumed, so the focused element still receives the
        // key, and a click bound to Enter or centre still fires.
        false
    }

    /** A tint of the given colour (ColorFilter.tint). */
    @JvmStatic
    @JvmName("tint")
    fun tint(color: Color): ColorFilter = ColorFilter.tint(color)

    /**
     * A resource font of the given weight in normal style. A FontFamily built from several of
     * these picks among them by weight.
     */
    @JvmStatic
    fun font(resId: Int, weight: FontWeight): Font = Font(resId, weight)

    /**
     * For example, 12.5f gives 12.5 sp, which scales with the user's font size setting.
     */
    @JvmStatic
    @JvmName("sp")
    fun sp(value: Float, unitType: Long): TextUnit = value.sp

    /**
     * includeFontPadding false drops Android's extra padding above and below the glyphs, so
     * lineHeight alone sets each line's height.
     */
    @JvmStatic
    @JvmName("textStyle")
    fun textStyle(
        fontSize: TextUnit, weight: FontWeight?, family: FontFamily?, letterSpacing: TextUnit, lineHeight: TextUnit,
    ): TextStyle = TextStyle(
        fontSize = fontSize, fontWeight = weight, fontFamily = family, letterSpacing = letterSpacing,
        lineHeight = lineHeight, platformStyle = PlatformTextStyle(includeFontPadding = false),
    )

    /** material3's Text with every parameter given (textAlign and overflow as their values' ints). */
    @JvmStatic
    @JvmName("text")
    @Composable
    @NonRestartableComposable
    fun text(
        text: String, modifier: Modifier, color: Color, fontSize: TextUnit, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: TextUnit, textAlign: Int, lineHeight: TextUnit, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((androidx.compose.ui.text.TextLayoutResult) -> Unit)?,
        style: TextStyle,
    ) {
        // The two nulls are fontStyle and textDecoration, which are left to the style. A maxLines
        // of 0 or less means no limit. minLines is raised to at least 1, as Text requires. An
        // overflow of 2 (Ellipsis's value) truncates with an ellipsis, and any other value clips.
        // A null onTextLayout becomes an empty lambda.
        Text(
            text, modifier, color, fontSize, null, fontWeight, fontFamily, letterSpacing, null,
            when (textAlign) {
                // These ints follow TextAlign's own values. 5 (Start), 0 and any unknown int fall
                // to Start.
                1 -> TextAlign.Left
                2 -> TextAlign.Right
                3 -> TextAlign.Center
                4 -> TextAlign.Justify
                6 -> TextAlign.End
                else -> TextAlign.Start
            },
            lineHeight, if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip, softWrap,
            if (maxLines > 0) maxLines else Int.MAX_VALUE, maxOf(minLines, 1), onTextLayout ?: {}, style,
        )
    }

    /**
     * A styled text's line: one line that scrolls sideways when it is wider than its box, which it
     * tells [onOverflow]. Its marquee is RetryCoroutine: back to the start, and while [animate]
     * holds, into view, four seconds' wait, then a glide to the end.
     */
    @JvmStatic
    @JvmName("styledLine")
    @Composable
    @OptIn(ExperimentalFoundationApi::class)
    fun styledLine(
        text: String, style: TextStyle, color: Color, animate: Boolean, forceScroll: Boolean, pauseMillis: Long,
        onOverflow: State<(Boolean) -> Unit>,
    ) {
        // maxValue is how far, in pixels, the text is wider than its box; it is 0 when the text
        // fits.
        val scroll = rememberScrollState()
        // Remembered so that the same requester stays attached to the text across recompositions.
        val requester = remember { BringIntoViewRequester() }
        // Read here because the launched block is not composable and cannot read composition
        // locals itself.
        val density = LocalDensity.current
        // A State that is updated on every recomposition, so a running effect can see a new
        // animate value, not only the one it started with.
        val animating = rememberUpdatedState(animate)
        // With userScrollEnabled false, the line moves only by code, never by swipes. Keeping the
        // text to one unwrapped line lets its full width spill into the scroll range.
        Text(
            text, Modifier.horizontalScroll(scroll, false).bringIntoViewRequester(requester), color = color,
            maxLines = 1, softWrap = false, style = style,
        )
        // Reruns whenever maxValue changes and calls the latest lambda. For example, a change from
        // 0 to 120 px reports true, and a later change back to 0 reports false.
        LaunchedEffect(scroll.maxValue) {
            onOverflow.value(scroll.maxValue > 0)
        }
        // A change to the text, to animate or to the overflow width cancels the running block and
        // starts a new one. The cast lets the RetryCoroutine object stand as LaunchedEffect's
        // block.
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(
            text, animate, scroll.maxValue,
            RetryCoroutine(scroll, animate, requester, null, density, animating, null) as suspend CoroutineScope.() -> Unit,
        )
    }

    /** A linear gradient between two points packed as Offset packs them (x in the high 32 bits). */
    @JvmStatic
    fun linearGradient(colors: LongArray, start: Long, end: Long): Brush = Brush.linearGradient(
        colors.map { Color(it.toULong()) },
        Offset(Float.fromBits((start ushr 32).toInt()), Float.fromBits(start.toInt())),
        Offset(Float.fromBits((end ushr 32).toInt()), Float.fromBits(end.toInt())),
    )

    /**
     * Paints the brush over the element's whole rectangular bounds, behind its content.
     */
    @JvmStatic
    fun background(modifier: Modifier, brush: Brush): Modifier = modifier.background(brush)

    /**
     * Replaces every occurrence, not just the first, and matches case exactly.
     */
    @JvmStatic
    fun replace(text: String, old: String, new: String): String = text.replace(old, new)

    /**
     * A null part is written as "null", as Java string concatenation would write it. For example,
     * concat("a", null) gives "anull".
     */
    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("") { it ?: "null" }

    /**
     * A Collection gives its exact size. Any other Iterable gives 10 and is never walked.
     */
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10

    /**
     * Each item, after transform when one is given, goes through toString, so a null prints as
     * "null". For example, [1, 2] with ", " gives "1, 2".
     */
    @JvmStatic
    fun joinToString(items: Iterable<*>, separator: String, transform: ((Any?) -> Any?)?): String =
        items.joinToString(separator) { if (transform != null) transform(it).toString() else it.toString() }

    /**
     * Declared as Nothing, so Kotlin callers treat whatever follows as unreachable; Java callers
     * also see it always throw.
     */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)

    /** Compose's key (Key.keyCode) of an Android key code. */
    @JvmStatic
    fun key(nativeKeyCode: Int): Long = Key(nativeKeyCode).keyCode

    /** Compose's key event type of an Android key event: 2 down, 1 up, 0 other. */
    @JvmStatic
    fun keyType(event: android.view.KeyEvent): Int = when (event.action) {
        // These match Compose's KeyEventType values, KeyDown 2 and KeyUp 1. ACTION_MULTIPLE and
        // any other action map to 0, which is Unknown.
        android.view.KeyEvent.ACTION_DOWN -> 2
        android.view.KeyEvent.ACTION_UP -> 1
        else -> 0
    }

    /** FocusManager.moveFocus with FocusDirection's value (5 up, 6 down). */
    @JvmStatic
    fun moveFocus(manager: FocusManager, direction: Int, ignored: Boolean): Boolean =
        manager.moveFocus(if (direction == 5) FocusDirection.Up else FocusDirection.Down)

    /** The connected accessories: each gamepad, keyboard and mouse of the device, by kind. */
    @JvmStatic
    @Composable
    fun rememberAccessories(): List<DeviceEntry> = remember {
        // Read once, through a key-less remember, so a device plugged in later appears only when
        // this call leaves and re-enters composition. getDevice can return null for an id that
        // disconnected between the two calls, and mapNotNull drops those.
        InputDevice.getDeviceIds().toList().mapNotNull { InputDevice.getDevice(it) }.filter { !it.isVirtual }.mapNotNull { device ->
            val kind = when {
                // The checks run in order, so a controller that also reports mouse or keyboard
                // sources counts as a gamepad. Each test needs all of the constant's bits, since
                // source constants include their class bits.
                device.sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD ||
                    device.sources and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK -> AccessoryKind.GAMEPAD
                device.sources and InputDevice.SOURCE_MOUSE == InputDevice.SOURCE_MOUSE -> AccessoryKind.MOUSE
                // Only full alphabetic keyboards count; a keypad of another keyboard type is left
                // out.
                device.keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC -> AccessoryKind.KEYBOARD
                else -> null
            }
            // A device matching no kind is dropped. Names are the device's own, so two identical
            // pads give two entries with the same name.
            kind?.let { DeviceEntry(device.name, true, it) }
        }
    }

    /** The count of one kind's accessories, as the accessories line tells it. */
    @JvmStatic
    fun describeAccessories(kind: AccessoryKind, devices: List<*>): String = devices.size.toString()
}

/** The kinds of accessories the TV home lists, each with its label's text key. */
enum class AccessoryKind(@JvmField val labelKey: String) {
    /**
     * labelKey is a text key to be looked up, not the shown text. Declaration order sets each
     * constant's ordinal and the order entries lists them in.
     */
    GAMEPAD("accessory_gamepad"),
    KEYBOARD("accessory_keyboard"),
    MOUSE("accessory_mouse"),
}
