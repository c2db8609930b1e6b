/*
 * Builds a Jetpack Compose dialog for testing game controllers: it lists attached gamepad input
 * devices, tracks the selected one, and shows its pressed buttons, stick axes, trigger levels and
 * vibration, plus a timed input test in an overlay for Switch controllers. DeviceSection owns all
 * remembered state (selection, readings, connect state, countdown, dialog flags, USB attach flag)
 * and starts the effects that fill it. It then hands those state holders to a dialog whose body
 * GamepadTestContent lays out from TestButton, AxisBar and the labels that buttonLabel derives
 * from Android key codes. registerUsbReceiver and checkGamepadAttached keep a boolean state
 * telling whether one particular USB controller is plugged in. The composables rely on Compose's
 * positional memoization, so their remembered slots must be read in the same order on every
 * composition.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.InputDevice;
import android.view.KeyEvent;

import androidx.compose.foundation.interaction.FocusInteractionKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.SwitchColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

import com.sun.stream.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

/**
 * Holds only static members; being abstract it is never instantiated and serves as a namespace for
 * the screen's composables and helpers.
 */
public abstract class GamepadTestScreen {

    // Default (Xbox-style) labels by key code.
    public static final LinkedHashMap keyNames;

    static {
        // Keys are Android KeyEvent codes: 96 to 107 are the BUTTON_A to BUTTON_THUMBR range (98
        // and 101, BUTTON_C and BUTTON_Z, have no entry), 108 to 110 are BUTTON_START,
        // BUTTON_SELECT and BUTTON_MODE, and 19 to 22 are the D-pad directions. START (108) maps
        // to "Menu" and SELECT (109) to "View".
        Pair[] pairs = new Pair[]{new Pair(96, "A"), new Pair(97, "B"), new Pair(99, "X"), new Pair(100, "Y"),
                new Pair(102, "LB"), new Pair(103, "RB"), new Pair(106, "L3"), new Pair(107, "R3"),
                new Pair(109, "View"), new Pair(108, "Menu"), new Pair(110, "Guide"), new Pair(130, "Share"),
                new Pair(19, "D-pad ↑"), new Pair(20, "D-pad ↓"), new Pair(21, "D-pad ←"),
                new Pair(22, "D-pad →"), new Pair(104, "LT"), new Pair(105, "RT")};
        // mapCapacity(18) sizes the table for exactly the 18 pairs so filling it never rehashes,
        // and LinkedHashMap keeps the pairs in the order listed, which is the order any iteration
        // over keyNames sees.
        LinkedHashMap map = new LinkedHashMap<>(MapsKt.mapCapacity(18));
        MapsKt.putAll(map, pairs);
        keyNames = map;
    }

    /**
     * Fires one 350 ms pulse at the device's default amplitude (-1 is
     * VibrationEffect.DEFAULT_AMPLITUDE) and writes a status text into the given state. A vibrate
     * call that throws yields a Result failure and writes the second text; a call that returns
     * yields Unit and writes the first text. A null vibrator skips the call and falls through to
     * the same final write.
     */
    public static void vibrateTest(Vibrator vibrator, MutableState mutableState) {
        Object unit;
        if (vibrator != null) {
            try {
                vibrator.vibrate(VibrationEffect.createOneShot(350L, -1));
            } catch (Throwable Object) {
                // Any Throwable is captured, not only exceptions, so a failing vibrator never
                // propagates to the click handler; the early return keeps the final write below
                // from running a second time.
                unit = ResultKt.createFailure(Object);
                mutableState.setValue(!(unit instanceof Result.Failure) ? MediaUtils.text("ui_ce13eb8f4033") : MediaUtils.text("ui_b0e962c6059f"));
                return;
            }
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // Only a Result.Failure selects the second text, so both Unit and null reach the first
        // one.
        mutableState.setValue(!(unit instanceof Result.Failure) ? MediaUtils.text("ui_ce13eb8f4033") : MediaUtils.text("ui_b0e962c6059f"));
    }

    /**
     * Registers a receiver for USB attach and detach broadcasts that updates the attach flag, then
     * checks the device list once synchronously. The returned handle carries the context and
     * receiver together so its owner can undo the registration later.
     */
    public static UsbReceiverHandle registerUsbReceiver(Context context, UsbManager usbManager, MutableState mutableState, Object observerOwner) {
        UsbAttachReceiver usbAttachReceiver = new UsbAttachReceiver(usbManager, mutableState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        // From API 33 a receiver registered at runtime must state its export status; flag 4 is
        // Context.RECEIVER_NOT_EXPORTED, so only the system and this app can deliver to it. Older
        // releases have no such flag and use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(usbAttachReceiver, intentFilter, 4);
        } else {
            context.registerReceiver(usbAttachReceiver, intentFilter);
        }
        // Runs after registration so a controller that was already plugged in, for which no attach
        // broadcast will ever arrive, still sets the flag; checking before registering would leave
        // a gap in which an attach is seen by neither the check nor the receiver.
        checkGamepadAttached(usbManager, mutableState);
        return new UsbReceiverHandle(2, context, usbAttachReceiver);
    }

    /**
     * Draws a 36 dp tall rounded button with a test tag, a 1 dp border and an optional leading
     * icon, forwarding to GamepadTestKit.button. The composer, changed and defaults parameters
     * follow Compose's calling convention: changed carries, three bits per parameter, what the
     * caller already knows about each argument, and defaults has one bit per trailing parameter
     * the caller left out (enabled 0x8, accentBorder 0x10, primary 0x20, iconRes 0x40), which are
     * then replaced by true, false, false and null.
     */
    public static final void TestButton(String label, String testTag, Modifier modifier, boolean enabled, boolean accentBorder,
            boolean primary, Integer iconRes, Function0 onClick, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(229128386);
        // Builds the dirty mask slot by slot: label uses bits 1 to 3, testTag 4 to 6, modifier 7
        // to 9, enabled 10 to 12, accentBorder 13 to 15, primary 16 to 18, icon 19 to 21 and
        // onClick 22 to 24. In each slot the lower set bit (2, 16, 128 …) means equal to the last
        // value and the upper one (4, 32, 256 …) means different; a slot the caller already filled
        // in changed is left as given.
        int dirty = (composer.changed(label) ? 4 : 2) | changed;
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(testTag) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        int enabledDefault = defaults & 8;
        int dirtyEnabled;
        if (enabledDefault != 0) {
            // A defaulted parameter gets 0b110 in its slot (0xc00 for enabled), marking it static
            // so it never counts as changed.
            dirtyEnabled = dirty | 0xc00;
        } else {
            dirtyEnabled = dirty | (composer.changed(enabled) ? 2048 : 1024);
        }
        int accentDefault = defaults & 0x10;
        int dirtyAccent;
        if (accentDefault != 0) {
            dirtyAccent = dirtyEnabled | 0x6000;
        } else {
            dirtyAccent = dirtyEnabled | (composer.changed(accentBorder) ? 16384 : 8192);
        }
        int primaryDefault = defaults & 0x20;
        if (primaryDefault != 0) {
            dirtyAccent |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirtyAccent |= composer.changed(primary) ? 131072 : 65536;
        }
        int iconDefault = defaults & 0x40;
        int dirtyIcon;
        Integer icon;
        if (iconDefault != 0) {
            dirtyIcon = dirtyAccent | 0x180000;
            icon = iconRes;
        } else {
            icon = iconRes;
            dirtyIcon = dirtyAccent | (composer.changed(iconRes) ? 1048576 : 524288);
        }
        // onClick is compared by identity with changedInstance, so a new lambda object always
        // counts as changed even if it does the same thing.
        int dirtyAll = (changed & 0xc00000) == 0 ? dirtyIcon | (composer.changedInstance(onClick) ? 8388608 : 4194304) : dirtyIcon;
        int tvFocused = 0;
        // 0x492493 selects bit 0 (forced recomposition) and the lower bit of each of the eight
        // slots, which is set only for "same" (0b010) or "static" (0b110) arguments. Equality with
        // 0x492492 means every argument is unchanged and the call was not forced; only then, and
        // only if the composer permits skipping, is the body skipped.
        if (((dirtyAll & 0x492493) != 4793490) || !composer.getSkipping()) {
            // Defaults are substituted only after the skip test, so a skipped call leaves them
            // untouched and the restart lambda still sees the raw arguments.
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (accentDefault != 0) {
                accentBorder = false;
            }
            if (primaryDefault != 0) {
                primary = false;
            }
            if (iconDefault != 0) {
                icon = null;
            }
            // The interaction source is remembered so focus events survive recomposition;
            // collecting its focus state below makes this button recompose whenever it gains or
            // loses focus.
            Object remembered = composer.rememberedValue();
            MutableInteractionSource interactionSource = (MutableInteractionSource) (remembered == Composer.Companion.getEmpty() ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : remembered);
            State focused = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, 6);
            if (enabled && (Boolean) focused.getValue()) {
                // Masking uiMode with 0xf isolates the UI_MODE_TYPE field, where 4 is
                // UI_MODE_TYPE_TELEVISION; on a phone a focused button therefore keeps tvFocused
                // at 0 and uses the ordinary colours.
                composer.startReplaceGroup(1149058738);
                // Television UI mode gets the strong focus colors.
                tvFocused = (((Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).uiMode & 0xf) != 4 ? 0 : 1;
                composer.endReplaceGroup();
            } else {
                // The empty replace group mirrors the one above so both branches occupy one group
                // each; swapping between them on focus changes then cannot shift the positions of
                // remembered values later in this call.
                composer.startReplaceGroup(1261083747);
                composer.endReplaceGroup();
            }
            // Border colour priority: TV focus first, then accentBorder or ordinary focus (both
            // give the accent colour), otherwise a fixed colour constant. Example: an unfocused
            // button with accentBorder false gets the constant; the same button on a phone, once
            // focused, switches to the accent.
            Modifier buttonModifier = TestTagKt.testTag(UiKit.border(UiKit.height(modifier, 36.0F), 1.0F,
                    tvFocused != 0 ? BoxLayout.focusedContent
                    : !accentBorder && !((Boolean) focused.getValue()).booleanValue() ? UiKit.color(4281679954L) : AppColors.accent,
                    UiKit.roundedCorner(8.0F)), testTag);
            // The shape repeats the 8 dp corner radius of the border so the fill stays inside the
            // outline.
            Shape shape = UiKit.roundedCorner(8.0F);
            PaddingValues padding = GamepadTestKit.NO_PADDING;
            // Container colour: TV focus colour, else the accent for primary buttons, else one of
            // two constants picked by focus; content colour is focusedContent for TV focus or
            // primary buttons and UiKit.CONTENT otherwise. The final flags forward this call's
            // knowledge: onClick's slot bits (dirtyAll >> 21 & 0xe) move into the callee's first
            // slot and enabled's (dirtyAll >> 3 & 0x380) into its third, so the button can skip
            // when neither changed.
            GamepadTestKit.button(onClick, buttonModifier, enabled, shape,
                    GamepadTestKit.buttonColors(tvFocused != 0 ? BoxLayout.focusedContainer
                    : primary ? AppColors.accent : UiKit.color(((Boolean) focused.getValue()).booleanValue() ? 4281681507L : 4280429629L),
                    tvFocused == 0 && !primary ? UiKit.CONTENT : BoxLayout.focusedContent, UiKit.withAlpha(0.25F, AppColors.accent), UiKit.color(4290430421L), composer, 0),
                    null, null, padding, interactionSource,
                    ComposableLambdaKt.rememberComposableLambda(-436638542, true, new ComposeLambda2(3, icon, label), composer, 54), composer,
                    dirtyAll >> 21 & 0xe | 0x36c00000 | dirtyAll >> 3 & 0x380, 96);
        } else {
            // Skipping leaves every node and remembered value from the previous composition in
            // place.
            composer.skipToGroupEnd();
        }
        // endRestartGroup gives back a scope when this call may need to rerun; registering the
        // lambda lets Compose recompose just this button with the same arguments and masks.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // icon may already hold the resolved null default here while defaults is passed
            // unchanged, so the rerun substitutes defaults the same way.
            scope.updateScope(new TestButtonRecompose(label, testTag, modifier, enabled, accentBorder, primary, icon, onClick, changed, defaults));
        }
    }

