/*
 * Gives the Java-written settings composables the Compose pieces that they cannot build directly.
 * Colours cross the boundary as the Long of a Color's packed value and come back through color,
 * and dp sizes cross as plain Floats. The content builders return lambdas that close over a row's
 * state and callbacks; the Java side hands these to Compose's layout calls. Several builders call
 * back into StreamSettingsKt, so drawing one row passes from Java to here and back to Java again.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The parts of the stream settings rows (StreamSettingsKt): the contents its rows hand to Compose
 * (a choice's drop-down, a switch, a slider, the group page, a labelled row, a card's label and
 * check, a button's label), and the calls Java can't make itself (colours and sizes are value
 * classes: they go in and out as the long or float they are).
 */
object SettingsRowParts {
    /**
     * Each colour constant is the packed 64-bit value of a Compose Color, with its bits
     * reinterpreted as a signed Long.
     */
    @JvmField
    val TRANSPARENT: Long = Color.Transparent.value.toLong()

    @JvmField
    val UNSPECIFIED: Long = Color.Unspecified.value.toLong()

    @JvmField
    val LIGHT_GRAY: Long = Color.LightGray.value.toLong()

    @JvmField
    val DARK_GRAY: Long = Color.DarkGray.value.toLong()

    @JvmField
    val BRAND: Long = BrandColor.value.toLong()

    @JvmField
    val SURFACE: Long = SunSurface.value.toLong()

    /**
     * This reverses the constants' .value.toLong(). toULong keeps the bit pattern, so for example
     * TRANSPARENT turns back into Color.Transparent.
     */
    private fun color(value: Long): Color = Color(value.toULong())

