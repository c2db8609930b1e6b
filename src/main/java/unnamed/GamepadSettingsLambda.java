/*
 * Builds composable content for a BoxWithConstraints scope in one of two forms, picked by the
 * constructor used. In form 0 it lays out the gamepad and input settings as a column of rows of
 * cards, one card per setting index from 0 to 11. Each card holds a switch, the deadzone slider
 * (index 1) or the scroll stick dropdown (index 4). Changes go out through the onChange function,
 * and focus requesters and test tags are looked up by the same index. In form 1 it lays out a
 * centered FlowRow header from two texts and their styles.
 */
package unnamed;

import com.sun.stream.R;

import androidx.compose.foundation.interaction.FocusInteractionKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.input.key.KeyInputModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.List;

/**
 * A Function3 whose invoke arguments are the BoxWithConstraintsScope, the Composer and the Compose
 * change flags; invoke emits UI through the Composer and returns Unit, opening and closing every
 * node and group it starts in strict pairs.
 */
public final class GamepadSettingsLambda implements Function3 {
    /**
     * Set to 0 by the settings constructor and 1 by the header constructor; invoke switches on it,
     * and any value other than 0 takes the header path.
     */
    public final int kind;
    /**
     * The Object fields hold different things per kind: for kind 0, items are the focus
     * requesters, labels the test tags, action the onChange function, extra a FocusManager and
     * content the StreamingSettings; for kind 1, content and items are the first text and its
     * style, labels a Function0, and action and extra the second text and its style.
     */
    public final Object items;
    public final Object labels;
    public final Object action;
    public final Object extra;
    /**
     * In kind 0 a value above 1.3 forces a single column; in kind 1 it is added to 54 and compared
     * with the scope's maximum width to decide whether the header is narrow.
     */
    public final float scale;
    /**
     * In kind 0 it gates focus highlighting and the key handlers of every card; in kind 1 it is
     * passed on unchanged to the header content.
     */
    public final boolean enabled;
    public final Object content;

