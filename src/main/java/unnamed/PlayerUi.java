/*
 * Builds the player screen in Jetpack Compose as static composable functions that drive the
 * Composer directly. Each function packs a per-argument change flag into 3-bit slots, skips its
 * body when every slot reads unchanged and the composer allows skipping, and registers a restart
 * lambda that calls it again with the resolved values. settingsPanel holds a saved int state and a
 * scrolled flag, launches a SelectionEffect keyed on them, and fills playerLayout with header,
 * device-panel and side-panel lambdas. playerLayout chooses a width-constrained box or a
 * two-column weighted row. deviceRow, styledPanel, sectionHeader, captionText and
 * connectionSettings draw the remaining pieces from the same node-emitting pattern.
 */
package unnamed;

import com.sun.stream.R;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextMeasurer;
import androidx.compose.ui.text.TextMeasurerHelperKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Groups static composables and two shared colors; it is abstract, so it cannot be instantiated
 * directly.
 */
public abstract class PlayerUi {
    /**
     * Set to 0 in the static initializer and not read anywhere else in this class.
     */
    public static final int stability;
    /**
     * Accent color shared across this class: the deviceRow icon box when steamAvailable, localized
     * status text, the progress ring, the selected mark, and the value returned by
     * getBackgroundColor.
     */
    public static final long backgroundColor;
    /**
     * Fill color for every deviceRow card, drawn inside that card's rounded clip.
     */
    public static final long borderColor;

    static {
        stability = 0;
        // ColorKt.Color converts the packed ARGB long into Compose's internal color encoding; the
        // fields hold that encoding, not the literal.
        backgroundColor = ColorKt.Color(4294949632L);
        borderColor = ColorKt.Color(4280954173L);
    }

