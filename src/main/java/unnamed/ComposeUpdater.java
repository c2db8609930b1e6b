/*
 * Gives Java code the remember-then-apply step that Compose's generated node code performs.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Compose's node updater in a form Java can call (Compose's own Updater is a value class whose
 * set is inline): a node's property is set when the node is new or the value differs from the one
 * remembered for it.
 */
public final class ComposeUpdater {
    private ComposeUpdater() {
    }

    public static void set(Function2 setter, Composer composer, Object value) {
        // A new node always gets the value. An existing node is updated only when equals reports a
        // change, and the remembered value is replaced first so the next pass compares against it.
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    /** Remembers value in the composer's current slot and gives it back. */
    public static <T> T remember(Composer composer, T value) {
        // The slot is overwritten unconditionally, and the argument is returned rather than the
        // value remembered before.
        composer.updateRememberedValue(value);
        return value;
    }

    /** The composite key hash of a node, set as {@link #set} sets any property. */
    public static void setKeyHash(int hash, Composer composer, Function2 setter, Composer applier) {
        set(setter, applier, hash);
    }
}
