package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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

/** The rows and cards of the diagnostics panel. */
object DiagnosticsRows {
    @JvmField
    val SUCCESS: Long = Color(0xFF4CD964).value.toLong()

    @JvmField
    val ALERT: Long = Color(0xFFFF6B5E).value.toLong()

    /**
     * One diagnostics row: a small title, its value (in the row's colour when one is given) and a
     * muted detail line; with an action the row is tappable.
     */
    @JvmStatic
    @JvmName("statusRow")
    @Composable
    fun statusRow(isTv: Boolean, title: String, value: String, detail: String, color: Color, modifier: Modifier?, onClick: (() -> Unit)?) {
        val shape = RoundedCornerShape(14.dp)
        var row = (modifier ?: Modifier).fillMaxWidth().clip(shape).background(Color.White.copy(alpha = 0.05f), shape)
        if (onClick != null) row = row.clickable(onClick = onClick)
        Column(row.padding(if (isTv) 16.dp else 12.dp)) {
            Text(title, color = SunMuted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            Text(value, color = if (color.value == 0UL) Color.White else color, fontSize = if (isTv) 17.sp else 15.sp)
            if (detail.isNotEmpty()) Text(detail, color = SunMuted, fontSize = 13.sp)
        }
    }

    /** A button card of the panel's footer and action row. */
    @JvmStatic
    @Composable
    fun card(isTv: Boolean, onClick: () -> Unit, modifier: Modifier, label: String) {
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
