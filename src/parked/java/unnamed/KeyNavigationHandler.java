package unnamed;

import android.view.KeyEvent;

public final class KeyNavigationHandler implements ClickAction {
    public final int kind;
    public final Object callback;
    public final Object controller;
    public final Object focusState;
    public final boolean enabled;
    public final int position;

    public KeyNavigationHandler(boolean enabled, KeyAction keyAction, FocusState focusState, LaunchScope launchScope, int position) {
        this.kind = 0;
        this.enabled = enabled;
        this.callback = keyAction;
        this.focusState = focusState;
        this.controller = launchScope;
        this.position = position;
    }

    public KeyNavigationHandler(boolean enabled, ClickAction clickAction, int position, FocusTarget focusTarget, Controller controller) {
        this.kind = 1;
        this.enabled = enabled;
        this.callback = clickAction;
        this.position = position;
        this.focusState = focusTarget;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object input) {
        int kind = this.kind;
        boolean enabled = this.enabled;
        Object callback = this.callback;
        int position = this.position;
        Object controller = this.controller;
        Object focusState = this.focusState;
        switch (kind) {
            case 0:
                KeyEvent keyEvent = ((KeyInput) input).event;
                FocusState focus = (FocusState) focusState;
                KeyAction keyAction = (KeyAction) callback;
                keyEvent.getClass();
                if (enabled) {
                    if (ListUtils.asList(new KeyCode[]{new KeyCode(KeyCode.UP), new KeyCode(KeyCode.DOWN), new KeyCode(KeyCode.RIGHT)}).contains(new KeyCode(ParcelWriter.toKeyCode(keyEvent.getKeyCode())))) {
                        if (KeyEvents.action(keyEvent) == 2) {
                            if (KeyCode.matches(ParcelWriter.toKeyCode(keyEvent.getKeyCode()), KeyCode.RIGHT)) {
                                KeyAction.trigger(keyAction);
                            } else if (KeyCode.matches(ParcelWriter.toKeyCode(keyEvent.getKeyCode()), KeyCode.DOWN) && !focus.isBlocked()) {
                                KeyAction.trigger(keyAction);
                            } else {
                                CoroutineLauncher.launch((LaunchScope) controller, null, null, new KeyNavigationJob(focus, keyEvent, position, null), 3);
                            }
                        }
                        return true;
                    }
                }
                return false;
            default:
                KeyEvent keyEvent2 = ((KeyInput) input).event;
                Controller focusController = (Controller) controller;
                FocusTarget focusTarget = (FocusTarget) focusState;
                ClickAction clickAction = (ClickAction) callback;
                keyEvent2.getClass();
                if (enabled && KeyEvents.action(keyEvent2) == 2) {
                    long keyCode = ParcelWriter.toKeyCode(keyEvent2.getKeyCode());
                    if (KeyCode.matches(keyCode, KeyCode.LEFT)) {
                        clickAction.invoke(FocusPositions.focusAt(position - 1, focusTarget));
                    } else if (KeyCode.matches(keyCode, KeyCode.RIGHT)) {
                        clickAction.invoke(FocusPositions.focusAt(position + 1, focusTarget));
                    } else if (KeyCode.matches(keyCode, KeyCode.UP) || KeyCode.matches(keyCode, KeyCode.CENTER)) {
                        ((FocusMover) focusController).moveFocus(5, true);
                    } else if (KeyCode.matches(keyCode, KeyCode.DOWN)) {
                        ((FocusMover) focusController).moveFocus(6, true);
                    } else {
                        return false;
                    }
                    return true;
                }
                return false;
        }
    }
}
