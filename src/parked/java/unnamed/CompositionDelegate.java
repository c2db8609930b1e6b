/*
 * Wraps a Composer and forwards most composition calls to the composition held by that Composer.
 * It also keeps some state of its own: the composers recorded through recordComposer, a lazily
 * created set of tracked sets, and a lazily valued key. Three getters return fixed constructor
 * values instead of live state: isApplying returns isAnimated, isComposing returns isDeferred, and
 * getFrameRate returns id. releaseTracked and clearTracked remove composers' group keys from every
 * tracked set and drop them from the recorded table.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class CompositionDelegate extends CompositionBase {
    /**
     * Stays null until the first trackSet call creates it.
     */
    public HashSet trackedSets;
    public final Composer owner;
    public final long id;
    public final boolean isAnimated;
    public final boolean isDeferred;
    /**
     * Holds the composers added by recordComposer until they are released or cleared.
     */
    public final SlotTable slotTable;
    public final AnimatedValue lazyKeySet;

    public CompositionDelegate(Composer owner, long id, boolean isAnimated, boolean isDeferred, ByteBufferWindow byteBufferWindow) {
        this.owner = owner;
        this.id = id;
        this.isAnimated = isAnimated;
        this.isDeferred = isDeferred;
        SlotTable emptySlots = SlotDefaults.EMPTY;
        this.slotTable = new SlotTable();
        CompositionContext emptyContext = CompositionContext.EMPTY_CONTEXT;
        EqualityPolicy policy = EqualityPolicy.REFERENTIAL_EQUALITY;
        // Starts with the empty context under referential equality. getStabilityKey reads its
        // current value.
        this.lazyKeySet = new AnimatedValue(emptyContext, policy);
    }

    @Override
    public final void apply(Owner owner, ComposableFunction composableFunction) {
        this.owner.composition.apply(owner, composableFunction);
    }

    @Override
    public final SlotTable applyWithResult(Owner owner, SnapshotHandle snapshotHandle, ComposableFunction composableFunction) {
        return this.owner.composition.applyWithResult(owner, snapshotHandle, composableFunction);
    }

    @Override
    public final void decrementDepth() {
        // Pairs with incrementDepth on the shared owner counter; callers must balance the two.
        this.owner.depth--;
    }

    @Override
    public final boolean getHasInvalidations() {
        return this.owner.composition.getHasInvalidations();
    }

    @Override
    public final boolean isApplying() {
        return this.isAnimated;
    }

    @Override
    public final boolean isComposing() {
        return this.isDeferred;
    }

    @Override
    public final long getFrameRate() {
        return this.id;
    }

    @Override
    public final OwnerHandle getPlatformState() {
        return this.owner.ownerHandle;
    }

    @Override
    public final CompositionContext getStabilityKey() {
        return (CompositionContext) this.lazyKeySet.getValue();
    }

    @Override
    public final CoroutineContext getTrace() {
        return this.owner.composition.getTrace();
    }

    @Override
    public final boolean isValid() {
        return this.owner.composition.isValid();
    }

    @Override
    public final void removeFromOwner(Owner owner) {
        Composer composer = this.owner;
        // Removes the wrapped Composer's own handle first, then the given owner.
        composer.composition.removeFromOwner(composer.ownerHandle);
        composer.composition.removeFromOwner(owner);
    }

    @Override
    public final ResolvedValue resolve(ResolveKey resolveKey) {
        return this.owner.composition.resolve(resolveKey);
    }

    @Override
    public final SlotTable mergeSlots(Owner owner, SnapshotHandle snapshotHandle, SlotTable slotTable) {
        return this.owner.composition.mergeSlots(owner, snapshotHandle, slotTable);
    }

    @Override
    public final void trackSet(Set set) {
        HashSet hashSet = this.trackedSets;
        // Created on first use; a set equal to one already tracked is not added again.
        if (hashSet == null) {
            hashSet = new HashSet<>();
            this.trackedSets = hashSet;
        }
        hashSet.add(set);
    }

    @Override
    public final void recordComposer(Composer composer) {
        this.slotTable.add(composer);
    }

    @Override
    public final void setTrace(ScopeUpdate scopeUpdate) {
        this.owner.composition.setTrace(scopeUpdate);
    }

    @Override
    public final void onRemoved(Owner owner) {
        this.owner.composition.onRemoved(owner);
    }

    @Override
    public final Subscription createSubscription(Subscriber subscriber) {
        return this.owner.composition.createSubscription(subscriber);
    }

    @Override
    public final void incrementDepth() {
        this.owner.depth++;
    }

    @Override
    public final void releaseTracked(Composer composer) {
        HashSet hashSet = this.trackedSets;
        if (hashSet != null) {
            for (Set set : (HashSet<Set>) hashSet) {
                // Every tracked set loses this composer's group key before the composer is dropped
                // from the table.
                set.remove(composer.getGroupKey());
            }
        }
        if (composer != null) {
            this.slotTable.remove(composer);
        }
    }

    @Override
    public final void onAdded(Owner owner) {
        this.owner.composition.onAdded(owner);
    }

    /**
     * Removes the group keys of every recorded composer from all tracked sets, then empties the
     * table. It does nothing when the table is already empty.
     */
    public final void clearTracked() {
        SlotTable slotTable = this.slotTable;
        if (slotTable.isNotEmpty()) {
            HashSet hashSet = this.trackedSets;
            if (hashSet != null) {
                Object[] keys = slotTable.keys;
                long[] metadata = slotTable.metadata;
                // The loop walks metadata words 0 through length minus 2; each word packs 8
                // one-byte slot markers.
                int lastIndex = metadata.length - 2;
                if (lastIndex >= 0) {
                    // Walk the packed metadata groups; a low byte below 0x80 marks an occupied slot
                    int i = 0;
                    while (true) {
                        long slots = metadata[i];
                        // The constant equals 0x8080808080808080L. A word whose 8 bytes are all
                        // empty or deleted markers produces the full mask and is skipped.
                        if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                            // Gives 8 for every word before lastIndex. At i equal to lastIndex, ~0
                            // >>> 31 is 1, so count is 7; with lastIndex 2 and i 2, only 7 bytes
                            // are read.
                            int count = 8 - (~(i - lastIndex) >>> 31);
                            for (int j = 0; j < count; j++) {
                                if ((0xffL & slots) < 128L) {
                                    // Slot j of word i holds the key at index i * 8 + j.
                                    Composer composer = (Composer) keys[(i << 3) + j];
                                    for (Set set : (HashSet<Set>) hashSet) {
                                        set.remove(composer.getGroupKey());
                                    }
                                }
                                // Moves the next slot's marker byte into the low 8 bits.
                                slots >>= 8;
                            }
                            // A count below 8 only happens on the last word, so the walk stops
                            // there.
                            if (count != 8) {
                                break;
                            }
                        }
                        if (i == lastIndex) {
                            break;
                        }
                        i++;
                    }
                }
            }
            // Cleared only after every recorded key has been removed from the tracked sets.
            slotTable.clear();
        }
    }
}
