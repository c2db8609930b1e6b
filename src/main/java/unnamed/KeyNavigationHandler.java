/*
 * Handles Compose key events for D-pad focus navigation, with one of two behaviours chosen by
 * kind, which only the constructors set. The three Object fields hold different types for each
 * kind, and invoke casts them back. Kind 0 keeps a FocusRequester, a FocusState and a
 * CoroutineScope; kind 1 keeps a click callback, a List and a FocusManager. invoke returns true
 * when it consumes the key event and false to pass it on.
 */
package unnamed;

import android.view.KeyEvent;

import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class KeyNavigationHandler implements Function1<Object, Boolean> {
    public final int kind;
    public final Object callback;
    public final Object controller;
    public final Object focusState;
    public final boolean enabled;
    /**
     * Index of this item; kind 1 uses it to pick neighbours in the list, and kind 0 passes it to
     * KeyNavigationJob.
     */
    public final int position;

    /**
     * Builds a kind 0 handler, which reacts to up, down and right.
     */
    public KeyNavigationHandler(boolean enabled, FocusRequester keyAction, FocusState focusState, CoroutineScope launchScope, int position) {
        this.kind = 0;
        this.enabled = enabled;
        this.callback = keyAction;
        this.focusState = focusState;
        this.controller = launchScope;
        this.position = position;
    }

    /**
     * Builds a kind 1 handler, which moves between list items with left and right and moves focus
     * with up, centre and down.
     */
    public KeyNavigationHandler(boolean enabled, Function1 clickAction, int position, List focusTarget, FocusManager controller) {
        this.kind = 1;
        this.enabled = enabled;
        this.callback = clickAction;
        this.position = position;
        this.focusState = focusTarget;
        this.controller = controller;
    }

    @Override
    public final Boolean invoke(Object input) {
        int kind = this.kind;
        boolean enabled = this.enabled;
        Object callback = this.callback;
        int position = this.position;
        Object controller = this.controller;
        Object focusState = this.focusState;
        switch (kind) {
            case 0:
                KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) input).getNativeKeyEvent();
                FocusState focus = (FocusState) focusState;
                FocusRequester keyAction = (FocusRequester) callback;
                keyEvent.getClass();
                if (enabled) {
                    // While enabled, up, down and right are consumed for every key type, though
                    // action happens only for keyType 2. Any other key, or any key while disabled,
                    // returns false.
                    if (Arrays.asList(TvKit.key(KeyEvent.KEYCODE_DPAD_UP), TvKit.key(KeyEvent.KEYCODE_DPAD_DOWN), TvKit.key(KeyEvent.KEYCODE_DPAD_RIGHT)).contains(TvKit.key(keyEvent.getKeyCode()))) {
                        if (TvKit.keyType(keyEvent) == 2) {
                            if (TvKit.key(keyEvent.getKeyCode()) == TvKit.key(KeyEvent.KEYCODE_DPAD_RIGHT)) {
                                keyAction.requestFocus();
                            } else if (TvKit.key(keyEvent.getKeyCode()) == TvKit.key(KeyEvent.KEYCODE_DPAD_DOWN) && !focus.isBlocked()) {
                                keyAction.requestFocus();
                            } else {
                                // Up, or down while blocked, goes to a KeyNavigationJob launched
                                // in the scope, and the handler returns without waiting for it.
                                BuildersKt.launch((CoroutineScope) controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KeyNavigationJob(focus, keyEvent, position, null));
                            }
                        }
                        return true;
                    }
                }
                return false;
            default:
                KeyEvent keyEvent2 = ((androidx.compose.ui.input.key.KeyEvent) input).getNativeKeyEvent();
                FocusManager focusController = (FocusManager) controller;
                List focusTarget = (List) focusState;
                Function1 clickAction = (Function1) callback;
                keyEvent2.getClass();
                // Unlike kind 0, only keyType 2 events are consumed here.
                if (enabled && TvKit.keyType(keyEvent2) == 2) {
                    long keyCode = TvKit.key(keyEvent2.getKeyCode());
                    if (keyCode == TvKit.key(KeyEvent.KEYCODE_DPAD_LEFT)) {
                        // getOrNull gives null past either end, so at position 0 left invokes
                        // clickAction with null.
                        clickAction.invoke(CollectionsKt.getOrNull(focusTarget, position - 1));
                    } else if (keyCode == TvKit.key(KeyEvent.KEYCODE_DPAD_RIGHT)) {
                        clickAction.invoke(CollectionsKt.getOrNull(focusTarget, position + 1));
                    } else if (keyCode == TvKit.key(KeyEvent.KEYCODE_DPAD_UP) || keyCode == TvKit.key(KeyEvent.KEYCODE_DPAD_CENTER)) {
                        // Up and centre share one focus move and down uses the other; any other
                        // key returns false.
                        TvKit.moveFocus(focusController, 5, true);
                    } else if (keyCode == TvKit.key(KeyEvent.KEYCODE_DPAD_DOWN)) {
                        TvKit.moveFocus(focusController, 6, true);
                    } else {
                        return false;
                    }
                    return true;
                }
                return false;
        }
    }
}
