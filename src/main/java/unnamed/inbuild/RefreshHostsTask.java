package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.CoroutineScope;

/**
 * The cases of the merged RefreshHostsTask that the main screen builds: kinds 0 to 2, the host
 * search (HostScreenKt.startDiscovery) of the TV home, the phone home and the host picker. The
 * player's case (bufferedAudioFrames) stays parked (src/parked/java/unnamed/RefreshHostsTask.java).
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

    public RefreshHostsTask(CoroutineScope coroutineScope, MutableState mutableState, Context context, Configuration configuration, MutableLongState hostsStore, MutableState loadingState, MutableState errorState, int kind) {
        super(0, HostScreenKt.class, "startDiscovery", "startDiscovery(Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroid/content/Context;Landroid/content/res/Configuration;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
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
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                HostScreenKt.startDiscovery((CoroutineScope) this.scope, (MutableState) this.state, (Context) this.context, (Configuration) this.configuration, (MutableLongState) this.hostsState, (MutableState) this.loadingState, (MutableState) this.errorState);
                return Unit.INSTANCE;
            case 1:
                HostScreenKt.startDiscovery((CoroutineScope) this.scope, (MutableState) this.state, (Context) this.context, (Configuration) this.configuration, (MutableLongState) this.hostsState, (MutableState) this.loadingState, (MutableState) this.errorState);
                return Unit.INSTANCE;
            default:
                HostScreenKt.startDiscovery((CoroutineScope) this.scope, (MutableState) this.state, (Context) this.context, (Configuration) this.configuration, (MutableLongState) this.hostsState, (MutableState) this.loadingState, (MutableState) this.errorState);
                return Unit.INSTANCE;
        }
    }
}
