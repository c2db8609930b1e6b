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

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.sun.stream.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Compose UI for the gamepad test screen, plus static helpers for USB detection, vibration and
 * button labels. The class has only static members.
 */
public abstract class GamepadTestScreen {

    // Default (Xbox-style) labels by key code.
    public static final LinkedHashMap keyNames;

    static {
        // Codes are Android KeyEvent values: 96 to 100 are the face buttons, 102 and 103 the
        // bumpers, 104 and 105 the triggers, 106 and 107 the stick clicks, 108 to 110 Start,
        // Select and Mode, 130 the record key, and 19 to 22 the D-pad.
        lx1[] pairs = new lx1[]{new lx1(96, "A"), new lx1(97, "B"), new lx1(99, "X"), new lx1(100, "Y"),
                new lx1(102, "LB"), new lx1(103, "RB"), new lx1(106, "L3"), new lx1(107, "R3"),
                new lx1(109, "View"), new lx1(108, "Menu"), new lx1(110, "Guide"), new lx1(130, "Share"),
                new lx1(19, "D-pad ↑"), new lx1(20, "D-pad ↓"), new lx1(21, "D-pad ←"),
                new lx1(22, "D-pad →"), new lx1(104, "LT"), new lx1(105, "RT")};
        // LinkedHashMap keeps this insertion order when the map is iterated.
        LinkedHashMap map = new LinkedHashMap<>(fi1.i0(18));
        fi1.k0(map, pairs);
        keyNames = map;
    }

    /**
     * Plays one 350 ms pulse at amplitude -1, which is VibrationEffect.DEFAULT_AMPLITUDE, and
     * writes a status text into mutableState. Only an exception from vibrate selects the second
     * text. A completed call and a null vibrator both select the first.
     */
    public static void vibrateTest(Vibrator vibrator, ip1 mutableState) {
        Object unit;
        if (vibrator != null) {
            try {
                vibrator.vibrate(VibrationEffect.createOneShot(350L, -1));
            } catch (Throwable th) {
                // Inside the catch the instanceof test is always true, so this path always writes
                // the second text.
                unit = new y92(th);
                mutableState.setValue(!(unit instanceof y92) ? MediaUtils.text("ui_ce13eb8f4033") : MediaUtils.text("ui_b0e962c6059f"));
                return;
            }
            unit = kb3.a;
        } else {
            unit = null;
        }
        mutableState.setValue(!(unit instanceof y92) ? MediaUtils.text("ui_ce13eb8f4033") : MediaUtils.text("ui_b0e962c6059f"));
    }

    /**
     * Registers for USB attach and detach broadcasts, then checks once. The check finds a
     * controller plugged in before registration. Because it runs after registering, an attach
     * between the two steps is not lost either. The returned handle holds the context and the
     * receiver.
     */
    public static UsbReceiverHandle registerUsbReceiver(Context context, UsbManager usbManager, ip1 mutableState, ke0 observerOwner) {
        UsbAttachReceiver usbAttachReceiver = new UsbAttachReceiver(usbManager, mutableState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        if (Build.VERSION.SDK_INT >= 33) {
            // Flag 4 is Context.RECEIVER_NOT_EXPORTED, passed through the flags overload from API
            // 33 on.
            context.registerReceiver(usbAttachReceiver, intentFilter, 4);
        } else {
            context.registerReceiver(usbAttachReceiver, intentFilter);
        }
        checkGamepadAttached(usbManager, mutableState);
        return new UsbReceiverHandle(2, context, usbAttachReceiver);
    }

    public static final void TestButton(String label, String testTag, vm1 modifier, boolean enabled, boolean accentBorder,
            boolean primary, Integer iconRes, wq0 onClick, gt0 composer, int changed, int defaults) {
        composer.b0(229128386);
        // Each parameter owns three bits starting at bit 1: label 0x0e, testTag 0x70, modifier
        // 0x380, and so on up to onClick at 0xe00000. A comparison that differs adds the higher
        // value of the pair (4, 32, 256 …); an equal one adds the lower (2, 16, 128 …).
        int dirty = (composer.f(label) ? 4 : 2) | changed;
        // When the caller already filled this slot in changed, no comparison is made and the
        // caller's bits are kept. The same holds for the primary and onClick slots below.
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(testTag) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(modifier) ? 256 : 128;
        }
        // Defaults bits are 8 for enabled, 0x10 for accentBorder, 0x20 for primary and 0x40 for
        // icon. A set bit means the argument was omitted. Its slot is then filled with both flags
        // (0xc00, 0x6000, 0x30000, 0x180000), so it never counts as changed, and the value is
        // replaced in the body.
        int enabledDefault = defaults & 8;
        int dirtyEnabled;
        if (enabledDefault != 0) {
            dirtyEnabled = dirty | 0xc00;
        } else {
            dirtyEnabled = dirty | (composer.g(enabled) ? 2048 : 1024);
        }
        int accentDefault = defaults & 0x10;
        int dirtyAccent;
        if (accentDefault != 0) {
            dirtyAccent = dirtyEnabled | 0x6000;
        } else {
            dirtyAccent = dirtyEnabled | (composer.g(accentBorder) ? 16384 : 8192);
        }
        int primaryDefault = defaults & 0x20;
        if (primaryDefault != 0) {
            dirtyAccent |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirtyAccent |= composer.g(primary) ? 131072 : 65536;
        }
        int iconDefault = defaults & 0x40;
        int dirtyIcon;
        Integer icon;
        if (iconDefault != 0) {
            dirtyIcon = dirtyAccent | 0x180000;
            icon = iconRes;
        } else {
            icon = iconRes;
            dirtyIcon = dirtyAccent | (composer.f(iconRes) ? 1048576 : 524288);
        }
        int dirtyAll = (changed & 0xc00000) == 0 ? dirtyIcon | (composer.h(onClick) ? 8388608 : 4194304) : dirtyIcon;
        int tvFocused = 0;
        // The mask 0x492493 keeps bit 0 plus the low flag of each of the eight three-bit parameter
        // slots. 4793490 is 0x492492, the value when every slot carries its "same" flag and bit 0
        // is clear. A changed argument sets the next bit up instead of that flag. Example: a
        // changed label puts 4 in slot 0, the masked value becomes 0x492490, and the comparison
        // reports work to do.
        if (composer.R(dirtyAll & 1, (dirtyAll & 0x492493) != 4793490)) {
            // Defaults are applied after the skip check: enabled true, accentBorder false, primary
            // false, icon null. Any value passed together with a set default bit is discarded.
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
            Object remembered = composer.O();
            lo1 interactionSource = (lo1) (remembered == z00.a ? l50.k(composer) : remembered);
            jo2 focused = sm3.r(interactionSource, composer, 6);
            // TV focus colours need the button to be both enabled and focused. A disabled button
            // on a television keeps the normal colours.
            if (enabled && (Boolean) focused.getValue()) {
                composer.a0(1149058738);
                // Television UI mode gets the strong focus colors.
                tvFocused = (((Configuration) composer.j(u7.a)).uiMode & 0xf) != 4 ? 0 : 1;
                composer.p(false);
            } else {
                composer.a0(1261083747);
                composer.p(false);
            }
            // Border colour order: TV focus uses BoxLayout.focusedContent; otherwise the accent
            // colour is used when accentBorder is set or the button is focused; otherwise a fixed
            // colour.
            vm1 buttonModifier = t7.Y(m62.g(tk2.g(modifier, 36.0F), 1.0F,
                    tvFocused != 0 ? BoxLayout.focusedContent
                    : !accentBorder && !((Boolean) focused.getValue()).booleanValue() ? d35.c(4281679954L) : AppColors.accent,
                    jb2.a(8.0F)), testTag);
            ib2 shape = jb2.a(8.0F);
            gx1 padding = gx5.c(2);
            // Container colour order: TV focus first, then primary (accent), then one fixed colour
            // for focused and another for unfocused. Content colour is xx.e only for buttons that
            // are neither TV-focused nor primary.
            fl4.b(onClick, buttonModifier, enabled, shape,
                    pr.a(tvFocused != 0 ? BoxLayout.focusedContainer
                    : primary ? AppColors.accent : d35.c(((Boolean) focused.getValue()).booleanValue() ? 4281681507L : 4280429629L),
                    tvFocused == 0 && !primary ? xx.e : BoxLayout.focusedContent, xx.c(0.25F, AppColors.accent), d35.c(4290430421L), composer, 0),
                    null, null, padding, interactionSource,
                    r47.G(-436638542, new ComposeLambda2(3, icon, label), composer), composer,
                    dirtyAll >> 21 & 0xe | 0x36c00000 | dirtyAll >> 3 & 0x380, 96);
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            // The restart lambda gets icon after defaulting plus the original defaults value, so a
            // restarted call applies the same defaults again.
            scope.d = new TestButtonRecompose(label, testTag, modifier, enabled, accentBorder, primary, icon, onClick, changed, defaults);
        }
    }

