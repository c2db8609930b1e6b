/*
 * Runs a script with its arguments through a plugin bridge and adds itself to a shared
 * pending-task list when constructed. execute calls the bridge and posts a CompletionRunnable to
 * the main handler whether or not that call throws. executeAsync submits the task to the shared
 * executor only when scripting is enabled and the bridge is a ScriptPluginBridge, and otherwise
 * uses the superclass behavior.
 */
package unnamed;

public final class ScriptEvaluationTask extends CodedSizes {
    public final PluginBridge bridge;

    public final AdWebView owner;

    public final String script;

    public final String[] args;

    @Override
    public final void execute() {
        try {
            this.bridge.checkPermission(this.script, this.args);
        } finally {
            // Because this post sits in finally, completion is signaled even when checkPermission
            // throws.
            Threads.mainHandler.post(new CompletionRunnable(9, this));
        }

    }

    @Override
    public final PendingResult executeAsync() {
        FlagKey flagKey = FlagKeys.SCRIPTING_ENABLED;
        FlagHolder flagsStore = FlagHolder.instance;
        // Both conditions must hold, so a plain PluginBridge always takes the superclass path even
        // when scripting is enabled.
        if (!((Boolean) flagsStore.store.get(flagKey)) || !(this.bridge instanceof ScriptPluginBridge)) {
            return super.executeAsync();
        }
        return TaskRunners.executor.submit(new ScriptCallable(4, this));
    }

    public ScriptEvaluationTask(AdWebView owner, PluginBridge bridge, String script, String[] args) {
        super(6);
        this.owner = owner;
        this.bridge = bridge;
        this.script = script;
        this.args = args;

        Components.INSTANCE.taskHolder.pendingTasks.add(this);

    }


}
