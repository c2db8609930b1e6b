/*
 * Pieces of one trusted-device row. The row box turns its Long colours into Colors, where 0 means
 * the default. It then provides the text colour through LocalContentColor, which is how the name
 * line of label gets the row's colour without taking it as an argument. The summary line always
 * stays SunMuted.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The parts of a trusted-device row ([TrustedDeviceRowContent]): divider, row and its label. */
object TrustedDeviceRows {
    /** The row's horizontal inset (dp). */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float): Modifier = modifier.padding(horizontal = horizontal.dp)

    /** The line between two rows. */
    @JvmStatic
    @Composable
    fun divider() {
        // White at 10% alpha keeps the line faint over any panel background.
        HorizontalDivider(color = Color.White.copy(alpha = 0.1f))
    }

    /**
     * One row: its label, and a tap runs [onClick]. A zero colour is the panel's own (transparent
     * background, white text); compact (TV) rows are taller.
     */
    @JvmStatic
    @Composable
    fun row(
        compact: Boolean,
        onClick: () -> Unit,
        modifier: Modifier,
        selected: Boolean = false,
        shape: Shape? = null,
        containerColor: Long = 0L,
        contentColor: Long = 0L,
        content: @Composable () -> Unit,
    ) {
        val rowShape = shape ?: RectangleShape
        // 0L can't be chosen as a real colour, because it always means the default: containerColor
        // 0 gives Transparent, and any other value goes through Color(Long).
        val background = if (containerColor == 0L) Color.Transparent else Color(containerColor)
        val textColor = if (contentColor == 0L) Color.White else Color(contentColor)
        // The order of the modifiers matters. clip comes first so the background and the click
        // ripple stay inside the shape. The selection tint replaces the container colour rather
        // than blending with it. The padding comes last, so its 14dp (compact) or 10dp inset lies
        // inside the clickable area.
        Box(
            modifier
                .clip(rowShape)
                .background(if (selected) Color.White.copy(alpha = 0.08f) else background, rowShape)
                .clickable(onClick = onClick)
                .padding(vertical = if (compact) 14.dp else 10.dp),
        ) {
            // Anything in content that reads LocalContentColor gets textColor, which is white when
            // contentColor is 0.
            CompositionLocalProvider(LocalContentColor provides textColor) { content() }
        }
    }

    /** The row's label: the device's name and its summary (role, platform, address). */
    @JvmStatic
    @Composable
    fun label(device: TrustedDevice, compact: Boolean) {
        Column(Modifier.fillMaxWidth()) {
            // The name keeps to one line and ends in an ellipsis. It is 18sp in compact rows and
            // 16sp otherwise, and takes the row's content colour.
            Text(device.name, color = LocalContentColor.current, fontSize = if (compact) 18.sp else 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The summary ignores the row's colour and always uses SunMuted at 13sp.
            Text(device.summary, color = SunMuted, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
