/*
 * A media track that shows an on or off state from its enabled flag and sets a click action, with
 * the callback also wrapped for the base class.
 */
package unnamed;

public final class ToggleMediaTrack extends MediaTrackBase {
    public boolean enabled;
    public ClickAction callback;

    public final ThrowableCause ticker;

    public ToggleMediaTrack(boolean toggled, Dispatcher dispatcher, Scheduler scheduler, boolean interactive, Observer observer, ClickAction callback) {
        // The base receives the callback wrapped in an ErrorWrapper, along with the initial toggle
        // state and code 2.
        super(dispatcher, scheduler, false, interactive, null, observer, new ErrorWrapper(callback, toggled, 2));
        this.enabled = toggled;
        this.callback = callback;
        this.ticker = new ThrowableCause(25, this);
    }

    @Override
    public void configure(DrawContext paintDrawContext) {
        CanvasUtils.setState(paintDrawContext, this.enabled ? IconResources.On : IconResources.Off);
        CanvasUtils.setBoundsProvider(paintDrawContext, WindowBoundsProvider.DEFAULT);
        // The toggle value is set only when AndroidCompat returns one.
        AutofillValueWrapper toggleValue = AndroidCompat.createToggleAutofillValue(this.enabled);
        if (toggleValue != null) {
            CanvasUtils.setValue(paintDrawContext, toggleValue);
        }
        CanvasUtils.setAction(paintDrawContext, new Painter(paintDrawContext, 0));
    }
}
