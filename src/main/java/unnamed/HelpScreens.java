/*
 * Builds a help dialog in Compose. HelpTopicList builds the topic set, filters it by layout and
 * looks up the open topic from a saved id. It then shows everything in a Dialog whose content
 * lambda receives per-topic focus requesters, scroll state and callbacks. HelpTopicItem draws one
 * clickable topic card, and HelpTopicContent draws one topic's article inside a bordered panel
 * hosted by sectionHeader, which adds an end-edge indicator once scrolled. Highlight colours apply
 * only in the large layout, while border width and opacity follow each composable's own remembered
 * Boolean flag in both layouts. Every composable compares its parameters, skips when they are
 * unchanged, emits layout nodes and then registers a restart callback with the same arguments.
 */
package unnamed;

import com.sun.stream.R;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteractionKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.foundation.relocation.BringIntoViewRequesterKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class HelpScreens {

    /**
     * Title text colour for topic cards that are not highlighted.
     */
    public static final long highlightColor = UiKit.color(4294309882L);

    /**
     * Background of the article panel and of topic cards whenever they are not highlighted.
     */
    public static final long surfaceColor = UiKit.color(4278849560L);

    /**
     * Draws one topic's article as a rounded, bordered box wrapped around sectionHeader. The
     * article body comes from HelpArticle.content, which receives both requesters, the layout
     * flag, the scroll state, a coroutine scope, a pixel step and the panel's Boolean flag.
     */
    public static final void HelpTopicContent(SourceList helpTopicContent, boolean largeLayout, FocusRequester callbackHolder, FocusRequester callbackHolder2, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-298029097);
        // Sets each parameter slot's change bits: 4/2 for the topic, 32/16 for the layout flag and
        // 16384/8192 for the modifier, where the higher value of each pair means changed. The two
        // FocusRequester slots are never compared here, so their bits come only from `changed`.
        int dirty = changed | (composer.changedInstance(helpTopicContent) ? 4 : 2) | (composer.changed(largeLayout) ? 32 : 16) | (composer.changed(modifier) ? 16384 : 8192);
        // The body may be skipped only when every masked slot reads "unchanged" (0x2492) and the
        // composer allows skipping. The 1024 and 128 bits of that target can only arrive through
        // `changed`.
        if ((dirty & 0x2493) != 9362 || !composer.getSkipping()) {
            ScrollState scrollState = ScrollKt.rememberScrollState(0, composer, 0, 1);
            // Remembered once per call site, so the same coroutine scope is reused on every
            // recomposition instead of a new one each time.
            Object scopeValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (scopeValue == empty) {
                scopeValue = new CompositionScopedCoroutineScopeCanceller(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer));
                composer.updateRememberedValue(scopeValue);
            }
            CoroutineScope scope = ((CompositionScopedCoroutineScopeCanceller) scopeValue).getCoroutineScope();
            // Converts 48 dp to whole pixels with the current density; for example, a density of
            // 2.0 gives 96, and 2.625 gives 126 after truncation. The value goes only to the
            // article content.
            int scrollStepPx = (int) (((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).getDensity() * 48.0F);
            Object focusedValue = composer.rememberedValue();
            if (focusedValue == empty) {
                // Starts false. In this method it is only read and passed to HelpArticle.content,
                // so any change to it comes from there.
                focusedValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(focusedValue);
            }
            MutableState mutableState = (MutableState) focusedValue;
            // Accent colours require both the large layout and a true flag; in the small layout
            // the flag only changes the border.
            boolean highlighted = largeLayout && ((Boolean) mutableState.getValue()).booleanValue();
            // The article panel is tagged "help-article" for UI tests and clipped to a 13-radius
            // rounded background.
            Modifier background = UiKit.background(TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0F), "help-article"), highlighted ? UiKit.ACCENT : surfaceColor, UiKit.roundedCorner(13.0F));
            // The border thickens from 1 to 2 whenever the flag is true, in either layout.
            float borderWidth = ((Boolean) mutableState.getValue()).booleanValue() ? 2.0F : 1.0F;
            long borderColor;
            if (highlighted) {
                borderColor = UiKit.ACCENT;
            } else {
                long baseColor = UiKit.CONTENT;
                // When not highlighted, the border uses the content colour at full opacity if the
                // flag is true, and at 0.28 opacity otherwise.
                borderColor = UiKit.withAlpha(((Boolean) mutableState.getValue()).booleanValue() ? 1.0F : 0.28F, baseColor);
            }
            // The border is applied after the background, and the 20 padding inside the border
            // keeps the article away from the edge.
            Modifier padded = UiKit.padding(UiKit.border(background, borderWidth, borderColor, UiKit.roundedCorner(13.0F)), 20.0F);
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int compositionHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
            // Node emission follows a fixed sequence: start the node, create it on first insertion
            // or reuse the existing one, apply the four setters, emit children, then endNode.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            // These setters only write when a value differs from the node's current one, so they
            // are cheap on recomposition.
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, compositionHash);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // The sectionHeader box fills the panel and receives the scroll state, so its
            // indicator tracks the same scroll position as the article. The text colour flips to
            // ON_ACCENT only while highlighted.
            sectionHeader(scrollState, SizeKt.fillMaxSize(Modifier.Companion, 1.0F), highlighted ? UiKit.ON_ACCENT : UiKit.CONTENT, (Function2) ComposableLambdaKt.rememberComposableLambda(-815835936, true, HelpArticle.content(callbackHolder, largeLayout, callbackHolder2, scrollState, scope, scrollStepPx, mutableState, helpTopicContent, highlighted), composer, 54), composer, 3120, 0);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // A null scope means the body read no state that could trigger a restart; otherwise,
        // recomposition re-calls this method with the original arguments.
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope(new HelpTopicContentUpdate(helpTopicContent, largeLayout, callbackHolder, callbackHolder2, modifier, changed));
        }
    }

    /**
     * Shows the help topics in a dialog. It keeps the open topic's id and an integer in saveable
     * state, and it dismisses through a remembered StateTask that holds the open topic, onBack and
     * the id state.
     */
    public static final void HelpTopicList(boolean largeLayout, Function0 onBack, Composer composer, int changed) {
        composer.startRestartGroup(-102733408);
        int dirty;
        // The layout flag is compared only when the caller has not already put change bits in slot
        // 6; onBack is handled the same way for slot 0x30.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(largeLayout) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onBack) ? 32 : 16;
        }
        // 18 is the "unchanged" code for both slots (2 | 16), so an unchanged layout flag and
        // onBack together with a skipping composer skip the body.
        if ((dirty & 0x13) != 18 || !composer.getSkipping()) {
            Object[] objArr = new Object[0];
            Object w10 = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (w10 == empty) {
                w10 = new FactoryLambda(4);
                composer.updateRememberedValue(w10);
            }
            // The id of the open topic, as a String; the lookup below compares topic ids against
            // it.
            MutableState mutableState = (MutableState) UiKit.rememberSaveable(objArr, (Function0) w10, composer, 0);
            Object[] objArr2 = new Object[0];
            Object w11 = composer.rememberedValue();
            if (w11 == empty) {
                w11 = new FactoryLambda(5);
                composer.updateRememberedValue(w11);
            }
            // Saveable integer state that is passed straight to HelpScreenContent without being
            // read here.
            MutableIntState mutableIntState = (MutableIntState) UiKit.rememberSaveable(objArr2, (Function0) w11, composer, 0);
            // Nine topics, each with an id, title, summary, icon resource and paragraph list.
            // Titles for "controls" and "pro" are literal text, and every other title is looked up
            // through getLocalizedString.
            final SourceList[] elements = {
                    new SourceList("start", MediaUtils.getLocalizedString("help_start"), MediaUtils.getLocalizedString("help_connect"), R.drawable.help_monitor_play,
                            CollectionsKt.listOf(new String[]{MediaUtils.getLocalizedString("help_paragraph_1"), MediaUtils.getLocalizedString("help_paragraph_2"), MediaUtils.getLocalizedString("help_paragraph_3"), MediaUtils.getLocalizedString("help_paragraph_4"), MediaUtils.getLocalizedString("help_paragraph_5")})),
                    new SourceList("connection", MediaUtils.getLocalizedString("host_not_found"), MediaUtils.getLocalizedString("check_pairing"), R.drawable.help_wifi,
                            CollectionsKt.listOf(new String[]{MediaUtils.getLocalizedString("help_paragraph_6"), MediaUtils.getLocalizedString("help_paragraph_7"), MediaUtils.getLocalizedString("help_paragraph_8"), MediaUtils.getLocalizedString("help_paragraph_9")})),
                    new SourceList("quality", MediaUtils.getLocalizedString("picture_sound"), MediaUtils.getLocalizedString("fix_quality"), R.drawable.help_sliders_horizontal,
                            CollectionsKt.listOf(new String[]{MediaUtils.getLocalizedString("help_paragraph_11"), MediaUtils.getLocalizedString("help_paragraph_12"), MediaUtils.getLocalizedString("help_paragraph_13"), MediaUtils.getLocalizedString("help_paragraph_14"), MediaUtils.getLocalizedString("help_paragraph_15"), MediaUtils.getLocalizedString("help_codec_recheck"), MediaUtils.getLocalizedString("help_frame_rate")})),
                    new SourceList("controls", "Remote & controller", MediaUtils.getLocalizedString("input_navigation"), R.drawable.help_gamepad_2,
                            CollectionsKt.listOf(new String[]{MediaUtils.getLocalizedString("help_paragraph_16"), MediaUtils.getLocalizedString("help_paragraph_17"), MediaUtils.getLocalizedString("help_paragraph_18"), MediaUtils.getLocalizedString("help_paragraph_19"), MediaUtils.getLocalizedString("help_paragraph_20")})),
                    new SourceList("internet", MediaUtils.getLocalizedString("help_internet_title"), MediaUtils.getLocalizedString("help_internet_summary"), R.drawable.help_wifi,
                            CollectionsKt.listOf(new String[]{MediaUtils.getLocalizedString("help_internet_1"), MediaUtils.getLocalizedString("help_internet_2"), MediaUtils.getLocalizedString("help_internet_3"), MediaUtils.getLocalizedString("help_internet_4"), MediaUtils.getLocalizedString("help_internet_5"), MediaUtils.getLocalizedString("help_internet_6"), MediaUtils.getLocalizedString("help_internet_7")})),
                    new SourceList("host", MediaUtils.getLocalizedString("share_from_android"), MediaUtils.getLocalizedString("share_screen_video"), R.drawable.help_cast,
                            CollectionsKt.listOf(new String[]{MediaUtils.getLocalizedString("help_paragraph_21"), MediaUtils.getLocalizedString("help_paragraph_22"), MediaUtils.getLocalizedString("help_paragraph_23"), MediaUtils.getLocalizedString("help_paragraph_24"), MediaUtils.getLocalizedString("help_paragraph_25")})),
                    new SourceList("pro", "Free & PRO", MediaUtils.getLocalizedString("quality_purchase"), R.drawable.help_sparkles,
                            CollectionsKt.listOf(new String[]{MediaUtils.getLocalizedString("help_paragraph_26"), MediaUtils.getLocalizedString("help_paragraph_27"), MediaUtils.getLocalizedString("help_paragraph_28"), MediaUtils.getLocalizedString("help_paragraph_29"), MediaUtils.getLocalizedString("help_paragraph_30")})),
                    new SourceList("privacy", MediaUtils.getLocalizedString("help_privacy"), MediaUtils.getLocalizedString("help_permissions"), R.drawable.help_shield,
                            CollectionsKt.listOf(new String[]{MediaUtils.getLocalizedString("help_paragraph_31"), MediaUtils.getLocalizedString("help_paragraph_32"), MediaUtils.getLocalizedString("help_paragraph_33"), MediaUtils.getLocalizedString("help_paragraph_34"), MediaUtils.getLocalizedString("help_paragraph_35")})),
                    new SourceList("support", MediaUtils.getLocalizedString("contact_support"), MediaUtils.getLocalizedString("email_support"), R.drawable.help_mail,
                            CollectionsKt.listOf(new String[]{"Email: support@mail.example", MediaUtils.getLocalizedString("help_paragraph_37"), MediaUtils.getLocalizedString("help_paragraph_38"), MediaUtils.getLocalizedString("help_paragraph_39"), MediaUtils.getLocalizedString("help_paragraph_40")}))};
            // Original order is kept, and the filter below preserves it.
            Iterable topics = CollectionsKt.listOf(elements);
            // The large layout has no "host" topic, the other layout no "internet" topic
            ArrayList arrayList = new ArrayList();
            // Only one topic is dropped per layout, so eight remain either way. For example, in
            // the large layout "host" at index 5 disappears and "pro" moves to index 5.
            Iterator it = topics.iterator();
            while (it.hasNext()) {
                Object element = it.next();
                SourceList sourceList = (SourceList) element;
                if (largeLayout ? !sourceList.id.equals("host") : !sourceList.id.equals("internet")) {
                    arrayList.add(element);
                }
            }
            Object obj;
            // A linear search that takes the first visible topic whose id equals the saved id.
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
            // Null when no id matches, including when the saved id names the topic the current
            // layout filtered out, such as "internet" after switching to the small layout.
            SourceList sourceList2 = (SourceList) obj;
            ScrollState scrollState = ScrollKt.rememberScrollState(0, composer, 0, 1);
            // One FocusRequester per visible topic, indexed like arrayList. The list is rebuilt
            // only when the count changes, which discards the old requesters.
            boolean sizeChanged = composer.changed(arrayList.size());
            Object w12 = composer.rememberedValue();
            if (sizeChanged || w12 == empty) {
                int size = arrayList.size();
                ArrayList holders = new ArrayList(size);
                w12 = holders;
                for (int index = 0; index < size; index++) {
                    holders.add(new FocusRequester());
                }
                composer.updateRememberedValue(w12);
            }
            List list = (List) w12;
            Object articleRequesterValue = composer.rememberedValue();
            // Remembered slots are positional, so these two reads must stay in this order;
            // swapping them would hand each requester to the other role.
            FocusRequester callbackHolder = (FocusRequester) (articleRequesterValue == empty ? ComposeUpdater.remember(composer, new FocusRequester()) : articleRequesterValue);
            Object backRequesterValue = composer.rememberedValue();
            FocusRequester callbackHolder2 = (FocusRequester) (backRequesterValue == empty ? ComposeUpdater.remember(composer, new FocusRequester()) : backRequesterValue);
            // The dismiss action is recreated whenever the open topic instance, the id state or
            // onBack changes. `(dirty & 0x70) == 32` is the "onBack changed" code.
            boolean keysChanged = composer.changedInstance(sourceList2) | composer.changed(mutableState) | (dirty & 0x70) == 32;
            Object w13 = composer.rememberedValue();
            if (keysChanged || w13 == empty) {
                w13 = new StateTask(sourceList2, onBack, 8, mutableState);
                composer.updateRememberedValue(w13);
            }
            // Dialog with back-press and outside-click dismissal both on and
            // usePlatformDefaultWidth off, so the content is not limited to the platform's default
            // dialog width.
            AndroidDialog_androidKt.Dialog((Function0) w13, new DialogProperties(true, true, false), (Function2) ComposableLambdaKt.rememberComposableLambda(-564108567, true, new HelpScreenContent(largeLayout, sourceList2, list, mutableIntState, mutableState, callbackHolder, callbackHolder2, scrollState, arrayList, onBack), composer, 54), composer, 432, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // Restarts re-enter this method with the same layout flag, onBack and change bits.
            restartScope.updateScope(new RestartLambda(largeLayout, onBack, changed, 7));
        }
    }

    /**
     * Box that hosts `rowContent` and, while scrolled, draws a 4-wide indicator along the end
     * edge. Bit 4 of `defaults` means `color` was not supplied and falls back to
     * `UiKit.CONTENT`.
     */
    public static final void sectionHeader(ScrollState scrollState, Modifier modifier, long color, Function2 rowContent, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(86466889);
        int dirty = changed | (composer.changed(scrollState) ? 4 : 2);
        // When bit 4 is set, the colour slot gets fixed bits (0x180) instead of a comparison, so a
        // defaulted colour never counts as changed.
        int colorDefault = defaults & 4;
        int dirty2;
        if (colorDefault != 0) {
            dirty2 = dirty | 0x180;
        } else {
            dirty2 = dirty | (composer.changed(color) ? 256 : 128);
        }
        // 1170 (0x492) is the all-unchanged pattern. Scroll state contributes 2 and colour 128,
        // and the 16 and 1024 bits for the modifier and rowContent come only from `changed`.
        if ((dirty2 & 0x493) != 1170 || !composer.getSkipping()) {
            if (colorDefault != 0) {
                color = UiKit.CONTENT;
            }
            Alignment topStart = Alignment.Companion.getTopStart();
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int compositionHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setMeasurePolicy, composer, measurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocalMap, composer, localMap);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setKeyHash, composer, compositionHash);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, materialized);
            // The inner box keeps 12 clear at the end edge, where the 4-wide indicator is drawn in
            // the outer box.
            Modifier modifier2 = UiKit.paddingEnd(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), 12.0F);
            MeasurePolicy measurePolicy2 = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int compositionHash2 = composer.getCompoundKeyHash();
            CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposedModifierKt.materializeModifier(composer, modifier2);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setMeasurePolicy, composer, measurePolicy2);
            ComposeUpdater.set(setLocalMap, composer, localMap2);
            // Same write as the earlier key-hash set, done through the helper that also receives
            // the setter.
            ComposeUpdater.setKeyHash(compositionHash2, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, materialized2);
            // The content is composed inside the padded inner box, so it never overlaps the
            // indicator strip.
            rowContent.invoke(composer, 6);
            // Closes the inner box, which makes the indicator a sibling of it inside the outer
            // box.
            composer.endNode();
            // Scroll indicator along the end edge, only while the content is scrolled
            if (scrollState.getValue() > 0) {
                // Distinct group keys for each branch let the composer drop or insert the
                // indicator's slots when scrolling crosses zero without mismatching later slots.
                composer.startReplaceableGroup(-1152927104);
                Alignment centerEnd = Alignment.Companion.getCenterEnd();
                // A strip 4 wide and as tall as the outer box, pinned to the centre of the end
                // edge.
                Modifier indicatorModifier = SizeKt.fillMaxHeight(UiKit.width(BoxScopeInstance.INSTANCE.align(Modifier.Companion, centerEnd), 4.0F), 1.0F);
                // The draw block is rebuilt when the colour slot reads changed (256) or the scroll
                // state slot reads changed (4). A defaulted colour carries 0x180, which masks to
                // 0x180, not 256, so it never triggers a rebuild.
                int keysChanged = ((dirty2 & 0x380) == 256 ? 1 : 0) | ((dirty2 & 0xe) == 4 ? 1 : 0);
                Object drawBlock = composer.rememberedValue();
                if (keysChanged != 0 || drawBlock == Composer.Companion.getEmpty()) {
                    drawBlock = new ScrollIndicatorDraw(color, scrollState, 1);
                    composer.updateRememberedValue(drawBlock);
                }
                CanvasKt.Canvas(indicatorModifier, (Function1) drawBlock, composer, 0);
                composer.endReplaceableGroup();
            } else {
                // An empty group keeps the slot structure balanced when there is nothing to draw.
                composer.startReplaceableGroup(-1152497537);
                composer.endReplaceableGroup();
            }
            // Closes the outer box opened above.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // Restarts replay the original colour and the defaults bits, so a defaulted colour is
            // resolved again on each run.
            restartScope.updateScope(new ComposeCallback(scrollState, modifier, color, rowContent, changed, defaults));
        }
    }

    /**
     * Draws one topic as a clickable row: a 24 icon, then a column with the title and summary.
     * Colours follow the large-layout highlight and a pressed overlay.
     */
    public static final void HelpTopicItem(SourceList helpTopicItem, boolean largeLayout, Modifier modifier, Function0 onClick, Composer composer, int changed) {
        composer.startRestartGroup(-875493926);
        // Change bits for the topic (4/2), layout flag (32/16), modifier (256/128) and onClick
        // (2048/1024); the mask at 316 expects all four to read unchanged.
        int dirty = changed | (composer.changedInstance(helpTopicItem) ? 4 : 2) | (composer.changed(largeLayout) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128) | (composer.changedInstance(onClick) ? 2048 : 1024);
        if ((dirty & 0x493) != 1170 || !composer.getSkipping()) {
            Object sourceValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The same interaction source feeds both the press-state read and the clickable
            // modifier, so presses on the card update `pressed`.
            MutableInteractionSource interactionSource = (MutableInteractionSource) (sourceValue == empty ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : sourceValue);
            State pressed = PressInteractionKt.collectIsPressedAsState(interactionSource, composer, 6);
            Object focusedValue = composer.rememberedValue();
            if (focusedValue == empty) {
                focusedValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(focusedValue);
            }
            MutableState mutableState = (MutableState) focusedValue;
            // Highlighting needs the large layout; in the small layout the flag only changes the
            // border.
            boolean highlighted = largeLayout && ((Boolean) mutableState.getValue()).booleanValue();
            Object requesterValue = composer.rememberedValue();
            if (requesterValue == empty) {
                requesterValue = BringIntoViewRequesterKt.BringIntoViewRequester();
                composer.updateRememberedValue(requesterValue);
            }
            BringIntoViewRequester focusRequester = (BringIntoViewRequester) requesterValue;
            // Keying the effect on the flag's current value relaunches it each time the flag
            // flips, cancelling the previous run.
            Boolean focusedKey = (Boolean) mutableState.getValue();
            boolean requesterChanged = composer.changedInstance(focusRequester);
            Object effect = composer.rememberedValue();
            // The coroutine block gets the bring-into-view requester and the flag state, and is
            // rebuilt only if the requester instance changes.
            if (requesterChanged || effect == empty) {
                effect = new StateWaitCoroutine(focusRequester, mutableState, 0);
                composer.updateRememberedValue(effect);
            }
            EffectsKt.LaunchedEffect(focusedKey, (Function2) effect, composer, 0);
            // The minimum height is 98 in the large layout and 78 otherwise. The test tag is built
            // from the id; for example, "privacy" gives "help-topic-privacy".
            Modifier tagged = BringIntoViewRequesterKt.bringIntoViewRequester(TestTagKt.testTag(UiKit.minHeightIn(modifier, largeLayout ? 98.0F : 78.0F), "help-topic-".concat(helpTopicItem.id)), focusRequester);
            Object focusListener = composer.rememberedValue();
            if (focusListener == empty) {
                // Created once and attached through onFocusChanged below, together with the same
                // Boolean state.
                focusListener = new StateHolderAction(mutableState, 16);
                composer.updateRememberedValue(focusListener);
            }
            // Clipping comes before the fills, so their rectangle shape is cut to the 13-radius
            // corners.
            Modifier clipped = ClipKt.clip(FocusChangedModifierKt.onFocusChanged(tagged, (Function1) focusListener), UiKit.roundedCorner(13.0F));
            long backgroundColor = highlighted ? UiKit.ACCENT : HelpScreens.surfaceColor;
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier withBackground = UiKit.background(clipped, backgroundColor, rectangle);
            boolean isPressed = ((Boolean) pressed.getValue()).booleanValue();
            Modifier emptyModifier = Modifier.Companion;
            // The 14% content-colour overlay appears only while pressed and not highlighted; a
            // highlighted card keeps its accent fill.
            Modifier withPressed = withBackground.then(isPressed && !highlighted ? UiKit.background(emptyModifier, UiKit.withAlpha(0.14F, UiKit.CONTENT), rectangle) : emptyModifier);
            // Same border rule as the article panel: 2 wide when the flag is true, and accent only
            // when highlighted.
            float borderWidth = ((Boolean) mutableState.getValue()).booleanValue() ? 2.0F : 1.0F;
            long borderColor;
            if (highlighted) {
                borderColor = UiKit.ACCENT;
            } else {
                long baseColor = UiKit.CONTENT;
                borderColor = UiKit.withAlpha(((Boolean) mutableState.getValue()).booleanValue() ? 1.0F : 0.28F, baseColor);
            }
            // Padding is applied after clickable, so the whole padded card, not just its content,
            // reacts to clicks; it is 16 in the large layout and 14 otherwise.
            Modifier content = UiKit.padding(UiKit.clickable(UiKit.border(withPressed, borderWidth, borderColor, UiKit.roundedCorner(13.0F)), interactionSource, onClick), largeLayout ? 16.0F : 14.0F);
            // Row children are 12 apart and vertically centred.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(12.0F), Alignment.Companion.getCenterVertically(), composer, 6);
            int compositionHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, content);
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setMeasurePolicy, composer, rowPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocalMap, composer, localMap);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setKeyHash, composer, compositionHash);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, materialized);
            UiKit.icon(PainterResources_androidKt.painterResource(helpTopicItem.iconRes, composer, 0), UiKit.size(emptyModifier, 24.0F), highlighted ? UiKit.ON_ACCENT : UiKit.CONTENT, composer, 0);
            // A weight of 1 with fill lets the text column take all width the icon does not use.
            Modifier weight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int compositionHash2 = composer.getCompoundKeyHash();
            CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposedModifierKt.materializeModifier(composer, weight);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            ComposeUpdater.set(setLocalMap, composer, localMap2);
            ComposeUpdater.setKeyHash(compositionHash2, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, materialized2);
            String title = helpTopicItem.title;
            FontFamily font = FontFamily.Companion.getDefault();
            // The title is 18 sp in the large layout and 16 sp otherwise, semibold, using
            // highlightColor unless the card is highlighted.
            UiKit.text(title, null, highlighted ? UiKit.ON_ACCENT : HelpScreens.highlightColor, largeLayout ? UiKit.sp(18) : UiKit.sp(16), FontWeight.Companion.getSemiBold(), font, 0L, 0, composer, 0);
            SpacerKt.Spacer(UiKit.height(emptyModifier, 5.0F), composer, 0);
            // The summary is always 14 sp at normal weight, in MUTED unless highlighted.
            UiKit.text(helpTopicItem.summary, null, highlighted ? UiKit.ON_ACCENT : UiKit.MUTED, UiKit.sp(14), null, font, 0L, 0, composer, 0);
            // Two endNode calls close the column and then the row, matching the two
            // startReusableNode calls above.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope(new ComposeLambda(helpTopicItem, largeLayout, modifier, onClick, changed));
        }
    }

}
