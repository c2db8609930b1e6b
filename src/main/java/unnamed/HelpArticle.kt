/*
 * Builds the help screen's parts. The topic grid lays the topics out in rows and, on a tap,
 * records the chosen index and the open topic id. The article shows a topic in a focusable
 * scrolling column. PreviewStopper moves the focus, one frame after the screen shows, to the
 * article or back to the recorded row. ScrollIndicatorDraw paints a thumb from the same
 * ScrollState that the column scrolls. HelpLayout provides the padding, card, footer and panel
 * that frame them.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A help topic's article: its title and paragraphs in a scrolling column that takes the focus; up
 * and down keys scroll it by a step, and its focus drives the article box's highlight.
 */
object HelpArticle {
    /**
     * Returns a fresh composable lambda over these values rather than composing on the spot; the
     * caller places it as content.
     */
    @JvmStatic
    fun content(
        articleRequester: FocusRequester,
        largeLayout: Boolean,
        backRequester: FocusRequester,
        scrollState: ScrollState,
        scope: CoroutineScope,
        scrollStepPx: Int,
        focused: MutableState<Boolean>,
        topic: SourceList,
        highlighted: Boolean,
    ): @Composable () -> Unit = {
        val color = if (highlighted) Color(UiKit.ON_ACCENT.toULong()) else Color.White
        Column(
            Modifier
                .fillMaxSize()
                .focusRequester(articleRequester)
                .onFocusChanged { focused.value = it.isFocused }
                .onKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                    // focusRequester and onFocusChanged come before focusable so they attach to
                    // this column's focus target. Only key-down events count. Up and down launch
                    // an animated scroll and return true, so the key is consumed and focus does
                    // not move; any other key returns false and passes on.
                    when (event.key) {
                        // With a step of 120 and a value of 300, the scroll heads for 420;
                        // ScrollState keeps the result within 0..maxValue.
                        Key.DirectionDown -> { scope.launch { scrollState.animateScrollBy(scrollStepPx.toFloat()) }; true }
                        // The negative step scrolls back toward 0.
                        Key.DirectionUp -> { scope.launch { scrollState.animateScrollBy(-scrollStepPx.toFloat()) }; true }
                        else -> false
                    }
                }
                .focusable()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The title is 22 sp on the large layout and 20 sp otherwise. Its colour switches to
            // ON_ACCENT while highlighted.
            Text(topic.title, color = color, fontSize = if (largeLayout) 22.sp else 20.sp, fontWeight = FontWeight.SemiBold)
            for (paragraph in topic.paragraphs) {
                // Paragraphs appear in list order, 12 dp apart, with the line height raised to
                // match the larger font.
                Text(paragraph, color = color, fontSize = if (largeLayout) 17.sp else 15.sp, lineHeight = if (largeLayout) 24.sp else 21.sp)
            }
        }
    }
}

/** Draws the scroll position along the end edge: a rounded thumb sized to the visible share. */
class ScrollIndicatorDraw(private val color: Long, private val state: ScrollState, private val kind: Int) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val max = state.maxValue
        // maxValue is 0 when the content fits, and it stays at Int.MAX_VALUE until the content is
        // measured; no thumb is drawn in either case.
        if (max <= 0 || max == Int.MAX_VALUE) return
        val visible = scope.size.height
        // Thumb length is visible² / (visible + max), kept between 24 px and the full height. For
        // example, visible 600 and max 1200 give 360000 / 1800 = 200.
        val thumb = (visible * visible / (visible + max)).coerceAtLeast(24f).coerceAtMost(visible)
        // The thumb moves through the height left over. With the numbers above, top is (600 − 200)
        // × value / 1200: 200 at value 600 and 400 at 1200, where the thumb ends at the bottom
        // edge.
        val top = (visible - thumb) * state.value / max
        // A corner radius of half the width rounds both ends of the thumb.
        scope.drawRoundRect(
            Color(color.toULong()),
            topLeft = Offset(0f, top),
            size = Size(scope.size.width, thumb),
            cornerRadius = CornerRadius(scope.size.width / 2, scope.size.width / 2),
        )
    }
}

