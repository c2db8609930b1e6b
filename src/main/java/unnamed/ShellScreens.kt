/*
 * Compose screens and helpers of the shell. SunTheme supplies the dark color scheme and
 * background, and ShellScreenBody lays out the home with its role switch and either the host list
 * or the hosting panel. It opens SettingsPanel, which in turn opens the stream, language,
 * diagnostics and help pages from boolean states it owns. ControllerSession carries the controller
 * fields the homes read and is built once per locked and playerRole pair. The confirm and mode
 * dialogs, the games panel pieces and HostDeviceRow draw cards, focus buttons and route taps to
 * requestHost.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.view.WindowManager
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import com.sun.stream.android.androidhost.AndroidHostActivity
import com.sun.stream.android.androidhost.AndroidHostService
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Colors are ARGB literals. BrandColor, SunAccent and ShellAccent share one value, and
 * ShellOnAccent's value is also SunTheme's background.
 */
val BrandColor = Color(0xFFFFBB00)
val SunAccent = Color(0xFFFFBB00)
val ShellAccent = Color(0xFFFFBB00)
val ShellOnAccent = Color(0xFF121A27)
val SunSurface = Color(0xFF1B2536)
val SunMuted = Color(0xFF9AA4B5)
val SunPositive = Color(0xFF4CD964)

/** The two things this device can be in the mobile shell. */
enum class ShellRole { PLAYER, HOST }

/**
 * content runs in the Box's scope, so it can align its children inside the themed background.
 */
@Composable
fun SunTheme(modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
    // Only primary, onPrimary and surface are overridden; the other roles keep darkColorScheme's
    // defaults.
    MaterialTheme(colorScheme = darkColorScheme(primary = SunAccent, onPrimary = ShellOnAccent, surface = SunSurface)) {
        // The background is painted on the caller's modifier, so the size comes from the caller.
        Box(modifier.background(Color(0xFF121A27), RectangleShape)) {
            content()
        }
    }
}

