package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** PlayerUi.styledPanel's body: the panel box around its content. */
public final class StyledPanelContent implements Function2<Composer, Integer, Unit> {
    public final Modifier modifier;
    public final boolean outlined;
    public final boolean filled;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function2 content;

    public StyledPanelContent(Modifier modifier, boolean outlined, boolean filled, boolean enabled, Function0 onClick, Function2 content) {
        this.modifier = modifier;
        this.outlined = outlined;
        this.filled = filled;
        this.enabled = enabled;
        this.onClick = onClick;
        this.content = content;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            PlayerUiParts.styledPanelBox(modifier, outlined, filled, enabled, onClick, content, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
