/*
 * A no-argument Kotlin function reference that either starts host discovery or reads buffered
 * audio frames, depending on kind. Kinds 0 to 2 come from the seven-argument constructor, and each
 * calls HostScreenKt.startDiscovery with the captured scope, states, context and configuration,
 * returning Unit. Kind 3 comes from the other constructor, which puts the audio worker's activity,
 * refs and tracker into the same fields. For that kind, invoke calls
 * SunNativeStreamActivity.bufferedAudioFrames and returns its Long. Because the slots are shared,
 * every field is typed Object and invoke casts each one back according to kind.
 */
package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * The merged RefreshHostsTask: kinds 0 to 2, the host search (HostScreenKt.startDiscovery) of the
 * TV home, the phone home and the host picker; kind 3, the player's audio worker's reference to
 * bufferedAudioFrames.
 */
public final class RefreshHostsTask extends FunctionReferenceImpl implements Function0 {
    /**
     * Selects the branch taken in invoke; the audio constructor always sets 3.
     */
    public final int kind;
    /**
     * Each slot holds a discovery argument for kinds 0 to 2 and a differently typed audio argument
     * for kind 3. The slot mapping in the audio constructor must match the one in invoke's default
     * branch.
     */
    public final Object scope;
    public final Object state;
    public final Object context;
    public final Object configuration;
    public final Object hostsState;
    public final Object loadingState;
    public final Object errorState;

    public RefreshHostsTask(CoroutineScope coroutineScope, MutableState mutableState, Context context, Configuration configuration, MutableLongState hostsStore, MutableState loadingState, MutableState errorState, int kind) {
        // Passes arity 0 and the owner, name and JVM signature of startDiscovery to Kotlin's
        // function-reference base class, which uses them to describe this reference.
        super(0, HostScreenKt.class, "startDiscovery", "startDiscovery(Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroid/content/Context;Landroid/content/res/Configuration;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
        this.kind = kind;
        // Every branch stores the same values, so kind only matters later in invoke; kind 0 falls
        // through to default here.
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
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 to 2 make the identical call; the kind only records where the task was
            // created.
            case 0:
                HostScreenKt.startDiscovery((CoroutineScope) this.scope, (MutableState) this.state, (Context) this.context, (Configuration) this.configuration, (MutableLongState) this.hostsState, (MutableState) this.loadingState, (MutableState) this.errorState);
                return Unit.INSTANCE;
            case 1:
                HostScreenKt.startDiscovery((CoroutineScope) this.scope, (MutableState) this.state, (Context) this.context, (Configuration) this.configuration, (MutableLongState) this.hostsState, (MutableState) this.loadingState, (MutableState) this.errorState);
                return Unit.INSTANCE;
            case 2:
                HostScreenKt.startDiscovery((CoroutineScope) this.scope, (MutableState) this.state, (Context) this.context, (Configuration) this.configuration, (MutableLongState) this.hostsState, (MutableState) this.loadingState, (MutableState) this.errorState);
                return Unit.INSTANCE;
            default:
                // Unpacks the slots exactly as the audio constructor filled them: scope is the
                // activity, state the value, loadingState the boolean ref, errorState and context
                // the two object refs, configuration the long ref, and hostsState the tracker.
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
                    // The trailing true is passed as a fixed flag on every call made by this task.
                    result = SunNativeStreamActivity.bufferedAudioFrames(value, configHolder, sunNativeStreamActivity, firstHolder, secondHolder, timeoutConfig, receiveSettings, true);
                } catch (Throwable error) {
                    result = null;
                    failure = error;
                }
                if (failure != null) {
                    result = null;
                    // On failure the activity's audioFrameSource is cleared and invoke returns
                    // null instead of a Long.
                    sunNativeStreamActivity.audioFrameSource = null;
                }
                return (Long) result;
        }
    }

    public RefreshHostsTask(AudioStatisticsTracker receiveSettings, Ref.BooleanRef configHolder, Ref.LongRef timeoutConfig, Ref.ObjectRef firstHolder, Ref.ObjectRef secondHolder, SunNativeStreamActivity sunNativeStreamActivity, Object value) {
        // Describes the reference as a function of SunNativeStreamActivity rather than
        // HostScreenKt, so the audio kind reports a different target from the discovery kinds.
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
