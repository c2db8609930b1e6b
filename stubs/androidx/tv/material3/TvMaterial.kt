// Stand-in for androidx.tv:tv-material (not served by the registry): only the members the app
// calls (Button, ButtonDefaults, Border, LocalContentColor), drawn with Compose foundation.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

val LocalContentColor = compositionLocalOf { Color.Black }

class Border(val border: BorderStroke, val shape: Shape? = null)

class ButtonShape(val shape: Shape, val focusedShape: Shape, val pressedShape: Shape)

class ButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
    val pressedContainerColor: Color,
    val pressedContentColor: Color,
)

class ButtonBorder(val border: Border?, val focusedBorder: Border?, val pressedBorder: Border?)

object ButtonDefaults {
    val ContentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)

    fun shape(
        shape: Shape = RoundedCornerShape(50),
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
    ): ButtonShape = ButtonShape(shape, focusedShape, pressedShape)

    /**
     * Defaults here are fixed colours and there are no disabled colours; the library's colors() is
     * composable and takes its defaults from the theme's colour scheme.
     */
    fun colors(
        containerColor: Color = Color(0xFF2A2D3D),
        contentColor: Color = Color.White,
        focusedContainerColor: Color = Color.White,
        focusedContentColor: Color = Color.Black,
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
    ): ButtonColors = ButtonColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor, pressedContainerColor,
        pressedContentColor,
    )

    fun border(
        border: Border? = null,
        focusedBorder: Border? = null,
        pressedBorder: Border? = focusedBorder,
    ): ButtonBorder = ButtonBorder(border, focusedBorder, pressedBorder)
}

/**
 * Focus and press only switch shape, colours and border, with no ripple, and a disabled button is
 * drawn at half opacity; the library's button also scales and glows when focused.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    border: ButtonBorder = ButtonDefaults.border(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused = interactionSource.collectIsFocusedAsState().value
    val pressed = interactionSource.collectIsPressedAsState().value
    val currentShape = if (pressed) shape.pressedShape else if (focused) shape.focusedShape else shape.shape
    val container = if (pressed) colors.pressedContainerColor else if (focused) colors.focusedContainerColor else colors.containerColor
    val contentColor = if (pressed) colors.pressedContentColor else if (focused) colors.focusedContentColor else colors.contentColor
    val currentBorder = if (pressed) border.pressedBorder else if (focused) border.focusedBorder else border.border
    var styled = modifier.alpha(if (enabled) 1f else 0.5f).clip(currentShape).background(container, currentShape)
    if (currentBorder != null) {
        styled = styled.border(currentBorder.border, currentBorder.shape ?: currentShape)
    }
    Row(
        modifier = styled
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
            androidx.compose.material3.LocalContentColor provides contentColor,
        ) {
            content()
        }
    }
}
