/*
 * Compose UI for the desktop recovery card shown over a running stream. RecoveryTheme applies a
 * plain dark Material scheme, and DesktopRecoveryCard draws a centred card of text and buttons.
 * All actions arrive as callbacks, so the card holds no state of its own: its content is decided
 * entirely by the active and recoverable flags passed in.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sun.stream.R

/** The theme of the player's cards: dark, over the stream. */
@Composable
fun RecoveryTheme(content: @Composable () -> Unit) {
    // darkColorScheme() with no overrides; typography and shapes stay at Material defaults.
    MaterialTheme(colorScheme = darkColorScheme(), content = content)
}

/**
 * The Windows desktop's recovery over the stream (DesktopRecoveryContentLambda): its status for
 * the host; resume once the desktop may be resumed, else wait or end the recovery; exit the stream
 * or close the card.
 */
@Composable
fun DesktopRecoveryCard(
    largeScreen: Boolean,
    host: HostInfo,
    label: String,
    active: Boolean,
    recoverable: Boolean,
    onResume: () -> Unit,
    onEnd: () -> Unit,
    onExit: () -> Unit,
    onClose: () -> Unit,
) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Width is capped, not fixed: at most 480 dp on large screens and 320 dp otherwise,
        // shrinking further when less room is available.
        Card(Modifier.widthIn(max = if (largeScreen) 480.dp else 320.dp)) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(host.name, style = MaterialTheme.typography.titleMedium)
                Text(label)
                // Resume appears only when recoverable is true, End only when active is true; both
                // may show together or neither may.
                if (recoverable) {
                    TextButton(onClick = onResume) { Text(stringResource(R.string.player_recovery_resume)) }
                }
                if (active) {
                    TextButton(onClick = onEnd) { Text(stringResource(R.string.player_recovery_end)) }
                }
                // Exit and Close are always shown, so the card can always be left, whatever the
                // flags are.
                TextButton(onClick = onExit) { Text(stringResource(R.string.player_menu_exit)) }
                TextButton(onClick = onClose) { Text(stringResource(R.string.player_exit_cancel)) }
            }
        }
    }
}
