/*
 * Composes the settings dialog inside a BoxWithConstraints scope by emitting Compose layout nodes
 * directly. A root card column holds a header row and a weighted scrolling column, and on tall
 * screens also a footer pinned below them. The dialog width and the compact and short-screen
 * choices come from the scope's constraints and the font scale. The close button, every entry and
 * the revoke button share streamState: each passes its own index to
 * SettingsNavigation.itemModifier and is drawn highlighted while streamState holds that index.
 * Each node opened with startReusableNode is closed by a matching endNode, so the nesting order
 * below must be kept.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;

import com.sun.stream.R;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

/**
 * The settings dialog (the content of a BoxWithConstraints): its heading and close button, the
 * entries (stream settings, Android DX, language, diagnostics; on TV without Android DX), revoke
 * access with its result line, and the footer (ComposeLambda4 variant 0's about and help, and the
 * close button), which scrolls with the entries on short screens.
 */
public final class SettingsDialogContent implements Function3 {

    /**
     * True selects the TV layout: width 820 instead of 840, a 22sp heading instead of 24sp,
     * entries 0, 2 and 3 only, other test tags, and neither the compact-width nor the
     * footer-in-scroll mode.
     */
    public final boolean isTv;
    public final Function0 titleModifier;
    public final Function0 subtitleModifier;
    /**
     * scopeItems, content and streamState go, together with an element's index, to
     * SettingsNavigation.itemModifier for the close button, every entry and the revoke button. The
     * value of streamState picks the highlighted element: entry m uses m + 1, revoke uses 5 and
     * close uses 9.
     */
    public final List scopeItems;
    public final Function1 content;
    public final MutableIntState streamState;
    public final Function0 closeAction;
    public final String heading;
    public final Function2 footerContent;
    /**
     * Click callbacks for the four entries, in the same order as the titles list; entry m hands
     * its callback to UiKit.clickable.
     */
    public final Function0 iconStreaming; public final Function0 iconAndroidDx; public final Function0 iconLanguage; public final Function0 iconDiagnostics;
    /**
     * When true the list runs over indices 0 to 3. When false it runs over 1 to 3 and leaves out
     * the stream settings entry. The TV list does not read it.
     */
    public final boolean skipFirstItem;

    /**
     * revokeIcon is stored as revokeAction and title as subtitleText; the other arguments are kept
     * under their field names.
     */
    public SettingsDialogContent(Function0 titleModifier, Function0 subtitleModifier, Function0 closeAction, Function0 streamIcon,
                                 Function0 dsIcon, Function0 langIcon, Function0 infoIcon, Function0 revokeIcon,
                                 Function1 content, Function2 footerContent, MutableIntState streamState, String heading,
                                 String title, List scopeItems, boolean isTv, boolean skipFirst) {
        this.isTv = isTv;
        this.titleModifier = titleModifier;
        this.subtitleModifier = subtitleModifier;
        this.scopeItems = scopeItems;
        this.content = content;
        this.streamState = streamState;
        this.closeAction = closeAction;
        this.heading = heading;
        this.footerContent = footerContent;
        this.iconStreaming = streamIcon;
        this.iconAndroidDx = dsIcon;
        this.iconLanguage = langIcon;
        this.iconDiagnostics = infoIcon;
        this.skipFirstItem = skipFirst;
        this.revokeAction = revokeIcon;
        this.subtitleText = title;

    }

    /**
     * Runs when the revoke access button is pressed.
     */
    public final Function0 revokeAction;
    /**
     * Optional line drawn under the revoke button; when it is null nothing is drawn there.
     */
    public final String subtitleText;

