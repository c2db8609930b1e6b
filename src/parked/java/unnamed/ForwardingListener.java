/*
 * Notification listener that passes each event and its value unchanged to the wrapped handler.
 */
package unnamed;

public final class ForwardingListener implements NotificationListener {
    public final EventHandler delegate;

    public ForwardingListener(EventHandler eventHandler) {
        this.delegate = eventHandler;
    }

    @Override
    public final void onEvent(NotificationEvent notification, int value) {
        this.delegate.handle(notification, value);
    }
}
