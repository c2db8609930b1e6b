/*
 * Builds the TV pairing screen as Jetpack Compose functions that write layout nodes straight into
 * the Composer. PairingStatusRow fills the screen with a panel box and hands every argument to a
 * remembered content lambda. HostListSection builds the host panel: title, diagnostics and refresh
 * buttons, an empty-list placeholder, a lazy list of hosts and a scrollbar, plus launched effects
 * for paired-host sync, auto-connect and an empty-list timer. HostCard, PricingCard and the list
 * buttons all render through SettingToggle, whose pressed and focused state picks its colors.
 * BodyText and StyledText share OutfitFontFamily, and each composable reads its remembered slots
 * in a fixed order.
 */
package unnamed;

import com.sun.stream.R;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.interaction.FocusInteractionKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.gestures.ScrollableDefaults;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusPropertiesKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.input.InputModeManager;
import androidx.compose.ui.input.key.KeyInputModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Abstract and all-static, so it only groups functions. Each composable here follows one pattern:
 * open a restart group with a fixed key, fold parameter changes into a dirty mask, skip when
 * nothing changed, and finally register a restart object that can call the function again with the
 * same arguments.
 */
public abstract class TvPairingScreenKt {
    /**
     * Created once when the class loads. BodyText passes it to TvKit.text and StyledText puts it
     * into its cached TextStyle, so both draw text with the same three-weight family.
     */
    public static final FontFamily OutfitFontFamily;

    static {
        // Normal, medium and bold each map to their own font resource. These are the weights
        // BodyText and StyledText fall back to, and the weights their callers ask for.
        Font[] fonts = {TvKit.font(R.font.outfit_regular, FontWeight.Companion.getNormal()),
                TvKit.font(R.font.outfit_medium, FontWeight.Companion.getMedium()),
                TvKit.font(R.font.outfit_bold, FontWeight.Companion.getBold())};
        // Arrays.asList wraps the three-element array as a fixed-size list, so the family is built
        // from exactly these three fonts.
        OutfitFontFamily = FontFamilyKt.FontFamily(Objects.requireNonNull(Arrays.asList(fonts)));
    }

