/*
 * Composes the two texts of a header: first the title, then the second text, which is made
 * clickable through enabled and task. When the title is narrow it fills the full width, so the
 * second text cannot share its row. The recomposition flags may let the whole body skip to its
 * group end instead.
 */
package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * The centred header row's two texts (GamepadSettingsLambda kind 1): the title, on a line of its
 * own when narrow, and the second text, which runs the task when tapped while enabled.
 */
public final class HeaderContent implements Function3 {
    public final String firstText;
    public final boolean narrow;
    public final TextStyle firstStyle;
    public final Function0 task;
    public final boolean enabled;
    public final String secondText;
    public final TextStyle secondStyle;

    public HeaderContent(String firstText, boolean narrow, TextStyle firstStyle, Function0 task, boolean enabled, String secondText, TextStyle secondStyle) {
        this.firstText = firstText;
        this.narrow = narrow;
        this.firstStyle = firstStyle;
        this.task = task;
        this.enabled = enabled;
        this.secondText = secondText;
        this.secondStyle = secondStyle;
    }

    @Override
    public final Object invoke(Object scope, Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        int flags = (Integer) flagsObject;
        // The texts are drawn unless bits 0 and 4 of the flags equal 16 while the composer is
        // skipping. For example, flags 16 with skipping skips the texts, and flags 17 always draws
        // them.
        if ((flags & 17) != 16 || !composer.getSkipping()) {
            UiKit.styledText(firstText, narrow ? SizeKt.fillMaxWidth(Modifier.Companion, 1.0F) : Modifier.Companion, firstStyle, composer, 0);
            UiKit.styledText(secondText, UiKit.clickable(Modifier.Companion, enabled, 0, task), secondStyle, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
