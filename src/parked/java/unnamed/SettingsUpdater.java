/*
 * Puts a RuntimeSettings message carrying the enabled flag and thread count into a session
 * message. configure fills a fresh builder, builds it and stores the result through setSettings.
 */
package unnamed;

public final class SettingsUpdater implements MessageConfigurer {
    public final boolean enabled;
    public final int value;

    public SettingsUpdater(int i, boolean z) {
        this.enabled = z;
        this.value = i;
    }

    @Override
    public final void configure(SessionMessageWrapper sessionMessageWrapper) {
        int flags = SessionManager.stateFlags;
        ContextWrapperBase builder = RuntimeSettings.newBuilder();
        boolean current = ((RuntimeSettings) builder.instance).getEnabled();
        boolean enabled = this.enabled;
        // The flag is written only when it differs from the fresh builder's value; the thread
        // count is always written.
        if (current != enabled) {
            builder.copyOnWrite();
            ((RuntimeSettings) builder.instance).setEnabled(enabled);
        }
        builder.copyOnWrite();
        ((RuntimeSettings) builder.instance).setNumThreads(this.value);
        RuntimeSettings settings = (RuntimeSettings) builder.build();
        // As with the builder, copyOnWrite runs before the wrapped instance is changed.
        sessionMessageWrapper.copyOnWrite();
        ((SessionMessage) sessionMessageWrapper.instance).setSettings(settings);
    }
}