    /**
     * Creates and keeps every state holder of the gamepad test screen, then hands them to
     * FullScreenDialogHost as the dialog content. A second dialog for USB info is added while
     * usbInfoOpen is true.
     */
    public static final void DeviceSection(boolean focusHighlight, hr0 onTouchpadCursorChange, wq0 onDismiss, gt0 composer, int changed, int defaults) {
        Integer rightTriggerKey = 105;
        Integer leftTriggerKey = 104;
        composer.b0(152001735);
        // Defaults bit 1 means focusHighlight was omitted and becomes true. Bit 2 means
        // onTouchpadCursorChange was omitted, and a remembered MultiFormatter takes its place.
        // onDismiss has no default and no slot of its own.
        int highlightDefault = defaults & 1;
        int dirty;
        boolean highlightArg;
        if (highlightDefault != 0) {
            dirty = changed | 6;
            highlightArg = focusHighlight;
        } else {
            highlightArg = focusHighlight;
            dirty = changed | (composer.g(focusHighlight) ? 4 : 2);
        }
        int callbackDefault = defaults & 2;
        int dirtyAll;
        hr0 callbackArg;
        if (callbackDefault != 0) {
            dirtyAll = dirty | 0x30;
            callbackArg = onTouchpadCursorChange;
        } else {
            callbackArg = onTouchpadCursorChange;
            dirtyAll = dirty | (composer.h(onTouchpadCursorChange) ? 32 : 16);
        }
        boolean restartHighlight;
        hr0 restartCallback;
        // 0x93 keeps bit 0 and the "same" flags of the two tracked slots; 146 is 0x92.
        if (composer.R(dirtyAll & 1, (dirtyAll & 0x93) != 146)) {
            boolean highlight;
            if (highlightDefault != 0) {
                highlight = true;
            } else {
                highlight = highlightArg;
            }
            th empty = z00.a;
            hr0 touchpadCallback;
            if (callbackDefault != 0) {
                Object remembered = composer.O();
                if (remembered == empty) {
                    remembered = new MultiFormatter(11, (byte) 0);
                    composer.k0(remembered);
                }
                touchpadCallback = (hr0) remembered;
            } else {
                touchpadCallback = callbackArg;
            }
            Object backFocusValue = composer.O();
            jo0 backFocus = (jo0) (backFocusValue == empty ? l50.j(composer) : backFocusValue);
            Object switchInputFocusValue = composer.O();
            jo0 switchInputFocus = (jo0) (switchInputFocusValue == empty ? l50.j(composer) : switchInputFocusValue);
            Object overlayFocusValue = composer.O();
            jo0 overlayFocus = (jo0) (overlayFocusValue == empty ? l50.j(composer) : overlayFocusValue);
            Object usbInfoDialogFocusValue = composer.O();
            jo0 usbInfoDialogFocus = (jo0) (usbInfoDialogFocusValue == empty ? l50.j(composer) : usbInfoDialogFocusValue);
            Object headerInteractionValue = composer.O();
            lo1 headerInteraction = (lo1) (headerInteractionValue == empty ? l50.k(composer) : headerInteractionValue);
            ip1 headerFocused = sm3.r(headerInteraction, composer, 6);
            Object infoInteractionValue = composer.O();
            lo1 infoInteraction = (lo1) (infoInteractionValue == empty ? l50.k(composer) : infoInteractionValue);
            ip1 infoFocused = sm3.r(infoInteraction, composer, 6);
            Object fixInteractionValue = composer.O();
            lo1 fixInteraction = (lo1) (fixInteractionValue == empty ? l50.k(composer) : fixInteractionValue);
            ip1 fixFocused = sm3.r(fixInteraction, composer, 6);
            Object touchpadInteractionValue = composer.O();
            lo1 touchpadInteraction = (lo1) (touchpadInteractionValue == empty ? l50.k(composer) : touchpadInteractionValue);
            ip1 touchpadFocused = sm3.r(touchpadInteraction, composer, 6);
            Context context = (Context) composer.j(u7.b);
            boolean isTv;
            if ((((Configuration) composer.j(u7.a)).uiMode & 0xf) == 4) {
                isTv = true;
            } else {
                isTv = false;
            }
            boolean contextChanged = composer.f(context);
            Object rememberedManager = composer.O();
            // The UsbManager is fetched again whenever the context compares as changed, so a new
            // context never reuses the old manager.
            if (contextChanged || rememberedManager == empty) {
                rememberedManager = (UsbManager) context.getSystemService(UsbManager.class);
                composer.k0(rememberedManager);
            }
            UsbManager usbManager = (UsbManager) rememberedManager;
            Object attachedValue = composer.O();
            if (attachedValue == empty) {
                attachedValue = q26.D(Boolean.FALSE);
                composer.k0(attachedValue);
            }
            ip1 switchProUsbAttached = (ip1) attachedValue;
            Object fixEnabledValue = composer.O();
            if (fixEnabledValue == empty) {
                // The preference is read only when the slot is first filled. A missing
                // "fix_enabled" entry counts as true.
                fixEnabledValue = q26.D(context.getSharedPreferences("sun_switch_pro_usb", 0).getBoolean("fix_enabled", true));
                composer.k0(fixEnabledValue);
            }
            ip1 usbFixEnabled = (ip1) fixEnabledValue;
            // Uses | instead of || so both key checks always run. With ||, a change reported by
            // the first would skip the second.
            boolean usbKeysChanged = composer.h(usbManager) | composer.h(context);
            Object usbCallback = composer.O();
            if (usbKeysChanged || usbCallback == empty) {
                // The callback is rebuilt when the manager or context changes, so it always holds
                // the current pair.
                usbCallback = new UsbStateCallback(context, usbManager, 7, switchProUsbAttached);
                composer.k0(usbCallback);
            }
            v44.g(context, usbManager, (hr0) usbCallback, composer);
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
                // Vendor and product are passed as 0, so this match rests on the reported name
                // alone.
                if (info.type != gamepadClass && ControllerInputHelper.controllerTypeOf(info.name, 0, 0) == switchType) {
                    switchNotGamepad = true;
                    break;
                }
            }
            Object selectedValue = composer.O();
            if (selectedValue == empty) {
                // -1 means nothing is selected. It stays so until the effect below writes an id
                // from the gamepad list.
                selectedValue = new wx1(-1);
                composer.k0(selectedValue);
            }
            wx1 selectedDeviceId = (wx1) selectedValue;
            Object readingValue = composer.O();
            if (readingValue == empty) {
                readingValue = q26.D(new GamepadReading());
                composer.k0(readingValue);
            }
            ip1 reading = (ip1) readingValue;
            Object statusValue = composer.O();
            String emptyName = "";
            if (statusValue == empty) {
                statusValue = q26.D("");
                composer.k0(statusValue);
            }
            ip1 vibrationStatus = (ip1) statusValue;
            Object connectValue = composer.O();
            if (connectValue == empty) {
                connectValue = q26.D(null);
                composer.k0(connectValue);
            }
            ip1 connectState = (ip1) connectValue;
            Object countdownValue = composer.O();
            if (countdownValue == empty) {
                countdownValue = new wx1(10);
                composer.k0(countdownValue);
            }
            wx1 countdown = (wx1) countdownValue;
            Object switchReadingValue = composer.O();
            if (switchReadingValue == empty) {
                switchReadingValue = q26.D(new GamepadReading());
                composer.k0(switchReadingValue);
            }
            ip1 switchReading = (ip1) switchReadingValue;
            Object resultValue = composer.O();
            if (resultValue == empty) {
                resultValue = q26.D(null);
                composer.k0(resultValue);
            }
            ip1 switchResult = (ip1) resultValue;
            Object dialogValue = composer.O();
            if (dialogValue == empty) {
                dialogValue = q26.D(Boolean.FALSE);
                composer.k0(dialogValue);
            }
            ip1 switchDialogOpen = (ip1) dialogValue;
            Object infoOpenValue = composer.O();
            if (infoOpenValue == empty) {
                infoOpenValue = q26.D(Boolean.FALSE);
                composer.k0(infoOpenValue);
            }
            ip1 usbInfoOpen = (ip1) infoOpenValue;
            boolean gamepadsChanged = composer.h(gamepads);
            Object selectEffect = composer.O();
            if (gamepadsChanged || selectEffect == empty) {
                // Rebuilt whenever the gamepad list compares as changed, so the selection logic
                // always sees the current list.
                selectEffect = new AsyncActionContinuation(gamepads, selectedDeviceId, null, 2);
                composer.k0(selectEffect);
            }
            v44.j((lr0) selectEffect, composer, gamepads);
            boolean selectedPresent = false;
            int gamepadCount = gamepads.size();
            for (int index = 0; index < gamepadCount; index++) {
                if (((GamepadInfo) gamepads.get(index)).id == selectedDeviceId.g()) {
                    selectedPresent = true;
                    break;
                }
            }
            // Again | rather than ||, so the gamepads check runs even when the selected id
            // changed.
            boolean deviceKeysChanged = composer.d(selectedDeviceId.g()) | composer.f(gamepads);
            Object rememberedDevice = composer.O();
            if (deviceKeysChanged || rememberedDevice == empty) {
                // An id that is no longer in the current gamepad list yields null instead of a
                // lookup. The type, image, name and vibrator derived below all follow that null.
                if (selectedPresent) {
                    rememberedDevice = InputDevice.getDevice(selectedDeviceId.g());
                } else {
                    rememberedDevice = null;
                }
                composer.k0(rememberedDevice);
            }
            InputDevice device = (InputDevice) rememberedDevice;
            boolean typeKeyChanged = composer.f(device);
            Object rememberedType = composer.O();
            if (typeKeyChanged || rememberedType == empty) {
                // With no device the type is computed from an empty name and ids 0 and 0.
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
                composer.k0(rememberedType);
            }
            ControllerType controllerType = (ControllerType) rememberedType;
            boolean imageKeyChanged = composer.f(device);
            Object rememberedImage = composer.O();
            if (imageKeyChanged || rememberedImage == empty) {
                ControllerInfo info = AppUtils.findController(device != null ? device.getVendorId() : 0, device != null ? device.getProductId() : 0);
                // Image resource 0 is used when the vendor and product pair has no catalog entry,
                // including when there is no device.
                rememberedImage = info != null ? info.imageRes : 0;
                composer.k0(rememberedImage);
            }
            int controllerImage = ((Number) rememberedImage).intValue();
            boolean nameKeyChanged = composer.f(device);
            Object rememberedName = composer.O();
            if (nameKeyChanged || rememberedName == empty) {
                if (device != null) {
                    ControllerInfo info = AppUtils.findController(device.getVendorId(), device.getProductId());
                    // The catalog name is preferred, then the name the system reports; the name is
                    // null without a device.
                    rememberedName = info != null ? info.name : device.getName();
                } else {
                    rememberedName = null;
                }
                composer.k0(rememberedName);
            }
            String controllerName = (String) rememberedName;
            // Switch triggers are digital, so they show as fully pressed or released.
            float leftTriggerValue;
            if (controllerType == switchType) {
                GamepadReading value = (GamepadReading) reading.getValue();
                // A held trigger key counts as 1.0 before the threshold, so a Switch key press
                // always shows full. An analog 0.4 shows 0.0 and 0.5 shows 1.0 on Switch, while
                // other types show 0.4 as is.
                leftTriggerValue = (value.keys.contains(leftTriggerKey) ? 1.0F : value.leftTrigger) >= 0.5F ? 1.0F : 0.0F;
            } else {
                GamepadReading value = (GamepadReading) reading.getValue();
                // Non-Switch triggers keep the analog value unless the key code 104 is in the
                // pressed set.
                leftTriggerValue = value.keys.contains(leftTriggerKey) ? 1.0F : value.leftTrigger;
            }
            float rightTriggerValue;
            if (controllerType == switchType) {
                GamepadReading value = (GamepadReading) reading.getValue();
                rightTriggerValue = (value.keys.contains(rightTriggerKey) ? 1.0F : value.rightTrigger) >= 0.5F ? 1.0F : 0.0F;
            } else {
                GamepadReading value = (GamepadReading) reading.getValue();
                rightTriggerValue = value.keys.contains(rightTriggerKey) ? 1.0F : value.rightTrigger;
            }
            boolean vibratorKeyChanged = composer.f(device);
            Object rememberedVibrator = composer.O();
            if (vibratorKeyChanged || rememberedVibrator == empty) {
                Vibrator defaultVibrator;
                // From API 31 the per-device vibrator comes from
                // VibratorManager.getDefaultVibrator(). Earlier levels use
                // InputDevice.getVibrator(), which API 31 deprecates.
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
                composer.k0(defaultVibrator);
                rememberedVibrator = defaultVibrator;
            }
            Vibrator vibrator = (Vibrator) rememberedVibrator;
            // A Vibrator object can exist for a device without a motor. hasVibrator() is what
            // decides whether the vibrate button is enabled.
            boolean canVibrate = vibrator != null && vibrator.hasVibrator();
            Integer selectedId = selectedDeviceId.g();
            Boolean present = selectedPresent;
            Object readEffect = composer.O();
            if (readEffect == empty) {
                // Created once. It only captures state holders, which keep their identity across
                // passes.
                readEffect = new SuspendTask(reading, vibrationStatus, connectState, switchResult, null);
                composer.k0(readEffect);
            }
            v44.k(selectedId, present, (lr0) readEffect, composer);
            ConnectState currentState = (ConnectState) connectState.getValue();
            Object timeoutEffect = composer.O();
            if (timeoutEffect == empty) {
                // Created once from the same holders. connectState's current value is passed with
                // it on every pass.
                timeoutEffect = new TimeoutWatcher(connectState, countdown, switchResult, switchDialogOpen, null);
                composer.k0(timeoutEffect);
            }
            v44.j((lr0) timeoutEffect, composer, currentState);
            boolean vibratorChanged = composer.h(vibrator);
            Object vibratorDispose = composer.O();
            if (vibratorChanged || vibratorDispose == empty) {
                // Rebuilt when the vibrator compares as changed, so it always refers to the
                // vibrator currently in use.
                vibratorDispose = new DisposeActions(21, vibrator);
                composer.k0(vibratorDispose);
            }
            v44.f(vibrator, (hr0) vibratorDispose, composer);
            Object backAction = composer.O();
            if (backAction == empty) {
                backAction = new ConditionalStateAction(onDismiss, connectState, switchDialogOpen, 0);
                composer.k0(backAction);
            }
            wq0 onBackPressed = (wq0) backAction;
            ad0 dialogProperties = new ad0(3, false);
            FullScreenDialogHost content = new FullScreenDialogHost(gamepads, highlight, selectedPresent, controllerType, vibrator,
                    selectedDeviceId, connectState, switchReading, backFocus, switchDialogOpen, overlayFocus, switchInputFocus,
                    reading, isTv, onDismiss, headerInteraction, headerFocused, controllerImage, controllerName,
                    switchProUsbAttached, fixFocused, touchpadInteraction, context, fixInteraction, usbInfoOpen,
                    touchpadFocused, usbFixEnabled, infoFocused, touchpadCallback, infoInteraction, leftTriggerValue,
                    rightTriggerValue, device, switchNotGamepad, switchResult, canVibrate, countdown, vibrationStatus);
            pp.e(onBackPressed, dialogProperties, r47.G(-851817712, content, composer), composer, 432, 0);
            // The USB info dialog is composed after the main one. Its dismiss action is remembered
            // once and works on usbInfoOpen.
            if ((Boolean) usbInfoOpen.getValue()) {
                composer.a0(1415523769);
                Object closeInfo = composer.O();
                if (closeInfo == empty) {
                    closeInfo = new StateFlagSetter(usbInfoOpen, 14);
                    composer.k0(closeInfo);
                }
                pp.e((wq0) closeInfo, new ad0(3, false), r47.G(144770005, new SwitchStatusContent(usbInfoDialogFocus, isTv, usbInfoOpen), composer), composer, 438, 0);
                composer.p(false);
            } else {
                composer.a0(1417094043);
                composer.p(false);
            }
            restartHighlight = highlight;
            restartCallback = touchpadCallback;
        } else {
            composer.U();
            restartHighlight = highlightArg;
            restartCallback = callbackArg;
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new DeviceSectionRecompose(restartHighlight, restartCallback, onDismiss, changed, defaults);
        }
    }

    /**
     * Unboxes the holder, which must hold a non-null Boolean. The attached and fix-enabled holders
     * from DeviceSection start with Boolean values and only receive booleans.
     */
    public static final boolean DeviceSection$lambda$9(ip1 mutableState) {
        return (Boolean) mutableState.getValue();
    }

    public static final boolean DeviceSection$lambda$10(ip1 mutableState) {
        return (Boolean) mutableState.getValue();
    }

    /**
     * Scans the attached USB devices for one vendor and product pair, compared as decimal ints.
     * 1406 is 0x057E and 8201 is 0x2009. False is written for a null manager, a null or empty
     * list, or no match, so running this again after a detach clears the flag.
     */
    public static final void checkGamepadAttached(UsbManager usbManager, ip1 mutableState) {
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
        // Always writes, even when the value is unchanged, so every call leaves the holder
        // matching the current device list.
        mutableState.setValue(attached);
    }

    /**
     * The holder starts as "" in DeviceSection, and GamepadTestContent treats "" as no status yet.
     */
    public static final String DeviceSection$lambda$7(ip1 mutableState) {
        return (String) mutableState.getValue();
    }

    /**
     * null means no Switch test overlay is active. Every enable check and the overlay itself test
     * against null.
     */
    public static final ConnectState DeviceSection$lambda$5(ip1 mutableState) {
        return (ConnectState) mutableState.getValue();
    }

    /**
     * Current value of the countdown counter, which DeviceSection creates with 10.
     */
    public static final int DeviceSection$lambda$13(wx1 counter) {
        return counter.g();
    }

    public static final void DeviceSection$lambda$8(ip1 mutableState, boolean value) {
        mutableState.setValue(value);
    }

    /**
     * Draws the test dialog from holders owned by DeviceSection. While switchOverlayState holds a
     * value, the footer buttons and the header back arrow are disabled and the Switch test overlay
     * is drawn over the content.
     */
    public static final void GamepadTestContent(boolean focusHighlight, wq0 onBack, jo0 backFocus, lo1 backInteraction,
            jo2 backFocused, ip1 switchOverlayState, boolean connected, ControllerType controllerType, int layoutIndex,
            ArrayList gamepads, wx1 selectedDeviceId, String deviceName, ip1 switchProUsbAttached, jo2 usbFixFocused,
            lo1 usbInfoInteraction, Context context, lo1 usbFixInteraction, ip1 usbInfoOpen, jo2 usbInfoFocused,
            ip1 usbFixEnabled, jo2 touchpadFocused, boolean touchpadCursor, hr0 onTouchpadCursorChange,
            lo1 touchpadInteraction, float leftTrigger, float rightTrigger, ip1 reading, InputDevice device,
            boolean switchNotGamepad, ip1 switchTestResult, boolean canVibrate, jo0 switchInputFocus, Vibrator vibrator,
            ip1 switchBaseline, wx1 countdown, ip1 vibrationStatus, jo0 switchDialogFocus, ip1 switchDialogOpen,
            gt0 composer, int changed) {
        lo centerVertically = r5.x;
        f00 setModifier = r5.L;
        f00 setKeyHash = r5.O;
        f00 setLocals = r5.M;
        f00 setPolicy = r5.N;
        lo top = r5.w;
        ko start = r5.z;
        if (composer.R(changed & 1, (changed & 3) != 2)) {
            sm1 root = sm1.a;
            vm1 dialogBase = t7.Y(tk2.b(tk2.e(tk2.q(root, 0.0F, 820.0F, 1), 0.9F), 0.9F), "gamepad-test-dialog");
            ti1 dialogPolicy = wp.d(r5.n, false);
            int dialogHash = Long.hashCode(t7.E(composer));
            a02 dialogLocals = composer.y();
            vm1 dialogModifier = v41.Q(composer, dialogBase);
            composer.d0();
            boolean inserting = composer.C();
            xf0 nodeFactory = r91.b0;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, dialogPolicy);
            li1.M(setLocals, composer, dialogLocals);
            l50.s(dialogHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, dialogModifier);
            vm1 contentBase = BoxLayout.focusGroup(tk2.d(root), focusHighlight, composer, 390, 0);
            sy contentPolicy = qy.a(ej.c(8.0F), start, composer, 6);
            int contentHash = Long.hashCode(t7.E(composer));
            a02 contentLocals = composer.y();
            vm1 contentModifier = v41.Q(composer, contentBase);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, contentPolicy);
            li1.M(setLocals, composer, contentLocals);
            l50.s(contentHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, contentModifier);
            vm1 headerBase = tk2.g(root, 36.0F);
            yi startArrangement = ej.a;
            sb2 headerPolicy = rb2.a(startArrangement, centerVertically, composer, 48);
            int headerHash = Long.hashCode(t7.E(composer));
            a02 headerLocals = composer.y();
            vm1 headerModifier = v41.Q(composer, headerBase);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, headerPolicy);
            li1.M(setLocals, composer, headerLocals);
            l50.s(headerHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, headerModifier);
            vm1 backBase = MediaUtils.withFocus(tk2.l(root, 36.0F), backFocus);
            long backColor;
            if (focusHighlight && (Boolean) backFocused.getValue()) {
                backColor = BoxLayout.focusedBackground();
            } else {
                backColor = xx.h;
            }
            ib2 circle = jb2.a;
            vm1 backModifier = t7.Y(za2.i(backBase, backColor, circle), "gamepad-test-header-back");
            boolean backEnabled;
            // The back arrow is disabled while a Switch test state is set, matching the Back
            // button in the footer.
            if (DeviceSection$lambda$5(switchOverlayState) == null) {
                backEnabled = true;
            } else {
                backEnabled = false;
            }
            r47.c(onBack, backModifier, backEnabled, null, backInteraction, null, r47.G(24337682, new ChevronLeftIcon(focusHighlight, backFocused, 0), composer), composer, 1597440, 40);
            t7.h(composer, tk2.p(root, 12.0F));
            long titleSize = xj3.C(24);
            s23.b("Test gamepad", null, 0L, titleSize, d35.x(), null, 0L, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262062);
            composer.r();
            vm1 bodyBase = ty.a(root);
            sb2 bodyPolicy = rb2.a(ej.c(14.0F), top, composer, 6);
            int bodyHash = Long.hashCode(t7.E(composer));
            a02 bodyLocals = composer.y();
            vm1 bodyModifier = v41.Q(composer, bodyBase);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, bodyPolicy);
            li1.M(setLocals, composer, bodyLocals);
            l50.s(bodyHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, bodyModifier);
            ub2 rowScope = ub2.a;
            vm1 leftBase = tb2.a(rowScope, 1.9F);
            sy leftPolicy = qy.a(ej.c(8.0F), start, composer, 6);
            int leftHash = Long.hashCode(t7.E(composer));
            a02 leftLocals = composer.y();
            vm1 leftModifier = v41.Q(composer, leftBase);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, leftPolicy);
            li1.M(setLocals, composer, leftLocals);
            l50.s(leftHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, leftModifier);
            l93.a(tk2.f(root), null, r47.G(1281606349, new VideoSettingsContent(gamepads, switchOverlayState, 1, selectedDeviceId), composer), composer, 3078, 6);
            vm1 deviceRowBase = tk2.g(root, 24.0F);
            sb2 deviceRowPolicy = rb2.a(ej.c(10.0F), centerVertically, composer, 54);
            int deviceRowHash = Long.hashCode(t7.E(composer));
            a02 deviceRowLocals = composer.y();
            vm1 deviceRowModifier = v41.Q(composer, deviceRowBase);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, deviceRowPolicy);
            li1.M(setLocals, composer, deviceRowLocals);
            l50.s(deviceRowHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, deviceRowModifier);
            String name = deviceName == null ? MediaUtils.text("ui_28a47c824538") : deviceName;
            long nameSize = xj3.C(13);
            s23.b(name, rowScope.b(1.0F, false), 0L, nameSize, null, null, 0L, 0L, 2, false, 1, 0, null, composer, 24576, 24960, 241644);
            // No badge when not connected or for XBOX. Other types show displayName().
            if (connected && controllerType != ControllerType.XBOX) {
                composer.a0(1631665386);
                String typeName = controllerType.displayName();
                long badgeSize = xj3.C(10);
                long badgeColor = d35.c(4290430421L);
                s23.b(typeName, gx5.G(m62.g(root, 1.0F, d35.c(4281679954L), jb2.a(4.0F)), 6.0F, 2.0F), badgeColor, badgeSize, null, null, 0L,
                        0L, 0, false, 0, 0, null, composer, 24960, 0, 262120);
                composer.s();
            } else {
                composer.a0(1631873923);
                composer.s();
            }
            wp.a(za2.i(tk2.l(root, 9.0F), connected ? d35.c(4278242919L) : d35.c(4290430421L), circle), composer, 0);
            s23.b(MediaUtils.text(connected ? "ui_2246bf4aa646" : "ui_edbd43daf70e"), null, d35.c(4290430421L), xj3.C(12), null, null,
                    0L, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
            composer.r();
            ControllerType switchType = ControllerType.SWITCH;
            th empty = z00.a;
            // The USB fix row appears only with focusHighlight on, switchProUsbAttached true, and
            // either nothing connected or a connected Switch. Any other connected type hides it.
            if (focusHighlight && DeviceSection$lambda$9(switchProUsbAttached) && (!connected || controllerType == switchType)) {
                composer.a0(-213284420);
                vm1 fixRowBase = tk2.g(tk2.f(root), 40.0F);
                long fixRowColor;
                if ((Boolean) usbFixFocused.getValue()) {
                    fixRowColor = BoxLayout.focusedBackground();
                } else {
                    fixRowColor = xx.h;
                }
                vm1 fixRowBackground = za2.i(fixRowBase, fixRowColor, jb2.a(8.0F));
                sb2 fixRowPolicy = rb2.a(startArrangement, centerVertically, composer, 48);
                int fixRowHash = Long.hashCode(t7.E(composer));
                a02 fixRowLocals = composer.y();
                vm1 fixRowModifier = v41.Q(composer, fixRowBackground);
                composer.d0();
                if (composer.C()) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                li1.M(setPolicy, composer, fixRowPolicy);
                li1.M(setLocals, composer, fixRowLocals);
                l50.s(fixRowHash, composer, setKeyHash, composer);
                li1.M(setModifier, composer, fixRowModifier);
                String fixLabel = MediaUtils.text("ui_3e9b71f2f8e6");
                vm1 fixLabelModifier = tb2.a(rowScope, 1.0F);
                long fixLabelSize = xj3.C(13);
                long fixLabelColor;
                if ((Boolean) usbFixFocused.getValue()) {
                    fixLabelColor = BoxLayout.focusedContent;
                } else {
                    fixLabelColor = xx.e;
                }
                s23.b(fixLabel, fixLabelModifier, fixLabelColor, fixLabelSize, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262120);
                Object infoClick = composer.O();
                if (infoClick == empty) {
                    infoClick = new StateFlagSetter(usbInfoOpen, 13);
                    composer.k0(infoClick);
                }
                wq0 onInfoClick = (wq0) infoClick;
                vm1 infoBase = tk2.l(root, 32.0F);
                long infoColor;
                if ((Boolean) usbInfoFocused.getValue()) {
                    infoColor = BoxLayout.focusedBackground();
                } else {
                    infoColor = xx.h;
                }
                r47.c(onInfoClick, t7.Y(za2.i(infoBase, infoColor, circle), "gamepad-switch-pro-usb-info"), false, null, usbInfoInteraction, null,
                        r47.G(-487399642, new SwitchInfoContent(10, usbInfoFocused, usbFixFocused), composer), composer, 1597446, 44);
                t7.h(composer, tk2.p(root, 8.0F));
                boolean fixEnabled = DeviceSection$lambda$10(usbFixEnabled);
                vm1 fixSwitchModifier = t7.Y(root, "gamepad-switch-pro-usb-fix");
                vx2 fixSwitchColors = rm1.r((Boolean) usbFixFocused.getValue(), false, composer, 2);
                boolean contextChanged = composer.h(context);
                Object onFixChange = composer.O();
                if (contextChanged || onFixChange == empty) {
                    // The toggle handler is rebuilt when the context changes, so it writes through
                    // the current one.
                    onFixChange = new SwitchFixAction(context, usbFixEnabled, 1);
                    composer.k0(onFixChange);
                }
                yx2.a(fixEnabled, (hr0) onFixChange, fixSwitchModifier, false, fixSwitchColors, usbFixInteraction, composer, 1573248, 24);
                composer.r();
                composer.s();
            } else {
                composer.a0(-211682433);
                composer.s();
            }
            // The touchpad cursor row is only for a connected PS4 or PS5 controller.
            if (connected && ri2.P(new ControllerType[]{ControllerType.PS4, ControllerType.PS5}).contains(controllerType)) {
                composer.a0(-211559952);
                vm1 touchpadRowBase = tk2.g(tk2.f(root), 40.0F);
                long touchpadRowColor;
                if (focusHighlight && (Boolean) touchpadFocused.getValue()) {
                    touchpadRowColor = BoxLayout.focusedBackground();
                } else {
                    touchpadRowColor = xx.h;
                }
                vm1 touchpadRowBackground = za2.i(touchpadRowBase, touchpadRowColor, jb2.a(8.0F));
                sb2 touchpadRowPolicy = rb2.a(startArrangement, centerVertically, composer, 48);
                int touchpadRowHash = Long.hashCode(t7.E(composer));
                a02 touchpadRowLocals = composer.y();
                vm1 touchpadRowModifier = v41.Q(composer, touchpadRowBackground);
                composer.d0();
                if (composer.C()) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                li1.M(setPolicy, composer, touchpadRowPolicy);
                li1.M(setLocals, composer, touchpadRowLocals);
                l50.s(touchpadRowHash, composer, setKeyHash, composer);
                li1.M(setModifier, composer, touchpadRowModifier);
                String touchpadLabel = MediaUtils.text("settings_gamepad_touchpad");
                vm1 touchpadLabelModifier = tb2.a(rowScope, 1.0F);
                long touchpadLabelSize = xj3.C(13);
                long touchpadLabelColor;
                // Label colour: the focus colour with focusHighlight, the highlight colour when
                // focused without it, otherwise xx.e.
                if (focusHighlight && (Boolean) touchpadFocused.getValue()) {
                    touchpadLabelColor = BoxLayout.focusedContent;
                } else if ((Boolean) touchpadFocused.getValue()) {
                    touchpadLabelColor = AppColors.highlight();
                } else {
                    touchpadLabelColor = xx.e;
                }
                s23.b(touchpadLabel, touchpadLabelModifier, touchpadLabelColor, touchpadLabelSize, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262120);
                yx2.a(touchpadCursor, onTouchpadCursorChange, t7.Y(root, "gamepad-touchpad-cursor"), false,
                        rm1.r((Boolean) touchpadFocused.getValue(), focusHighlight && (Boolean) touchpadFocused.getValue(), composer, 0), touchpadInteraction, composer, 1573248, 24);
                composer.r();
                composer.s();
            } else {
                composer.a0(-210653729);
                composer.s();
            }
            vm1 triggerRowBase = tk2.g(root, 24.0F);
            sb2 triggerRowPolicy = rb2.a(ej.c(28.0F), centerVertically, composer, 54);
            int triggerRowHash = Long.hashCode(t7.E(composer));
            a02 triggerRowLocals = composer.y();
            vm1 triggerRowModifier = v41.Q(composer, triggerRowBase);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, triggerRowPolicy);
            li1.M(setLocals, composer, triggerRowLocals);
            l50.s(triggerRowHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, triggerRowModifier);
            // Trigger labels follow layout and type: ZL and ZR on Switch, L2 and R2 on
            // PlayStation-style types, LT and RT on XBOX, unless the layout overrides them.
            AxisBar(buttonLabel(layoutIndex, controllerType, 104), leftTrigger, tb2.a(rowScope, 1.0F), composer, 0);
            AxisBar(buttonLabel(layoutIndex, controllerType, 105), rightTrigger, tb2.a(rowScope, 1.0F), composer, 0);
            composer.r();
            GamepadDiagram.render((GamepadReading) reading.getValue(), tk2.f(ty.a(root)), layoutIndex, composer, 0);
            composer.r();
            vm1 panelBase = gx5.F(m62.g(za2.h(tk2.c(tb2.a(rowScope, 1.0F)),
                    th.p(j05.x(new xx[]{xx.a(d35.c(4280429371L)), xx.a(d35.c(4280034870L))})), jb2.a(8.0F), 4), 1.0F,
                    d35.c(4281679954L), jb2.a(8.0F)), 16.0F);
            th spaced = ej.e;
            sy panelPolicy = qy.a(spaced, start, composer, 6);
            int panelHash = Long.hashCode(t7.E(composer));
            a02 panelLocals = composer.y();
            vm1 panelModifier = v41.Q(composer, panelBase);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, panelPolicy);
            li1.M(setLocals, composer, panelLocals);
            l50.s(panelHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, panelModifier);
            vm1 titleRowBase = tk2.f(root);
            sb2 titleRowPolicy = rb2.a(startArrangement, centerVertically, composer, 48);
            int titleRowHash = Long.hashCode(t7.E(composer));
            a02 titleRowLocals = composer.y();
            vm1 titleRowModifier = v41.Q(composer, titleRowBase);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, titleRowPolicy);
            li1.M(setLocals, composer, titleRowLocals);
            l50.s(titleRowHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, titleRowModifier);
            String inputTitle = MediaUtils.text("ui_ed63025fe0f0");
            vm1 inputTitleModifier = tb2.a(rowScope, 1.0F);
            xp0 inputTitleWeight = d35.x();
            s23.b(inputTitle, inputTitleModifier, 0L, xj3.C(18), inputTitleWeight, null, 0L, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262060);
            // Ids are hidden when both are 0. Example: vendor 1406 and product 8201 print as
            // "057E:2009". Locale.ROOT keeps the hex digits ASCII whatever the device locale.
            if (connected && device != null && (device.getVendorId() != 0 || device.getProductId() != 0)) {
                composer.a0(-889591284);
                String deviceIds = String.format(Locale.ROOT, "%04X:%04X",
                        Arrays.copyOf(new Object[]{Integer.valueOf(device.getVendorId()),
                        Integer.valueOf(device.getProductId())}, 2));
                long deviceIdsSize = xj3.C(9);
                s23.b(deviceIds, null, d35.c(4290430421L), deviceIdsSize, null, null, 0L, 0L, 0, false, 1, 0, null, composer, 24960, 24576,
                        245738);
                composer.s();
            } else {
                composer.a0(-889424070);
                composer.s();
            }
            composer.r();
            fl4.c(null, 0.0F, d35.c(4281679954L), composer, 384);
            sy buttonsPolicy = qy.a(ej.c(6.0F), start, composer, 6);
            int buttonsHash = Long.hashCode(t7.E(composer));
            a02 buttonsLocals = composer.y();
            vm1 buttonsModifier = v41.Q(composer, root);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, buttonsPolicy);
            li1.M(setLocals, composer, buttonsLocals);
            l50.s(buttonsHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, buttonsModifier);
            s23.b(MediaUtils.text("ui_259df3442d00"), null, d35.c(4290430421L), xj3.C(12), null, null, 0L, 0L, 0, false, 0, 0,
                    null, composer, 24960, 0, 262122);
            bj buttonSpacing = ej.c(6.0F);
            bj lineSpacing = ej.c(4.0F);
            xj3.f(t7.Y(tk2.i(root, 24.0F, 0.0F, 2), "test-active-buttons"), buttonSpacing, lineSpacing, null, 0, 0,
                    r47.G(-554544431, new ActiveButtonsContent(reading, layoutIndex, controllerType), composer), composer, 1573302, 56);
            composer.r();
            composer.a0(1887416966);
            // Each stick axis is printed with "%+.2f": 0.5 gives "+0.50", -1 gives "-1.00" and 0
            // gives "+0.00". Locale.ROOT keeps '.' as the decimal point.
            for (lx1 stick : (List<lx1>) j05.x(new lx1[]{gx5.M(MediaUtils.text("ui_e75a0ff39e30"),
                    gx5.M(((GamepadReading) reading.getValue()).leftStickX(), ((GamepadReading) reading.getValue()).leftStickY())),
                    gx5.M(MediaUtils.text("ui_7850cdaf968a"), gx5.M(((GamepadReading) reading.getValue()).rightStickX(), ((GamepadReading) reading.getValue()).rightStickY()))})) {
                String stickName = (String) stick.a();
                lx1 axes = (lx1) stick.b();
                fl4.c(null, 0.0F, d35.c(4281679954L), composer, 384);
                sy stickPolicy = qy.a(new bj(5.0F, new i6()), start, composer, 6);
                int stickHash = Long.hashCode(t7.E(composer));
                a02 stickLocals = composer.y();
                vm1 stickModifier = v41.Q(composer, root);
                composer.d0();
                if (composer.C()) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                li1.M(setPolicy, composer, stickPolicy);
                li1.M(setLocals, composer, stickLocals);
                l50.s(stickHash, composer, setKeyHash, composer);
                li1.M(setModifier, composer, stickModifier);
                long stickNameSize = xj3.C(14);
                lx1[] axisPairs = new lx1[2];
                s23.b(stickName, null, 0L, stickNameSize, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262126);
                composer.a0(-1951900880);
                axisPairs[0] = gx5.M("X", axes.m);
                axisPairs[1] = gx5.M("Y", axes.n);
                for (lx1 axis : (List<lx1>) j05.x(axisPairs)) {
                    String axisName = (String) axis.a();
                    float axisValue = ((Number) axis.b()).floatValue();
                    vm1 axisRowBase = tk2.f(root);
                    sb2 axisRowPolicy = rb2.a(spaced, top, composer, 6);
                    int axisRowHash = Long.hashCode(t7.E(composer));
                    a02 axisRowLocals = composer.y();
                    vm1 axisRowModifier = v41.Q(composer, axisRowBase);
                    composer.d0();
                    if (composer.C()) {
                        composer.k(nodeFactory);
                    } else {
                        composer.n0();
                    }
                    li1.M(setPolicy, composer, axisRowPolicy);
                    li1.M(setLocals, composer, axisRowLocals);
                    l50.s(axisRowHash, composer, setKeyHash, composer);
                    li1.M(setModifier, composer, axisRowModifier);
                    s23.b(axisName, null, d35.c(4290430421L), xj3.C(13), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24960,
                            0, 262122);
                    s23.b(String.format(Locale.ROOT, "%+.2f", Arrays.copyOf(new Object[]{Float.valueOf(axisValue)}, 1)),
                            null, 0L, xj3.C(13), xp0.r, null, 0L, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062);
                    composer.r();
                }
                composer.s();
                composer.r();
            }
            composer.s();
            fl4.c(null, 0.0F, d35.c(4281679954L), composer, 384);
            sy triggerPolicy = qy.a(new bj(5.0F, new i6()), start, composer, 6);
            int triggerHash = Long.hashCode(t7.E(composer));
            a02 triggerLocals = composer.y();
            vm1 triggerModifier = v41.Q(composer, root);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, triggerPolicy);
            li1.M(setLocals, composer, triggerLocals);
            l50.s(triggerHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, triggerModifier);
            s23.b("Trigger", null, 0L, xj3.C(14), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262126);
            composer.a0(1119254606);
            for (lx1 trigger : (List<lx1>) j05.x(new lx1[]{gx5.M(buttonLabel(layoutIndex, controllerType, 104), leftTrigger), gx5.M(buttonLabel(layoutIndex, controllerType, 105), rightTrigger)})) {
                String triggerName = (String) trigger.a();
                float triggerValue = ((Number) trigger.b()).floatValue();
                vm1 triggerRowItemBase = tk2.f(root);
                sb2 triggerItemPolicy = rb2.a(spaced, top, composer, 6);
                int triggerItemHash = Long.hashCode(t7.E(composer));
                a02 triggerItemLocals = composer.y();
                vm1 triggerItemModifier = v41.Q(composer, triggerRowItemBase);
                composer.d0();
                if (composer.C()) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                li1.M(setPolicy, composer, triggerItemPolicy);
                li1.M(setLocals, composer, triggerItemLocals);
                l50.s(triggerItemHash, composer, setKeyHash, composer);
                li1.M(setModifier, composer, triggerItemModifier);
                s23.b(triggerName, null, d35.c(4290430421L), xj3.C(13), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24960, 0,
                        262122);
                // The cast truncates towards zero: 0.999 shows "99%" and 1.0 shows "100%".
                s23.b((int) (100.0F * triggerValue) + "%", null, 0L, xj3.C(13), xp0.r, null, 0L, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262062);
                composer.r();
            }
            composer.s();
            composer.r();
            composer.r();
            composer.r();
            fl4.c(null, 0.0F, d35.c(4281679954L), composer, 384);
            sb2 footerPolicy = rb2.a(new bj(16.0F, new i6()), centerVertically, composer, 54);
            int footerHash = Long.hashCode(t7.E(composer));
            a02 footerLocals = composer.y();
            vm1 footerModifier = v41.Q(composer, root);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, footerPolicy);
            li1.M(setLocals, composer, footerLocals);
            l50.s(footerHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, footerModifier);
            float weight = 1.0F;
            if (!(1.0F > 0.0)) {
                c21.a("invalid weight; must be greater than zero");
            }
            ga1 weighted = new ga1(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true);
            sy statusPolicy = qy.a(ej.c, start, composer, 0);
            int statusHash = Long.hashCode(t7.E(composer));
            a02 statusLocals = composer.y();
            vm1 statusModifier = v41.Q(composer, weighted);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, statusPolicy);
            li1.M(setLocals, composer, statusLocals);
            l50.s(statusHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, statusModifier);
            // Footer text: a connected Switch shows its test result. With nothing connected but a
            // Switch seen only as a non-gamepad device, a highlighted warning shows. Otherwise two
            // fixed hints show.
            if (connected && controllerType == switchType) {
                composer.a0(1876419899);
                ConnectState testResult = (ConnectState) switchTestResult.getValue();
                int resultCase;
                if (testResult == null) {
                    resultCase = -1;
                } else {
                    // null maps to -1. Like any index other than 1 or 2, it shows the third text.
                    // Only TIMED_OUT gets the highlight colour.
                    resultCase = ConnectStateMapping.$SwitchMap$unnamed$ConnectState[testResult.ordinal()];
                }
                s23.b(resultCase != 1 ? resultCase != 2 ? MediaUtils.text("ui_15d0d86384e1") : MediaUtils.text("ui_cd54ba8bc7d6") : MediaUtils.text("ui_55b8c90e7368"),
                        null, (ConnectState) switchTestResult.getValue() == ConnectState.TIMED_OUT ? AppColors.highlight() : d35.c(4290430421L), xj3.C(12), null,
                        null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                s23.b(MediaUtils.text("ui_6fc438da0ff7"), null, d35.c(4290430421L), xj3.C(12), null, null, 0L, 0L, 0, false, 0, 0,
                        null, composer, 24960, 0, 262122);
                composer.s();
            } else if (!connected && switchNotGamepad) {
                composer.a0(1877031746);
                s23.b(MediaUtils.text("ui_8f459e9d6d95"), null, AppColors.highlight(), xj3.C(12), null, null, 0L, 0L, 0, false, 0, 0, null, composer,
                        24960, 0, 262122);
                s23.b(MediaUtils.text("ui_12ea3064e5fb"), null, d35.c(4290430421L), xj3.C(12), null, null, 0L, 0L, 0, false, 0, 0,
                        null, composer, 24960, 0, 262122);
                composer.s();
            } else {
                composer.a0(1877288891);
                s23.b(MediaUtils.text("ui_e8e4e8393c34"), null, d35.c(4290430421L), xj3.C(12), null, null, 0L, 0L, 0, false, 0, 0,
                        null, composer, 24960, 0, 262122);
                s23.b(MediaUtils.text("ui_e432d0b892a3"), null, d35.c(4290430421L), xj3.C(12), null, null, 0L, 0L, 0, false, 0, 0,
                        null, composer, 24960, 0, 262122);
                composer.s();
            }
            composer.r();
            ko centerHorizontally = r5.B;
            sy actionsPolicy = qy.a(new bj(4.0F, new i6()), centerHorizontally, composer, 54);
            int actionsHash = Long.hashCode(t7.E(composer));
            a02 actionsLocals = composer.y();
            vm1 actionsModifier = v41.Q(composer, root);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, actionsPolicy);
            li1.M(setLocals, composer, actionsLocals);
            l50.s(actionsHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, actionsModifier);
            sb2 buttonRowPolicy = rb2.a(new bj(14.0F, new i6()), top, composer, 6);
            int buttonRowHash = Long.hashCode(t7.E(composer));
            a02 buttonRowLocals = composer.y();
            vm1 buttonRowModifier = v41.Q(composer, root);
            composer.d0();
            if (composer.C()) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            li1.M(setPolicy, composer, buttonRowPolicy);
            li1.M(setLocals, composer, buttonRowLocals);
            l50.s(buttonRowHash, composer, setKeyHash, composer);
            li1.M(setModifier, composer, buttonRowModifier);
            if (connected && controllerType == switchType) {
                composer.a0(1201725283);
                String switchInputLabel = MediaUtils.text("ui_eb934d46ae67");
                vm1 switchInputModifier = MediaUtils.withFocus(tk2.p(root, 116.0F), switchInputFocus);
                // Enabled only while no overlay state is set.
                boolean switchInputEnabled = DeviceSection$lambda$5(switchOverlayState) == null;
                Object onSwitchInput = composer.O();
                if (onSwitchInput == empty) {
                    // Created once, with 1 as the last argument. The retry button builds the same
                    // action from the same holders with 0.
                    onSwitchInput = new SwitchInputAction(reading, switchBaseline, countdown, switchTestResult, switchOverlayState, 1);
                    composer.k0(onSwitchInput);
                }
                // Defaults 112 is 0x70, so accentBorder, primary and icon take their defaults. Bit
                // 8 is clear, so switchInputEnabled is honoured and the button is disabled while
                // an overlay state is set.
                TestButton(switchInputLabel, "gamepad-test-switch-input", switchInputModifier, switchInputEnabled, false, false, null, (wq0) onSwitchInput, composer, 12582960, 112);
                composer.s();
            } else {
                composer.a0(1202240379);
                composer.s();
            }
            // Same defaults 112 as the Switch input button. Enabled comes from the overlay state,
            // so Back cannot be pressed while the Switch test overlay is shown.
            TestButton(MediaUtils.text("back"), "gamepad-test-back", tk2.p(root, 100.0F), DeviceSection$lambda$5(switchOverlayState) == null, false, false, null, onBack, composer, 432, 112);
            String vibrateLabel = MediaUtils.text("ui_c875c02fb47e");
            vm1 vibrateModifier = tk2.p(root, 140.0F);
            boolean vibrateEnabled = canVibrate && DeviceSection$lambda$5(switchOverlayState) == null;
            Integer vibrateIcon = R.drawable.lucide_vibrate;
            boolean vibratorChanged = composer.h(vibrator);
            Object onVibrate = composer.O();
            if (vibratorChanged || onVibrate == empty) {
                onVibrate = new VibrateAction(20, vibrator, vibrationStatus);
                composer.k0(onVibrate);
            }
            // Defaults 16 only resets accentBorder; primary true and the vibrate icon are kept.
            // Enabled needs both a usable vibrator and no overlay state.
            TestButton(vibrateLabel, "gamepad-test-vibration", vibrateModifier, vibrateEnabled, false, true, vibrateIcon, (wq0) onVibrate, composer, 197040, 16);
            composer.r();
            String vibrateHint;
            // Without a usable vibrator a fixed hint replaces the status. With one, an empty
            // status (its starting value) shows a default hint.
            if (!canVibrate) {
                vibrateHint = MediaUtils.text("ui_2f6bb210a460");
            } else {
                vibrateHint = DeviceSection$lambda$7(vibrationStatus);
                if (vibrateHint.length() == 0) {
                    vibrateHint = MediaUtils.text("ui_b23c5bc8e3ae");
                }
            }
            s23.b(vibrateHint, null, d35.c(4290430421L), xj3.C(10), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24960, 0,
                    262122);
            composer.r();
            composer.r();
            composer.r();
            if (DeviceSection$lambda$5(switchOverlayState) != null) {
                composer.a0(-1322704010);
                vm1 overlayClip = ei3.p(tk2.d(root), jb2.a(24.0F));
                vm1 overlayBackground = za2.j(xx.c(0.65F, th.l()), overlayClip);
                Object blocker = composer.O();
                if (blocker == empty) {
                    blocker = ConsumingPointerHandler.INSTANCE;
                    composer.k0(blocker);
                }
                PointerInputEventHandler handler = (PointerInputEventHandler) blocker;
                vm1 overlayBase = t7.Y(qx2.a(overlayBackground, kb3.a, handler), "gamepad-test-switch-overlay");
                mo center = r5.r;
                ti1 overlayPolicy = wp.d(center, false);
                int overlayHash = Long.hashCode(t7.E(composer));
                a02 overlayLocals = composer.y();
                vm1 overlayModifier = v41.Q(composer, overlayBase);
                composer.d0();
                if (composer.C()) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                li1.M(setPolicy, composer, overlayPolicy);
                li1.M(setLocals, composer, overlayLocals);
                l50.s(overlayHash, composer, setKeyHash, composer);
                li1.M(setModifier, composer, overlayModifier);
                vm1 cardBase = BoxLayout.focusGroup(tk2.g(tk2.e(tk2.q(root, 0.0F, 460.0F, 1), 0.9F), 320.0F), focusHighlight, composer, 6, 2);
                sy cardPolicy = qy.a(spaced, r5.A, composer, 54);
                int cardHash = Long.hashCode(t7.E(composer));
                a02 cardLocals = composer.y();
                vm1 cardModifier = v41.Q(composer, cardBase);
                composer.d0();
                if (composer.C()) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                li1.M(setPolicy, composer, cardPolicy);
                li1.M(setLocals, composer, cardLocals);
                l50.s(cardHash, composer, setKeyHash, composer);
                li1.M(setModifier, composer, cardModifier);
                String overlayTitle = MediaUtils.text("ui_e88ff343a7bf");
                long overlayTitleSize = xj3.C(20);
                s23.b(overlayTitle, null, 0L, overlayTitleSize, d35.x(), null, 0L, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062);
                ConnectState overlayState = DeviceSection$lambda$5(switchOverlayState);
                int overlayCase;
                if (overlayState == null) {
                    overlayCase = -1;
                } else {
                    overlayCase = ConnectStateMapping.$SwitchMap$unnamed$ConnectState[overlayState.ordinal()];
                }
                // Overlay content by mapped index: 1 shows the check mark, 2 the retry panel with
                // Retry and Close, and 3 the countdown ring with Cancel. -1 shows nothing. Any
                // other index throws lz during composition.
                if (overlayCase != -1) {
                    if (overlayCase != 1) {
                        if (overlayCase != 2) {
                            if (overlayCase != 3) {
                                composer.a0(382749271);
                                composer.s();
                                throw new lz();
                            }
                            composer.a0(-1019650739);
                            vm1 countdownBase = tk2.l(root, 112.0F);
                            ti1 countdownPolicy = wp.d(center, false);
                            int countdownHash = Long.hashCode(t7.E(composer));
                            a02 countdownLocals = composer.y();
                            vm1 countdownModifier = v41.Q(composer, countdownBase);
                            composer.d0();
                            if (composer.C()) {
                                composer.k(nodeFactory);
                            } else {
                                composer.n0();
                            }
                            li1.M(setPolicy, composer, countdownPolicy);
                            li1.M(setLocals, composer, countdownLocals);
                            l50.s(countdownHash, composer, setKeyHash, composer);
                            li1.M(setModifier, composer, countdownModifier);
                            vm1 ringModifier = tk2.d(root);
                            long ringColor = AppColors.highlight();
                            long ringTrackColor = d35.c(4282929776L);
                            Object progress = composer.O();
                            if (progress == empty) {
                                // The ring's progress comes from the countdown counter, which
                                // DeviceSection starts at 10.
                                progress = new CountdownProgress(17, countdown);
                                composer.k0(progress);
                            }
                            j52.b((wq0) progress, ringModifier, ringColor, 6.0F, ringTrackColor, 0, 0.0F, composer, 28086);
                            String secondsLeft = String.valueOf(DeviceSection$lambda$13(countdown));
                            long secondsSize = xj3.C(80);
                            xp0 secondsWeight = d35.x();
                            s23.b(secondsLeft, null, AppColors.highlight(), secondsSize, secondsWeight, null, 0L, 0L, 0, false, 0, 0, null, composer, 1597824, 0,
                                    262058);
                            composer.r();
                            s23.b(MediaUtils.text("ui_4004dc11955d"), null, d35.c(4290430421L), xj3.C(14), null, null, 0L, 0L, 0,
                                    false, 0, 0, null, composer, 24960, 0, 262122);
                            String cancelLabel = MediaUtils.text("access_code_cancel");
                            vm1 cancelModifier = MediaUtils.withFocus(tk2.p(root, 100.0F), switchDialogFocus);
                            Object onCancel = composer.O();
                            if (onCancel == empty) {
                                onCancel = new DialogStateReset(switchDialogOpen, switchOverlayState, 3);
                                composer.k0(onCancel);
                            }
                            // The false passed for enabled is ignored here. Defaults 120 is 0x78,
                            // which sets bit 8, so TestButton replaces it with true and Cancel
                            // stays usable while the overlay is up. The same value also resets
                            // accentBorder, primary and the icon to their defaults.
                            TestButton(cancelLabel, "gamepad-test-switch-cancel", cancelModifier, false, false, false, null, (wq0) onCancel, composer, 12582960,
                                    120);
                            composer.s();
                        } else {
                            composer.a0(-1018328279);
                            rm1.o(R.drawable.lucide_info, tk2.l(root, 72.0F), AppColors.highlight(), composer, 432, 0);
                            s23.b(MediaUtils.text("ui_ef6b55611aa2"), null, 0L, xj3.C(18), d35.x(), null, 0L, 0L, 0, false, 0, 0,
                                    null, composer, 1597440, 0, 262062);
                            s23.b(MediaUtils.text("ui_c1d905772295"), null, d35.c(4290430421L), xj3.C(13), null, null, 0L, 0L, 0,
                                    false, 0, 0, null, composer, 24960, 0, 262122);
                            sb2 retryRowPolicy = rb2.a(new bj(14.0F, new i6()), top, composer, 6);
                            int retryRowHash = Long.hashCode(t7.E(composer));
                            a02 retryRowLocals = composer.y();
                            vm1 retryRowModifier = v41.Q(composer, root);
                            composer.d0();
                            if (composer.C()) {
                                composer.k(nodeFactory);
                            } else {
                                composer.n0();
                            }
                            li1.M(setPolicy, composer, retryRowPolicy);
                            li1.M(setLocals, composer, retryRowLocals);
                            l50.s(retryRowHash, composer, setKeyHash, composer);
                            li1.M(setModifier, composer, retryRowModifier);
                            String retryLabel = MediaUtils.text("ui_e908e0817798");
                            vm1 retryModifier = MediaUtils.withFocus(tk2.p(root, 110.0F), switchDialogFocus);
                            Object onRetry = composer.O();
                            if (onRetry == empty) {
                                onRetry = new SwitchInputAction(reading, switchBaseline, countdown, switchTestResult, switchOverlayState, 0);
                                composer.k0(onRetry);
                            }
                            // Defaults 88 is 0x58. Bits 8, 0x10 and 0x40 are set, so enabled
                            // becomes true, accentBorder false and the icon null. Bit 0x20 is
                            // clear, so the explicit true for primary is kept.
                            TestButton(retryLabel, "gamepad-test-switch-retry", retryModifier, false, false, true, null, (wq0) onRetry, composer, 12779568,
                                    88);
                            String closeLabel = MediaUtils.text("close");
                            vm1 closeModifier = tk2.p(root, 100.0F);
                            Object onClose = composer.O();
                            if (onClose == empty) {
                                onClose = new DialogStateReset(switchDialogOpen, switchOverlayState, 2);
                                composer.k0(onClose);
                            }
                            // Defaults 120 applies every default, so the Close button is enabled
                            // and unstyled whatever booleans are passed.
                            TestButton(closeLabel, "gamepad-test-switch-close", closeModifier, false, false, false, null, (wq0) onClose, composer, 12583344,
                                    120);
                            composer.r();
                            composer.s();
                        }
                    } else {
                        composer.a0(-1018632172);
                        long checkSize = xj3.C(80);
                        xp0 checkWeight = d35.x();
                        s23.b("\u2713", null, AppColors.highlight(), checkSize, checkWeight, null, 0L, 0L, 0, false, 0, 0, null, composer, 1597830, 0,
                                262058);
                        s23.b(MediaUtils.text("ui_5803ccc56f5e"), null, 0L, xj3.C(16), null, null, 0L, 0L, 0, false, 0, 0, null,
                                composer, 24576, 0, 262126);
                        composer.s();
                    }
                } else {
                    composer.a0(382829783);
                    composer.s();
                }
                composer.r();
                composer.r();
                composer.s();
            } else {
                composer.a0(-1319473128);
                composer.s();
            }
            composer.r();
        } else {
            composer.U();
        }
    }

    /**
     * Returns the on-screen label for an Android key code. The selected layout's non-empty custom
     * label wins; otherwise the label comes from the controller type. layoutIndex must be a valid
     * index into GamepadLayouts.layouts.
     */
    public static final String buttonLabel(int layoutIndex, ControllerType type, int keyCode) {
        ControllerLayout layout = (ControllerLayout) GamepadLayouts.layouts.get(layoutIndex);
        ControllerType switchType = ControllerType.SWITCH;
        LinkedHashMap names = GamepadTestScreen.keyNames;
        // "Home" is the starting value. Key 110 keeps it on SWITCH and GENERIC, because those
        // branches leave label untouched for that key.
        String label = "Home";
        resolved: {
            if (type == switchType) {
                // Switch swaps the face letters against the key codes: 96 gives "B", 97 "A", 99
                // "Y" and 100 "X". Key 130 gives "Capture".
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
                                                    // Keys without a Switch-specific name fall back to
                                                    // keyNames, then to the KeyEvent.keyCodeToString
                                                    // name.
                                                    label = (String) names.get(keyCode);
                                                    if (label == null) {
                                                        String keyName = KeyEvent.keyCodeToString(keyCode);
                                                        label = yp2.n0(keyName, "KEYCODE_");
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
                // XBOX reads keyNames directly, e.g. 106 gives "L3" and 19 gives "D-pad ↑". Codes
                // not in the map fall back to KeyEvent.keyCodeToString.
                label = (String) names.get(keyCode);
                if (label == null) {
                    String keyName = KeyEvent.keyCodeToString(keyCode);
                    label = yp2.n0(keyName, "KEYCODE_");
                }
            } else {
                ControllerType genericType = ControllerType.GENERIC;
                // Generic controllers number their extra buttons (BUTTON_1 .. BUTTON_16).
                if (type == genericType && 188 <= keyCode && keyCode < 204) {
                    // Example: 188 gives "1" and 203 gives "16". 204 is outside the range and
                    // falls through to the branches below.
                    label = String.valueOf(keyCode - 187);
                } else if (keyCode != 96) {
                    if (keyCode != 97) {
                        if (keyCode != 99) {
                            if (keyCode != 100) {
                                share: {
                                    if (keyCode != 130) {
                                        create: switch (keyCode) {
                                            case 102:
                                                label = "L1";
                                                // Breaking out to resolved skips the rest of the
                                                // chain and goes straight to the custom-label
                                                // lookup.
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
                                                    // 108 shows "Start" on GENERIC and "Options"
                                                    // elsewhere. 110 shows "Home" on GENERIC and "PS"
                                                    // elsewhere.
                                                    case 108:
                                                        if (type == genericType) {
                                                            label = "Start";
                                                            break;
                                                        }
                                                        label = "Options";
                                                        break;
                                                    case 109:
                                                        {
                                                            // Key 109 depends on enum order: ordinal 1 gives
                                                            // "Share", ordinal 2 gives "Create", and any other
                                                            // ordinal gives "Select". Reordering ControllerType
                                                            // changes these labels.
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
                                                        if (type == genericType) {
                                                            break;
                                                        }
                                                        label = "PS";
                                                        break;
                                                    default:
                                                        label = (String) names.get(keyCode);
                                                        if (label == null) {
                                                            String keyName = KeyEvent.keyCodeToString(keyCode);
                                                            label = yp2.n0(keyName, "KEYCODE_");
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
        // Only the first 12 entries of BUTTON_KEYCODES are searched. A key code not among them
        // leaves index at -1, and that value is still passed to rx.r0.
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
        ButtonBinding binding = (ButtonBinding) rx.r0(index, buttons);
        if (binding != null) {
            String custom = binding.label;
            // An empty custom label counts as absent, so the default label is returned.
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
     * One row: the label, a bar fed by value, and a truncated percentage. Values outside 0..1 are
     * not clamped here, so 1.2 prints "120%".
     */
    public static final void AxisBar(String label, float value, vm1 modifier, gt0 composer, int changed) {
        composer.b0(945030260);
        // Slots are label at bits 1 to 3, value at 4 to 6 and modifier at 7 to 9. Unlike
        // TestButton, every argument is compared even when changed already carries bits for it.
        int dirty = changed | (composer.f(label) ? 4 : 2) | (composer.c(value) ? 32 : 16) | (composer.f(modifier) ? 256 : 128);
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            lo centerVertically = r5.x;
            sb2 rowPolicy = rb2.a(new bj(8.0F, new i6()), centerVertically, composer, 54);
            int keyHash = Long.hashCode(composer.T);
            a02 locals = composer.l();
            vm1 rowModifier = v41.Q(composer, modifier);
            composer.d0();
            if (composer.S) {
                composer.k(r91.b0);
            } else {
                composer.n0();
            }
            li1.M(r5.N, composer, rowPolicy);
            li1.M(r5.M, composer, locals);
            Integer hash = keyHash;
            li1.M(r5.O, composer, hash);
            li1.B(composer);
            li1.M(r5.L, composer, rowModifier);
            s23.b(label, null, 0L, xj3.C(12), null, null, 0L, 0L, 0, false, 0, 0, null, composer, dirty & 0xe | 0x6000, 0, 262126);
            // The progress lambda is rebuilt only when value's slot reports a change (32), so the
            // bar never reads an old captured value. Example: going from 0.5 to 0.6 sets 32 and
            // replaces the lambda.
            int valueChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object remembered = composer.O();
            th empty = z00.a;
            if (valueChanged != 0 || remembered == empty) {
                remembered = (wq0) () -> Float.valueOf(value);
                composer.k0(remembered);
            }
            wq0 progress = (wq0) remembered;
            vm1 barModifier = ei3.p(tk2.g(new ga1(1.0F, true), 8.0F), jb2.a(4.0F));
            long barColor = AppColors.accent;
            long trackColor = d35.c(4282929776L);
            Object drawHandler = composer.O();
            if (drawHandler == empty) {
                drawHandler = new MultiFormatter(12, (byte) 0);
                composer.k0(drawHandler);
            }
            j52.c(progress, barModifier, barColor, trackColor, 0, 0.0F, (hr0) drawHandler, composer, 1576320);
            // Example: 0.375 times 100 is 37.5, truncated to "37%".
            String percent = (int) (100.0F * value) + "%";
            long percentSize = xj3.C(12);
            s23.b(percent, tk2.p(sm1.a, 32.0F), 0L, percentSize, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24624, 0, 262124);
            composer.p(true);
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new GamepadSettingsHost(label, value, modifier, changed);
        }
    }
}
