package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;

/**
 * RefreshHostsTask's player case (kind 3): the audio worker's reference to bufferedAudioFrames.
 * The main screen's refreshHosts cases of the merged class stay parked.
 */
public final class RefreshHostsTask extends FunctionReferenceImpl implements Function0 {
    public final int kind;
    public final Object scope;
    public final Object state;
    public final Object context;
    public final Object configuration;
    public final Object hostsState;
    public final Object loadingState;
    public final Object errorState;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default:
                SunNativeStreamActivity sunNativeStreamActivity = (SunNativeStreamActivity) this.scope;
                Object value = this.state;
                Ref.BooleanRef configHolder = (Ref.BooleanRef) this.loadingState;
                Ref.ObjectRef firstHolder = (Ref.ObjectRef) this.errorState;
                Ref.ObjectRef secondHolder = (Ref.ObjectRef) this.context;
                Ref.LongRef timeoutConfig = (Ref.LongRef) this.configuration;
                AudioStatisticsTracker receiveSettings = (AudioStatisticsTracker) this.hostsState;
                Object result;
                Throwable failure = null;
                try {
                    result = SunNativeStreamActivity.bufferedAudioFrames(value, configHolder, sunNativeStreamActivity, firstHolder, secondHolder, timeoutConfig, receiveSettings, true);
                } catch (Throwable error) {
                    result = null;
                    failure = error;
                }
                if (failure != null) {
                    result = null;
                    sunNativeStreamActivity.audioFrameSource = null;
                }
                return (Long) result;
        }
    }

    public RefreshHostsTask(AudioStatisticsTracker receiveSettings, Ref.BooleanRef configHolder, Ref.LongRef timeoutConfig, Ref.ObjectRef firstHolder, Ref.ObjectRef secondHolder, SunNativeStreamActivity sunNativeStreamActivity, Object value) {
        super(0, SunNativeStreamActivity.class, "bufferedAudioFrames", "receiveOnce$lambda$10$bufferedAudioFrames(Lcom/sun/stream/android/engine/sun/SunNativeStreamActivity;Ljava/lang/Object;Lkotlin/jvm/internal/Ref$BooleanRef;Lkotlin/jvm/internal/Ref$ObjectRef;Lkotlin/jvm/internal/Ref$ObjectRef;Lkotlin/jvm/internal/Ref$LongRef;Lcom/sun/stream/android/engine/sun/SunAudioStatisticsTracker;)Ljava/lang/Long;", 0);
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