/** On TV the screen stays on while the shell shows. */
@Composable
fun ApplyTvWindowMode(isTv: Boolean) {
    val activity = LocalActivity.current
    // Keyed on isTv and activity, so a change of either disposes the old effect, clearing the flag
    // on the old window, before the new one runs.
    DisposableEffect(isTv, activity) {
        val window = activity?.window
        if (isTv) window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            // The window captured when the effect started is the one cleared. With isTv false
            // nothing was added, so nothing is cleared.
            if (isTv) window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

/** With the "tv_debug_overlay" preference set, TV shows its screen size and density in a corner. */
@Composable
fun TvDebugOverlay(isTv: Boolean) {
    if (!isTv) return
    val context = androidx.compose.ui.platform.LocalContext.current
    // The preference is read once while the overlay stays in composition. A change takes effect
    // only after the overlay leaves and re-enters composition.
    val enabled = remember { context.getSharedPreferences("sun_mobile_shell", 0).getBoolean("tv_debug_overlay", false) }
    if (!enabled) return
    val configuration = androidx.compose.ui.platform.LocalConfiguration.current
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
        Text(
            "${configuration.screenWidthDp}x${configuration.screenHeightDp} dp \u00b7 ${configuration.densityDpi} dpi",
            modifier = Modifier.padding(8.dp).background(Color.Black.copy(alpha = 0.6f), RectangleShape).padding(4.dp),
            color = Color.White,
            fontSize = 10.sp,
        )
    }
}

/**
 * Playing on another receiver from this device. The controller link to a paired receiver isn't
 * reached from this build, so the session stays inactive and the shell shows its own hosts; its
 * pairing status and code stay empty.
 */
class ControllerState(
    val searching: Boolean = false,
    val connectingId: String = "",
    private val linked: Boolean = false,
    @JvmField val status: String = "",
    @JvmField val pairingCode: String = "",
) {
    /**
     * Reports the private linked flag, which is false with the default constructor.
     */
    fun connected(): Boolean = linked
}

/**
 * Everything a home reads about the controller link: visibility, hosts, status and handlers. The
 * defaults make every handler do nothing and every flag false.
 */
class ControllerSession(
    val active: Boolean,
    val visible: Boolean,
    val hosts: ArrayList<HostInfo>,
    val statusText: String,
    @JvmField val state: ControllerState,
    val onSearch: () -> Unit,
    val onHostSelected: (HostInfo) -> Unit,
    val content: (@Composable () -> Unit)?,
    // What the home's connection settings and trust toggle read (PlayerUi.connectionSettings,
    // DevicePanel). No first-commit file holds the bodies of pairing, reconnecting, cancelling a
    // pairing or trusting a receiver: in the inactive session they do nothing.
    @JvmField val internet: Boolean = false,
    @JvmField val switchable: Boolean = false,
    @JvmField val paired: Boolean = false,
    @JvmField val supportsInternet: Boolean = false,
    @JvmField val canTrustRemotely: Boolean = false,
    @JvmField val onPair: () -> Unit = {},
    @JvmField val onReconnect: () -> Unit = {},
    @JvmField val onCancelPairing: () -> Unit = {},
    @JvmField val trusted: () -> Unit = {},
    @JvmField val activeFlag: AtomicBoolean = AtomicBoolean(false),
) {
    // The controller's pairing panel on the TV home (DashboardScreen): its focus targets, actions and
    // pairing state; the secondary action opens the trusted devices page (TrustedContent's button).
    val connected: Boolean get() = state.connected()
    // These are built once per instance, so the focus requesters stay the same for as long as the
    // session is remembered.
    val session = SessionInfo()
    val authenticated = false
    val statusDetail: String? = null
    val title = FocusRequester()
    val devices = FocusRequester()
    val actions = FocusRequester()
    val secondaryActionTarget = FocusRequester()
    // The primary and the retry action both run the same onSearch handler.
    val primaryAction: () -> Unit = onSearch
    val retryAction: () -> Unit = onSearch
    val trustedDevicesOpen = mutableStateOf(false)
    // The secondary action only sets trustedDevicesOpen to true; closing it is left to whatever
    // reads that state.
    val secondaryAction: () -> Unit = { trustedDevicesOpen.value = true }
}

/**
 * Keyed on locked and playerRole, so the same session, with its focus requesters and
 * trustedDevicesOpen state, survives recomposition until one of them changes. content is not a
 * key, so a new content lambda alone keeps the old session.
 */
@Composable
fun rememberControllerSession(
    locked: Boolean,
    playerRole: Boolean = true,
    content: (@Composable () -> Unit)? = null,
): ControllerSession = remember(locked, playerRole) {
    // Every session built here is inactive and hidden, with no hosts, a blank status, and search
    // and selection that do nothing.
    ControllerSession(
        active = false,
        visible = false,
        hosts = ArrayList(),
        statusText = "",
        state = ControllerState(),
        onSearch = {},
        onHostSelected = {},
        content = content,
    )
}

/** Switches the shell's role and, in the player role, offers the hosts to pick. */
@Composable
fun RoleSwitcher(
    role: MutableState<ShellRole>,
    settingsOpen: MutableState<Boolean>,
    hosts: ArrayList<HostInfo>,
    onHostSelected: (HostInfo) -> Unit,
    closeSettings: () -> Unit,
    connectingHostId: String?,
    playerLocked: Boolean,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth().height(56.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One option per ShellRole entry, in declaration order: the player option first, then
            // the host option.
            for (entry in ShellRole.entries) {
                OptionRow(
                    localized(if (entry == ShellRole.PLAYER) "settings_player_title" else "settings_host_title"),
                    "",
                    role.value == entry,
                    {
                        // A tap runs closeSettings before switching the role. The options are
                        // enabled only while settings are closed.
                        closeSettings()
                        role.value = entry
                    },
                    Modifier.weight(1f),
                    !settingsOpen.value,
                ) {}
            }
        }
        if (role.value == ShellRole.PLAYER) {
            for (host in hosts) {
                // A row can be tapped only when the player is unlocked and no host is connecting,
                // so a second connect cannot start while one is in progress.
                HostDeviceRow(host, connectingHostId, !playerLocked && connectingHostId == null, onHostSelected)
            }
        }
    }
}

