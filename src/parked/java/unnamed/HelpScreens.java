package unnamed;

import com.sun.stream.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stateless holder of the composable functions for the help screens. Each one follows the same
 * pattern: it starts a restart group, folds per-parameter change bits into `dirty`, skips when
 * nothing changed, and registers a restart block that re-invokes it with the same arguments.
 */
public abstract class HelpScreens {

    /**
     * Packed ARGB value. Used as the title colour of a topic item whenever that item is not
     * highlighted.
     */
    public static final long highlightColor = ColorLong.fromArgb(4294309882L);

    /**
     * Packed ARGB value. Used as the background of the article box and of each topic item whenever
     * they are not highlighted.
     */
    public static final long surfaceColor = ColorLong.fromArgb(4278849560L);

    /**
     * Draws one topic's article as a bordered, rounded box. The box turns to the accent colours
     * only while focused in the large layout. Each parameter owns a 3-bit slot in
     * `changed`/`dirty`: the lower bit of a slot means "unchanged" and the upper bit means
     * "changed". For example, slot 0 uses 2/4, slot 1 uses 16/32 and slot 4 uses 8192/16384.
     */
    public static final void HelpTopicContent(SourceList helpTopicContent, boolean largeLayout, CallbackHolder callbackHolder, CallbackHolder callbackHolder2, LayoutModifier modifier, UiComposer composer, int changed) {
        composer.startRestartGroup(-298029097);
        // The two holder parameters are not compared here, so their slot bits come only from
        // `changed`.
        int dirty = changed | (composer.changedInstance(helpTopicContent) ? 4 : 2) | (composer.changed(largeLayout) ? 32 : 16) | (composer.changed(modifier) ? 16384 : 8192);
        // 0x2493 keeps bit 0 plus the low bit of slots 0 to 4. 9362 (0x2492) is the pattern where
        // all five slots are marked unchanged, so only that pattern can skip the body.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            ScrollPositionState scrollState = UiUtils.rememberScroll(composer);
            // `rememberedValue()` takes no key, so slots are read strictly in call order. Adding,
            // removing or reordering a remember step shifts which stored value every later read
            // receives.
            Object scopeValue = composer.rememberedValue();
            EmptyMarker empty = ComposerSentinel.EMPTY;
            if (scopeValue == empty) {
                scopeValue = EffectUtils.createScope(composer);
                composer.updateRememberedValue(scopeValue);
            }
            TaskScope scope = (TaskScope) scopeValue;
            // The scroll step is 48 dp converted to pixels and truncated by the int cast. At
            // density 2.75 it is 132 px.
            int scrollStepPx = (int) ((DensityInfo) composer.consume(CompositionLocals.DENSITY)).dpToPx(48.0F);
            Object focusedValue = composer.rememberedValue();
            if (focusedValue == empty) {
                // Focus starts as false on first composition and then persists across
                // recompositions.
                focusedValue = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(focusedValue);
            }
            MutableValue mutableState = (MutableValue) focusedValue;
            // Focus alone is not enough; the accent styling also needs the large layout.
            boolean highlighted = largeLayout && ((Boolean) mutableState.getValue()).booleanValue();
            LayoutModifier background = Backgrounds.background(ComposeUi.testTag(Sizing.fillMaxWidth(modifier, 1.0F), "help-article"), highlighted ? AccentColors.BACKGROUND : surfaceColor, Shapes.roundedCorner(13.0F));
            // Border width follows focus in both layouts, unlike the fill colour, which also needs
            // the large layout.
            float borderWidth = ((Boolean) mutableState.getValue()).booleanValue() ? 2.0F : 1.0F;
            long borderColor;
            if (highlighted) {
                borderColor = AccentColors.BACKGROUND;
            } else {
                long baseColor = BaseColors.CONTENT;
                // When not highlighted, the border uses the content colour at full alpha while
                // focused and at 0.28 alpha otherwise.
                borderColor = ColorAlpha.withAlpha(((Boolean) mutableState.getValue()).booleanValue() ? 1.0F : 0.28F, baseColor);
            }
            // Padding is applied after the border so the 20-unit inset sits inside the drawn
            // outline.
            LayoutModifier padded = Paddings.padding(Borders.border(background, borderWidth, borderColor, Shapes.roundedCorner(13.0F)), 20.0F);
            MeasureRule measurePolicy = BoxLayouts.measurePolicy(LayoutConstants.TOP_START, false);
            int compositionHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentCompositionLocalMap();
            LayoutModifier materialized = ModifierMaterializer.materialize(composer, padded);
            composer.startReusableNode();
            // A new layout node is created only while inserting; otherwise the node already at
            // this position is reused and just updated.
            if (composer.inserting) {
                composer.createNode(NodeConstructors.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            Updaters.set(LayoutConstants.SET_MEASURE_POLICY, composer, measurePolicy);
            Updaters.set(LayoutConstants.SET_LOCAL_MAP, composer, localMap);
            Updaters.set(LayoutConstants.SET_KEY_HASH, composer, compositionHash);
            Updaters.updateKeyHash(composer);
            Updaters.set(LayoutConstants.SET_MODIFIER, composer, materialized);
            // Header content switches to the on-accent colour when highlighted. `defaults` is 0,
            // so the colour passed here is always used.
            sectionHeader(scrollState, Sizing.FILL_MAX_SIZE, highlighted ? AccentColors.ON_BACKGROUND : BaseColors.CONTENT, Lambdas.composableLambda(-815835936, new ContentLambda(callbackHolder, largeLayout, callbackHolder2, scrollState, scope, scrollStepPx, mutableState, helpTopicContent, highlighted), composer), composer, 3120, 0);
            // Closes the node opened by `startReusableNode`.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart block receives the original `changed`, not `dirty`.
            restartScope.block = new HelpTopicContentUpdate(helpTopicContent, largeLayout, callbackHolder, callbackHolder2, modifier, changed);
        }
    }

    /**
     * Lists the help topics, or shows the topic whose id is stored in the saveable state. The
     * state is initially built by `FactoryLambda(4)`.
     */
    public static final void HelpTopicList(boolean largeLayout, ActivityTask onBack, UiComposer composer, int changed) {
        composer.startRestartGroup(-102733408);
        int dirty;
        // A slot's bits are computed here only when the caller left them zero; otherwise the
        // caller's bits are trusted as given.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(largeLayout) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onBack) ? 32 : 16;
        }
        // 0x13 tests bit 0 and the low bits of slots 0 and 1. The body is skipped only for the
        // all-unchanged value 18 (0x12).
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Object[] objArr = new Object[0];
            Object w10 = composer.rememberedValue();
            EmptyMarker empty = ComposerSentinel.EMPTY;
            if (w10 == empty) {
                // The factory is remembered once so `rememberSaveable` gets the same initializer
                // instance on every pass.
                w10 = new FactoryLambda(4);
                composer.updateRememberedValue(w10);
            }
            MutableValue mutableState = (MutableValue) ComposeUi.rememberSaveable(objArr, (ActivityTask) w10, composer, 48);
            Object[] objArr2 = new Object[0];
            Object w11 = composer.rememberedValue();
            if (w11 == empty) {
                w11 = new FactoryLambda(5);
                composer.updateRememberedValue(w11);
            }
            IntValue mutableIntState = (IntValue) ComposeUi.rememberSaveable(objArr2, (ActivityTask) w11, composer, 48);
            // Rebuilt on every composition. Each id must be unique, because selection, filtering
            // and the `"help-topic-"` test tags all match on it.
            final SourceList[] elements = {
                    new SourceList("start", StringResources.get("help_start"), StringResources.get("help_connect"), R.drawable.help_monitor_play,
                            ListFactory.listOf(new String[]{StringResources.get("help_paragraph_1"), StringResources.get("help_paragraph_2"), StringResources.get("help_paragraph_3"), StringResources.get("help_paragraph_4"), StringResources.get("help_paragraph_5")})),
                    new SourceList("connection", StringResources.get("host_not_found"), StringResources.get("check_pairing"), R.drawable.help_wifi,
                            ListFactory.listOf(new String[]{StringResources.get("help_paragraph_6"), StringResources.get("help_paragraph_7"), StringResources.get("help_paragraph_8"), StringResources.get("help_paragraph_9")})),
                    new SourceList("quality", StringResources.get("picture_sound"), StringResources.get("fix_quality"), R.drawable.help_sliders_horizontal,
                            ListFactory.listOf(new String[]{StringResources.get("help_paragraph_11"), StringResources.get("help_paragraph_12"), StringResources.get("help_paragraph_13"), StringResources.get("help_paragraph_14"), StringResources.get("help_paragraph_15"), StringResources.get("help_codec_recheck"), StringResources.get("help_frame_rate")})),
                    new SourceList("controls", "Remote & controller", StringResources.get("input_navigation"), R.drawable.help_gamepad_2,
                            ListFactory.listOf(new String[]{StringResources.get("help_paragraph_16"), StringResources.get("help_paragraph_17"), StringResources.get("help_paragraph_18"), StringResources.get("help_paragraph_19"), StringResources.get("help_paragraph_20")})),
                    new SourceList("internet", StringResources.get("help_internet_title"), StringResources.get("help_internet_summary"), R.drawable.help_wifi,
                            ListFactory.listOf(new String[]{StringResources.get("help_internet_1"), StringResources.get("help_internet_2"), StringResources.get("help_internet_3"), StringResources.get("help_internet_4"), StringResources.get("help_internet_5"), StringResources.get("help_internet_6"), StringResources.get("help_internet_7")})),
                    new SourceList("host", StringResources.get("share_from_android"), StringResources.get("share_screen_video"), R.drawable.help_cast,
                            ListFactory.listOf(new String[]{StringResources.get("help_paragraph_21"), StringResources.get("help_paragraph_22"), StringResources.get("help_paragraph_23"), StringResources.get("help_paragraph_24"), StringResources.get("help_paragraph_25")})),
                    new SourceList("pro", "Free & PRO", StringResources.get("quality_purchase"), R.drawable.help_sparkles,
                            ListFactory.listOf(new String[]{StringResources.get("help_paragraph_26"), StringResources.get("help_paragraph_27"), StringResources.get("help_paragraph_28"), StringResources.get("help_paragraph_29"), StringResources.get("help_paragraph_30")})),
                    new SourceList("privacy", StringResources.get("help_privacy"), StringResources.get("help_permissions"), R.drawable.help_shield,
                            ListFactory.listOf(new String[]{StringResources.get("help_paragraph_31"), StringResources.get("help_paragraph_32"), StringResources.get("help_paragraph_33"), StringResources.get("help_paragraph_34"), StringResources.get("help_paragraph_35")})),
                    new SourceList("support", StringResources.get("contact_support"), StringResources.get("email_support"), R.drawable.help_mail,
                            ListFactory.listOf(new String[]{"Email: support@mail.example", StringResources.get("help_paragraph_37"), StringResources.get("help_paragraph_38"), StringResources.get("help_paragraph_39"), StringResources.get("help_paragraph_40")}))};
            Iterable topics = ListFactory.listOf(elements);
            // The large layout has no "host" topic, the other layout no "internet" topic
            ArrayList arrayList = new ArrayList();
            Iterator it = topics.iterator();
            while (it.hasNext()) {
                Object element = it.next();
                SourceList sourceList = (SourceList) element;
                // Both layouts show 8 of the 9 topics.
                if (largeLayout ? !sourceList.id.equals("host") : !sourceList.id.equals("internet")) {
                    arrayList.add(element);
                }
            }
            // Finds the first visible topic whose id equals the stored one. The result is null
            // when nothing matches, including when the stored id was filtered out of the current
            // layout, such as "host" in the large layout.
            Object obj;
            Iterator it2 = arrayList.iterator();
            while (true) {
                if (it2.hasNext()) {
                    obj = it2.next();
                    if (((SourceList) obj).id.equals((String) mutableState.getValue())) {
                        break;
                    }
                } else {
                    obj = null;
                    break;
                }
            }
            SourceList sourceList2 = (SourceList) obj;
            ScrollPositionState scrollState = UiUtils.rememberScroll(composer);
            // One `CallbackHolder` per visible topic, index-aligned with `arrayList`. The list is
            // rebuilt whenever the visible count changes, for example when moving between layouts.
            boolean sizeChanged = composer.changed(arrayList.size());
            Object w12 = composer.rememberedValue();
            if (sizeChanged || w12 == empty) {
                int size = arrayList.size();
                ArrayList holders = new ArrayList(size);
                w12 = holders;
                for (int index = 0; index < size; index++) {
                    holders.add(new CallbackHolder());
                }
                composer.updateRememberedValue(w12);
            }
            List list = (List) w12;
            Object listRequesterValue = composer.rememberedValue();
            CallbackHolder callbackHolder = (CallbackHolder) (listRequesterValue == empty ? ComposeHelpers.rememberRequester(composer) : listRequesterValue);
            Object articleRequesterValue = composer.rememberedValue();
            CallbackHolder callbackHolder2 = (CallbackHolder) (articleRequesterValue == empty ? ComposeHelpers.rememberRequester(composer) : articleRequesterValue);
            // The non-short-circuit `|` runs every `changed()` call on every pass, keeping the
            // slot sequence fixed. `(dirty & 0x70) == 32` means `onBack` reported as changed.
            boolean keysChanged = composer.changedInstance(sourceList2) | composer.changed(mutableState) | (dirty & 0x70) == 32;
            Object w13 = composer.rememberedValue();
            if (keysChanged || w13 == empty) {
                // Rebuilt whenever the selected topic, the selection state or `onBack` changes, so
                // it never holds stale values.
                w13 = new StateTask(sourceList2, onBack, 8, mutableState);
                composer.updateRememberedValue(w13);
            }
            WaitCoroutine.scaffold((ActivityTask) w13, new ParamHolder(3, false), Lambdas.composableLambda(-564108567, new HelpScreenContent(largeLayout, sourceList2, list, mutableIntState, mutableState, callbackHolder, callbackHolder2, scrollState, arrayList, onBack), composer), composer, 432, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new RestartLambda(largeLayout, onBack, changed, 7);
        }
    }

