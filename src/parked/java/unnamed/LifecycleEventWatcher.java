package unnamed;

public interface LifecycleEventWatcher extends LifecycleWatcher {

    void onEvent(final LifecycleHost source, final LifecycleEvent event);
}
