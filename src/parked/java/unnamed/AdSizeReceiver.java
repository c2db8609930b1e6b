/*
 * Copies an observer's configured width and height into public fields when the size-tracking flag
 * is on; removing an observer does nothing.
 */
package unnamed;

public final class AdSizeReceiver implements Observable {
    public int width;
    public int height;

    @Override
    public final synchronized void addObserver(ResponseInfo observer) {
        ConfigFlag flag = FlagKeys.SIZE_TRACKING;
        if ((Boolean) FlagHolder.instance.flags.get(flag)) {
            try {
                // A null anywhere in the details-to-config chain raises NullPointerException,
                // which is caught below and leaves the previous size in place.
                AdSizeConfig config = (AdSizeConfig) observer.details.config;
                this.width = config.width;
                this.height = config.height;
            } catch (NullPointerException e) {
                // missing size details are ignored
            }
        }
    }

    @Override
    public final void removeObserver(ReceiverEvent observer) {
    }
}
