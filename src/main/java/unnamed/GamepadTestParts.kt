/*
 * Defines the models, effects and callbacks that the gamepad test screen wires together, plus the
 * dialog host that drives it. GamepadDevices rebuilds the device list from InputManager whenever a
 * device is added, removed or changed. GamepadDiagram draws a layout's buttons from a
 * GamepadReading. The small function classes are the screen's recompose, effect and click
 * callbacks; each holds the state it writes and hands work back to GamepadTestScreen.
 * FullScreenDialogHost installs a window callback interceptor before rendering GamepadTestContent
 * and removes it on disposal. Gamepad ids, selection, reading and Switch state pass between the
 * interceptor and the screen through shared state holders.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.input.InputManager
import android.hardware.usb.UsbManager
import android.os.Vibrator
import android.view.InputDevice
import android.view.Window
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import kotlinx.coroutines.CoroutineScope

/*
 * The parts of the gamepad test (GamepadTestScreen) that no first-commit file holds, written from
 * the screen's calls: its models (the controller families, the Switch test's states, an input
 * device's entry), its restart lambdas, handlers and dialog contents, and the dialog host that
 * hands the screen's holders to GamepadTestScreen.GamepadTestContent.
 */

/** A controller family, as ControllerInfo and ControllerInputHelper.controllerTypeOf name it. */
enum class ControllerType(private val label: String) {
    /**
     * The declaration order fixes each constant's ordinal, so reordering changes ordinal-based
     * lookups.
     */
    XBOX("Xbox"), PS4("PS4"), PS5("PS5"), SWITCH("Switch"), GENERIC("Generic");

    /**
     * Returns the label given at construction, for example "PS5" for PS5.
     */
    fun displayName(): String = label
}

/**
 * The Switch input test's state: waiting for a press (its countdown runs), a press detected, or
 * the time ran out. The other files name it WatchState (whose waiting is STARTED),
 * DetectionStatus and ProgressState.
 */
enum class ConnectState {
    /**
     * ConnectStateMapping is indexed by ordinal, so this order and that array must change
     * together.
     */
    DETECTED, TIMED_OUT, WAITING;

    /**
     * Gives callers that use the STARTED name the same constant.
     */
    companion object {
        /**
         * An alias rather than a fourth constant: STARTED is the very WAITING object, so equality
         * checks and when branches treat the two as one.
         */
        @JvmField
        val STARTED: ConnectState = WAITING
    }
}

/** The screen's switch over a ConnectState: DETECTED 1, TIMED_OUT 2, WAITING 3. */
object ConnectStateMapping {
    /**
     * Read by ordinal: DETECTED (ordinal 0) gives 1, TIMED_OUT (1) gives 2, WAITING (2) gives 3.
     */
    @JvmField
    val `$SwitchMap$unnamed$ConnectState`: IntArray = intArrayOf(1, 2, 3)
}

/** What an input device is: a gamepad (it has the gamepad source) or another input. */
enum class DeviceClass { GAMEPAD, OTHER }

/** An input device of the gamepad test's list: its id, name and class. */
class GamepadInfo(@JvmField val id: Int, @JvmField val name: String, @JvmField val type: DeviceClass)

/** A button of a controller layout: its centre and radius on the layout's picture and its label. */
class ButtonSpec(@JvmField val x: Float, @JvmField val y: Float, @JvmField val radius: Float, @JvmField val label: String)

/**
 * A controller layout (GamepadLayouts): its picture, its bounds on the picture, the two stick
 * centres, the D-pad's centre and size, and its twelve buttons.
 */
class GamepadLayout(
    @JvmField val image: Int,
    @JvmField val bounds: List<Float>,
    @JvmField val sticks: List<Float>,
    @JvmField val dpad: List<Float>,
    @JvmField val buttons: List<ButtonSpec>,
)

/** The gamepad test's colours: the accent, and the highlight of a focused or timed-out item. */
object AppColors {
    /**
     * The packed ULong bits of SunAccent carried as a Long. Readers turn it back with
     * Color(accent.toULong()).
     */
    @JvmField
    val accent: Long = SunAccent.value.toLong()

    /**
     * Uses the same packed-bits convention as accent, and is recomputed on each call.
     */
    @JvmStatic
    fun highlight(): Long = Color(0xFFFFD54FL).value.toLong()
}

