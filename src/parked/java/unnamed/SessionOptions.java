/*
 * Two-argument callback that switches on kind, casting target and both arguments to the types each
 * case needs. Most cases pass target to a composer-driven content call, or call composer.U when
 * composer.R rejects the flag mask. Kinds 15, 17, 20 and 21 handle a changed set with a
 * SnapshotState: they scan it under a lock or an atomic swap, then resume waiters or a
 * continuation. Kind 18 folds context elements, checking the flow emitter. Kinds 27, 28 and the
 * default case return IntOffsets. Any kind without a case, such as 10, reaches the default
 * Combiner branch.
 */
package unnamed;

import android.app.RemoteAction;
import android.graphics.RectF;
import android.view.textclassifier.TextClassification;

import com.sun.stream.R;
import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionOptions implements ComposableFunction {
    public final int kind;
    public final Object target;

    public SessionOptions(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Chooses stateHolder.g when the changed set meets stateHolder's entries, and resumes it only
     * after the lock is released. When stateHolder.e is null, CollectionUtils2.j0 with
     * stateHolder.c decides. Otherwise e is scanned slot by slot for any element contained in the
     * set.
     */
    private final Object notifyMatchingEntries(Object first, Object second) {
        Waiter waiter;
        StateHolder stateHolder = (StateHolder) this.target;
        Set set = (Set) first;
        SnapshotState snapshotState = (SnapshotState) second;
        Object lock = stateHolder.a;
        synchronized (lock) {
            ScatterSet scatterSet = stateHolder.e;
            found: {
                if (scatterSet == null) {
                    if (CollectionUtils2.j0(set, stateHolder.c)) {
                        waiter = stateHolder.g;
                    } else {
                        waiter = null;
                    }
                } else {
                    Object[] elements = scatterSet.b;
                    long[] metadata = scatterSet.a;
                    // metadata.length - 2 is the index of the last word scanned, so the array's
                    // final word is never read. A length of 1 gives -1, which skips the scan and
                    // leaves waiter null.
                    int lastIndex = metadata.length - 2;
                    if (lastIndex >= 0) {
                        int i = 0;
                        while (true) {
                            long slots = metadata[i];
                            // A word whose masked test equals the constant is passed over without
                            // reading its eight byte-sized slots.
                            if ((((~slots) << 7) & slots & (-9187201950435737472L)) != -9187201950435737472L) {
                                // Yields 8 for every word before lastIndex and 7 for the last one.
                                // For i = lastIndex, ~0 is -1, and -1 >>> 31 is 1, so 8 - 1 = 7.
                                int count = 8 - ((~(i - lastIndex)) >>> 31);
                                for (int j = 0; j < count; j++) {
                                    // A slot is compared only when its low byte is below 128. Word
                                    // i, byte j maps to element 8*i + j, so word 2, byte 3 reads
                                    // elements[19].
                                    if ((slots & 255) < 128 && set.contains(elements[(i << 3) + j])) {
                                        waiter = stateHolder.g;
                                        break found;
                                    }
                                    slots >>= 8;
                                }
                                // Only the last word gives a count below 8, so this ends the scan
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
                        waiter = null;
                    } else {
                        waiter = null;
                    }
                }
            }
        }
        if (waiter != null) {
            waiter.resume(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int i = this.kind;
        Object value = null;
        switch (i) {
            case 0: {
                ContentHolder contentHolder = (ContentHolder) this.target;
                Composer composer = (Composer) first;
                int changed = ((Integer) second).intValue();
                // (changed & 3) != 2 is false only for changed values whose low two bits are 10;
                // changed = 2 gives false, and 0 or 3 give true.
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    contentHolder.b(0, composer);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                DataStore dataStore = (DataStore) this.target;
                float width = ((Float) first).floatValue();
                float height = ((Float) second).floatValue();
                // A new SizeReporter holding dataStore, width and height is passed to
                // JsonRequests.I together with dataStore.F0() and the flag 3. The case then
                // reports TRUE.
                JsonRequests.I(dataStore.F0(), null, null, new SizeReporter(dataStore, width, height, null), 3);
                return Boolean.TRUE;
            }
            case 2: {
                Device device = (Device) this.target;
                Composer composer = (Composer) first;
                int changed = ((Integer) second).intValue();
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    boolean deviceChanged = composer.h(device);
                    Object remembered = composer.O();
                    // A TaskLambda is built and stored with composer.k0 only when
                    // composer.h(device) is true or composer.O() returned
                    // ComposerSentinel.INSTANCE. Otherwise the object returned by composer.O() is
                    // passed on as is.
                    if (deviceChanged || remembered == ComposerSentinel.INSTANCE) {
                        remembered = new TaskLambda(device, 2);
                        composer.k0(remembered);
                    }
                    HostScreenKt.a(false, (ActivityTask) remembered, Modifiers.i(sm1.a, 48.0f, 0.0f, 2), false, false, false, false, false, ListFactory.cacheKey11, composer, 805306758, 504);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                PlayerSessionManager playerSessionManager = (PlayerSessionManager) this.target;
                HostSession hostSession = (HostSession) first;
                String message = (String) second;
                // These getClass calls make a null session or message fail with
                // NullPointerException before the manager lock is taken.
                hostSession.getClass();
                message.getClass();
                synchronized (playerSessionManager) {
                    // Acts only while hostSession is still the object held in
                    // playerSessionManager.i. Clearing i, calling incrementAndGet on k and handing
                    // the DispatchLambda to p all happen under the manager's lock, so a session
                    // that was already replaced is ignored.
                    if (playerSessionManager.i == hostSession) {
                        playerSessionManager.i = null;
                        playerSessionManager.k.incrementAndGet();
                        playerSessionManager.p(new DispatchLambda(4, hostSession, message));
                        SessionRegistry sessionRegistry = SessionRegistry.a;
                        SessionRequest currentRequest = sessionRegistry.b();
                        // The registry's current request and SessionRegistry.c must both pass
                        // positiveInfinity1D against the session's access id. The current request
                        // is then re-read and checked again under the registry lock, so a request
                        // swapped in meanwhile is left alone.
                        if (StreamUtilsKt.positiveInfinity1D(currentRequest != null ? currentRequest.q : null, hostSession.b.getAccessId())) {
                            SessionRequest sessionRequest = SessionRegistry.c;
                            if (StreamUtilsKt.positiveInfinity1D(sessionRequest != null ? sessionRequest.q : null, hostSession.b.getAccessId()) && (currentRequest = sessionRegistry.b()) != null) {
                                synchronized (sessionRegistry) {
                                    if (sessionRegistry.b() == currentRequest) {
                                        SunNativeStreamActivity sunNativeStreamActivity = SessionRegistry.e;
                                        // With an activity stored in SessionRegistry.e, N0 is
                                        // called on it for the request. Without one, the
                                        // registry's d receives the request along with a
                                        // RegistryLambda of kind 15.
                                        if (sunNativeStreamActivity != null) {
                                            SunNativeStreamActivity.N0(sunNativeStreamActivity, null, currentRequest, 1);
                                        } else {
                                            sessionRegistry.d(currentRequest, new RegistryLambda(15));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                LightUtils lightUtils = (LightUtils) this.target;
                Rect2 firstRect = Utils.P((RectF) first);
                Rect2 secondRect = Utils.P((RectF) second);
                // Both RectF arguments are first converted with Utils.P. A lightUtils.m value of
                // 26 answers with firstRect.g(secondRect); every other value answers with
                // secondRect.a(firstRect.b()).
                switch (lightUtils.m) {
                    case 26:
                        return Boolean.valueOf(firstRect.g(secondRect));
                    default:
                        return Boolean.valueOf(secondRect.a(firstRect.b()));
                }
            }
            case 5: {
                ComposeContentView composeContentView = (ComposeContentView) this.target;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                composeContentView.b(ModifierFactory.N(1), composer);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) this.target;
                vm1 modifier = (vm1) first;
                vm1 element = (ModifierBase) second;
                // A ModifierWrapper is replaced by the modifier its factory returns for sm1.a and
                // this composer, after it passes through JsonCanonicalizer.rememberCached. Any
                // other element is appended to modifier unchanged.
                if (element instanceof ModifierWrapper) {
                    ComposeFunction factory = ((ModifierWrapper) element).a;
                    ComposerKt.n(3, factory);
                    element = JsonCanonicalizer.rememberCached(composer, (vm1) factory.invoke(sm1.a, composer, 0));
                }
                return modifier.d(element);
            }
            case 7: {
                ScopeHolder scopeHolder = (ScopeHolder) this.target;
                ((Integer) first).getClass();
                // The three instanceof checks are independent, so an object of several of these
                // types runs each matching branch in turn.
                if (second instanceof ScopeEntry) {
                    ScopeEntry entry = (ScopeEntry) second;
                    ScatterSet entries = (ScatterSet) scopeHolder.i;
                    // The ScatterSet in scopeHolder.i is created lazily on the first ScopeEntry.
                    // Each entry is then added to it and also passed to the ScopeRegistry held in
                    // scopeHolder.f.
                    if (entries == null) {
                        ScatterSet defaults = ScatterSetDefaults.a;
                        entries = new ScatterSet();
                        scopeHolder.i = entries;
                    }
                    entries.k(entry);
                    ((ScopeRegistry) scopeHolder.f).c(entry);
                }
                if (second instanceof ScopeCancel) {
                    scopeHolder.e((ScopeCancel) second);
                }
                if (second instanceof ScopeUpdate) {
                    ((ScopeUpdate) second).c();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                IconHolder iconHolder = (IconHolder) this.target;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                Icon2.h(iconHolder, composer, ModifierFactory.N(1));
                return Unit.INSTANCE;
            }
            case 9: {
                LabelHolder labelHolder = (LabelHolder) this.target;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                composer.a0(666084174);
                // The label is read between composer.a0 and composer.p(false), and that string
                // becomes the result.
                String label = labelHolder.b;
                composer.p(false);
                return label;
            }
            case 11: {
                ToolbarContent toolbarContent = (ToolbarContent) this.target;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                toolbarContent.b(ModifierFactory.N(1), composer);
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) first;
                int changed = ((Integer) second).intValue();
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    throw null;
                }
                composer.U();
                return Unit.INSTANCE;
            }
            case 13: {
                Renderer renderer = (Renderer) this.target;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                renderer.a(ModifierFactory.N(1), composer);
                return Unit.INSTANCE;
            }
            case 14: {
                ((ResultHandler) this.target).e(((Result) second).a);
                return Unit.INSTANCE;
            }
            case 15: {
                SetHolder setHolder = (SetHolder) this.target;
                Set set = (Set) first;
                SnapshotState snapshotState = (SnapshotState) second;
                CoroutineContextHolder collected = new CoroutineContextHolder(0);
                Object lock = setHolder.a;
                synchronized (lock) {
                    IdentityMap identityMap = setHolder.c;
                    // While the lock is held, forEachAction receives every key whose slot passes
                    // the byte test. The waiters found in collected.m are resumed in list order.
                    // Unlike kind 20, that resume also happens while setHolder.a is still held.
                    ForEachAction forEachAction = new ForEachAction(set, setHolder, 10, collected);
                    ComposerKt.n(1, forEachAction);
                    Object[] keys = identityMap.b;
                    long[] metadata = identityMap.a;
                    int lastIndex = metadata.length - 2;
                    if (lastIndex >= 0) {
                        int index = 0;
                        while (true) {
                            long slots = metadata[index];
                            if ((((~slots) << 7) & slots & (-9187201950435737472L)) != -9187201950435737472L) {
                                // Same word and slot arithmetic as in notifyMatchingEntries: 8
                                // slots per word, 7 on the last word.
                                int count = 8 - ((~(index - lastIndex)) >>> 31);
                                for (int j = 0; j < count; j++) {
                                    if ((slots & 255) < 128) {
                                        forEachAction.e(keys[(index << 3) + j]);
                                    }
                                    slots >>= 8;
                                }
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (index == lastIndex) {
                                break;
                            }
                            index++;
                        }
                    }
                    List list = (List) collected.m;
                    if (list != null) {
                        int size = list.size();
                        for (int index = 0; index < size; index++) {
                            ((Waiter) list.get(index)).resume(Unit.INSTANCE);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 16: {
                BoxHolder boxHolder = (BoxHolder) this.target;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                boxHolder.b(ModifierFactory.N(1), composer);
                return Unit.INSTANCE;
            }
            case 17: {
                StateFlowHolder stateFlowHolder = (StateFlowHolder) this.target;
                Set changedSet = (Set) first;
                SnapshotState snapshotState = (SnapshotState) second;
                synchronized (stateFlowHolder.c) {
                    // Changed elements are recorded only when the current State compares at or
                    // above State.Idle. Otherwise value stays null and no continuation is resumed.
                    if (((State) stateFlowHolder.u.getValue()).compareTo(State.Idle) >= 0) {
                        ScatterSet invalidated = stateFlowHolder.h;
                        // An ae2 set is scanned directly through its backing ScatterSet m instead
                        // of through its iterator. Both paths apply the same filter and add the
                        // same elements to stateFlowHolder.h.
                        if (changedSet instanceof ae2) {
                            ScatterSet wrapped = ((ae2) changedSet).m;
                            Object[] elements = wrapped.b;
                            long[] metadata = wrapped.a;
                            int lastIndex = metadata.length - 2;
                            if (lastIndex >= 0) {
                                int index = 0;
                                while (true) {
                                    long slots = metadata[index];
                                    if ((((~slots) << 7) & slots & (-9187201950435737472L)) != -9187201950435737472L) {
                                        int count = 8 - ((~(index - lastIndex)) >>> 31);
                                        for (int j = 0; j < count; j++) {
                                            if ((slots & 255) < 128) {
                                                Object element = elements[(index << 3) + j];
                                                // Elements that are not Markable are always added;
                                                // Markable ones are added only when b(1) returns
                                                // true.
                                                if (!(element instanceof Markable) || ((Markable) element).b(1)) {
                                                    invalidated.a(element);
                                                }
                                            }
                                            slots >>= 8;
                                        }
                                        if (count != 8) {
                                            break;
                                        }
                                    }
                                    if (index == lastIndex) {
                                        break;
                                    }
                                    index++;
                                }
                            }
                        } else {
                            for (Object element : changedSet) {
                                if (!(element instanceof Markable) || ((Markable) element).b(1)) {
                                    invalidated.a(element);
                                }
                            }
                        }
                        // stateFlowHolder.y() is read under the lock, but any continuation it
                        // returns is resumed with Unit only after the lock is released.
                        value = stateFlowHolder.y();
                    }
                }
                if (value != null) {
                    Unit unit = Unit.INSTANCE;
                    ((Continuation) value).f(unit);
                }
                return Unit.INSTANCE;
            }
            case 18: {
                ChildScope childScope = (ChildScope) this.target;
                int count = ((Integer) first).intValue();
                ContextElement element = (ContextElement) second;
                ContextKey key = element.getKey();
                ContextElement current = childScope.q.L(key);
                // For ordinary keys, the count rises by one when the element is the very instance
                // the child scope holds for its key. Any mismatch sets Integer.MIN_VALUE.
                if (key != ComposableKeys.EMITTER_KEY) {
                    count = element == current ? count + 1 : Integer.MIN_VALUE;
                } else {
                    FlowEmitter expected = (FlowEmitter) current;
                    FlowEmitter emitter = (FlowEmitter) element;
                    // Walk up through scope coroutines to the emitting parent
                    while (true) {
                        if (emitter != null) {
                            if (emitter == expected || !(emitter instanceof he2)) {
                                break;
                            }
                            he2 coroutine = (he2) emitter;
                            Parent parent = (Parent) l71.n.get(coroutine);
                            if (parent != null) {
                                emitter = parent.getParent();
                            } else {
                                emitter = null;
                            }
                        } else {
                            emitter = null;
                            break;
                        }
                    }
                    // The walk ends at expected, at an emitter that is not an he2, or at null.
                    // Ending anywhere but expected throws the flow-invariant error.
                    if (emitter != expected) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emitter + ", expected child of " + expected + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // A matching emitter adds to the count only when expected is non-null; if both
                    // are null, the count is returned unchanged.
                    if (expected != null) {
                        count++;
                    }
                }
                return Integer.valueOf(count);
            }
            case 19: {
                TimeoutConfig timeoutConfig = (TimeoutConfig) this.target;
                Scope scope = (Scope) first;
                Result measured = (Result) second;
                scope.a();
                // scope.a() runs first, and then the Result's value a is stored into
                // timeoutConfig.m.
                timeoutConfig.m = measured.a;
                return Unit.INSTANCE;
            }
            case 20:
                return notifyMatchingEntries(first, second);
            case 21: {
                Notifier notifier = (Notifier) this.target;
                Set changedSet = (Set) first;
                SnapshotState snapshotState = (SnapshotState) second;
                AtomicReference pendingRef = notifier.b;
                retry:
                while (true) {
                    Object pending = pendingRef.get();
                    Collection collection;
                    // A null pending value becomes the changed set alone, and a pending Set is
                    // joined with the new set through cacheKey10. A pending List gets the new set
                    // appended. Any other type logs a warning, calls ds.j() and returns null,
                    // since value is still null in this case.
                    if (pending == null) {
                        collection = changedSet;
                    } else if (pending instanceof Set) {
                        collection = ListFactory.cacheKey10(new Set[]{(Set) pending, changedSet});
                    } else if (pending instanceof List) {
                        collection = CollectionUtils2.z0((Collection) pending, ListFactory.cacheKey9(changedSet));
                    } else {
                        Logger.warn("Unexpected notification");
                        ds.j();
                        return value;
                    }
                    // If the swap fails while pendingRef still holds pending, the swap is retried
                    // directly. If another thread has replaced the value, the merge restarts from
                    // retry on the new value, so no earlier set is dropped.
                    while (!pendingRef.compareAndSet(pending, collection)) {
                        if (pendingRef.get() != pending) {
                            continue retry;
                        }
                    }
                    // After a successful swap, a PendingAction for notifier is passed to
                    // notifier.a's e only when notifier.b() returns true.
                    if (notifier.b()) {
                        notifier.a.e(new PendingAction(16, notifier));
                    }
                    return Unit.INSTANCE;
                }
            }
            case 22: {
                char[] chars = (char[]) this.target;
                CharSequence charSequence = (CharSequence) first;
                int startIndex = ((Integer) second).intValue();
                charSequence.getClass();
                // The sequence, the char array and startIndex are passed to StringUtil.h0 with
                // false. A non-negative result is returned paired with 1 in an EpochCounter, and a
                // negative result yields null.
                int index = StringUtil.h0(charSequence, chars, startIndex, false);
                if (index >= 0) {
                    return new EpochCounter(Integer.valueOf(index), (Integer) 1);
                }
                return value;
            }
            case 23: {
                TextClassification textClassification = (TextClassification) this.target;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                return PlatformHelper.e(textClassification, composer);
            }
            case 24: {
                RemoteAction remoteAction = (RemoteAction) this.target;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                return PlatformHelper.g(remoteAction, composer);
            }
            case 25: {
                Slot slot = (Slot) this.target;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                slot.a(ModifierFactory.N(1), composer);
                return Unit.INSTANCE;
            }
            case 26: {
                UiState uiState = (UiState) this.target;
                Composer composer = (Composer) first;
                int changed = ((Integer) second).intValue();
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // When uiState.c is true, the label comes from the tv_ad_buy_pro template with
                    // uiState.b as its price argument. Otherwise it is the pro_unavailable string.
                    String label = uiState.c ? MediaUtils.formatTemplate("tv_ad_buy_pro", new EpochCounter[]{new EpochCounter("price", uiState.b)}) : MediaUtils.getLocalizedString("pro_unavailable");
                    SettingRow.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 27: {
                IntTriFunction intTriFunction = (IntTriFunction) this.target;
                long size = ((SizeValue) first).a;
                LayoutDirection layoutDirection = (LayoutDirection) second;
                // combine receives 0, the size's high 32 bits and the direction. Its result is
                // shifted into the high half, leaving the low half 0; a result of 5 packs to 5L <<
                // 32.
                return new IntOffset(((long) intTriFunction.combine(0, (int) (size >> 32), layoutDirection)) << 32);
            }
            case 28: {
                Alignment alignment = (Alignment) this.target;
                long size = ((SizeValue) first).a;
                LayoutDirection layoutDirection = (LayoutDirection) second;
                // Only the size's low 32 bits go to alignment.a. Masking the result keeps it in
                // the low half with the high half 0, so -1 becomes 4294967295L instead of a
                // negative long.
                return new IntOffset(alignment.a(0, (int) (size & 4294967295L)) & 4294967295L);
            }
            default: {
                Combiner combiner = (Combiner) this.target;
                return new IntOffset(combiner.a(0L, ((SizeValue) first).a, (LayoutDirection) second));
            }
        }
    }

    /**
     * The alternate constructor takes target first and drops its middle int, leaving kind and
     * target set exactly as in the main constructor.
     */
    public SessionOptions(Object target, int unused, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