/**
 * The settings panel of the shell: the settings dialog ([SettingsDialogContent]) in a
 * BoxWithConstraints; its entries open their pages, revoke access revokes every pairing
 * ([DeviceTrustAction]) and shows how it went, the footer's about and help open the help screen.
 */
@Composable
fun SettingsPanel(isTv: Boolean, title: String, onClose: () -> Unit) {
    val context = LocalContext.current
    // Each page has its own flag, set by an entry of the dialog and cleared by that page's close
    // callback.
    val streamOpen = remember { mutableStateOf(false) }
    val languageOpen = remember { mutableStateOf(false) }
    val diagnosticsOpen = remember { mutableStateOf(false) }
    val helpOpen = remember { mutableStateOf(false) }
    val selected = remember { mutableIntStateOf(0) }
    val revokeStatus = remember { mutableStateOf<String?>(null) }
    val revokeConfirm = remember { mutableStateOf(false) }
    // Remembered once, so the same revoke action keeps writing the status and confirm states
    // across recompositions.
    val revoke = remember { DeviceTrustAction(context, revokeStatus, revokeConfirm, 1) }
    // The about and the help entries both open the help page.
    val openHelp = { helpOpen.value = true }
    // The result is cast to BoxWithConstraints content so it can be passed straight to
    // BoxWithConstraints below. revokeStatus.value is read here, so a new status recomposes the
    // panel.
    @Suppress("UNCHECKED_CAST")
    val dialog = SettingsDialogContent(
        openHelp, openHelp, onClose, { streamOpen.value = true }, {}, { languageOpen.value = true }, { diagnosticsOpen.value = true },
        revoke, { _: Any? -> }, null, selected, title, revokeStatus.value, emptyList<Any>(), isTv, true,
    ) as @Composable BoxWithConstraintsScope.() -> Unit
    // usePlatformDefaultWidth = false lets the content fill the window instead of taking the
    // platform's default dialog width.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        BoxWithConstraints(Modifier.fillMaxSize(), contentAlignment = Alignment.Center, content = dialog)
    }
    // The sheet takes the composer and change bits as plain arguments, so currentComposer and 0
    // are passed by hand. With 0, nothing is known about the arguments and they are compared.
    if (streamOpen.value) ComposeSettingsItems.SettingsSheet(isTv, { streamOpen.value = false }, currentComposer, 0, 0)
    if (languageOpen.value) LanguageDialog { languageOpen.value = false }
    if (diagnosticsOpen.value) DiagnosticsPage(isTv) { diagnosticsOpen.value = false }
    if (helpOpen.value) HelpPanel(isTv) { helpOpen.value = false }
}

/** The help panel of the shell: its topics come from the help screens. */
@Composable
fun HelpPanel(isTv: Boolean, onClose: () -> Unit) {
    // The composer and change bits of 0 are passed by hand, as HelpTopicList takes them as
    // ordinary arguments.
    HelpScreens.HelpTopicList(isTv, onClose, currentComposer, 0)
}

/**
 * A dialog panel with a title row, a close button, and the caller's content below a 12 dp gap.
 * Dismissing the dialog and pressing close both call onClose.
 */
@Composable
fun ShellPanel(isTv: Boolean, title: String, onClose: () -> Unit, content: @Composable () -> Unit) {
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // widthIn comes before fillMaxWidth, so the 92% is taken of the capped width. A 1280 dp
        // window gives 0.92 × 900 = 828 dp, and a 400 dp window gives 368 dp.
        Column(
            modifier = Modifier
                .widthIn(max = 900.dp)
                .fillMaxWidth(0.92f)
                .clip(RoundedCornerShape(20.dp))
                .background(SunSurface, RectangleShape)
                .border(1.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(20.dp))
                .padding(20.dp),
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(title, modifier = Modifier.weight(1f), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                // The close button is plain on phones and a regular secondary button on TV.
                ShellButton(isTv, onClose, plain = !isTv, primary = false) { Text(localized("close")) }
            }
            Spacer(Modifier.height(12.dp))
            content()
        }
    }
}