    @Override
    public final Object invoke(Object scopeObject, Object composerObject, Object changedObject) {
        // The node setters for modifier, key hash, composition locals and measure policy, fetched
        // once and applied to every layout node this method opens.
        Function2 left = ComposeUiNode.Companion.getSetModifier();
        Function2 middleTwo = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 middle = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 right = ComposeUiNode.Companion.getSetMeasurePolicy();

        BoxWithConstraintsScope scope = (BoxWithConstraintsScope) scopeObject;
        Composer composer2 = (Composer) composerObject;
        int changed = (Integer) changedObject;
        Alignment.Vertical center = Alignment.Companion.getCenterVertically();
        Alignment.Horizontal theme1 = Alignment.Companion.getStart();
        Integer zero = 0;
        Integer footerFlags = 6;

        // When the caller has not yet said whether the scope changed (the bits masked by 6 are 0),
        // ask the composer and record 4 for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            changed |= composer2.changed(scope) ? 4 : 2;
        }
        Unit unit = Unit.INSTANCE;
        // The body is skipped only when the masked flags equal 18, which includes the unchanged
        // mark 2, and the composer also reports that it may skip; otherwise everything is emitted
        // again.
        if ((changed & 19) != 18 || !composer2.getSkipping()) {
            boolean isSettingsList = this.isTv;
            // Preferred dialog width, 840 on phones and 820 on TV, before the available width caps
            // it.
            float tabVal = 840.0f;
            if (isSettingsList)
                tabVal = 820.0f;

            float dialogWidth = tabVal;
            // The width is the smaller of the preferred value and 90% of the scope's max width.
            // With a max width of 600 the cap is 540, which is below 840, so 540 is used; with
            // 1000 the cap is 900 and 840 stays.
            float value2 = UiKit.maxWidth(scope) * 0.9f;
            float dialogMaxSize = value2;
            boolean flag = Float.compare(dialogWidth, dialogMaxSize) > 0;
            if (!flag) dialogMaxSize = dialogWidth;
            float dialogContent2 = dialogMaxSize;

            // The font scale, raised to at least 1, multiplies the thresholds below. Larger text
            // therefore switches to the compact and short-screen layouts sooner, but a scale under
            // 1 never lowers the thresholds.
            float density = ((Density) composer2.consume(CompositionLocalsKt.getLocalDensity())).getFontScale();
            if (density < 1.0f) {
                density = 1.0f;
            }
            float dialogWidthValue = dialogContent2;
            // The dialog is compact when its width is under 360 times the scale: at scale 1.3 the
            // limit is 468, so a width of 450 is compact. The short-screen test below works the
            // same way, comparing the max height with 235 times the scale; at scale 1 a height of
            // 220 counts as short.
            boolean compactWidth = !isSettingsList && Float.compare(dialogWidthValue, 360.0f * density) < 0;
            // On short screens the footer scrolls with the items instead of being pinned below them.
            boolean footerInScroll = !isSettingsList && Float.compare(UiKit.maxHeight(scope), density * 235.0f) < 0;

            Modifier base = Modifier.Companion;
            // Full width, at least 48 tall and tagged; it is handed to the footer lambda built
            // below.
            Modifier footerModifier = TestTagKt.testTag(UiKit.minHeightIn(SizeKt.fillMaxWidth(base, 1.0f), 48.0f), "diagnostics-footer");
            // Three composable lambdas remembered under fixed keys. content2 wraps footerModifier,
            // dialogContent, title and compactWidth, and is invoked exactly once further down,
            // either inside the scroll column or after it.
            Function2 dialogContent = ComposableLambdaKt.rememberComposableLambda(1625978521, true
                    , new ComposeLambda4(titleModifier
                            , subtitleModifier, isSettingsList, scopeItems, content,
                            streamState), composer2, 54);
            Function2 title = ComposableLambdaKt.rememberComposableLambda(1834819962, true, new SettingsFooterLambda(isSettingsList,
                    closeAction, streamState, scopeItems, content, 1), composer2, 54);
            Function2 content2 = ComposableLambdaKt.rememberComposableLambda(-1442978939, true, new ComposeLambda(3,
                            footerModifier, dialogContent, title, compactWidth)
                    , composer2, 54);
            // Fixed width from above and a max height of 90% of the scope's max height;
            // HelpLayout.cardModifier then adds the card styling for the mode.
            Modifier dialogSize = UiKit.maxHeightIn(UiKit.width(base, dialogWidthValue), UiKit.maxHeight(scope) * 0.9f);
            Modifier dialog = TestTagKt.testTag(HelpLayout.cardModifier(dialogSize,
                    isSettingsList, composer2, 0), isSettingsList ? "tv-settings-dialog" : "mobile-settings-dialog");

            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            // Root column with top arrangement and start alignment; it holds the header row, the
            // scroll column and, when not moved into the scroll, the footer.
            MeasurePolicy rootColumn = ColumnKt.columnMeasurePolicy(top, theme1, composer2, 0);
            int rootHash = composer2.getCompoundKeyHash();
            CompositionLocalMap rootLocals = composer2.getCurrentCompositionLocalMap();
            Modifier rootModifier = ComposedModifierKt.materializeModifier(composer2, dialog);
            // Opens a layout node: a new node is created on first composition (inserting) and the
            // existing one is reused on recomposition. The same pattern repeats for every nested
            // node below.
            composer2.startReusableNode();
            boolean inserting = composer2.getInserting();
            Function0 updatableNode = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer2.createNode(updatableNode);
            } else {
                composer2.useNode();
            }
            // Applies the measure policy, composition locals, key hash and modifier to the node
            // just opened, before its children are emitted.
            ComposeUpdater.set(right, composer2, rootColumn);
            ComposeUpdater.set(middle, composer2, rootLocals);
            ComposeUpdater.setKeyHash(rootHash, composer2, middleTwo, composer2);
            ComposeUpdater.set(left, composer2, rootModifier);