    /**
     * Draws a clickable panel and provides two composition locals to its content: a content color
     * and a text style at size 13. Bits in defaults replace arguments: 4 sets enabled to true, 8
     * sets filled to true, 16 sets outlined to false. For example, defaults 24 keeps the passed
     * enabled but forces filled true and outlined false. changed carries the caller's 3-bit slots,
     * starting at bit 1; in these functions a slot of 2 means unchanged, 4 changed and 6 static.
     */
    public static final void styledPanel(Function0 onClick, Modifier modifier, boolean enabled, boolean filled, boolean outlined, Function2 content,
            Composer composer, int changed, int defaults) {
        // getClass on a null onClick throws NullPointerException before the restart group opens,
        // so the composer's group stack is not left half-open.
        onClick.getClass();
        // This group is closed by endRestartGroup on both the composing path and the skipping
        // path; the key identifies this function's groups in the slot table.
        composer.startRestartGroup(2111492428);
        int dirty;
        // If the caller already filled onClick's slot, that value is kept. Otherwise
        // changedInstance compares against the value stored last time and writes 4 (different) or
        // 2 (same).
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        // A defaulted argument gets slot value 6 (0x180 here). It then counts as unchanged for
        // skipping, and its passed value is overwritten below.
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(enabled) ? 256 : 128;
        }
        int filledDefault = defaults & 8;
        if (filledDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(filled) ? 2048 : 1024;
        }
        int outlinedDefault = defaults & 0x10;
        if (outlinedDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(outlined) ? 16384 : 8192;
        }
        // content sits in the sixth slot, bits 16–18; 131072 marks it changed and 65536 unchanged.
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(content) ? 131072 : 65536;
        }
        // 0x12493 selects bit 0 plus the low bit of each of the six slots. 74898 is that mask
        // without bit 0, so skipping needs every slot to read 2 or 6 and no forced recomposition.
        // Any changed argument, a set bit 0, or a composer that cannot skip runs the body.
        if ((0x12493 & dirty) != 74898 || !composer.getSkipping()) {
            // Defaults are resolved only on the composing path. On the skipping path the passed
            // values stay as they are, and the restart lambda forwards them.
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (filledDefault != 0) {
                filled = true;
            }
            if (outlinedDefault != 0) {
                outlined = false;
            }
            // Filled panels get ON_ACCENT as their content color; outlined or plain panels get
            // CONTENT.
            long contentColor = filled ? UiKit.ON_ACCENT : UiKit.CONTENT;
            ProvidedValue[] provided = new ProvidedValue[2];
            provided[0] = PlayerUiParts.contentColor(contentColor);
            ProvidableCompositionLocal textStyleLocal = TextKt.getLocalTextStyle();
            // consume reads the current LocalTextStyle, and its value with font size 13 is
            // provided back. Text inside the panel therefore inherits that size unless it sets its
            // own.
            provided[1] = textStyleLocal.provides(PlayerUiParts.withFontSize((TextStyle) composer.consume(textStyleLocal), 13));
            // The panel body is built by StyledPanelContent inside the provider, so both provided
            // values reach the whole panel, including content. Flag 56 is passed through to
            // CompositionLocalProvider as given.
            CompositionLocalKt.CompositionLocalProvider(provided, rememberLambda(1606542860, new StyledPanelContent(modifier, outlined, filled, enabled, onClick, content), composer),
                    composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when no state was read in this scope; in that case nothing
        // can trigger a restart and no lambda is registered.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            boolean enabledOut = enabled;
            boolean filledOut = filled;
            boolean outlinedOut = outlined;
            // The restart lambda captures the values after defaults were applied. It passes
            // changed with bit 0 set through updateChangedFlags, which forces the body to run
            // instead of skipping.
            scope.updateScope((c, i) -> {
                styledPanel(onClick, modifier, enabledOut, filledOut, outlinedOut, content, (Composer) c,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    /**
     * Places header, primary and secondary content either in a BoxWithConstraints (portrait) or
     * side by side in a padded row. defaults bit 2 sets portrait to false and bit 4 sets spacing
     * to 8; bit 8 leaves maxWidth to be set after composing. primary and secondary are invoked as
     * Function3 with a ColumnScope receiver, header as a plain Function2.
     */
    public static final void playerLayout(Modifier modifier, boolean portrait, float spacing, float maxWidth, Function2 header, Function2 primary,
            Function2 secondary, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-1690065051);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // portrait occupies slot 1 (bits 4–6); when defaulted, its slot is forced to 6 so the
        // passed value cannot block skipping.
        int portraitDefault = defaults & 2;
        if (portraitDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(portrait) ? 32 : 16;
        }
        int spacingDefault = defaults & 4;
        if (spacingDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(spacing) ? 256 : 128;
        }
        // maxWidth's slot is always forced to 6 (0xc00), so its value never blocks skipping.
        int dirty2 = dirty | 0xc00;
        if ((changed & 0x6000) == 0) {
            dirty2 |= composer.changedInstance(header) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty2 |= composer.changedInstance(primary) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty2 |= composer.changedInstance(secondary) ? 1048576 : 524288;
        }
        float spacingOut;
        // 0x92493 covers bit 0 and the low bits of seven slots; 599186 equals that mask minus bit
        // 0, meaning all seven read unchanged.
        if ((0x92493 & dirty2) != 599186 || !composer.getSkipping()) {
            if (portraitDefault != 0) {
                portrait = false;
            }
            if (spacingDefault != 0) {
                // For example, settingsPanel passes spacing 0 with defaults 12. Bit 4 is set, so
                // spacing becomes 8 here before either branch uses it.
                spacing = 8.0F;
            }
            // The portrait branch hands a fixed 650 as the width argument to
            // PortraitLayoutContent, together with the three content lambdas, inside a full-width
            // constraints box.
            if (portrait) {
                // Each branch opens a replace group with its own key. When portrait flips, slots
                // written by one branch are then not matched against the other branch's calls.
                composer.startReplaceGroup(-654865305);
                BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxWidth(modifier, 1.0F), null, false,
                        (Function3) rememberLambda(-300325932, new PortraitLayoutContent(650.0F, primary, secondary, header), composer),
                        composer, 3072, 6);
                composer.endReplaceGroup();
                spacingOut = spacing;
            } else {
                composer.startReplaceGroup(-654843672);
                // The row gets full width and paddingSymmetric with 24 and 10. Its children are
                // spaced 32 apart and aligned to the top.
                Modifier rowModifier = UiKit.paddingSymmetric(SizeKt.fillMaxWidth(modifier, 1.0F), 24.0F, 10.0F);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(32.0F), Alignment.Companion.getTop(), composer, 6);
                int rowKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                // Every node in this class is emitted the same way: read the key hash and locals,
                // materialize the modifier, start a reusable node, create it on first insertion or
                // reuse it, set policy, locals, key hash and modifier, emit children, then
                // endNode. Anything emitted before endNode becomes a child of that node.
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                composer.startReusableNode();
                boolean inserting = composer.getInserting();
                Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                if (inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                ComposeUpdater.set(setPolicy, composer, rowPolicy);
                Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                ComposeUpdater.set(setLocals, composer, rowLocals);
                Integer keyHash = rowKeyHash;
                Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                ComposeUpdater.set(setKeyHash, composer, keyHash);
                               Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                ComposeUpdater.set(setModifier, composer, rowMaterialized);
                // The left column has weight 1.25 and the right column 1.0, both with fill. For
                // example, an 800-wide row minus 48 of horizontal padding and one 32 gap leaves
                // 720, split into 400 on the left and 320 on the right.
                float leftWeight = 1.25F;
                // RowScope.weight requires a positive value; the clamp on the next line caps the
                // weight at Float.MAX_VALUE.
                if (!(1.25F > 0.0)) {
                    throw new IllegalArgumentException("invalid weight; must be greater than zero");
                }
                Modifier leftColumnModifier = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.25F > Float.MAX_VALUE ? Float.MAX_VALUE : leftWeight, true);
                Arrangement.Vertical leftSpacing = UiKit.spacedBy(8.0F);
                Alignment.Horizontal horizontalStart = Alignment.Companion.getStart();
                MeasurePolicy leftPolicy = ColumnKt.columnMeasurePolicy(leftSpacing, horizontalStart, composer, 6);
                int leftKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap leftLocals = composer.getCurrentCompositionLocalMap();
                Modifier leftMaterialized = ComposedModifierKt.materializeModifier(composer, leftColumnModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, leftPolicy);
                ComposeUpdater.set(setLocals, composer, leftLocals);
                ComposeUpdater.setKeyHash(leftKeyHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, leftMaterialized);
                // Inside the left column, the primary area takes all the leftover height (weight 1
                // with fill) and scrolls vertically, using a scroll state remembered from offset
                // 0.
                Modifier scrollModifier = UiKit.verticalScroll(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), ScrollKt.rememberScrollState(0, composer, 0, 1));
                // Only this inner scroll column uses the resolved spacing; the outer columns use a
                // fixed 8. The assignment also records spacing for the restart lambda.
                MeasurePolicy scrollPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(spacingOut = spacing), horizontalStart, composer, 0);
                int primaryFlags = dirty2 >> 6 & 0x1c00;
                int scrollKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap scrollLocals = composer.getCurrentCompositionLocalMap();
                Modifier scrollMaterialized = ComposedModifierKt.materializeModifier(composer, scrollModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, scrollPolicy);
                ComposeUpdater.set(setLocals, composer, scrollLocals);
                ComposeUpdater.setKeyHash(scrollKeyHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, scrollMaterialized);
                // Flag 6 in the first slot marks the shared ColumnScopeInstance receiver as
                // static; the bits shifted in from dirty2 carry primary's own slot.
                Integer primaryChanged = primaryFlags >> 6 & 0x70 | 6;
                ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                ((Function3) primary).invoke(columnScope, composer, primaryChanged);
                composer.endNode();
                // header is emitted after the scroll area's node has ended but before the left
                // column ends. It therefore sits below the scrolling content at its natural
                // height. Its slot is shifted from bits 13–15 down to bits 1–3; an unchanged
                // header, 0x2000, becomes 2.
                header.invoke(composer, dirty2 >> 12 & 0xe);
                composer.endNode();
                if (!(1.0F > 0.0)) {
                    throw new IllegalArgumentException("invalid weight; must be greater than zero");
                }
                Modifier rightColumnModifier = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
                Arrangement.Vertical rightSpacing = UiKit.spacedBy(8.0F);
                // secondary's slot (bits 19–21) is shifted down in two steps into the slot after
                // the receiver, matching how primary's flags are built.
                int secondaryFlags = dirty2 >> 9 & 0x1c00 | 0x30;
                MeasurePolicy rightPolicy = ColumnKt.columnMeasurePolicy(rightSpacing, horizontalStart, composer, 6);
                int rightKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap rightLocals = composer.getCurrentCompositionLocalMap();
                Modifier rightMaterialized = ComposedModifierKt.materializeModifier(composer, rightColumnModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, rightPolicy);
                ComposeUpdater.set(setLocals, composer, rightLocals);
                ComposeUpdater.setKeyHash(rightKeyHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, rightMaterialized);
                ((Function3) secondary).invoke(columnScope, composer, secondaryFlags >> 6 & 0x70 | 6);
                // The first endNode closes the right column and the second closes the row;
                // dropping either would leave the node tree unbalanced.
                composer.endNode();
                composer.endNode();
                composer.endReplaceGroup();
            }
            // After a full composition, the restart lambda receives 650 as maxWidth.
            maxWidth = 650.0F;
        } else {
            composer.skipToGroupEnd();
            // On the skipping path nothing was resolved, so the restart lambda keeps the spacing
            // that was passed in.
            spacingOut = spacing;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            boolean portraitOut = portrait;
            float spacingKept = spacingOut;
            float maxWidthOut = maxWidth;
            scope.updateScope((c, i) -> {
                playerLayout(modifier, portraitOut, spacingKept, maxWidthOut, header, primary, secondary, (Composer) c,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws one device card: a platform icon box, a title line with optional steam and gamepad
     * markers, a status line, and a trailing spinner or selected mark. changed1 holds default
     * bits: 0x10 sets selected to "", 0x20 active to false, 0x200 checking to false, 0x400 hasHelp
     * to false, 0x800 helpText to null and 0x1000 steamAvailable to false. changed holds the slots
     * for the first ten arguments and gamepadTitle those for hasHelp, helpText and steamAvailable.
     */
    public static final void deviceRow(String title, String platform, Function0 icon, Modifier dimmed, String selected, boolean active,
            boolean enabled, boolean offline, boolean paired, boolean checking, boolean hasHelp, String helpText,
            boolean steamAvailable, Composer composer, int changed, int gamepadTitle, int changed1) {
        // These calls throw NullPointerException for a null title, platform or icon before any
        // group is opened.
        title.getClass();
        platform.getClass();
        icon.getClass();
        composer.startRestartGroup(-1285521637);
        // Unlike styledPanel, these slots are computed unconditionally and OR'ed over whatever the
        // caller set in changed.
        int dirtyTexts = changed | (composer.changed(title) ? 4 : 2) | (composer.changed(platform) ? 32 : 16);
        boolean iconChanged = composer.changedInstance(icon);
        int changedBit = 256;
        int dirtyModifier = dirtyTexts | (iconChanged ? 256 : 128) | (composer.changed(dimmed) ? 2048 : 1024);
        int selectedDefault = changed1 & 0x10;
        int dirtySelected;
        String selectedValue;
        if (selectedDefault != 0) {
            dirtySelected = dirtyModifier | 0x6000;
            selectedValue = selected;
        } else {
            selectedValue = selected;
            dirtySelected = dirtyModifier | (composer.changed(selected) ? 16384 : 8192);
        }
        int activeDefault = changed1 & 0x20;
        int dirtyActive;
        if (activeDefault != 0) {
            dirtyActive = dirtySelected | 0x30000;
        } else {
            dirtyActive = dirtySelected | (composer.changed(active) ? 131072 : 65536);
        }
        int dirtyFlags = dirtyActive | (composer.changed(enabled) ? 1048576 : 524288) | (composer.changed(offline) ? 8388608 : 4194304)
                | (composer.changed(paired) ? 67108864 : 33554432);
        int checkingDefault = changed1 & 0x200;
        int dirty;
        if (checkingDefault != 0) {
            dirty = dirtyFlags | 0x30000000;
        } else {
            dirty = dirtyFlags | (composer.changed(checking) ? 536870912 : 268435456);
        }
        int hasHelpDefault = changed1 & 0x400;
        int dirtyHelp;
        if (hasHelpDefault != 0) {
            // hasHelp's slot is in the second flag word, at bits 1–3 of gamepadTitle; a defaulted
            // value is marked static with 6.
            dirtyHelp = gamepadTitle | 6;
        } else {
            dirtyHelp = gamepadTitle | (composer.changed(hasHelp) ? 4 : 2);
        }
        int helpTextDefault = changed1 & 0x800;
        int dirty1;
        if (helpTextDefault != 0) {
            dirty1 = dirtyHelp | 0x30;
        } else {
            dirty1 = dirtyHelp | (composer.changed(helpText) ? 32 : 16);
        }
        int steamDefault = changed1 & 0x1000;
        if (steamDefault != 0) {
            dirty1 |= 0x180;
        } else if ((gamepadTitle & 0x180) == 0) {
            dirty1 |= !composer.changed(steamAvailable) ? 128 : changedBit;
        }
        String helpTextValue;
        // Ten slots in dirty (mask 0x12492493 against 306783378) and three in dirty1 (0x93 against
        // 146) must all read unchanged, with bit 0 clear, before the body can be skipped.
        if ((dirty & 0x12492493) != 306783378 || (dirty1 & 0x93) != 146 || !composer.getSkipping()) {
            if (selectedDefault != 0) {
                selectedValue = "";
            }
            if (activeDefault != 0) {
                active = false;
            }
            if (checkingDefault != 0) {
                checking = false;
            }
            hasHelp = hasHelpDefault != 0 ? false : hasHelp;
            if (helpTextDefault != 0) {
                helpTextValue = null;
            } else {
                helpTextValue = helpText;
            }
            steamAvailable = steamDefault != 0 ? false : steamAvailable;
            // The card fills the width of the dimmed modifier and is at least 67 high.
            Modifier rowModifier = UiKit.minHeightIn(SizeKt.fillMaxWidth(dimmed, 1.0F), 67.0F);
            // A value of 131072 in active's slot (bits 16–18) means active differs from the last
            // composition, and the draw-behind block is then rebuilt with the new value. A
            // defaulted active has slot 6, so the block remembered on first composition is reused.
            int activeBits = dirty & 0x70000;
            int activeChanged = activeBits == 131072 ? 1 : 0;
            Object layerBlock = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (activeChanged != 0 || layerBlock == empty) {
                layerBlock = new DispatchFunction2(2, active);
                composer.updateRememberedValue(layerBlock);
            }
            // Modifier order: the draw-behind layer, then the 12-radius rounded clip, then the
            // borderColor fill, which is drawn inside that clip.
            Modifier backgroundModifier = UiKit.background(ClipKt.clip(DrawModifierKt.drawBehind(rowModifier, (Function1) layerBlock), UiKit.roundedCorner(12.0F)), borderColor,
                    RectangleShapeKt.getRectangleShape());
            int activeChangedAgain = activeBits == 131072 ? 1 : 0;
            Object semanticsBlock = composer.rememberedValue();
            if (activeChangedAgain != 0 || semanticsBlock == empty) {
                // A second remembered slot holds the semantics block and is rebuilt under the same
                // active-changed rule as the draw block.
                semanticsBlock = new DispatchFunction2(3, active);
                composer.updateRememberedValue(semanticsBlock);
            }
            // Semantics, then UiKit.clickable with enabled and icon, then 10 of padding are added
            // outside the background. The padding therefore insets the row's children inside the
            // filled card.
            Modifier clickableModifier = UiKit.padding(UiKit.clickable(SemanticsModifierKt.semantics(backgroundModifier, false, (Function1) semanticsBlock), enabled, 0, icon),
                    10.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // Card children are spaced 10 apart and vertically centered; flag 54 marks both
            // arguments as static.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(10.0F), centerVertically, composer, 54);
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, clickableModifier);
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setPolicy, composer, rowPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocals, composer, rowLocals);
            Integer keyHash = rowKeyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setKeyHash, composer, keyHash);
                       Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, rowMaterialized);
            // Locale.ROOT keeps the lowercase mapping independent of the device locale; for
            // example, "MacOS" becomes "macos" and matches below.
            String platformKey = selectedValue.toLowerCase(Locale.ROOT);
            platformKey.getClass();
            // Unknown platforms leave the icon null and fall back to the cast icon below.
            Integer platformIcon;
            // Labeled breaks route each key to a drawable. An unlabeled break leaves the switch
            // and reaches tv_apple (ipados, ios, mac, apple, macos). break linuxFamily reaches
            // tv_linux (debian, ubuntu, linux). android and windows set their own drawable, and
            // any other key, including the default "", yields null.
            resolved: {
                linuxFamily: {
                    switch (platformKey) {
                        case "debian":
                            break linuxFamily;
                        case "ipados":
                            break;
                        case "android":
                            platformIcon = R.drawable.tv_android;
                            break resolved;
                        case "ubuntu":
                            break linuxFamily;
                        case "ios":
                            break;
                        case "mac":
                            break;
                        case "apple":
                            break;
                        case "linux":
                            break linuxFamily;
                        case "macos":
                            break;
                        case "windows":
                            platformIcon = R.drawable.tv_windows;
                            break resolved;
                        default:
                            platformIcon = null;
                            break resolved;
                    }
                    platformIcon = R.drawable.tv_apple;
                    break resolved;
                }
                platformIcon = R.drawable.tv_linux;
            }
            Modifier modifierCompanion = Modifier.Companion;
            // The icon box is 44 square with 10-radius corners, and its content is centered.
            Modifier iconBoxSize = UiKit.size(modifierCompanion, 44.0F);
            long accent = PlayerUi.backgroundColor;
            long boxColor;
            // steamAvailable switches the box to the shared accent; otherwise it uses a fixed
            // alternative color.
            if (steamAvailable) {
                boxColor = accent;
            } else {
                boxColor = ColorKt.Color(4281628918L);
            }
            Modifier iconBox = UiKit.background(iconBoxSize, boxColor, UiKit.roundedCorner(10.0F));
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int boxKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, iconBox);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, boxPolicy);
            ComposeUpdater.set(setLocals, composer, boxLocals);
            ComposeUpdater.setKeyHash(boxKeyHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, boxMaterialized);
            // A null platformIcon falls back to the help_cast drawable, so painterResource always
            // receives a drawable id.
            androidx.compose.ui.graphics.painter.Painter platformPainter = PainterResources_androidKt.painterResource(platformIcon != null ? platformIcon.intValue() : R.drawable.help_cast, composer, 0);
            Modifier iconSize = UiKit.size(modifierCompanion, 30.0F);
            // The icon tint follows the box choice: ON_ACCENT on the accent box, CONTENT on the
            // other.
            long iconTint = steamAvailable ? UiKit.ON_ACCENT : UiKit.CONTENT;
            PlayerUiParts.image(platformPainter, null, iconSize, iconTint, composer, 440);
            composer.endNode();
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            // The text column takes the width left between the 44-wide icon box and the trailing
            // indicator, using weight 1 with fill.
            Modifier columnWeight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnWeight);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, columnPolicy);
            ComposeUpdater.set(setLocals, composer, columnLocals);
            ComposeUpdater.setKeyHash(columnKeyHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, columnMaterialized);
            MeasurePolicy titleRowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(4.0F), centerVertically, composer, 54);
            int titleRowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap titleRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier titleRowMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, titleRowPolicy);
            ComposeUpdater.set(setLocals, composer, titleRowLocals);
            ComposeUpdater.setKeyHash(titleRowKeyHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, titleRowMaterialized);
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            // The title gets weight 1 with fill false, so it takes up to the width left beside the
            // markers rather than always claiming all of it. Its slot (dirty & 0xe) is forwarded
            // as the text argument's slot.
            UiKit.text(title, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, false), UiKit.CONTENT,
                    UiKit.sp(20), FontWeight.Companion.getBold(), null, 0L, 2, composer, dirty & 0xe);
            // The empty else group has its own key, which keeps the group structure stable and
            // later slots aligned when hasHelp toggles.
            if (hasHelp) {
                composer.startReplaceGroup(1286952849);
                PlayerUiParts.image(PainterResources_androidKt.painterResource(R.drawable.ic_steam, composer, 0), ShellStringsKt.localized("steam_available"),
                        UiKit.size(modifierCompanion, 18.0F), UiKit.UNSPECIFIED, composer, 392);
            } else {
                composer.startReplaceGroup(1240917225);
            }
            composer.endReplaceGroup();
            if (helpTextValue != null) {
                composer.startReplaceGroup(1286957301);
                androidx.compose.ui.graphics.painter.Painter gamepadPainter = PainterResources_androidKt.painterResource(R.drawable.help_gamepad_2, composer, 0);
                Modifier gamepadSize = UiKit.size(modifierCompanion, 18.0F);
                long gamepadTint = UiKit.CONTENT;
                // helpTextValue is passed as the gamepad image's second argument; the flags
                // combine 0x180 with helpText's slot taken from dirty1.
                PlayerUiParts.image(gamepadPainter, helpTextValue, gamepadSize, gamepadTint, composer, 0x180 | dirty1 & 0x70);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1241120585);
                composer.endReplaceGroup();
            }
            composer.endNode();
            String statusKey;
            String statusText;
            // Status rules: offline true gives the "busy_player" string whatever paired is.
            // offline false with paired false shows the platform text. offline false with paired
            // true shows the "offline" string.
            if (offline) {
                statusKey = "busy_player";
                statusText = ShellStringsKt.localized(statusKey);
            } else if (!paired) {
                statusText = platform;
            } else {
                statusKey = "offline";
                statusText = ShellStringsKt.localized(statusKey);
            }
            // The content color is used only when the platform text is shown; both localized statuses
            // use the accent.
            UiKit.text(statusText, SizeKt.fillMaxWidth(modifierCompanion, 1.0F), !offline && !paired ? UiKit.CONTENT : accent, UiKit.sp(16),
                    FontWeight.Companion.getNormal(), null, 0L, 2, composer, 48);
            composer.endNode();
            // checking wins over active: a row that is both checking and active shows only the
            // 18-wide progress ring with stroke 2.
            if (checking) {
                composer.startReplaceGroup(-2003586442);
                PlayerUiParts.progress(UiKit.size(modifierCompanion, 18.0F), PlayerUi.backgroundColor, 2.0F, composer, 438);
                composer.endReplaceGroup();
            } else {
                if (active) {
                    composer.startReplaceGroup(-2003582760);
                    PlayerUiParts.image(PainterResources_androidKt.painterResource(R.drawable.ic_selected, composer, 0), ShellStringsKt.localized("selected_device"),
                            UiKit.size(modifierCompanion, 24.0F), PlayerUi.backgroundColor, composer, 0);
                } else {
                    composer.startReplaceGroup(-1981437885);
                }
                composer.endReplaceGroup();
            }
            // Closes the outer card row opened for clickableModifier.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
            // On the skipping path, helpText is passed to the restart lambda unchanged.
            helpTextValue = helpText;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            String selectedOut = selectedValue;
            boolean activeOut = active;
            boolean checkingOut = checking;
            boolean hasHelpOut = hasHelp;
            String helpTextOut = helpTextValue;
            boolean steamOut = steamAvailable;
            // Both flag words go through updateChangedFlags, and changed1 is passed again
            // unchanged. Re-applying its defaults yields the same values already captured here.
            scope.updateScope((c, i) -> {
                deviceRow(title, platform, icon, dimmed, selectedOut, activeOut, enabled, offline, paired, checkingOut, hasHelpOut,
                        helpTextOut, steamOut, (Composer) c, RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                        RecomposeScopeImplKt.updateChangedFlags(gamepadTitle), changed1);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws a full-width header at least 38 high, handing the two texts, their styles, their
     * combined width, checking and supportsGamepad to GamepadSettingsLambda inside a
     * BoxWithConstraints. defaults bit 4 replaces gamepadTitle with the localized "active_devices"
     * string and bit 8 replaces refreshTitle with the localized "refresh" string. Slots are
     * ordered supportsGamepad, checking, gamepadTitle, refreshTitle, which is not the parameter
     * order.
     */
    public static final void sectionHeader(int changed, int defaults, Function0 checking, Composer composer, String gamepadTitle,
            String refreshTitle, boolean supportsGamepad) {
        // Throws NullPointerException for a null checking callback before the restart group
        // starts.
        checking.getClass();
        composer.startRestartGroup(-1816425909);
        // A defaulted gamepadTitle always reports 128 (unchanged), because the && skips the
        // comparison.
        int dirty = changed | (composer.changed(supportsGamepad) ? 4 : 2) | (composer.changedInstance(checking) ? 32 : 16)
                | ((defaults & 4) == 0 && composer.changed(gamepadTitle) ? 256 : 128);
        int refreshBit;
        String refreshText;
        if ((defaults & 8) == 0) {
            refreshText = refreshTitle;
            if (composer.changed(refreshTitle)) {
                refreshBit = 2048;
            } else {
                refreshBit = 1024;
            }
        } else {
            refreshText = refreshTitle;
            // A defaulted refreshTitle likewise reports 1024, so the passed value never counts as
            // changed.
            refreshBit = 1024;
        }
        int dirty2 = dirty | refreshBit;
        String titleOut;
        // 0x493 checks bit 0 and four slots; 1170 is the pattern where all four read unchanged.
        if ((dirty2 & 0x493) != 1170 || !composer.getSkipping()) {
            composer.startDefaults();
            String titleText;
            // When bit 0 of changed is set and composer.getDefaultsInvalid() is false, the passed texts are kept
            // and no defaults are resolved.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                titleText = gamepadTitle;
            } else {
                // The localized defaults are resolved inside the defaults group during
                // composition; non-defaulted arguments are used as passed.
                titleText = (defaults & 4) != 0 ? ShellStringsKt.localized("active_devices") : gamepadTitle;
                if ((defaults & 8) != 0) {
                    refreshText = ShellStringsKt.localized("refresh");
                }
            }
            composer.endDefaults();
            FontFamily fontFamily = FontFamily.Companion.getDefault();
            int titleSize = 12;
            FontWeight titleWeight = FontWeight.Companion.getSemiBold();
            // The title uses size 12 semibold and the refresh label size 13 medium, both in the
            // default font family; these same styles are used for measuring and handed on for
            // drawing.
            TextStyle titleStyle = PlayerUiParts.textStyle(titleSize, titleWeight, fontFamily);
            int refreshSize = 13;
            FontWeight refreshWeight = FontWeight.Companion.getMedium();
            TextStyle refreshStyle = PlayerUiParts.textStyle(refreshSize, refreshWeight, fontFamily);
            // The text measurer is remembered with a cache size of 8, so repeated measurements of
            // the same texts reuse layouts.
            TextMeasurer measurer = TextMeasurerHelperKt.rememberTextMeasurer(8, composer, 0, 0);
            // Combined measured width of both labels, converted with the current density.
            float width = PlayerUiParts.toDp((Density) composer.consume(CompositionLocalsKt.getLocalDensity()),
                    PlayerUiParts.measuredWidth(measurer, titleText, titleStyle)
                            + PlayerUiParts.measuredWidth(measurer, refreshText, refreshStyle));
            BoxWithConstraintsKt.BoxWithConstraints(UiKit.minHeightIn(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 38.0F), null, false,
                    (Function3) rememberLambda(-1354102859,
                            new GamepadSettingsLambda(width, titleOut = titleText, titleStyle, checking, supportsGamepad, refreshText,
                                    refreshStyle),
                            composer),
                    composer, 3078, 6);
        } else {
            composer.skipToGroupEnd();
            titleOut = gamepadTitle;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            String titleKept = titleOut;
            // The restart lambda keeps the resolved texts, so localized defaults are not looked up
            // again before the defaults group runs.
            String refreshKept = refreshText;
            scope.updateScope((c, i) -> {
                sectionHeader(RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults, checking, (Composer) c, titleKept, refreshKept,
                        supportsGamepad);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    /**
     * Player settings screen. It keeps a saveable int state and a scrolled flag, runs a
     * SelectionEffect keyed on the int, selectedCover and managers, and fills playerLayout with
     * header, device-panel and side-panel lambdas. isIphone selects the portrait layout and its
     * test tag. connection may be null, in which case internet is false. compactScaleShift is the
     * second flag word, holding the slots for isMobilePort through connection.
     */
    public static final void settingsPanel(String launchGame, ArrayList gamepadSupported, boolean streaming, String selectedId,
            String activeName, Pair result, ProUpgradeState track, Function0 trackDevice, Function0 retakePhoto, Function1 devices, boolean isMobilePort,
            List managers, boolean selectedCover, Modifier modifier, boolean isIphone, ControllerSession connection, Composer composer,
            int changed, int compactScaleShift) {
        // Only these five arguments are null-checked; the String, Pair, list and connection
        // arguments may be null.
        track.getClass();
        trackDevice.getClass();
        retakePhoto.getClass();
        devices.getClass();
        managers.getClass();
        composer.startRestartGroup(540263718);
        // The first ten slots are computed unconditionally; the last six honour any slot the
        // caller has already filled.
        int dirtyStart = changed | (composer.changed(launchGame) ? 4 : 2) | (composer.changedInstance(gamepadSupported) ? 32 : 16);
        boolean streamingChanged = composer.changed(streaming);
        // These locals hold the "unchanged" slot values at each position so that the second flag
        // word can reuse them.
        int unchanged128 = 128;
        int dirtyStreaming = dirtyStart | (streamingChanged ? 256 : 128);
        boolean selectedIdChanged = composer.changed(selectedId);
        int unchanged1024 = 1024;
        int dirtySelectedId = dirtyStreaming | (selectedIdChanged ? 2048 : 1024);
        boolean activeNameChanged = composer.changed(activeName);
        int unchanged8192 = 8192;
        int dirtyActiveName = dirtySelectedId | (activeNameChanged ? 16384 : 8192);
        boolean resultChanged = composer.changed(result);
        int unchanged65536 = 65536;
        int dirty = dirtyActiveName | (resultChanged ? 131072 : 65536) | (composer.changed(track) ? 1048576 : 524288)
                | (composer.changedInstance(trackDevice) ? 8388608 : 4194304) | (composer.changedInstance(retakePhoto) ? 67108864 : 33554432)
                | (composer.changedInstance(devices) ? 536870912 : 268435456);
        int dirtyLow;
        if ((compactScaleShift & 6) == 0) {
            dirtyLow = compactScaleShift | (composer.changed(isMobilePort) ? 4 : 2);
        } else {
            dirtyLow = compactScaleShift;
        }
        if ((compactScaleShift & 0x30) == 0) {
            dirtyLow |= composer.changedInstance(managers) ? 32 : 16;
        }
        if ((compactScaleShift & 0x180) == 0) {
            dirtyLow |= composer.changed(selectedCover) ? 256 : unchanged128;
        }
        if ((compactScaleShift & 0xc00) == 0) {
            dirtyLow |= composer.changed(modifier) ? 2048 : unchanged1024;
        }
        if ((compactScaleShift & 0x6000) == 0) {
            dirtyLow |= composer.changed(isIphone) ? 16384 : unchanged8192;
        }
        int dirty1 = (0x30000 & compactScaleShift) == 0 ? dirtyLow | (composer.changedInstance(connection) ? 131072 : unchanged65536) : dirtyLow;
        // Both words must read all-unchanged (0x12492493 against 306783378 and 0x12493 against
        // 74898) with bit 0 clear before the body is skipped.
        if ((dirty & 0x12492493) != 306783378 || (0x12493 & dirty1) != 74898 || !composer.getSkipping()) {
            // A null connection is treated as not internet here; connection itself is still passed
            // on to both panels.
            boolean internet = connection != null && connection.internet;
            Object[] saveInputs = new Object[0];
            Object stateFactory = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (stateFactory == empty) {
                // The factory lambda is remembered, so the same Function0 instance reaches
                // UiKit.rememberSaveable each time; it creates an int state starting at 0.
                stateFactory = (Function0) () -> SnapshotIntStateKt.mutableIntStateOf(0);
                composer.updateRememberedValue(stateFactory);
            }
            MutableIntState listState = (MutableIntState) UiKit.rememberSaveable(saveInputs, (Function0) stateFactory, composer, 48);
            Object scrolledHolder = composer.rememberedValue();
            if (scrolledHolder == empty) {
                // scrolled starts false and uses structural equality, so writing the same Boolean
                // again does not invalidate readers.
                scrolledHolder = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(scrolledHolder);
            }
            MutableState scrolled = (MutableState) scrolledHolder;
            // Reading the int here subscribes this scope, so a new index recomposes settingsPanel
            // and changes the LaunchedEffect key below.
            Integer currentIndex = listState.getIntValue();
            Boolean coverKey = selectedCover;
            // The non-short-circuit | makes every changed call run each time. Each call occupies a
            // slot, so skipping one would shift later remembered values. The effect is rebuilt
            // when selectedCover's slot reads 256, when listState differs, or when managers is a
            // new instance.
            boolean effectInvalid = (dirty1 & 0x380) == 256 | composer.changed(listState) | composer.changedInstance(managers);
            Object effect = composer.rememberedValue();
            MutableIntState effectState;
            if (!effectInvalid && effect != empty) {
                effectState = listState;
            } else {
                SelectionEffect selectionEffect = new SelectionEffect(selectedCover, managers, scrolled, effectState = listState, null);
                composer.updateRememberedValue(selectionEffect);
                effect = selectionEffect;
            }
            // LaunchedEffect cancels and relaunches its coroutine whenever the index,
            // selectedCover or managers key changes; for example, moving the index from 0 to 3
            // relaunches the remembered SelectionEffect.
            EffectsKt.LaunchedEffect(currentIndex, coverKey, managers, (Function2) effect, composer, 0);
            boolean internetMode;
            // 0x1b6000 marks the header, primary and secondary slots as static (0x6000, 0x30000
            // and 0x180000). isIphone's slot moves from bits 13–15 to portrait's bits 4–6 via >>9
            // & 0x70. defaults 12 makes spacing 8 and maxWidth defaulted, so the two zeros are
            // ignored.
            playerLayout(TestTagKt.testTag(modifier, isIphone ? "mobile-portrait-player" : "mobile-landscape-player"), isIphone, 0.0F, 0.0F,
                    rememberLambda(-2030510317, new PanelHeaderContent(isIphone, track, trackDevice), composer),
                    rememberLambda(-340291422,
                            new DevicePanel(launchGame, internetMode = internet, connection, streaming, isMobilePort,
                                    gamepadSupported, result, selectedId, managers, selectedCover, effectState, scrolled),
                            composer),
                    rememberLambda(432750529,
                            new PlayerUiLambda(gamepadSupported, internetMode, devices, isMobilePort, selectedId, streaming, retakePhoto,
                                    activeName, connection),
                            composer),
                    composer, dirty1 >> 9 & 0x70 | 0x1b6000, 12);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> {
                settingsPanel(launchGame, gamepadSupported, streaming, selectedId, activeName, result, track, trackDevice, retakePhoto,
                        devices, isMobilePort, managers, selectedCover, modifier, isIphone, connection, (Composer) c,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(compactScaleShift));
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws a row of a 7-wide circular dot in color followed by text in the same color that fills
     * the remaining width. mask bit 4 defaults bold to false. bold true selects size 13 in the
     * default font family; otherwise the size is 9. bold does not change the font weight.
     */
    public static final void captionText(String text, long color, boolean bold, Composer composer, int changed, int mask) {
        composer.startRestartGroup(688668962);
        // text's slot is computed unconditionally; color's slot honours a value the caller already
        // set.
        int dirty = changed | (composer.changed(text) ? 4 : 2);
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(color) ? 32 : 16;
        }
        int boldDefault = mask & 4;
        int dirty2;
        if (boldDefault != 0) {
            dirty2 = dirty | 0x180;
        } else {
            dirty2 = dirty | (composer.changed(bold) ? 256 : 128);
        }
        // 0x93 checks bit 0 and the three slots; 146 means text, color and bold all read
        // unchanged.
        if ((dirty2 & 0x93) != 146 || !composer.getSkipping()) {
            if (boldDefault != 0) {
                bold = false;
            }
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(5.0F), centerVertically, composer, 54);
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier modifierCompanion = Modifier.Companion;
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, rowLocals);
            Integer keyHash = rowKeyHash;
            ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyHash);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, rowMaterialized);
            // The dot is emitted as a childless Box, so it keeps its fixed 7 size and does not
            // take part in the weight split.
            BoxKt.Box(UiKit.background(UiKit.size(modifierCompanion, 7.0F), color, androidx.compose.foundation.shape.RoundedCornerShapeKt.getCircleShape()), composer, 0);
            float maxWeight = Float.MAX_VALUE;
            // Each branch uses its own replace-group key, so toggling bold swaps the text call's
            // slots instead of reusing them.
            if (bold) {
                composer.startReplaceGroup(-1259929172);
                if (!(1.0F > 0.0)) {
                    throw new IllegalArgumentException("invalid weight; must be greater than zero");
                }
                Modifier weight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, !(1.0F > Float.MAX_VALUE) ? 1.0F : maxWeight, true);
                FontFamily fontFamily = FontFamily.Companion.getDefault();
                UiKit.text(text, weight, color, UiKit.sp(13), null, fontFamily, 0L, 0, composer, dirty2 & 0xe);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1564660550);
                if (!(1.0F > 0.0)) {
                    throw new IllegalArgumentException("invalid weight; must be greater than zero");
                }
                // maxWeight holds Float.MAX_VALUE and serves only as the clamp; the weight used
                // here is 1.
                UiKit.text(text, RowScopeInstance.INSTANCE.weight(Modifier.Companion, maxWeight = !(1.0F > Float.MAX_VALUE) ? 1.0F : maxWeight, true), color,
                        UiKit.sp(9), null, null, 0L, 0, composer, dirty2 & 0xe);
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            boolean boldOut = bold;
            scope.updateScope((c, i) -> {
                captionText(text, color, boldOut, (Composer) c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), mask);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    /**
     * Shows a connection choice setting and, for internet sessions, pairing controls. state,
     * internet and switchable are read once before the group opens and used for the whole
     * composition; connection's own slot only tracks whether a different instance is passed.
     */
    public static final void connectionSettings(ControllerSession connection, boolean selectedLocal, boolean isMobilePort,
            Composer composer, int changed) {
        // Throws NullPointerException for a null connection before its fields are read.
        connection.getClass();
        ControllerState state = connection.state;
        boolean internet = connection.internet;
        boolean switchable = connection.switchable;
        composer.startRestartGroup(306174397);
        int dirty = changed | (composer.changedInstance(connection) ? 4 : 2) | (composer.changed(selectedLocal) ? 32 : 16)
                | (composer.changed(isMobilePort) ? 256 : 128);
        // 0x93 checks bit 0 and the three slots; 146 means connection, selectedLocal and
        // isMobilePort all read unchanged.
        if ((dirty & 0x93) != 146 || !composer.getSkipping()) {
            // The Local/Internet choices are built only when the session is switchable and not
            // selectedLocal; otherwise the empty list is used.
            int disabledOnMobile = switchable && !selectedLocal ? 1 : 0;
            String title = ShellStringsKt.localized("settings_connection");
            // The label shown as selected follows internet, independently of whether the options
            // list is empty.
            String current = internet ? "Internet" : "Local";
            List options;
            if (disabledOnMobile != 0) {
                Pair[] choices = new Pair[2];
                Boolean available = Boolean.TRUE;
                choices[0] = new Pair("Local", available);
                choices[1] = new Pair("Internet", available);
                options = CollectionsKt.listOf(choices);
            } else {
                options = CollectionsKt.emptyList();
            }
            // The selection handler is remembered and rebuilt only when a different connection
            // instance arrives, so it stays bound to the current session.
            boolean connectionChanged = composer.changedInstance(connection);
            Object onSelect = composer.rememberedValue();
            if (connectionChanged || onSelect == Composer.Companion.getEmpty()) {
                onSelect = new ActionDispatcher(2, connection);
                composer.updateRememberedValue(onSelect);
            }
            // Flag 24576 marks the test-tag argument's slot as static, and defaults 8 is passed
            // through to ChoiceSetting.
            StreamSettingsKt.ChoiceSetting(title, current, options, null, "player-settings-connection", (Function1) onSelect, composer,
                    24576, 8);
            // The pair panel is enabled only when the session is switchable and isMobilePort is
            // false.
            boolean disabledUiEnabled = switchable && !isMobilePort;
            if (internet) {
                composer.startReplaceGroup(-1268506267);
                boolean waitingForPairing;
                // For example, paired with status "auth_failed" gives false and the panel runs
                // onPair; paired with any other status gives true and runs onReconnect; unpaired
                // always runs onPair.
                if (connection.paired && !state.status.equals("auth_failed")) {
                    waitingForPairing = true;
                } else {
                    waitingForPairing = false;
                }
                Function0 pairAction = waitingForPairing ? connection.onReconnect : connection.onPair;
                Modifier modifierCompanion = Modifier.Companion;
                // defaults 24 forces filled to true and outlined to false, while enabled is taken
                // from disabledUiEnabled. Flag 196656 marks the modifier and content slots as
                // static.
                styledPanel(pairAction, TestTagKt.testTag(UiKit.minHeightIn(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 48.0F), "mobile-internet-pair"),
                        disabledUiEnabled, false, false, rememberLambda(-1669307871, new PairingLambda(4, waitingForPairing), composer), composer,
                        196656, 24);
                // The cancel panel is shown only while pairingCode is non-empty.
                if (state.pairingCode.length() > 0) {
                    composer.startReplaceGroup(-1267963891);
                    // defaults 20 sets bits 4 and 16, so the false passed for enabled is replaced
                    // by true and outlined becomes false, while filled stays false. The cancel
                    // panel is therefore enabled and unfilled.
                    styledPanel(connection.onCancelPairing,
                            TestTagKt.testTag(UiKit.minHeightIn(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 48.0F), "mobile-internet-cancel-pairing"), false,
                            false, false, (Function2) PlayerUiParts.cancelContent, composer, 199728, 20);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1267571803);
                    composer.endReplaceGroup();
                }
                // A fixed transport note in MUTED, size 13, is shown under the internet controls.
                String transportNote = ShellStringsKt.localized("mobile_fixed_transport");
                long noteColor = UiKit.MUTED;
                FontFamily fontFamily = FontFamily.Companion.getDefault();
                UiKit.text(transportNote, null, noteColor, UiKit.sp(13), null, fontFamily, 0L, 0, composer, 0);
                composer.endReplaceGroup();
            } else {
                // The empty group for the local case keeps the group layout balanced when internet
                // toggles.
                composer.startReplaceGroup(-1267399195);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> {
                connectionSettings(connection, selectedLocal, isMobilePort, (Composer) c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    /**
     * Wraps block as a tracked composable lambda remembered under key, so recompositions reuse one
     * wrapper instance while the block is updated. Flag 54 marks both the key and the tracked flag
     * as static (6 in slot 0, 0x30 in slot 1).
     */
    static Function2 rememberLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    /**
     * Returns the accent color in the encoding produced by ColorKt.Color, not the raw ARGB
     * literal.
     */
    public static final long getBackgroundColor() {
        return backgroundColor;
    }
}
