package unnamed;

/**
 * Each callback sends one "rewarded" event, carrying the ad's id, to the ad's event sink.
 */
public final class RewardedAdListener extends AdLoadCallbackBase {
    public final AdInfo adInfo;

    public RewardedAdListener(AdInfo adInfo) {
        super();
        this.adInfo = adInfo;
    }

    @Override
    public final void onAdFailedToLoad(LoadError error) {
        EventSink loaderCallback = this.adInfo.eventSink;
        long instanceId = this.adInfo.adId;
        int errorCode = error.code;
        Event message = new Event("rewarded");
        message.adId = instanceId;
        message.method = "onRewardedAdFailedToLoad";
        message.errorCode = errorCode;
        loaderCallback.send(message);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        EventSink loaderCallback = this.adInfo.eventSink;
        long instanceId = this.adInfo.adId;
        Event message = new Event("rewarded");
        message.adId = instanceId;
        message.method = "onRewardedAdFailedToLoad";
        message.errorCode = errorCode;
        loaderCallback.send(message);
    }

    @Override
    public final void onAdLoaded() {
        EventSink loaderCallback = this.adInfo.eventSink;
        long instanceId = this.adInfo.adId;
        Event msg = new Event("rewarded");
        msg.adId = instanceId;
        // The loaded event carries no error code.
        msg.method = "onRewardedAdLoaded";
        loaderCallback.send(msg);
    }
}
