/*
 * Draws the settings dialog's close button as Compose content. The button counts as selected while
 * the shared MutableIntState holds 8. SettingsNavigation.itemModifier writes 8 into that state
 * while the button has focus and resets it on blur. As a result, the colours switch between accent
 * and item colours as focus moves onto and off the button.
 */
package unnamed;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.platform.TestTagKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The settings dialog footer's close button (item 8), accent-coloured while selected. */
public final class SettingsFooterLambda implements Function2 {
    public final boolean isTv;
    public final Function0 onClose;
    public final MutableIntState selected;
    public final List items;
    public final Function1 onKey;
    public final int kind;

    public SettingsFooterLambda(boolean isTv, Function0 onClose, MutableIntState selected, List items, Function1 onKey, int kind) {
        this.isTv = isTv;
        this.onClose = onClose;
        this.selected = selected;
        this.items = items;
        this.onKey = onKey;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // This is the Compose skip check: when the change bits say nothing changed (changed & 3 ==
        // 2) and the composer allows skipping, the body is not run again.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            boolean chosen = selected.getIntValue() == 8;
            // The two trailing numbers are the changed and default bit sets for Button. The test
            // tag lets UI tests find this button.
            ButtonKt.Button(onClose, TestTagKt.testTag(SettingsNavigation.itemModifier(isTv, items, onKey, selected, 8, composer, 6), "settings-close"),
                    false, null, UiKit.buttonColors(chosen ? UiKit.ACCENT : UiKit.ITEM, chosen ? UiKit.ON_ACCENT : UiKit.CONTENT, composer, 0),
                    null, null, null, null, SettingsNavigation.closeLabel, composer, 805306368, 492);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