/**
 * The shell's home body. It shows a header with the device name and settings button, the two role
 * options and the optional hint. Below that comes the host list in the player role or the hosting
 * panel in the host role. settingsOpen opens SettingsPanel over it.
 */
@Composable
fun ShellScreenBody(
    landscape: Boolean,
    showHint: Boolean,
    role: MutableState<ShellRole>,
    closeSettings: () -> Unit,
    preferences: SharedPreferences,
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    settingsOpen: MutableState<Boolean>,
    deviceName: String,
    hostAddress: String,
    title: String,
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
    controller: ControllerSession,
) {
    val hostService = AndroidHostService.state.collectAsState().value
    // Role options are enabled only while nothing is connecting and hosting is not running, so the
    // role cannot change mid-connection or while this device hosts.
    val switchEnabled = connectingHostId == null && !hostService.running
    Column(
        // The landscape home scrolls its own list (PlayerUi.playerLayout), the portrait one scrolls here.
        modifier = Modifier.widthIn(max = 720.dp).fillMaxSize().then(if (landscape) Modifier else Modifier.verticalScroll(rememberScrollState())).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(deviceName, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                Text(hostAddress, color = SunMuted, fontSize = 13.sp)
            }
            ShellButton(false, { settingsOpen.value = true }, primary = false) { Text(localized("settings"), color = Color.White) }
        }
        Row(Modifier.fillMaxWidth().height(56.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both options get the enabled flag twice: once in their tap handler and once as
            // OptionRow's enabled argument.
            OptionRow(
                localized("settings_player_title"), deviceType, role.value == ShellRole.PLAYER,
                CameraRotateTask(switchEnabled, closeSettings, preferences, role),
                Modifier.weight(1f), switchEnabled,
            ) {}
            // The host option builds a new HostPermissionRequester on each tap and invokes it at
            // once, handing it the permission launcher.
            OptionRow(
                localized("settings_host_title"), deviceName, role.value == ShellRole.HOST,
                { HostPermissionRequester(switchEnabled, context, permissionLauncher, closeSettings, preferences, role).invoke() },
                Modifier.weight(1f), switchEnabled,
            ) {}
        }
        // The controller's content shows only with showHint set and only when the session carries
        // content; rememberControllerSession's default content is null.
        if (showHint) {
            controller.content?.invoke()
        }
        if (role.value == ShellRole.PLAYER) {
            // In landscape the list takes the remaining height through weight(1f) and scrolls
            // itself. In portrait it is sized by its content inside the scrolling column.
            HostHomeContent(
                deviceType, hosts, searching, connectingHostId, status, error, proState, onUpgrade, onSearch,
                onHostSelected, playerLocked, if (landscape) Modifier.weight(1f) else Modifier, landscape, landscape, controller,
            )
        } else {
            // The hosting panel is a composable lambda invoked by hand with currentComposer. Its
            // start action opens the host activity through startHosting.
            DevicePairingLambda(hostService.running, { startHosting(context) }, false, 1).invoke(currentComposer, 0)
        }
    }
    if (settingsOpen.value) {
        // This body always opens settings in the non-TV layout.
        SettingsPanel(false, title, closeSettings)
    }
}


/** Hosting starts in the host activity, which asks for the screen capture. */
fun startHosting(context: Context) {
    val intent = Intent(context, AndroidHostActivity::class.java)
    // An Activity context starts the activity in its own task. Any other context needs
    // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside one.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // A failure to start, such as an activity that cannot be resolved, is swallowed by
    // runCatching, and hosting simply does not begin.
    runCatching { context.startActivity(intent) }
}

