/*
 * Small callable objects that the TV home hands to Compose, plus the Long colour constants they
 * share. Each one captures its inputs when built and acts only when Compose calls invoke, so it
 * always sees the values from its last composition. Focus in the host list moves by position:
 * selectableIndices holds the positions that can be chosen, and focusRequesters maps host ids to
 * requesters. The scrolling helpers scroll first and only then look up the requester for the host
 * they reach.
 */
package unnamed

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The TV home's colours: accent, panel, border, ready, highlighted text, focused, button. */
object ColorTokens {
    /**
     * Each colour is its Color's packed value reinterpreted as a Long, so it travels as a plain
     * number.
     */
    @JvmField val ACCENT: Long = BrandColor.value.toLong()
    @JvmField val PANEL: Long = Color(0xFF0E1520).value.toLong()
    @JvmField val BORDER: Long = Color(0x33FFFFFF).value.toLong()
    @JvmField val READY: Long = SunPositive.value.toLong()
    @JvmField val HIGHLIGHT_TEXT: Long = ShellOnAccent.value.toLong()
    @JvmField val FOCUSED: Long = Color.White.value.toLong()
    @JvmField val BUTTON: Long = SunSurface.value.toLong()
}

/** A pressed TV button's text and background. */
object PressedColors {
    @JvmField val TEXT: Long = ShellOnAccent.value.toLong()
    @JvmField val BACKGROUND: Long = Color(0xFFD9D9D9).value.toLong()
}

/** The host card's title colour when the host is offline or the card focused. */
object TvColors {
    @JvmField val inactive: Long = ShellOnAccent.value.toLong()
}

/** Sets a flag (kind 9: a button pressed; 10 and 11: a styled text overflows). */
class StateCallback(private val state: MutableState<Boolean>, private val kind: Int) : (Boolean) -> Unit {
    /**
     * Every kind behaves the same way: the flag takes the value passed in.
     */
    override fun invoke(value: Boolean) {
        state.value = value
    }
}

/** A TV button's focus change (kind 4): a button that loses the focus is no longer pressed. */
class FocusCallback(
    private val cornerRadius: Int,
    private val focused: State<Boolean>,
    private val pressed: MutableState<Boolean>,
    private val kind: Int,
) : (androidx.compose.ui.focus.FocusState) -> Unit {
    override fun invoke(state: androidx.compose.ui.focus.FocusState) {
        // Only losing the focus clears pressed; gaining it leaves pressed as it was, so a press
        // can't outlast a focus move.
        if (!state.isFocused) pressed.value = false
    }
}

/** Where the focus goes from a TV button: kind 3 right, 4 left, 5 up. */
class FocusLink(private val target: FocusRequester, private val kind: Int) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        when (kind) {
            // Every kind other than 3 and 4 sets up, not just kind 5.
            3 -> properties.right = target
            4 -> properties.left = target
            else -> properties.up = target
        }
    }
}

/** A host card's click (kind 17): the host is selected. */
class SelectCallback(private val kind: Int, private val onSelect: (HostInfo) -> Unit, private val host: HostInfo) : () -> Unit {
    override fun invoke() {
        // Always the host captured at construction, not whichever card holds the focus now.
        onSelect(host)
    }
}

/** A host card's semantics (kind 22): its name and description are what a reader says. */
class DescriptionCallback(private val kind: Int, private val host: HostInfo, private val description: String) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // A host named "Den" with the description "online" is read out as "Den, online".
        receiver.contentDescription = host.name + ", " + description
    }
}

/** The refresh button's click (kind 1): a search starts unless one runs. */
class RefreshCallback(private val refreshing: Boolean, private val onRefresh: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // refreshing is the value from when this object was built, so the guard reflects the
        // button's last composition.
        if (!refreshing) onRefresh()
    }
}

/** Kind 1: an accessory kind's label (a map entry's key); kind 2: a styled text's default overflow callback. */
class SimpleLambdas(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        // The value must be a map entry keyed by an AccessoryKind, or the casts throw. Its
        // labelKey is resolved through MediaUtils. Any other kind returns Unit.
        1 -> MediaUtils.getLocalizedString(((value as Map.Entry<*, *>).key as AccessoryKind).labelKey)
        else -> Unit
    }
}