/**
 * When the help screen shows (large layout, window focused), the focus goes to the open topic's
 * article, or back to the topic row last chosen.
 */
class PreviewStopper(
    private val enabled: Boolean,
    private val visible: Boolean,
    private val focusManager: FocusManager,
    private val source: SourceList?,
    private val requesters: List<FocusRequester>,
    private val article: FocusRequester,
    private val selectedIndex: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing happens unless both the large-layout condition and visibility hold.
        if (!enabled || !visible) return
        // Waits one frame so that the focus targets are attached before focus is requested.
        withFrameNanos { }
        runCatching {
            // runCatching absorbs the exception requestFocus throws for a requester not attached
            // yet. getOrNull skips an index outside the list, such as -1.
            if (source != null) article.requestFocus() else requesters.getOrNull(selectedIndex.intValue)?.requestFocus()
        }
    }
}

/** The frame of the help screen: its surface, card, footer row and content panel. */
object HelpLayout {
    /**
     * The surface padding is 32 dp on the large layout and 12 dp otherwise.
     */
    @JvmStatic
    @Composable
    fun surfaceModifier(largeLayout: Boolean): Modifier = Modifier.padding(if (largeLayout) 32.dp else 12.dp)

    /**
     * clip comes before background so the fill follows the rounded corners. The padding comes last
     * so the content sits inside the fill.
     */
    @JvmStatic
    @Composable
    fun cardModifier(modifier: Modifier, largeLayout: Boolean): Modifier =
        modifier.clip(RoundedCornerShape(24.dp)).background(SunSurface, RoundedCornerShape(24.dp)).padding(cardPadding(largeLayout).dp)

    /** The card's inner padding on each side (dp). */
    @JvmStatic
    fun cardPadding(largeLayout: Boolean): Float = if (largeLayout) 28f else 20f

    /**
     * The footer sits 16 dp below the content, with its items 12 dp apart and centred vertically.
     */
    @JvmStatic
    @Composable
    fun footer(modifier: Modifier, content: @Composable RowScope.() -> Unit) {
        Row(
            modifier.fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }

    @JvmStatic
    @Composable
    fun panel(modifier: Modifier, content: @Composable BoxWithConstraintsScope.() -> Unit) {
        // BoxWithConstraints gives the content its incoming constraints, so the content can size
        // itself from the space it gets.
        BoxWithConstraints(modifier, content = content)
    }

    /** The footer's back (to the topics) and close labels. */
    @JvmField
    val backLabel: @Composable () -> Unit = { Text(localized("help_topics")) }

    /**
     * The text comes from localized with the key "close", like the back label's "help_topics".
     */
    @JvmField
    val closeLabel: @Composable () -> Unit = { Text(localized("close")) }
}

/**
 * The help screen's topic grid (the content of HelpDialogContent kind 0): the topics in rows of
 * [columns], in a column that scrolls with [scrollState]; a tap opens the topic.
 */
object HelpTopicGrid {
    @JvmStatic
    fun content(
        scrollState: ScrollState,
        sections: List<SourceList>,
        columns: Int,
        largeLayout: Boolean,
        requesters: List<FocusRequester>,
        selectedIndex: MutableIntState,
        open: MutableState<String?>,
    ): @Composable () -> Unit = {
        Column(Modifier.fillMaxSize().verticalScroll(scrollState), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // chunked splits the indices into rows: 5 topics in 2 columns give [0, 1], [2, 3],
            // [4]. A columns value of 0 or less makes chunked throw.
            for (row in sections.indices.chunked(columns)) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    for (index in row) {
                        val topic = sections[index]
                        // Every item takes an equal weight. requesters must have at least as many
                        // entries as sections, or indexing throws.
                        val modifier = Modifier.weight(1f).focusRequester(requesters[index])
                        HelpScreens.HelpTopicItem(topic, largeLayout, modifier, {
                            // The index is recorded before the topic opens, so PreviewStopper can
                            // return the focus to this row later.
                            selectedIndex.intValue = index
                            open.value = topic.id
                        }, currentComposer, 0)
                    }
                    // Spacers fill a short last row so its items keep the same width. For example,
                    // row [4] with 2 columns gets one spacer.
                    repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}
