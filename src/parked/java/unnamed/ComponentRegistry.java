/*
 * Wraps a q04 registry, registers itself with the given dispatcher on construction, and adds
 * intervals to the registry, either a fixed default entry of count 1 or a caller-described entry
 * of any count.
 */
package unnamed;

public final class ComponentRegistry {
    public final q04 registry;

    public ComponentRegistry(hr0 mainDispatcher) {
        this.registry = new q04(3, (byte) 0);
        mainDispatcher.e(this);
    }

    public static void registerDefaults(ComponentRegistry components, c00 content) {
        q04 intervals;
        MultiFormatter multiFormatter = new MultiFormatter(18, (byte) 0);
        ItemContent itemContent = new ItemContent(2, content);
        c00 dateSuggester = new c00(-857469575, true, itemContent);
        intervals = components.registry;
        intervals.a(1, new sx6(null, multiFormatter, 6, dateSuggester));
    }

    /**
     * Adds one sx6 interval of the given count, built from the two dispatchers and the content.
     */
    public final void register(int count, hr0 mainDispatcher, hr0 saveableStateRegistry, c00 content) {
        sx6 interval = new sx6(mainDispatcher, saveableStateRegistry, 6, content);
        this.registry.a(count, interval);
    }
}
