/*
 * Checkable that reads its source's delegate checked flag on every call.
 */
package unnamed;

public final class ConditionAdapter implements Checkable {
    public final DrawModifier source;
    public static final KindToken POOL = new KindToken(4);

    public ConditionAdapter(DrawModifier source) {
        this.source = source;
    }

    @Override
    public final boolean isChecked() {
        // The cast throws ClassCastException if source is not a ModifierNode.
        return ((ModifierNode) this.source).delegate.checked;
    }
}