@Composable
fun ModeToggleLabel(isTv: Boolean, active: Boolean) {
    // While hosting runs it shows the active text in the muted color; otherwise it shows the host
    // title in the accent color.
    Text(
        if (active) localized("host_active") else localized("settings_host_title"),
        color = if (active) SunMuted else SunAccent,
        fontSize = if (isTv) 14.sp else 15.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/** The confirm dialog's card (ScaffoldContent's content): title, message, the extra content, the buttons, the footer. */
@Composable
fun ConfirmDialogCard(
    isTv: Boolean,
    scrollable: Boolean,
    messageMaxLines: Int,
    title: String,
    edgeToEdge: Boolean,
    closeOnConfirm: Boolean,
    scrollState: ScrollState,
    scope: CoroutineScope,
    footer: (@Composable () -> Unit)?,
    confirmPressed: MutableState<Boolean>,
    message: String,
    messageSize: Int,
    extraContent: (@Composable () -> Unit)?,
    showDismiss: Boolean,
    onCancel: () -> Unit,
    destructive: Boolean,
    confirmFocus: FocusRequester,
    onConfirm: () -> Unit,
    busy: Boolean,
    dismissFocus: FocusRequester,
    confirmEnabled: Boolean,
    dismissLabel: String,
    confirmLabel: String,
) {
    // Edge-to-edge cards fill the window. Others are capped at 520 dp and take 90% of that cap, so
    // a 400 dp window gives 360 dp and an 800 dp window gives 0.9 × 520 = 468 dp.
    Column(
        modifier = Modifier
            .then(if (edgeToEdge) Modifier.fillMaxSize() else Modifier.widthIn(max = 520.dp).fillMaxWidth(0.9f))
            .clip(RoundedCornerShape(18.dp))
            .background(SunSurface, RectangleShape)
            .border(1.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(18.dp))
            .pointerInput(Unit, UiKit.dialogTaps)
            .padding(22.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(title, color = Color.White, fontSize = 19.sp, fontWeight = FontWeight.SemiBold)
        // Only a scrollable message is capped at 360 dp and scrolls. maxLines still applies in
        // both cases, cutting with an ellipsis.
        Text(
            message,
            modifier = if (scrollable) Modifier.heightIn(max = 360.dp).verticalScroll(scrollState) else Modifier,
            color = SunMuted,
            fontSize = messageSize.sp,
            maxLines = messageMaxLines,
            overflow = TextOverflow.Ellipsis,
        )
        extraContent?.invoke()
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End), verticalAlignment = Alignment.CenterVertically) {
            // While busy, the spinner sits before the buttons, and busy also disables confirm.
            if (busy) {
                SpinnerIcon(18.dp, SunAccent)
            }
            if (showDismiss) {
                ShellButton(isTv, onCancel, Modifier.focusRequester(dismissFocus), primary = false) { Text(dismissLabel) }
            }
            ShellButton(
                isTv,
                {
                    // One press only: a second tap while the dialog is closing does nothing.
                    if (!confirmPressed.value) {
                        // Only closing dialogs latch confirmPressed; with closeOnConfirm false,
                        // every press reaches onConfirm.
                        if (closeOnConfirm) confirmPressed.value = true
                        onConfirm()
                    }
                },
                Modifier.focusRequester(confirmFocus),
                enabled = confirmEnabled && !busy,
                danger = destructive,
                large = true,
            ) { Text(confirmLabel) }
        }
        footer?.invoke()
    }
}

/** Java-callable: the confirm dialog's window-wide box with its content. */
@Composable
fun DialogFrame(modifier: Modifier, alignment: Alignment, content: @Composable BoxScope.() -> Unit) {
    Box(modifier, contentAlignment = alignment, content = content)
}

/** An edge-to-edge dialog keeps its content off the system bars. */
fun edgeToEdgePadding(modifier: Modifier): Modifier = modifier.safeDrawingPadding()

/** The dim behind a dialog's card (darker on TV). */
fun dialogScrim(isTv: Boolean): Modifier = Modifier.background(Color.Black.copy(alpha = if (isTv) 0.6f else 0.4f), RectangleShape)

/** The confirm dialog's focus: the dismiss button for a destructive choice, else confirm; none while busy. */
class ToggleSyncTask(
    private val destructive: Boolean,
    private val confirmFocus: FocusRequester,
    private val busy: Boolean,
    private val dismissFocus: FocusRequester,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    // A destructive dialog thus starts with dismiss focused, so a press of the select key cancels
    // rather than confirms. requestFocus throws when the requester is not attached to a node yet;
    // runCatching drops that and leaves focus where it was.
    override suspend fun invoke(scope: CoroutineScope) {
        if (!busy) runCatching { (if (destructive) dismissFocus else confirmFocus).requestFocus() }
    }
}

/** Pointer handlers of the dialogs; kind 4: a tap outside the card dismisses it. */
class PointerHandlers(val kind: Int, private val onDismiss: () -> Unit) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // Each tap anywhere in the modified element calls onDismiss. detectTapGestures keeps
        // waiting for taps until the pointer input is removed.
        scope.detectTapGestures { onDismiss() }
    }
}

