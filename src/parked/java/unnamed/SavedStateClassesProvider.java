package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Keeps an insertion-ordered, duplicate-free set of class names. They are saved with the registry
 * state.
 */
public final class SavedStateClassesProvider implements StateProvider {
    public final LinkedHashSet classNames;

    public SavedStateClassesProvider(StateRegistry stateRegistry) {
        this.classNames = new LinkedHashSet();
        // Registers itself under this key at construction, so the registry can call saveState
        // without further setup.
        stateRegistry.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = BundleHelpers.bundleOf(Arrays.copyOf(new KeyValue[0], 0));
        List classList = CollectionHelpers.toList(this.classNames);
        // putStringArrayList requires an ArrayList, so other List types are copied. An empty set
        // saves an empty list.
        bundle.putStringArrayList("classes_to_restore", classList instanceof ArrayList ? (ArrayList) classList : new ArrayList(classList));
        return bundle;
    }
}
