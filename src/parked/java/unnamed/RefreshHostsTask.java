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
        }
    }
}