/**
 * The host's mode dialog card offers desktop, big picture, an optional games button, and cancel.
 * With showGames set and a game handler given, the games panel replaces the card, and its back
 * action clears showGames to return here.
 */
@Composable
fun HostModeDialogBody(
    onGameSelected: ((SteamGame) -> Unit)?,
    isTv: Boolean,
    host: HostInfo,
    deviceName: String,
    onSteam: () -> Unit,
    showGames: MutableState<Boolean>,
    clientId: String,
    gamepadText: String?,
    onDesktop: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Without onGameSelected the games panel never shows, even with showGames set.
    if (showGames.value && onGameSelected != null) {
        SteamGamesPanel(isTv, host, clientId, onGameSelected, { showGames.value = false }, onDismiss)
        return
    }
    Column(
        modifier = Modifier
            .widthIn(max = 560.dp)
            .fillMaxWidth(0.9f)
            .clip(RoundedCornerShape(20.dp))
            .background(SunSurface, RectangleShape)
            .border(1.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(20.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(host.name, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        Text(deviceName, color = SunMuted, fontSize = 13.sp)
        if (gamepadText != null) {
            Text(gamepadText, color = SunMuted, fontSize = 12.sp)
        }
        ShellButton(isTv, onDesktop, Modifier.fillMaxWidth(), large = true) { Text(localized("desktop")) }
        ShellButton(isTv, onSteam, Modifier.fillMaxWidth(), large = true, primary = false) { Text(localized("steam_big")) }
        // The games list is offered for a host that launches single games.
        if (onGameSelected != null) {
            ShellButton(isTv, { showGames.value = true }, Modifier.fillMaxWidth(), large = true, primary = false) {
                Text(localized("steam_library"))
            }
        }
        ShellButton(isTv, onDismiss, primary = false) { Text(localized("cancel")) }
    }
}

/** The games panel's header: ComposeLambda2 case 7, laid out by the width it is given. */
@Composable
fun GamesPanelHeader(host: HostInfo, actions: @Composable () -> Unit) {
    // The constraints scope is passed as the lambda's receiver, and the composer and change bits 0
    // are passed by hand.
    BoxWithConstraints { ComposeLambda2(7, actions, host).invoke(this, currentComposer, 0) }
}

@Composable
fun GamesPanelActions(onBack: () -> Unit, onClose: () -> Unit, isTv: Boolean) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        ShellButton(isTv, onBack, primary = false) { Text(localized("back")) }
        ShellButton(isTv, onClose, primary = false) { Text(localized("close")) }
    }
}

@Composable
fun GameArtwork(shape: Shape, game: SteamGame, artwork: State<ImageBitmap?>, isTv: Boolean) {
    Column {
        val image = artwork.value
        if (image != null) {
            // The 460:215 ratio gives every card the same height for its width, e.g. 230 dp wide
            // makes 107.5 dp high; Crop fills that box and cuts off what overflows.
            Image(image, contentDescription = game.title, modifier = Modifier.fillMaxWidth().aspectRatio(460f / 215f).clip(shape), contentScale = ContentScale.Crop)
        } else {
            // Until the artwork arrives, a faint box of the same size holds its place, so the
            // title below does not move when the image appears.
            Box(Modifier.fillMaxWidth().aspectRatio(460f / 215f).clip(shape).background(Color.White.copy(alpha = 0.08f), RectangleShape))
        }
        Spacer(Modifier.height(6.dp))
        Text(game.title, color = Color.White, fontSize = if (isTv) 14.sp else 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** Java-callable: a background of a radial gradient through [colors] (ARGB) around [center] (two packed floats, px). */
fun radialBackground(modifier: Modifier, colors: LongArray, center: Long): Modifier =
    modifier.background(
        Brush.radialGradient(colors.map { Color(it) }, Offset(Float.fromBits((center ushr 32).toInt()), Float.fromBits(center.toInt()))),
    )

/**
 * The help and games buttons over the main screen, with their panels: no first-commit file gives
 * them a place on it.
 */
@Composable
fun ShellExtras(
    isTv: Boolean,
    namedHosts: ArrayList<HostInfo>,
    scope: CoroutineScope,
    context: Context,
    hostService: State<HostServiceState>,
    connectingHostId: MutableState<String?>,
    connectingLabel: MutableState<String?>,
    alert: MutableState<Pair<String, String>?>,
    pendingHost: MutableState<HostInfo?>,
    requestedHost: MutableState<RetryConnection?>,
    deviceName: String,
    connectJob: MutableState<Job?>,
    gamesOpen: MutableState<Boolean>,
    helpOpen: MutableState<Boolean>,
) {
    // This device's id towards hosts (receiverId): the id its pairings carry.
    val clientId = remember(context) { CertVerifier.localDeviceId() }
    // The first named host whose features, joined with StreamHostUtils.desktopModes, contain
    // "steam_game" becomes the games host. If desktopModes itself lists it, the first named host
    // always qualifies. With no such host, the games button and panel are not shown.
    val gamesHost = namedHosts.firstOrNull { (it.features + StreamHostUtils.desktopModes).contains("steam_game") }
    // The buttons sit at the bottom end of a full-size box, drawn over whatever the screen shows
    // beneath.
    Box(Modifier.fillMaxSize()) {
        Row(
            Modifier.align(Alignment.BottomEnd).padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (gamesHost != null) {
                ShellButton(isTv, { gamesOpen.value = true }, primary = false, plain = !isTv) { Text(localized("games")) }
            }
            ShellButton(isTv, { helpOpen.value = true }, primary = false, plain = !isTv) { Text(localized("help_topics")) }
        }
    }
    // Rechecking gamesHost here means the panel disappears if that host leaves namedHosts, even
    // though gamesOpen stays true.
    if (gamesOpen.value && gamesHost != null) {
        // One close callback serves the dismissal, the panel's back action and its close action.
        val close = { gamesOpen.value = false }
        Dialog(onDismissRequest = close, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // A chosen game closes the panel first, then asks the games host for the "steam_game:"
            // mode with that game's appId.
            SteamGamesPanel(isTv, gamesHost, clientId, { game ->
                close()
                requestHost(scope, pendingHost, alert, connectingHostId, connectingLabel, requestedHost, connectJob, hostService, gamesHost, context, deviceName, "steam_game:" + game.appId)
            }, close, close)
        }
    }
    if (helpOpen.value) {
        HelpPanel(isTv) { helpOpen.value = false }
    }
}

/** A host's row (PlayerUi.deviceRow): busy shows as busy, offline as offline, a connecting host spins; a tap selects it. */
@Composable
fun HostDeviceRow(host: HostInfo, connectingId: String?, enabled: Boolean, onHostSelected: (HostInfo) -> Unit) {
    // connecting fills two of deviceRow's arguments. The big-picture flag comes from the host's
    // features, not its state.
    val connecting = host.id == connectingId
    PlayerUi.deviceRow(
        host.name, host.address, { onHostSelected(host) }, Modifier, host.platform, connecting, enabled, host.state == HostState.BUSY,
        host.state == HostState.OFFLINE, connecting, host.features.contains("steam_big_picture"), null, host.steamName.isNotEmpty(),
        currentComposer, 0, 0, 0x800,
    )
}
