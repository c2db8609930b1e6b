/*
 * Builds the receiver app's top-level Compose shell and the helpers it drives: host discovery,
 * connection requests, the Pro upgrade panel, confirmation and mode dialogs, and the Steam game
 * grid. SunShellApp keeps the screen's state in remembered MutableStates. It passes those holders,
 * not their values, into ControllerScreenContent, ShellExtras and the free functions below, which
 * change them directly. discoverHosts fills the host list and status text and may set nextRetryAt;
 * a LaunchedEffect keyed on that value then runs the next search. Selecting a host goes through
 * connectToHost to requestHost, which returns early while another connection is pending and
 * otherwise launches a DeviceDiscoveryTask whose Job is kept in connectJob. The searching flag and
 * connectingHostId act as guards, so each must be cleared when its work ends, or later searches
 * and connections are blocked.
 */
@file:JvmName("HostScreenKt")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.LocalContentColor as TvLocalContentColor
import com.sun.stream.R
import com.sun.stream.android.androidhost.AndroidHostService
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One top-level cache shared by every GameTile, constructed with 8388608 (8 × 1024 × 1024). Tiles
 * look artwork up by host id, address and app id, so entries survive recomposition and reopening
 * the games panel.
 */
val artworkCache = ArtworkCache(8388608)

@Composable
fun rememberHostAddressLabel(context: Context): String {
    val connectivityManager = remember { context.getSystemService(ConnectivityManager::class.java) }
    val localAddress = remember { mutableStateOf(localized("ip_missing")) }
    LaunchedEffect(connectivityManager) {
        watchLocalAddress(connectivityManager, localAddress)
    }
    return localAddress.value + " \u00b7 Port 28000"
}

/**
 * Draws a button in one of three ways. A plain button goes to PlayerUi.styledPanel. On TV it is a
 * tv-material Button whose focused and pressed states always use the accent. On touch screens it
 * is a clipped Box with its own background, border and click handling. Among the colour flags,
 * danger wins over primary, and on touch screens every filled colour needs enabled to be true.
 */
@Composable
fun ShellButton(
    isTv: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    plain: Boolean = false,
    primary: Boolean = true,
    large: Boolean = false,
    danger: Boolean = false,
    content: @Composable () -> Unit,
) {
    if (plain) {
        // The plain path ignores isTv, large and danger; only onClick, modifier, enabled, primary
        // and the content reach the styled panel.
        PlayerUi.styledPanel(onClick, modifier, enabled, primary, false, content as Function2<Composer, Int, Unit>, currentComposer, 0, 0x10)
    } else {
        if (isTv) {
            // Large TV buttons get 12dp corners, and borderShape below uses the same radius so the
            // focus ring follows the outline. Small buttons keep the default shape with a fully
            // rounded (50 percent) border.
            val shape = if (large) {
                ButtonDefaults.shape(shape = RoundedCornerShape(12.dp))
            } else {
                ButtonDefaults.shape()
            }
            val padding = if (large) PaddingValues(20.dp, 12.dp, 20.dp, 12.dp) else ButtonDefaults.ContentPadding
            // The idle container is red for danger, the accent for primary, and a neutral dark
            // otherwise. Content is ShellOnAccent only for primary buttons that are not danger.
            // Focus and press switch to the accent whatever the flags are.
            val colors = if (large) {
                ButtonDefaults.colors(
                    containerColor = if (danger) Color(0xFFFF5252) else if (primary) ShellAccent else Color(0xFF2A2D3D),
                    contentColor = if (primary && !danger) ShellOnAccent else Color.White,
                    focusedContainerColor = ShellAccent,
                    focusedContentColor = ShellOnAccent,
                    pressedContainerColor = ShellAccent,
                    pressedContentColor = ShellOnAccent,
                )
            } else {
                ButtonDefaults.colors(
                    focusedContainerColor = ShellAccent,
                    focusedContentColor = ShellOnAccent,
                    pressedContainerColor = ShellAccent,
                    pressedContentColor = ShellOnAccent,
                )
            }
            val focusBorder = BorderStroke(2.dp, ShellOnAccent)
            val borderShape = if (large) RoundedCornerShape(12.dp) else RoundedCornerShape(50)
            Button(
                onClick = onClick,
                modifier = modifier.then(Modifier),
                enabled = enabled,
                shape = shape,
                colors = colors,
                border = ButtonDefaults.border(focusedBorder = Border(border = focusBorder, shape = borderShape)),
                contentPadding = padding,
            ) {
                content()
            }
        } else {
            val shape = RoundedCornerShape(if (large) 12.dp else 10.dp)
            // The background checks run in order and each filled colour requires enabled. For
            // example, large=true, enabled=false, danger=true falls through to white at 0.045
            // alpha. The border likewise dims to 0.06 alpha when disabled.
            Box(
                modifier = modifier
                    .then(if (large) Modifier.heightIn(min = 48.dp) else Modifier)
                    .clip(shape)
                    .background(
                        if (large && enabled && danger) Color(0xFFFF5252)
                        else if (large && enabled && primary) Color(0xFFFFBB00)
                        else if (large && enabled) Color(0xFF2A2D3D)
                        else if (enabled) Color.White.copy(alpha = 0.1f)
                        else Color.White.copy(alpha = 0.045f),
                        RectangleShape,
                    )
                    .border(1.dp, Color.White.copy(alpha = if (!enabled) 0.06f else if (large) 0.14f else 0.12f), shape)
                    .clickable(enabled = enabled, onClick = onClick)
                    .padding(horizontal = if (!large) 12.dp else 20.dp, vertical = if (large) 12.dp else 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Only large touch buttons override the content colour: dark on an enabled primary
                // fill, white otherwise. Both the material3 and tv-material LocalContentColor are
                // provided, so text from either library picks it up. Small buttons inherit the
                // surrounding content colour.
                if (large) {
                    val contentColor = if (primary && enabled && !danger) Color(0xFF121A27) else Color.White
                    val tvContentColor = if (primary && enabled && !danger) Color(0xFF121A27) else Color.White
                    CompositionLocalProvider(
                        LocalContentColor provides contentColor,
                        TvLocalContentColor provides tvContentColor,
                    ) {
                        content()
                    }
                } else {
                    content()
                }
            }
        }
    }
}

/**
 * Shows a modal confirmation. Focus requesters, scroll state, a coroutine scope and a
 * confirmPressed flag are remembered here so they survive recomposition. Everything else,
 * including layout, buttons and busy handling, is handed to PointerScaffoldLambda. When not given,
 * onCancel is onDismiss and dismissLabel is the localized "cancel".
 */
@Composable
fun ConfirmDialog(
    isTv: Boolean,
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    showDismiss: Boolean = true,
    dismissLabel: String = localized("cancel"),
    destructive: Boolean = false,
    busy: Boolean = false,
    confirmEnabled: Boolean = true,
    messageSize: Int = 15,
    onCancel: () -> Unit = onDismiss,
    edgeToEdge: Boolean = false,
    scrollable: Boolean = false,
    messageMaxLines: Int = Int.MAX_VALUE,
    extraContent: (@Composable () -> Unit)? = null,
    closeOnConfirm: Boolean = true,
    footer: (@Composable () -> Unit)? = null,
) {
    val confirmFocus = remember { FocusRequester() }
    val dismissFocus = remember { FocusRequester() }
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    val confirmPressed = remember { mutableStateOf(false) }
    // A dismiss request from back or an outside tap calls onDismiss, never onCancel; onCancel is
    // only passed on to the scaffold for its own use. Turning edgeToEdge on stops the dialog
    // window from fitting the system bars.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = !edgeToEdge),
    ) {
        // A confirm that closes the dialog dismisses it after its action.
        val confirm = { onConfirm(); if (closeOnConfirm) onDismiss() }
        // The optional composable slots are cast to the function type the scaffold takes; a null
        // footer or extraContent stays null.
        @Suppress("UNCHECKED_CAST")
        PointerScaffoldLambda(
            destructive, busy, edgeToEdge, onDismiss, isTv, confirmFocus, dismissFocus, scrollable,
            messageMaxLines, title, closeOnConfirm, scrollState, scope, footer as Function2<Composer, Int, Unit>?,
            confirmPressed, message, messageSize, extraContent as Function2<Composer, Int, Unit>?, showDismiss,
            onCancel, confirm, confirmEnabled, dismissLabel, confirmLabel,
        ).invoke(currentComposer, 0)
    }
}