    /**
     * Root of the screen: remembers all test state, starts the effects that keep it current, and
     * shows the test as a dialog, plus a second dialog while the USB info flag is set.
     * focusHighlight defaults to true (defaults bit 1) and onTouchpadCursorChange to a remembered
     * fallback callback (defaults bit 2). onDismiss is never compared here; its slot in dirty only
     * reflects what the caller put in changed.
     */
    public static final void DeviceSection(boolean focusHighlight, Function1 onTouchpadCursorChange, Function0 onDismiss, Composer composer, int changed, int defaults) {
        // KeyEvent codes 105 and 104 are BUTTON_R2 and BUTTON_L2; they are boxed once so the
        // contains checks below can look them up in the reading's key collection.
        Integer rightTriggerKey = 105;
        Integer leftTriggerKey = 104;
        composer.startRestartGroup(152001735);
        int highlightDefault = defaults & 1;
        int dirty;
        boolean highlightArg;
        if (highlightDefault != 0) {
            dirty = changed | 6;
            highlightArg = focusHighlight;
        } else {
            highlightArg = focusHighlight;
            dirty = changed | (composer.changed(focusHighlight) ? 4 : 2);
        }
        int callbackDefault = defaults & 2;
        int dirtyAll;
        Function1 callbackArg;
        if (callbackDefault != 0) {
            dirtyAll = dirty | 0x30;
            callbackArg = onTouchpadCursorChange;
        } else {
            callbackArg = onTouchpadCursorChange;
            dirtyAll = dirty | (composer.changedInstance(onTouchpadCursorChange) ? 32 : 16);
        }
        boolean restartHighlight;
        Function1 restartCallback;
        // 0x93 checks the force bit and the lower bit of the first three slots; all unchanged with
        // skipping permitted keeps the whole previous screen.
        if (((dirtyAll & 0x93) != 146) || !composer.getSkipping()) {
            boolean highlight;
            if (highlightDefault != 0) {
                highlight = true;
            } else {
                highlight = highlightArg;
            }
            // Every remember below runs unconditionally and in a fixed order: Compose matches
            // remembered values to call sites by position, so adding, removing or reordering one
            // would hand every later lookup the wrong object.
            Object empty = Composer.Companion.getEmpty();
            Function1 touchpadCallback;
            if (callbackDefault != 0) {
                // Only when the caller omits the callback is a fallback created, and it is
                // remembered so the same instance is reused on each composition.
                Object remembered = composer.rememberedValue();
                if (remembered == empty) {
                    remembered = new MultiFormatter(11, (byte) 0);
                    composer.updateRememberedValue(remembered);
                }
                touchpadCallback = (Function1) remembered;
            } else {
                touchpadCallback = callbackArg;
            }
            Object backFocusValue = composer.rememberedValue();
            // Four focus requesters handed to the dialog content and the info dialog; remembering
            // them keeps focus requests pointed at the same nodes across recompositions.
            FocusRequester backFocus = (FocusRequester) (backFocusValue == empty ? ComposeUpdater.remember(composer, new FocusRequester()) : backFocusValue);
            Object switchInputFocusValue = composer.rememberedValue();
            FocusRequester switchInputFocus = (FocusRequester) (switchInputFocusValue == empty ? ComposeUpdater.remember(composer, new FocusRequester()) : switchInputFocusValue);
            Object overlayFocusValue = composer.rememberedValue();
            FocusRequester overlayFocus = (FocusRequester) (overlayFocusValue == empty ? ComposeUpdater.remember(composer, new FocusRequester()) : overlayFocusValue);
            Object usbInfoDialogFocusValue = composer.rememberedValue();
            FocusRequester usbInfoDialogFocus = (FocusRequester) (usbInfoDialogFocusValue == empty ? ComposeUpdater.remember(composer, new FocusRequester()) : usbInfoDialogFocusValue);
            Object headerInteractionValue = composer.rememberedValue();
            // Each interaction source is paired with a focused-state reader; those State objects
            // drive focus colouring inside the dialog content.
            MutableInteractionSource headerInteraction = (MutableInteractionSource) (headerInteractionValue == empty ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : headerInteractionValue);
            State headerFocused = FocusInteractionKt.collectIsFocusedAsState(headerInteraction, composer, 6);
            Object infoInteractionValue = composer.rememberedValue();
            MutableInteractionSource infoInteraction = (MutableInteractionSource) (infoInteractionValue == empty ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : infoInteractionValue);
            State infoFocused = FocusInteractionKt.collectIsFocusedAsState(infoInteraction, composer, 6);
            Object fixInteractionValue = composer.rememberedValue();
            MutableInteractionSource fixInteraction = (MutableInteractionSource) (fixInteractionValue == empty ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : fixInteractionValue);
            State fixFocused = FocusInteractionKt.collectIsFocusedAsState(fixInteraction, composer, 6);
            Object touchpadInteractionValue = composer.rememberedValue();
            MutableInteractionSource touchpadInteraction = (MutableInteractionSource) (touchpadInteractionValue == empty ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : touchpadInteractionValue);
            State touchpadFocused = FocusInteractionKt.collectIsFocusedAsState(touchpadInteraction, composer, 6);
            // The context comes from the composition, so the USB manager and USB callback below
            // follow whichever context hosts the screen.
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            boolean isTv;
            // Same UI_MODE_TYPE_TELEVISION test as in TestButton; the flag is passed to both
            // dialogs.
            if ((((Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).uiMode & 0xf) == 4) {
                isTv = true;
            } else {
                isTv = false;
            }
            boolean contextChanged = composer.changed(context);
            Object rememberedManager = composer.rememberedValue();
            // The UsbManager is looked up again only when the context instance changes;
            // getSystemService may give null, which checkGamepadAttached treats as no device
            // attached.
            if (contextChanged || rememberedManager == empty) {
                rememberedManager = (UsbManager) context.getSystemService(UsbManager.class);
                composer.updateRememberedValue(rememberedManager);
            }
            UsbManager usbManager = (UsbManager) rememberedManager;
            Object attachedValue = composer.rememberedValue();
            if (attachedValue == empty) {
                attachedValue = GamepadTestKit.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(attachedValue);
            }
            MutableState switchProUsbAttached = (MutableState) attachedValue;
            Object fixEnabledValue = composer.rememberedValue();
            if (fixEnabledValue == empty) {
                // The fix toggle starts from a private SharedPreferences file (mode 0 is
                // MODE_PRIVATE) and defaults to true when the key was never written. It is read
                // only on first composition, so later changes must go through this state holder to
                // be seen.
                fixEnabledValue = GamepadTestKit.mutableStateOf(context.getSharedPreferences("sun_switch_pro_usb", 0).getBoolean("fix_enabled", true));
                composer.updateRememberedValue(fixEnabledValue);
            }
            MutableState usbFixEnabled = (MutableState) fixEnabledValue;
            // A new USB callback is built when either the manager or context instance changes; the
            // DisposableEffect below is keyed on the same pair, so the old registration is
            // disposed before the new callback runs.
            boolean usbKeysChanged = composer.changedInstance(usbManager) | composer.changedInstance(context);
            Object usbCallback = composer.rememberedValue();
            if (usbKeysChanged || usbCallback == empty) {
                usbCallback = new UsbStateCallback(context, usbManager, 7, switchProUsbAttached);
                composer.updateRememberedValue(usbCallback);
            }
            // The callback gets the attach flag holder, letting broadcast updates reach the dialog
            // while the screen is shown.
            EffectsKt.DisposableEffect(context, usbManager, (Function1) usbCallback, composer, 0);
            // Devices come from a remembered list; only entries classified as GAMEPAD become
            // selectable, the rest are used just for the Switch check below.
            List inputDevices = AppUtils.rememberInputDevices(composer);
            ArrayList gamepads = new ArrayList<>();
            DeviceClass gamepadClass = DeviceClass.GAMEPAD;
            for (Object inputDevice : inputDevices) {
                if (((GamepadInfo) inputDevice).type == gamepadClass) {
                    gamepads.add(inputDevice);
                }
            }
            ControllerType switchType = ControllerType.SWITCH;
            // A Switch controller that is only seen as a non-gamepad input device.
            boolean switchNotGamepad = false;
            for (Object inputDevice : inputDevices) {
                GamepadInfo info = (GamepadInfo) inputDevice;
                // controllerTypeOf gets zero vendor and product ids here, so only the device name
                // decides; the loop stops at the first match.
                if (info.type != gamepadClass && ControllerInputHelper.controllerTypeOf(info.name, 0, 0) == switchType) {
                    switchNotGamepad = true;
                    break;
                }
            }
            Object selectedValue = composer.rememberedValue();
            if (selectedValue == empty) {
                // -1 stands for no selection; it never matches a device id in the presence scan
                // below.
                selectedValue = SnapshotIntStateKt.mutableIntStateOf(-1);
                composer.updateRememberedValue(selectedValue);
            }
            MutableIntState selectedDeviceId = (MutableIntState) selectedValue;
            Object readingValue = composer.rememberedValue();
            if (readingValue == empty) {
                // Live input reading for the selected device; a second, separate GamepadReading
                // holder is remembered further down for the Switch test.
                readingValue = GamepadTestKit.mutableStateOf(new GamepadReading());
                composer.updateRememberedValue(readingValue);
            }
            MutableState reading = (MutableState) readingValue;
            Object statusValue = composer.rememberedValue();
            String emptyName = "";
            if (statusValue == empty) {
                statusValue = GamepadTestKit.mutableStateOf("");
                composer.updateRememberedValue(statusValue);
            }
            MutableState vibrationStatus = (MutableState) statusValue;
            Object connectValue = composer.rememberedValue();
            if (connectValue == empty) {
                // A null connect state means no Switch test is running; the content enables its
                // buttons only while it is null and shows the overlay otherwise.
                connectValue = GamepadTestKit.mutableStateOf(null);
                composer.updateRememberedValue(connectValue);
            }
            MutableState connectState = (MutableState) connectValue;
            Object countdownValue = composer.rememberedValue();
            if (countdownValue == empty) {
                // The countdown starts at 10 and is shown as a whole number inside the overlay
                // ring.
                countdownValue = SnapshotIntStateKt.mutableIntStateOf(10);
                composer.updateRememberedValue(countdownValue);
            }
            MutableIntState countdown = (MutableIntState) countdownValue;
            Object switchReadingValue = composer.rememberedValue();
            if (switchReadingValue == empty) {
                switchReadingValue = GamepadTestKit.mutableStateOf(new GamepadReading());
                composer.updateRememberedValue(switchReadingValue);
            }
            MutableState switchReading = (MutableState) switchReadingValue;
            Object resultValue = composer.rememberedValue();
            if (resultValue == empty) {
                resultValue = GamepadTestKit.mutableStateOf(null);
                composer.updateRememberedValue(resultValue);
            }
            MutableState switchResult = (MutableState) resultValue;
            Object dialogValue = composer.rememberedValue();
            if (dialogValue == empty) {
                dialogValue = GamepadTestKit.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(dialogValue);
            }
            MutableState switchDialogOpen = (MutableState) dialogValue;
            Object infoOpenValue = composer.rememberedValue();
            if (infoOpenValue == empty) {
                infoOpenValue = GamepadTestKit.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(infoOpenValue);
            }
            MutableState usbInfoOpen = (MutableState) infoOpenValue;
            // gamepads is a new list on every composition, so changedInstance is always true and
            // the select lambda is rebuilt each time; LaunchedEffect compares its key with equals,
            // though, so the effect restarts only when the list's contents differ.
            boolean gamepadsChanged = composer.changedInstance(gamepads);
            Object selectEffect = composer.rememberedValue();
            if (gamepadsChanged || selectEffect == empty) {
                selectEffect = new AsyncActionContinuation(gamepads, selectedDeviceId, null, 2);
                composer.updateRememberedValue(selectEffect);
            }
            EffectsKt.LaunchedEffect(gamepads, (Function2) selectEffect, composer, 0);
            boolean selectedPresent = false;
            int gamepadCount = gamepads.size();
            // The stored id counts as present only if a current gamepad still has it, so an
            // unplugged controller falls back to the no-device path without the id being cleared.
            for (int index = 0; index < gamepadCount; index++) {
                if (((GamepadInfo) gamepads.get(index)).id == selectedDeviceId.getIntValue()) {
                    selectedPresent = true;
                    break;
                }
            }
            boolean deviceKeysChanged = composer.changed(selectedDeviceId.getIntValue()) | composer.changed(gamepads);
            Object rememberedDevice = composer.rememberedValue();
            // InputDevice.getDevice is queried only when the id or list changes; it can return
            // null if the device vanished in between, and each value derived below handles a null
            // device with ids 0 and no name.
            if (deviceKeysChanged || rememberedDevice == empty) {
                if (selectedPresent) {
                    rememberedDevice = InputDevice.getDevice(selectedDeviceId.getIntValue());
                } else {
                    rememberedDevice = null;
                }
                composer.updateRememberedValue(rememberedDevice);
            }
            InputDevice device = (InputDevice) rememberedDevice;
            boolean typeKeyChanged = composer.changed(device);
            Object rememberedType = composer.rememberedValue();
            // Classification uses the reported name plus vendor and product ids; with no device it
            // runs on an empty name and ids 0.
            if (typeKeyChanged || rememberedType == empty) {
                int vendorId = device != null ? device.getVendorId() : 0;
                int productId = device != null ? device.getProductId() : 0;
                String name;
                if (device != null) {
                    name = device.getName();
                } else {
                    name = null;
                }
                String typeName = name != null ? name : emptyName;
                rememberedType = ControllerInputHelper.controllerTypeOf(typeName, vendorId, productId);
                composer.updateRememberedValue(rememberedType);
            }
            ControllerType controllerType = (ControllerType) rememberedType;
            boolean imageKeyChanged = composer.changed(device);
            Object rememberedImage = composer.rememberedValue();
            // The image index is 0 when the ids match no known controller.
            if (imageKeyChanged || rememberedImage == empty) {
                ControllerInfo info = AppUtils.findController(device != null ? device.getVendorId() : 0, device != null ? device.getProductId() : 0);
                rememberedImage = info != null ? info.index : 0;
                composer.updateRememberedValue(rememberedImage);
            }
            int controllerImage = ((Number) rememberedImage).intValue();
            boolean nameKeyChanged = composer.changed(device);
            Object rememberedName = composer.rememberedValue();
            // A known controller's name wins over the name the device reports; with no device the
            // name is null and the content shows a fallback text instead.
            if (nameKeyChanged || rememberedName == empty) {
                if (device != null) {
                    ControllerInfo info = AppUtils.findController(device.getVendorId(), device.getProductId());
                    rememberedName = info != null ? info.name : device.getName();
                } else {
                    rememberedName = null;
                }
                composer.updateRememberedValue(rememberedName);
            }
            String controllerName = (String) rememberedName;
            // Switch triggers are digital, so they show as fully pressed or released.
            float leftTriggerValue;
            if (controllerType == switchType) {
                GamepadReading value = (GamepadReading) reading.getValue();
                // Example: a raw level of 0.6 becomes 1.0 and 0.4 becomes 0.0; a held BUTTON_L2
                // code forces 1.0 before the 0.5 threshold is applied.
                leftTriggerValue = (value.keys.contains(leftTriggerKey) ? 1.0F : value.leftTrigger) >= 0.5F ? 1.0F : 0.0F;
            } else {
                GamepadReading value = (GamepadReading) reading.getValue();
                // Other controllers keep the analog level, so 0.4 stays 0.4, unless the trigger is
                // also reported as a held key code, which forces 1.0.
                leftTriggerValue = value.keys.contains(leftTriggerKey) ? 1.0F : value.leftTrigger;
            }
            float rightTriggerValue;
            if (controllerType == switchType) {
                GamepadReading value = (GamepadReading) reading.getValue();
                // Same digital rule for the right trigger, checked against BUTTON_R2.
                rightTriggerValue = (value.keys.contains(rightTriggerKey) ? 1.0F : value.rightTrigger) >= 0.5F ? 1.0F : 0.0F;
            } else {
                GamepadReading value = (GamepadReading) reading.getValue();
                rightTriggerValue = value.keys.contains(rightTriggerKey) ? 1.0F : value.rightTrigger;
            }
            boolean vibratorKeyChanged = composer.changed(device);
            Object rememberedVibrator = composer.rememberedValue();
            if (vibratorKeyChanged || rememberedVibrator == empty) {
                Vibrator defaultVibrator;
                // API 31 added a per-device VibratorManager; older releases use the deprecated
                // InputDevice.getVibrator. No device means no vibrator on either path.
                if (Build.VERSION.SDK_INT >= 31) {
                    if (device != null) {
                        VibratorManager vibratorManager = device.getVibratorManager();
                        if (vibratorManager != null) {
                            defaultVibrator = vibratorManager.getDefaultVibrator();
                        } else {
                            defaultVibrator = null;
                        }
                    } else {
                        defaultVibrator = null;
                    }
                } else if (device != null) {
                    defaultVibrator = device.getVibrator();
                } else {
                    defaultVibrator = null;
                }
                composer.updateRememberedValue(defaultVibrator);
                rememberedVibrator = defaultVibrator;
            }
            Vibrator vibrator = (Vibrator) rememberedVibrator;
            // hasVibrator is checked because an input device can return a Vibrator object that has
            // no motor behind it.
            boolean canVibrate = vibrator != null && vibrator.hasVibrator();
            Integer selectedId = selectedDeviceId.getIntValue();
            Boolean present = selectedPresent;
            Object readEffect = composer.rememberedValue();
            // The reading task is remembered once without keys; restarts come only from the
            // LaunchedEffect keys, so a change of selected id or presence cancels the running task
            // and starts a new one with the same state holders.
            if (readEffect == empty) {
                readEffect = new SuspendTask(reading, vibrationStatus, connectState, switchResult, null);
                composer.updateRememberedValue(readEffect);
            }
            EffectsKt.LaunchedEffect(selectedId, present, (Function2) readEffect, composer, 0);
            ConnectState currentState = (ConnectState) connectState.getValue();
            Object timeoutEffect = composer.rememberedValue();
            // Keyed on the current connect state value, so every state change cancels the previous
            // wait and starts a new one for the new state.
            if (timeoutEffect == empty) {
                timeoutEffect = new TimeoutWatcher(connectState, countdown, switchResult, switchDialogOpen, null);
                composer.updateRememberedValue(timeoutEffect);
            }
            EffectsKt.LaunchedEffect(currentState, (Function2) ((TimeoutWatcher) timeoutEffect).getEffect(), composer, 0);
            // When the vibrator instance changes, the old DisposableEffect is disposed before one
            // starts for the new instance.
            boolean vibratorChanged = composer.changedInstance(vibrator);
            Object vibratorDispose = composer.rememberedValue();
            if (vibratorChanged || vibratorDispose == empty) {
                vibratorDispose = new DisposeActions(21, vibrator);
                composer.updateRememberedValue(vibratorDispose);
            }
            EffectsKt.DisposableEffect(vibrator, (Function1) vibratorDispose, composer, 0);
            Object backAction = composer.rememberedValue();
            if (backAction == empty) {
                // Serves as the dialog's dismiss request, which fires on back press or an outside
                // tap; besides onDismiss it receives the connect state and the Switch dialog flag.
                backAction = new ConditionalStateAction(onDismiss, connectState, switchDialogOpen, 0);
                composer.updateRememberedValue(backAction);
            }
            Function0 onBackPressed = (Function0) backAction;
            // Back press and outside taps may dismiss; usePlatformDefaultWidth false lets the
            // content choose its own width, up to 820 dp and 90 % of the window.
            DialogProperties dialogProperties = new DialogProperties(true, true, false);
            // State holders are passed as objects rather than values, so the dialog content reads
            // them itself and recomposes on its own when they change.
            FullScreenDialogHost content = new FullScreenDialogHost(gamepads, highlight, selectedPresent, controllerType, vibrator,
                    selectedDeviceId, connectState, switchReading, backFocus, switchDialogOpen, overlayFocus, switchInputFocus,
                    reading, isTv, onDismiss, headerInteraction, headerFocused, controllerImage, controllerName,
                    switchProUsbAttached, fixFocused, touchpadInteraction, context, fixInteraction, usbInfoOpen,
                    touchpadFocused, usbFixEnabled, infoFocused, touchpadCallback, infoInteraction, leftTriggerValue,
                    rightTriggerValue, device, switchNotGamepad, switchResult, canVibrate, countdown, vibrationStatus);
            // Wrapped as a remembered composable lambda so the dialog window can recompose its
            // content without this function re-creating it.
            AndroidDialog_androidKt.Dialog(onBackPressed, dialogProperties, (Function2) ComposableLambdaKt.rememberComposableLambda(-851817712, true, content, composer, 54), composer, 432, 0);
            // Opened by the info button in the content; its dismiss callback is remembered and
            // clears usbInfoOpen through a StateFlagSetter.
            if ((Boolean) usbInfoOpen.getValue()) {
                composer.startReplaceGroup(1415523769);
                Object closeInfo = composer.rememberedValue();
                if (closeInfo == empty) {
                    closeInfo = new StateFlagSetter(usbInfoOpen, 14);
                    composer.updateRememberedValue(closeInfo);
                }
                AndroidDialog_androidKt.Dialog((Function0) closeInfo, new DialogProperties(true, true, false), (Function2) ComposableLambdaKt.rememberComposableLambda(144770005, true, new SwitchStatusContent(usbInfoDialogFocus, isTv, usbInfoOpen), composer, 54), composer, 438, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1417094043);
                composer.endReplaceGroup();
            }
            // The resolved values, not the raw arguments, are captured for the restart lambda.
            restartHighlight = highlight;
            restartCallback = touchpadCallback;
        } else {
            composer.skipToGroupEnd();
            restartHighlight = highlightArg;
            restartCallback = callbackArg;
        }
        // A non-null scope means this screen can be recomposed alone; the lambda replays it with
        // the captured values and the original masks.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DeviceSectionRecompose(restartHighlight, restartCallback, onDismiss, changed, defaults));
        }
    }