/** The controllers the system reports, each as a GamepadInfo, kept current as they come and go. */
object GamepadDevices {
    /**
     * Reading devices.value during composition subscribes the caller, so every rescan recomposes
     * it.
     */
    @JvmStatic
    @Composable
    fun rememberInputDevices(): List<GamepadInfo> {
        val context = LocalContext.current
        // The service is looked up again only when the context changes. It may be null, in which
        // case the list stays empty.
        val inputManager = remember(context) { context.getSystemService(InputManager::class.java) }
        val devices = remember { mutableStateOf(emptyList<GamepadInfo>()) }
        // Keyed on the manager, so the listener is registered once per manager and removed when
        // the caller leaves composition or the manager changes.
        DisposableEffect(inputManager) {
            // Rebuilds the whole list on every event instead of patching it, so additions,
            // removals and changes are handled alike.
            fun scan() {
                // An id can disappear between inputDeviceIds and getInputDevice. Such ids give
                // null and are dropped rather than failing.
                devices.value = (inputManager?.inputDeviceIds ?: IntArray(0)).toList().mapNotNull { id ->
                    val device = inputManager?.getInputDevice(id) ?: return@mapNotNull null
                    // Every bit of SOURCE_GAMEPAD must be present. A non-zero test would also
                    // match sources such as keyboards that share its button-class bit.
                    val gamepad = (device.sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                    GamepadInfo(device.id, device.name ?: "", if (gamepad) DeviceClass.GAMEPAD else DeviceClass.OTHER)
                }
            }
            // All three events run the same full rescan.
            val listener = object : InputManager.InputDeviceListener {
                override fun onInputDeviceAdded(deviceId: Int) = scan()
                override fun onInputDeviceRemoved(deviceId: Int) = scan()
                override fun onInputDeviceChanged(deviceId: Int) = scan()
            }
            // The first composition returns the empty list. This scan fills it once the effect
            // runs, and the write recomposes the caller.
            scan()
            // A null handler makes the callbacks run on the calling thread's looper, which is the
            // main thread of composition here.
            inputManager?.registerInputDeviceListener(listener, null)
            onDispose { inputManager?.unregisterInputDeviceListener(listener) }
        }
        // Returns the current snapshot; later scans replace it rather than mutating it.
        return devices.value
    }
}

/** The controller picture with its buttons: a pressed button is filled with the accent. */
object GamepadDiagram {
    /** The key code of each of a layout's twelve button slots (faces, Select, Start, Home, the second small button, shoulders, triggers). */
    @JvmField
    val BUTTON_KEYCODES: IntArray = intArrayOf(96, 97, 99, 100, 109, 108, 110, 130, 102, 103, 104, 105)

