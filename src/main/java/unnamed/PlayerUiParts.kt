/*
 * Exposes Compose APIs as plain static methods callable from Java, replacing value classes,
 * default arguments and receiver scopes with ordinary parameters. Offsets and sizes travel as
 * packed Long values: the x or width float's raw bits in the high 32 bits and the y or height
 * float's bits in the low 32 bits, as sizeOf packs them and strokeRoundRect unpacks them.
 * SelectionEffect waits once and advances the index by one on each run, so it repeats only if it
 * is launched again.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The Java-callable forms of the Compose calls that the phone home (PlayerUi, DevicePanel) makes,
 * and the bodies of its lambdas that no first-commit file holds.
 */
object PlayerUiParts {

    @JvmStatic
    fun toDp(density: Density, px: Int): Float = with(density) { px.toDp().value }

    @JvmStatic
    fun measuredWidth(measurer: TextMeasurer, text: String, style: TextStyle): Int = measurer.measure(text, style).size.width

    /** The colour value of a boxed Color (the home's status line). */
    @JvmStatic
    fun colorOf(boxed: Any): Long = (boxed as Color).value.toLong()

    @JvmStatic
    fun textStyle(fontSize: Int, weight: FontWeight, family: FontFamily?): TextStyle =
        TextStyle(fontSize = fontSize.sp, fontWeight = weight, fontFamily = family)

    @JvmStatic
    fun withFontSize(style: TextStyle, fontSize: Int): TextStyle = style.copy(fontSize = fontSize.sp)

    @JvmStatic
    @JvmName("contentColor")
    fun contentColor(color: Color): ProvidedValue<Color> = LocalContentColor provides color

    /** An image; a specified tint colours it. */
    @JvmStatic
    @JvmName("image")
    @Composable
    @NonRestartableComposable
    fun image(painter: Painter, description: String?, modifier: Modifier, tint: Color) {
        // Color.Unspecified means no filter, so the painter keeps its own colours.
        Image(painter, description, modifier, colorFilter = if (tint == Color.Unspecified) null else ColorFilter.tint(tint))
    }

    @JvmStatic
    @JvmName("progress")
    @Composable
    @NonRestartableComposable
    fun progress(modifier: Modifier, color: Color, strokeWidth: Float) {
        // strokeWidth is taken in dp, not pixels.
        CircularProgressIndicator(modifier, color, strokeWidth.dp)
    }

    @JvmStatic
    fun toPx(scope: DrawScope, dp: Float): Float = with(scope) { dp.dp.toPx() }

    /** The draw scope's size, packed as two floats (width in the high bits). */
    @JvmStatic
    fun sizeOf(scope: DrawScope): Long =
        (scope.size.width.toRawBits().toLong() shl 32) or (scope.size.height.toRawBits().toLong() and 0xffffffffL)

    /** A rounded stroke of the given width, offset and size (DispatchFunction2's focus ring). */
    @JvmStatic
    @JvmName("strokeRoundRect")
    fun strokeRoundRect(scope: DrawScope, color: Color, offset: Long, size: Long, radius: Float, width: Float) {
        // shr 32 followed by toInt gives the high float, and toInt alone gives the low one. The
        // stroke is centred on the rectangle's edge, so half its width falls outside the given
        // bounds.
        scope.drawRoundRect(color, Offset(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt())),
            Size(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())), CornerRadius(radius, radius), Stroke(width))
    }

    /** StyledPanelContent: the panel box, filled with the accent or outlined, its content in the provided colour. */
    @JvmStatic
    @JvmName("styledPanelBox")
    @Composable
    @NonRestartableComposable
    fun styledPanelBox(modifier: Modifier, outlined: Boolean, filled: Boolean, enabled: Boolean, onClick: () -> Unit, content: @Composable () -> Unit) {
        // The clip comes before the background and clickable, so both the fill and the ripple stay
        // inside the rounded shape.
        val shape = RoundedCornerShape(10.dp)
        Box(
            modifier = modifier
                .clip(shape)
                .background(
                    if (!enabled) Color.White.copy(alpha = 0.045f) else if (filled) SunAccent else Color.White.copy(alpha = 0.1f),
                    RectangleShape,
                )
                .then(if (outlined) Modifier.border(1.dp, SunAccent, shape) else Modifier)
                .clickable(enabled = enabled, onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }

    /** PortraitLayoutContent: one centred column no wider than maxWidth: the primary slot, the header, the secondary slot. */
    @JvmStatic
    @JvmName("portraitLayout")
    @Composable
    @NonRestartableComposable
    fun portraitLayout(scope: BoxWithConstraintsScope, maxWidth: Float, primary: @Composable ColumnScope.() -> Unit,
        secondary: @Composable ColumnScope.() -> Unit, header: @Composable () -> Unit) {
        with(scope) {
            // align comes from BoxWithConstraintsScope, hence the with(scope). widthIn(max) before
            // fillMaxWidth caps the fill: in a 900 dp box with maxWidth 600, the column is 600 dp
            // wide and centred.
            Column(Modifier.align(Alignment.TopCenter).widthIn(max = maxWidth.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                primary()
                header()
                secondary()
            }
        }
    }

    /** mp.q, the cancel-pairing button's label. */
    @JvmField
    val cancelContent: @Composable () -> Unit = { Text(localized("cancel")) }

    /** The trust toggle's label (DevicePanel). */
    @JvmField
    val trustContent: @Composable () -> Unit = { Text(localized("trust_receiver")) }
}

/** The phone home's rotating panel item (DevicePanel) moves on every 4 s while more than one is given and the list is not held. */
class SelectionEffect(
    private val held: Boolean,
    private val items: List<*>,
    private val scrolled: MutableState<Boolean>,
    private val index: MutableIntState,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns without waiting when the list is held or has fewer than two items, so the index
        // stays where it is.
        if (held || items.size < 2) return
        // Cancellation during the 4 s wait ends the run before any state changes.
        delay(4000L)
        // Every advance resets scrolled to false before the index moves.
        scrolled.value = false
        // The index wraps around: with 3 items, index 2 becomes 0.
        index.intValue = (index.intValue + 1) % items.size
    }
}