/** The host list's scrollbar (kind 2): a thumb where the first visible host sits among [itemCount]. */
class ScrollbarDrawer(private val listState: LazyListState, private val itemCount: Int, private val kind: Int) :
    (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // At least one visible item is assumed, so an empty layout still divides by a positive
        // count.
        val visible = listState.layoutInfo.visibleItemsInfo.size.coerceAtLeast(1)
        // The thumb's height is the visible share of the track: 4 visible out of 20 items in a
        // 400px track gives 80px.
        val thumb = scope.size.height * visible / itemCount.coerceAtLeast(1)
        // The top scales the first visible index over the scroll range: in the same list, index 8
        // gives (400 - 80) * 8 / 16 = 160px. When every item fits, the divisor is forced to 1.
        val top = (scope.size.height - thumb) * listState.firstVisibleItemIndex / (itemCount - visible).coerceAtLeast(1)
        // A radius of half the width fully rounds the ends of both the track and the thumb.
        val radius = CornerRadius(scope.size.width / 2, scope.size.width / 2)
        // The track fills the whole draw area, and the thumb is drawn over it.
        scope.drawRoundRect(Color(0x33FFFFFF), cornerRadius = radius)
        // coerceAtMost keeps the thumb from running past the bottom of the track.
        scope.drawRoundRect(BrandColor, Offset(0f, top.coerceAtMost(scope.size.height - thumb)), Size(scope.size.width, thumb), radius)
    }
}

/** Scrolls the host list to [index] (kind 1) and gives that host's card the focus. */
class ScrollToHostTask(
    private val listState: LazyListState,
    private val index: Int,
    private val focusRequesters: Map<*, *>,
    private val indices: List<*>,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scroll has to finish first, because only then is the card in visibleItemsInfo with
        // its key readable.
        listState.animateScrollToItem(index)
        // The item key is looked up in focusRequesters. If items are keyed by host id, as in
        // HostListContent, this finds the card's requester. If the item isn't visible or has no
        // requester, nothing is focused.
        val id = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }?.key
        (focusRequesters[id] as? FocusRequester)?.requestFocus()
    }
}

/** When the controller's connected host is in the list, it is scrolled to. */
class PairedSyncEffect(
    private val session: ControllerSession?,
    private val hosts: List<HostInfo>,
    private val listState: LazyListState,
    private val focusRequesters: Map<*, *>,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a session, without a state, or while not connected, the list is left alone.
        val state = session?.state ?: return
        if (!state.connected()) return
        // Finds the host whose id equals connectingId and jumps to it without animation. If that
        // host is absent, the scroll is not touched.
        val index = hosts.indexOfFirst { it.id == state.connectingId }
        if (index >= 0) listState.scrollToItem(index)
    }
}

/**
 * While keys drive the input, the first host that can be chosen takes the focus once (the auto
 * connect flag); with none, the settings button does.
 */
class AutoConnectEffect(
    private val autoConnect: Boolean,
    private val inputActive: Boolean,
    private val selectableIndices: List<*>,
    private val diagnosticsFocus: FocusRequester,
    private val done: MutableState<Boolean>,
    private val hosts: List<HostInfo>,
    private val focusedHost: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val focusRequesters: Map<*, *>,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        // done is shared state, so once set, later runs of this effect do nothing, even if
        // choosable hosts appear afterwards.
        if (!autoConnect || !inputActive || done.value) return
        // Set before any focus attempt, so a failure below still counts as the single try.
        done.value = true
        // The first entry of selectableIndices is the target; if the list is empty, the settings
        // button gets the focus instead.
        val first = selectableIndices.firstOrNull() as Int?
        if (first == null) {
            // runCatching absorbs the exception requestFocus throws when the requester isn't
            // attached to any node yet.
            runCatching { diagnosticsFocus.requestFocus() }
        } else {
            // A copy of the list is passed, so later changes to the caller's list don't reach
            // ObserveState.
            TvPairingScreenKt.ObserveState(scope, listState, focusRequesters, ArrayList(selectableIndices), first)
        }
    }
}

/** With no host found ten seconds after a search began, the same-network hint shows. */
class EmptyListTimerEffect(
    private val scanStartedAt: Long,
    private val refreshing: Boolean,
    private val showSameNetwork: MutableState<Boolean>,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The hint hides first on every run, so any restart clears it before the wait begins.
        showSameNetwork.value = false
        // While a search runs the effect stops here; the countdown starts only when refreshing is
        // false.
        if (refreshing) return
        // If Compose cancels this coroutine during the wait, the hint stays hidden.
        delay(10_000L)
        showSameNetwork.value = true
    }
}

/** The accessories line moves to its next entry every ten seconds while neither text still scrolls. */
class AccessoryRotationEffect(
    private val animate: Boolean,
    private val entries: List<*>,
    private val titleOverflow: MutableState<Boolean>,
    private val descriptionOverflow: MutableState<Boolean>,
    private val index: MutableIntState,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With fewer than two entries there is nothing to rotate.
        if (entries.size < 2) return
        // Suspends until the description stops overflowing. snapshotFlow emits the current value
        // first, so an already false flag passes at once.
        snapshotFlow { descriptionOverflow.value }.first { !it }
        advanceIndexWhileEnabled(animate, entries, titleOverflow, index)
    }
}

