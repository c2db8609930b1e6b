/*
 * Dispatches a two-argument callback by the kind set at construction, so one class stands in for
 * many small lambdas. Most kinds take a Composer and an Integer of changed flags, then emit a text
 * row, an icon-and-text row, or nothing. Kinds 21 to 24 apply values to a layout node, and kinds
 * 25 to 28 combine coroutine contexts or pass a Boolean through. Any other kind builds a list of
 * two page indices. Every branch returns Unit.instance except the context, Boolean and list
 * branches, which return their computed value.
 */
package unnamed;

import com.sun.stream.R;

public final class ComposeActionLambda implements ComposableFunction {
    /**
     * Selects the branch of invoke. Kinds 9 and 10, negative kinds and any kind above 28 all fall
     * to the default page-index branch.
     */
    public final int kind;

    public ComposeActionLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // No kind shares state with another; each branch reads only its two arguments and static
        // values.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                // The Integer is a bit mask: bit 0 goes in as the first argument, and the second
                // is true unless the low two bits equal 2. For example, 2 gives (0, false) and 3
                // gives (1, true). When shouldExecute is false, the group is skipped via
                // skipToGroupEnd instead of being emitted.
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // The label comes from a localized-string lookup by key. Every other styling
                    // argument is null or zero.
                    SettingRow.render(MediaUtils.getLocalizedString("close"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 1: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    SettingRow.render(MediaUtils.getLocalizedString("network_settings"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 2: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    SettingRow.render(MediaUtils.getLocalizedString("host_pairing"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 3: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    SettingRow.render(MediaUtils.getLocalizedString("back"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 4: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // Unlike kinds 0 to 3, this passes a font family and uses different trailing
                    // integers.
                    SettingRow.render(MediaUtils.getLocalizedString("help_topics"), null, 0L, 0L, null, TvPairingScreenKt.OutfitFontFamily, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1572864, 0, 131006);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 5: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // Adds the emphasis style on top of the font family used by kind 4, again with
                    // its own trailing integers.
                    SettingRow.render(MediaUtils.getLocalizedString("close"), null, 0L, 0L, FontFamilyRef.emphasis, TvPairingScreenKt.OutfitFontFamily, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1769472, 0, 130974);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 6: {
                Composer composer = (Composer) obj;
                // Kinds 6, 14 and 20 emit nothing themselves. They only skip the group when the
                // check fails.
                if (!composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 7: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // This is a smaller text element rather than a SettingRow. It uses the shared
                    // text color, a size from CheckHelper.sp(13) and the shared font family.
                    StreamSiteLink.render(MediaUtils.getLocalizedString("cancel"), null, ColorUtils.textColor, CheckHelper.sp(13), null, TvPairingScreenKt.OutfitFontFamily, 0L, 0L, 0, false, 0, 0, null, composer, 24960, 0, 261994);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 8: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // Kinds 8, 16 and 18 build a row by hand. They remember its policy from an
                    // arrangement and alignment, capture the key hash, locals and modifier, then
                    // open a reusable node and write those values into it.
                    Alignment alignment = CompositionKeys.rowAlignment;
                    Modifier rowPolicy = SettingsModifiers.rememberPadding(new Stroke(8.0f, new Logger2()), alignment, composer, 54);
                    // The composer's long compound key hash is folded to an int so it can be
                    // stored on the node with setKeyHash.
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    PersistentComposition locals = composer.currentLocals();
                    LayoutModifier modifier = JsonCanonicalizer.rememberWithKey(composer, BoxScope.instance);
                    Alignments.shared.getClass();
                    // Between startReusableNode and end(true), the composer is positioned on this
                    // one node, and every update below targets it.
                    composer.startReusableNode();
                    // While inserting, a fresh node is built from the factory; on recomposition,
                    // the existing node at this slot is reused instead.
                    if (composer.inserting) {
                        composer.createNode(ComposerKeys.nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // Policy, locals and key hash are applied first, then commit runs, and only
                    // after that is the modifier set. Kinds 16 and 18 keep this same order.
                    ComposeUpdater.update(CompositionKeys.setPolicy, composer, rowPolicy);
                    ComposeUpdater.update(CompositionKeys.setLocals, composer, locals);
                    Integer keyHashValue = keyHash;
                    ComposeUpdater.update(CompositionKeys.setKeyHash, composer, keyHashValue);
                    ComposeUpdater.commit(composer);
                    ComposeUpdater.update(CompositionKeys.setModifier, composer, modifier);
                    // Children are emitted inside the open node: a lock icon sized 20 and a label
                    // given PaddingHolder(1.0f, false) in the same text color.
                    IconPainter icon = PlaceholderState.loadIcon(R.drawable.lucide_lock, composer, 0);
                    LayoutModifier iconSize = Modifiers.size(BoxScope.instance, 20.0f);
                    long color = ColorUtils.textColor;
                    TintedIcon.render(icon, null, iconSize, color, composer, 3512, 0);
                    StreamSiteLink.render(MediaUtils.getLocalizedString("android_trusted_title"), new PaddingHolder(1.0f, false), color, CheckHelper.sp(13), null, TvPairingScreenKt.OutfitFontFamily, 0L, 0L, 0, false, 0, 0, null, composer, 24960, 0, 261992);
                    // Must pair with startReusableNode above; later siblings would otherwise be
                    // emitted inside this row.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 11: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    SettingRow.render(MediaUtils.getLocalizedString("stream_reset"), null, 0L, 0L, null, TvPairingScreenKt.OutfitFontFamily, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1572864, 0, 131006);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 12: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    SettingRow.render(MediaUtils.getLocalizedString("stream_apply"), null, 0L, 0L, FontFamilyRef.emphasis, TvPairingScreenKt.OutfitFontFamily, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1769472, 0, 130974);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 13: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    SettingRow.render(MediaUtils.getLocalizedString("close"), null, 0L, 0L, null, TvPairingScreenKt.OutfitFontFamily, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1572864, 0, 131006);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 14: {
                Composer composer = (Composer) obj;
                if (!composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 15: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // A fixed literal label, not looked up by key, styled with the title font.
                    SettingRow.render("Streaming Desktop", null, 0L, 0L, FontFamilyRef.title, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 16: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // Same node construction as kind 8, but with the shared icon arrangement and a
                    // flags value of 48 instead of 54. It emits an icon sized 22, a width-9
                    // element and a localized title label.
                    HorizontalArrangement arrangement = Icons.iconSet;
                    Alignment alignment = CompositionKeys.rowAlignment;
                    Modifier rowPolicy = SettingsModifiers.rememberPadding(arrangement, alignment, composer, 48);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    PersistentComposition locals = composer.currentLocals();
                    LayoutModifier modifier = JsonCanonicalizer.rememberWithKey(composer, BoxScope.instance);
                    Alignments.shared.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(ComposerKeys.nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeUpdater.update(CompositionKeys.setPolicy, composer, rowPolicy);
                    ComposeUpdater.update(CompositionKeys.setLocals, composer, locals);
                    Integer keyHashValue = keyHash;
                    ComposeUpdater.update(CompositionKeys.setKeyHash, composer, keyHashValue);
                    ComposeUpdater.commit(composer);
                    ComposeUpdater.update(CompositionKeys.setModifier, composer, modifier);
                    Icon2.render(PlaceholderState.loadIcon(R.drawable.ic_steam, composer, 0), null, Modifiers.size(BoxScope.instance, 22.0f), null, null, 0.0f, null, composer, 440, 120);
                    // Inserts an element sized by a 9-unit width modifier between the icon and the
                    // label.
                    TypefaceFactory.updateNode(composer, Modifiers.width(BoxScope.instance, 9.0f));
                    SettingRow.render(MediaUtils.getLocalizedString("steam_open_game"), null, 0L, 0L, FontFamilyRef.title, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 17: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    SettingRow.render(MediaUtils.getLocalizedString("cancel"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 18: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    HorizontalArrangement arrangement = Icons.iconSet;
                    Alignment alignment = CompositionKeys.rowAlignment;
                    Modifier rowPolicy = SettingsModifiers.rememberPadding(arrangement, alignment, composer, 48);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    PersistentComposition locals = composer.currentLocals();
                    LayoutModifier modifier = JsonCanonicalizer.rememberWithKey(composer, BoxScope.instance);
                    Alignments.shared.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(ComposerKeys.nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeUpdater.update(CompositionKeys.setPolicy, composer, rowPolicy);
                    ComposeUpdater.update(CompositionKeys.setLocals, composer, locals);
                    Integer keyHashValue = keyHash;
                    ComposeUpdater.update(CompositionKeys.setKeyHash, composer, keyHashValue);
                    ComposeUpdater.commit(composer);
                    ComposeUpdater.update(CompositionKeys.setModifier, composer, modifier);
                    // Same as kind 16, with an icon sized 20, an 8-unit gap and a fixed,
                    // unlocalized label.
                    Icon2.render(PlaceholderState.loadIcon(R.drawable.ic_steam, composer, 0), null, Modifiers.size(BoxScope.instance, 20.0f), null, null, 0.0f, null, composer, 440, 120);
                    TypefaceFactory.updateNode(composer, Modifiers.width(BoxScope.instance, 8.0f));
                    SettingRow.render("Steam Big Picture", null, 0L, 0L, FontFamilyRef.title, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 19: {
                Composer composer = (Composer) obj;
                if (composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    SettingRow.render(MediaUtils.getLocalizedString("cancel"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 20: {
                Composer composer = (Composer) obj;
                if (!composer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            }
            // Kinds 21 to 24 treat obj as a layout node. This one replaces the node's modifier
            // with obj2.
            case 21:
                ((ComposerKeys) ((Alignments) obj)).setModifier((LayoutModifier) obj2);
                return Unit.instance;
            case 22: {
                final ComposerKeys layoutNode = (ComposerKeys) ((Alignments) obj);
                // The new locals are stored first. Density, layout direction and view
                // configuration are then read from the same map and pushed onto the node.
                layoutNode.compositionLocals = (CompositionLocals) obj2;
                NodeChain nodeChain = layoutNode.nodes;
                LocalKey densityKey = LocalDensity.densityKey;
                PersistentComposition localMap = (PersistentComposition) obj2;
                localMap.getClass();
                layoutNode.setDensity((Density) ComposeUpdater.read(localMap, densityKey));
                LocalKey directionKey = LocalDensity.directionKey;
                PersistentComposition localMap2 = (PersistentComposition) obj2;
                LayoutDirection layoutDirection = (LayoutDirection) ComposeUpdater.read(localMap2, directionKey);
                // Only a real change of direction does extra work: measurements are invalidated
                // and redraws are requested.
                if (layoutNode.layoutDirection != layoutDirection) {
                    layoutNode.layoutDirection = layoutDirection;
                    layoutNode.invalidateMeasurements();
                    // A node with a parent asks that parent to invalidate its layer. A root node
                    // instead invalidates the hosting view, but only if an owner is attached.
                    ComposerKeys parent = layoutNode.parent();
                    if (parent != null) {
                        parent.invalidateLayer();
                    } else {
                        Owner2 owner = layoutNode.owner;
                        if (owner != null) {
                            ((ComposeHostView) owner).invalidate();
                        }
                    }
                    // The node's own layers are invalidated next. Then every chain node from the
                    // head, following child links, is told of the new direction.
                    layoutNode.invalidateLayers();
                    for (ChainNode node = (ChainNode) nodeChain.head; node != null; node = node.child) {
                        node.onDirectionChanged();
                    }
                }
                layoutNode.setViewConfig((ViewConfig) ComposeUpdater.read(localMap2, LocalDensity.configKey));
                // Bit 32768 marks nodes that read composition locals. The walk below follows child
                // links from the head and stops at the first node whose childKinds lacks that bit.
                ChainNode head = (ChainNode) nodeChain.head;
                // Notify every node that consumes composition locals, walking delegates as well
                if ((head.childKinds & 32768) != 0) {
                    while (head != null) {
                        if ((head.kinds & 32768) != 0) {
                            ChainNode current = head;
                            NodeVector stack = null;
                            while (current != null) {
                                // An attached consumer is notified now. An unattached one is only
                                // flagged through pendingUpdate.
                                if (current instanceof LocalConsumerNode) {
                                    ChainNode consumer = ((ChainNode) (LocalConsumerNode) current).node;
                                    if (consumer.attached) {
                                        NodeNotifier.notifyLocalsChanged(consumer);
                                    } else {
                                        consumer.pendingUpdate = true;
                                    }
                                } else if ((current.kinds & 32768) != 0 && (current instanceof DelegatingNode)) {
                                    // For a delegating node, its delegate list is scanned for
                                    // nodes carrying the bit. A single match becomes current
                                    // directly. With two or more matches, the current node and
                                    // every later match go on a stack so none is lost.
                                    int count = 0;
                                    for (ChainNode delegate = ((DelegatingNode) current).delegate; delegate != null; delegate = delegate.child) {
                                        if ((delegate.kinds & 32768) != 0) {
                                            count++;
                                            // Example: if only delegate B of A, B, C matches,
                                            // count is 1, so current becomes B and no stack is
                                            // used. If A and C match, A becomes current first;
                                            // when C arrives, A and C are both pushed and current
                                            // is cleared.
                                            if (count == 1) {
                                                current = delegate;
                                            } else {
                                                if (stack == null) {
                                                    // The stack is allocated only once a second match
                                                    // appears, with initial room for 16 nodes.
                                                    stack = new NodeVector(new ChainNode[16]);
                                                }
                                                if (current != null) {
                                                    stack.add(current);
                                                    current = null;
                                                }
                                                stack.add(delegate);
                                            }
                                        }
                                    }
                                    // With exactly one match, the inner loop re-enters on that
                                    // delegate without popping.
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                // In every other case, including a consumer just handled, the next
                                // node comes from the stack. That stack is null until some
                                // delegating node has pushed several matches.
                                current = StreamUtilsKt.popNode(stack);
                            }
                        }
                        // Advances to the next chain node only while its childKinds still carries
                        // the bit.
                        if ((head.childKinds & 32768) != 0) {
                            head = head.child;
                        } else {
                            break;
                        }
                    }
                }
                return Unit.instance;
            }
            // Replaces the node's policy with obj2.
            case 23:
                ((ComposerKeys) ((Alignments) obj)).setPolicy((Alignment2) obj2);
                return Unit.instance;
            // Both arguments are only null-checked through getClass; this kind changes nothing.
            case 24:
                ((Integer) obj2).getClass();
                ((ComposerKeys) ((Alignments) obj)).getClass();
                return Unit.instance;
            case 25: {
                // Folds one element into an accumulated context, keeping any interceptor as the
                // first member of the outermost pair.
                CoroutineContext context = (CoroutineContext) obj;
                ContextElement element = (ContextElement) obj2;
                CoroutineContext combined = element;
                context.getClass();
                combined.getClass();
                // Removing the element's key first means an element already present under that key
                // is replaced, not duplicated.
                CoroutineContext remaining = context.minusKey(element.getKey());
                Dispatcher2 empty = Dispatcher2.empty;
                // If nothing else remains, the element alone is the result.
                if (remaining != empty) {
                    CompositionKeys key = CompositionKeys.interceptorKey;
                    Interceptor interceptor = (Interceptor) remaining.get(key);
                    // Without an interceptor, the element and the remaining context are simply
                    // paired.
                    if (interceptor == null) {
                        combined = new ContextPair(element, remaining);
                    } else {
                        CoroutineContext rest = remaining.minusKey(key);
                        if (rest == empty) {
                            combined = new ContextPair(interceptor, combined);
                        } else {
                            combined = new ContextPair(interceptor, new ContextPair(element, rest));
                        }
                    }
                }
                return combined;
            }
            case 26: {
                Boolean value = (Boolean) obj;
                // Returns the Boolean accumulator unchanged. The element is cast but not otherwise
                // used.
                value.booleanValue();
                ContextElement element = (ContextElement) obj2;
                return value;
            }
            case 27:
                // Kinds 27 and 28 both defer to the context's own plus.
                return ((CoroutineContext) obj).plus((ContextElement) obj2);
            case 28:
                return ((CoroutineContext) obj).plus((ContextElement) obj2);
            default: {
                // Returns the loader's own index followed by the index of the page state it holds,
                // in that order.
                PageScope scope = (PageScope) obj;
                Integer[] numArr = new Integer[2];
                PageLoader loader = (PageLoader) obj2;
                // Both indices are boxed into a two-element array before the list is built.
                numArr[0] = loader.index();
                numArr[1] = ((PageState) loader.holder.value).index();
                return ListFactory.of(numArr);
            }
        }
    }
}