    /**
     * Draws a clickable, focusable box whose background and content color follow its focus,
     * pressed and highlighted state, then calls content with the box scope and the chosen content
     * color. In defaults, bit 4 sets enabled to true, bit 8 sets highlighted to false and bit 16
     * sets cornerRadius to 25. Any bit a caller sets there overrides the value it passed.
     */
    public static final void SettingToggle(Function0 onClick, Modifier modifier, boolean enabled, boolean highlighted,
            int cornerRadius, Function4 content, Composer composer, int changed, int defaults) {
        // Throws on a null onClick before the restart group opens, so a failure cannot leave the
        // composer with an unclosed group.
        onClick.getClass();
        composer.startRestartGroup(2046663213);
        int dirty;
        // Each parameter has a three-bit slot in the change mask, starting at bit 1 (slot k starts
        // at bit 3k+1). A slot's low bit means Same and its middle bit means Different. So onClick
        // reports 2 or 4, and modifier reports 16 or 32. The composer is asked only when the
        // caller has not already filled the slot.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        // A defaulted parameter gets both low bits of its slot (0x180 for enabled). That marks it
        // Static, so it never counts as changed and never calls composer.changed.
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(enabled) ? 256 : 128;
        }
        int highlightedDefault = defaults & 8;
        if (highlightedDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(highlighted) ? 2048 : 1024;
        }
        int radiusDefault = defaults & 0x10;
        if (radiusDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(cornerRadius) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(content) ? 131072 : 65536;
        }
        // The mask picks the force bit 0 and the Same bit of all six slots. Skipping needs all six
        // Same bits set and bit 0 clear, which is 74898. For example, if only highlighted differs,
        // bit 10 holds 2048 instead of 1024, the masked value drops below 74898, and the body runs
        // again.
        if ((0x12493 & dirty) != 74898 || !composer.getSkipping()) {
            // Defaults are resolved only on the branch that composes. On a skipped pass the
            // restart object still carries the defaults mask, so they are resolved again on the
            // next real run.
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (highlightedDefault != 0) {
                highlighted = false;
            }
            if (radiusDefault != 0) {
                cornerRadius = 25;
            }
            // Remembered values come back in the order they were stored. The pressed state,
            // interaction source, callbacks and later slots must therefore be read in this same
            // order on every pass, and none can move under a condition.
            Object pressedValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (pressedValue == empty) {
                pressedValue = TvKit.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(pressedValue);
            }
            MutableState pressed = (MutableState) pressedValue;
            Object sourceValue = composer.rememberedValue();
            // The same interaction source goes to the clickable at 173 and to the focus collector
            // below. Focus gained by the clickable therefore shows up in the focused state.
            MutableInteractionSource interactionSource = (MutableInteractionSource) (sourceValue == empty
                    ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : sourceValue);
            State focused = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, 6);
            Shape shape = UiKit.roundedCorner(cornerRadius);
            // Content color puts pressed-or-focused first, then highlighted, then default. For
            // example, a highlighted button that is focused uses PressedColors.TEXT. The same
            // button at rest uses ColorTokens.HIGHLIGHT_TEXT, and a plain button at rest uses
            // UiKit.CONTENT.
            long contentColor = !((Boolean) pressed.getValue()).booleanValue()
                    && !((Boolean) focused.getValue()).booleanValue()
                    ? highlighted ? ColorTokens.HIGHLIGHT_TEXT : UiKit.CONTENT : PressedColors.TEXT;
            // Background order differs from text order: focused beats pressed, pressed beats
            // highlighted, and highlighted beats the plain button color. So a focused, pressed
            // button shows ColorTokens.FOCUSED with PressedColors.TEXT.
            long background = ((Boolean) focused.getValue()).booleanValue() ? ColorTokens.FOCUSED
                    : ((Boolean) pressed.getValue()).booleanValue() ? PressedColors.BACKGROUND
                    : highlighted ? ColorTokens.ACCENT : ColorTokens.BUTTON;
            // Built once with no keys. It holds the remembered pressed state, which lives as long
            // as this call site, so it never has to be rebuilt.
            Object pressCallback = composer.rememberedValue();
            if (pressCallback == empty) {
                pressCallback = new StateCallback(pressed, 9);
                composer.updateRememberedValue(pressCallback);
            }
            Modifier pressModifier = TvKit.onPressed(modifier, (Function1) pressCallback);
            // The focus callback captures the corner radius and both states. It is rebuilt when
            // the focused State object differs or when the radius slot reads Different (16384 in
            // bits 13-15). Without that, a new radius would be ignored by an old callback.
            boolean focusKeysChanged = composer.changed(focused) | (dirty & 0xe000) == 16384;
            Object focusCallback = composer.rememberedValue();
            if (focusKeysChanged || focusCallback == empty) {
                focusCallback = new FocusCallback(cornerRadius, focused, pressed, 4);
                composer.updateRememberedValue(focusCallback);
            }
            // The chain runs from the caller's modifier through the press hook, the focus-change
            // listener and the shaped background to the clickable. The listener wraps the
            // clickable, so it sees focus changes of the clickable inside it.
            Modifier boxModifier = TvKit.clickable(
                    UiKit.background(FocusChangedModifierKt.onFocusChanged(pressModifier, (Function1) focusCallback), background, shape),
                    interactionSource, null, enabled, null, onClick, 24);
            // A top-start box policy that does not pass minimum constraints to children. The block
            // that follows registers the node: compound key hash, current locals, materialized
            // modifier, then either a new node when inserting or the existing node to update.
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer integer = hashCode;
            ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, integer);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            long color = contentColor;
            // Flag value 6 marks the box-scope argument Static. The content lambda's slot (bits
            // 16-18 of dirty) moves to bits 7-9. For example, a content slot reading Same (65536)
            // becomes 128, giving flags 134.
            Integer contentFlags = 6 | dirty >> 9 & 0x380;
            content.invoke(BoxScopeInstance.INSTANCE, color, composer, contentFlags);
            composer.endNode();
        } else {
            // Nothing changed and skipping is allowed, so the previous output of the group is kept
            // as it is.
            composer.skipToGroupEnd();
        }
        // Null when the group has no scope to restart. Otherwise the stored object calls
        // SettingToggle again with the resolved values and the caller's original masks.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SettingToggleRestart(onClick, modifier, enabled, highlighted, cornerRadius, content, changed, defaults));
        }
    }

    /**
     * Fills the screen with a box that uses the PANEL color and a rectangle shape. It centers one
     * remembered composable lambda that receives every argument, so the screen body recomposes
     * inside that lambda. There are more parameters than one mask can hold, so changed covers the
     * first group and changed1 covers the rest.
     */
    public static final void PairingStatusRow(String label, String subtitle, ArrayList hosts, boolean refreshing,
            String connectingId, ProUpgradeState uiState, boolean connecting, Function0 onBuyPro, Function0 onSecondaryAction,
            Function0 onDiagnostics, Function1 onHostSelected, Function0 onRefresh, boolean autoFocus,
            boolean autoConnect, String localAddress, long scanStartedAt, String statusMessage, ControllerSession session,
            Composer composer, int changed, int changed1) {
        // Only subtitle, uiState and the five callbacks are checked here. The other reference
        // arguments go on to the content lambda unchecked.
        subtitle.getClass();
        uiState.getClass();
        onBuyPro.getClass();
        onSecondaryAction.getClass();
        onDiagnostics.getClass();
        onHostSelected.getClass();
        onRefresh.getClass();
        composer.startRestartGroup(1770435065);
        // These first slots always ask the composer and OR in the caller's bits, instead of first
        // checking whether the caller already filled the slot.
        int dirtyStart = changed | (composer.changed(label) ? 4 : 2) | (composer.changed(subtitle) ? 256 : 128)
                | (composer.changedInstance(hosts) ? 2048 : 1024) | (composer.changed(refreshing) ? 16384 : 8192)
                | (composer.changed(connectingId) ? 131072 : 65536);
        boolean uiStateChanged = composer.changed(uiState);
        // The Same value for bits 19, 22 and 25 is kept in named locals. It is used again for
        // scanStartedAt, statusMessage and session, which sit at the same positions in the second
        // mask.
        int unchangedBit19 = 524288;
        int dirtyState = dirtyStart | (uiStateChanged ? 1048576 : 524288);
        int unchangedBit22 = 4194304;
        if ((changed & 0xc00000) == 0) {
            dirtyState |= composer.changed(connecting) ? 8388608 : 4194304;
        }
        int unchangedBit25 = 33554432;
        int dirty = ((changed & 0x6000000) == 0
                ? dirtyState | (composer.changedInstance(onBuyPro) ? 67108864 : 33554432) : dirtyState)
                | (composer.changedInstance(onSecondaryAction) ? 536870912 : 268435456);
        int dirty1Start;
        if ((changed1 & 6) == 0) {
            dirty1Start = changed1 | (composer.changedInstance(onDiagnostics) ? 4 : 2);
        } else {
            dirty1Start = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1Start |= composer.changedInstance(onHostSelected) ? 32 : 16;
        }
        // OR-ing in 0x6c00 fills slots 3 and 4 of the second mask, autoFocus and autoConnect, with
        // Static. Those two flags never count as changed, which fits with both being set below.
        int dirty1Defaults = ((changed1 & 0x180) == 0
                ? dirty1Start | (composer.changedInstance(onRefresh) ? 256 : 128) : dirty1Start) | 0x6c00;
        if ((changed1 & 0x30000) == 0) {
            dirty1Defaults |= composer.changed(localAddress) ? 131072 : 65536;
        }
        if ((changed1 & 0x180000) == 0) {
            dirty1Defaults |= composer.changed(scanStartedAt) ? 1048576 : unchangedBit19;
        }
        if ((changed1 & 0xc00000) == 0) {
            dirty1Defaults |= composer.changed(statusMessage) ? 8388608 : unchangedBit22;
        }
        int dirty1 = (changed1 & 0x6000000) == 0
                ? dirty1Defaults | (composer.changedInstance(session) ? 67108864 : unchangedBit25) : dirty1Defaults;
        // Skipping needs both masks to have every Same bit set and their force bits clear. If
        // either group holds one Different slot, the whole screen box is composed again.
        if ((dirty & 0x12492493) != 306783378 || (0x2492493 & dirty1) != 38347922 || !composer.getSkipping()) {
            // When the caller sets bit 0 and stored defaults are still valid, the defaults group
            // is skipped and the incoming flags are kept. Otherwise autoConnect and autoFocus both
            // become true, whatever the caller passed.
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                autoConnect = true;
                autoFocus = true;
            }
            composer.endDefaults();
            // The lambda is remembered under a fixed key and marked as tracked. Its captured
            // arguments are refreshed on each pass instead of a new lambda being built, so the box
            // itself does not have to change.
            BoxKt.Box(UiKit.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), ColorTokens.PANEL, RectangleShapeKt.getRectangleShape()), Alignment.Companion.getCenter(), false, (Function3) ComposableLambdaKt.rememberComposableLambda(1530913871, true, new PairingScreenContent(session, localAddress, label, connecting, subtitle, autoConnect, hosts,
                            refreshing, connectingId, uiState, onRefresh, onDiagnostics, onHostSelected, scanStartedAt,
                            statusMessage, onBuyPro, onSecondaryAction, autoFocus), composer, 54), composer, 3126, 4);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart object gets the caller's original masks, not the computed ones, so the
            // next run works out changes again from scratch.
            scope.updateScope(new PairingScreenRestart(label, subtitle, hosts, refreshing, connectingId, uiState, connecting,
                    onBuyPro, onSecondaryAction, onDiagnostics, onHostSelected, onRefresh, autoFocus, autoConnect,
                    localAddress, scanStartedAt, statusMessage, session, changed, changed1));
        }
    }

    /**
     * Shows a two-line localized notice and a row with a label and the TV's address. The address
     * is drawn in the accent color with at most 610 width, inside a 795 by 336 column placed at
     * (20, 186) with 20 padding. The test tag lets UI tests find the block.
     */
    public static final void SameNetworkNotice(String address, Composer composer, int changed) {
        composer.startRestartGroup(-1183132745);
        int dirty;
        // The address's change state lives in bits 4-6. The skip test at 285 needs bit 4, which is
        // Same or Static, and the force bit clear.
        if ((changed & 0x30) == 0) {
            dirty = changed | (composer.changed(address) ? 32 : 16);
        } else {
            dirty = changed;
        }
        if ((dirty & 0x11) != 16 || !composer.getSkipping()) {
            Modifier columnModifier = TestTagKt.testTag(
                    UiKit.padding(TvKit.size(TvKit.offset(20.0F, 186.0F), 795.0F, 336.0F), 20.0F), "tv-make-sure");
            Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
            Arrangement.HorizontalOrVertical center = Arrangement.INSTANCE.getCenter();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(center, centerHorizontally, composer, 54);
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setPolicy, composer, columnPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocalMap, composer, localMap);
            Integer integer = hashCode;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setKeyHash, composer, integer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, materialized);
            String sameNetwork = MediaUtils.getLocalizedString("same_network");
            Modifier.Companion root = Modifier.Companion;
            // Defaults value 24 sets bits 8 and 16, so BodyText uses medium weight and
            // UiKit.CONTENT instead of the passed weight and color. The explicit size 32, maxLines
            // 2 and textAlign 3 are used as given.
            BodyText(sameNetwork, UiKit.height(SizeKt.fillMaxWidth(root, 1.0F), 80.0F), 32, null, 0L, 2, 3, composer,
                    197040, 24);
            SpacerKt.Spacer(UiKit.height(root, 26.0F), composer, 0);
            Modifier rowModifier = UiKit.height(SizeKt.fillMaxWidth(root, 1.0F), 40.0F);
            // The same center arrangement used for the column now centers the row's children
            // across its 40-height, full-width box.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(center, Alignment.Companion.getTop(), composer, 6);
            int rowHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, rowPolicy);
            ComposeUpdater.set(setLocalMap, composer, rowLocalMap);
            ComposeUpdater.setKeyHash(rowHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, rowMaterialized);
            // Defaults value 122 covers modifier, weight, color, maxLines and textAlign. Only text
            // and the 32 size come from this call.
            BodyText("IP TV: ", null, 32, null, 0L, 0, 0, composer, 390, 122);
            // The two TvKit.replace calls target the bullet form and then the middle-dot form of
            // the port separator, each replaced with a colon. An address written either way is
            // therefore shown in one form.
            BodyText(TvKit.replace(TvKit.replace(address, " \u2022 Port ", " : "), " \u00b7 Port ", " : "),
                    TvKit.widthIn(root, 0.0F, 610.0F, 1), 32, null, ColorTokens.ACCENT, 0, 0, composer, 25008, 104);
            // The two endNode calls close the row and then the column, in the reverse order of
            // their startReusableNode calls. Changing the order would attach later nodes to the
            // wrong parent.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StringArgRestart(address, changed, 2));
        }
    }

    /**
     * Shows a heading in the accent color and then, one row per entry, a 75 icon with a download
     * link made of a fixed prefix and a platform slug. The node setter functions are fetched
     * before the group opens because every nested node reuses them.
     */
    public static final void DownloadHosts(int changed, Composer composer) {
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        composer.startRestartGroup(895728646);
        // There are no value parameters to compare, so only the force bit (bit 0) or a composer
        // that cannot skip makes the body run.
        int force = changed & 1;
        if (force != 0 || !composer.getSkipping()) {
            Modifier columnModifier = TestTagKt.testTag(UiKit.paddingSymmetric(
                    TvKit.size(TvKit.offset(20.0F, 186.0F), 653.0F, 387.0F), 20.0F, 15.0F), "tv-get-your-host");
            Arrangement.HorizontalOrVertical spacing = UiKit.spacedBy(20.0F);
            Alignment.Horizontal start = Alignment.Companion.getStart();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(spacing, start, composer, 6);
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, columnPolicy);
            ComposeUpdater.set(setLocalMap, composer, localMap);
            ComposeUpdater.setKeyHash(hashCode, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, materialized);
            String downloadHost = MediaUtils.getLocalizedString("download_host");
            Modifier.Companion root = Modifier.Companion;
            // Defaults value 104 lets maxLines, textAlign and weight fall back, while 32 and
            // ColorTokens.ACCENT are taken as passed. Flags 25008 mark modifier, size and color as
            // Static.
            BodyText(downloadHost, UiKit.height(SizeKt.fillMaxWidth(root, 1.0F), 40.0F), 32, null, ColorTokens.ACCENT, 0,
                    0, composer, 25008, 104);
            // The rows sit in an inner column spaced 36 apart, while the outer column keeps 20
            // between the heading and this list.
            MeasurePolicy listPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(36.0F), start,
                    composer, 6);
            int listHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap listLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier listMaterialized = ComposedModifierKt.materializeModifier(composer, root);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, listPolicy);
            ComposeUpdater.set(setLocalMap, composer, listLocalMap);
            ComposeUpdater.setKeyHash(listHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, listMaterialized);
            // A replace group wraps the loop, so the three rows keep their own slot region inside
            // the column.
            composer.startReplaceGroup(-1686979030);
            // Each pair holds a drawable resource id and the slug appended to the link. The icon
            // and the text of a row always come from the same pair.
            Pair[] platforms = new Pair[3];
            Integer windowsIcon = R.drawable.tv_download_windows;
            platforms[0] = new Pair(windowsIcon, "windows");
            Integer appleIcon = R.drawable.tv_download_apple;
            platforms[1] = new Pair(appleIcon, "macos");
            Integer linuxIcon = R.drawable.tv_linux;
            platforms[2] = new Pair(linuxIcon, "linux");
            for (Pair platform : (List<Pair>) Arrays.asList(platforms)) {
                int iconRes = ((Number) platform.getFirst()).intValue();
                String slug = (String) platform.getSecond();
                Modifier rowModifier = UiKit.height(SizeKt.fillMaxWidth(root, 1.0F), 75.0F);
                Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(20.0F),
                        centerVertically, composer, 54);
                int rowHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                ComposeUiNode.Companion.getClass();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, rowPolicy);
                ComposeUpdater.set(setLocalMap, composer, rowLocalMap);
                ComposeUpdater.setKeyHash(rowHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, rowMaterialized);
                ImageKt.Image(PainterResources_androidKt.painterResource(iconRes, composer, 0), null, UiKit.size(root, 75.0F), null,
                        null, 0.0F, null, composer, 440, 120);
                // The link text takes the remaining row width through a weight of 1 with fill on.
                // Defaults value 124 lets size, weight, color, maxLines and alignment fall back,
                // so the text is 24, medium and one line.
                BodyText(TvKit.concat("https://app.example/downloads/", slug),
                        UiKit.height(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), 30.0F), 0, null, 0L, 0, 0, composer, 0, 124);
                composer.endNode();
            }
            composer.endReplaceGroup();
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new IntArgRestart(changed, 11));
        }
    }

    /**
     * Draws a 30-high, full-width box holding a small icon box at z-index 1 and a StyledText label
     * at z-index 2. The label is drawn above the icon where they overlap.
     */
    public static final void StreamSiteLink(int changed, Composer composer) {
        composer.startRestartGroup(-520738522);
        // A constant drawable id compared through the composer reports Different only on the first
        // pass. After that, slot 0 reads Same and the link can skip.
        int dirty = changed | (composer.changed(R.drawable.tv_download_windows) ? 4 : 2);
        if ((dirty & 0x13) != 18 || !composer.getSkipping()) {
            Modifier rowModifier = UiKit.height(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 30.0F);
            Alignment topStart = Alignment.Companion.getTopStart();
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setPolicy, composer, policy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocalMap, composer, localMap);
            Integer integer = hashCode;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setKeyHash, composer, integer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, materialized);
            Modifier iconModifier = UiKit.size(TvKit.zIndex(1), 24.221F);
            MeasurePolicy iconPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int iconHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap iconLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier iconMaterialized = ComposedModifierKt.materializeModifier(composer, iconModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, iconPolicy);
            ComposeUpdater.set(setLocalMap, composer, iconLocalMap);
            ComposeUpdater.setKeyHash(iconHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, iconMaterialized);
            composer.startReplaceGroup(1062815660);
            // Slot 0 of dirty, bits 1-3, is passed on as the painter's change flags, so the
            // painter sees the same change state.
            ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.tv_download_windows, composer, dirty & 0xe), null,
                    SizeKt.fillMaxSize(Modifier.Companion, 1.0F), null, null, 0.0F, null, composer, 440, 120);
            composer.endReplaceGroup();
            composer.endNode();
            composer.startReplaceGroup(623010551);
            // Defaults value 444 covers size, weight, color, animate, pause and callback, but not
            // forceScroll. The label is therefore 24, medium, UiKit.CONTENT, animate true and
            // paused 4000, while the passed forceScroll true is kept and the passed animate false
            // is overridden.
            StyledText("app.example", TvKit.size(TvKit.zIndex(2), 214.0F, 30.0F), 0, null, 0L, false, true, 0L, null,
                    composer, 1572918, 444);
            composer.endReplaceGroup();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new IntArgRestart(changed, 10));
        }
    }

    /**
     * Lays out one numbered step: a StepNumber circle and then a 270-wide column with a bold
     * 30-high title and a description of up to three lines. number is not compared here. Its slot
     * bit comes only from the caller, and the callers in this file pass 6, which marks it Static.
     */
    public static final void StepItem(String number, String title, String description, Composer composer, int changed) {
        composer.startRestartGroup(-498351883);
        int dirty = changed | (composer.changed(title) ? 32 : 16) | (composer.changed(description) ? 256 : 128);
        if ((dirty & 0x93) != 146 || !composer.getSkipping()) {
            Modifier.Companion root = Modifier.Companion;
            Modifier rowModifier = UiKit.width(root, 338.88F);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(16.147F),
                    Alignment.Companion.getTop(), composer, 6);
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setPolicy, composer, rowPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocalMap, composer, localMap);
            Integer integer = hashCode;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setKeyHash, composer, integer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, materialized);
            StepNumber(number, composer, 6);
            Modifier columnModifier = UiKit.width(root, 270.254F);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, columnPolicy);
            ComposeUpdater.set(setLocalMap, composer, columnLocalMap);
            ComposeUpdater.setKeyHash(columnHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, columnMaterialized);
            BodyText(title, UiKit.height(SizeKt.fillMaxWidth(root, 1.0F), 30.0F), 0, FontWeight.Companion.getBold(),
                    UiKit.color(4294953984L), 0, 0, composer, dirty >> 3 & 0xe | 0x6c30, 100);
            SpacerKt.Spacer(UiKit.height(root, 2.0F), composer, 0);
            // The description's slot, bits 7-9, moves down by 6 into the text slot. 0x30030 marks
            // modifier and maxLines Static, and defaults value 92 lets size, weight, color and
            // alignment fall back.
            BodyText(description, UiKit.height(SizeKt.fillMaxWidth(root, 1.0F), 90.0F), 0, null, 0L, 3, 0, composer,
                    dirty >> 6 & 0xe | 0x30030, 92);
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ThreeStringRestart(number, title, description, changed, 6));
        }
    }

    /**
     * Turns one host into a SettingToggle card with a status description and a semantics label.
     * The card can be selected only when the host is ONLINE and disabled is false. Reading the
     * host's state before the group opens means a null host throws before any group starts.
     */
    public static final void HostCard(HostInfo host, boolean connecting, boolean disabled, Modifier modifier,
            Function1 onSelect, Composer composer, int changed) {
        HostState status = host.getState();
        composer.startRestartGroup(1340836774);
        int dirty = changed | (composer.changedInstance(host) ? 4 : 2) | (composer.changed(connecting) ? 32 : 16)
                | (composer.changed(disabled) ? 256 : 128) | (composer.changed(modifier) ? 2048 : 1024)
                | (composer.changedInstance(onSelect) ? 16384 : 8192);
        if ((dirty & 0x2493) != 9362 || !composer.getSkipping()) {
            String platform = host.getPlatform();
            String address = host.getAddress();
            boolean selectable;
            if (status == HostState.ONLINE && !disabled) {
                selectable = true;
            } else {
                selectable = false;
            }
            String description;
            // The description follows a strict order: connecting, then internet mode, then busy,
            // then offline, then locked, then platform and address. For example, an offline host
            // in internet mode shows its platform and address, not the offline text, because the
            // internet check comes first.
            if (connecting) {
                description = MediaUtils.getLocalizedString("connecting_caps");
            } else if (Objects.equals(host.getNetworkMode(), "internet")) {
                description = TvKit.concat(platformDisplayName(platform), " \u2022 ", address);
            } else if (status == HostState.BUSY) {
                description = MediaUtils.getLocalizedString("busy_caps");
            } else if (status == HostState.OFFLINE) {
                description = MediaUtils.getLocalizedString("host_unready_tv");
            } else if (Objects.equals(host.getLockState(), "locked")) {
                description = MediaUtils.formatTemplate("desktop_locked_card", new Pair("address", address));
            } else {
                description = TvKit.concat(platformDisplayName(platform), " \u2022 ", address);
            }
            // Bits 13-15 read 16384 when onSelect is Different. The click callback is rebuilt when
            // either the host instance or onSelect changes, so it never calls an old handler or
            // reports an old host.
            boolean onSelectChanged = (dirty & 0xe000) == 16384;
            boolean selectKeysChanged = composer.changedInstance(host) | onSelectChanged;
            Object selectValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (selectKeysChanged || selectValue == empty) {
                selectValue = new SelectCallback(17, onSelect, host);
                composer.updateRememberedValue(selectValue);
            }
            Function0 onClick = (Function0) selectValue;
            // The semantics lambda is keyed on the host and the computed description, so the
            // description given to accessibility services matches the visible text.
            boolean semanticsKeysChanged = composer.changedInstance(host) | composer.changed(description);
            Object semanticsValue = composer.rememberedValue();
            if (semanticsKeysChanged || semanticsValue == empty) {
                semanticsValue = new DescriptionCallback(22, host, description);
                composer.updateRememberedValue(semanticsValue);
            }
            // Defaults value 24 makes highlighted false and the corner radius 25, so the 0 passed
            // here is not used. enabled comes from selectable. 196608 marks the content lambda
            // Static.
            SettingToggle(onClick, SemanticsModifierKt.semantics(modifier, false, (Function1) semanticsValue), selectable, false, 0,
                    ComposableLambdaKt.rememberComposableLambda(-424537652, true, new PlatformBadgeContent(selectable, host, description, connecting), composer, 54), composer, 196608, 24);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new HostCardRestart(host, connecting, disabled, modifier, onSelect, changed));
        }
    }

    /**
     * Builds the host panel at (1040, 67), 835 by 666. It has a title, diagnostics and refresh
     * buttons that share a key handler, an empty-list area, a lazy list of hosts, and a scrollbar
     * for more than three hosts. Three launched effects run beside it: paired-host sync,
     * auto-connect, and the empty-list timer. The three FocusRequester parameters are not
     * compared; their skip bits come only from the caller's mask.
     */
    public static final void HostListSection(ArrayList hosts, boolean refreshing, String connectingId, boolean connecting,
            boolean autoFocus, FocusRequester diagnosticsFocus, FocusRequester refreshFocus, FocusRequester listFocus,
            Function0 onDiagnostics, Function0 onRefresh, Function1 onHostSelected, String localAddress,
            long scanStartedAt, boolean autoConnect, ControllerSession session, Composer composer, int changed) {
        composer.startRestartGroup(-47225396);
        int dirtyStart = changed | (composer.changedInstance(hosts) ? 32 : 16)
                | (composer.changed(refreshing) ? 256 : 128) | (composer.changed(connectingId) ? 2048 : 1024)
                | (composer.changed(connecting) ? 16384 : 8192);
        int dirty = dirtyStart | (composer.changed(autoFocus) ? 131072 : 65536)
                | (composer.changedInstance(onDiagnostics) ? 536870912 : 268435456);
        int dirty1 = (composer.changedInstance(onRefresh) ? 4 : 2) | (composer.changedInstance(onHostSelected) ? 32 : 16)
                | (composer.changed(localAddress) ? 256 : 128) | (composer.changed(scanStartedAt) ? 2048 : 1024)
                | (composer.changed(autoConnect) ? 16384 : 8192) | (composer.changedInstance(session) ? 131072 : 65536);
        if ((dirty & 0x12492491) != 306783376 || (0x12493 & dirty1) != 74898 || !composer.getSkipping()) {
            // The list starts at item 0 with offset 0. The same state object drives the
            // LazyColumn, the scrollbar and the effects and handlers that scroll it.
            LazyListState listState = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3);
            // The scope is tied to this composition and is cancelled when the call leaves it.
            // Coroutines launched from the key handler and list content therefore stop with the
            // panel.
            Object scopeValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (scopeValue == empty) {
                scopeValue = new CompositionScopedCoroutineScopeCanceller(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer));
                composer.updateRememberedValue(scopeValue);
            }
            CoroutineScope scope = ((CompositionScopedCoroutineScopeCanceller) scopeValue).getCoroutineScope();
            // The id list is compared with equals, so the requester map is rebuilt only when the
            // ids or their order change. For example, [a, b] becoming [b, a] rebuilds it, while a
            // state change on a does not.
            ArrayList hostIds = new ArrayList<>(TvKit.sizeOrDefault(hosts));
            int idCount = hosts.size();
            int idIndex = 0;
            while (idIndex < idCount) {
                Object host = hosts.get(idIndex);
                idIndex++;
                hostIds.add(((HostInfo) host).getId());
            }
            boolean idsChanged = composer.changed(hostIds);
            Object requestersValue = composer.rememberedValue();
            if (idsChanged || requestersValue == empty) {
                // The map gets at least 16 buckets. Insertion order follows the host list, and a
                // duplicate id overwrites the earlier entry, so both hosts with that id share the
                // later requester.
                int capacity = MapsKt.mapCapacity(TvKit.sizeOrDefault(hosts));
                int initialCapacity = capacity < 16 ? 16 : capacity;
                LinkedHashMap requesters = new LinkedHashMap<>(initialCapacity);
                requestersValue = requesters;
                int requesterCount = hosts.size();
                int requesterIndex = 0;
                while (requesterIndex < requesterCount) {
                    Object host = hosts.get(requesterIndex);
                    requesterIndex++;
                    requesters.put(((HostInfo) host).getId(), new FocusRequester());
                }
                composer.updateRememberedValue(requestersValue);
            }
            Map focusRequesters = (Map) requestersValue;
            // Only ONLINE hosts count, and only while nothing is connecting and connectingId is
            // null. For example, states [ONLINE, BUSY, ONLINE] give [0, 2] when idle and an empty
            // list while a connection is in progress.
            IntRange indexRange = CollectionsKt.getIndices(hosts);
            ArrayList selectableIndices = new ArrayList<>();
            Iterator iterator = indexRange.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int hostIndex = ((Number) next).intValue();
                if (!connecting && (((HostInfo) hosts.get(hostIndex)).getState() == HostState.ONLINE
                        && connectingId == null)) {
                    selectableIndices.add(next);
                }
            }
            ControllerState info;
            String pairedName;
            // The connecting id becomes an effect key only while the session reports connected.
            // Otherwise the key is null, so a change in connection state restarts the sync effect.
            if (session != null && (info = session.state).connected()) {
                pairedName = info.getConnectingId();
            } else {
                pairedName = null;
            }
            // Pairs and lists compare by content, so the sync effect restarts when any host's id
            // or state changes, not merely when a new list arrives.
            ArrayList hostStatuses = new ArrayList<>(TvKit.sizeOrDefault(hosts));
            int statusCount = hosts.size();
            int statusIndex = 0;
            while (statusIndex < statusCount) {
                Object entry = hosts.get(statusIndex);
                statusIndex++;
                HostInfo host = (HostInfo) entry;
                String id = host.getId();
                HostState hostStatus = host.getState();
                hostStatuses.add(new Pair(id, hostStatus));
            }
            // LaunchedEffect restarts only when its keys change. A block rebuilt here is picked up
            // at the next change of the paired id or host statuses, not at once.
            boolean syncKeysChanged = composer.changedInstance(session) | composer.changedInstance(hosts)
                    | composer.changed(listState) | composer.changedInstance(focusRequesters);
            Object syncValue = composer.rememberedValue();
            if (syncKeysChanged || syncValue == empty) {
                PairedSyncEffect sync = new PairedSyncEffect(session, hosts, listState, focusRequesters, null);
                composer.updateRememberedValue(sync);
                syncValue = sync;
            }
            EffectsKt.LaunchedEffect(pairedName, hostStatuses, (Function2) syncValue, composer, 0);
            // This nullable state is shared by the auto-connect effect and the list content. Both
            // read and write the same instance because it is remembered with no keys.
            Object focusedValue = composer.rememberedValue();
            if (focusedValue == empty) {
                focusedValue = TvKit.mutableStateOf(null);
                composer.updateRememberedValue(focusedValue);
            }
            MutableState focusedHost = (MutableState) focusedValue;
            // The flag starts false and survives recomposition because it has no keys. It is
            // handed to the auto-connect effect together with the selectable indices.
            Object doneValue = composer.rememberedValue();
            if (doneValue == empty) {
                doneValue = TvKit.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(doneValue);
            }
            MutableState autoConnectDone = (MutableState) doneValue;
            // The current input mode is read from the composition local and becomes the second
            // auto-connect key. Switching input mode therefore restarts that effect.
            boolean inputActive = UiKit.keyboardInput((InputModeManager) composer.consume(CompositionLocalsKt.getLocalInputModeManager()));
            Boolean autoConnectKey = autoConnect;
            Boolean inputKey = inputActive;
            // Bits 13-15 of dirty1 read 16384 when autoConnect is Different. The selectable list
            // is a new instance on each pass, and changedInstance compares by reference.
            boolean autoKeysChanged = (dirty1 & 0xe000) == 16384 | composer.changed(inputActive)
                    | composer.changedInstance(selectableIndices) | composer.changedInstance(hosts)
                    | composer.changedInstance(scope) | composer.changed(listState)
                    | composer.changedInstance(focusRequesters);
            Object autoValue = composer.rememberedValue();
            if (autoKeysChanged || autoValue == empty) {
                AutoConnectEffect autoEffect = new AutoConnectEffect(autoConnect, inputActive, selectableIndices,
                        diagnosticsFocus, autoConnectDone, hosts, focusedHost, scope, listState, focusRequesters, null);
                composer.updateRememberedValue(autoEffect);
                autoValue = autoEffect;
            }
            EffectsKt.LaunchedEffect(autoConnectKey, inputKey, (Function2) autoValue, composer, 0);
            // The background and the border use the same 25 corner radius, so the outline follows
            // the filled shape.
            Modifier panelModifier = UiKit.border(
                    UiKit.background(TvKit.size(TvKit.offset(1040.0F, 67.0F), 835.0F, 666.0F), ColorTokens.PANEL,
                            UiKit.roundedCorner(25.0F)), 1.0F, ColorTokens.BORDER, UiKit.roundedCorner(25.0F));
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, panelModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer integer = hashCode;
            ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, integer);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // The title shows the paired-list text while a session is active and the
            // available-devices text otherwise. Flags 48 mark the modifier Static, and defaults
            // value 124 keeps size 24.
            BodyText(session != null && session.getActive() ? MediaUtils.getLocalizedString("paired_list")
                    : MediaUtils.getLocalizedString("available_devices"),
                    TvKit.size(TvKit.offset(20.0F, 30.0F), 795.0F, 30.0F), 0, null, 0L, 0, 0, composer, 48, 124);
            boolean keyHandlerKeysChanged = composer.changedInstance(selectableIndices) | composer.changedInstance(scope)
                    | composer.changed(listState) | composer.changedInstance(focusRequesters) | composer.changedInstance(hosts);
            // Bits 16-18 read 131072 when autoFocus is Different. The handler captures autoFocus,
            // so a new value must produce a new handler.
            int autoFocusBits = dirty & 0x70000;
            boolean keyHandlerChanged = keyHandlerKeysChanged | autoFocusBits == 131072 | composer.changedInstance(session);
            Object keyHandlerValue = composer.rememberedValue();
            if (keyHandlerChanged || keyHandlerValue == empty) {
                HostListKeyHandler keyHandler = new HostListKeyHandler(selectableIndices, autoFocus, listFocus, session,
                        scope, listState, focusRequesters, hosts);
                composer.updateRememberedValue(keyHandler);
                keyHandlerValue = keyHandler;
            }
            Function1 onKey = (Function1) keyHandlerValue;
            // The same key modifier is added to both buttons, so one handler sees key events from
            // whichever button has focus.
            Modifier keyModifier = KeyInputModifierKt.onKeyEvent(Modifier.Companion, onKey);
            Modifier diagnosticsModifier = FocusRequesterModifierKt.focusRequester(
                    TvKit.size(TvKit.offset(20.0F, 95.5F), 528.0F, 75.0F), diagnosticsFocus);
            // Each button's focus properties point at the other's requester: diagnostics links to
            // refresh and refresh links to diagnostics. Both links are created once and keep the
            // requesters they were first given.
            Object diagnosticsLink = composer.rememberedValue();
            if (diagnosticsLink == empty) {
                diagnosticsLink = new FocusLink(refreshFocus, 3);
                composer.updateRememberedValue(diagnosticsLink);
            }
            // Defaults value 28 makes enabled true, highlighted false and the radius 25, so the
            // literal false and 0 are overridden. Bits 28-30 (onDiagnostics) move into
            // SettingToggle's onClick slot, and 0x30000 marks the content Static.
            SettingToggle(onDiagnostics, TestTagKt.testTag(
                    FocusPropertiesKt.focusProperties(diagnosticsModifier, (Function1) diagnosticsLink).then(keyModifier),
                    "tv-diagnostics"), false, false, 0, SettingsContentLambda.SettingsInfoContent, composer,
                    dirty >> 27 & 0xe | 0x30000, 28);
            int refreshingBits = dirty & 0x380;
            // Rebuilt when refreshing reads Different (256 in bits 7-9) or onRefresh reads
            // Different (4 in bits 1-3 of dirty1), because the callback captures both.
            int refreshKeysChanged = (refreshingBits == 256 ? 1 : 0) | ((dirty1 & 0xe) == 4 ? 1 : 0);
            Object refreshValue = composer.rememberedValue();
            if (refreshKeysChanged != 0 || refreshValue == empty) {
                refreshValue = new RefreshCallback(refreshing, onRefresh, 1);
                composer.updateRememberedValue(refreshValue);
            }
            Function0 refreshAction = (Function0) refreshValue;
            Modifier refreshModifier = FocusRequesterModifierKt.focusRequester(
                    TvKit.size(TvKit.offset(573.0F, 95.5F), 242.0F, 75.0F), refreshFocus);
            Object refreshLink = composer.rememberedValue();
            if (refreshLink == empty) {
                refreshLink = new FocusLink(diagnosticsFocus, 4);
                composer.updateRememberedValue(refreshLink);
            }
            // Defaults value 20 makes enabled true and the radius 25, while highlighted true is
            // taken as passed. 199680 marks the highlighted and content slots Static.
            SettingToggle(refreshAction, TestTagKt.testTag(
                    FocusPropertiesKt.focusProperties(refreshModifier, (Function1) refreshLink).then(keyModifier), "tv-refresh"),
                    false, true, 0, ComposableLambdaKt.rememberComposableLambda(-963641809, true, new RefreshButtonContent(refreshing, session), composer, 54), composer, 199680, 20);
            // Each branch has its own replace group key, so slots remembered in the empty-list
            // branch are dropped when the list fills. The same-network flag then starts again from
            // false the next time it empties.
            if (hosts.isEmpty()) {
                composer.startReplaceGroup(-1928079626);
                Object sameNetworkValue = composer.rememberedValue();
                if (sameNetworkValue == empty) {
                    sameNetworkValue = TvKit.mutableStateOf(Boolean.FALSE);
                    composer.updateRememberedValue(sameNetworkValue);
                }
                MutableState showSameNetwork = (MutableState) sameNetworkValue;
                Long scanKey = scanStartedAt;
                Boolean refreshingKey = refreshing;
                // Bits 10-12 of dirty1 read 2048 when scanStartedAt is Different. Together with
                // the refreshing check, the timer block is rebuilt exactly when its two effect
                // keys may have changed.
                int timerKeysChanged = ((dirty1 & 0x1c00) == 2048 ? 1 : 0) | (refreshingBits == 256 ? 1 : 0);
                Object timerValue = composer.rememberedValue();
                if (timerKeysChanged != 0 || timerValue == empty) {
                    EmptyListTimerEffect timer = new EmptyListTimerEffect(scanStartedAt, refreshing, showSameNetwork, null);
                    composer.updateRememberedValue(timer);
                    timerValue = timer;
                }
                EffectsKt.LaunchedEffect(scanKey, refreshingKey, (Function2) timerValue, composer, 0);
                // The empty area shows one of three things, in this order: the session's status
                // text while a session is active, then the same-network notice once the timer has
                // set the flag, then the download list.
                if (session != null && session.getActive()) {
                    composer.startReplaceGroup(1046196037);
                    // Defaults value 88 lets weight, color and alignment fall back, while size 32
                    // and up to four lines are taken as passed. Flags 197040 mark modifier, size
                    // and maxLines Static.
                    BodyText(session.getStatusText(), TvKit.size(TvKit.offset(40.0F, 206.0F), 755.0F, 336.0F), 32, null, 0L, 4,
                            0, composer, 197040, 88);
                    composer.endReplaceGroup();
                } else if ((Boolean) showSameNetwork.getValue()) {
                    composer.startReplaceGroup(1046199950);
                    // localAddress's slot, bits 7-9 of dirty1, moves down by 3 into bits 4-6,
                    // where SameNetworkNotice keeps its address. Adding 6 fills the unused slot 0.
                    SameNetworkNotice(localAddress, composer, dirty1 >> 3 & 0x70 | 6);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1046201409);
                    DownloadHosts(6, composer);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            } else {
                // An empty group for the non-empty case keeps the group structure the same on both
                // paths.
                composer.startReplaceGroup(-1927470352);
                composer.endReplaceGroup();
            }
            Modifier listModifier = TestTagKt.testTag(TvKit.size(TvKit.offset(13.0F, 199.0F), 809.0F, 444.0F),
                    "tv-host-list");
            PaddingValues contentPadding = TvKit.paddingValues(7.0F);
            Arrangement.HorizontalOrVertical itemSpacing = UiKit.spacedBy(26.0F);
            // The content builder captures connectingId, connecting, autoFocus and onHostSelected,
            // so it is rebuilt when their slots read Different (2048, 16384, 131072 and 32 in
            // dirty1). It is also rebuilt when any captured object instance differs.
            boolean contentKeysChanged = composer.changedInstance(hosts) | (dirty & 0x1c00) == 2048
                    | (dirty & 0xe000) == 16384 | composer.changedInstance(focusRequesters)
                    | composer.changedInstance(selectableIndices) | composer.changedInstance(scope)
                    | composer.changed(listState) | autoFocusBits == 131072 | (dirty1 & 0x70) == 32;
            Object contentValue = composer.rememberedValue();
            if (contentKeysChanged || contentValue == empty) {
                HostListContent listContent = new HostListContent(hosts, connectingId, connecting, focusRequesters,
                        selectableIndices, scope, listState, autoFocus, listFocus, refreshFocus, onHostSelected, focusedHost);
                composer.updateRememberedValue(listContent);
                contentValue = listContent;
            }
            // Items are laid out top to bottom, not reversed, spaced 26 apart and aligned to the
            // start, with 7 padding and user scrolling turned on.
            LazyDslKt.LazyColumn(listModifier, listState, contentPadding, false, itemSpacing, Alignment.Companion.getStart(),
                    ScrollableDefaults.INSTANCE.flingBehavior(composer, 6), true, (Function1) contentValue, composer, 0, 0);
            // The scrollbar appears only when there are more than three hosts. Flags 384 mark its
            // modifier Static, and each branch opens its own replace group.
            if (hosts.size() > 3) {
                composer.startReplaceGroup(1046242171);
                Scrollbar(listState, hosts.size(),
                        TestTagKt.testTag(TvKit.size(TvKit.offset(823.0F, 206.0F), 5.0F, 430.0F), "tv-scrollbar"),
                        composer, 384);
            } else {
                composer.startReplaceGroup(-1926130160);
            }
            // A single call closes whichever replace group the if or else opened.
            composer.endReplaceGroup();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope(new HostListRestart(hosts, refreshing, connectingId, connecting, autoFocus,
                    diagnosticsFocus, refreshFocus, listFocus, onDiagnostics, onRefresh, onHostSelected, localAddress,
                    scanStartedAt, autoConnect, session, changed));
        }
    }

    /**
     * Draws a card with an accent border. A circular badge at the top reads PRO or FREE, followed
     * by a spec line and a subtitle. Pro users see a lifetime line; others get a buy button with a
     * focus link to nextFocus and, when required, a privacy-options button. modifier, buyFocus and
     * nextFocus are not compared; their skip bits come only from the caller.
     */
    public static final void PricingCard(ProUpgradeState uiState, Function0 onBuyPro, Function0 onSecondaryAction,
            Modifier modifier, FocusRequester buyFocus, FocusRequester nextFocus, Composer composer, int changed) {
        composer.startRestartGroup(1928090464);
        int dirty = changed | (composer.changed(uiState) ? 4 : 2) | (composer.changedInstance(onBuyPro) ? 32 : 16)
                | (composer.changedInstance(onSecondaryAction) ? 256 : 128);
        if ((0x12493 & dirty) != 74898 || !composer.getSkipping()) {
            long accent = ColorTokens.ACCENT;
            Modifier cardModifier = TestTagKt.testTag(UiKit.border(modifier, 2.0F, accent, UiKit.roundedCorner(25.0F)),
                    "tv-product");
            Alignment topStart = Alignment.Companion.getTopStart();
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setPolicy, composer, policy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocalMap, composer, localMap);
            Integer integer = hashCode;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setKeyHash, composer, integer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, materialized);
            Modifier badgeOffset = TvKit.offset(20.0F, 34.0F);
            boolean pro = uiState.getPro();
            // The badge is 40 high for pro and 35 otherwise. The lines below move by the same 5:
            // the spec line sits at 84 or 79 and the subtitle at 124 or 119.
            Modifier badgeModifier = UiKit.paddingSymmetric(
                    UiKit.background(UiKit.height(badgeOffset, pro ? 40.0F : 35.0F), accent, RoundedCornerShapeKt.getCircleShape()), 10.0F,
                    5.0F);
            MeasurePolicy badgePolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int badgeHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap badgeLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier badgeMaterialized = ComposedModifierKt.materializeModifier(composer, badgeModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, badgePolicy);
            ComposeUpdater.set(setLocalMap, composer, badgeLocalMap);
            ComposeUpdater.setKeyHash(badgeHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, badgeMaterialized);
            // Defaults value 106 lets modifier, weight, maxLines and alignment fall back, while
            // the size (24 or 20) and TvKit.BLACK are used as passed. 24576 marks the color
            // Static.
            BodyText(pro ? "PRO" : "FREE", null, pro ? 24 : 20, null, TvKit.BLACK, 0, 0, composer, 24576, 106);
            composer.endNode();
            BodyText(pro ? "4K \u2022 120 FPS* \u2022 UNLIMITED" : "720 \u2022 30 FPS \u2022 UNLIMITED",
                    TvKit.size(TvKit.offset(20.0F, pro ? 84.0F : 79.0F), 300.0F, 30.0F), 0, null, 0L, 0, 0, composer, 0,
                    124);
            BodyText(pro ? "UNLIMITED STREAMING" : MediaUtils.getLocalizedString("preview_tv"),
                    TvKit.size(TvKit.offset(20.0F, pro ? 124.0F : 119.0F), 300.0F, 25.0F), 20, null, 0L, 0, 0, composer,
                    384, 120);
            if (pro) {
                composer.startReplaceGroup(467548609);
                // Defaults value 40 lets weight and maxLines fall back, while textAlign 3 and the
                // custom color are kept. Flags 25008 mark modifier, size and color Static.
                BodyText(MediaUtils.getLocalizedString("lifetime"), TvKit.size(TvKit.offset(40.0F, 174.0F), 260.0F, 25.0F),
                        20, null, UiKit.color(4294953984L), 0, 3, composer, 25008, 40);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(467725743);
                Modifier buyModifier = FocusRequesterModifierKt.focusRequester(
                        TvKit.size(TvKit.offset(20.0F, 154.0F), 300.0F, 45.0F), buyFocus);
                // The link is created once and keeps the nextFocus requester from the first
                // composition, even if a later call passes another one.
                Object buyLink = composer.rememberedValue();
                if (buyLink == Composer.Companion.getEmpty()) {
                    buyLink = new FocusLink(nextFocus, 5);
                    composer.updateRememberedValue(buyLink);
                }
                // Defaults value 4 makes enabled true, while highlighted true and radius 39 are
                // kept. Bits 4-6 (onBuyPro) move into the onClick slot, and 0x36c00 marks the
                // highlighted, radius and content slots Static.
                SettingToggle(onBuyPro, TestTagKt.testTag(FocusPropertiesKt.focusProperties(buyModifier, (Function1) buyLink),
                        "tv-buy-pro"), false, true, 39,
                        ComposableLambdaKt.rememberComposableLambda(-65474256, true, new BuyProContent(1, uiState), composer, 54), composer,
                        dirty >> 3 & 0xe | 0x36c00, 4);
                // This smaller 20-high button shows only when uiState asks for privacy options.
                // Defaults value 12 makes it enabled and not highlighted with radius 10, and bits
                // 7-9 (onSecondaryAction) carry its click slot.
                if (uiState.getPrivacyOptionsRequired()) {
                    composer.startReplaceGroup(468150195);
                    SettingToggle(onSecondaryAction, TvKit.size(TvKit.offset(20.0F, 207.0F), 300.0F, 20.0F), false,
                            false, 10, SettingsContentLambda.PrivacyOptionsContent, composer, dirty >> 6 & 0xe | 0x36030, 12);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(468404860);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PricingCardRestart(uiState, onBuyPro, onSecondaryAction, modifier, buyFocus, nextFocus,
                    changed));
        }
    }

    /**
     * Shows one title and description pair at a time and lets an effect move through the list.
     * With no devices it lists five fixed feature pairs. Otherwise it builds one pair per
     * accessory kind, with a summary pair first when there is more than one kind. Whenever
     * defaults are evaluated, the list comes from TvKit.rememberAccessories and the devices
     * argument is not used.
     */
    public static final void AccessoryList(boolean animate, List devices, Composer composer, int changed) {
        composer.startRestartGroup(405777973);
        // Bit 7, the Same bit of the devices slot, is always set. Only animate and the force bit
        // therefore decide whether this call skips.
        int dirty = changed | (composer.changed(animate) ? 32 : 16) | 0x80;
        boolean noChange = false;
        List deviceList;
        if ((dirty & 0x91) != 144 || !composer.getSkipping()) {
            composer.startDefaults();
            int dirtyDefaults;
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                // Both paths clear the devices slot, bits 7-9, in the local copy, so later key
                // checks do not depend on it.
                dirtyDefaults = dirty & ~0x380;
                deviceList = devices;
            } else {
                deviceList = TvKit.rememberAccessories(composer, 0);
                dirtyDefaults = dirty & ~0x380;
            }
            composer.endDefaults();
            // The current language is a remember key, so switching language rebuilds the entry
            // strings and resets the index.
            String language = LanguageManager.getLanguage();
            boolean devicesChanged = composer.changed(deviceList);
            boolean entriesKeysChanged = composer.changed(language) | devicesChanged;
            Object entriesValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (entriesKeysChanged || entriesValue == empty) {
                // Devices are grouped by kind in the order each kind first appears. For example,
                // kinds A, B, A give A holding the first and third devices and B holding the
                // second.
                if (!deviceList.isEmpty()) {
                    LinkedHashMap byKind = new LinkedHashMap<>();
                    Iterator iterator = deviceList.iterator();
                    while (iterator.hasNext()) {
                        Object device = iterator.next();
                        AccessoryKind kind = ((DeviceEntry) device).kind;
                        Object group = byKind.get(kind);
                        if (group == null) {
                            group = new ArrayList<>();
                            byKind.put(kind, group);
                        }
                        ((List) group).add(device);
                    }
                    ArrayList builder = new ArrayList();
                    // The summary pair is added first, but only with two or more kinds. It joins
                    // the kind groups with a middle dot through the SimpleLambdas formatter.
                    if (byKind.size() > 1) {
                        String title = MediaUtils.getLocalizedString("accessory_desktop");
                        String summary = TvKit.joinToString((Iterable) byKind.entrySet(), " \u00b7 ",
                                new SimpleLambdas(1));
                        builder.add(new Pair(title, summary));
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) byKind.entrySet()) {
                        AccessoryKind key = (AccessoryKind) entry.getKey();
                        List value = (List) entry.getValue();
                        ArrayList names = new ArrayList<>(TvKit.sizeOrDefault(value));
                        Iterator valueIterator = value.iterator();
                        while (valueIterator.hasNext()) {
                            names.add(((DeviceEntry) valueIterator.next()).name);
                        }
                        // Blank names are dropped, duplicates are removed and the rest are sorted.
                        // For example, names Pad, blank, Arcade, Pad become Arcade, Pad.
                        ArrayList nonBlankNames = new ArrayList<>();
                        int size = names.size();
                        int index = 0;
                        while (index < size) {
                            Object name = names.get(index);
                            index++;
                            if (!StringsKt.isBlank((String) name)) {
                                nonBlankNames.add(name);
                            }
                        }
                        String joinedNames = TvKit.joinToString(
                                CollectionsKt.sorted(CollectionsKt.distinct(nonBlankNames)), ", ", null);
                        Pair[] args = new Pair[1];
                        String deviceSummary = TvKit.describeAccessories(key, value);
                        args[0] = new Pair("devices", deviceSummary);
                        String connected = MediaUtils.formatTemplate("accessory_connected", args);
                        String kindLabel = MediaUtils.getLocalizedString(key.labelKey);
                        // The name list is added after a middle-dot separator only when it is not
                        // empty, so a kind with only blank names shows just its connected text.
                        String detail = TvKit.concat(connected,
                                joinedNames.length() == 0 ? "" : " \u00b7 ".concat(joinedNames));
                        builder.add(new Pair(kindLabel, detail));
                    }
                    entriesValue = builder;
                } else {
                    // This path runs only for an empty device list and always yields exactly five
                    // pairs.
                    Pair[] features = new Pair[5];
                    String steamTitle = MediaUtils.getLocalizedString("steam_big");
                    String steamDesc = MediaUtils.getLocalizedString("steam_tv_desc");
                    features[0] = new Pair(steamTitle, steamDesc);
                    String projectorTitle = MediaUtils.getLocalizedString("projector");
                    String projectorDesc = MediaUtils.getLocalizedString("projector_desc");
                    features[1] = new Pair(projectorTitle, projectorDesc);
                    String playersTitle = MediaUtils.getLocalizedString("four_players");
                    String playersDesc = MediaUtils.getLocalizedString("four_players_desc");
                    features[2] = new Pair(playersTitle, playersDesc);
                    String controlsTitle = MediaUtils.getLocalizedString("your_controls");
                    String controlsDesc = MediaUtils.getLocalizedString("your_controls_desc");
                    features[3] = new Pair(controlsTitle, controlsDesc);
                    String anywhereTitle = MediaUtils.getLocalizedString("pc_anywhere");
                    String anywhereDesc = MediaUtils.getLocalizedString("pc_anywhere_desc");
                    features[4] = new Pair(anywhereTitle, anywhereDesc);
                    entriesValue = Arrays.asList(features);
                }
                // The list is non-empty on both paths: a non-empty device list gives at least one
                // kind, and the other path gives five pairs. So index 0 is always valid at 1110.
                composer.updateRememberedValue(entriesValue);
            }
            List entries = (List) entriesValue;
            String indexLanguage = LanguageManager.getLanguage();
            boolean indexDevicesChanged = composer.changed(deviceList);
            boolean indexKeysChanged = composer.changed(indexLanguage) | indexDevicesChanged;
            Object indexValue = composer.rememberedValue();
            // The index goes back to 0 under the same keys that rebuild the entries. A shorter
            // list, such as five features turning into two device pairs, therefore never starts at
            // an out-of-range index.
            if (indexKeysChanged || indexValue == empty) {
                indexValue = SnapshotIntStateKt.mutableIntStateOf(0);
                composer.updateRememberedValue(indexValue);
            }
            MutableIntState currentIndex = (MutableIntState) indexValue;
            int titleIndex = currentIndex.getIntValue();
            // The overflow flags go back to false when the shown index, the entries or animate
            // change. A new title is not treated as overflowing because the previous one did.
            boolean titleEntriesChanged = composer.changed(entries);
            boolean titleKeysChanged = composer.changed(titleIndex) | titleEntriesChanged;
            int animateBits = dirtyDefaults & 0x70;
            boolean titleStateChanged = titleKeysChanged | animateBits == 32;
            Object titleValue = composer.rememberedValue();
            if (titleStateChanged || titleValue == empty) {
                titleValue = TvKit.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(titleValue);
            }
            MutableState titleOverflow = (MutableState) titleValue;
            int descriptionIndex = currentIndex.getIntValue();
            boolean descriptionEntriesChanged = composer.changed(entries);
            boolean descriptionStateChanged = composer.changed(descriptionIndex) | descriptionEntriesChanged
                    | animateBits == 32;
            Object descriptionValue = composer.rememberedValue();
            if (descriptionStateChanged || descriptionValue == empty) {
                descriptionValue = TvKit.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(descriptionValue);
            }
            MutableState descriptionOverflow = (MutableState) descriptionValue;
            Integer indexKey = currentIndex.getIntValue();
            Boolean animateKey = animate;
            boolean animateChanged = animateBits == 32 ? true : noChange;
            boolean rotationKeysChanged = composer.changedInstance(entries) | animateChanged | composer.changed(titleOverflow)
                    | composer.changed(descriptionOverflow) | composer.changed(currentIndex);
            Object rotationValue = composer.rememberedValue();
            Object rotation;
            if (!rotationKeysChanged && rotationValue != empty) {
                rotation = rotationValue;
            } else {
                rotation = new AccessoryRotationEffect(animate, entries, titleOverflow, descriptionOverflow, currentIndex,
                        null);
                composer.updateRememberedValue(rotation);
            }
            // The rotation effect restarts on each index change and on any change to the entries
            // or animate. Each step therefore gets a fresh coroutine.
            EffectsKt.LaunchedEffect(entries, indexKey, animateKey, (Function2) rotation, composer, 0);
            String title = (String) ((Pair) entries.get(currentIndex.getIntValue())).getFirst();
            Modifier titleModifier = TvKit.size(TvKit.offset(60.0F, 663.0F), 920.0F, 40.0F);
            FontWeight bold = FontWeight.Companion.getBold();
            long accent = ColorTokens.ACCENT;
            boolean titleOverflowChanged = composer.changed(titleOverflow);
            Object titleCallback = composer.rememberedValue();
            if (titleOverflowChanged || titleCallback == empty) {
                titleCallback = new StateCallback(titleOverflow, 10);
                composer.updateRememberedValue(titleCallback);
            }
            Function1 onTitleOverflow = (Function1) titleCallback;
            // Moves animate's slot, bits 4-6, to bits 16-18, the animate slot of StyledText, so
            // its change state passes through.
            int animateFlags = dirtyDefaults << 12 & 0x70000;
            // Defaults value 192 makes forceScroll false and the pause 4000, while size 32, bold,
            // accent, animate and the overflow callback are kept. 0x6db0 marks modifier, size,
            // weight and color Static.
            StyledText(title, titleModifier, 32, bold, accent, animate, false, 0L, onTitleOverflow, composer,
                    animateFlags | 0x6db0, 192);
            String description = (String) ((Pair) entries.get(currentIndex.getIntValue())).getSecond();
            Modifier descriptionModifier = TvKit.size(TvKit.offset(60.0F, 708.0F), 920.0F, 40.0F);
            FontWeight regular = FontWeight.Companion.getNormal();
            boolean descriptionOverflowChanged = composer.changed(descriptionOverflow);
            Object descriptionCallback = composer.rememberedValue();
            if (descriptionOverflowChanged || descriptionCallback == empty) {
                descriptionCallback = new StateCallback(descriptionOverflow, 11);
                composer.updateRememberedValue(descriptionCallback);
            }
            // Defaults value 208 also lets the color fall back to UiKit.CONTENT, so the
            // description differs from the title in weight and color only.
            StyledText(description, descriptionModifier, 32, regular, 0L, animate, false, 0L,
                    (Function1) descriptionCallback, composer, animateFlags | 0xdb0, 208);
        } else {
            composer.skipToGroupEnd();
            // When skipped, the caller's devices go to the restart object unchanged.
            deviceList = devices;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new FlagListRestart(animate, deviceList, changed, 6));
        }
    }

    /**
     * Shows a colored dot and a status text in a pill up to 900 wide and 50 high. A non-null
     * message is shown as given. With no message the text comes from state: starting, error and
     * blocked each have their own string, and any other value falls back to the ready string.
     */
    public static final void StatusLine(int changed, Composer composer, Modifier modifier, String state,
            String message) {
        String text = message;
        composer.startRestartGroup(-2057579724);
        int dirty = (composer.changed(state) ? 4 : 2) | changed | (composer.changed(message) ? 256 : 128);
        if ((dirty & 0x93) != 146 || !composer.getSkipping()) {
            if (message == null) {
                // The string hash picks a branch and equals confirms it, so a different string
                // with the same hash still reaches the ready fallback.
                int hashCode = state.hashCode();
                if (hashCode != -21437972) {
                    if (hashCode != 96784904) {
                        if (hashCode == 1316806720 && state.equals("starting")) {
                            text = MediaUtils.getLocalizedString("receiver_starting");
                        } else {
                            text = MediaUtils.getLocalizedString("receiver_ready");
                        }
                    } else if (state.equals("error")) {
                        text = MediaUtils.getLocalizedString("receiver_error");
                    } else {
                        text = MediaUtils.getLocalizedString("receiver_ready");
                    }
                } else if (state.equals("blocked")) {
                    text = MediaUtils.getLocalizedString("player_locked");
                } else {
                    text = MediaUtils.getLocalizedString("receiver_ready");
                }
            }
            // Starting, error and blocked switch the dot and text to the accent color and the
            // background to a 12 percent accent tint. For example, state error with no message
            // gives the error string in accent, while idle gives the ready string in
            // ColorTokens.READY.
            boolean attention = SetsKt.setOf(new String[]{"starting", "error", "blocked"}).contains(state);
            long dotColor;
            if (!attention) {
                dotColor = ColorTokens.READY;
            } else {
                dotColor = ColorTokens.ACCENT;
            }
            Modifier sizedModifier = UiKit.height(TvKit.widthIn(modifier, 0.0F, 900.0F, 1), 50.0F);
            long background = !attention ? UiKit.color(855671104L) : UiKit.withAlpha(0.12F, ColorTokens.ACCENT);
            Shape circle = RoundedCornerShapeKt.getCircleShape();
            Modifier rowModifier = TvKit.paddingStart(UiKit.background(sizedModifier, background, circle),
                    20.0F, 0.0F, 2);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer integer = keyHash;
            ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, integer);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            Modifier.Companion root = Modifier.Companion;
            // A 24 circle in the dot color, a 10 spacer and then the text. Defaults value 110
            // leaves only the text and color as passed, so the text matches the dot color.
            BoxKt.Box(UiKit.background(UiKit.size(root, 24.0F), dotColor, circle), composer, 0);
            SpacerKt.Spacer(UiKit.width(root, 10.0F), composer, 0);
            BodyText(text, null, 0, null, dotColor, 0, 0, composer, 0, 110);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StatusRestart(state, modifier, message, changed));
        }
    }

    /**
     * Draws text inside a box clipped to the modifier, through a remembered content lambda that
     * gets the animate, forceScroll, pause and overflow settings. Defaults fill in size 24, medium
     * weight, UiKit.CONTENT, animate true, forceScroll false, a 4000 pause and a remembered
     * SimpleLambdas callback.
     */
    public static final void StyledText(String text, Modifier modifier, int fontSize, FontWeight weight, long color,
            boolean animate, boolean forceScroll, long pauseMillis, Function1 onOverflow, Composer composer, int changed,
            int defaults) {
        text.getClass();
        modifier.getClass();
        composer.startRestartGroup(1420126362);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        int sizeDefault = defaults & 4;
        if (sizeDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(fontSize) ? 256 : 128;
        }
        int weightDefault = defaults & 8;
        FontWeight resolvedWeight;
        if (weightDefault != 0) {
            dirty |= 0xc00;
            resolvedWeight = weight;
        } else if ((changed & 0xc00) == 0) {
            resolvedWeight = weight;
            dirty |= composer.changed(weight) ? 2048 : 1024;
        } else {
            resolvedWeight = weight;
        }
        int colorDefault = defaults & 0x10;
        if (colorDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(color) ? 16384 : 8192;
        }
        int animateDefault = defaults & 0x20;
        if (animateDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= composer.changed(animate) ? 131072 : 65536;
        }
        int forceDefault = defaults & 0x40;
        if (forceDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composer.changed(forceScroll) ? 1048576 : 524288;
        }
        int pauseDefault = defaults & 0x80;
        if (pauseDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.changed(pauseMillis) ? 8388608 : 4194304;
        }
        int callbackDefault = defaults & 0x100;
        if (callbackDefault != 0) {
            dirty |= 0x6000000;
        } else if ((0x6000000 & changed) == 0) {
            dirty |= composer.changedInstance(onOverflow) ? 67108864 : 33554432;
        }
        Function1 resolvedCallback;
        int resolvedSize;
        long resolvedColor;
        if ((dirty & 0x2492493) != 38347922 || !composer.getSkipping()) {
            if (sizeDefault != 0) {
                fontSize = 24;
            }
            if (weightDefault != 0) {
                resolvedWeight = FontWeight.Companion.getMedium();
            }
            long colorValue = colorDefault != 0 ? UiKit.CONTENT : color;
            if (animateDefault != 0) {
                animate = true;
            }
            if (forceDefault != 0) {
                forceScroll = false;
            }
            if (pauseDefault != 0) {
                pauseMillis = 4000L;
            }
            Object empty = Composer.Companion.getEmpty();
            // A callback chosen by default is remembered once, so the lambda below sees a stable
            // instance instead of a new one on each pass.
            if (callbackDefault != 0) {
                Object callbackValue = composer.rememberedValue();
                if (callbackValue == empty) {
                    callbackValue = new SimpleLambdas(2);
                    composer.updateRememberedValue(callbackValue);
                }
                resolvedCallback = (Function1) callbackValue;
            } else {
                resolvedCallback = onOverflow;
            }
            Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            // The content lambda reads the newest callback through this state. A caller passing a
            // new callback updates it without rebuilding the lambda.
            State callbackState = SnapshotStateKt.rememberUpdatedState(resolvedCallback, composer, 0);
            // The style is rebuilt only when the font size (256 in bits 7-9) or the weight (2048
            // in bits 10-12) reads Different. Line height is 1.25 times the size, so 24 gives 30
            // and 32 gives 40.
            int styleKeysChanged = ((dirty & 0x380) == 256 ? 1 : 0) | ((dirty & 0x1c00) != 2048 ? 0 : 1);
            Object styleValue = composer.rememberedValue();
            if (styleKeysChanged != 0 || styleValue == empty) {
                long sizeUnit = UiKit.sp(fontSize);
                long lineHeight = TvKit.sp(fontSize * 1.25F, 4294967296L);
                long letterSpacing = UiKit.sp(0);
                styleValue = TvKit.textStyle(sizeUnit, resolvedWeight, OutfitFontFamily, letterSpacing,
                        lineHeight);
                composer.updateRememberedValue(styleValue);
            }
            TextStyle style = (TextStyle) styleValue;
            // resolvedSize and resolvedColor are assigned inside the argument list, so the restart
            // object gets the resolved values without a second step.
            BoxKt.Box(ClipKt.clipToBounds(modifier), Alignment.Companion.getTopStart(), false, (Function3) ComposableLambdaKt.rememberComposableLambda(1265800580, true, new StyledTextContent(animate, text, style, density, forceScroll,
                            pauseMillis, callbackState, resolvedSize = fontSize, resolvedWeight,
                            resolvedColor = colorValue), composer, 54), composer, 3072, 6);
        } else {
            // The skip branch keeps the raw arguments, and the defaults mask in the restart object
            // resolves them again on the next run.
            composer.skipToGroupEnd();
            resolvedCallback = onOverflow;
            resolvedSize = fontSize;
            resolvedColor = color;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TextWrapper(text, modifier, resolvedSize, resolvedWeight, resolvedColor, animate,
                    forceScroll, pauseMillis, resolvedCallback, changed, defaults));
        }
    }

    /**
     * Draws a scrollbar on a Canvas. The draw callback is keyed on the list state (4 in bits 1-3)
     * and the item count (32 in bits 4-6), so new content or a new state object rebuilds it. The
     * modifier slot is not compared; its bit comes only from the caller.
     */
    public static final void Scrollbar(LazyListState listState, int itemCount, Modifier modifier, Composer composer,
            int changed) {
        composer.startRestartGroup(-1951271389);
        int dirty = (composer.changed(listState) ? 4 : 2) | changed | (composer.changed(itemCount) ? 32 : 16);
        if ((dirty & 0x93) != 146 || !composer.getSkipping()) {
            int keysChanged = ((dirty & 0x70) == 32 ? 1 : 0) | ((dirty & 0xe) == 4 ? 1 : 0);
            Object drawer = composer.rememberedValue();
            if (keysChanged != 0 || drawer == Composer.Companion.getEmpty()) {
                drawer = new ScrollbarDrawer(listState, itemCount, 2);
                composer.updateRememberedValue(drawer);
            }
            CanvasKt.Canvas(modifier, (Function1) drawer, composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScrollbarRestart(listState, itemCount, modifier, changed));
        }
    }

    /**
     * Draws the step number in bold 21 accent text at the center of a 52.478 circle with a 4.037
     * accent border. The text is not compared, so skipping needs the caller to fill bit 1, as the
     * callers here do by passing 6.
     */
    public static final void StepNumber(String number, Composer composer, int changed) {
        composer.startRestartGroup(1608980162);
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            Modifier circleModifier = UiKit.size(Modifier.Companion, 52.478F);
            long accent = ColorTokens.ACCENT;
            Modifier borderedModifier = UiKit.border(circleModifier, 4.037F, accent, RoundedCornerShapeKt.getCircleShape());
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, borderedModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer integer = hashCode;
            ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, integer);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            BodyText(number, null, 21, FontWeight.Companion.getBold(), accent, 0, 0, composer, 28038, 98);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TextArgRestart(number, changed));
        }
    }

    /**
     * Draws text with defaults for modifier (Modifier.Companion), size 24, medium weight,
     * UiKit.CONTENT, one line and textAlign 5. Line height is 1.25 times the size and letter
     * spacing is zero. Wrapping is on only when more than one line is allowed.
     */
    public static final void BodyText(String text, Modifier modifier, int fontSize, FontWeight weight, long color,
            int maxLines, int textAlign, Composer composer, int changed, int defaults) {
        text.getClass();
        composer.startRestartGroup(225884327);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            resolvedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            resolvedModifier = modifier;
            dirty |= composer.changed(modifier) ? 32 : 16;
        } else {
            resolvedModifier = modifier;
        }
        int sizeDefault = defaults & 4;
        if (sizeDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(fontSize) ? 256 : 128;
        }
        int weightDefault = defaults & 8;
        FontWeight resolvedWeight;
        if (weightDefault != 0) {
            dirty |= 0xc00;
            resolvedWeight = weight;
        } else if ((changed & 0xc00) == 0) {
            resolvedWeight = weight;
            dirty |= composer.changed(weight) ? 2048 : 1024;
        } else {
            resolvedWeight = weight;
        }
        int colorDefault = defaults & 0x10;
        if (colorDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(color) ? 16384 : 8192;
        }
        int maxLinesDefault = defaults & 0x20;
        if (maxLinesDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composer.changed(maxLines) ? 131072 : 65536;
        }
        // A defaulted textAlign always reads Same and never calls composer.changed. An explicit
        // value is compared normally.
        if ((changed & 0x180000) == 0) {
            int alignBits;
            if ((defaults & 0x40) == 0 && composer.changed(textAlign)) {
                alignBits = 1048576;
            } else {
                alignBits = 524288;
            }
            dirty |= alignBits;
        }
        if ((dirty & 0x92493) != 599186 || !composer.getSkipping()) {
            composer.startDefaults();
            // On a restart with valid defaults, the stored resolved values are kept. Only the
            // alignment slot bits are cleared when it was defaulted.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 0x40) != 0) {
                    dirty &= ~0x380000;
                }
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = Modifier.Companion;
                }
                if (sizeDefault != 0) {
                    fontSize = 24;
                }
                if (weightDefault != 0) {
                    resolvedWeight = FontWeight.Companion.getMedium();
                }
                color = colorDefault != 0 ? UiKit.CONTENT : color;
                if (maxLinesDefault != 0) {
                    maxLines = 1;
                }
                if ((defaults & 0x40) != 0) {
                    dirty &= ~0x380000;
                    textAlign = 5;
                }
            }
            composer.endDefaults();
            long sizeUnit = UiKit.sp(fontSize);
            // maxLines 1 turns wrapping off and 3 turns it on. So single-line callers cut or
            // overflow long text instead of breaking it.
            boolean softWrap = maxLines > 1;
            long lineHeight = TvKit.sp(fontSize * 1.25F, 4294967296L);
            long letterSpacing = UiKit.sp(0);
            // The style carries only letter spacing and line height. Size, weight, color and font
            // family are passed to TvKit.text separately, and those arguments win over an empty
            // style.
            TextStyle style = TvKit.textStyle(0L, null, null, letterSpacing, lineHeight);
            int align = textAlign;
            int shifted = dirty >> 6;
            TvKit.text(text, resolvedModifier, color, sizeUnit, resolvedWeight, OutfitFontFamily, 0L, align, 0L, 2,
                    softWrap, maxLines, 0, null, style, composer, 0, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new BodyTextRestart(text, resolvedModifier, fontSize, resolvedWeight, color, maxLines, textAlign,
                    changed, defaults));
        }
    }

    /**
     * Draws a card with a 1.615 border. When both title and status are present it shows them as
     * two stacked texts. Otherwise it shows a how-to header and a row of three steps. The first
     * step is built inline with a link column, steps two and three use StepItem, and chevron
     * images sit between the steps.
     */
    public static final void InvitationCard(int changed, Composer composer, Modifier modifier, String title,
            String status) {
        composer.startRestartGroup(462659650);
        int dirty = changed | (composer.changed(title) ? 32 : 16) | (composer.changed(status) ? 256 : 128);
        if ((dirty & 0x93) != 146 || !composer.getSkipping()) {
            Modifier cardModifier = UiKit.border(modifier, 1.615F, ColorTokens.BORDER, UiKit.roundedCorner(20.184F));
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setPolicy, composer, policy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocalMap, composer, localMap);
            Integer integer = hashCode;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setKeyHash, composer, integer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, materialized);
            // Both strings must be non-null for the title view. If only one is present, the steps
            // view is shown and the present string is not displayed.
            if (title != null && status != null) {
                composer.startReplaceGroup(-1735164929);
                // Bits 4-6 (title) move into BodyText's text slot, and bits 7-9 (status) move
                // there for the second call. Status allows two lines at size 36.
                BodyText(title, TestTagKt.testTag(TvKit.size(TvKit.offset(24.0F, 24.0F), 1386.0F, 42.0F),
                        "tv-invitation-title"), 30, FontWeight.Companion.getBold(), ColorTokens.ACCENT, 0, 0, composer,
                        dirty >> 3 & 0xe | 0x6db0, 96);
                BodyText(status, TestTagKt.testTag(TvKit.size(TvKit.offset(24.0F, 83.0F), 1386.0F, 120.0F),
                        "tv-invitation-status"), 36, null, 0L, 2, 0, composer, dirty >> 6 & 0xe | 0x301b0, 88);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1734783567);
                Modifier headerModifier = TvKit.size(TvKit.offset(24.221F, 24.221F), 500.0F, 30.0F);
                Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                Arrangement.Horizontal startArrangement = Arrangement.INSTANCE.getStart();
                MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
                int headerHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap headerLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composer, headerModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, headerPolicy);
                ComposeUpdater.set(setLocalMap, composer, headerLocalMap);
                ComposeUpdater.setKeyHash(headerHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, headerMaterialized);
                Painter bookIcon = PainterResources_androidKt.painterResource(R.drawable.tv_book, composer, 0);
                Modifier.Companion root = Modifier.Companion;
                ImageKt.Image(bookIcon, null, UiKit.size(root, 29.065F), null, null, 0.0F, null, composer, 440, 120);
                SpacerKt.Spacer(UiKit.width(root, 8.074F), composer, 0);
                String howTo = MediaUtils.getLocalizedString("how_to");
                if (!(1.0F > 0.0)) {
                    TvKit.fail("invalid weight; must be greater than zero");
                }
                // The header text takes the row width left after the 29 icon and 8 spacer.
                BodyText(howTo, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true), 0, null, 0L, 0, 0,
                        composer, 0, 124);
                composer.endNode();
                Modifier stepsModifier = TvKit.size(TvKit.offset(24.221F, 82.478F), 1385.865F, 126.459F);
                Arrangement.HorizontalOrVertical stepSpacing = UiKit.spacedBy(12.11F);
                Alignment.Vertical top = Alignment.Companion.getTop();
                MeasurePolicy stepsPolicy = RowKt.rowMeasurePolicy(stepSpacing, top, composer, 6);
                int stepsHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap stepsLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier stepsMaterialized = ComposedModifierKt.materializeModifier(composer, stepsModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, stepsPolicy);
                ComposeUpdater.set(setLocalMap, composer, stepsLocalMap);
                ComposeUpdater.setKeyHash(stepsHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, stepsMaterialized);
                Modifier firstStepModifier = UiKit.width(root, 549.862F);
                MeasurePolicy firstStepPolicy = RowKt.rowMeasurePolicy(startArrangement, top, composer, 0);
                int firstStepHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap firstStepLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier firstStepMaterialized = ComposedModifierKt.materializeModifier(composer, firstStepModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, firstStepPolicy);
                ComposeUpdater.set(setLocalMap, composer, firstStepLocalMap);
                ComposeUpdater.setKeyHash(firstStepHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, firstStepMaterialized);
                StepNumber("01", composer, 6);
                SpacerKt.Spacer(UiKit.width(root, 16.147F), composer, 0);
                Modifier textsModifier = UiKit.width(root, 235.774F);
                Alignment.Horizontal startAlignment = Alignment.Companion.getStart();
                Arrangement.Vertical topArrangement = Arrangement.INSTANCE.getTop();
                MeasurePolicy textsPolicy = ColumnKt.columnMeasurePolicy(topArrangement, startAlignment, composer, 0);
                int textsHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap textsLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier textsMaterialized = ComposedModifierKt.materializeModifier(composer, textsModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, textsPolicy);
                ComposeUpdater.set(setLocalMap, composer, textsLocalMap);
                ComposeUpdater.setKeyHash(textsHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, textsMaterialized);
                // Defaults value 100 lets size, maxLines and alignment fall back, while bold and
                // the custom color are kept. The install text below allows three lines in a
                // 90-high box.
                BodyText(MediaUtils.getLocalizedString("download_app"), UiKit.height(SizeKt.fillMaxWidth(root, 1.0F), 30.0F),
                        0, FontWeight.Companion.getBold(), UiKit.color(4294953984L), 0, 0, composer, 27696, 100);
                SpacerKt.Spacer(UiKit.height(root, 6.459F), composer, 0);
                BodyText(MediaUtils.getLocalizedString("install_host"), UiKit.height(SizeKt.fillMaxWidth(root, 1.0F), 90.0F),
                        0, null, 0L, 3, 0, composer, 196656, 92);
                composer.endNode();
                SpacerKt.Spacer(UiKit.width(root, 9.688F), composer, 0);
                if (!(1.0F > 0.0)) {
                    TvKit.fail("invalid weight; must be greater than zero");
                }
                Modifier linkWeight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
                MeasurePolicy linkPolicy = ColumnKt.columnMeasurePolicy(topArrangement, startAlignment, composer, 0);
                int linkHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap linkLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier linkMaterialized = ComposedModifierKt.materializeModifier(composer, linkWeight);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, linkPolicy);
                ComposeUpdater.set(setLocalMap, composer, linkLocalMap);
                ComposeUpdater.setKeyHash(linkHash, composer, setKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, linkMaterialized);
                // Passing 48 leaves the force bit clear, so the link skips whenever the composer
                // allows.
                StreamSiteLink(48, composer);
                SpacerKt.Spacer(UiKit.height(root, 12.0F), composer, 0);
                BodyText(MediaUtils.getLocalizedString("also_available"),
                        UiKit.height(SizeKt.fillMaxWidth(root, 1.0F), 30.0F), 0, null, 0L, 0, 0, composer, 48, 124);
                SpacerKt.Spacer(UiKit.height(root, 6.0F), composer, 0);
                BodyText("Windows, MacOS, Linux",
                        UiKit.height(SizeKt.wrapContentWidth(root, startAlignment, true)
                                .then(UiKit.paddingOf(Modifier.Companion, 255.0F, 0.0F, 255.0F, 0.0F)), 30.0F), 0, null,
                        0L, 0, 0, composer, 54, 124);
                // These two endNode calls close the link column and then the first step's row. The
                // chevrons and later steps are therefore placed in the outer steps row.
                composer.endNode();
                composer.endNode();
                ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.tv_step_chevron, composer, 0), null,
                        UiKit.size(root, 54.901F), null, null, 0.0F, null, composer, 440, 120);
                StepItem("02", MediaUtils.getLocalizedString("one_network"), MediaUtils.getLocalizedString("one_network_desc"),
                        composer, 6);
                ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.tv_step_chevron, composer, 0), null,
                        UiKit.size(root, 54.901F), null, null, 0.0F, null, composer, 440, 120);
                StepItem("03", MediaUtils.getLocalizedString("choose_device"),
                        MediaUtils.getLocalizedString("choose_device_desc"), composer, 6);
                // This closes the steps row before the replace group ends, so the group holds
                // exactly the header and the steps row.
                composer.endNode();
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StatusRestart(modifier, title, status, changed));
        }
    }

    /**
     * Starts ScrollToHostTask on the given scope with the list state, the target index, the
     * requester map and the selectable indices, then returns at once. The job is not kept, so it
     * ends only by finishing or when the scope is cancelled.
     */
    public static final void ObserveState(CoroutineScope scope, LazyListState listState, Map focusRequesters,
            ArrayList indices, int index) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollToHostTask(listState, index, focusRequesters, indices, null, 1));
    }

    /**
     * Maps a platform string to a display name. Matching is done on a lower-cased copy, and
     * several keys share a label: two mobile keys map to one name and three desktop keys to
     * another. An unmatched value is returned in its original casing, except the exact string
     * unknown, which becomes PC. For example, custom-os is returned unchanged.
     */
    public static final String platformDisplayName(String platform) {
        platform.getClass();
        // Locale.ROOT keeps lower-casing independent of the device locale. A locale with unusual
        // case rules cannot make a known key miss.
        String lowerCase = platform.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        switch (lowerCase) {
            case "debian":
                return "Debian";
            case "ipados":
                return "Apple iPhone/iPad";
            case "android":
                return "Android";
            case "ubuntu":
                return "Ubuntu";
            case "ios":
                return "Apple iPhone/iPad";
            case "mac":
                return "macOS";
            case "apple":
                return "macOS";
            case "linux":
                return "Linux";
            case "macos":
                return "macOS";
            case "windows":
                return "Windows";
            default:
                break;
        }
        // This test uses the original string and is case-sensitive, so UNKNOWN is returned as is.
        // A null argument never gets here because of the check at 1675.
        if (platform.equals("unknown")) {
            platform = null;
        }
        return platform == null ? "PC" : platform;
    }
}
