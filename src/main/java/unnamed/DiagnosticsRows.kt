/*
 * Gives the diagnostics panel's rows (CheckHelper.statusRow) their colours, a Text entry that
 * takes colours and text units in the row's argument order, and the footer's button cards.
 * SectionScrollEffect is the row's focus effect: on a TV it scrolls a focused row's content in
 * steps and returns it to the top when focus leaves. StatusRowRecompose calls the row again with
 * the same arguments when Compose recomposes it.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The colours, text and cards of the diagnostics panel; its rows are CheckHelper.statusRow. */
object DiagnosticsRows {
    /**
     * The packed bits of the success colour as a signed long, the form in which the row's calls
     * pass an accent. Color.value is an unsigned long, and toLong keeps its bits unchanged.
     */
    @JvmField
    val SUCCESS: Long = Color(0xFF4CD964).value.toLong()

    /**
     * The alert colour, in the same packed long form as SUCCESS.
     */
    @JvmField
    val ALERT: Long = Color(0xFFFF6B5E).value.toLong()

    /** No colour: the theme's (a row's value line, CheckHelper.statusRow). */
    @JvmField
    val UNSPECIFIED: Long = Color.Unspecified.value.toLong()

    /**
     * material3's Text in the argument order of the row's calls (CheckHelper.statusRow): colours and
     * text units as their plain longs, no colour (0) the theme's; the trailing change and default
     * flags are the composer's own business and are not read.
     */
    @JvmStatic
    @JvmName("text")
    fun text(
        text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: TextUnit, decoration: Any?, lineHeight: TextUnit, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, onTextLayout: Any?, style: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = GamepadTestKit.emit(composer) {
        // A colour value of zero becomes Color.Unspecified, so Text draws it in the theme's
        // colour. A null modifier becomes the empty Modifier.
        Text(
            text, modifier ?: Modifier, color = if (color.value == 0UL) Color.Unspecified else color, fontSize = fontSize,
            fontWeight = fontWeight, fontFamily = fontFamily, letterSpacing = letterSpacing, lineHeight = lineHeight,
        )
    }

    /** A button card of the panel's footer and action row. */
    @JvmStatic
    @Composable
    fun card(isTv: Boolean, onClick: () -> Unit, modifier: Modifier, label: String) {
        // One shape serves clip, background and border, so the fill, the outline and the click
        // ripple share the same 12 dp corners. Padding comes after clickable, so the padded area
        // responds to clicks too.
        val shape = RoundedCornerShape(12.dp)
        Box(
            modifier.clip(shape).background(Color.White.copy(alpha = 0.1f), shape)
                .border(if (isTv) 2.dp else 1.dp, Color.White.copy(alpha = 0.16f), shape)
                .clickable(onClick = onClick).padding(12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(label, color = Color.White, fontSize = 15.sp)
        }
    }
}

/**
 * The row's effect (CheckHelper.statusRow): on a TV (expanded) a focused row brings its content
 * past, 24 dp a step, and a row that loses the focus goes back to its top. It takes the row's
 * requester, action and the continuation slot as the row passes them; it needs none of them.
 */
class SectionScrollEffect(
    private val scrollState: ScrollState,
    private val expanded: Boolean,
    @Suppress("UNUSED_PARAMETER") requester: FocusRequester,
    @Suppress("UNUSED_PARAMETER") onClick: (() -> Unit)?,
    private val density: Density,
    private val focused: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Off a TV nothing happens here, not even the return to the top.
        if (!expanded) return
        if (!focused.value) {
            // Losing focus puts the content back at its top at once, with no animation.
            scrollState.scrollTo(0)
            return
        }
        // The step is 24 dp in pixels for this screen: at density 2.0 each step moves 48 px.
        val step = with(density) { 24.dp.toPx() }
        // Steps until the end is reached, and when the content fits (maxValue 0) the loop never
        // runs. Each step first waits 1.5 s. Both calls suspend, so cancelling the coroutine that
        // runs this stops the scrolling between steps.
        while (scrollState.value < scrollState.maxValue) {
            delay(1500)
            scrollState.animateScrollBy(step)
        }
    }
}

/** The recompose of CheckHelper.statusRow. */
class StatusRowRecompose(
    private val expanded: Boolean, private val title: String, private val subtitle: String, private val body: String,
    private val accent: Long, private val modifier: Modifier, private val onClick: (() -> Unit)?, private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * Calls the row again with its own arguments. Or-ing 1 into the changed flags forces the row
     * to run rather than skip.
     */
    override fun invoke(composer: Composer, force: Int) =
        CheckHelper.statusRow(expanded, title, subtitle, body, accent, modifier, onClick, composer, changed or 1, defaults)
}