    /**
     * Unwraps a Boolean state; the content uses it for the USB attach flag.
     */
    public static final boolean DeviceSection$lambda$9(MutableState mutableState) {
        return (Boolean) mutableState.getValue();
    }

    /**
     * Unwraps a Boolean state; the content uses it for the fix toggle flag.
     */
    public static final boolean DeviceSection$lambda$10(MutableState mutableState) {
        return (Boolean) mutableState.getValue();
    }

    /**
     * Scans the current USB device list and stores whether any device has the matching vendor and
     * product ids; a null manager, a null list or an empty list all store false. The flag is
     * written on every path, so a detached controller clears it.
     */
    public static final void checkGamepadAttached(UsbManager usbManager, MutableState mutableState) {
        boolean attached = false;
        if (usbManager != null) {
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            if (deviceList != null) {
                Collection<UsbDevice> values = deviceList.values();
                if (values != null && !values.isEmpty()) {
                    for (UsbDevice device : values) {
                        // Nintendo Switch Pro Controller (057E:2009)
                        if (device.getVendorId() == 1406 && device.getProductId() == 8201) {
                            attached = true;
                            break;
                        }
                    }
                }
            }
        }
        mutableState.setValue(attached);
    }

    /**
     * Unwraps the vibration status text; an empty string means no status yet.
     */
    public static final String DeviceSection$lambda$7(MutableState mutableState) {
        return (String) mutableState.getValue();
    }

