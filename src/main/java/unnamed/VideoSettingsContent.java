/*
 * Renders, as a composable lambda that takes a layout scope, a composer and change flags, one of
 * two UIs chosen by switchId. With 1 it lays out a horizontally scrolling row of equal tiles, one
 * per controller in the captured list, each marked by whether its id matches the selected-id
 * state. With any other value it fills a column with a codec chip row, an HDR chip row,
 * availability captions and a stack of frame-pacing chips, all read from one shared settings
 * state. Each tile and chip keeps its click lambda in the composer's remembered slots and rebuilds
 * it only when that lambda's key changes.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;

import com.sun.stream.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * The video settings section of the stream settings dialog (switchId 2) and case 1, the gamepad
 * test's row of controller cards (a card selects its controller). Case 0 (a column plus an
 * optional placeholder) of this merged class stays parked
 * (src/parked/java/unnamed/VideoSettingsContent.java): nothing in the build constructs it.
 */
public final class VideoSettingsContent implements Function3 {
    /**
     * Picks the branch in invoke: 1 builds the controller tile row, and every other value builds
     * the video settings column.
     */
    public final int switchId;
    /**
     * In the tile branch this is an ArrayList of GamepadInfo; in the settings branch it is the
     * FocusRequester attached to the Auto codec chip.
     */
    public final Object capturedA;
    /**
     * In the tile branch this is the session state, read only to see whether it holds null; in the
     * settings branch it is the MutableState of StreamingSettings that every chip reads.
     */
    public final Object capturedB;
    /**
     * In the tile branch this is the selected controller id; in the settings branch it is the
     * capabilities JSONObject passed to hasVerifiedAlternative.
     */
    public final Object capturedC;

