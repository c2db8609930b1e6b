/*
 * Acts as a state registry that forwards lookups and registrations to a DefaultRegistry built from
 * the given map and parent. It also runs composable content through a shared StateHolder: invoke
 * passes the key and content to the holder and ties a keyed effect to the key. getAll first drops
 * holder states whose keys the holder's entries no longer contain, scanning the keys kept in the
 * cache set, and then returns the delegate's map.
 */
package unnamed;

import java.util.Map;

public final class PrunedMapCache implements StateRegistry, ComposableInvoker {
    public final StateHolder cleaner;
    public final DefaultRegistry delegate;
    public final SlotSet cache;

    public PrunedMapCache(StateRegistry parent, Map map, StateHolder holder) {
        // The parent reaches the delegate only through this SwitchFunction, built together with
        // the map.
        SwitchFunction switchFunction = new SwitchFunction(29, parent);
        CompositionLocalRef registryLocal = RegistryLocals.current;
        this.delegate = new DefaultRegistry(map, switchFunction);
        this.cleaner = holder;
        SlotSet initial = SlotSets.initial;
        this.cache = new SlotSet();
    }

    @Override // unnamed.ComposableInvoker
    public final void invoke(final Object key, final ComposableBlock content, Composer composer, final int changed) {
        int flags;
        composer.b0(-858296452);
        // For key, content and this in turn, when the caller's bits for that argument are clear,
        // the higher bit is set if composer.h returns true and the lower bit otherwise (4/2,
        // 32/16, 256/128). With changed 0 and h true only for the key, flags become 148.
        if ((changed & 6) == 0) {
            if (composer.h(key)) {
                flags = 4;
            } else {
                flags = 2;
            }
            flags |= changed;
        } else {
            flags = changed;
        }
        if ((changed & 48) == 0) {
            flags |= composer.h(content) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            flags |= composer.h(this) ? 256 : 128;
        }
        // With 148, flags & 147 is 144, not 146, and the holder gets flags & 126 = 20, which keeps
        // only the key and content bits.
        if (composer.R(flags & 1, (flags & 147) != 146)) {
            this.cleaner.invoke(key, content, composer, flags & 126);
            // The non-short-circuit | calls h for both this and key every time.
            boolean keyChanged = composer.h(this) | composer.h(key);
            Object effect = composer.O();
            // A new DispatchLambda is built and stored when either check is true or the stored
            // value is the empty sentinel; otherwise the stored one is reused.
            if (keyChanged || effect == ComposerSentinel.empty) {
                effect = new DispatchLambda(24, this, key);
                composer.k0(effect);
            }
            Effects.keyedEffect(key, (Dispatcher) effect, composer);
        } else {
            composer.U();
        }
        // When t() returns a scope, its block is set to a RecomposeCall holding the same arguments
        // and the original changed value.
        ScopeUpdate scope = composer.t();
        if (scope != null) {
            scope.block = new RecomposeCall(this, key, content, changed, 7);
        }
    }

    @Override // unnamed.StateRegistry
    public final RegistryEntry delegate(String key, ActivityTask provider) {
        // Registry calls are plain forwards to the delegate.
        return this.delegate.delegate(key, provider);
    }

    @Override // unnamed.StateRegistry
    public final boolean containsKey(Object value) {
        return this.delegate.containsKey(value);
    }

    @Override // unnamed.StateRegistry
    public final Object getByKey(String key) {
        return this.delegate.getByKey(key);
    }

    @Override // unnamed.StateRegistry
    public final Map getAll() {
        SlotSet set = this.cache;
        Object[] elements = set.elements;
        long[] metadata = set.metadata;
        // Metadata holds one long per group of eight slot bytes. A length of 1 gives -1 and scans
        // nothing; a length of 2 scans only group 0.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long slots = metadata[group];
                // Groups that fail this mask test are skipped without looking at their slots.
                if ((((~slots) << 7) & slots & (-9187201950435737472L)) != -9187201950435737472L) {
                    // Gives 7 on the last group and 8 otherwise. With lastGroup 1, group 0 gives
                    // ~(-1) >>> 31 = 0, and group 1 gives ~0 >>> 31 = 1.
                    int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // A low byte below 128 marks a filled slot, whose key is at index group *
                        // 8 + slot.
                        if ((slots & 255) < 128) {
                            Object key = elements[(group << 3) + slot];
                            StateHolder holder = this.cleaner;
                            // Drops stored state for keys that no longer have an entry.
                            if (holder.entries.lookup(key) == null) {
                                holder.states.remove(key);
                            }
                        }
                        // The shift moves the next slot's byte into the low bits.
                        slots >>= 8;
                    }
                    // A count below 8 occurs only on the last group, so the scan ends there.
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        // Pruning always finishes before the delegate's map is returned.
        return this.delegate.getAll();
    }
}