    /**
     * Unwraps the connect state; null means no Switch test is active.
     */
    public static final ConnectState DeviceSection$lambda$5(MutableState mutableState) {
        return (ConnectState) mutableState.getValue();
    }

    /**
     * Reads the countdown value shown in the overlay.
     */
    public static final int DeviceSection$lambda$13(MutableIntState counter) {
        return counter.getIntValue();
    }

    /**
     * Writes a Boolean into a state holder.
     */
    public static final void DeviceSection$lambda$8(MutableState mutableState, boolean value) {
        mutableState.setValue(value);
    }

    /** Writes a flag holder (the Switch test's dialog flag). */
    public static final void writeFlag(MutableState mutableState, boolean value) {
        DeviceSection$lambda$8(mutableState, value);
    }

    /**
     * Lays out the dialog body: a header with back button and title, a left column with device
     * picker, status and optional USB-fix and touchpad rows, trigger bars and the controller
     * diagram, a right panel with the input readout, and a footer with result text and action
     * buttons. While a Switch test state exists, a dimmed overlay covers everything. It opens no
     * restart group of its own, so it recomposes as part of whichever composable calls it.
     */
    public static final void GamepadTestContent(boolean focusHighlight, Function0 onBack, FocusRequester backFocus, MutableInteractionSource backInteraction,
            State backFocused, MutableState switchOverlayState, boolean connected, ControllerType controllerType, int layoutIndex,
            ArrayList gamepads, MutableIntState selectedDeviceId, String deviceName, MutableState switchProUsbAttached, State usbFixFocused,
            MutableInteractionSource usbInfoInteraction, Context context, MutableInteractionSource usbFixInteraction, MutableState usbInfoOpen, State usbInfoFocused,
            MutableState usbFixEnabled, State touchpadFocused, boolean touchpadCursor, Function1 onTouchpadCursorChange,
            MutableInteractionSource touchpadInteraction, float leftTrigger, float rightTrigger, MutableState reading, InputDevice device,
            boolean switchNotGamepad, MutableState switchTestResult, boolean canVibrate, FocusRequester switchInputFocus, Vibrator vibrator,
            MutableState switchBaseline, MutableIntState countdown, MutableState vibrationStatus, FocusRequester switchDialogFocus, MutableState switchDialogOpen,
            Composer composer, int changed) {
        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        Alignment.Vertical top = Alignment.Companion.getTop();
        Alignment.Horizontal start = Alignment.Companion.getStart();
        // Only the first slot of changed is tested; the many other parameters are not compared
        // here, so the body runs unless that slot reports unchanged and skipping is permitted.
        if (((changed & 3) != 2) || !composer.getSkipping()) {
            Modifier.Companion root = Modifier.Companion;
            // The dialog surface is at most 820 dp wide and takes 90 % of the available width and
            // height.
            Modifier dialogBase = TestTagKt.testTag(SizeKt.fillMaxHeight(SizeKt.fillMaxWidth(UiKit.maxWidthIn(root, 820.0F), 0.9F), 0.9F), "gamepad-test-dialog");
            // Each layout below is emitted the same way: take the current key hash and composition
            // locals, materialize the modifier, start a reusable node, create it on first
            // insertion or reuse the existing one, then set measure policy, locals, key hash and
            // modifier. Every startReusableNode must be closed by exactly one endNode at the
            // matching depth; an unbalanced pair moves all later children into the wrong parent.
            MeasurePolicy dialogPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int dialogHash = composer.getCompoundKeyHash();
            CompositionLocalMap dialogLocals = composer.getCurrentCompositionLocalMap();
            Modifier dialogModifier = ComposedModifierKt.materializeModifier(composer, dialogBase);
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, dialogPolicy);
            ComposeUpdater.set(setLocals, composer, dialogLocals);
            ComposeUpdater.setKeyHash(dialogHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, dialogModifier);
            // The content column fills the surface with 8 dp gaps and is made a focus group that
            // receives the highlight flag.
            Modifier contentBase = BoxLayout.focusGroup(SizeKt.fillMaxSize(root, 1.0F), focusHighlight, composer, 390, 0);
            MeasurePolicy contentPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(8.0F), start, composer, 6);
            int contentHash = composer.getCompoundKeyHash();
            CompositionLocalMap contentLocals = composer.getCurrentCompositionLocalMap();
            Modifier contentModifier = ComposedModifierKt.materializeModifier(composer, contentBase);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, contentPolicy);
            ComposeUpdater.set(setLocals, composer, contentLocals);
            ComposeUpdater.setKeyHash(contentHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, contentModifier);
            // The header is a 36 dp row with children centred vertically.
            Modifier headerBase = UiKit.height(root, 36.0F);
            Arrangement.Horizontal startArrangement = Arrangement.INSTANCE.getStart();
            MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
            int headerHash = composer.getCompoundKeyHash();
            CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
            Modifier headerModifier = ComposedModifierKt.materializeModifier(composer, headerBase);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, headerPolicy);
            ComposeUpdater.set(setLocals, composer, headerLocals);
            ComposeUpdater.setKeyHash(headerHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, headerModifier);
            // The back button is 36 dp, attached to backFocus so focus can be moved onto it, and
            // gets a round highlight background only when highlighting is on and it holds focus.
            Modifier backBase = MediaUtils.withFocus(UiKit.size(root, 36.0F), backFocus);
            long backColor;
            if (focusHighlight && (Boolean) backFocused.getValue()) {
                backColor = BoxLayout.focusedBackground();
            } else {
                backColor = UiKit.TRANSPARENT;
            }
            Shape circle = RoundedCornerShapeKt.getCircleShape();
            Modifier backModifier = TestTagKt.testTag(UiKit.background(backBase, backColor, circle), "gamepad-test-header-back");
            boolean backEnabled;
            // Back is enabled only while no Switch test state is set; the footer buttons use the
            // same rule.
            if (DeviceSection$lambda$5(switchOverlayState) == null) {
                backEnabled = true;
            } else {
                backEnabled = false;
            }
            GamepadTestKit.iconButton(onBack, backModifier, backEnabled, null, backInteraction, null, ComposableLambdaKt.rememberComposableLambda(24337682, true, new ChevronLeftIcon(focusHighlight, backFocused, 0), composer, 54), composer, 1597440, 40);
            GamepadTestKit.spacer(composer, UiKit.width(root, 12.0F));
            long titleSize = UiKit.sp(24);
            GamepadTestKit.text("Test gamepad", null, 0L, titleSize, FontWeight.Companion.getBold(), null, 0L, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262062);
            // Closes the header row; the body row below is the column's second child.
            composer.endNode();
            // The body row takes all remaining height of the column and keeps 14 dp between its
            // two children.
            Modifier bodyBase = ColumnScopeInstance.INSTANCE.weight(root, 1.0F, true);
            MeasurePolicy bodyPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(14.0F), top, composer, 6);
            int bodyHash = composer.getCompoundKeyHash();
            CompositionLocalMap bodyLocals = composer.getCurrentCompositionLocalMap();
            Modifier bodyModifier = ComposedModifierKt.materializeModifier(composer, bodyBase);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, bodyPolicy);
            ComposeUpdater.set(setLocals, composer, bodyLocals);
            ComposeUpdater.setKeyHash(bodyHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, bodyModifier);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // The left column gets 1.9 parts of the row width against 1.0 for the right panel,
            // about 66 % of what remains after the 14 dp gap.
            Modifier leftBase = rowScope.weight(Modifier.Companion, 1.9F, true);
            MeasurePolicy leftPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(8.0F), start, composer, 6);
            int leftHash = composer.getCompoundKeyHash();
            CompositionLocalMap leftLocals = composer.getCurrentCompositionLocalMap();
            Modifier leftModifier = ComposedModifierKt.materializeModifier(composer, leftBase);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, leftPolicy);
            ComposeUpdater.set(setLocals, composer, leftLocals);
            ComposeUpdater.setKeyHash(leftHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, leftModifier);
            // The device picker is measured with its constraints known and receives the gamepad
            // list, connect state and selected-id holder.
            BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxWidth(root, 1.0F), null, false, (Function3) ComposableLambdaKt.rememberComposableLambda(1281606349, true, new VideoSettingsContent(gamepads, switchOverlayState, 1, selectedDeviceId), composer, 54), composer, 3078, 6);
            Modifier deviceRowBase = UiKit.height(root, 24.0F);
            MeasurePolicy deviceRowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(10.0F), centerVertically, composer, 54);
            int deviceRowHash = composer.getCompoundKeyHash();
            CompositionLocalMap deviceRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier deviceRowModifier = ComposedModifierKt.materializeModifier(composer, deviceRowBase);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, deviceRowPolicy);
            ComposeUpdater.set(setLocals, composer, deviceRowLocals);
            ComposeUpdater.setKeyHash(deviceRowHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, deviceRowModifier);
            // A null name, meaning no device or no usable name, shows a fallback text.
            String name = deviceName == null ? MediaUtils.text("ui_28a47c824538") : deviceName;
            long nameSize = UiKit.sp(13);
            GamepadTestKit.text(name, rowScope.weight(Modifier.Companion, 1.0F, false), 0L, nameSize, null, null, 0L, 0L, 2, false, 1, 0, null, composer, 24576, 24960, 241644);
            // A type badge appears for any connected controller whose type is not XBOX.
            if (connected && controllerType != ControllerType.XBOX) {
                composer.startReplaceGroup(1631665386);
                String typeName = controllerType.displayName();
                long badgeSize = UiKit.sp(10);
                long badgeColor = UiKit.color(4290430421L);
                GamepadTestKit.text(typeName, UiKit.paddingSymmetric(UiKit.border(root, 1.0F, UiKit.color(4281679954L), UiKit.roundedCorner(4.0F)), 6.0F, 2.0F), badgeColor, badgeSize, null, null, 0L,
                        0L, 0, false, 0, 0, null, composer, 24960, 0, 262120);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1631873923);
                composer.endReplaceGroup();
            }
            // A 9 dp dot coloured by the connected flag, followed by one of two texts chosen by
            // the same flag.
            BoxKt.Box(UiKit.background(UiKit.size(root, 9.0F), connected ? UiKit.color(4278242919L) : UiKit.color(4290430421L), circle), composer, 0);
            GamepadTestKit.text(MediaUtils.text(connected ? "ui_2246bf4aa646" : "ui_edbd43daf70e"), null, UiKit.color(4290430421L), UiKit.sp(12), null, null,
                    0L, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
            composer.endNode();
            ControllerType switchType = ControllerType.SWITCH;
            Object empty = Composer.Companion.getEmpty();
            // The USB-fix row shows only when highlighting is on, the USB controller is attached,
            // and either nothing is connected or the connected controller is a Switch.
            if (focusHighlight && DeviceSection$lambda$9(switchProUsbAttached) && (!connected || controllerType == switchType)) {
                composer.startReplaceGroup(-213284420);
                Modifier fixRowBase = UiKit.height(SizeKt.fillMaxWidth(root, 1.0F), 40.0F);
                long fixRowColor;
                if ((Boolean) usbFixFocused.getValue()) {
                    fixRowColor = BoxLayout.focusedBackground();
                } else {
                    fixRowColor = UiKit.TRANSPARENT;
                }
                Modifier fixRowBackground = UiKit.background(fixRowBase, fixRowColor, UiKit.roundedCorner(8.0F));
                MeasurePolicy fixRowPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
                int fixRowHash = composer.getCompoundKeyHash();
                CompositionLocalMap fixRowLocals = composer.getCurrentCompositionLocalMap();
                Modifier fixRowModifier = ComposedModifierKt.materializeModifier(composer, fixRowBackground);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, fixRowPolicy);
                ComposeUpdater.set(setLocals, composer, fixRowLocals);
                ComposeUpdater.setKeyHash(fixRowHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, fixRowModifier);
                String fixLabel = MediaUtils.text("ui_3e9b71f2f8e6");
                Modifier fixLabelModifier = rowScope.weight(Modifier.Companion, 1.0F, true);
                long fixLabelSize = UiKit.sp(13);
                long fixLabelColor;
                if ((Boolean) usbFixFocused.getValue()) {
                    fixLabelColor = BoxLayout.focusedContent;
                } else {
                    fixLabelColor = UiKit.CONTENT;
                }
                GamepadTestKit.text(fixLabel, fixLabelModifier, fixLabelColor, fixLabelSize, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262120);
                // Tapping info sets usbInfoOpen through a remembered setter, and DeviceSection
                // then opens the info dialog on top of this one.
                Object infoClick = composer.rememberedValue();
                if (infoClick == empty) {
                    infoClick = new StateFlagSetter(usbInfoOpen, 13);
                    composer.updateRememberedValue(infoClick);
                }
                Function0 onInfoClick = (Function0) infoClick;
                Modifier infoBase = UiKit.size(root, 32.0F);
                long infoColor;
                if ((Boolean) usbInfoFocused.getValue()) {
                    infoColor = BoxLayout.focusedBackground();
                } else {
                    infoColor = UiKit.TRANSPARENT;
                }
                GamepadTestKit.iconButton(onInfoClick, TestTagKt.testTag(UiKit.background(infoBase, infoColor, circle), "gamepad-switch-pro-usb-info"), false, null, usbInfoInteraction, null,
                        ComposableLambdaKt.rememberComposableLambda(-487399642, true, new SwitchInfoContent(10, usbInfoFocused, usbFixFocused), composer, 54), composer, 1597446, 44);
                GamepadTestKit.spacer(composer, UiKit.width(root, 8.0F));
                // The toggle shows the remembered fix flag; its change handler also receives the
                // context, so it is rebuilt only when the context instance changes.
                boolean fixEnabled = DeviceSection$lambda$10(usbFixEnabled);
                Modifier fixSwitchModifier = TestTagKt.testTag(root, "gamepad-switch-pro-usb-fix");
                SwitchColors fixSwitchColors = GamepadTestKit.switchColors((Boolean) usbFixFocused.getValue(), false, composer, 2);
                boolean contextChanged = composer.changedInstance(context);
                Object onFixChange = composer.rememberedValue();
                if (contextChanged || onFixChange == empty) {
                    onFixChange = new SwitchFixAction(context, usbFixEnabled, 1);
                    composer.updateRememberedValue(onFixChange);
                }
                GamepadTestKit.toggle(fixEnabled, (Function1) onFixChange, fixSwitchModifier, false, fixSwitchColors, usbFixInteraction, composer, 1573248, 24);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-211682433);
                composer.endReplaceGroup();
            }
            // The touchpad row shows only for connected PS4 or PS5 controllers.
            if (connected && CollectionsKt.listOf(new ControllerType[]{ControllerType.PS4, ControllerType.PS5}).contains(controllerType)) {
                composer.startReplaceGroup(-211559952);
                Modifier touchpadRowBase = UiKit.height(SizeKt.fillMaxWidth(root, 1.0F), 40.0F);
                long touchpadRowColor;
                if (focusHighlight && (Boolean) touchpadFocused.getValue()) {
                    touchpadRowColor = BoxLayout.focusedBackground();
                } else {
                    touchpadRowColor = UiKit.TRANSPARENT;
                }
                Modifier touchpadRowBackground = UiKit.background(touchpadRowBase, touchpadRowColor, UiKit.roundedCorner(8.0F));
                MeasurePolicy touchpadRowPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
                int touchpadRowHash = composer.getCompoundKeyHash();
                CompositionLocalMap touchpadRowLocals = composer.getCurrentCompositionLocalMap();
                Modifier touchpadRowModifier = ComposedModifierKt.materializeModifier(composer, touchpadRowBackground);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, touchpadRowPolicy);
                ComposeUpdater.set(setLocals, composer, touchpadRowLocals);
                ComposeUpdater.setKeyHash(touchpadRowHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, touchpadRowModifier);
                String touchpadLabel = MediaUtils.text("settings_gamepad_touchpad");
                Modifier touchpadLabelModifier = rowScope.weight(Modifier.Companion, 1.0F, true);
                long touchpadLabelSize = UiKit.sp(13);
                long touchpadLabelColor;
                // Label colour: highlight colours when highlighting is on and focused, the
                // highlight accent when focused without highlighting, the default content colour
                // otherwise.
                if (focusHighlight && (Boolean) touchpadFocused.getValue()) {
                    touchpadLabelColor = BoxLayout.focusedContent;
                } else if ((Boolean) touchpadFocused.getValue()) {
                    touchpadLabelColor = AppColors.highlight();
                } else {
                    touchpadLabelColor = UiKit.CONTENT;
                }
                GamepadTestKit.text(touchpadLabel, touchpadLabelModifier, touchpadLabelColor, touchpadLabelSize, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262120);
                // Both the toggle state and its handler come from the caller, so this screen keeps
                // no copy of the touchpad setting.
                GamepadTestKit.toggle(touchpadCursor, onTouchpadCursorChange, TestTagKt.testTag(root, "gamepad-touchpad-cursor"), false,
                        GamepadTestKit.switchColors((Boolean) touchpadFocused.getValue(), focusHighlight && (Boolean) touchpadFocused.getValue(), composer, 0), touchpadInteraction, composer, 1573248, 24);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-210653729);
                composer.endReplaceGroup();
            }
            // The trigger row spaces its two bars 28 dp apart, each taking half the width.
            Modifier triggerRowBase = UiKit.height(root, 24.0F);
            MeasurePolicy triggerRowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(28.0F), centerVertically, composer, 54);
            int triggerRowHash = composer.getCompoundKeyHash();
            CompositionLocalMap triggerRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier triggerRowModifier = ComposedModifierKt.materializeModifier(composer, triggerRowBase);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, triggerRowPolicy);
            ComposeUpdater.set(setLocals, composer, triggerRowLocals);
            ComposeUpdater.setKeyHash(triggerRowHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, triggerRowModifier);
            // Labels come from buttonLabel, so a Switch shows ZL and ZR and other families their
            // own names, unless the selected layout gives a custom label.
            AxisBar(buttonLabel(layoutIndex, controllerType, 104), leftTrigger, rowScope.weight(Modifier.Companion, 1.0F, true), composer, 0);
            AxisBar(buttonLabel(layoutIndex, controllerType, 105), rightTrigger, rowScope.weight(Modifier.Companion, 1.0F, true), composer, 0);
            composer.endNode();
            // The diagram takes whatever height is left in the left column and the full width.
            GamepadDiagram.render((GamepadReading) reading.getValue(), SizeKt.fillMaxWidth(ColumnScopeInstance.INSTANCE.weight(root, 1.0F, true), 1.0F), layoutIndex, composer, 0);
            // Closes the left column; the panel below is the body row's second child.
            composer.endNode();
            // The right panel fills the height of its 1.0-weighted share, with a vertical
            // gradient, a 1 dp border and 16 dp padding, all with 8 dp corners.
            Modifier panelBase = UiKit.padding(UiKit.border(GamepadTestKit.brushBackground(GamepadTestKit.fillMaxHeight(rowScope.weight(Modifier.Companion, 1.0F, true)),
                    GamepadTestKit.verticalGradient(4280429371L, 4280034870L), UiKit.roundedCorner(8.0F), 4), 1.0F,
                    UiKit.color(4281679954L), UiKit.roundedCorner(8.0F)), 16.0F);
            // SpaceBetween spreads the title, active-buttons, stick and trigger groups over the
            // panel's full height.
            Arrangement.HorizontalOrVertical spaced = Arrangement.INSTANCE.getSpaceBetween();
            MeasurePolicy panelPolicy = ColumnKt.columnMeasurePolicy(spaced, start, composer, 6);
            int panelHash = composer.getCompoundKeyHash();
            CompositionLocalMap panelLocals = composer.getCurrentCompositionLocalMap();
            Modifier panelModifier = ComposedModifierKt.materializeModifier(composer, panelBase);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, panelPolicy);
            ComposeUpdater.set(setLocals, composer, panelLocals);
            ComposeUpdater.setKeyHash(panelHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, panelModifier);
            Modifier titleRowBase = SizeKt.fillMaxWidth(root, 1.0F);
            MeasurePolicy titleRowPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
            int titleRowHash = composer.getCompoundKeyHash();
            CompositionLocalMap titleRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier titleRowModifier = ComposedModifierKt.materializeModifier(composer, titleRowBase);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, titleRowPolicy);
            ComposeUpdater.set(setLocals, composer, titleRowLocals);
            ComposeUpdater.setKeyHash(titleRowHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, titleRowModifier);
            String inputTitle = MediaUtils.text("ui_ed63025fe0f0");
            Modifier inputTitleModifier = rowScope.weight(Modifier.Companion, 1.0F, true);
            FontWeight inputTitleWeight = FontWeight.Companion.getBold();
            GamepadTestKit.text(inputTitle, inputTitleModifier, 0L, UiKit.sp(18), inputTitleWeight, null, 0L, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262060);
            // Ids are shown only for a connected device where at least one id is non-zero;
            // "%04X:%04X" pads both to four upper-case hex digits, e.g. vendor 1118 and product
            // 736 give "045E:02E0".
            if (connected && device != null && (device.getVendorId() != 0 || device.getProductId() != 0)) {
                composer.startReplaceGroup(-889591284);
                String deviceIds = String.format(Locale.ROOT, "%04X:%04X",
                        Arrays.copyOf(new Object[]{Integer.valueOf(device.getVendorId()),
                        Integer.valueOf(device.getProductId())}, 2));
                long deviceIdsSize = UiKit.sp(9);
                GamepadTestKit.text(deviceIds, null, UiKit.color(4290430421L), deviceIdsSize, null, null, 0L, 0L, 0, false, 1, 0, null, composer, 24960, 24576,
                        245738);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-889424070);
                composer.endReplaceGroup();
            }
            composer.endNode();
            GamepadTestKit.divider(null, 0.0F, UiKit.color(4281679954L), composer, 384);
            MeasurePolicy buttonsPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(6.0F), start, composer, 6);
            int buttonsHash = composer.getCompoundKeyHash();
            CompositionLocalMap buttonsLocals = composer.getCurrentCompositionLocalMap();
            Modifier buttonsModifier = ComposedModifierKt.materializeModifier(composer, root);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, buttonsPolicy);
            ComposeUpdater.set(setLocals, composer, buttonsLocals);
            ComposeUpdater.setKeyHash(buttonsHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, buttonsModifier);
            GamepadTestKit.text(MediaUtils.text("ui_259df3442d00"), null, UiKit.color(4290430421L), UiKit.sp(12), null, null, 0L, 0L, 0, false, 0, 0,
                    null, composer, 24960, 0, 262122);
            Arrangement.HorizontalOrVertical buttonSpacing = UiKit.spacedBy(6.0F);
            Arrangement.HorizontalOrVertical lineSpacing = UiKit.spacedBy(4.0F);
            // Pressed buttons flow onto extra lines as needed; the 24 dp minimum height keeps the
            // row from collapsing when nothing is pressed.
            GamepadTestKit.flowRow(TestTagKt.testTag(UiKit.minHeightIn(root, 24.0F), "test-active-buttons"), buttonSpacing, lineSpacing, null, 0, 0,
                    ComposableLambdaKt.rememberComposableLambda(-554544431, true, new LabelListRenderer(reading, layoutIndex, controllerType), composer, 54), composer, 1573302, 56);
            composer.endNode();
            // The stick loop sits in one replace group and always iterates a fixed two-entry list,
            // so the group holds the same children on every composition.
            composer.startReplaceGroup(1887416966);
            // Each entry pairs a label with the X and Y values read from the current reading.
            for (Pair stick : (List<Pair>) CollectionsKt.listOf(new Pair[]{TuplesKt.to(MediaUtils.text("ui_e75a0ff39e30"),
                    TuplesKt.to(((GamepadReading) reading.getValue()).leftStickX(), ((GamepadReading) reading.getValue()).leftStickY())),
                    TuplesKt.to(MediaUtils.text("ui_7850cdaf968a"), TuplesKt.to(((GamepadReading) reading.getValue()).rightStickX(), ((GamepadReading) reading.getValue()).rightStickY()))})) {
                String stickName = (String) stick.getFirst();
                Pair axes = (Pair) stick.getSecond();
                GamepadTestKit.divider(null, 0.0F, UiKit.color(4281679954L), composer, 384);
                MeasurePolicy stickPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(5.0F), start, composer, 6);
                int stickHash = composer.getCompoundKeyHash();
                CompositionLocalMap stickLocals = composer.getCurrentCompositionLocalMap();
                Modifier stickModifier = ComposedModifierKt.materializeModifier(composer, root);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, stickPolicy);
                ComposeUpdater.set(setLocals, composer, stickLocals);
                ComposeUpdater.setKeyHash(stickHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, stickModifier);
                long stickNameSize = UiKit.sp(14);
                Pair[] axisPairs = new Pair[2];
                GamepadTestKit.text(stickName, null, 0L, stickNameSize, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262126);
                composer.startReplaceGroup(-1951900880);
                axisPairs[0] = TuplesKt.to("X", axes.getFirst());
                axisPairs[1] = TuplesKt.to("Y", axes.getSecond());
                // The inner loop draws one row per axis, first X then Y.
                for (Pair axis : (List<Pair>) CollectionsKt.listOf(axisPairs)) {
                    String axisName = (String) axis.getFirst();
                    float axisValue = ((Number) axis.getSecond()).floatValue();
                    Modifier axisRowBase = SizeKt.fillMaxWidth(root, 1.0F);
                    MeasurePolicy axisRowPolicy = RowKt.rowMeasurePolicy(spaced, top, composer, 6);
                    int axisRowHash = composer.getCompoundKeyHash();
                    CompositionLocalMap axisRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier axisRowModifier = ComposedModifierKt.materializeModifier(composer, axisRowBase);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeUpdater.set(setPolicy, composer, axisRowPolicy);
                    ComposeUpdater.set(setLocals, composer, axisRowLocals);
                    ComposeUpdater.setKeyHash(axisRowHash, composer, setKeyHash, composer);
                    ComposeUpdater.set(setModifier, composer, axisRowModifier);
                    GamepadTestKit.text(axisName, null, UiKit.color(4290430421L), UiKit.sp(13), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24960,
                            0, 262122);
                    // "%+.2f" always prints a sign and two decimals, and Locale.ROOT fixes the
                    // decimal point; e.g. 0.5 gives "+0.50" and -0.127 gives "-0.13".
                    GamepadTestKit.text(String.format(Locale.ROOT, "%+.2f", Arrays.copyOf(new Object[]{Float.valueOf(axisValue)}, 1)),
                            null, 0L, UiKit.sp(13), FontWeight.Companion.getMedium(), null, 0L, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062);
                    composer.endNode();
                }
                composer.endReplaceGroup();
                composer.endNode();
            }
            composer.endReplaceGroup();
            GamepadTestKit.divider(null, 0.0F, UiKit.color(4281679954L), composer, 384);
            MeasurePolicy triggerPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(5.0F), start, composer, 6);
            int triggerHash = composer.getCompoundKeyHash();
            CompositionLocalMap triggerLocals = composer.getCurrentCompositionLocalMap();
            Modifier triggerModifier = ComposedModifierKt.materializeModifier(composer, root);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, triggerPolicy);
            ComposeUpdater.set(setLocals, composer, triggerLocals);
            ComposeUpdater.setKeyHash(triggerHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, triggerModifier);
            // The trigger group lists both levels as percentages using the same labels as the
            // bars.
            GamepadTestKit.text("Trigger", null, 0L, UiKit.sp(14), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262126);
            composer.startReplaceGroup(1119254606);
            for (Pair trigger : (List<Pair>) CollectionsKt.listOf(new Pair[]{TuplesKt.to(buttonLabel(layoutIndex, controllerType, 104), leftTrigger), TuplesKt.to(buttonLabel(layoutIndex, controllerType, 105), rightTrigger)})) {
                String triggerName = (String) trigger.getFirst();
                float triggerValue = ((Number) trigger.getSecond()).floatValue();
                Modifier triggerRowItemBase = SizeKt.fillMaxWidth(root, 1.0F);
                MeasurePolicy triggerItemPolicy = RowKt.rowMeasurePolicy(spaced, top, composer, 6);
                int triggerItemHash = composer.getCompoundKeyHash();
                CompositionLocalMap triggerItemLocals = composer.getCurrentCompositionLocalMap();
                Modifier triggerItemModifier = ComposedModifierKt.materializeModifier(composer, triggerRowItemBase);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, triggerItemPolicy);
                ComposeUpdater.set(setLocals, composer, triggerItemLocals);
                ComposeUpdater.setKeyHash(triggerItemHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, triggerItemModifier);
                GamepadTestKit.text(triggerName, null, UiKit.color(4290430421L), UiKit.sp(13), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24960, 0,
                        262122);
                // The cast truncates, so 0.756 shows as "75%" and only a full 1.0 reaches "100%".
                GamepadTestKit.text((int) (100.0F * triggerValue) + "%", null, 0L, UiKit.sp(13), FontWeight.Companion.getMedium(), null, 0L, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262062);
                composer.endNode();
            }
            composer.endReplaceGroup();
            // Closes the trigger group, the right panel and the body row in that order.
            composer.endNode();
            composer.endNode();
            composer.endNode();
            GamepadTestKit.divider(null, 0.0F, UiKit.color(4281679954L), composer, 384);
            // The footer row holds the status column and the action column 16 dp apart.
            MeasurePolicy footerPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(16.0F), centerVertically, composer, 54);
            int footerHash = composer.getCompoundKeyHash();
            CompositionLocalMap footerLocals = composer.getCurrentCompositionLocalMap();
            Modifier footerModifier = ComposedModifierKt.materializeModifier(composer, root);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, footerPolicy);
            ComposeUpdater.set(setLocals, composer, footerLocals);
            ComposeUpdater.setKeyHash(footerHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, footerModifier);
            // A row weight must be positive and is clamped to Float.MAX_VALUE; with the fixed
            // value 1 the status column takes all width the actions do not need.
            float weight = 1.0F;
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            Modifier weighted = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true);
            MeasurePolicy statusPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composer, 0);
            int statusHash = composer.getCompoundKeyHash();
            CompositionLocalMap statusLocals = composer.getCurrentCompositionLocalMap();
            Modifier statusModifier = ComposedModifierKt.materializeModifier(composer, weighted);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, statusPolicy);
            ComposeUpdater.set(setLocals, composer, statusLocals);
            ComposeUpdater.setKeyHash(statusHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, statusModifier);
            // Texts depend on state: a connected Switch shows its test result, a Switch seen only
            // as a non-gamepad device shows a highlighted notice, and everything else shows two
            // fixed hints.
            if (connected && controllerType == switchType) {
                composer.startReplaceGroup(1876419899);
                // A null result maps to case -1; otherwise ConnectStateMapping turns the enum
                // ordinal into a case number.
                ConnectState testResult = (ConnectState) switchTestResult.getValue();
                int resultCase;
                if (testResult == null) {
                    resultCase = -1;
                } else {
                    resultCase = ConnectStateMapping.$SwitchMap$unnamed$ConnectState[testResult.ordinal()];
                }
                // Case 1 and case 2 each have their own text and every other case, -1 included, a
                // default one; the text uses the highlight colour only for TIMED_OUT.
                GamepadTestKit.text(resultCase != 1 ? resultCase != 2 ? MediaUtils.text("ui_15d0d86384e1") : MediaUtils.text("ui_cd54ba8bc7d6") : MediaUtils.text("ui_55b8c90e7368"),
                        null, (ConnectState) switchTestResult.getValue() == ConnectState.TIMED_OUT ? AppColors.highlight() : UiKit.color(4290430421L), UiKit.sp(12), null,
                        null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                GamepadTestKit.text(MediaUtils.text("ui_6fc438da0ff7"), null, UiKit.color(4290430421L), UiKit.sp(12), null, null, 0L, 0L, 0, false, 0, 0,
                        null, composer, 24960, 0, 262122);
                composer.endReplaceGroup();
            } else if (!connected && switchNotGamepad) {
                composer.startReplaceGroup(1877031746);
                GamepadTestKit.text(MediaUtils.text("ui_8f459e9d6d95"), null, AppColors.highlight(), UiKit.sp(12), null, null, 0L, 0L, 0, false, 0, 0, null, composer,
                        24960, 0, 262122);
                GamepadTestKit.text(MediaUtils.text("ui_12ea3064e5fb"), null, UiKit.color(4290430421L), UiKit.sp(12), null, null, 0L, 0L, 0, false, 0, 0,
                        null, composer, 24960, 0, 262122);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1877288891);
                GamepadTestKit.text(MediaUtils.text("ui_e8e4e8393c34"), null, UiKit.color(4290430421L), UiKit.sp(12), null, null, 0L, 0L, 0, false, 0, 0,
                        null, composer, 24960, 0, 262122);
                GamepadTestKit.text(MediaUtils.text("ui_e432d0b892a3"), null, UiKit.color(4290430421L), UiKit.sp(12), null, null, 0L, 0L, 0, false, 0, 0,
                        null, composer, 24960, 0, 262122);
                composer.endReplaceGroup();
            }
            composer.endNode();
            // The action column aligns its children to the end edge, putting buttons and hint on
            // the right.
            Alignment.Horizontal centerHorizontally = Alignment.Companion.getEnd();
            MeasurePolicy actionsPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(4.0F), centerHorizontally, composer, 54);
            int actionsHash = composer.getCompoundKeyHash();
            CompositionLocalMap actionsLocals = composer.getCurrentCompositionLocalMap();
            Modifier actionsModifier = ComposedModifierKt.materializeModifier(composer, root);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, actionsPolicy);
            ComposeUpdater.set(setLocals, composer, actionsLocals);
            ComposeUpdater.setKeyHash(actionsHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, actionsModifier);
            MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(14.0F), top, composer, 6);
            int buttonRowHash = composer.getCompoundKeyHash();
            CompositionLocalMap buttonRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier buttonRowModifier = ComposedModifierKt.materializeModifier(composer, root);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, buttonRowPolicy);
            ComposeUpdater.set(setLocals, composer, buttonRowLocals);
            ComposeUpdater.setKeyHash(buttonRowHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, buttonRowModifier);
            // The Switch input button appears only for a connected Switch and is disabled while a
            // test state exists.
            if (connected && controllerType == switchType) {
                composer.startReplaceGroup(1201725283);
                String switchInputLabel = MediaUtils.text("ui_eb934d46ae67");
                Modifier switchInputModifier = MediaUtils.withFocus(UiKit.width(root, 116.0F), switchInputFocus);
                boolean switchInputEnabled = DeviceSection$lambda$5(switchOverlayState) == null;
                Object onSwitchInput = composer.rememberedValue();
                if (onSwitchInput == empty) {
                    // The step gets both readings, the countdown, the result and the connect
                    // state; this button builds it with final argument 1, the overlay's retry with
                    // 0.
                    onSwitchInput = new StateMachineStep(reading, switchBaseline, countdown, switchTestResult, switchOverlayState, 1);
                    composer.updateRememberedValue(onSwitchInput);
                }
                // defaults 112 (0x10, 0x20, 0x40) marks accentBorder, primary and icon as omitted,
                // so the false, false and null passed here are replaced by the same defaults,
                // while enabled is taken as passed.
                TestButton(switchInputLabel, "gamepad-test-switch-input", switchInputModifier, switchInputEnabled, false, false, null, (Function0) onSwitchInput, composer, 12582960, 112);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1202240379);
                composer.endReplaceGroup();
            }
            // Back uses the same 112 mask and is enabled only while no Switch test state exists.
            TestButton(MediaUtils.text("back"), "gamepad-test-back", UiKit.width(root, 100.0F), DeviceSection$lambda$5(switchOverlayState) == null, false, false, null, onBack, composer, 432, 112);
            String vibrateLabel = MediaUtils.text("ui_c875c02fb47e");
            Modifier vibrateModifier = UiKit.width(root, 140.0F);
            boolean vibrateEnabled = canVibrate && DeviceSection$lambda$5(switchOverlayState) == null;
            // canVibrate is false when there is no device, no vibrator or no motor, which disables
            // this button.
            Integer vibrateIcon = R.drawable.lucide_vibrate;
            boolean vibratorChanged = composer.changedInstance(vibrator);
            Object onVibrate = composer.rememberedValue();
            // The click action captures the vibrator, so it is rebuilt whenever the vibrator
            // instance changes.
            if (vibratorChanged || onVibrate == empty) {
                onVibrate = new VibrateAction(20, vibrator, vibrationStatus);
                composer.updateRememberedValue(onVibrate);
            }
            // defaults 16 omits only accentBorder; primary is true, giving the accent fill, and
            // the vibrate icon is shown.
            TestButton(vibrateLabel, "gamepad-test-vibration", vibrateModifier, vibrateEnabled, false, true, vibrateIcon, (Function0) onVibrate, composer, 197040, 16);
            composer.endNode();
            String vibrateHint;
            // Without a vibrator a fixed text shows; otherwise the last status text, or a default
            // hint while it is still empty.
            if (!canVibrate) {
                vibrateHint = MediaUtils.text("ui_2f6bb210a460");
            } else {
                vibrateHint = DeviceSection$lambda$7(vibrationStatus);
                if (vibrateHint.length() == 0) {
                    vibrateHint = MediaUtils.text("ui_b23c5bc8e3ae");
                }
            }
            GamepadTestKit.text(vibrateHint, null, UiKit.color(4290430421L), UiKit.sp(10), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24960, 0,
                    262122);
            // Closes the action column, the footer row and the content column, leaving only the
            // outer dialog box open for the overlay.
            composer.endNode();
            composer.endNode();
            composer.endNode();
            // The overlay is the box's second child, drawn on top of the content column for as
            // long as a test state exists.
            if (DeviceSection$lambda$5(switchOverlayState) != null) {
                composer.startReplaceGroup(-1322704010);
                // The overlay is clipped to 24 dp corners and tinted black at 65 % alpha.
                Modifier overlayClip = ClipKt.clip(SizeKt.fillMaxSize(root, 1.0F), UiKit.roundedCorner(24.0F));
                Modifier overlayBackground = GamepadTestKit.backgroundFirst(UiKit.withAlpha(0.65F, GamepadTestKit.BLACK), overlayClip);
                Object blocker = composer.rememberedValue();
                if (blocker == empty) {
                    blocker = ConsumingPointerHandler.INSTANCE;
                    composer.updateRememberedValue(blocker);
                }
                Function2 handler = (Function2) blocker;
                // Pointer events over the overlay go to the remembered handler; the Unit key keeps
                // the same handler running across recompositions.
                Modifier overlayBase = TestTagKt.testTag(SuspendingPointerInputFilterKt.pointerInput(overlayBackground, Unit.INSTANCE, handler), "gamepad-test-switch-overlay");
                Alignment center = Alignment.Companion.getCenter();
                MeasurePolicy overlayPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
                int overlayHash = composer.getCompoundKeyHash();
                CompositionLocalMap overlayLocals = composer.getCurrentCompositionLocalMap();
                Modifier overlayModifier = ComposedModifierKt.materializeModifier(composer, overlayBase);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, overlayPolicy);
                ComposeUpdater.set(setLocals, composer, overlayLocals);
                ComposeUpdater.setKeyHash(overlayHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, overlayModifier);
                // The card is at most 460 dp wide, 90 % of the overlay, 320 dp tall, and forms its
                // own focus group.
                Modifier cardBase = BoxLayout.focusGroup(UiKit.height(SizeKt.fillMaxWidth(UiKit.maxWidthIn(root, 460.0F), 0.9F), 320.0F), focusHighlight, composer, 6, 2);
                MeasurePolicy cardPolicy = ColumnKt.columnMeasurePolicy(spaced, Alignment.Companion.getCenterHorizontally(), composer, 54);
                int cardHash = composer.getCompoundKeyHash();
                CompositionLocalMap cardLocals = composer.getCurrentCompositionLocalMap();
                Modifier cardModifier = ComposedModifierKt.materializeModifier(composer, cardBase);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, cardPolicy);
                ComposeUpdater.set(setLocals, composer, cardLocals);
                ComposeUpdater.setKeyHash(cardHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, cardModifier);
                String overlayTitle = MediaUtils.text("ui_e88ff343a7bf");
                long overlayTitleSize = UiKit.sp(20);
                GamepadTestKit.text(overlayTitle, null, 0L, overlayTitleSize, FontWeight.Companion.getBold(), null, 0L, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062);
                ConnectState overlayState = DeviceSection$lambda$5(switchOverlayState);
                int overlayCase;
                if (overlayState == null) {
                    overlayCase = -1;
                } else {
                    overlayCase = ConnectStateMapping.$SwitchMap$unnamed$ConnectState[overlayState.ordinal()];
                }
                // Case -1 draws nothing, case 1 a check mark with a message, case 2 an info icon
                // with retry and close, case 3 the countdown with cancel; any other case throws
                // NoWhenBranchMatchedException.
                if (overlayCase != -1) {
                    if (overlayCase != 1) {
                        if (overlayCase != 2) {
                            if (overlayCase != 3) {
                                composer.startReplaceGroup(382749271);
                                composer.endReplaceGroup();
                                throw new NoWhenBranchMatchedException();
                            }
                            composer.startReplaceGroup(-1019650739);
                            Modifier countdownBase = UiKit.size(root, 112.0F);
                            MeasurePolicy countdownPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
                            int countdownHash = composer.getCompoundKeyHash();
                            CompositionLocalMap countdownLocals = composer.getCurrentCompositionLocalMap();
                            Modifier countdownModifier = ComposedModifierKt.materializeModifier(composer, countdownBase);
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            ComposeUpdater.set(setPolicy, composer, countdownPolicy);
                            ComposeUpdater.set(setLocals, composer, countdownLocals);
                            ComposeUpdater.setKeyHash(countdownHash, composer, setKeyHash, composer);
                            ComposeUpdater.set(setModifier, composer, countdownModifier);
                            Modifier ringModifier = SizeKt.fillMaxSize(root, 1.0F);
                            long ringColor = AppColors.highlight();
                            long ringTrackColor = UiKit.color(4282929776L);
                            Object progress = composer.rememberedValue();
                            if (progress == empty) {
                                // Progress is read through a remembered lambda over the countdown
                                // holder, so the ring redraws as the count changes.
                                progress = new CountdownProgress(17, countdown);
                                composer.updateRememberedValue(progress);
                            }
                            GamepadTestKit.ring((Function0) progress, ringModifier, ringColor, 6.0F, ringTrackColor, 0, 0.0F, composer, 28086);
                            // The remaining count is printed large in the middle of the 112 dp
                            // ring.
                            String secondsLeft = String.valueOf(DeviceSection$lambda$13(countdown));
                            long secondsSize = UiKit.sp(80);
                            FontWeight secondsWeight = FontWeight.Companion.getBold();
                            GamepadTestKit.text(secondsLeft, null, AppColors.highlight(), secondsSize, secondsWeight, null, 0L, 0L, 0, false, 0, 0, null, composer, 1597824, 0,
                                    262058);
                            composer.endNode();
                            GamepadTestKit.text(MediaUtils.text("ui_4004dc11955d"), null, UiKit.color(4290430421L), UiKit.sp(14), null, null, 0L, 0L, 0,
                                    false, 0, 0, null, composer, 24960, 0, 262122);
                            String cancelLabel = MediaUtils.text("access_code_cancel");
                            Modifier cancelModifier = MediaUtils.withFocus(UiKit.width(root, 100.0F), switchDialogFocus);
                            Object onCancel = composer.rememberedValue();
                            if (onCancel == empty) {
                                onCancel = new DialogStateReset(switchDialogOpen, switchOverlayState, 3);
                                composer.updateRememberedValue(onCancel);
                            }
                            // defaults 120 (0x8, 0x10, 0x20, 0x40) marks enabled as omitted too,
                            // so the false passed is replaced by true and cancel stays usable
                            // while the overlay blocks the footer.
                            TestButton(cancelLabel, "gamepad-test-switch-cancel", cancelModifier, false, false, false, null, (Function0) onCancel, composer, 12582960,
                                    120);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1018328279);
                            GamepadTestKit.icon(R.drawable.lucide_info, UiKit.size(root, 72.0F), AppColors.highlight(), composer, 432, 0);
                            GamepadTestKit.text(MediaUtils.text("ui_ef6b55611aa2"), null, 0L, UiKit.sp(18), FontWeight.Companion.getBold(), null, 0L, 0L, 0, false, 0, 0,
                                    null, composer, 1597440, 0, 262062);
                            GamepadTestKit.text(MediaUtils.text("ui_c1d905772295"), null, UiKit.color(4290430421L), UiKit.sp(13), null, null, 0L, 0L, 0,
                                    false, 0, 0, null, composer, 24960, 0, 262122);
                            MeasurePolicy retryRowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(14.0F), top, composer, 6);
                            int retryRowHash = composer.getCompoundKeyHash();
                            CompositionLocalMap retryRowLocals = composer.getCurrentCompositionLocalMap();
                            Modifier retryRowModifier = ComposedModifierKt.materializeModifier(composer, root);
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            ComposeUpdater.set(setPolicy, composer, retryRowPolicy);
                            ComposeUpdater.set(setLocals, composer, retryRowLocals);
                            ComposeUpdater.setKeyHash(retryRowHash, composer, setKeyHash, composer);
                            ComposeUpdater.set(setModifier, composer, retryRowModifier);
                            String retryLabel = MediaUtils.text("ui_e908e0817798");
                            Modifier retryModifier = MediaUtils.withFocus(UiKit.width(root, 110.0F), switchDialogFocus);
                            Object onRetry = composer.rememberedValue();
                            if (onRetry == empty) {
                                // Retry builds the same step as the Switch input button but with
                                // final argument 0.
                                onRetry = new StateMachineStep(reading, switchBaseline, countdown, switchTestResult, switchOverlayState, 0);
                                composer.updateRememberedValue(onRetry);
                            }
                            // defaults 88 (0x8, 0x10, 0x40) makes enabled default to true, while
                            // primary is passed as true for the accent fill.
                            TestButton(retryLabel, "gamepad-test-switch-retry", retryModifier, false, false, true, null, (Function0) onRetry, composer, 12779568,
                                    88);
                            String closeLabel = MediaUtils.text("close");
                            Modifier closeModifier = UiKit.width(root, 100.0F);
                            Object onClose = composer.rememberedValue();
                            if (onClose == empty) {
                                // Close and cancel both reset the dialog flag and connect state,
                                // with final arguments 2 and 3.
                                onClose = new DialogStateReset(switchDialogOpen, switchOverlayState, 2);
                                composer.updateRememberedValue(onClose);
                            }
                            TestButton(closeLabel, "gamepad-test-switch-close", closeModifier, false, false, false, null, (Function0) onClose, composer, 12583344,
                                    120);
                            composer.endNode();
                            composer.endReplaceGroup();
                        }
                    } else {
                        composer.startReplaceGroup(-1018632172);
                        long checkSize = UiKit.sp(80);
                        FontWeight checkWeight = FontWeight.Companion.getBold();
                        // Case 1 shows a large check mark followed by a message.
                        GamepadTestKit.text("\u2713", null, AppColors.highlight(), checkSize, checkWeight, null, 0L, 0L, 0, false, 0, 0, null, composer, 1597830, 0,
                                262058);
                        GamepadTestKit.text(MediaUtils.text("ui_5803ccc56f5e"), null, 0L, UiKit.sp(16), null, null, 0L, 0L, 0, false, 0, 0, null,
                                composer, 24576, 0, 262126);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.startReplaceGroup(382829783);
                    composer.endReplaceGroup();
                }
                composer.endNode();
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1319473128);
                composer.endReplaceGroup();
            }
            // Closes the outer dialog box opened first in this function.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
    }

    /**
     * Maps an Android key code to a label for the controller family, then lets the selected
     * layout's non-empty custom label override it. Switch swaps the face labels (96 "B", 97 "A",
     * 99 "Y", 100 "X") and uses L/R/ZL/ZR, "+", a minus sign, "Capture" and "Home". XBOX uses
     * keyNames, and other families use PlayStation-style symbols or, for GENERIC, numbers.
     */
    public static final String buttonLabel(int layoutIndex, ControllerType type, int keyCode) {
        // The layout is fetched before any label is built; layoutIndex must be a valid position in
        // GamepadLayouts.layouts.
        GamepadLayout layout = (GamepadLayout) GamepadLayouts.layouts.get(layoutIndex);
        ControllerType switchType = ControllerType.SWITCH;
        LinkedHashMap names = GamepadTestScreen.keyNames;
        // "Home" is the starting value and stays only where no branch overwrites it: BUTTON_MODE
        // (110) on a Switch or a GENERIC controller.
        String label = "Home";
        resolved: {
            if (type == switchType) {
                if (keyCode != 96) {
                    if (keyCode != 97) {
                        if (keyCode != 99) {
                            if (keyCode != 100) {
                                if (keyCode != 130) {
                                    switch (keyCode) {
                                        case 102:
                                            label = "L";
                                            break;
                                        case 103:
                                            label = "R";
                                            break;
                                        case 104:
                                            label = "ZL";
                                            break;
                                        case 105:
                                            label = "ZR";
                                            break;
                                        default:
                                            switch (keyCode) {
                                                case 108:
                                                    label = "+";
                                                    break;
                                                case 109:
                                                    label = "\u2212";
                                                    break;
                                                case 110:
                                                    break;
                                                default:
                                                    // Codes without a Switch-specific label fall back to
                                                    // keyNames, then to the KeyEvent name without
                                                    // "KEYCODE_", e.g. 62 gives "SPACE".
                                                    label = (String) names.get(keyCode);
                                                    if (label == null) {
                                                        String keyName = KeyEvent.keyCodeToString(keyCode);
                                                        label = StringsKt.removePrefix(keyName, "KEYCODE_");
                                                    }
                                                    break;
                                            }
                                            break;
                                    }
                                } else {
                                    label = "Capture";
                                }
                            } else {
                                label = "X";
                            }
                        } else {
                            label = "Y";
                        }
                    } else {
                        label = "A";
                    }
                } else {
                    label = "B";
                }
            } else if (type == ControllerType.XBOX) {
                // XBOX labels come straight from keyNames with the same KeyEvent-name fallback;
                // e.g. 104 gives "LT".
                label = (String) names.get(keyCode);
                if (label == null) {
                    String keyName = KeyEvent.keyCodeToString(keyCode);
                    label = StringsKt.removePrefix(keyName, "KEYCODE_");
                }
            } else {
                ControllerType genericType = ControllerType.GENERIC;
                // Generic controllers number their extra buttons (BUTTON_1 .. BUTTON_16).
                if (type == genericType && 188 <= keyCode && keyCode < 204) {
                    // Example: keyCode 190 (BUTTON_3) gives "3", and 203 (BUTTON_16) gives "16".
                    label = String.valueOf(keyCode - 187);
                } else if (keyCode != 96) {
                    if (keyCode != 97) {
                        if (keyCode != 99) {
                            if (keyCode != 100) {
                                share: {
                                    // For 130 a PS5 gets "Create" and every other type "Share".
                                    if (keyCode != 130) {
                                        // Shoulder and trigger codes 102 to 105 become L1, R1, L2
                                        // and R2 for every type reaching this branch, GENERIC
                                        // included.
                                        create: switch (keyCode) {
                                            case 102:
                                                label = "L1";
                                                break resolved;
                                            case 103:
                                                label = "R1";
                                                break resolved;
                                            case 104:
                                                label = "L2";
                                                break resolved;
                                            case 105:
                                                label = "R2";
                                                break resolved;
                                            default:
                                                switch (keyCode) {
                                                    case 108:
                                                        // BUTTON_START (108) reads "Start" on GENERIC
                                                        // controllers and "Options" otherwise.
                                                        if (type == genericType) {
                                                            label = "Start";
                                                            break;
                                                        }
                                                        label = "Options";
                                                        break;
                                                    case 109:
                                                        {
                                                            // BUTTON_SELECT (109) depends on the type's ordinal:
                                                            // 1 leaves the block for "Share", 2 leaves the
                                                            // switch and falls to "Create", any other gives
                                                            // "Select".
                                                            int ordinal = type.ordinal();
                                                            if (ordinal != 1) {
                                                                if (ordinal != 2) {
                                                                    label = "Select";
                                                                    break;
                                                                }
                                                                break create;
                                                            }
                                                            break share;
                                                        }
                                                    case 110:
                                                        // BUTTON_MODE (110) keeps "Home" on GENERIC
                                                        // controllers and becomes "PS" otherwise.
                                                        if (type == genericType) {
                                                            break;
                                                        }
                                                        label = "PS";
                                                        break;
                                                    default:
                                                        label = (String) names.get(keyCode);
                                                        if (label == null) {
                                                            String keyName = KeyEvent.keyCodeToString(keyCode);
                                                            label = StringsKt.removePrefix(keyName, "KEYCODE_");
                                                        }
                                                        break;
                                                }
                                                break resolved;
                                        }
                                    } else if (type != ControllerType.PS5) {
                                        break share;
                                    }
                                    label = "Create";
                                    break resolved;
                                }
                                label = "Share";
                            } else if (type == genericType) {
                                label = "1";
                            } else {
                                label = "\u25b3";
                            }
                        } else if (type == genericType) {
                            label = "4";
                        } else {
                            label = "\u25a1";
                        }
                    } else if (type == genericType) {
                        label = "2";
                    } else {
                        label = "\u25cb";
                    }
                } else if (type == genericType) {
                    label = "3";
                } else {
                    label = "\u00d7";
                }
            }
        }
        // A non-empty custom label from the selected layout wins over the default one.
        List buttons = layout.buttons;
        // The custom label's position is the key code's index among the first 12 entries of
        // BUTTON_KEYCODES; a miss gives -1, and getOrNull then returns null, so no override
        // applies.
        int[] keyCodes = GamepadDiagram.BUTTON_KEYCODES;
        int index = 0;
        while (true) {
            if (index >= 12) {
                index = -1;
                break;
            }
            if (keyCode == keyCodes[index]) {
                break;
            }
            index++;
        }
        ButtonSpec binding = (ButtonSpec) CollectionsKt.getOrNull(buttons, index);
        if (binding != null) {
            String custom = binding.label;
            // An empty custom label counts as no override, keeping the label chosen above.
            if (custom.length() <= 0) {
                custom = null;
            }
            if (custom != null) {
                return custom;
            }
        }
        return label;
    }

    /**
     * Draws one trigger bar: a label, an 8 dp rounded bar filled to value, and a 32 dp wide
     * percent text. value is expected in 0..1; it drives both the bar and the text.
     */
    public static final void AxisBar(String label, float value, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(945030260);
        // Three tracked slots: label (bits 1 to 3), value (4 to 6) and modifier (7 to 9), each
        // compared against its last value.
        int dirty = changed | (composer.changed(label) ? 4 : 2) | (composer.changed(value) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128);
        // 0x93 checks the force bit and the lower bit of each of the three slots; all unchanged
        // with skipping permitted keeps the previous bar.
        if (((dirty & 0x93) != 146) || !composer.getSkipping()) {
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(8.0F), centerVertically, composer, 54);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
            Integer hash = keyHash;
            ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, hash);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, rowModifier);
            GamepadTestKit.text(label, null, 0L, UiKit.sp(12), null, null, 0L, 0L, 0, false, 0, 0, null, composer, dirty & 0xe | 0x6000, 0, 262126);
            // (dirty & 0x70) == 32 means the value slot reports "different", so the progress
            // lambda below is rebuilt only when value changes.
            int valueChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (valueChanged != 0 || remembered == empty) {
                // The lambda captures value at creation, so the rebuild above is what lets the bar
                // see a new level.
                remembered = (Function0) () -> Float.valueOf(value);
                composer.updateRememberedValue(remembered);
            }
            Function0 progress = (Function0) remembered;
            Modifier barModifier = ClipKt.clip(UiKit.height(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), 8.0F), UiKit.roundedCorner(4.0F));
            long barColor = AppColors.accent;
            long trackColor = UiKit.color(4282929776L);
            Object drawHandler = composer.rememberedValue();
            if (drawHandler == empty) {
                // The draw handler holds no captured values and is created once.
                drawHandler = new MultiFormatter(12, (byte) 0);
                composer.updateRememberedValue(drawHandler);
            }
            GamepadTestKit.bar(progress, barModifier, barColor, trackColor, 0, 0.0F, (Function1) drawHandler, composer, 1576320);
            // Truncating cast, e.g. 0.999 shows as "99%".
            String percent = (int) (100.0F * value) + "%";
            long percentSize = UiKit.sp(12);
            GamepadTestKit.text(percent, UiKit.width(Modifier.Companion, 32.0F), 0L, percentSize, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24624, 0, 262124);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda replays the bar with the same label, value, modifier and changed
            // mask.
            scope.updateScope(new GamepadSettingsHost(label, value, modifier, changed));
        }
    }
}