@Composable
fun HelpCastIcon(modifier: Modifier, tint: Color) {
    // Draws the help_cast drawable tinted with the given colour. contentDescription is null, so
    // accessibility services skip the image and any label must come from the caller.
    Image(
        painter = painterResource(R.drawable.help_cast),
        contentDescription = null,
        modifier = modifier,
        colorFilter = ColorFilter.tint(tint),
    )
}

/**
 * Lets the user pick how to use a host: desktop, Steam, or a game from the Steam list. The body
 * decides which view shows from the shared showGames flag.
 */
@Composable
fun HostModeDialog(
    isTv: Boolean,
    host: HostInfo,
    deviceName: String,
    onDesktop: () -> Unit,
    onSteam: () -> Unit,
    onDismiss: () -> Unit,
    gamepadText: String?,
    onGameSelected: ((SteamGame) -> Unit)?,
) {
    // Keyed on host.id, so opening the dialog for another host starts again on the mode choice
    // instead of the game list.
    val showGames = remember(host.id) { mutableStateOf(false) }
    // This device's id towards hosts (receiverId): the id its pairings carry.
    val clientId = remember { CertVerifier.localDeviceId() }
    Dialog(
        onDismissRequest = { if (showGames.value) showGames.value = false else onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        HostModeDialogBody(onGameSelected, isTv, host, deviceName, onSteam, showGames, clientId, gamepadText, onDesktop, onDismiss)
    }
}

/** The alert of the main screen: its title and message; OK (or dismissing it) clears it. */
@Composable
fun ErrorDialog(
    isTv: Boolean,
    title: String,
    message: String,
    pendingHost: HostInfo?,
    onClose: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Maps the actions onto ConfirmDialog. OK runs onDismiss as the confirm action and then,
    // because closeOnConfirm defaults to true, ConfirmDialog's dismiss, which is onClose. So OK
    // calls onDismiss then onClose, while back or an outside tap calls only onClose.
    // showDismiss=false leaves a single button.
    ConfirmDialog(isTv, title, message, localized("ok"), onDismiss, onClose, showDismiss = false)
}

@Composable
fun SpinnerIcon(size: Dp, color: Color) {
    // One full turn every 700ms with linear easing, repeated forever, so the speed stays steady
    // with no easing pauses between turns.
    val transition = rememberInfiniteTransition()
    val rotation = transition.animateFloat(
        initialValue = 0.0f,
        targetValue = 360.0f,
        animationSpec = infiniteRepeatable(tween(700, easing = LinearEasing)),
    )
    Canvas(Modifier.size(size).rotate(rotation.value)) {
        // A 270 degree arc leaves a 90 degree gap, so the rotation is visible. The 2dp stroke is
        // converted to pixels inside the draw scope so it keeps the same thickness on any density.
        drawArc(
            color = color,
            startAngle = 0f,
            sweepAngle = 270f,
            useCenter = false,
            style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round),
        )
    }
}

/**
 * Shows the Free or Pro status with an upgrade price and an optional privacy-options link. The
 * whole row calls onUpgrade only while the user is not Pro. TV styling uses a transparent
 * background with a brand border and white text instead of the surface colours.
 */
