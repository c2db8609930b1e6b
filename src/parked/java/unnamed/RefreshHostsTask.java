package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

/**
 * The player's case of the merged RefreshHostsTask (bufferedAudioFrames). Kinds 0 to 2, the main
 * screen's host search, are in src/main/java/unnamed/inbuild/RefreshHostsTask.java.
 */
public final class RefreshHostsTask extends FunctionReferenceImpl implements ActivityTask {
    public final int kind;
    public final Object scope;
    public final Object state;
    public final Object context;
    public final Object configuration;
    public final Object hostsState;
    public final Object loadingState;
    public final Object errorState;

    @Override
    public final Object compute() {
        switch (this.kind) {
            default:
                SunNativeStreamActivity sunNativeStreamActivity = (SunNativeStreamActivity) this.scope;
                Object value = this.state;
                ConfigHolder2 configHolder = (ConfigHolder2) this.loadingState;
                CoroutineContextHolder firstHolder = (CoroutineContextHolder) this.errorState;
                CoroutineContextHolder secondHolder = (CoroutineContextHolder) this.context;
                TimeoutConfig timeoutConfig = (TimeoutConfig) this.configuration;
                ReceiveSettings receiveSettings = (ReceiveSettings) this.hostsState;
                Object result;
                try {
                    result = SunNativeStreamActivity.bufferedAudioFrames(value, configHolder, sunNativeStreamActivity, firstHolder, secondHolder, timeoutConfig, receiveSettings, true);
                } catch (Throwable error) {
                    result = new FailureResult(error);
                }
                if (ResultUtils.exceptionOrNull(result) != null) {
                    result = null;
                    sunNativeStreamActivity.audioFrameSource = null;
                }
                return (Long) result;
        }
    }

    public RefreshHostsTask(ReceiveSettings receiveSettings, ConfigHolder2 configHolder, TimeoutConfig timeoutConfig, CoroutineContextHolder firstHolder, CoroutineContextHolder secondHolder, SunNativeStreamActivity sunNativeStreamActivity, Object value) {
        super(0, CharChecks.class, "bufferedAudioFrames", "receiveOnce$lambda$10$bufferedAudioFrames(Lcom/sun/stream/android/engine/sun/SunNativeStreamActivity;Ljava/lang/Object;Lkotlin/jvm/internal/Ref$BooleanRef;Lkotlin/jvm/internal/Ref$ObjectRef;Lkotlin/jvm/internal/Ref$ObjectRef;Lkotlin/jvm/internal/Ref$LongRef;Lcom/sun/stream/android/engine/sun/SunAudioStatisticsTracker;)Ljava/lang/Long;", 0);
        this.kind = 3;
        this.scope = sunNativeStreamActivity;
        this.state = value;
        this.loadingState = configHolder;
        this.errorState = firstHolder;
        this.context = secondHolder;
        this.configuration = timeoutConfig;
        this.hostsState = receiveSettings;
    }
}
