/*
 * Holds what a back-press callback works with. BackAction pairs an untyped target with the kind
 * that says how to treat it, so kind and target must agree. The other types are what a target
 * offers: an editor's trigger, a back-stack pop, or a registry that takes the whole BackAction.
 * BackEventWrapper carries the gesture event.
 */
package unnamed;

import androidx.activity.BackEventCompat;

/**
 * What a BackPressCallback acts on: kind picks the target's type (0 profile editor, 1 navigation
 * host, 2 result registry, anything else the stream activity), and enabled is the callback's
 * starting state.
 */
public final class BackAction {
    public final int kind;
    public final Object target;
    public final boolean enabled;

    public BackAction(int kind, Object target, boolean enabled) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }
}

/** A back gesture event as the callback's progress branches see it. */
final class BackEventWrapper {
    final BackEventCompat event;

    BackEventWrapper(BackEventCompat event) {
        this.event = event;
    }
}

/** A profile editor whose back action is a trigger. */
abstract class EditorBackTarget {
    Trigger onBack;

    interface Trigger {
        void trigger();
    }
}

/** Navigation that pops its back stack. */
interface NavigationHost {
    void popBack();
}

/** A registry that dispatches a back action. */
interface BackActionRegistry {
    void dispatch(BackAction action);
}
