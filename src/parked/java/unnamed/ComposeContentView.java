/*
 * Hosts composable content kept in a state object. setContent stores the block and creates the
 * composition immediately if the view is attached or already has a compose context; otherwise the
 * flag it sets makes composition happen on attach. Content invokes the stored block, and draws
 * nothing while it is null.
 */
package unnamed;

public final class ComposeContentView extends BaseComposeView {
    public final AnimatedValue content = Utils.createState(null);
    public boolean shouldCreateCompositionOnAttachedToWindow;

    public ComposeContentView(ViewContext context) {
        super(context);
    }

    @Override
    public boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateCompositionOnAttachedToWindow;
    }

    public final void setContent(ComposableFunction block) {
        this.shouldCreateCompositionOnAttachedToWindow = true;
        this.content.setValue(block);

        if (this.isAttachedToWindow() || this.getComposeViewContext$ui() != null) {
            this.createComposition();
        }
    }

    @Override
    public final void Content(int i, UiComposer composer) {
        composer.startRestartGroup(420213850);
        // Bit 4 is set if this instance changed, otherwise 2, merged with the caller's flags.
        int dirty = (composer.changedInstance(this) ? 4 : 2) | i;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ComposableFunction block = (ComposableFunction) this.content.getValue();
            if (block == null) {
                composer.startReplaceGroup(-1238823553);
            } else {
                composer.startReplaceGroup(98585282);
                block.invoke(composer, 0);
            }
            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope == null) {
            return;
        }
        // Recompose with the original change flags
        scope.updateBlock = new ComposeRestartLambda(this, i, 5);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return ComposeContentView.class.getName();
    }
}
