/*
 * Draws the items of the scroll stick dropdown as a Compose content lambda. For each option string
 * it renders a localized label and tags it for tests. It also supplies a click that writes the
 * option into a copy of the captured settings through withInput, hands that copy to onChange and
 * collapses the menu by setting expanded to false.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The scroll stick menu (kind 3): one entry per option ("none", "left", "right"); choosing one
 * sets StreamingSettings.scrollStick through onChange and closes the menu.
 */
public final class ScrollOptionsContent implements Function3 {
    public final List options;
    public final StreamingSettings settings;
    public final int kind;
    public final Function1 onChange;
    public final MutableState expanded;

    public ScrollOptionsContent(List options, StreamingSettings settings, int kind, Function1 onChange, MutableState expanded) {
        this.options = options;
        this.settings = settings;
        this.kind = kind;
        this.onChange = onChange;
        this.expanded = expanded;
    }

    @Override
    public final Object invoke(Object scope, Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        int flags = (Integer) flagsObject;
        // Items are drawn unless bit 16 of flags is set, bit 1 is clear and the composer allows
        // skipping; in that case skipToGroupEnd keeps what was composed before.
        if ((flags & 17) != 16 || !composer.getSkipping()) {
            for (Object item : options) {
                String option = (String) item;
                // The chosen option is shown in the accent colour.
                long color = option.equals(settings.scrollStick) ? UiKit.ACCENT : UiKit.CONTENT;
                // The lambda captures this iteration's option, so each item writes its own value,
                // and onChange runs before the menu closes.
                Function0 onClick = () -> {
                    onChange.invoke(InputSettingsLambdasKt.withInput(settings, 0x08000000, 0, false, option));
                    expanded.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                };
                // The label key and the test tag are both built from the option: "left" gives
                // settings_scroll_left and scroll-stick-left.
                UiKit.dropdownItem(MediaUtils.getLocalizedString("settings_scroll_" + option), color,
                        TestTagKt.testTag(Modifier.Companion, "scroll-stick-" + option), onClick, composer, 0);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
