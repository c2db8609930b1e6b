/*
 * Draws content and then content2 inside one group, which is skipped as a whole when nothing
 * changed.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** A flow row's content: the two contents one after the other. */
public final class ContentPairLambda implements Function3 {
    public final Function2 content;
    public final Function2 content2;
    public final int kind;

    public ContentPairLambda(Function2 content, Function2 content2, int kind) {
        this.content = content;
        this.content2 = content2;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // When changed masked with 17 equals 16 and the composer may skip, neither content runs.
        // Otherwise both run.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            // Each content is invoked with changed flags 6 rather than with this lambda's own
            // flags.
            content.invoke(composer, 6);
            content2.invoke(composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
