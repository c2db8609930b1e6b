/*
 * Click action with two behaviours chosen by kind, both returning VoidResult.INSTANCE. Kind 0
 * fills a DrawContext with a primary and a secondary DrawAction; kind 1 ignores its TimeValue
 * input and may run the callback.
 */
package unnamed;

public final class ActionFunction implements ClickAction {
    public final int kind;
    public final ActionCallback callback;
    public final boolean flag;

    public ActionFunction(boolean flag, ActionCallback actionCallback, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.callback = actionCallback;
    }

    @Override
    public final Object invoke(Object input) {
        int kind = this.kind;
        VoidResult done = VoidResult.INSTANCE;
        ActionCallback actionCallback = this.callback;
        boolean flag = this.flag;
        switch (kind) {
            case 0:
                DrawContext drawContext = (DrawContext) input;
                ActionHandler actionHandler = new ActionHandler(6, actionCallback);
                CanvasItem[] canvasItems = CanvasUtils.items;
                drawContext.put(DrawProperty.PRIMARY, new DrawAction(null, actionHandler));
                ActionFactory actionFactory = new ActionFactory(21);
                drawContext.put(DrawProperty.SECONDARY, new DrawAction(null, actionFactory));
                // Keys.ACTION is set only while flag is false.
                if (!flag) {
                    drawContext.put(Keys.ACTION, done);
                }
                return done;
            default:
                TimeValue timeValue = (TimeValue) input;
                // The callback runs only while flag is false, the same gate as the ACTION entry in
                // kind 0.
                if (!flag) {
                    actionCallback.run();
                }
                return done;
        }
    }
}