/** The diagnostics and refresh buttons' keys: down gives the focus to the first host that can be chosen. */
class HostListKeyHandler(
    private val selectableIndices: List<*>,
    private val autoFocus: Boolean,
    private val listFocus: FocusRequester,
    private val session: ControllerSession?,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val focusRequesters: Map<*, *>,
    private val hosts: List<HostInfo>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        // For other keys, or when autoFocus is off, it returns false and the event keeps
        // propagating.
        if (!autoFocus || native.keyCode != android.view.KeyEvent.KEYCODE_DPAD_DOWN) return false
        // The key-up of DPAD_DOWN is consumed too, but only the key-down moves the focus, so one
        // press makes one move.
        if (native.action != android.view.KeyEvent.ACTION_DOWN) return true
        // With no choosable host, the focus goes to listFocus instead of into the list.
        val first = selectableIndices.firstOrNull() as Int?
        if (first == null) listFocus.requestFocus()
        else TvPairingScreenKt.ObserveState(scope, listState, focusRequesters, ArrayList(selectableIndices), first)
        // The key-down is always consumed once it has been handled.
        return true
    }
}

/** The position in the host list that a card's keys move from (KeyNavigationHandler kind 0). */
class FocusState(
    private val selectableIndices: List<*>,
    private val focusRequesters: Map<*, *>,
    private val hosts: List<HostInfo>,
    private val listState: LazyListState,
    private val refreshFocus: FocusRequester,
    private val position: Int,
) {
    /** True while a host that can be chosen lies below this one, so down stays in the list. */
    fun isBlocked(): Boolean = selectableIndices.any { (it as Int) > position }

    /** Up or down to the neighbouring host that can be chosen; up from the first goes to the refresh button. */
    suspend fun move(down: Boolean) {
        // With selectableIndices [0, 2, 5] and position 2, down picks 5 and up picks 0. These are
        // the first greater and the last smaller entries in list order.
        val next = if (down) selectableIndices.firstOrNull { (it as Int) > position } as Int?
        else selectableIndices.lastOrNull { (it as Int) < position } as Int?
        if (next == null) {
            // Down past the last choosable host does nothing; only up can leave the list, and it
            // goes to the refresh button.
            if (!down) refreshFocus.requestFocus()
            return
        }
        // Scrolling first makes sure the target card is composed and its requester attached before
        // focus is requested.
        listState.animateScrollToItem(next)
        (focusRequesters[hosts[next].id] as? FocusRequester)?.requestFocus()
    }
}

/** A host card's up or down key, handled in the list's scope. */
class KeyNavigationJob(
    private val focus: FocusState,
    private val event: android.view.KeyEvent,
    private val position: Int,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any key code other than DPAD_DOWN moves up.
        focus.move(event.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN)
    }
}

/** The host list's items: a card per host, focusable by its id, its keys moving through the list. */
class HostListContent(
    private val hosts: ArrayList<HostInfo>,
    private val connectingId: String?,
    private val connecting: Boolean,
    private val focusRequesters: Map<*, *>,
    private val selectableIndices: List<*>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val autoFocus: Boolean,
    private val listFocus: FocusRequester,
    private val refreshFocus: FocusRequester,
    private val onHostSelected: (HostInfo) -> Unit,
    private val focusedHost: MutableState<Any?>,
) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        // Items are keyed by host id, which lets Compose keep a card's state and focus when the
        // list reorders.
        list.items(hosts.size, { hosts[it].id }) { index ->
            val host = hosts[index]
            // A host with no entry in focusRequesters gets a new requester of its own, separate
            // from the map.
            val requester = focusRequesters[host.id] as? FocusRequester ?: FocusRequester()
            // Each card gets a FocusState fixed at its own index, so key moves are measured from
            // that card.
            val focus = FocusState(selectableIndices, focusRequesters, hosts, listState, refreshFocus, index)
            // Focusing a card records its host id in focusedHost.
            val modifier = Modifier.focusRequester(requester)
                .onFocusChanged { if (it.isFocused) focusedHost.value = host.id }
                .onKeyEvent(KeyNavigationHandler(autoFocus, listFocus, focus, scope, index))
            // The second flag is true only for the card whose id equals connectingId. The third is
            // true on every card while a connection is under way or any connectingId is set.
            TvPairingScreenKt.HostCard(host, host.id == connectingId, connecting || connectingId != null, modifier, onHostSelected, currentComposer, 0)
        }
    }
}