    /**
     * Settings form: both lists are read with setting indices up to 11, and index 11 is always
     * drawn, so each list needs at least 12 entries or get throws IndexOutOfBoundsException while
     * the cards are built.
     */
    public GamepadSettingsLambda(float scale, StreamingSettings settings, boolean enabled, List focusRequesters, List testTags, Function1 onChange, FocusManager extra) {
        this.kind = 0;
        this.scale = scale;
        this.content = settings;
        this.enabled = enabled;
        this.items = focusRequesters;
        this.labels = testTags;
        this.action = onChange;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        // Fields are copied into locals once, then cast to their real types inside each branch,
        // because the same field carries different types per kind.
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        Object action = this.action;
        Object labels = this.labels;
        Object items = this.items;
        Object content = this.content;
        float scale = this.scale;
        switch (kind) {
            case 0:
                {
                    // The four node setters are fetched once and reused for the column, every row,
                    // every card and every inner row below, each applied in the same order after a
                    // node is created or reused.
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    StreamingSettings settings = (StreamingSettings) content;
                    List focusRequesters = (List) items;
                    List testTags = (List) labels;
                    Function1 onChange = (Function1) action;
                    FocusManager extraType = (FocusManager) extra;
                    BoxWithConstraintsScope scope = (BoxWithConstraintsScope) arg0;
                    Composer composer = (Composer) arg1;
                    // The flags are adjusted locally below; the caller's value is not changed.
                    int flags = (Integer) arg2;
                    Alignment.Horizontal start = Alignment.Companion.getStart();
                    Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                    // getClass on the scope throws NullPointerException when the scope is null, so
                    // a missing scope fails before any group or node is opened.
                    scope.getClass();
                    // When neither bit 2 nor bit 4 is set, the scope's change state is unknown, so
                    // the Composer is asked and 4 (changed) or 2 (unchanged) is recorded.
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(scope) ? 4 : 2;
                    }
                    // The old output is kept through skipToGroupEnd only when the masked flags
                    // equal 18 and the Composer reports it may skip. That needs the unchanged mark
                    // 2 for the scope and bit 1 clear. Any other case composes the whole form
                    // again.
                    if ((flags & 0x13) != 18 || !composer.getSkipping()) {
                        // Two settings per row on wide screens unless the scale is large
                        int columns = Float.compare(UiKit.maxWidth(scope), 560.0F) >= 0 && scale <= 1.3F ? 2 : 1;
                        boolean gamepadMouse = settings.gamepadMouse;
                        int deadzone = settings.deadzone;
                        boolean usbGamepad = settings.usbGamepad;
                        // Each inner list is one group of setting indices and no group has more
                        // than two entries. With two columns each group stays a single row; with
                        // one column it splits into one-entry rows.
                        List gamepadGroup = CollectionsKt.listOf(new Integer[]{0, 1});
                        List flipGroup = CollectionsKt.listOf(2);
                        Integer mouseIndex = 3;
                        Integer scrollIndex = 4;
                        // Without gamepad mouse the scroll index is nulled, and listOfNotNull
                        // below drops it, so the scroll stick selector (index 4) is neither drawn
                        // nor given a card.
                        if (!gamepadMouse) {
                            scrollIndex = null;
                        }
                        Iterable groups = CollectionsKt.listOf(new List[]{gamepadGroup, flipGroup,
                                CollectionsKt.listOfNotNull(new Integer[]{mouseIndex, scrollIndex}),
                                CollectionsKt.listOf(new Integer[]{5, 6}), CollectionsKt.listOf(new Integer[]{7, 8}),
                                CollectionsKt.listOf(new Integer[]{9, 10}), CollectionsKt.listOf(11)});
                        // rows drives the drawing loop further down. With columns 2 and gamepad
                        // mouse on, it is [0,1],[2],[3,4],[5,6],[7,8],[9,10],[11]. With columns 1
                        // the same indices become twelve one-entry rows, or eleven when index 4 is
                        // dropped.
                        ArrayList rows = new ArrayList<>();
                        for (List group : (Iterable<List>) groups) {
                            CollectionsKt.addAll(rows, CollectionsKt.chunked(group, columns));
                        }
                        // Rows without the USB override entry unless a USB gamepad is enabled
                        ArrayList filteredRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
                        int rowCount = rows.size();
                        int filterIndex = 0;
                        while (filterIndex < rowCount) {
                            Object rowObject = rows.get(filterIndex);
                            filterIndex++;
                            Iterable row = (List) rowObject;
                            ArrayList filteredRow = new ArrayList<>();
                            for (Object entry : row) {
                                // An entry is kept unless it is 10 while usbGamepad is false; the
                                // order of rows and of entries inside a row is preserved.
                                if (((Number) entry).intValue() != 10 || usbGamepad) {
                                    filteredRow.add(entry);
                                }
                            }
                            filteredRows.add(filteredRow);
                        }
                        // A row left empty by the filter is removed. With one column and USB
                        // gamepad off, [10] becomes [] and disappears; with two columns, [9,10]
                        // shrinks to [9] and stays.
                        ArrayList visibleRows = new ArrayList<>();
                        int filteredCount = filteredRows.size();
                        int visibleIndex = 0;
                        while (visibleIndex < filteredCount) {
                            Object rowObject = filteredRows.get(visibleIndex);
                            visibleIndex++;
                            if (!((List) rowObject).isEmpty()) {
                                visibleRows.add(rowObject);
                            }
                        }
                        // Modifier.Companion is the empty modifier and the base of every modifier
                        // chain built below.
                        Modifier modifierRoot = Modifier.Companion;
                        Modifier columnModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifierRoot, 1.0F), "gamepad-input-fields");
                        // Rows in the outer column are spaced 8 apart and aligned to the start;
                        // the column fills the width and carries the fixed test tag above.
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(8.0F), start, composer, 6);
                        int hashCode = composer.getCompoundKeyHash();
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        ComposeUiNode.Companion.getClass();
                        // Each node opens with startReusableNode, is created or reused, then gets
                        // policy, locals, key hash and modifier. It must be closed by a matching
                        // endNode(), and every startReplaceGroup by an endReplaceGroup(), or the
                        // composition tree is left unbalanced.
                        composer.startReusableNode();
                        boolean inserting = composer.getInserting();
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        if (inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeUpdater.set(setPolicy, composer, columnPolicy);
                        ComposeUpdater.set(setLocals, composer, locals);
                        ComposeUpdater.setKeyHash(hashCode, composer, setKeyHash, composer);
                        ComposeUpdater.set(setModifier, composer, materialized);
                        // Opens the group around the row loop; it is closed just before the
                        // column's endNode at the end of the body.
                        composer.startReplaceGroup(-717830529);
                        int rowTotal = rows.size();
                        int rowIndex = 0;
                        while (rowIndex < rowTotal) {
                            Object rowObject = rows.get(rowIndex);
                            rowIndex++;
                            List row = (List) rowObject;
                            // The first index of a row picks its header: 0, 3 and 9 get the
                            // gamepad, mouse and USB headers, and any other row gets none. With
                            // one column, row [1] after [0] therefore shows no second header, and
                            // [4] shows none after [3].
                            int firstIndex = ((Number) CollectionsKt.first(row)).intValue();
                            String groupKey;
                            if (firstIndex != 0) {
                                if (firstIndex != 3) {
                                    if (firstIndex != 9) {
                                        groupKey = null;
                                    } else {
                                        groupKey = "input_group_usb";
                                    }
                                } else {
                                    groupKey = "input_group_mouse";
                                }
                            } else {
                                groupKey = "input_group_gamepad";
                            }
                            if (groupKey != null) {
                                composer.startReplaceGroup(1751185288);
                                String header = MediaUtils.getLocalizedString(groupKey);
                                // The first header, for index 0, gets no top padding; later
                                // headers get 4 above them to separate them from the previous
                                // group.
                                Modifier headerModifier = UiKit.paddingOf(modifierRoot, 0.0F,
                                        ((Number) CollectionsKt.first(row)).intValue() == 0 ? 0.0F : 4.0F, 0.0F, 0.0F);
                                long headerColor = UiKit.color(4290430421L);
                                FontFamily font = FontFamily.Companion.getDefault();
                                // Headers use 12 sp medium weight text in the default font, in a
                                // fixed colour.
                                UiKit.text(header, headerModifier, headerColor, UiKit.sp(12), FontWeight.Companion.getMedium(), font, 0L, 0, composer, 0);
                                composer.endReplaceGroup();
                            } else {
                                // An empty group is still opened and closed, so the slot table
                                // holds a group at this point whether or not the row has a header.
                                composer.startReplaceGroup(1751374605);
                                composer.endReplaceGroup();
                            }
                            Modifier rowModifier = SizeKt.fillMaxWidth(modifierRoot, 1.0F);
                            Iterable rowEntries = row;
                            // Cards in a row are spaced 8 apart and top aligned. Each card takes
                            // weight 1, so two cards split the width evenly and a lone card fills
                            // it.
                            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(8.0F), Alignment.Companion.getTop(), composer, 6);
                            int rowHash = composer.getCompoundKeyHash();
                            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                            ComposeUiNode.Companion.getClass();
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            ComposeUpdater.set(setPolicy, composer, rowPolicy);
                            ComposeUpdater.set(setLocals, composer, rowLocals);
                            ComposeUpdater.setKeyHash(rowHash, composer, setKeyHash, composer);
                            ComposeUpdater.set(setModifier, composer, rowMaterialized);
                            // Group around the cards of one row, closed just before the row's
                            // endNode.
                            composer.startReplaceGroup(785045215);
                            for (Number number : (Iterable<Number>) rowEntries) {
                                int index = number.intValue();
                                // Keyed by the setting index, so state remembered inside a card,
                                // such as its interaction source, stays with that setting when the
                                // entries of a row change, for instance when index 4 joins or
                                // leaves the row with index 3.
                                composer.startMovableGroup(-1087045630, index);
                                // The first composition of a card stores a new
                                // MutableInteractionSource, and later compositions return the same
                                // instance from the slot table.
                                Object remembered = composer.rememberedValue();
                                Object empty = Composer.Companion.getEmpty();
                                if (remembered == empty) {
                                    remembered = ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource());
                                }
                                MutableInteractionSource interactionSource = (MutableInteractionSource) remembered;
                                // The same interaction source is passed to the card's switch,
                                // clickable selector or slider, so focus on that control is what
                                // this state reports.
                                State focusedState = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, 6);
                                boolean enabled = this.enabled;
                                boolean focused;
                                // A card only counts as focused while the form is enabled. The
                                // flag picks the accent background, the text colour and the
                                // control colours.
                                if (enabled && (Boolean) focusedState.getValue()) {
                                    focused = true;
                                } else {
                                    focused = false;
                                }
                                long textColor;
                                if (focused) {
                                    textColor = UiKit.ON_ACCENT;
                                } else {
                                    textColor = UiKit.CONTENT;
                                }
                                // Each card's focus requester, like its test tag below, is taken
                                // from the list at the setting index, not at the card's position
                                // on screen.
                                Modifier focusModifier = FocusRequesterModifierKt.focusRequester(modifierRoot, (FocusRequester) focusRequesters.get(index));
                                Modifier keyModifier;
                                if (enabled) {
                                    composer.startReplaceGroup(-1087039797);
                                    // The key handler is rebuilt when the visible rows, the
                                    // requester list or the index change; otherwise the remembered
                                    // handler is reused.
                                    boolean handlerChanged = composer.changedInstance(visibleRows) | composer.changedInstance(focusRequesters)
                                            | composer.changed(index);
                                    Object keyHandler = composer.rememberedValue();
                                    if (handlerChanged || keyHandler == empty) {
                                        // Receives visibleRows, the filtered and emptied-row-free
                                        // layout, not the rows list used for drawing.
                                        keyHandler = new FocusKeyHandler(index, visibleRows, focusRequesters, 1);
                                        composer.updateRememberedValue(keyHandler);
                                    }
                                    keyModifier = KeyInputModifierKt.onKeyEvent(modifierRoot, (Function1) keyHandler);
                                    composer.endReplaceGroup();
                                } else {
                                    // Disabled form: an empty group keeps the slot structure
                                    // parallel to the enabled branch, and no key handler is
                                    // attached.
                                    composer.startReplaceGroup(-1087032839);
                                    composer.endReplaceGroup();
                                    keyModifier = modifierRoot;
                                }
                                // The focus requester, key handler and test tag sit on the control
                                // itself, not on the card around it.
                                Modifier taggedModifier = TestTagKt.testTag(focusModifier.then(keyModifier), (String) testTags.get(index));
                                // The card takes weight 1 with fill in its row and is at least 52
                                // tall. It has a 12-rounded background in the accent colour when
                                // focused, then padding of 12 horizontally and 10 vertically.
                                Modifier cardModifier = UiKit.paddingSymmetric(UiKit.background(
                                        UiKit.minHeightIn(RowScopeInstance.INSTANCE.weight(modifierRoot, 1.0F, true), 52.0F),
                                        focused ? UiKit.ACCENT : UiKit.color(4279245874L), UiKit.roundedCorner(12.0F)), 12.0F, 10.0F);
                                MeasurePolicy cardPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composer, 0);
                                int cardHash = composer.getCompoundKeyHash();
                                CompositionLocalMap cardLocals = composer.getCurrentCompositionLocalMap();
                                Modifier cardMaterialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
                                ComposeUiNode.Companion.getClass();
                                composer.startReusableNode();
                                if (composer.getInserting()) {
                                    composer.createNode(constructor);
                                } else {
                                    composer.useNode();
                                }
                                ComposeUpdater.set(setPolicy, composer, cardPolicy);
                                ComposeUpdater.set(setLocals, composer, cardLocals);
                                ComposeUpdater.setKeyHash(cardHash, composer, setKeyHash, composer);
                                ComposeUpdater.set(setModifier, composer, cardMaterialized);
                                Arrangement.Horizontal startArrangement = Arrangement.INSTANCE.getStart();
                                // Index 1 gets the deadzone slider, index 4 the scroll stick
                                // dropdown, and every other index a switch row.
                                if (index != 1) {
                                    if (index != 4) {
                                        // Plain on/off setting
                                        composer.startReplaceGroup(676525043);
                                        // Index 11 falls to the default label, as would any other
                                        // index outside the listed cases.
                                        String labelKey;
                                        if (index != 0) {
                                            if (index != 2) {
                                                if (index != 3) {
                                                    switch (index) {
                                                        case 5:
                                                            labelKey = "settings_gamepad_touchpad";
                                                            break;
                                                        case 6:
                                                            labelKey = "settings_trackpad";
                                                            break;
                                                        case 7:
                                                            labelKey = "settings_mouse_extra";
                                                            break;
                                                        case 8:
                                                            labelKey = "settings_desktop_mouse";
                                                            break;
                                                        case 9:
                                                            labelKey = "settings_usb_gamepad";
                                                            break;
                                                        case 10:
                                                            labelKey = "settings_usb_override";
                                                            break;
                                                        default:
                                                            labelKey = "settings_recover_input";
                                                            break;
                                                    }
                                                } else {
                                                    labelKey = "settings_gamepad_mouse";
                                                }
                                            } else {
                                                labelKey = "settings_flip";
                                            }
                                        } else {
                                            labelKey = "settings_gamepad_presence";
                                        }
                                        // Index 9 reads the usbGamepad local taken from settings
                                        // above; each other index reads its own settings flag,
                                        // with index 11 again on the default branch.
                                        boolean checked;
                                        if (index != 0) {
                                            if (index != 2) {
                                                if (index != 3) {
                                                    switch (index) {
                                                        case 5:
                                                            checked = settings.gamepadTouchpad;
                                                            break;
                                                        case 6:
                                                            checked = settings.touchscreenTrackpad;
                                                            break;
                                                        case 7:
                                                            checked = settings.mouseBackForward;
                                                            break;
                                                        case 8:
                                                            checked = settings.desktopMouse;
                                                            break;
                                                        case 9:
                                                            checked = usbGamepad;
                                                            break;
                                                        case 10:
                                                            checked = settings.overrideUsb;
                                                            break;
                                                        default:
                                                            checked = settings.recoverInput;
                                                            break;
                                                    }
                                                } else {
                                                    checked = settings.gamepadMouse;
                                                }
                                            } else {
                                                checked = settings.flipButtons;
                                            }
                                        } else {
                                            checked = settings.autoGamepad;
                                        }
                                        // Only indices 0, 3, 9, 10 and 11 carry a note, and the
                                        // note for index 10 changes with whether USB gamepad is
                                        // on.
                                        String noteKey;
                                        if (index != 0) {
                                            if (index != 3) {
                                                switch (index) {
                                                    case 9:
                                                        noteKey = "ui_6b0f080f9246";
                                                        break;
                                                    case 10:
                                                        noteKey = usbGamepad ? "ui_55805a7a51ef" : "input_usb_enable_first";
                                                        break;
                                                    case 11:
                                                        noteKey = "settings_recover_input_note";
                                                        break;
                                                    default:
                                                        noteKey = null;
                                                        break;
                                                }
                                            } else {
                                                noteKey = "ui_b79e07c32555";
                                            }
                                        } else {
                                            noteKey = "ui_569b40d21b15";
                                        }
                                        Modifier toggleRowModifier = SizeKt.fillMaxWidth(modifierRoot, 1.0F);
                                        // Spaced 12 apart and vertically centered; the text block
                                        // takes the spare width by weight and the switch follows
                                        // it.
                                        MeasurePolicy toggleRowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(12.0F), centerVertically, composer, 54);
                                        int toggleHash = composer.getCompoundKeyHash();
                                        CompositionLocalMap toggleLocals = composer.getCurrentCompositionLocalMap();
                                        Modifier toggleMaterialized = ComposedModifierKt.materializeModifier(composer, toggleRowModifier);
                                        composer.startReusableNode();
                                        if (composer.getInserting()) {
                                            composer.createNode(constructor);
                                        } else {
                                            composer.useNode();
                                        }
                                        ComposeUpdater.set(setPolicy, composer, toggleRowPolicy);
                                        ComposeUpdater.set(setLocals, composer, toggleLocals);
                                        ComposeUpdater.setKeyHash(toggleHash, composer, setKeyHash, composer);
                                        ComposeUpdater.set(setModifier, composer, toggleMaterialized);
                                        String title = MediaUtils.getLocalizedString(labelKey);
                                        String note;
                                        if (noteKey != null) {
                                            note = MediaUtils.getLocalizedString(noteKey);
                                        } else {
                                            note = null;
                                        }
                                        // A missing note becomes an empty string, so SettingsRow
                                        // here always gets text; the slider and dropdown rows pass
                                        // null instead.
                                        if (note == null) {
                                            note = "";
                                        }
                                        Utils.SettingsRow(title, note, RowScopeInstance.INSTANCE.weight(modifierRoot, 1.0F, true), focused, composer, 0, 0);
                                        // The semantics block is remembered against the label text
                                        // and rebuilt only when that text changes; it is merged
                                        // onto the tagged switch modifier.
                                        String description = MediaUtils.getLocalizedString(labelKey);
                                        boolean descriptionChanged = composer.changed(description);
                                        Object semanticsBlock = composer.rememberedValue();
                                        if (descriptionChanged || semanticsBlock == empty) {
                                            semanticsBlock = new SemanticsLabel(description, 5);
                                            composer.updateRememberedValue(semanticsBlock);
                                        }
                                        Modifier switchModifier = SemanticsModifierKt.semantics(taggedModifier, false, (Function1) semanticsBlock);
                                        // The override switch (index 10) is only enabled while USB
                                        // gamepad is on; every other switch is always enabled.
                                        boolean switchEnabled = index != 10 || usbGamepad;
                                        SwitchColors switchColors = StreamSettingsKt.sliderColors(focused, false, composer, 2);
                                        // Rebuilt when onChange, the index or the settings
                                        // instance changes, so the remembered handler never holds
                                        // an older onChange or settings.
                                        boolean toggleChanged = composer.changed(onChange) | composer.changed(index) | composer.changedInstance(settings);
                                        Object toggleHandler = composer.rememberedValue();
                                        if (toggleChanged || toggleHandler == empty) {
                                            toggleHandler = new ToggleHandler(onChange, index, settings);
                                            composer.updateRememberedValue(toggleHandler);
                                        }
                                        SwitchKt.Switch(checked, (Function1) toggleHandler, switchModifier, null, switchEnabled, switchColors,
                                                interactionSource, composer, 0, 8);
                                        // Closes the inner switch row; the card node itself is
                                        // closed after the branch.
                                        composer.endNode();
                                        composer.endReplaceGroup();
                                    } else {
                                        // Scroll mode selector with a dropdown menu
                                        composer.startReplaceGroup(674527930);
                                        // The expanded flag is remembered per card, starts false
                                        // and survives recomposition.
                                        Object expandedObject = composer.rememberedValue();
                                        if (expandedObject == empty) {
                                            expandedObject = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                                            composer.updateRememberedValue(expandedObject);
                                        }
                                        MutableState expanded = (MutableState) expandedObject;
                                        List scrollOptions = CollectionsKt.listOf(new String[]{"none", "left", "right"});
                                        MeasurePolicy scrollRowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(12.0F), centerVertically, composer, 54);
                                        int scrollHash = composer.getCompoundKeyHash();
                                        CompositionLocalMap scrollLocals = composer.getCurrentCompositionLocalMap();
                                        // This row gets no modifier beyond the empty one, so it
                                        // sizes to its content inside the card.
                                        Modifier scrollMaterialized = ComposedModifierKt.materializeModifier(composer, modifierRoot);
                                        composer.startReusableNode();
                                        if (composer.getInserting()) {
                                            composer.createNode(constructor);
                                        } else {
                                            composer.useNode();
                                        }
                                        ComposeUpdater.set(setPolicy, composer, scrollRowPolicy);
                                        ComposeUpdater.set(setLocals, composer, scrollLocals);
                                        ComposeUpdater.setKeyHash(scrollHash, composer, setKeyHash, composer);
                                        ComposeUpdater.set(setModifier, composer, scrollMaterialized);
                                        // The label takes the spare width by weight, and the
                                        // selector box follows it in the same row.
                                        Utils.SettingsRow(MediaUtils.getLocalizedString("ui_b0a598062915"), null, RowScopeInstance.INSTANCE.weight(modifierRoot, 1.0F, true), focused,
                                                composer, 0, 2);
                                        MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                                        int boxHash = composer.getCompoundKeyHash();
                                        CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                                        Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, modifierRoot);
                                        composer.startReusableNode();
                                        if (composer.getInserting()) {
                                            composer.createNode(constructor);
                                        } else {
                                            composer.useNode();
                                        }
                                        ComposeUpdater.set(setPolicy, composer, boxPolicy);
                                        ComposeUpdater.set(setLocals, composer, boxLocals);
                                        ComposeUpdater.setKeyHash(boxHash, composer, setKeyHash, composer);
                                        ComposeUpdater.set(setModifier, composer, boxMaterialized);
                                        // The selector carries the tagged modifier and is at least
                                        // 48 tall. When focused it gets an accent fill and a
                                        // contrasting 1-wide border; otherwise it gets fixed
                                        // colours. Both shapes use 7-rounded corners.
                                        Modifier selectorModifier = UiKit.border(UiKit.background(UiKit.minHeightIn(taggedModifier, 48.0F),
                                                focused ? UiKit.ACCENT : UiKit.color(4279245874L), UiKit.roundedCorner(7.0F)), 1.0F,
                                                focused ? UiKit.ON_ACCENT : UiKit.color(4282468960L), UiKit.roundedCorner(7.0F));
                                        // Remembered without keys: expanded is itself remembered,
                                        // so the same toggle object keeps pointing at the right
                                        // state.
                                        Object openHandler = composer.rememberedValue();
                                        if (openHandler == empty) {
                                            openHandler = new StateToggle(expanded, 10);
                                            composer.updateRememberedValue(openHandler);
                                        }
                                        // The clickable uses the card's interaction source, so
                                        // focusing the selector highlights the card. The 8 of
                                        // padding sits inside the clickable area.
                                        Modifier clickableModifier = UiKit.padding(UiKit.clickable(selectorModifier, interactionSource, (Function0) openHandler), 8.0F);
                                        MeasurePolicy selectorPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
                                        int selectorHash = composer.getCompoundKeyHash();
                                        CompositionLocalMap selectorLocals = composer.getCurrentCompositionLocalMap();
                                        Modifier selectorMaterialized = ComposedModifierKt.materializeModifier(composer, clickableModifier);
                                        composer.startReusableNode();
                                        if (composer.getInserting()) {
                                            composer.createNode(constructor);
                                        } else {
                                            composer.useNode();
                                        }
                                        ComposeUpdater.set(setPolicy, composer, selectorPolicy);
                                        ComposeUpdater.set(setLocals, composer, selectorLocals);
                                        ComposeUpdater.setKeyHash(selectorHash, composer, setKeyHash, composer);
                                        ComposeUpdater.set(setModifier, composer, selectorMaterialized);
                                        // The label key is built from the stored stick name; for
                                        // example, "left" gives "settings_scroll_left", matching
                                        // the three option names listed above.
                                        String scrollLabel = MediaUtils.getLocalizedString("settings_scroll_" + settings.scrollStick);
                                        FontFamily font = FontFamily.Companion.getDefault();
                                        UiKit.text(scrollLabel, null, textColor, UiKit.sp(16), null, font, 0L, 0, composer, 0);
                                        StreamSettingsKt.IconImage(R.drawable.lucide_chevron_down, UiKit.size(modifierRoot, 20.0F), textColor, composer, 48, 0);
                                        // Closes the selector row; the menu below is emitted into
                                        // the same box as the selector.
                                        composer.endNode();
                                        // Reading the state here makes this composition depend on
                                        // it, so opening or closing the menu recomposes the card.
                                        boolean isExpanded = (Boolean) expanded.getValue();
                                        Object dismissHandler = composer.rememberedValue();
                                        if (dismissHandler == empty) {
                                            dismissHandler = new StateToggle(expanded, 11);
                                            composer.updateRememberedValue(dismissHandler);
                                        }
                                        Function0 onDismiss = (Function0) dismissHandler;
                                        Modifier menuModifier = UiKit.background(modifierRoot, UiKit.color(4279641664L), RectangleShapeKt.getRectangleShape());
                                        // The menu content gets the three options, the settings,
                                        // onChange and the expanded state; the lambda is
                                        // remembered under a fixed key.
                                        ScrollOptionsContent menuContent = new ScrollOptionsContent(scrollOptions, settings, 3, onChange, expanded);
                                        UiKit.dropdownMenu(isExpanded, onDismiss, menuModifier,
                                                (Function3) ComposableLambdaKt.rememberComposableLambda(-835369474, true, menuContent, composer, 54), composer, 432);
                                        // Closes the box and then the label row, in the reverse
                                        // order of opening.
                                        composer.endNode();
                                        composer.endNode();
                                        composer.endReplaceGroup();
                                    }
                                } else {
                                    // Deadzone slider
                                    composer.startReplaceGroup(672469468);
                                    Modifier deadzoneRowModifier = SizeKt.fillMaxWidth(modifierRoot, 1.0F);
                                    MeasurePolicy deadzoneRowPolicy = RowKt.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
                                    int deadzoneHash = composer.getCompoundKeyHash();
                                    CompositionLocalMap deadzoneLocals = composer.getCurrentCompositionLocalMap();
                                    Modifier deadzoneMaterialized = ComposedModifierKt.materializeModifier(composer, deadzoneRowModifier);
                                    composer.startReusableNode();
                                    if (composer.getInserting()) {
                                        composer.createNode(constructor);
                                    } else {
                                        composer.useNode();
                                    }
                                    ComposeUpdater.set(setPolicy, composer, deadzoneRowPolicy);
                                    ComposeUpdater.set(setLocals, composer, deadzoneLocals);
                                    ComposeUpdater.setKeyHash(deadzoneHash, composer, setKeyHash, composer);
                                    ComposeUpdater.set(setModifier, composer, deadzoneMaterialized);
                                    Utils.SettingsRow(MediaUtils.getLocalizedString("settings_deadzone"), null, RowScopeInstance.INSTANCE.weight(modifierRoot, 1.0F, true), focused,
                                            composer, 0, 2);
                                    // For example, deadzone 12 is shown as "12%".
                                    String percent = deadzone + "%";
                                    // Unfocused cards show the percentage muted; focused ones keep
                                    // the on-accent colour chosen above.
                                    if (!focused) {
                                        textColor = UiKit.MUTED;
                                    }
                                    FontFamily font = FontFamily.Companion.getDefault();
                                    UiKit.text(percent, null, textColor, UiKit.sp(16), null, font, 0L, 0, composer, 0);
                                    // Closes the label row; the slider is then emitted straight
                                    // into the card column under it.
                                    composer.endNode();
                                    // The slider covers 0 to 30 and starts from the stored integer
                                    // deadzone converted to float.
                                    float sliderValue = deadzone;
                                    kotlin.ranges.ClosedFloatingPointRange range = RangesKt.rangeTo(0.0F, 30.0F);
                                    Modifier sliderBase = SizeKt.fillMaxWidth(taggedModifier, 1.0F);
                                    // The preview key handler is rebuilt when any of its inputs
                                    // change: enabled, onChange, settings, the visible rows, the
                                    // index, the requesters or the FocusManager.
                                    boolean keyHandlerChanged = composer.changed(enabled) | composer.changed(onChange)
                                            | composer.changedInstance(settings) | composer.changedInstance(visibleRows) | composer.changed(index)
                                            | composer.changedInstance(focusRequesters) | composer.changedInstance(extraType);
                                    Object sliderKeyHandler = composer.rememberedValue();
                                    if (keyHandlerChanged || sliderKeyHandler == empty) {
                                        sliderKeyHandler = new InputSliderKeys(enabled, onChange, settings, visibleRows, index, focusRequesters, extraType);
                                        composer.updateRememberedValue(sliderKeyHandler);
                                    }
                                    // onPreviewKeyEvent runs before the slider's own key handling,
                                    // so this handler sees each key first.
                                    Modifier sliderModifier = KeyInputModifierKt.onPreviewKeyEvent(sliderBase, (Function1) sliderKeyHandler);
                                    SliderColors sliderColors = StreamSettingsKt.switchColors(focused, composer);
                                    boolean valueChanged = composer.changed(onChange) | composer.changedInstance(settings);
                                    Object valueHandler = composer.rememberedValue();
                                    if (valueChanged || valueHandler == empty) {
                                        // Rebuilt when onChange or the settings instance changes.
                                        valueHandler = new DeadzoneHandler(onChange, settings, 3);
                                        composer.updateRememberedValue(valueHandler);
                                    }
                                    // The slider shares the card's interaction source, so its
                                    // focus drives the card highlight like the other controls.
                                    SliderKt.Slider(sliderValue, (Function1) valueHandler, sliderModifier, false, range, 0, null, sliderColors,
                                            interactionSource, composer, 0, 104);
                                    composer.endReplaceGroup();
                                }
                                // Closes the card node and its movable group, pairing with the
                                // starts at the top of the entry loop.
                                composer.endNode();
                                composer.endMovableGroup();
                            }
                            // Closes the group around this row's cards and then the row node.
                            composer.endReplaceGroup();
                            composer.endNode();
                        }
                        // Closes the row-loop group and then the outer column node.
                        composer.endReplaceGroup();
                        composer.endNode();
                    } else {
                        // Nothing relevant changed and skipping is allowed, so the previous output
                        // is kept as is.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // Header form: the fields are cast back to the two texts, their styles and the
                    // task.
                    String firstText = (String) content;
                    TextStyle firstStyle = (TextStyle) items;
                    Function0 task = (Function0) labels;
                    String secondText = (String) action;
                    TextStyle secondStyle = (TextStyle) extra;
                    BoxWithConstraintsScope scope = (BoxWithConstraintsScope) arg0;
                    Composer composer = (Composer) arg1;
                    int flags = (Integer) arg2;
                    scope.getClass();
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(scope) ? 4 : 2;
                    }
                    if ((flags & 0x13) != 18 || !composer.getSkipping()) {
                        // The header counts as narrow when scale plus 54 exceeds the width. With
                        // scale 300 and width 340, 354 > 340, so it is narrow; with width 400 it
                        // is not.
                        boolean narrow = Float.compare(scale + 54.0F, UiKit.maxWidth(scope)) > 0;
                        Modifier rowModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
                        Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
                        FlowLayoutKt.FlowRow(rowModifier, UiKit.spacedByAligned(8.0F, centerHorizontally),
                                UiKit.spacedBy(4.0F), 0, 0, null,
                                (Function3) ComposableLambdaKt.rememberComposableLambda(1876306160, true,
                                        new HeaderContent(firstText, narrow, firstStyle, task, this.enabled, secondText, secondStyle), composer, 54),
                                composer, 1572918, 56);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Header form; which field holds what differs from the settings form, as described on the
     * fields.
     */
    public GamepadSettingsLambda(float scale, String firstText, TextStyle firstStyle, Function0 task, boolean enabled, String secondText, TextStyle secondStyle) {
        this.kind = 1;
        this.scale = scale;
        this.content = firstText;
        this.items = firstStyle;
        this.labels = task;
        this.enabled = enabled;
        this.action = secondText;
        this.extra = secondStyle;
    }
}
