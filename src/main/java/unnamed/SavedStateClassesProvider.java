/*
 * Registers itself with the given saved-state registry under a fixed key and, whenever state is
 * saved, returns a bundle holding the collected class names, in insertion order, as a string list
 * under "classes_to_restore".
 */
package unnamed;

import androidx.core.os.BundleKt;
import androidx.savedstate.SavedStateRegistry;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class SavedStateClassesProvider implements SavedStateRegistry.SavedStateProvider {
    public final LinkedHashSet classNames;

    public SavedStateClassesProvider(SavedStateRegistry stateRegistry) {
        this.classNames = new LinkedHashSet();
        stateRegistry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = BundleKt.bundleOf((Pair[]) Arrays.copyOf(new Pair[0], 0));
        List classList = CollectionsKt.toList(this.classNames);
        // putStringArrayList needs an ArrayList, so the list from toList is reused when it already
        // is one and copied otherwise.
        bundle.putStringArrayList("classes_to_restore", classList instanceof ArrayList ? (ArrayList) classList : new ArrayList(classList));
        return bundle;
    }
}