            // Header row, full width and at least 48 tall, with its items centered vertically.
            Modifier leftSideRowTwo = UiKit.minHeightIn(SizeKt.fillMaxWidth(base, 1.0f), 48.0f);
            MeasurePolicy headerRow = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), center, composer2, 48);
            int headerHash = composer2.getCompoundKeyHash();
            CompositionLocalMap headerLocals = composer2.getCurrentCompositionLocalMap();
            Modifier leftSideColumn = ComposedModifierKt.materializeModifier(composer2, leftSideRowTwo);
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(updatableNode);
            } else {
                composer2.useNode();
            }
            ComposeUpdater.set(right, composer2, headerRow);
            ComposeUpdater.set(middle, composer2, headerLocals);
            ComposeUpdater.setKeyHash(headerHash, composer2, middleTwo, composer2);
            ComposeUpdater.set(left, composer2, leftSideColumn);
            // The heading takes all remaining width with fill, which pushes the close button to
            // the end of the row.
            Modifier headingWeight = RowScopeInstance.INSTANCE.weight(base, 1.0f, true);
            long headingSize = UiKit.sp(isSettingsList ? 22 : 24);
            FontWeight headingWeightStyle = FontWeight.Companion.getSemiBold();
            UiKit.text(this.heading, headingWeight, UiKit.CONTENT, headingSize, headingWeightStyle, null, 0L, 0,
                    composer2, 0);
            // Close button with navigation index 9. It has a circular accent background while
            // streamState is 9 and a transparent one otherwise, and its icon lambda also reads
            // streamState.
            IconButtonKt.IconButton(closeAction, TestTagKt.testTag(UiKit.background(SettingsNavigation.itemModifier(isSettingsList, scopeItems, content,
                            streamState, 9, composer2, 6), streamState.getIntValue() == 9 ? UiKit.ACCENT : UiKit.TRANSPARENT, RoundedCornerShapeKt.getCircleShape()),
                    "settings-header-close"), false, null, null,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(786042370, true, new SessionOptions(10, streamState), composer2, 54), composer2, 1572864, 60);
            // Closes the header row.
            composer2.endNode();

            // The scroll column gets weight 1 with fill inside the root column, so it takes the
            // height left between the header and a pinned footer and scrolls its own content. Its
            // scroll state starts at 0.
            Modifier page = TestTagKt.testTag(UiKit.verticalScroll(SizeKt.fillMaxWidth(ColumnScopeInstance.INSTANCE.weight(base, 1.0f, true), 1.0f), ScrollKt.rememberScrollState(0, composer2, 0, 1)),
                    "diagnostics-scroll");
            MeasurePolicy scrollColumn = ColumnKt.columnMeasurePolicy(top, theme1, composer2, 0);
            int scrollHash = composer2.getCompoundKeyHash();
            CompositionLocalMap scrollLocals = composer2.getCurrentCompositionLocalMap();
            Modifier scrollModifier = ComposedModifierKt.materializeModifier(composer2, page);
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(updatableNode);
            } else {
                composer2.useNode();
            }
            ComposeUpdater.set(right, composer2, scrollColumn);
            ComposeUpdater.set(middle, composer2, scrollLocals);
            ComposeUpdater.setKeyHash(scrollHash, composer2, middleTwo, composer2);
            ComposeUpdater.set(left, composer2, scrollModifier);
            Function2 footer = this.footerContent;
            // An optional block placed at the top of the scrolled content, in its own column with
            // 8 spacing and followed by a spacer 8 high.
            if (footer != null) {
                composer2.startReplaceGroup(-1202242091);
                MeasurePolicy footerColumn = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(8.0f), theme1, composer2, 6);
                int footerHash = composer2.getCompoundKeyHash();
                CompositionLocalMap footerLocals = composer2.getCurrentCompositionLocalMap();
                Modifier footerColumnModifier = ComposedModifierKt.materializeModifier(composer2, base);
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(updatableNode);
                } else {
                    composer2.useNode();
                }
                ComposeUpdater.set(right, composer2, footerColumn);
                ComposeUpdater.set(middle, composer2, footerLocals);
                ComposeUpdater.setKeyHash(footerHash, composer2, middleTwo, composer2);
                ComposeUpdater.set(left, composer2, footerColumnModifier);

                // Invoked with changed flags 0.
                footer.invoke(composer2, zero);
                composer2.endNode();
                SpacerKt.Spacer(UiKit.height(base, 8.0f), composer2, 0);
                composer2.endReplaceGroup();
            } else {
                // An empty group under a different key, so switching between a present and an
                // absent footerContent replaces the group instead of mismatching slots.
                composer2.startReplaceGroup(-1201997036);
                composer2.endReplaceGroup();
            }

            // Per-entry data indexed by m: 0 is stream settings, 1 Android DX, 2 language and 3
            // diagnostics. The titles, subtitles, test tags and click callbacks must stay in this
            // order.
            List titles = CollectionsKt.listOf(new String[]{
                    MediaUtils.getLocalizedString("stream_settings")
                    , "Android DX", MediaUtils.getLocalizedString("language"), MediaUtils.getLocalizedString("diagnostics_page")});

            // When the stored choice is "auto", the subtitle is a template filled with the display
            // name of the language in effect; otherwise it is the display name of the chosen
            // language.
            final String languageValueTextTemporaryPerseverance = Intrinsics.areEqual(LanguageManager.getSelectedLanguage(), "auto") ?
                    MediaUtils.formatTemplate("settings_automatic_effective"
                    , new Pair[]{
                                    new Pair("language", UiKit.languageDisplayName(LanguageManager.getLanguage()))}) :
                    UiKit.languageDisplayName(LanguageManager.getSelectedLanguage());

            List subtitles = CollectionsKt.listOf(new String[]{MediaUtils.getLocalizedString(isSettingsList ? "settings_stream_scope" : "settings_stream_local_scope"), "", languageValueTextTemporaryPerseverance, MediaUtils.getLocalizedString("settings_diagnostics_scope")});

            List listMutableList = CollectionsKt.listOf(new String[]{"settings-streaming", "settings-android-dx", "diagnostics-language", "settings-diagnostics"});
            List listMutableList2 = CollectionsKt.listOf(new Function0[]{this.iconStreaming, this.iconAndroidDx, this.iconLanguage, this.iconDiagnostics});

            // Which indices are shown: TV gives 0, 2 and 3; otherwise skipFirstItem true gives 0
            // to 3 and false gives 1 to 3.
            Iterable rangesKtList;
            if (isSettingsList) {
                rangesKtList = CollectionsKt.listOf(new Integer[]{zero, 2, 3});
            }
            else if (this.skipFirstItem) {
                rangesKtList = CollectionsKt.toList(new IntRange(0, 3));
            }
            else {
                rangesKtList = CollectionsKt.toList(new IntRange(1, 3));
            }
            // One group around the loop, so the entries can change count as a unit.
            composer2.startReplaceGroup(-38737974);
            int listIndex = 0;
            for (Object index2 : rangesKtList) {
                // listIndex counts the rows shown, not m, so the spacer is decided by position: on
                // TV the row for m = 2 is the second row and gets one.
                int cmpResult = listIndex + 1;
                int m = ((Number) index2).intValue();
                // Both branches open a group with its own key, so rows with and without a spacer
                // keep distinct slot structures; the group is closed right after.
                if (listIndex > 0) {
                    composer2.startReplaceGroup(880631763);
                    SpacerKt.Spacer(UiKit.height(base, 8.0f), composer2, 0);
                } else {
                    composer2.startReplaceGroup(1529808748);
                }

                composer2.endReplaceGroup();
                int selectedIndex = streamState.getIntValue();
                // Entry m is highlighted when streamState equals m + 1; for example, the language
                // entry (m = 2) is highlighted when streamState is 3.
                int itemIndex = m + 1;
                boolean selected = selectedIndex == itemIndex;
                long itemColor = selected ? UiKit.ON_ACCENT : UiKit.CONTENT;
                // Full width, then the navigation modifier for m + 1, then a clip to 12 rounded
                // corners so the rectangle background shows rounded. Clickable with entry m's
                // callback and tagged with m's test tag are applied last.
                Modifier modifier5 = TestTagKt.testTag(UiKit.clickable(UiKit.background(ClipKt.clip(SizeKt.fillMaxWidth(base, 1.0f).then(SettingsNavigation.itemModifier(isSettingsList,
                                scopeItems, content, streamState, itemIndex, composer2, 0)), UiKit.roundedCorner(12.0f)),
                        selected ? UiKit.ACCENT : UiKit.ITEM, RectangleShapeKt.getRectangleShape()), true, 0,
                        (Function0) listMutableList2.get(m)), (String) listMutableList.get(m));

                // At least 64 tall, with symmetric padding of 12 and 10 inside the click area.
                Modifier modifier6 = UiKit.paddingSymmetric(UiKit.minHeightIn(modifier5, 64.0f), 12.0f, 10.0f);
                MeasurePolicy itemRow = RowKt.rowMeasurePolicy(UiKit.spacedBy(12.0f), center, composer2, 54);
                int itemHash = composer2.getCompoundKeyHash();
                CompositionLocalMap itemLocals = composer2.getCurrentCompositionLocalMap();
                Modifier itemModifier = ComposedModifierKt.materializeModifier(composer2, modifier6);
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(updatableNode);
                } else {
                    composer2.useNode();
                }
                ComposeUpdater.set(right, composer2, itemRow);
                ComposeUpdater.set(middle, composer2, itemLocals);
                ComposeUpdater.setKeyHash(itemHash, composer2, middleTwo, composer2);
                ComposeUpdater.set(left, composer2, itemModifier);
                // The text column takes the row width left after the chevron.
                Modifier modifier10 = RowScopeInstance.INSTANCE.weight(base, 1.0f, true);
                MeasurePolicy textColumn = ColumnKt.columnMeasurePolicy(top, theme1, composer2, 0);
                int textHash = composer2.getCompoundKeyHash();
                CompositionLocalMap textLocals = composer2.getCurrentCompositionLocalMap();
                Modifier textModifier = ComposedModifierKt.materializeModifier(composer2, modifier10);
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(updatableNode);
                } else {
                    composer2.useNode();
                }
                ComposeUpdater.set(right, composer2, textColumn);
                ComposeUpdater.set(middle, composer2, textLocals);
                ComposeUpdater.setKeyHash(textHash, composer2, middleTwo, composer2);
                ComposeUpdater.set(left, composer2, textModifier);
                String title2 = (String) titles.get(m);
                long l2 = UiKit.sp(16);
                long l3 = UiKit.sp(20);
                UiKit.text(title2, null, itemColor, l2, FontWeight.Companion.getMedium(), null, l3, 0, composer2, 0);

                // The subtitle sits 4 below the title; it uses the selected color when the entry
                // is highlighted and a fixed color otherwise.
                UiKit.text((String) subtitles.get(m), UiKit.paddingOf(base, 0.0f, 4.0f, 0.0f, 0.0f),
                        selected ? itemColor : UiKit.color(4290430421L), UiKit.sp(12), null, null, UiKit.sp(16), 0, composer2, 0);
                // Closes the text column.
                composer2.endNode();
                // Trailing chevron, size 20, colored like the title.
                UiKit.icon(
                        PainterResources_androidKt.painterResource(R.drawable.lucide_chevron_right, composer2, 0), UiKit.size(base, 20.0f), itemColor, composer2, 48);
                // Closes the entry row.
                composer2.endNode();

                listIndex = cmpResult;
            }
            composer2.endReplaceGroup();
            SpacerKt.Spacer(UiKit.height(base, 8.0f), composer2, 0);
            // Revoke button with navigation index 5, at least 48 tall.
            Modifier modifier13 = TestTagKt.testTag(UiKit.minHeightIn(SettingsNavigation.itemModifier(isSettingsList, scopeItems, content,
                    streamState, 5, composer2, 6), 48.0f), "settings-revoke-access");

            // Accent colors while streamState is 5; otherwise a transparent background with a
            // fixed content color.
            long revokeContentColor = streamState.getIntValue() == 5 ? UiKit.ON_ACCENT : UiKit.color(4294922834L);
            long revokeBackground = streamState.getIntValue() == 5 ? UiKit.ACCENT : UiKit.TRANSPARENT;
            ButtonColors revokeColors = UiKit.buttonColors(revokeBackground, revokeContentColor, composer2, 0);
            Function3 composerActionLambda = (Function3) ComposableLambdaKt.rememberComposableLambda(748726897, true, new ComposeLambdaAction(
                    isSettingsList, streamState, 1), composer2, 54);
            // Pressing it runs revokeAction; the label lambda gets the mode and streamState.
            ButtonKt.Button(this.revokeAction, modifier13, false, null, revokeColors, null, null, null, null, composerActionLambda, composer2, 805306368, 492);
            String text = subtitleText;
            // The result line is optional, and each branch uses its own group key, so showing or
            // hiding it replaces the group.
            if (text == null) {
                composer2.startReplaceGroup(-1198642558);
            }
            else {
                composer2.startReplaceGroup(-1198642557);
                UiKit.text(text, null, UiKit.color(4290430421L), UiKit.sp(12), null, null, UiKit.sp(16), 0,
                        composer2, 0);
            }

            composer2.endReplaceGroup();
            // On short screens the footer is emitted here, as the last child of the scroll column.
            if (footerInScroll) {
                composer2.startReplaceGroup(-38661994);
                content2.invoke(composer2, footerFlags);
            }
            else {
                composer2.startReplaceGroup(-1198514124);
            }

            composer2.endReplaceGroup();
            // Closes the scroll column.
            composer2.endNode();
            // Otherwise the footer goes here, in the root column below the scroll area, and stays
            // visible while the entries scroll.
            if (!footerInScroll) {
                composer2.startReplaceGroup(1234444460);
                content2.invoke(composer2, footerFlags);
            }
            else {
                composer2.startReplaceGroup(-386919714);
            }

            composer2.endReplaceGroup();
            // Closes the root column.
            composer2.endNode();
            return unit;
        }
        // Nothing changed and skipping is allowed, so the previous output for this group is kept.
        composer2.skipToGroupEnd();
        return unit;
    }
}