    /**
     * Arguments arrive as (A, B, switchId, C), so the int is third. The casts in invoke throw
     * ClassCastException if the three objects don't match the branch the int selects.
     */
    public VideoSettingsContent(Object obj, Object obj2, int i, Object obj3) {
        this.switchId = i;
        this.capturedA = obj;
        this.capturedB = obj2;
        this.capturedC = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The composer returns this sentinel from rememberedValue when a slot has never been
        // written; each click-lambda check compares against it by identity.
        Object empty = Composer.Companion.getEmpty();
        final Unit unit = Unit.INSTANCE;
        // Factory for new layout nodes, used only when the composer is inserting rather than
        // reusing an existing node.
        Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
        Modifier modifier = Modifier.Companion;
        switch (this.switchId) {
            case 1:
                {
                    ArrayList controllers = (ArrayList) capturedA;
                    State session = (MutableState) capturedB;
                    MutableIntState selection = (MutableIntState) capturedC;
                    BoxWithConstraintsScope scope = (BoxWithConstraintsScope) obj;
                    Composer composer = (Composer) obj2;
                    int flags = (Integer) obj3;
                    // getClass serves as a null check: it throws NullPointerException if no scope
                    // is passed.
                    scope.getClass();
                    // When the caller's flags carry no change information for the scope (bits 1
                    // and 2 clear), ask the composer and record 4 for changed or 2 for unchanged.
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(scope) ? 4 : 2;
                    }
                    // The body is skipped only when the flags mark the inputs unchanged and the
                    // composer allows skipping. For example, flags 18 (18 & 19 = 18) skip when
                    // skipping is on, while flags 20 (20 & 19 = 16) always re-emit the row.
                    if ((flags & 0x13) != 18 || !composer.getSkipping()) {
                        // two tiles per row with 12dp spacing between them
                        float tileWidth = (UiKit.maxWidth(scope) - 12.0F) / 2.0F;
                        // With a max width of 300, each tile is (300 - 12) / 2 = 144 wide; the row
                        // scrolls horizontally, so a third or later controller extends past the
                        // visible width.
                        Modifier scrollModifier = ScrollKt.horizontalScroll(modifier,
                                ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false);
                        MeasurePolicy policy = RowKt.rowMeasurePolicy(
                                UiKit.spacedBy(12.0F), Alignment.Companion.getTop(), composer, 6);
                        // The key hash, composition locals and materialized modifier are read
                        // before startReusableNode, then pushed into the node by the four setters
                        // below.
                        int hashCode = composer.getCompoundKeyHash();
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, scrollModifier);
                        composer.startReusableNode();
                        // Creates a fresh row node on first composition and otherwise reuses the
                        // node already in the slot table; in both cases endNode below must close
                        // it.
                        if (composer.getInserting()) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, hashCode);
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
                        // The variable-length loop is wrapped in its own group with a fixed key,
                        // so a change in controller count stays inside this group; endReplaceGroup
                        // closes it before endNode.
                        composer.startReplaceGroup(-1511351528);
                        // Size is read once, so the list must not change while the row is
                        // composed; an empty list yields an empty row.
                        int size = controllers.size();
                        int index = 0;
                        int position = 0;
                        while (position < size) {
                            Object item = controllers.get(position);
                            position++;
                            // Titles number tiles from 1 by list position, while the tag uses the
                            // id. For example, position 0 with id 7 gives "Controller 1" and
                            // "test-controller-7".
                            int number = index + 1;
                            GamepadInfo controller = (GamepadInfo) item;
                            String title = "Controller " + number;
                            String tag = "test-controller-" + controller.id;
                            Modifier tileModifier = UiKit.width(modifier, tileWidth);
                            // Passed as TestButton's fourth argument; it is true whenever the
                            // session state currently holds null.
                            boolean noSession = (ConnectState) session.getValue() == null;
                            // A tile is selected when the selection state's int equals this
                            // controller's id, so two controllers that share an id would both show
                            // as selected.
                            boolean selected = selection.getIntValue() == controller.id;
                            Integer icon = R.drawable.lucide_gamepad_2;
                            // Remembered slots are consumed in call order, one per tile. The click
                            // lambda is rebuilt only when this controller object changes or the
                            // slot is still empty.
                            boolean changed = composer.changed(controller);
                            Object onClick = composer.rememberedValue();
                            if (changed || onClick == empty) {
                                onClick = new PairLambda(21, controller, selection);
                                composer.updateRememberedValue(onClick);
                            }
                            GamepadTestScreen.TestButton(title, tag, tileModifier, noSession, selected, false, icon,
                                    (Function0) onClick, composer, 0, 32);
                            // index counts the tiles emitted so far and supplies the next title
                            // number.
                            index = number;
                        }
                        composer.endReplaceGroup();
                        composer.endNode();
                    } else {
                        // Reached only when the flags show nothing changed and skipping is
                        // allowed; the composer keeps the row emitted on the previous pass.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // The four node setters are fetched once and shared by the codec and HDR rows.
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    FocusRequester anchor = (FocusRequester) capturedA;
                    MutableState state = (MutableState) capturedB;
                    JSONObject capabilities = (JSONObject) capturedC;
                    ColumnScope scope = (ColumnScope) obj;
                    Composer composer = (Composer) obj2;
                    int flags = (Integer) obj3;
                    Alignment.Vertical rowAlignment = Alignment.Companion.getTop();
                    scope.getClass();
                    // Same skip rule as the tile branch, but only bits 0 and 4 are checked because
                    // scope changes are not tracked here. Flags 16 with skipping on skip the body;
                    // flags 17 always run it.
                    if ((flags & 0x11) != 16 || !composer.getSkipping()) {
                        ComposeSettingsItems.SectionTitle("Video codec", composer, 6);
                        // The codec chips sit in one horizontal row with 8dp gaps, emitted through
                        // the same create-or-reuse node sequence as the tile row.
                        MeasurePolicy codecPolicy = RowKt.rowMeasurePolicy(
                                UiKit.spacedBy(8.0F), rowAlignment, composer, 0);
                        int codecKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap codecLocals = composer.getCurrentCompositionLocalMap();
                        Modifier codecModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeUpdater.set(setPolicy, composer, codecPolicy);
                        ComposeUpdater.set(setLocals, composer, codecLocals);
                        ComposeUpdater.set(setKeyHash, composer, codecKeyHash);
                        ComposeUpdater.set(setModifier, composer, codecModifier);
                        // This group wraps the option loop and is closed before endNode, so the
                        // group nests inside the row node.
                        composer.startReplaceGroup(-1608745955);
                        // Each pair holds the stored codec value first and the chip label second;
                        // the list is rebuilt in this fixed order on every pass.
                        for (Pair option : (List<Pair>) CollectionsKt.listOf(new Pair[]{
                                new Pair("auto", "Auto"), new Pair("h264", "H.264"),
                                new Pair("hevc", "HEVC"), new Pair("av1", "AV1")})) {
                            String codec = (String) option.getFirst();
                            String label = (String) option.getSecond();
                            // Builds the settings this chip stands for: the current state copied
                            // with the option's codec passed as the codec argument.
                            StreamingSettings candidate = StreamingSettings.copy((StreamingSettings) state.getValue(),
                                    0, 0, 0, 0, false, codec, false, false, 0, false, 0, false,
                                    false, false, false, false, false, false, false, null, false, false, false, false,
                                    false, false, false, null, false, false, false, false, null, null, null, false,
                                    -33, 15);
                            // Selection compares the state's current codec by string equality, so
                            // a codec value outside the four options leaves every chip unselected.
                            boolean selected = Intrinsics.areEqual(((StreamingSettings) state.getValue()).codec,
                                    codec);
                            // This becomes ToggleChip's third argument and comes from checking the
                            // candidate, not the current settings, against the capabilities
                            // object.
                            boolean supported = candidate.hasVerifiedAlternative(capabilities);
                            // All chips share the row width equally through weight 1. Only the
                            // "auto" chip also carries the focus requester and the "codec-auto"
                            // test tag, so requesting focus on the captured requester lands on
                            // that chip.
                            Modifier chipModifier = RowScopeInstance.INSTANCE.weight(modifier, 1.0F, true).then(
                                    Intrinsics.areEqual(codec, "auto")
                                            ? TestTagKt.testTag(FocusRequesterModifierKt.focusRequester(modifier, anchor), "codec-auto")
                                            : modifier);
                            // The stored lambda is replaced whenever the composer reports a
                            // different candidate instance, so it carries the candidate built in
                            // the latest pass.
                            boolean changed = composer.changedInstance(candidate);
                            Object onClick = composer.rememberedValue();
                            if (changed || onClick == empty) {
                                onClick = new SettingsUpdateLambda(candidate, state, 1);
                                composer.updateRememberedValue(onClick);
                            }
                            ComposeSettingsItems.ToggleChip(label, selected, supported, chipModifier, false,
                                    (Function0) onClick, composer, 0, 16);
                        }
                        composer.endReplaceGroup();
                        composer.endNode();
                        // The HDR row uses the same node sequence as the codec row, with its own
                        // group key.
                        ComposeSettingsItems.SectionTitle("HDR", composer, 6);
                        MeasurePolicy hdrPolicy = RowKt.rowMeasurePolicy(
                                UiKit.spacedBy(8.0F), rowAlignment, composer, 0);
                        int hdrKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap hdrLocals = composer.getCurrentCompositionLocalMap();
                        Modifier hdrModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeUpdater.set(setPolicy, composer, hdrPolicy);
                        ComposeUpdater.set(setLocals, composer, hdrLocals);
                        ComposeUpdater.set(setKeyHash, composer, hdrKeyHash);
                        ComposeUpdater.set(setModifier, composer, hdrModifier);
                        composer.startReplaceGroup(-311891816);
                        // Off is emitted before On because the list is false and then true.
                        Iterator iterator = CollectionsKt.listOf(new Boolean[]{Boolean.FALSE, Boolean.TRUE})
                                .iterator();
                        while (iterator.hasNext()) {
                            boolean hdrEnabled = (Boolean) iterator.next();
                            String label = MediaUtils.getLocalizedString(hdrEnabled ? "hdr_on" : "hdr_off");
                            // A chip is selected when the state's hdr flag equals this option's
                            // value.
                            boolean selected = ((StreamingSettings) state.getValue()).hdr == hdrEnabled;
                            // Only the Off chip gets true as its availability argument; the On
                            // chip gets false on every pass.
                            boolean available = !hdrEnabled;
                            Modifier weight = RowScopeInstance.INSTANCE.weight(modifier, 1.0F, true);
                            // Keyed on the boolean, so each of the two slots keeps its lambda
                            // across passes.
                            boolean changed = composer.changed(hdrEnabled);
                            Object onClick = composer.rememberedValue();
                            if (changed || onClick == empty) {
                                onClick = new BooleanLambda(hdrEnabled, state, 4);
                                composer.updateRememberedValue(onClick);
                            }
                            ComposeSettingsItems.ToggleChip(label, selected, available, weight, false,
                                    (Function0) onClick, composer, 0, 16);
                        }
                        composer.endReplaceGroup();
                        composer.endNode();
                        // Repeats the codec loop's candidate build with "av1"; the unavailable
                        // caption appears only when that candidate fails hasVerifiedAlternative.
                        if (!StreamingSettings.copy((StreamingSettings) state.getValue(), 0, 0, 0, 0, false, "av1",
                                false, false, 0, false, 0, false,
                                false, false, false, false, false, false, false, null, false, false, false, false,
                                false, false, false, null, false, false, false, false, null, null, null, false, -33, 15)
                                .hasVerifiedAlternative(capabilities)) {
                            // The two branches open groups with different keys, so the composer
                            // treats caption and no caption as distinct groups; the single
                            // endReplaceGroup below closes whichever one opened.
                            composer.startReplaceGroup(-309487826);
                            ComposeSettingsItems.Caption(MediaUtils.getLocalizedString("av1_unavailable"), composer,
                                    0);
                        } else {
                            composer.startReplaceGroup(-1004154377);
                        }
                        composer.endReplaceGroup();
                        // This caption is emitted on every pass, whatever the HDR selection.
                        ComposeSettingsItems.Caption(MediaUtils.getLocalizedString("hdr_player_unavailable"),
                                composer, 0);
                        ComposeSettingsItems.SectionTitle(MediaUtils.getLocalizedString("settings_pacing"), composer,
                                0);
                        // The pacing chips are not wrapped in a row node, so they go straight into
                        // the column and stack vertically, each filling the width.
                        composer.startReplaceGroup(-309474282);
                        // Labels are looked up on every pass; the values are the four fixed pacing
                        // keys.
                        Pair[] pacingOptions = new Pair[4];
                        String latencyLabel = MediaUtils.getLocalizedString("pacing_latency");
                        pacingOptions[0] = new Pair("latency", latencyLabel);
                        String balancedLabel = MediaUtils.getLocalizedString("pacing_balanced");
                        pacingOptions[1] = new Pair("balanced", balancedLabel);
                        String limitedLabel = MediaUtils.getLocalizedString("pacing_limited");
                        pacingOptions[2] = new Pair("limited", limitedLabel);
                        String smoothLabel = MediaUtils.getLocalizedString("pacing_smooth");
                        pacingOptions[3] = new Pair("smooth", smoothLabel);
                        for (Pair option : (List<Pair>) CollectionsKt.listOf(pacingOptions)) {
                            String pacing = (String) option.getFirst();
                            String label = (String) option.getSecond();
                            // A chip is selected by string equality with the state's framePacing.
                            boolean selected = Intrinsics.areEqual(((StreamingSettings) state.getValue()).framePacing,
                                    pacing);
                            Modifier fillModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                            boolean changed = composer.changed(pacing);
                            Object onClick = composer.rememberedValue();
                            if (changed || onClick == empty) {
                                onClick = new StringStateLambda(6, pacing, state);
                                composer.updateRememberedValue(onClick);
                            }
                            // Every pacing chip is passed true as its availability argument.
                            ComposeSettingsItems.ToggleChip(label, selected, true, fillModifier, false,
                                    (Function0) onClick, composer, 3456, 16);
                        }
                        composer.endReplaceGroup();
                        // The note key is built from the current pacing, so "balanced" gives
                        // "pacing_balanced_note"; any other stored value is looked up the same
                        // way.
                        ComposeSettingsItems.Caption(MediaUtils.getLocalizedString(
                                "pacing_" + ((StreamingSettings) state.getValue()).framePacing + "_note"), composer, 0);
                        // This note is shown on every pass, after the pacing-specific note.
                        ComposeSettingsItems.Caption(MediaUtils.getLocalizedString("stream_engine_pacing_note"),
                                composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