@Composable
fun ProUpgradePanel(state: ProUpgradeState, onUpgrade: () -> Unit, compact: Boolean, isTv: Boolean) {
    val privacyRequired = state.privacyOptionsRequired
    val pro = state.pro
    val activity = LocalActivity.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(if (isTv) Color.Transparent else SunSurface, RectangleShape)
            .border(1.dp, if (isTv) BrandColor else SunAccent.copy(alpha = 0.35f), RoundedCornerShape(14.dp))
            .clickable(enabled = !pro, onClick = onUpgrade)
            .heightIn(min = if (isTv) 54.dp else 0.dp)
            .padding(horizontal = if (compact) 16.dp else 14.dp, vertical = if (compact) 8.dp else 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                if (pro) localized("pro_active") else "FREE \u00b7 720p \u00b7 30 FPS",
                color = if (pro) SunPositive else if (isTv) Color.White else SunAccent,
                fontSize = if (isTv) 12.sp else if (compact) 10.sp else 13.sp,
                fontWeight = if (isTv) FontWeight.Bold else FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                if (pro) localized("pro_unlimited") else if (compact) localized("pro_short") else localized("pro_long"),
                color = if (isTv) Color.White else SunMuted,
                fontSize = if (compact) 9.sp else 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The right column is hidden only when the user is Pro and no privacy options are
        // required. For example, pro=true with privacyRequired=true still shows the column,
        // holding just the privacy link.
        if (!(pro && !privacyRequired)) {
            Spacer(Modifier.width(12.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                if (!pro) {
                    val price = state.price
                    // Compact mode shows "PRO · " followed by the price; otherwise the price fills
                    // the "price" placeholder of the localized "unlock_pro" text.
                    Text(
                        if (compact) "PRO \u00b7 " + price else localizedFormat("unlock_pro", Pair("price", price)),
                        color = if (isTv) BrandColor else SunAccent,
                        fontSize = if (isTv) 14.sp else if (compact) 13.sp else 16.sp,
                        fontWeight = if (isTv) FontWeight.Bold else FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // The link needs a real Activity for showPrivacyOptions, so it is left out when
                // LocalActivity is null even if options are required.
                if (privacyRequired && activity != null) {
                    Text(
                        localized("privacy_options"),
                        modifier = Modifier.clickable { showPrivacyOptions(activity) },
                        color = if (isTv) Color.White else SunMuted,
                        fontSize = 11.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Builds the phone and tablet shell around the last used role (player or host) and a settings
 * sheet. Role and settingsOpen use rememberSaveable, so they survive configuration changes. The
 * role is also written to preferences by selectRole and read back on a fresh start. Layout goes to
 * ShellScreenBody, which receives the state holders themselves.
 */
@Composable
fun ShellScreen(
    deviceType: String,
    hosts: ArrayList<HostInfo>,
    searching: Boolean,
    connectingHostId: String?,
    status: String?,
    error: String?,
    proState: ProUpgradeState,
    onUpgrade: () -> Unit,
    playerLocked: Boolean,
    onSearch: () -> Unit,
    onHostSelected: (HostInfo) -> Unit,
) {
    val context = LocalContext.current
    val deviceName = remember { deviceModelName() }
    val hostAddress = rememberHostAddressLabel(context)
    // Mode 0 is Context.MODE_PRIVATE; this is the same preferences file selectRole writes
    // "last_role" into.
    val preferences = remember(context) { context.getSharedPreferences("sun_mobile_shell", 0) }
    // The initializer reads preferences only on first creation; after a restore the saved state is
    // used. A missing or unknown stored name falls back to PLAYER, so renaming a ShellRole entry
    // silently resets users to the player role.
    val role = rememberSaveable {
        val saved = preferences.getString("last_role", null)
        mutableStateOf(ShellRole.entries.firstOrNull { it.name == saved } ?: ShellRole.PLAYER)
    }
    val settingsOpen = rememberSaveable { mutableStateOf(false) }
    val closeSettings = { settingsOpen.value = false }
    // The controller session is told it is locked when the player is locked or when a Pro offer is
    // available.
    val locked = playerLocked || proState.available
    val playerRole = role.value == ShellRole.PLAYER
    val controller = rememberControllerSession(locked, playerRole) {
        RoleSwitcher(role, settingsOpen, hosts, onHostSelected, closeSettings, connectingHostId, playerLocked)
    }
    val session = HostSessionStore.session.collectAsState()
    val hostService = AndroidHostService.state.collectAsState()
    // Keyed on the session id, so it runs on first composition and again whenever HostSessionStore
    // reports a different session, closing settings when a session starts or changes.
    LaunchedEffect(session.value.id) {
        closeSettings()
    }
    // The hint shows only when the controller is visible, nothing is connecting, no host session
    // is active and the host service is stopped.
    val showHint = controller.visible && connectingHostId == null && !HostSessionStore.isActive() &&
        !hostService.value.running
    // The permission result is ignored here; the launcher is only passed down so the body can ask
    // for a permission.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
    val landscape = LocalConfiguration.current.orientation == 2
    val title = localized(if (role.value == ShellRole.PLAYER) "settings_player_title" else "settings_host_title")
    val background = listOf(Color(0xFF162640), Color(0xFF121A27))
    // The union of status bars, navigation bars, display cutout and keyboard insets keeps content
    // clear of all four at once, using the largest inset on each side.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.linearGradient(background))
            .windowInsetsPadding(
                WindowInsets.statusBars
                    .union(WindowInsets.navigationBars)
                    .union(WindowInsets.displayCutout)
                    .union(WindowInsets.ime)
            ),
        contentAlignment = Alignment.TopCenter,
    ) {
        ShellScreenBody(
            landscape, showHint, role, closeSettings, preferences, context, permissionLauncher, settingsOpen,
            deviceName, hostAddress, title, deviceType, hosts, searching, connectingHostId, status, error,
            proState, onUpgrade, onSearch, onHostSelected, playerLocked, controller,
        )
    }
}

/**
 * Applies a role choice from the role switcher. Nothing happens while disabled. onRoleChanged runs
 * only for a real change and before the state updates, so it still sees the old role. The
 * preference is written even when the role is unchanged; apply() stores it asynchronously.
 */
fun selectRole(
    enabled: Boolean,
    onRoleChanged: () -> Unit,
    preferences: SharedPreferences,
    role: MutableState<ShellRole>,
    newRole: ShellRole,
) {
    if (!enabled) {
        return
    }
    if (role.value != newRole) {
        onRoleChanged()
    }
    role.value = newRole
    preferences.edit().putString("last_role", newRole.name).apply()
}

/**
 * Two strokes meet at 65 percent of the width and half the height, forming a right-pointing
 * chevron that scales with the modifier's size. For example, in a 24px box the points are (8.4,
 * 4.8), (15.6, 12) and (8.4, 19.2).
 */
@Composable
fun ChevronGlyph(modifier: Modifier, color: Color) {
    Canvas(modifier) {
        val stroke = 2.dp.toPx()
        drawLine(color, Offset(size.width * 0.35f, size.height * 0.2f), Offset(size.width * 0.65f, size.height * 0.5f), stroke, StrokeCap.Round)
        drawLine(color, Offset(size.width * 0.65f, size.height * 0.5f), Offset(size.width * 0.35f, size.height * 0.8f), stroke, StrokeCap.Round)
    }
}

@Composable
fun StatusDot(size: Dp, color: Color) {
    Canvas(Modifier.size(size)) {
        drawCircle(color)
    }
}

/**
 * A selectable card with an icon, a title and a subtitle. Role.Tab makes accessibility services
 * announce it as a tab. Disabled rows fade to 40 percent alpha and ignore selection, and a
 * selected row gets the brand fill with black text for contrast. fillMaxHeight takes whatever
 * height the parent allows.
 */
@Composable
fun OptionRow(
    title: String,
    subtitle: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    icon: @Composable () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxHeight()
            .alpha(if (enabled) 1.0f else 0.4f)
            .clip(RoundedCornerShape(11.dp))
            .background(if (selected) BrandColor else Color.Transparent, RectangleShape)
            .selectable(selected = selected, enabled = enabled, role = Role.Tab, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Spacer(Modifier.width(8.dp))
        Column(
            modifier = Modifier.weight(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                title,
                color = if (selected) Color.Black else Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Text(
                subtitle,
                color = if (selected) Color.Black.copy(alpha = 0.72f) else SunMuted,
                fontSize = 10.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/**
 * Switches between modes. The current mode cannot be clicked, so tapping it again does nothing. An
 * active toggle gets the fainter border (0.18 against 0.34 alpha) to look settled. Height is 44dp
 * on TV and 52dp on touch screens.
 */
@Composable
fun ModeToggleButton(active: Boolean, onClick: () -> Unit, isTv: Boolean) {
    val modifier = Modifier.fillMaxWidth().height(if (isTv) 44.dp else 52.dp)
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(if (active) SunAccent.copy(alpha = 0.07f) else Color.White.copy(alpha = 0.07f), RectangleShape)
            .border(1.dp, SunAccent.copy(alpha = if (active) 0.18f else 0.34f), RoundedCornerShape(12.dp))
            .clickable(enabled = !active, onClick = onClick)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ModeToggleLabel(isTv, active)
    }
}

@Composable
fun StatusBadge(text: String, color: Color) {
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(color.copy(alpha = 0.12f), RectangleShape)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(7.dp).clip(CircleShape).background(color, RectangleShape))
        Spacer(Modifier.width(8.dp))
        Text(
            text,
            color = color,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.8.sp,
            maxLines = 1,
        )
    }
}

/**
 * One Steam game tile whose artwork comes from artworkCache or loadRemoteData. On TV it is a
 * tv-material Button with the same shape for the idle, focused and pressed states, so focus does
 * not change its outline. On touch screens it is a bordered, clickable Box with 8dp padding.
 */
@Composable
fun GameTile(
    isTv: Boolean,
    host: HostInfo,
    clientId: String,
    game: SteamGame,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val cacheDir = LocalContext.current.cacheDir
    // The key combines host id, address and app id, so the same game on a host at a new address is
    // fetched again. For example, host id "pc1", address "addr" and app 440 give "pc1:addr:440".
    val cacheKey = host.id + ":" + host.address + ":" + game.appId
    val cached = artworkCache.get(cacheKey)
    // Starts from the cached artwork so a tile that was shown before appears without waiting for
    // the load, which restarts whenever the key changes.
    val artwork = produceState(cached, cacheKey) { loadRemoteData(game, cacheKey, cacheDir, host, clientId) }
    val shape = RoundedCornerShape(8.dp)
    val tileContent = @Composable { GameArtwork(shape, game, artwork, isTv) }
    if (isTv) {
        Button(
            onClick = onClick,
            modifier = modifier,
            shape = ButtonDefaults.shape(shape = shape, focusedShape = shape, pressedShape = shape),
        ) {
            tileContent()
        }
    } else {
        Box(
            modifier = modifier
                .clip(shape)
                .background(Color.White.copy(alpha = 0.1f), RectangleShape)
                .border(1.dp, Color.White.copy(alpha = 0.12f), shape)
                .clickable(onClick = onClick)
                .padding(8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            tileContent()
        }
    }
}

/**
 * Loads and shows a host's Steam library as a grid. The games, error and loading states are keyed
 * on host.id, so they start empty for a new host, and the LaunchedEffect with the same key reloads
 * through loadSteamGames, which fills those holders.
 */
@Composable
fun SteamGamesPanel(
    isTv: Boolean,
    host: HostInfo,
    clientId: String,
    onGameSelected: (SteamGame) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    val games = remember(host.id) { mutableStateOf<List<SteamGame>?>(null) }
    val error = remember(host.id) { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val loading = remember(host.id) { mutableStateOf(false) }
    LaunchedEffect(host.id) {
        loadSteamGames(scope, loading, host, clientId, games, error)
    }
    val actions = @Composable { GamesPanelActions(onBack, onClose, isTv) }
    Column(
        modifier = Modifier
            .widthIn(max = 900.dp)
            .fillMaxWidth(0.88f)
            .fillMaxHeight(0.86f)
            .clip(RoundedCornerShape(20.dp))
            .background(SunSurface, RectangleShape)
            .border(1.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(20.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(Modifier.fillMaxWidth()) {
            GamesPanelHeader(host, actions)
        }
        Spacer(Modifier.height(16.dp))
        // Priority is error first, then loading while the list is still null, then an
        // empty-library message, then the grid. An error therefore hides any games loaded earlier.
        if (error.value != null) {
            Text(error.value ?: "", color = SunAccent)
        } else if (games.value == null) {
            Text(localized("steam_loading_games"), color = SunMuted)
        } else {
            val loadedGames = games.value!!
            if (loadedGames.isEmpty()) {
                Text(localized("steam_no_games"), color = SunMuted)
            } else {
                // Three columns on TV and two elsewhere. The list is split into rows of that size,
                // and each tile takes an equal weight.
                val columns = if (isTv) 3 else 2
                LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.Top)) {
                    items(loadedGames.chunked(columns)) { row ->
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            row.forEach { game ->
                                GameTile(isTv, host, clientId, game, { onGameSelected(game) }, Modifier.weight(1f))
                            }
                            // A short last row is padded with weighted spacers so its tiles keep
                            // the same width as the rows above. For example, 5 games on a phone
                            // give rows of 2, 2 and 1, and the last row gets one spacer.
                            repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Root of the receiver shell. Every piece of screen state is created here and handed down as its
 * holder. LaunchedEffects link events to actions: an invite revision cancels a pending connection,
 * a launch request runs a search and handleLaunchRequest, a discovery snapshot refreshes the
 * status text, nextRetryAt schedules the next search, and an inviteRequest becomes a requestHost
 * call. launchRequest is a plain key, so a new value restarts those effects.
 */
@Composable
fun SunShellApp(launchRequest: Int) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // uiMode masked with 0xf is the UI mode type, and 4 is UI_MODE_TYPE_TELEVISION.
    ApplyTvWindowMode((configuration.uiMode and 0xf) == 4)
    val inviteRevision = InviteEvents.revision.collectAsState()
    val receiverName = remember { ReceiverStatus.deviceLabel(context) }
    // Uses Build.MODEL directly, not deviceModelName; a blank model becomes "Android Receiver".
    val deviceName = remember {
        val model = Build.MODEL
        if (model.isBlank()) "Android Receiver" else model
    }
    val scope = rememberCoroutineScope()
    val hosts = remember { mutableStateOf<List<HostInfo>>(emptyList()) }
    val steamProfiles = SteamSupport.profiles.collectAsState()
    val discoverySnapshot = remember(context) { HostDiscovery.forContext(context).client.snapshots }.collectAsState()
    // Rebuilt on every recomposition: each host is copied with the Steam profile name stored under
    // its id, or an empty string when there is none. The originals in hosts stay unchanged, and
    // only the copies reach the screen.
    val namedHosts = ArrayList<HostInfo>(hosts.value.size)
    for (host in hosts.value) {
        val profile = steamProfiles.value[host.id]
        var steamName = profile?.name
        if (steamName == null) {
            steamName = ""
        }
        namedHosts.add(host.copy(steamName = steamName))
    }
    val searching = remember { mutableStateOf(false) }
    val statusText = remember { mutableStateOf<String?>(null) }
    val connectingHostId = remember { mutableStateOf<String?>(null) }
    val connectingLabel = remember { mutableStateOf<String?>(null) }
    val connectJob = remember { mutableStateOf<Job?>(null) }
    // The prompt that back opens while a connection is pending.
    val cancelPrompt = remember { mutableStateOf(false) }
    // The TV's settings button opens the host picker's place (ControllerScreenContent).
    val hostPickerVisible = remember { mutableStateOf(false) }
    // The gamepad test (GamepadTestScreen) shows while the control server's flag is set.
    val gamepadTest = ControlServer.gamepadTestState.collectAsState()
    val adPreparing = remember { mutableStateOf(false) }
    val pendingHost = remember { mutableStateOf<HostInfo?>(null) }
    val requestedHost = remember { mutableStateOf<RetryConnection?>(null) }
    val modeDialogHost = remember { mutableStateOf<HostInfo?>(null) }
    val alert = remember { mutableStateOf<Pair<String, String>?>(null) }
    val inviteRequest = remember { mutableStateOf<HostInfo?>(null) }
    val inviteMode = remember { mutableStateOf<String?>(null) }
    val exitPrompt = remember { mutableStateOf(false) }
    val gamesOpen = remember { mutableStateOf(false) }
    val helpOpen = remember { mutableStateOf(false) }
    val proState = ProBilling.state.collectAsState()
    val hostService = AndroidHostService.state.collectAsState()
    val activity = LocalActivity.current
    // Runs on first composition and on each new invite revision. It cancels the pending connect
    // job and clears the connecting id and label, so a fresh invite is not blocked by the guard in
    // requestHost.
    LaunchedEffect(inviteRevision.value.toLong()) {
        connectJob.value?.cancel()
        connectingHostId.value = null
        connectingLabel.value = null
    }
    val nextRetryAt = remember { mutableLongStateOf(0L) }
    // Each launch request starts an automatic quick search (autoRetry on, thorough off).
    // discoverHosts returns at once if a search is already running.
    LaunchedEffect(launchRequest) {
        discoverHosts(context, configuration, searching, nextRetryAt, statusText, hosts, true, false)
    }
    // A new discovery snapshot refreshes the summary text. It is skipped during a search because
    // discoverHosts sets the status itself when it ends.
    LaunchedEffect(discoverySnapshot.value.updatedAt) {
        if (!searching.value) {
            statusText.value = discoverySummary(context, hosts.value)
        }
    }
    // uiMode type 4 is a television
    val isTv = (configuration.uiMode and 0xf) == 4
    // Re-evaluates the launch request when it changes and when Pro availability flips, so a
    // request that waits on billing state is handled again.
    LaunchedEffect(proState.value.available, launchRequest) {
        handleLaunchRequest(
            isTv, activity, proState, alert, context, scope, inviteRequest, hostService, connectingHostId,
            connectingLabel, deviceName, inviteMode, connectJob,
        )
    }
    // A search that found nothing is retried once its time comes.
    LaunchedEffect(nextRetryAt.longValue) {
        // Zero means no retry is scheduled; discoverHosts writes 0 when it starts and a future
        // time when a search found nothing.
        val retryAt = nextRetryAt.longValue
        if (retryAt > 0L) {
            // Waits until the retry time; a time already past gives 0. For example, retryAt 60000
            // with elapsedRealtime at 50000 waits 10000ms.
            delay(maxOf(0L, retryAt - SystemClock.elapsedRealtime()))
            // The search runs in the outer scope because discoverHosts immediately resets
            // nextRetryAt to 0. That changes this effect's key and cancels the effect's coroutine,
            // which would stop a search started inline here.
            scope.launch {
                discoverHosts(context, configuration, searching, nextRetryAt, statusText, hosts, true, false)
            }
        }
    }
    // An invite handed over by handleLaunchRequest is asked for in its own mode.
    LaunchedEffect(inviteRequest.value) {
        val invited = inviteRequest.value ?: return@LaunchedEffect
        // Cleared before requesting so the same invite is not handled twice. The effect runs again
        // for the null value and returns at once.
        inviteRequest.value = null
        requestHost(
            scope, pendingHost, alert, connectingHostId, connectingLabel, requestedHost, connectJob, hostService,
            invited.copy(origin = "invite"), context, deviceName, inviteMode.value ?: "desktop",
        )
    }
    // The back handler is active only when no prompt, picker, mode dialog, alert or pro offer is
    // showing, so those overlays handle back themselves. While a connection is pending, back asks
    // to cancel it (ToggleTask variant 0), else to exit.
    val backEnabled = !exitPrompt.value && !cancelPrompt.value && !hostPickerVisible.value &&
        modeDialogHost.value == null && alert.value == null && !proState.value.available
    val backAction = remember { ToggleTask(connectingHostId, cancelPrompt, exitPrompt, 0) }
    BackHandler(backEnabled) { backAction.invoke() }
    // Example: a phone with smallestScreenWidthDp 411 is "Mobile", a 600dp or wider device is
    // "Tablet", and a television is always "TV" whatever its size.
    val deviceType = if (isTv) "TV" else if (configuration.smallestScreenWidthDp >= 600) "Tablet" else "Mobile"
    SunTheme(Modifier.fillMaxSize()) {
        ControllerScreenContent(
            isTv, deviceType, namedHosts, activity, scope, context, configuration, hostService, searching,
            connectingHostId, statusText, connectingLabel, proState, alert, nextRetryAt, hosts, pendingHost,
            deviceName, requestedHost, connectJob, modeDialogHost, hostPickerVisible, gamepadTest, receiverName,
            exitPrompt, cancelPrompt, adPreparing,
        ).invoke(this, currentComposer, 0)
        ShellExtras(
            isTv, namedHosts, scope, context, hostService, connectingHostId, connectingLabel, alert, pendingHost,
            requestedHost, deviceName, connectJob, gamesOpen, helpOpen,
        )
    }
    TvDebugOverlay(isTv)
}

/**
 * Starts a connection request to one host. The checks run in order: clear any pending host,
 * require a ready local network, refuse while the host service runs, and return silently if a
 * connection is already pending. The first two failures set alert to a title and message pair.
 * Otherwise it sets the connecting id and label and launches a DeviceDiscoveryTask, storing its
 * Job in connectJob so invite revisions and cancel prompts can stop it.
 */
fun requestHost(
    scope: CoroutineScope,
    pendingHost: MutableState<HostInfo?>,
    alert: MutableState<Pair<String, String>?>,
    connectingHostId: MutableState<String?>,
    connectingLabel: MutableState<String?>,
    requestedHost: MutableState<RetryConnection?>,
    connectJob: MutableState<Job?>,
    hostService: State<HostServiceState>,
    host: HostInfo,
    context: Context,
    deviceName: String,
    mode: String,
) {
    // Cleared even when the request is refused below, so a stale pending host never outlives a new
    // attempt.
    pendingHost.value = null
    val readiness = networkReadiness(context)
    if (!readiness.ready) {
        alert.value = Pair(localized("local_network_not_ready"), readiness.message())
        return
    }
    if (hostService.value.running) {
        alert.value = Pair(localized("host_active"), localized("stop_host"))
        return
    }
    // connectingHostId is the single-connection guard; whoever finishes or cancels the job must
    // reset it, or every later request is dropped here.
    if (connectingHostId.value != null) {
        return
    }
    connectingHostId.value = host.id
    val name = host.name
    // Invited hosts are labelled with "invite_host", and every other origin with "request_host",
    // each filled with the host's name.
    connectingLabel.value = if (host.origin == "invite") {
        localizedFormat("invite_host", Pair("name", name))
    } else {
        localizedFormat("request_host", Pair("name", name))
    }
    // The task gets a holder instead of the Job because the Job only exists once launch returns;
    // element is filled right after. The readiness result from the check above is passed along
    // too.
    val job = Ref.ObjectRef<Job>()
    job.element = scope.launch(
        block = DeviceDiscoveryTask(
            context, mode, host, deviceName, readiness, job, connectingLabel, alert, scope, requestedHost,
            pendingHost, connectJob, connectingHostId, hostService,
        ),
    )
    connectJob.value = job.element
}

/**
 * Returns the status line after a search. Example: 3 hosts with 1 in BUSY state give "found_busy"
 * with count 3 and busy 1, while 3 idle hosts give "found_ready" with count 3.
 */
fun discoverySummary(context: Context, hosts: List<HostInfo>): String {
    val busyCount = hosts.count { it.state == HostState.BUSY }
    // With no hosts, the network readiness message explains the empty result instead of a count.
    if (hosts.isEmpty()) {
        return networkReadiness(context).message()
    }
    if (busyCount > 0) {
        return localizedFormat("found_busy", Pair("count", hosts.size), Pair("busy", busyCount))
    }
    return localizedFormat("found_ready", Pair("count", hosts.size))
}

fun stopSearching(searching: MutableState<Boolean>) {
    searching.value = false
}

/**
 * Runs one host search and publishes its results into the given state holders. The searching flag
 * blocks overlapping runs. thorough is passed to the discovery client, and autoRetry decides
 * whether an empty result schedules another search 10 seconds later through nextRetryAt. Failures
 * other than cancellation clear the list and show "search_failed".
 */
suspend fun discoverHosts(
    context: Context,
    configuration: Configuration,
    searching: MutableState<Boolean>,
    nextRetryAt: MutableLongState,
    status: MutableState<String?>,
    hosts: MutableState<List<HostInfo>>,
    autoRetry: Boolean,
    thorough: Boolean,
) {
    if (searching.value) {
        return
    }
    // Writing 0 cancels any scheduled retry; in SunShellApp it also changes the retry effect's
    // key.
    nextRetryAt.longValue = 0L
    val startedAt = SystemClock.elapsedRealtime()
    searching.value = true
    status.value = null
    try {
        val readiness = networkReadiness(context)
        if (!readiness.ready) {
            hosts.value = emptyList()
            status.value = readiness.message()
        } else {
            // The discovered list replaces the old one outright, so hosts missing from this run
            // disappear from the screen.
            hosts.value = HostDiscovery.forContext(context).client.discover(thorough)
            status.value = discoverySummary(context, hosts.value)
            Log.i("SunHostDiscovery", status.value ?: "")
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so a cancelled search unwinds normally instead of showing
        // "search_failed" and clearing the list.
        if (e is CancellationException) {
            throw e
        }
        hosts.value = emptyList()
        status.value = localized("search_failed")
        Log.w("SunHostDiscovery", "Host discovery failed", e)
    } finally {
        try {
            // Keep the searching state visible for a minimum time
            val remaining = (if ((configuration.uiMode and 0xf) == 4) 1000L else 650L) -
                (SystemClock.elapsedRealtime() - startedAt)
            // Example: a phone search that took 400ms waits another 250ms (650 - 400); a TV one
            // waits up to 1000ms in total. A search longer than the minimum gives a negative value
            // and no wait.
            if (remaining > 0L) {
                delay(remaining)
            }
        } finally {
            // In an inner finally because delay throws when the coroutine is cancelled. Without it
            // searching would stay true, and the guard at the top would block every later search.
            // After such a cancellation the retry below is skipped.
            stopSearching(searching)
        }
        // Only automatic searches reschedule themselves; user-started ones from startDiscovery
        // pass autoRetry false.
        if (autoRetry && hosts.value.isEmpty()) {
            nextRetryAt.longValue = SystemClock.elapsedRealtime() + 10000L
        }
    }
}

/**
 * Feeds PlayerUi.settingsPanel for the phone and tablet home. When a controller session is active,
 * its hosts, status, searching flag, connecting id and actions replace the local ones, and local
 * errors are not shown.
 */
@Composable
fun HostHomeContent(
    deviceType: String,
    hosts: ArrayList<HostInfo>,
    searching: Boolean,
    connectingHostId: String?,
    status: String?,
    error: String?,
    proState: ProUpgradeState,
    onUpgrade: () -> Unit,
    onSearch: () -> Unit,
    onHostSelected: (HostInfo) -> Unit,
    playerLocked: Boolean,
    modifier: Modifier,
    embedded: Boolean,
    compact: Boolean,
    controller: ControllerSession?,
) {
    val controllerActive = controller != null && controller.active
    var visibleHosts = hosts
    if (controllerActive) {
        visibleHosts = controller!!.hosts
    }
    // Status priority: controller status (positive colour once connected), then searching, then
    // player locked, then the receiver's state. Unknown receiver states count as ready.
    val statusLine: Pair<String, Color> = if (controllerActive) {
        Pair(controller!!.statusText, if (controller.state.connected()) SunPositive else SunAccent)
    } else if (searching) {
        Pair(localized("searching_caps"), SunPositive)
    } else if (playerLocked) {
        Pair(localized("player_locked"), SunAccent)
    } else {
        val receiverState = ReceiverStatus.statusFlow.collectAsState().value
        val readyText = localized("ready_receive")
        when (receiverState) {
            "starting" -> Pair(localized("receiver_starting"), SunAccent)
            "error" -> Pair(localized("receiver_error"), SunAccent)
            "blocked" -> Pair(localized("player_locked"), SunAccent)
            else -> Pair(readyText, SunPositive)
        }
    }
    // Remembered per device type; TV and non-TV get different lists. The panel receives only the
    // first element of each pair, the title.
    val features = remember(deviceType) {
        val items = if (deviceType == "TV") {
            listOf(
                Pair(localized("projector"), localized("projector_desc")),
                Pair(localized("steam_big"), localized("steam_tv_desc")),
                Pair(localized("four_players"), localized("four_players_desc")),
                Pair(localized("your_controls"), localized("your_controls_desc")),
                Pair(localized("pc_anywhere"), localized("pc_anywhere_desc")),
            )
        } else {
            listOf(
                Pair(localizedFormat("pc_mobile", Pair("device", deviceType)), localized("mobile_work")),
                Pair(localized("steam_mobile"), localizedFormat("steam_mobile_desc", Pair("device", deviceType))),
                Pair(localized("your_controls"), localized("mobile_controls")),
            )
        }
        items.map { it.first }
    }
    val searchingState = if (controllerActive) controller!!.state.searching else searching
    // The controller uses an empty string for no connection; it is turned into null so the panel
    // sees the same value as the local path.
    var connectingId = connectingHostId
    if (controllerActive) {
        connectingId = controller!!.state.connectingId
        if (connectingId.length <= 0) {
            connectingId = null
        }
    }
    // An explicit error wins. Otherwise the status text is shown as an error only when the given
    // host list is empty, which covers the "nothing found" or network messages from discoverHosts.
    var errorText: String? = null
    if (!controllerActive) {
        if (error == null) {
            if (status != null && hosts.isEmpty()) {
                errorText = status
            }
        } else {
            errorText = error
        }
    }
    val searchAction = if (controllerActive) controller!!.onSearch else onSearch
    val selectAction = if (controllerActive) controller!!.onHostSelected else onHostSelected
    // The panel is told to show its full chrome only when this content is not embedded
    // (!embedded).
    PlayerUi.settingsPanel(
        deviceType, visibleHosts, searchingState, connectingId, errorText, statusLine, proState, onUpgrade,
        searchAction, selectAction, playerLocked, features, compact, modifier, !embedded, controller, currentComposer, 0, 0,
    )
}

/**
 * Feeds the TV pairing screen, with the same controller override as HostHomeContent. The receiver
 * text and a friendly device name come from system sources. The exit action finishes the activity
 * when there is one.
 */
@Composable
fun TvHomeContent(
    deviceType: String,
    hosts: ArrayList<HostInfo>,
    searching: Boolean,
    connectingHostId: String?,
    status: String?,
    error: String?,
    proState: ProUpgradeState,
    onUpgrade: () -> Unit,
    playerLocked: Boolean,
    onSearch: () -> Unit,
    onHostSelected: (HostInfo) -> Unit,
    onOpenSettings: () -> Unit,
    nextRetryAt: Long,
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    // Seeded from ReceiverStatus.state; the collector below copies that property on every emission
    // rather than using the emitted value.
    val receiverState = remember { mutableStateOf(ReceiverStatus.state) }
    val controller = rememberControllerSession(playerLocked || proState.available)
    LaunchedEffect(Unit) {
        ReceiverStatus.statusFlow.collect { receiverState.value = ReceiverStatus.state }
    }
    // Prefers the system "device_name" setting; a missing, blank or failing lookup falls back to
    // deviceModelName.
    val deviceName = remember(context) {
        val systemName = runCatching {
            Settings.Global.getString(context.contentResolver, "device_name")
        }.getOrNull()
        systemName?.trim()?.takeIf { it.length > 0 } ?: deviceModelName()
    }
    // Replaces the label's " · " separator with a bullet for the TV layout; this only matches
    // while rememberHostAddressLabel keeps that exact separator.
    val hostAddress = rememberHostAddressLabel(context).replace(" \u00b7 ", " \u2022 ")
    val receiverText = receiverState.value
    val controllerActive = controller.active
    val visibleHosts = if (controllerActive) controller.hosts else hosts
    val searchingState = if (controllerActive) controller.state.searching else searching
    var connectingId: String?
    if (controllerActive) {
        connectingId = controller.state.connectingId
        // An empty controller connecting id means none and becomes null.
        if (connectingId.length <= 0) {
            connectingId = null
        }
    } else {
        connectingId = connectingHostId
    }
    val searchAction = if (controller.active) controller.onSearch else onSearch
    val selectAction = if (controller.active) controller.onHostSelected else onHostSelected
    TvPairingScreenKt.PairingStatusRow(
        hostAddress, receiverText, visibleHosts, searchingState, connectingId, proState, playerLocked, onUpgrade,
        { activity?.finish() }, searchAction, selectAction, onOpenSettings, false, false, deviceName, nextRetryAt,
        error, controller, currentComposer, 0, 0,
    )
}

/**
 * Starts the Pro purchase flow. The alert is set only when there is no activity or
 * ProBilling.startPurchase returns false.
 */
fun launchProPurchase(activity: Activity?, alert: MutableState<Pair<String, String>?>) {
    if (activity != null && ProBilling.startPurchase(activity)) {
        return
    }
    alert.value = Pair(localized("pro_unavailable"), localized("pro_pending"))
}

/**
 * Chooses how to connect to a selected host. Invites always go straight to a desktop request.
 * Hosts where "steam_big_picture" appears in their features combined with
 * StreamHostUtils.desktopModes open the mode dialog through modeDialogHost instead. All others
 * request desktop mode directly.
 */
fun connectToHost(
    scope: CoroutineScope,
    pendingHost: MutableState<HostInfo?>,
    alert: MutableState<Pair<String, String>?>,
    connectingHostId: MutableState<String?>,
    connectingLabel: MutableState<String?>,
    requestedHost: MutableState<RetryConnection?>,
    connectJob: MutableState<Job?>,
    modeDialogHost: MutableState<HostInfo?>,
    hostService: State<HostServiceState>,
    host: HostInfo,
    context: Context,
    deviceName: String,
) {
    if (host.origin == "invite") {
        requestHost(scope, pendingHost, alert, connectingHostId, connectingLabel, requestedHost, connectJob, hostService, host, context, deviceName, "desktop")
        return
    }
    if ((host.features + StreamHostUtils.desktopModes).contains("steam_big_picture")) {
        modeDialogHost.value = host
        return
    }
    requestHost(scope, pendingHost, alert, connectingHostId, connectingLabel, requestedHost, connectJob, hostService, host, context, deviceName, "desktop")
}

/**
 * The search the user starts: thorough, with no automatic retry. It launches only when no search
 * is running, though discoverHosts checks the same flag itself.
 */
fun startDiscovery(
    scope: CoroutineScope,
    searching: MutableState<Boolean>,
    context: Context,
    configuration: Configuration,
    nextRetryAt: MutableLongState,
    status: MutableState<String?>,
    hosts: MutableState<List<HostInfo>>,
) {
    if (!searching.value) {
        scope.launch {
            discoverHosts(context, configuration, searching, nextRetryAt, status, hosts, false, true)
        }
    }
}

/**
 * Builds a readable device name. The model alone is returned when it already starts with the
 * manufacturer's first word, ignoring case. Otherwise the manufacturer is prefixed and the first
 * letter capitalised, for example "maker" and "X1" become "Maker X1". An empty manufacturer always
 * matches, so the model is returned as is.
 */
fun deviceModelName(): String {
    val maker = Build.MANUFACTURER.trim()
    val model = Build.MODEL.trim()
    if (model.startsWith(maker.substringBefore(' '), ignoreCase = true)) {
        return model
    }
    return "$maker $model".trim().replaceFirstChar { it.titlecase(Locale.ROOT) }
}