    /**
     * Box that hosts `rowContent` and, while scrolled, draws a 4-wide indicator along the end
     * edge. Bit 4 of `defaults` means `color` was not supplied and falls back to
     * `BaseColors.CONTENT`.
     */
    public static final void sectionHeader(ScrollPositionState scrollState, LayoutModifier modifier, long color, ComposableBlock rowContent, UiComposer composer, int changed, int defaults) {
        composer.startRestartGroup(86466889);
        int dirty = changed | (composer.changed(scrollState) ? 4 : 2);
        int colorDefault = defaults & 4;
        int dirty2;
        if (colorDefault != 0) {
            // For a defaulted colour, 0x180 sets both bits of slot 2. As a result, the draw-block
            // check later never sees the slot as changed (256) alone.
            dirty2 = dirty | 0x180;
        } else {
            dirty2 = dirty | (composer.changed(color) ? 256 : 128);
        }
        // 1170 (0x492) marks slots 0, 1 and 2 as unchanged. `modifier` and `rowContent` influence
        // skipping only through the caller's `changed`.
        if (composer.shouldExecute(dirty2 & 1, (dirty2 & 0x493) != 1170)) {
            if (colorDefault != 0) {
                color = BaseColors.CONTENT;
            }
            AlignmentSpec topStart = LayoutConstants.TOP_START;
            MeasureRule measurePolicy = BoxLayouts.measurePolicy(topStart, false);
            int compositionHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentCompositionLocalMap();
            LayoutModifier materialized = ModifierMaterializer.materialize(composer, modifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            FactoryLambda nodeFactory = NodeConstructors.LAYOUT_NODE;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutConstants.SET_MEASURE_POLICY;
            Updaters.set(setMeasurePolicy, composer, measurePolicy);
            NodeSetter setLocalMap = LayoutConstants.SET_LOCAL_MAP;
            Updaters.set(setLocalMap, composer, localMap);
            NodeSetter setKeyHash = LayoutConstants.SET_KEY_HASH;
            Updaters.set(setKeyHash, composer, compositionHash);
            Updaters.updateKeyHash(composer);
            NodeSetter setModifier = LayoutConstants.SET_MODIFIER;
            Updaters.set(setModifier, composer, materialized);
            // Mask 11 (0b1011) marks the first, second and fourth padding values as defaults, so
            // only the third value (12) is applied.
            LayoutModifier modifier2 = Paddings.paddingOf(Sizing.FILL_MAX_SIZE, 0.0F, 0.0F, 12.0F, 0.0F, 11);
            MeasureRule measurePolicy2 = BoxLayouts.measurePolicy(topStart, false);
            int compositionHash2 = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap2 = composer.currentCompositionLocalMap();
            LayoutModifier materialized2 = ModifierMaterializer.materialize(composer, modifier2);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updaters.set(setMeasurePolicy, composer, measurePolicy2);
            Updaters.set(setLocalMap, composer, localMap2);
            ComposeHelpers.setKeyHash(compositionHash2, composer, setKeyHash, composer);
            Updaters.set(setModifier, composer, materialized2);
            rowContent.invoke(composer, 6);
            composer.endGroup(true);
            // Scroll indicator along the end edge, only while the content is scrolled
            if (scrollState.position.getIntValue() > 0) {
                // Each branch uses its own group key, so toggling the indicator does not shift the
                // slots of the other branch.
                composer.startReplaceableGroup(-1152927104);
                AlignmentSpec centerEnd = LayoutConstants.CENTER_END;
                LayoutModifier indicatorModifier = Sizing.fillMaxHeight(Sizing.width(BoxScopes.INSTANCE.align(centerEnd), 4.0F), 1.0F);
                // The draw block is rebuilt when the colour (slot 2 == 256) or the scroll state
                // (slot 0 == 4) reported a change.
                int keysChanged = ((dirty2 & 0x380) == 256 ? 1 : 0) | ((dirty2 & 0xe) == 4 ? 1 : 0);
                Object drawBlock = composer.rememberedValue();
                if (keysChanged != 0 || drawBlock == ComposerSentinel.EMPTY) {
                    drawBlock = new ScrollIndicatorDraw(color, scrollState, 1);
                    composer.updateRememberedValue(drawBlock);
                }
                Canvases.canvas(indicatorModifier, (Callback) drawBlock, composer, 0);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(-1152497537);
                composer.endGroup(false);
            }
            // Closes the outer box. The inner box was closed before the indicator branch.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ComposeCallback(scrollState, modifier, color, rowContent, changed, defaults);
        }
    }

    /**
     * One tappable topic row: icon, then title and summary. All four parameter slots are compared,
     * so a new `onClick` instance also forces recomposition.
     */
    public static final void HelpTopicItem(SourceList helpTopicItem, boolean largeLayout, LayoutModifier modifier, ActivityTask onClick, UiComposer composer, int changed) {
        composer.startRestartGroup(-875493926);
        int dirty = changed | (composer.changedInstance(helpTopicItem) ? 4 : 2) | (composer.changed(largeLayout) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128) | (composer.changedInstance(onClick) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Object sourceValue = composer.rememberedValue();
            EmptyMarker empty = ComposerSentinel.EMPTY;
            InteractionTracker interactionSource = (InteractionTracker) (sourceValue == empty ? ComposeHelpers.rememberInteractionSource(composer) : sourceValue);
            // The pressed state comes from the same interaction source given to `clickable`, so
            // press feedback follows real presses.
            ObservedState pressed = Interactions.collectPressed(interactionSource, composer, 6);
            Object focusedValue = composer.rememberedValue();
            if (focusedValue == empty) {
                focusedValue = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(focusedValue);
            }
            MutableValue mutableState = (MutableValue) focusedValue;
            boolean highlighted = largeLayout && ((Boolean) mutableState.getValue()).booleanValue();
            Object requesterValue = composer.rememberedValue();
            if (requesterValue == empty) {
                requesterValue = new FocusHandle();
                composer.updateRememberedValue(requesterValue);
            }
            FocusHandle focusRequester = (FocusHandle) requesterValue;
            Boolean focusedKey = (Boolean) mutableState.getValue();
            boolean requesterChanged = composer.changedInstance(focusRequester);
            Object effect = composer.rememberedValue();
            // The effect object is rebuilt only when the requester instance changes. The effect
            // itself is keyed on the focus value, so it relaunches on every focus change.
            if (requesterChanged || effect == empty) {
                effect = new StateWaitCoroutine(focusRequester, mutableState, null, 0);
                composer.updateRememberedValue(effect);
            }
            EffectUtils.launchedEffect((ComposableFunction) effect, composer, focusedKey);
            // Mask 2 leaves the maximum at its default, so only a minimum height is set: 98 in the
            // large layout, 78 otherwise.
            LayoutModifier tagged = FocusModifiers.focusRequester(ComposeUi.testTag(Sizing.heightIn(modifier, largeLayout ? 98.0F : 78.0F, 0.0F, 2), "help-topic-".concat(helpTopicItem.id)), focusRequester);
            Object focusListener = composer.rememberedValue();
            if (focusListener == empty) {
                // Built once with the focus state and attached as the focus-change listener. Focus
                // drives the highlight, border width and border alpha.
                focusListener = new StateHolderAction(mutableState, 16);
                composer.updateRememberedValue(focusListener);
            }
            // Clipping comes before the background and the pressed overlay, so their rectangle
            // shapes end up with the 13-radius rounded corners.
            LayoutModifier clipped = Clipping.clip(ListFactory.onFocusChanged(tagged, (Callback) focusListener), Shapes.roundedCorner(13.0F));
            long backgroundColor = highlighted ? AccentColors.BACKGROUND : HelpScreens.surfaceColor;
            ShapeSpec rectangle = Borders.RECTANGLE;
            LayoutModifier withBackground = Backgrounds.background(clipped, backgroundColor, rectangle);
            boolean isPressed = ((Boolean) pressed.getValue()).booleanValue();
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            // The pressed overlay is 14% content colour. It is skipped while highlighted so the
            // accent fill stays unchanged.
            LayoutModifier withPressed = withBackground.then(isPressed && !highlighted ? Backgrounds.background(emptyModifier, ColorAlpha.withAlpha(0.14F, BaseColors.CONTENT), rectangle) : emptyModifier);
            float borderWidth = ((Boolean) mutableState.getValue()).booleanValue() ? 2.0F : 1.0F;
            long borderColor;
            if (highlighted) {
                borderColor = AccentColors.BACKGROUND;
            } else {
                long baseColor = BaseColors.CONTENT;
                borderColor = ColorAlpha.withAlpha(((Boolean) mutableState.getValue()).booleanValue() ? 1.0F : 0.28F, baseColor);
            }
            // The clickable area includes the border. Inner padding is 16 in the large layout and
            // 14 otherwise.
            LayoutModifier content = Paddings.padding(Clickables.clickable(Borders.border(withPressed, borderWidth, borderColor, Shapes.roundedCorner(13.0F)), interactionSource, null, false, new UiRole(0), onClick, 12), largeLayout ? 16.0F : 14.0F);
            RowMeasure rowPolicy = RowLayouts.measurePolicy(new SpacedArrangement(12.0F, new ArrangementAlign()), LayoutConstants.CENTER_VERTICALLY, composer, 6);
            int compositionHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentCompositionLocalMap();
            LayoutModifier materialized = ModifierMaterializer.materialize(composer, content);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            FactoryLambda nodeFactory = NodeConstructors.LAYOUT_NODE;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutConstants.SET_MEASURE_POLICY;
            Updaters.set(setMeasurePolicy, composer, rowPolicy);
            NodeSetter setLocalMap = LayoutConstants.SET_LOCAL_MAP;
            Updaters.set(setLocalMap, composer, localMap);
            NodeSetter setKeyHash = LayoutConstants.SET_KEY_HASH;
            Updaters.set(setKeyHash, composer, compositionHash);
            Updaters.updateKeyHash(composer);
            NodeSetter setModifier = LayoutConstants.SET_MODIFIER;
            Updaters.set(setModifier, composer, materialized);
            IconViews.icon(Painters.painterResource(helpTopicItem.iconRes, composer, 0), Sizing.size(emptyModifier, 24.0F), highlighted ? AccentColors.ON_BACKGROUND : BaseColors.CONTENT, composer, 440);
            // Weight 1 with fill makes the text column take all the row width left after the
            // 24-wide icon and the 12 spacing.
            WeightModifier weight = new WeightModifier(1.0F, true);
            ColumnMeasure columnPolicy = ColumnLayouts.measurePolicy(Arrangements.TOP, LayoutConstants.START, composer, 0);
            int compositionHash2 = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap2 = composer.currentCompositionLocalMap();
            LayoutModifier materialized2 = ModifierMaterializer.materialize(composer, weight);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updaters.set(setMeasurePolicy, composer, columnPolicy);
            Updaters.set(setLocalMap, composer, localMap2);
            ComposeHelpers.setKeyHash(compositionHash2, composer, setKeyHash, composer);
            Updaters.set(setModifier, composer, materialized2);
            String title = helpTopicItem.title;
            FontRef font = Fonts.DEFAULT;
            TextViews.text(title, null, highlighted ? AccentColors.ON_BACKGROUND : HelpScreens.highlightColor, largeLayout ? UiUtils.sp(18) : UiUtils.sp(16), FontWeights.SEMI_BOLD, font, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1769472, 0, 130962);
            ComposeUi.spacer(composer, Sizing.height(emptyModifier, 5.0F));
            TextViews.text(helpTopicItem.summary, null, highlighted ? AccentColors.ON_BACKGROUND : BaseColors.MUTED, UiUtils.sp(14), null, font, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1575936, 0, 130994);
            // The first `endGroup` closes the text column and the second closes the row.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ComposeLambda(helpTopicItem, largeLayout, modifier, onClick, changed);
        }
    }

}