/** The buy button's label (kind 1): the upgrade and its price. */
class BuyProContent(private val kind: Int, private val state: ProUpgradeState) : (BoxScope, Any?, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, color: Any?, composer: Composer, changed: Int) {
        // An empty price shows just the label; otherwise a bullet joins them, so the price "4.99"
        // gives "BUY PRO • 4.99".
        val label = if (state.price.isEmpty()) "BUY PRO" else "BUY PRO \u2022 " + state.price
        // The colour Compose passes in must be a Long, or the cast throws.
        TvPairingScreenKt.BodyText(label, Modifier, 20, null, color as Long, 0, 3, composer, 0, 40)
    }
}

/** The refresh button's label: searching while a search runs. */
class RefreshButtonContent(private val refreshing: Boolean, private val session: ControllerSession?) :
    (BoxScope, Any?, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, color: Any?, composer: Composer, changed: Int) {
        // refreshing is fixed when this object is built, so the label changes only when
        // recomposition builds a new instance.
        val label = MediaUtils.getLocalizedString(if (refreshing) "searching_caps" else "refresh")
        TvPairingScreenKt.BodyText(label, Modifier, 32, null, color as Long, 0, 3, composer, 0, 40)
    }
}

/**
 * The controller's pairing state as the TV home reads it (DashboardScreen): no first-commit file
 * holds its body, and the controller session is inactive in this build, so nothing loads, no
 * error, no pending sign-in and no code.
 */
class SessionInfo(
    val loading: Boolean = false,
    val errorMessage: String = "",
    val pendingAuth: Boolean = false,
    val state: String = "idle",
    @JvmField val pairingCode: String? = null,
) {
    /**
     * Only the exact string "ready" counts; the default "idle" is not ready.
     */
    fun isReady(): Boolean = state == "ready"

    fun getPairingCode(): String? = pairingCode

    /** The state under the name StreamStateSync reads. */
    @JvmField val status: String = state
}

/** The TV home's two controller mode buttons' labels (kind 0: this device plays, 1: it steers another device). */
class ContentLambda(private val kind: Int, private val devMode: Boolean) : (BoxScope, Any?, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, color: Any?, composer: Composer, changed: Int) {
        // Kind 0 takes the player title and any other kind the host title; devMode doesn't affect
        // the text.
        val label = MediaUtils.getLocalizedString(if (kind == 0) "settings_player_title" else "settings_host_title")
        TvPairingScreenKt.BodyText(label, Modifier, 32, null, color as Long, 0, 3, composer, 0, 40)
    }
}

/** The controller's primary button's label (kind 0): the pairing action. */
class ConnectionLambda(private val kind: Int, private val session: ControllerSession) : (BoxScope, Any?, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, color: Any?, composer: Composer, changed: Int) {
        // The label is the same fixed pair action whatever the session's state.
        TvPairingScreenKt.BodyText(MediaUtils.getLocalizedString("pair_action"), Modifier, 32, null, color as Long, 0, 3, composer, 0, 40)
    }
}

/** The controller mode buttons' clicks (kind 0: this device plays, 1: it steers another device). */
class Condition(private val session: ControllerSession, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Only kind 1 acts, by starting a search; a kind 0 click does nothing here.
        if (kind == 1) session.onSearch()
    }
}

/** The controller mode buttons' focus: down goes to the pairing actions while steering, else to the host list's refresh. */
class FieldClickHandler(
    private val session: ControllerSession,
    private val devMode: Boolean,
    private val mainFocus: FocusRequester,
    private val kind: Int,
) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        // In devMode, down goes to session.actions, otherwise to mainFocus; the kind makes no
        // difference.
        properties.down = if (devMode) session.actions else mainFocus
    }
}

/** The pairing buttons' focus (kinds 0 to 2): up to the mode buttons, right to the host list. */
class ButtonClickHandler(
    private val session: ControllerSession,
    private val mainFocus: FocusRequester,
    private val kind: Int,
) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        // Every kind gets the same links: up to session.title and right to mainFocus.
        properties.up = session.title
        properties.right = mainFocus
    }
}

/** Once the invitation dialog is gone, the pairing actions (while steering) or the host list take the focus. */
class EffectLambda(
    private val showInviteDialog: Boolean,
    private val focusManager: androidx.compose.ui.focus.FocusManager,
    private val devMode: Boolean,
    private val session: ControllerSession?,
    private val mainFocus: FocusRequester,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // While the dialog shows, the focus is cleared so nothing behind it keeps it. Otherwise
        // only devMode moves the focus, onto session.actions, and only when a session exists.
        if (showInviteDialog) {
            focusManager.clearFocus()
        } else if (devMode) {
            val actions = session?.actions ?: return
            // runCatching absorbs the exception requestFocus throws when the actions requester
            // isn't attached yet.
            runCatching { actions.requestFocus() }
        }
    }
}
