/*
 * Wraps an existing window callback to intercept controller input. Touch and generic motion from a
 * Sony gamepad are swallowed unless bypass is on, and key and motion events from devices in
 * deviceIds never reach the wrapped callback. Input from the target device is folded into the
 * currentSnapshot reading. While gestureState is WAITING, a fresh button press, or a stick or hat
 * moving away from baselineSnapshot, sets detectedState to DETECTED. Every other callback is
 * forwarded unchanged.
 */
package unnamed;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class WindowTouchFilterCallback implements Window.Callback {
    /**
     * Holds the same callback as windowCallback; the input handlers call through this field, the
     * pass-through methods through the other.
     */
    public final Window.Callback delegate;
    /**
     * When true, the Sony-gamepad check is skipped, so touch always reaches the wrapped callback
     * and generic motion follows only the device-set rules.
     */
    public final MutableState bypass;
    /**
     * Set of input device ids whose key and motion events are consumed here instead of being
     * forwarded.
     */
    public final MutableState deviceIds;
    public final MutableState targetDeviceId;
    public final MutableState gestureState;
    public final MutableState detectedState;
    public final MutableState currentSnapshot;
    public final MutableState baselineSnapshot;
    public final Window.Callback windowCallback;

    public WindowTouchFilterCallback(
            Window.Callback callback,
            MutableState state,
            MutableState state2,
            MutableState state3,
            MutableState state4,
            MutableState state5,
            MutableState state6,
            MutableState state7
    ) {
        this.delegate = callback;
        this.bypass = state;
        this.deviceIds = state2;
        this.targetDeviceId = state3;
        this.gestureState = state4;
        this.detectedState = state5;
        this.currentSnapshot = state6;
        this.baselineSnapshot = state7;
        this.windowCallback = callback;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Returning true without delegating drops the touch event; only non-Sony sources, or any
        // source while bypass is set, reach the wrapped callback.
        if ((Boolean) this.bypass.getValue() || !StreamingUtils.isSonyGamepad(motionEvent.getDevice(), motionEvent.getSource())) {
            return this.delegate.dispatchTouchEvent(motionEvent);
        }
        return true;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Keys from untracked devices go to the wrapped callback; every later path returns true,
        // so keys from tracked devices, target or not, are consumed.
        if (!((Set) this.deviceIds.getValue()).contains(keyEvent.getDeviceId())) {
            return this.delegate.dispatchKeyEvent(keyEvent);
        }
        if (keyEvent.getDeviceId() == ((Number) this.targetDeviceId.getValue()).intValue()) {
            // Only ACTION_DOWN (0) and ACTION_UP (1) are processed; any other action is consumed
            // without changing state.
            if (!CollectionsKt.listOf(new Integer[]{0, 1}).contains(Integer.valueOf(keyEvent.getAction()))) {
                return true;
            }
            // The key code, scan code and whether the device is a DualSense are mapped into the
            // single code that detection and the key set below use.
            int resolveRedirectCode = StreamingUtils.resolveRedirectCode(keyEvent.getKeyCode(), keyEvent.getScanCode(), StreamingUtils.isDualSenseDevice(keyEvent.getDevice()));
            // Detection counts only a first, non-repeated, non-canceled press while WAITING, for
            // codes 96–110 or 188–203 (Android gamepad buttons), 19–22 (D-pad) or 130; a held
            // button that auto-repeats triggers only on its first down event.
            if (this.gestureState.getValue() == ConnectState.WAITING && keyEvent.getAction() == 0 && keyEvent.getRepeatCount() == 0 && !keyEvent.isCanceled() && ((96 <= resolveRedirectCode && resolveRedirectCode < 111) || ((188 <= resolveRedirectCode && resolveRedirectCode < 204) || ((19 <= resolveRedirectCode && resolveRedirectCode < 23) || resolveRedirectCode == 130)))) {
                this.detectedState.setValue(ConnectState.DETECTED);
            }
            Integer alternateCode = StreamingUtils.toAlternateCode(resolveRedirectCode);
            // When the code has an alternate that findMotionAxis finds on this device, the key set
            // is left untouched and the event is still consumed.
            if (alternateCode == null || StreamingUtils.findMotionAxis(keyEvent.getDevice(), alternateCode) == null) {
                MutableState mutableState = this.currentSnapshot;
                GamepadReading value = (GamepadReading) mutableState.getValue();
                // A canceled down counts as a release, so the key is removed rather than left
                // stuck in the set.
                boolean pressed = keyEvent.getAction() == 0 && !keyEvent.isCanceled();
                Set keys = value.keys;
                // Add the key to the pressed set on press, remove it on release
                GamepadReading copy$default = GamepadReading.copy$default(value, pressed ? SetsKt.plus(keys, Integer.valueOf(resolveRedirectCode)) : SetsKt.minus(keys, Integer.valueOf(resolveRedirectCode)), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 510);
                // Storing a new reading instead of changing the old one is what lets observers of
                // the MutableState notice the change.
                mutableState.setValue(copy$default);
            }
            return true;
        }
        return true;
    }

    /**
     * These callbacks pass straight to the wrapped callback, so menus, focus, accessibility and
     * action modes behave as they would without the wrapper.
     */
    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return this.windowCallback.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return this.windowCallback.dispatchTrackballEvent(motionEvent);
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        boolean z;
        GamepadReading copy;
        // Mirrors dispatchTouchEvent: a Sony gamepad's motion while bypass is off skips everything
        // below and is consumed by the final return.
        if ((Boolean) this.bypass.getValue() || !StreamingUtils.isSonyGamepad(motionEvent.getDevice(), motionEvent.getSource())) {
            if (!((Set) this.deviceIds.getValue()).contains(motionEvent.getDeviceId())) {
                return this.delegate.dispatchGenericMotionEvent(motionEvent);
            }
            // Only joystick-source motion (InputDevice.SOURCE_JOYSTICK, 16777232) from the target
            // device updates the reading; motion from other tracked devices is consumed unchanged.
            if (motionEvent.getDeviceId() == ((Number) this.targetDeviceId.getValue()).intValue() && motionEvent.isFromSource(16777232)) {
                MutableState mutableState = this.currentSnapshot;
                // ACTION_CANCEL (3) resets the reading to a fresh GamepadReading instead of
                // keeping the last axis values.
                if (motionEvent.getActionMasked() == 3) {
                    copy = new GamepadReading();
                } else {
                    GamepadReading value = (GamepadReading) mutableState.getValue();
                    if (!motionEvent.isFromSource(16777232)) {
                        copy = value;
                    } else {
                        // Axes 1–6 go through getAxisNormalized, with the last flag true only for
                        // 5 and 6, while AXIS_HAT_X (15) and AXIS_HAT_Y (16) are stored as raw
                        // values.
                        copy = GamepadReading.copy$default(value, null, GamepadReading.getAxisNormalized(motionEvent, 1, false), GamepadReading.getAxisNormalized(motionEvent, 2, false), GamepadReading.getAxisNormalized(motionEvent, 3, false), GamepadReading.getAxisNormalized(motionEvent, 4, false), GamepadReading.getAxisNormalized(motionEvent, 5, true), GamepadReading.getAxisNormalized(motionEvent, 6, true), motionEvent.getAxisValue(15), motionEvent.getAxisValue(16), 1);
                    }
                }
                mutableState.setValue(copy);
                // Movement detection runs only on ACTION_MOVE (2) while WAITING, comparing the
                // reading just stored with baselineSnapshot.
                if (this.gestureState.getValue() == ConnectState.WAITING && motionEvent.getActionMasked() == 2) {
                    GamepadReading value2 = (GamepadReading) this.baselineSnapshot.getValue();
                    GamepadReading value3 = (GamepadReading) this.currentSnapshot.getValue();
                    // Sticks need a change of at least 0.2 and hats at least 0.5; a baseline leftX
                    // of 0.1 and a current 0.35 differ by 0.25 and count, and a hat going from 0
                    // to 1 always passes.
                    if (Math.abs(value3.leftX - value2.leftX) >= 0.2f || Math.abs(value3.leftY - value2.leftY) >= 0.2f || Math.abs(value3.rightX - value2.rightX) >= 0.2f || Math.abs(value3.rightY - value2.rightY) >= 0.2f || Math.abs(value3.hatX - value2.hatX) >= 0.5f || Math.abs(value3.hatY - value2.hatY) >= 0.5f) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (z) {
                        this.detectedState.setValue(ConnectState.DETECTED);
                    }
                }
            }
        }
        // Every event that is not delegated above ends here as handled, so the wrapped callback
        // never sees it.
        return true;
    }

    @Override
    public final void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        this.windowCallback.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public final void onContentChanged() {
        this.windowCallback.onContentChanged();
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        this.windowCallback.onWindowFocusChanged(z);
    }

    @Override
    public final void onAttachedToWindow() {
        this.windowCallback.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        this.windowCallback.onDetachedFromWindow();
    }

    @Override
    public final boolean onCreatePanelMenu(int i, Menu menu) {
        return this.windowCallback.onCreatePanelMenu(i, menu);
    }

    @Override
    public final View onCreatePanelView(int i) {
        return this.windowCallback.onCreatePanelView(i);
    }

    @Override
    public final boolean onMenuItemSelected(int i, MenuItem menuItem) {
        return this.windowCallback.onMenuItemSelected(i, menuItem);
    }

    @Override
    public final boolean onMenuOpened(int i, Menu menu) {
        return this.windowCallback.onMenuOpened(i, menu);
    }

    @Override
    public final void onPanelClosed(int i, Menu menu) {
        this.windowCallback.onPanelClosed(i, menu);
    }

    @Override
    public final boolean onSearchRequested() {
        return this.windowCallback.onSearchRequested();
    }

    @Override
    public final boolean onPreparePanel(int i, View view, Menu menu) {
        return this.windowCallback.onPreparePanel(i, view, menu);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return this.windowCallback.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public final void onActionModeStarted(ActionMode actionMode) {
        this.windowCallback.onActionModeStarted(actionMode);
    }

    @Override
    public final void onActionModeFinished(ActionMode actionMode) {
        this.windowCallback.onActionModeFinished(actionMode);
    }

    @Override
    public final boolean onSearchRequested(SearchEvent searchEvent) {
        return this.windowCallback.onSearchRequested(searchEvent);
    }

    @Override
    public final android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback) {
        return this.windowCallback.onWindowStartingActionMode(callback);
    }

    @Override
    public final android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback, int i) {
        return this.windowCallback.onWindowStartingActionMode(callback, i);
    }
}
