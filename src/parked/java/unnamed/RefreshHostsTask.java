package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class RefreshHostsTask extends FunctionReferenceImpl implements ActivityTask {
    public final int kind;
    public final Object scope;
    public final Object state;
    public final Object context;
    public final Object configuration;
    public final Object hostsState;
    public final Object loadingState;
    public final Object errorState;

    public RefreshHostsTask(CoroutineScope coroutineScope, MutableState mutableState, Context context, Configuration configuration, HostsStore hostsStore, MutableState loadingState, MutableState errorState, int kind) {
        super(0, CharChecks.class, "refreshHosts", "SunStreamApp$refreshHosts(Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroid/content/Context;Landroid/content/res/Configuration;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
        this.kind = kind;
        switch (kind) {
            case 1:
                this.scope = coroutineScope;
                this.state = mutableState;
                this.context = context;
                this.configuration = configuration;
                this.hostsState = hostsStore;
                this.loadingState = loadingState;
                this.errorState = errorState;
                return;
            case 2:
                this.scope = coroutineScope;
                this.state = mutableState;
                this.context = context;
                this.configuration = configuration;
                this.hostsState = hostsStore;
                this.loadingState = loadingState;
                this.errorState = errorState;
                return;
            default:
                this.scope = coroutineScope;
                this.state = mutableState;
                this.context = context;
                this.configuration = configuration;
                this.hostsState = hostsStore;
                this.loadingState = loadingState;
                this.errorState = errorState;
                return;
        }
    }

    @Override
    public final Object compute() {
        switch (this.kind) {
            case 0:
                HostScreenKt.startDiscovery((CoroutineScope) this.scope, (MutableState) this.state, (Context) this.context, (Configuration) this.configuration, (HostsStore) this.hostsState, (MutableState) this.loadingState, (MutableState) this.errorState);
                return Unit.INSTANCE;
            case 1:
                HostScreenKt.startDiscovery((CoroutineScope) this.scope, (MutableState) this.state, (Context) this.context, (Configuration) this.configuration, (HostsStore) this.hostsState, (MutableState) this.loadingState, (MutableState) this.errorState);
                return Unit.INSTANCE;
            case 2:
                HostScreenKt.startDiscovery((CoroutineScope) this.scope, (MutableState) this.state, (Context) this.context, (Configuration) this.configuration, (HostsStore) this.hostsState, (MutableState) this.loadingState, (MutableState) this.errorState);
                return Unit.INSTANCE;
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