    /**
     * Bounds are origin x, origin y, width and height on the picture. The canvas keeps that aspect
     * ratio, so one scale serves both axes.
     */
    @JvmStatic
    @Composable
    fun render(reading: GamepadReading, modifier: Modifier, layoutIndex: Int) {
        // The index must already be in range; FullScreenDialogHost clamps it before calling.
        val layout = GamepadLayouts.layouts[layoutIndex] as GamepadLayout
        val width = layout.bounds[2]
        val height = layout.bounds[3]
        val accent = Color(AppColors.accent.toULong())
        Canvas(modifier.aspectRatio(width / height).testTag("gamepad-test-diagram")) {
            // For example, a layout 400 wide drawn 200 pixels wide gives a scale of 0.5.
            val scale = size.width / width
            // Button slot i pairs with BUTTON_KEYCODES[i], so a layout may list at most twelve
            // buttons. A radius of 0 or less leaves that slot undrawn.
            layout.buttons.forEachIndexed { index, button ->
                if (button.radius > 0f) {
                    // Positions are taken relative to the bounds' origin before scaling: x 250
                    // with origin 50 at scale 0.5 lands at 100 pixels.
                    val center = Offset((button.x - layout.bounds[0]) * scale, (button.y - layout.bounds[1]) * scale)
                    // Asks the reading about the slot's key code, so the diagram follows the
                    // reading's state.
                    if (reading.isPressed(BUTTON_KEYCODES[index])) {
                        drawCircle(accent, button.radius * scale, center)
                    } else {
                        // The outline's 2-pixel stroke is not scaled with the picture.
                        drawCircle(Color.White, button.radius * scale, center, style = Stroke(2f))
                    }
                }
            }
        }
    }
}

/** The installed window callbacks, by window. */
class WindowListenerRegistry : HashMap<WindowKey, Window.Callback>() {
    /**
     * One map shared by every dialog. WindowKey compares by window, so installing twice on one
     * window replaces the earlier entry.
     */
    companion object {
        @JvmField
        val INSTANCE = WindowListenerRegistry()
    }
}

/** A window whose callback the gamepad test replaced. */
data class WindowKey(val window: Window)

/** The recompose of GamepadTestScreen.TestButton with the arguments it was called with. */
class TestButtonRecompose(
    private val label: String, private val testTag: String, private val modifier: Modifier, private val enabled: Boolean,
    private val accentBorder: Boolean, private val primary: Boolean, private val icon: Int?, private val onClick: () -> Unit,
    private val changed: Int, private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * The force argument is not read. The stored changed flags are passed again with their low bit
     * set, and the defaults are passed unchanged.
     */
    override fun invoke(composer: Composer, force: Int) = GamepadTestScreen.TestButton(
        label, testTag, modifier, enabled, accentBorder, primary, icon, onClick, composer, changed or 1, defaults,
    )
}

/** The recompose of GamepadTestScreen.DeviceSection. */
class DeviceSectionRecompose(
    private val highlight: Boolean, private val onTouchpadCursorChange: (Boolean) -> Unit, private val onDismiss: () -> Unit,
    private val changed: Int, private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * Passes the stored arguments again in the same way as TestButtonRecompose, with the low
     * changed bit set.
     */
    override fun invoke(composer: Composer, force: Int) =
        GamepadTestScreen.DeviceSection(highlight, onTouchpadCursorChange, onDismiss, composer, changed or 1, defaults)
}

/** The recompose of GamepadTestScreen.AxisBar. */
class GamepadSettingsHost(private val label: String, private val value: Float, private val modifier: Modifier, private val changed: Int) :
    (Composer, Int) -> Unit {
    /**
     * Recomposes AxisBar with the stored label, value and modifier, and the low changed bit set.
     */
    override fun invoke(composer: Composer, force: Int) =
        GamepadTestScreen.AxisBar(label, value, modifier, composer, changed or 1)
}

/** Watches USB attach and detach while the test shows (GamepadTestScreen.registerUsbReceiver). */
class UsbStateCallback(
    private val context: Context, private val usbManager: UsbManager?, val kind: Int, private val attached: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * The registration itself happens in registerUsbReceiver, and its result is what Compose
     * disposes when the effect leaves.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        GamepadTestScreen.registerUsbReceiver(context, usbManager, attached, scope)
}

/** On each USB attach or detach, checks again whether the Switch Pro controller is plugged in. */
class UsbAttachReceiver(private val usbManager: UsbManager?, private val attached: MutableState<Boolean>) : BroadcastReceiver() {
    /**
     * Every broadcast this receiver gets triggers a fresh check; the intent's action and extras
     * are not read.
     */
    override fun onReceive(context: Context, intent: Intent) = GamepadTestScreen.checkGamepadAttached(usbManager, attached)
}

/** Unregisters the USB receiver when the test goes. */
class UsbReceiverHandle(val kind: Int, private val context: Context, private val receiver: BroadcastReceiver) : DisposableEffectResult {
    /**
     * unregisterReceiver throws if the receiver is no longer registered with this context, so this
     * must run only once per registration.
     */
    override fun dispose() = context.unregisterReceiver(receiver)
}

/** Stops the controller's vibration when the test goes or the vibrator changes. */
class DisposeActions(val kind: Int, private val vibrator: Vibrator?) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Nothing happens at setup; the effect exists only so that dispose stops the vibration.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = object : DisposableEffectResult {
        override fun dispose() {
            // With no vibrator there is nothing to cancel.
            vibrator?.cancel()
        }
    }
}

/** The vibrate button: one pulse, its outcome in the status line. */
class VibrateAction(val kind: Int, private val vibrator: Vibrator?, private val status: MutableState<String>) : () -> Unit {
    /**
     * The status state lets vibrateTest report its outcome to the screen.
     */
    override fun invoke() = GamepadTestScreen.vibrateTest(vibrator, status)
}

/** The USB fix switch: keeps the choice ("sun_switch_pro_usb" fix_enabled) and shows it. */
class SwitchFixAction(private val context: Context, private val enabled: MutableState<Boolean>, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Mode 0 is MODE_PRIVATE. apply() updates the in-memory preferences at once and writes to
        // disk in the background.
        context.getSharedPreferences("sun_switch_pro_usb", 0).edit().putBoolean("fix_enabled", value).apply()
        // Set after the preference so the switch shows the value already stored.
        enabled.value = value
    }
}

