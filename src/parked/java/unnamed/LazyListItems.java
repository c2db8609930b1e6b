package unnamed;

/**
 * Equality and hash use only the registry. Two instances with different state, scope or key cache
 * compare equal.
 */
public final class LazyListItems {
    public final ListState state;
    public final ComponentRegistry registry;
    public final PageLoader scope;
    public final ItemSlots keyCache;

    public LazyListItems(ListState state, ComponentRegistry registry, PageLoader scope, ItemSlots keyCache) {
        this.state = state;
        this.registry = registry;
        this.scope = scope;
        this.keyCache = keyCache;
    }

    public final void itemContent(int index, Object key, UiComposer composer, int changed) {
        composer.beginGroup(-462424778);
        // Change bits per argument: index 4/2, key 32/16, this 256/128. 146 is the pattern where
        // all three reported unchanged, and only then may the composer skip the body.
        int flags = (composer.changedInt(index) ? 4 : 2) | changed | (composer.changedValue(key) ? 32 : 16) | (composer.changedInstance(this) ? 256 : 128);
        if (composer.shouldRun(flags & 1, (flags & 0x93) != 146)) {
            CharChecks.wrapItem(key, index, state.itemState,
                    ComposableLambdas.lambdaInstance(-824725566, new IndexedLambda(this, index, 2), composer), composer,
                    flags >> 3 & 0xe | 0xc00 | flags << 3 & 0x70);
        } else {
            composer.skipGroup();
        }
        GroupScope groupScope = composer.endGroup();
        if (groupScope != null) {
            // On restart the same index, key and changed flags are passed back.
            groupScope.onUpdate = new ItemRestartLambda(this, index, key, changed);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LazyListItems)) {
            return false;
        }
        ComponentRegistry otherRegistry = ((LazyListItems) other).registry;
        return StreamUtilsKt.equal(this.registry, otherRegistry);
    }

    @Override
    public final int hashCode() {
        return registry.hashCode();
    }

    public final int getItemCount() {
        return registry.intervals.size;
    }

    public final Object getItem(int index) {
        Interval interval = registry.intervals.intervalAt(index);
        // Converts the global index to one local to its interval. For example, an interval
        // starting at 10 maps index 13 to 3.
        int localIndex = index - interval.startIndex;
        return ((Dispatcher) interval.value.itemFactory).invoke(localIndex);
    }

    public final Object getItemOrPlaceholder(int index) {
        ItemSlots keyCache = this.keyCache;
        Object[] values = (Object[]) keyCache.value;
        // The cache covers only a window shifted by startPadding. Indexes outside it count as
        // misses.
        int slot = index - keyCache.startPadding;
        Object cached;
        if (slot >= 0 && slot < values.length) {
            cached = values[slot];
        } else {
            cached = null;
        }
        if (cached == null) {
            // Fall back to the interval's key factory, then to an index-based key
            Interval interval = registry.intervals.intervalAt(index);
            int localIndex = index - interval.startIndex;
            Dispatcher keyFactory = (Dispatcher) interval.value.keyFactory;
            if (keyFactory != null) {
                Object key = keyFactory.invoke(localIndex);
                if (key != null) {
                    return key;
                }
            }
            // Used when no key is cached and the factory is absent or returns null.
            return new DefaultKey(index);
        }
        return cached;
    }
}