    /**
     * The two values arrive as plain dp counts. For example, 12f and 4f give 12.dp on the left and
     * right and 4.dp on the top and bottom.
     */
    @JvmStatic
    fun paddingHV(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    /** The whole row toggles as a switch. */
    @JvmStatic
    fun toggleable(modifier: Modifier, checked: Boolean, interactionSource: MutableInteractionSource, enabled: Boolean, onToggle: (Boolean) -> Unit): Modifier =
        modifier.toggleable(checked, interactionSource, null, enabled, Role.Switch, onToggle)

    /**
     * The four packed colours map positionally to ButtonDefaults.buttonColors, in the order
     * container, content, disabled container, disabled content.
     */
    @JvmStatic
    @Composable
    fun buttonColors(container: Long, content: Long, disabledContainer: Long, disabledContent: Long): ButtonColors =
        ButtonDefaults.buttonColors(color(container), color(content), color(disabledContainer), color(disabledContent))

    /**
     * Only the six thumb and track colours are set here; the tick colours keep the values from
     * SliderDefaults.
     */
    @JvmStatic
    @Composable
    fun sliderColors(thumb: Long, activeTrack: Long, inactiveTrack: Long, disabledThumb: Long, disabledActiveTrack: Long, disabledInactiveTrack: Long): SliderColors =
        SliderDefaults.colors(
            thumbColor = color(thumb),
            activeTrackColor = color(activeTrack),
            inactiveTrackColor = color(inactiveTrack),
            disabledThumbColor = color(disabledThumb),
            disabledActiveTrackColor = color(disabledActiveTrack),
            disabledInactiveTrackColor = color(disabledInactiveTrack),
        )

    /**
     * The checked state gets explicit thumb and track colours, while the unchecked state and its
     * disabled form also get a border. The checked border, the icon colours and the disabled
     * checked colours keep SwitchDefaults' values.
     */
    @JvmStatic
    @Composable
    fun switchColors(checkedThumb: Long, checkedTrack: Long, uncheckedThumb: Long, uncheckedTrack: Long, uncheckedBorder: Long, disabledUncheckedThumb: Long, disabledUncheckedTrack: Long, disabledUncheckedBorder: Long): SwitchColors =
        SwitchDefaults.colors(
            checkedThumbColor = color(checkedThumb),
            checkedTrackColor = color(checkedTrack),
            uncheckedThumbColor = color(uncheckedThumb),
            uncheckedTrackColor = color(uncheckedTrack),
            uncheckedBorderColor = color(uncheckedBorder),
            disabledUncheckedThumbColor = color(disabledUncheckedThumb),
            disabledUncheckedTrackColor = color(disabledUncheckedTrack),
            disabledUncheckedBorderColor = color(disabledUncheckedBorder),
        )

    /**
     * content must be a composable lambda with no parameters. The cast is unchecked, so a mismatch
     * shows only when the result is called.
     */
    @Suppress("UNCHECKED_CAST")
    private fun composable(content: Any): @Composable () -> Unit = content as @Composable () -> Unit

    /**
     * ChoiceSetting's control: the chosen value; a tap opens the options, each a (label, enabled)
     * pair, and choosing one hands its index on and closes the list.
     */
    @JvmStatic
    fun choiceContent(options: List<*>, tag: String?, expanded: MutableState<Boolean>, value: String, onSelect: (Int) -> Unit): @Composable () -> Unit = {
        Box {
            // Tapping the current value only opens the menu. When a tag is given it goes on this
            // button, so tests can click it.
            TextButton(onClick = { expanded.value = true }, modifier = if (tag != null) Modifier.testTag(tag) else Modifier) {
                Text(value, color = Color.White)
            }
            // The menu receives expanded twice: once as a value read in this composition to decide
            // whether it is open, and once as the state itself so that choosing an option can
            // close it.
            optionMenu(expanded.value, { expanded.value = false }, Modifier, options, onSelect, expanded)
        }
    }

    /**
     * A row's option menu: each option a (label, enabled) pair; choosing one closes the menu
     * (expandedState) and hands its index on. ChoiceSetting's and the camera dialog's menus.
     */
    @JvmStatic
    @Composable
    fun optionMenu(expanded: Boolean, onDismiss: () -> Unit, modifier: Modifier, options: List<*>, onSelect: (Int) -> Unit, expandedState: MutableState<Boolean>) {
        // Taps outside the menu and back presses reach onDismiss, which here closes the menu
        // without choosing anything.
        DropdownMenu(expanded, onDismiss, modifier) {
            // Each option must be a Pair, or the destructuring cast throws. onSelect receives the
            // option's position in the list, not its label.
            options.forEachIndexed { index, option ->
                val (label, enabled) = option as Pair<*, *>
                // enabled != false treats a null or non-Boolean second element as enabled, so only
                // an explicit false greys an option out. For example, ("A", false) is shown but
                // cannot be chosen.
                DropdownMenuItem(
                    text = { Text(label.toString()) },
                    onClick = {
                        expandedState.value = false
                        onSelect(index)
                    },
                    enabled = enabled != false,
                )
            }
        }
    }

    /**
     * SwitchSetting's switch. On compact layouts the whole row toggles (and carries the tag), so
     * the switch only shows the state there.
     */
    @JvmStatic
    fun switchContent(compact: Boolean, onToggle: (Boolean) -> Unit, interactionSource: MutableInteractionSource, tag: String?, highlighted: Boolean, checked: Boolean, enabled: Boolean): @Composable RowScope.() -> Unit = {
        Switch(
            checked = checked,
            onCheckedChange = if (compact) null else onToggle,
            modifier = if (!compact && tag != null) Modifier.testTag(tag) else Modifier,
            enabled = enabled,
            colors = StreamSettingsKt.sliderColors(highlighted, false, currentComposer, 2),
            interactionSource = interactionSource,
        )
    }

    /** A row's title (and subtitle) beside its control; on narrow widths the control goes below. */
    @JvmStatic
    fun labeledRow(content: Any, title: String, subtitle: String, compact: Boolean): @Composable BoxWithConstraintsScope.() -> Unit = {
        val control = composable(content)
        if (maxWidth < 480.dp) {
            // Below 480 dp the label sits above the control, with 6 dp between them. For example,
            // a row 400 dp wide stacks its parts, while a row 600 dp wide places them side by
            // side.
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // This Java-side composable takes the composer as an explicit parameter, so it
                // receives currentComposer directly.
                StreamSettingsKt.LabelWithSubtitle(compact, title, subtitle, Modifier, currentComposer)
                control()
            }
        } else {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the label all the width the control leaves free, which pushes
                // the control to the right edge with a 24 dp gap.
                StreamSettingsKt.LabelWithSubtitle(compact, title, subtitle, Modifier.weight(1f), currentComposer)
                control()
            }
        }
    }

    /** The bitrate slider on its (focus-highlighted) background. */
    @JvmStatic
    fun bitrateContent(background: Modifier, compact: Boolean, highlighted: Boolean, value: Int, range: IntRange, onChange: (Int) -> Unit, focusManager: FocusManager, tag: String?, interactionSource: MutableInteractionSource): @Composable BoxWithConstraintsScope.() -> Unit = {
        Box(background.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
            // The slider fills its padded box, so the track is the box width minus 24 dp of
            // horizontal padding.
            StreamSettingsKt.SliderRow(value, range, compact, onChange, focusManager, tag, highlighted, interactionSource, Modifier.fillMaxWidth(), currentComposer)
        }
    }

    /**
     * The page of a settings group: a header (back, title, the header action, the actions) over
     * the scrolling content. On TV the page's first focus goes to the given requester, else to the
     * content.
     */
    @JvmStatic
    fun groupContent(
        title: String,
        tvMode: Boolean,
        focusRequester: FocusRequester?,
        contentRequester: FocusRequester,
        isRoot: Boolean,
        header: Any?,
        content: Any,
        actions: Any?,
        onBack: () -> Unit,
        modifier: Modifier,
        interactionSource: MutableInteractionSource,
        focused: State<Boolean>,
    ): @Composable () -> Unit = {
        CompositionLocalProvider(LocalContentColor provides Color.White) {
        // The page paints its own dark background and pads its content by 32 dp on TV and 16 dp
        // elsewhere.
        Column(modifier.fillMaxSize().background(Color(0xFF121A27)).padding(if (tvMode) 32.dp else 16.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // On the root page this button closes the dialog and is tagged settings-close; on
                // sub-pages it goes back and is tagged settings-back. Its background turns to the
                // accent colour only while the focused state passed in is true.
                TextButton(
                    onClick = onBack,
                    modifier = Modifier.testTag(if (isRoot) "settings-close" else "settings-back")
                        .background(if (focused.value) SunAccent else Color.Transparent, RoundedCornerShape(12.dp)),
                    interactionSource = interactionSource,
                ) {
                    Text(if (isRoot) "×" else "‹", color = if (focused.value) ShellOnAccent else Color.White, fontSize = 20.sp)
                }
                // The title takes all the width that the back button and the header slots leave
                // free.
                Text(title, Modifier.weight(1f), color = Color.White, fontSize = if (tvMode) 24.sp else 20.sp, fontWeight = FontWeight.SemiBold)
                // header is invoked as a composable with no arguments, while actions is invoked as
                // a ComposableLambda with the Row scope, so the two slots need different lambda
                // shapes.
                if (header != null) composable(header)()
                if (actions != null) (actions as ComposableLambda).invoke(this, currentComposer, 0)
            }
            // The content column fills the remaining height and scrolls on its own. focusRequester
            // and focusGroup let focus move into the column as a whole.
            Column(
                Modifier.weight(1f).fillMaxWidth().focusRequester(contentRequester).focusGroup().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                (content as ComposableLambda).invoke(this, currentComposer, 0)
            }
        }
        }
        if (tvMode) {
            // Because the effect is keyed on focusRequester, focus is requested once per requester
            // rather than on every recomposition. When the requester is null, the content column
            // takes the focus instead.
            LaunchedEffect(focusRequester) { (focusRequester ?: contentRequester).requestFocus() }
        }
    }

    /** ToggleCard's label, in the colour of the card's state. */
    @JvmStatic
    fun toggleCardLabel(title: String, enabled: Boolean, highlighted: Boolean, selected: Boolean): @Composable () -> Unit = {
        val color = when {
            // The order decides the colour. highlighted wins over disabled, so a focused disabled
            // card still shows the on-accent colour, while a selected enabled card uses the brand
            // colour.
            highlighted -> ShellOnAccent
            !enabled -> SunMuted
            selected -> BrandColor
            else -> Color.White
        }
        Text(title, color = color)
    }

    /** The check in front of a selected card. */
    @JvmStatic
    fun chipCheck(highlighted: Boolean): @Composable () -> Unit = {
        UiKit.checkIcon(Modifier.size(12.dp), if (highlighted) ShellOnAccent else BrandColor)
    }

    /** A button's label. */
    @JvmStatic
    fun buttonLabel(title: String): @Composable RowScope.() -> Unit = {
        Text(title)
    }
}