/** The USB fix row's info button's icon, in the highlight colour while focused. */
class SwitchInfoContent(val kind: Int, private val infoFocused: State<Boolean>, private val fixFocused: State<Boolean>) : (Composer, Int) -> Unit {
    /**
     * Reading infoFocused here makes the icon recompose whenever focus moves on or off the info
     * button.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Changed and defaults are 0, so icon uses the given tint instead of LocalContentColor.
        GamepadTestKit.icon(com.sun.stream.R.drawable.lucide_info, Modifier,
            Color((if (infoFocused.value) AppColors.highlight() else UiKit.CONTENT).toULong()), composer, 0, 0)
    }
}

/** The USB info dialog: what the fix does, and close. */
class SwitchStatusContent(private val focus: FocusRequester, private val isTv: Boolean, private val open: MutableState<Boolean>) :
    (Composer, Int) -> Unit {
    /**
     * The body is composed directly in the composer it is given, as emit does.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            Column(BoxLayout.dialogModifier(Modifier.width(360.dp), !isTv).padding(16.dp)) {
                Text(MediaUtils.text("ui_3e9b71f2f8e6"))
                Spacer(Modifier.height(12.dp))
                // Closing only lowers the open flag, and the dialog shown from that flag goes
                // away. The focus requester must be attached here before anyone calls requestFocus
                // on it.
                Button({ open.value = false }, Modifier.focusRequester(focus).testTag("gamepad-switch-pro-usb-close")) {
                    Text(MediaUtils.text("close"))
                }
            }
        }
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

/** The Switch test's cancel and close: the test state goes and the dialog flag is raised again. */
class DialogStateReset(private val dialogOpen: MutableState<Boolean>, private val state: MutableState<ConnectState?>, val kind: Int) :
    () -> Unit {
    override fun invoke() {
        // The dialog flag is raised before the test state is cleared.
        GamepadTestScreen.writeFlag(dialogOpen, true)
        // A null state means no Switch test is running.
        state.value = null
    }
}

/** The countdown ring's progress: the seconds left of ten. */
class CountdownProgress(val kind: Int, private val countdown: MutableIntState) : () -> Float {
    /**
     * The countdown is seconds left out of ten, so 7 gives 0.7 and 0 gives an empty ring.
     */
    override fun invoke(): Float = countdown.intValue / 10f
}

/** A controller card's tap: the card's controller becomes the selected one. */
class PairLambda(val kind: Int, private val controller: GamepadInfo, private val selection: MutableIntState) : () -> Unit {
    override fun invoke() {
        // Stores the device id, not the card's list position, so the selection survives the list
        // being rebuilt in a different order.
        selection.intValue = controller.id
    }
}

/** Taps on the Switch test's overlay go nowhere (they don't reach the screen below). */
object ConsumingPointerHandler {
    /**
     * Used as a pointerInput block. Its loop ends only when that coroutine is cancelled, for
     * example when the overlay leaves composition.
     */
    @JvmField
    val INSTANCE: suspend PointerInputScope.() -> Unit = {
        awaitPointerEventScope {
            while (true) {
                // Consuming marks every change as used, so gesture handlers that check consumption
                // ignore these events.
                awaitPointerEvent().changes.forEach { it.consume() }
            }
        }
    }
}

/**
 * The gamepad test dialog's content (GamepadTestScreen.DeviceSection's 38 holders and values):
 * while it shows, the dialog window's callback is a WindowTouchFilterCallback, so the listed
 * gamepads' keys and axes fill the reading instead of moving focus, and VibratorCancelAction runs
 * as the window gains or loses focus; the screen itself is GamepadTestScreen.GamepadTestContent.
 * On a TV the back arrow takes the focus first.
 */
class FullScreenDialogHost(
    private val gamepads: java.util.ArrayList<*>, private val highlight: Boolean, private val selectedPresent: Boolean,
    private val controllerType: ControllerType, private val vibrator: Vibrator?, private val selectedDeviceId: MutableIntState,
    private val connectState: MutableState<*>, private val switchReading: MutableState<*>, private val backFocus: FocusRequester,
    private val switchDialogOpen: MutableState<*>, private val overlayFocus: FocusRequester, private val switchInputFocus: FocusRequester,
    private val reading: MutableState<*>, private val isTv: Boolean, private val onDismiss: () -> Unit,
    private val headerInteraction: MutableInteractionSource, private val headerFocused: State<*>, private val controllerImage: Int,
    private val controllerName: String?, private val switchProUsbAttached: MutableState<*>, private val fixFocused: State<*>,
    private val touchpadInteraction: MutableInteractionSource, private val context: Context, private val fixInteraction: MutableInteractionSource,
    private val usbInfoOpen: MutableState<*>, private val touchpadFocused: State<*>, private val usbFixEnabled: MutableState<*>,
    private val infoFocused: State<*>, private val touchpadCallback: (Boolean) -> Unit, private val infoInteraction: MutableInteractionSource,
    private val leftTrigger: Float, private val rightTrigger: Float, private val device: InputDevice?, private val switchNotGamepad: Boolean,
    private val switchResult: MutableState<*>, private val canVibrate: Boolean, private val countdown: MutableIntState,
    private val vibrationStatus: MutableState<*>,
) : (Composer, Int) -> Unit {
    // Content is run under the composer given here; the changed flags are not read.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { Content() }
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    private fun Content() {
        // Inside a Compose dialog the view's parent provides the dialog window. Anywhere else this
        // is null and no interceptor is installed.
        val window = (LocalView.current.parent as? DialogWindowProvider)?.window
        // Set by the touchpad toggle and shared with the interceptor.
        val bypass = remember { mutableStateOf(false) }
        // The effect below is keyed only on the window, so the interceptor is given these state
        // objects instead of values. The writes below keep it current without reinstalling it.
        val deviceIds = remember { mutableStateOf<Set<Int>>(emptySet()) }
        val target = remember { mutableStateOf(-1) }
        // Rewritten on every composition, so gamepads added to or removed from the list reach the
        // interceptor at once.
        deviceIds.value = gamepads.map { (it as GamepadInfo).id }.toSet()
        target.value = selectedDeviceId.intValue
        if (window != null) {
            DisposableEffect(window) {
                // Saved before the replacement, so disposal has the callback that was in place
                // before.
                val original = window.callback
                // connectState fills both of the interceptor's Switch-state slots.
                val interceptor = WindowTouchFilterCallback(
                    original, bypass, deviceIds, target, connectState as MutableState<Any?>, connectState as MutableState<Any?>,
                    reading as MutableState<Any?>, switchReading as MutableState<Any?>,
                )
                val key = WindowKey(window)
                // The registry entry is made before the window's callback changes.
                WindowListenerRegistry.INSTANCE[key] = interceptor
                window.callback = interceptor
                // The restorer gets the registry, key, window, interceptor and original callback,
                // and runs when the dialog leaves composition or its window changes.
                val restorer = WindowCallbackRestorer(WindowListenerRegistry.INSTANCE, key, window, interceptor, original)
                onDispose { restorer.dispose() }
            }
        }
        if (isTv) {
            // Runs once. runCatching absorbs the IllegalStateException that requestFocus throws if
            // the back button's requester is not yet attached.
            LaunchedEffect(Unit) { runCatching { backFocus.requestFocus() } }
        }
        // Once the dialog window stops being active, VibratorCancelAction clears the reading and the
        // Switch test's result and stops the vibration.
        val active = LocalWindowInfo.current.isWindowFocused
        // Restarts only when the window's focus changes. The action built on that composition
        // runs, and actions built on later compositions with the same focus are not used.
        LaunchedEffect(active, VibratorCancelAction(active, vibrator, reading, switchResult, null) as suspend CoroutineScope.() -> Unit)
        // An out-of-range image index falls back to the first layout; 5 with three layouts gives
        // 0.
        val layoutIndex = if (controllerImage in GamepadLayouts.layouts.indices) controllerImage else 0
        // Reading bypass.value here recomposes the content when the touchpad toggle changes. The
        // toggle lambda writes bypass before calling touchpadCallback, so the interceptor sees the
        // new mode first.
        GamepadTestScreen.GamepadTestContent(
            highlight, onDismiss, backFocus, headerInteraction, headerFocused as State<Any?>, connectState as MutableState<Any?>,
            selectedPresent, controllerType, layoutIndex, gamepads as java.util.ArrayList<Any?>, selectedDeviceId, controllerName,
            switchProUsbAttached as MutableState<Any?>, fixFocused as State<Any?>, infoInteraction, context, fixInteraction,
            usbInfoOpen as MutableState<Any?>, infoFocused as State<Any?>, usbFixEnabled as MutableState<Any?>,
            touchpadFocused as State<Any?>, bypass.value, { on: Boolean -> bypass.value = on; touchpadCallback(on) },
            touchpadInteraction, leftTrigger, rightTrigger, reading as MutableState<Any?>, device, switchNotGamepad,
            switchResult as MutableState<Any?>, canVibrate, switchInputFocus, vibrator, switchReading as MutableState<Any?>, countdown,
            vibrationStatus as MutableState<Any?>, overlayFocus, switchDialogOpen as MutableState<Any?>, currentComposer, 0,
        )
    }
}
