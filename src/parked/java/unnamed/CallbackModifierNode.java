package unnamed;

public final class CallbackModifierNode extends ModifierNode implements DrawModifier2 {
    public Dispatcher callback;

    @Override
    public final void draw(DrawingScope drawScope) {
        this.callback.invoke(drawScope);
    }
}
