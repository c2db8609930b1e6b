package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The stream settings dialog's button labels, kinds 9 ("Android DX") and 10 (the camera entry) of
 * the merged ComposeActionLambda; its other kinds stay parked
 * (src/parked/java/unnamed/ComposeActionLambda.java).
 */
public final class ComposeActionLambda implements Function2 {
    public final int kind;

    public ComposeActionLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 9: {
                Composer composer = (Composer) obj;
                if ((((Integer) obj2) & 3) != 2 || !composer.getSkipping()) {
                    // The 6 in the flags appears only where the text is a string literal (cases 9,
                    // 15, 18).
                    UiKit.text("Android DX", null, 0L, 0L, null, null, 0L, 0, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Integer) obj2) & 3) != 2 || !composer.getSkipping()) {
                    UiKit.text(MediaUtils.getLocalizedString("ui_7e16a4c5f343"), null, 0L, 0L, null, null, 0L, 0, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
