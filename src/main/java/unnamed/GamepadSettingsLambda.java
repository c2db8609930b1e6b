package unnamed;

import com.sun.stream.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves two unrelated composable bodies, chosen by kind. The generic fields hold different types
 * per kind, so each field may be read only by the branch matching the constructor that set it.
 */
public final class GamepadSettingsLambda implements TriFunction {
    public final int kind;
    public final Object items;
    public final Object labels;
    public final Object action;
    public final Object extra;
    public final float scale;
    public final boolean enabled;
    public final Object content;

    /**
     * Builds kind 0, the gamepad input settings grid. focusRequesters and testTags are indexed by
     * setting index 0 to 11, so both need at least 12 entries.
     */
    public GamepadSettingsLambda(float scale, StreamingSettings settings, boolean enabled, List focusRequesters, List testTags, Dispatcher onChange, ExtraType extra) {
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
        int kind = this.kind;
        UnitResult unit = UnitResult.INSTANCE;
        Object extra = this.extra;
        Object action = this.action;
        Object labels = this.labels;
        Object items = this.items;
        Object content = this.content;
        float scale = this.scale;
        switch (kind) {
            case 0:
                {
                    NodeSetter setModifier = UiDefaults.SET_MODIFIER;
                    NodeSetter setKeyHash = UiDefaults.SET_COMPOSITE_KEY_HASH;
                    NodeSetter setLocals = UiDefaults.SET_LOCALS;
                    NodeSetter setPolicy = UiDefaults.SET_MEASURE_POLICY;
                    StreamingSettings settings = (StreamingSettings) content;
                    List focusRequesters = (List) items;
                    List testTags = (List) labels;
                    Dispatcher onChange = (Dispatcher) action;
                    ExtraType extraType = (ExtraType) extra;
                    ConstraintsScope scope = (ConstraintsScope) arg0;
                    ComposerState composer = (ComposerState) arg1;
                    int flags = (Integer) arg2;
                    HorizontalAlignment start = UiDefaults.START;
                    VerticalAlignment centerVertically = UiDefaults.CENTER_VERTICALLY;
                    scope.getClass();
                    // When the caller gave no change bits for the scope (bits 2 and 4 both clear),
                    // they are derived here: 4 if the scope changed, 2 if not.
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(scope) ? 4 : 2;
                    }
                    // The second argument is false only when the masked bits equal 18. In that
                    // case the composer may skip and keep the earlier output.
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        // Two settings per row on wide screens unless the scale is large
                        int columns = Dimensions.compare(scope.maxWidth(), 560.0F) >= 0 && scale <= 1.3F ? 2 : 1;
                        boolean gamepadMouse = settings.gamepadMouse;
                        int deadzone = settings.deadzone;
                        boolean usbGamepad = settings.usbGamepad;
                        // Each number is a setting index that also selects its focus requester,
                        // test tag, label, value and note. A group is a set of settings that may
                        // share a row.
                        List gamepadGroup = ListFactory.listOf(new Integer[]{0, 1});
                        List flipGroup = ListFactory.singletonList(2);
                        Integer mouseIndex = 3;
                        Integer scrollIndex = 4;
                        // The scroll mode entry (index 4) exists only with gamepad mouse on.
                        // listOfNotNull then leaves the mouse group as [3].
                        if (!gamepadMouse) {
                            scrollIndex = null;
                        }
                        // With 2 columns the groups chunk into [0,1], [2], [3,4], [5,6], [7,8],
                        // [9,10], [11], which is 7 rows. With 1 column each index gets its own
                        // row, so 12 rows, or 11 without the scroll entry.
                        Iterable groups = ListFactory.listOf(new List[]{gamepadGroup, flipGroup,
                                ListFactory.listOfNotNull(new Integer[]{mouseIndex, scrollIndex}),
                                ListFactory.listOf(new Integer[]{5, 6}), ListFactory.listOf(new Integer[]{7, 8}),
                                ListFactory.listOf(new Integer[]{9, 10}), ListFactory.singletonList(11)});
                        ArrayList rows = new ArrayList<>();
                        for (List group : (Iterable<List>) groups) {
                            CollectionOps.addAll(ListOps.chunked(group, columns), rows);
                        }
                        // Rows without the USB override entry unless a USB gamepad is enabled
                        ArrayList filteredRows = new ArrayList<>(CollectionSizes.sizeOrDefault(rows));
                        int rowCount = rows.size();
                        int filterIndex = 0;
                        while (filterIndex < rowCount) {
                            Object rowObject = rows.get(filterIndex);
                            filterIndex++;
                            Iterable row = (List) rowObject;
                            ArrayList filteredRow = new ArrayList<>();
                            for (Object entry : row) {
                                // Index 10 is dropped unless USB gamepad is on. With 2 columns,
                                // [9,10] becomes [9]; with 1 column, [10] becomes empty and is
                                // removed below.
                                if (((Number) entry).intValue() != 10 || usbGamepad) {
                                    filteredRow.add(entry);
                                }
                            }
                            filteredRows.add(filteredRow);
                        }
                        // Only the focus key handlers use this list, so arrow navigation never
                        // lands on a hidden or empty row.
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
                        EmptyModifier modifierRoot = EmptyModifier.INSTANCE;
                        UiModifier columnModifier = TestTags.testTag(SizeModifiers.fillMaxWidth(modifierRoot, 1.0F), "gamepad-input-fields");
                        ColumnPolicy columnPolicy = ColumnPolicies.columnPolicy(new SpacedArrangement(8.0F, new NoAlignment()), start, composer, 6);
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalMap locals = composer.currentLocals();
                        UiModifier materialized = ModifierMaterializer.materialize(composer, columnModifier);
                        UiNodes.COMPANION.getClass();
                        // Each node opens with startReusableNode, is created or reused, then gets
                        // policy, locals, key hash and modifier. It must be closed by a matching
                        // end(true), and every startReplaceGroup by an end(false), or the
                        // composition tree is left unbalanced.
                        composer.startReusableNode();
                        boolean inserting = composer.inserting;
                        NodeConstructor constructor = NodeFactories.CONSTRUCTOR;
                        if (inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(setPolicy, composer, columnPolicy);
                        NodeUpdater.set(setLocals, composer, locals);
                        ComposeHelpers.setKeyHash(hashCode, composer, setKeyHash, composer);
                        NodeUpdater.set(setModifier, composer, materialized);
                        composer.startReplaceGroup(-717830529);
                        // The rendered rows come from rows, not visibleRows, so entry 10 stays on
                        // screen while USB gamepad is off. Its switch is disabled and its note
                        // differs; only key navigation uses the filtered list.
                        int rowTotal = rows.size();
                        int rowIndex = 0;
                        while (rowIndex < rowTotal) {
                            Object rowObject = rows.get(rowIndex);
                            rowIndex++;
                            List row = (List) rowObject;
                            // The row's first index picks the section header. Only rows starting
                            // with 0, 3 or 9 get one, so with 1 column rows [1], [4] and [10] have
                            // none.
                            int firstIndex = ((Number) ListOps.first(row)).intValue();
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
                                String header = UiSupport.localized(groupKey);
                                UiModifier headerModifier = Paddings.padding(modifierRoot, 0.0F,
                                        ((Number) ListOps.first(row)).intValue() == 0 ? 0.0F : 4.0F, 0.0F, 0.0F, 13);
                                long headerColor = UiFactories.color(4290430421L);
                                FontFamilyRef font = Fonts.DEFAULT;
                                Texts.text(header, headerModifier, headerColor, Layouts.sp(12), FontWeights.MEDIUM, font, 0L, 0L, 0,
                                        false, 0, 0, null, composer, 14180736, 0, 261928);
                                composer.end(false);
                            } else {
                                // The headerless branch still opens and closes its own group,
                                // keeping the group structure stable when a row switches between
                                // the two branches.
                                composer.startReplaceGroup(1751374605);
                                composer.end(false);
                            }
                            UiModifier rowModifier = SizeModifiers.fillMaxWidth(modifierRoot, 1.0F);
                            Iterable rowEntries = row;
                            RowPolicy rowPolicy = RowPolicies.rowPolicy(new SpacedArrangement(8.0F, new NoAlignment()), UiDefaults.TOP, composer, 6);
                            int rowHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap rowLocals = composer.currentLocals();
                            UiModifier rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
                            UiNodes.COMPANION.getClass();
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(setPolicy, composer, rowPolicy);
                            NodeUpdater.set(setLocals, composer, rowLocals);
                            ComposeHelpers.setKeyHash(rowHash, composer, setKeyHash, composer);
                            NodeUpdater.set(setModifier, composer, rowMaterialized);
                            composer.startReplaceGroup(785045215);
                            for (Number number : (Iterable<Number>) rowEntries) {
                                int index = number.intValue();
                                // Keyed by setting index, so remembered interaction sources and
                                // handlers stay with their setting when rows shift, e.g. when
                                // index 4 appears or disappears.
                                composer.startMovableGroup(-1087045630, index);
                                Object remembered = composer.rememberedValue();
                                EmptyMarker empty = Remembered.EMPTY;
                                // The interaction source is created on first composition only and
                                // then reused, so focus state persists across recompositions.
                                if (remembered == empty) {
                                    remembered = ComposeHelpers.newInteractionSource(composer);
                                }
                                InteractionSource interactionSource = (InteractionSource) remembered;
                                StateValue focusedState = Interactions.focusState(interactionSource, composer, 6);
                                boolean enabled = this.enabled;
                                boolean focused;
                                // Focus highlight applies only while the whole panel is enabled.
                                if (enabled && (Boolean) focusedState.getValue()) {
                                    focused = true;
                                } else {
                                    focused = false;
                                }
                                long textColor;
                                if (focused) {
                                    textColor = Palette.FOCUSED_CONTENT;
                                } else {
                                    int id = ThemeColors.ID;
                                    textColor = ThemeColors.TEXT_PRIMARY;
                                }
                                UiModifier focusModifier = UiSupport.focusRequester(modifierRoot, (FocusRequest) focusRequesters.get(index));
                                UiModifier keyModifier;
                                // Key navigation is attached only when enabled. The disabled
                                // branch still opens an empty group to keep group positions
                                // stable.
                                if (enabled) {
                                    composer.startReplaceGroup(-1087039797);
                                    // The handler captures visibleRows, focusRequesters and index,
                                    // so it is rebuilt whenever any of them changes.
                                    boolean handlerChanged = composer.changedInstance(visibleRows) | composer.changedInstance(focusRequesters)
                                            | composer.changedInt(index);
                                    Object keyHandler = composer.rememberedValue();
                                    if (handlerChanged || keyHandler == empty) {
                                        keyHandler = new FocusKeyHandler(index, visibleRows, focusRequesters, 1);
                                        composer.updateRememberedValue(keyHandler);
                                    }
                                    keyModifier = UiFactories.onKeyEvent(modifierRoot, (Dispatcher) keyHandler);
                                    composer.end(false);
                                } else {
                                    composer.startReplaceGroup(-1087032839);
                                    composer.end(false);
                                    keyModifier = modifierRoot;
                                }
                                UiModifier taggedModifier = TestTags.testTag(focusModifier.then(keyModifier), (String) testTags.get(index));
                                UiModifier cardModifier = Paddings.paddingSymmetric(Backgrounds.background(
                                        SizeModifiers.heightIn(new WeightModifier(1.0F, true), 52.0F, 0.0F, 2),
                                        focused ? Palette.FOCUSED_BACKGROUND : SurfaceColors.CARD, Shapes.rounded(12.0F)), 12.0F, 10.0F);
                                ColumnPolicy cardPolicy = ColumnPolicies.columnPolicy(Arrangements.TOP, start, composer, 0);
                                int cardHash = Long.hashCode(composer.compoundKeyHash);
                                LocalMap cardLocals = composer.currentLocals();
                                UiModifier cardMaterialized = ModifierMaterializer.materialize(composer, cardModifier);
                                UiNodes.COMPANION.getClass();
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(constructor);
                                } else {
                                    composer.useNode();
                                }
                                NodeUpdater.set(setPolicy, composer, cardPolicy);
                                NodeUpdater.set(setLocals, composer, cardLocals);
                                ComposeHelpers.setKeyHash(cardHash, composer, setKeyHash, composer);
                                NodeUpdater.set(setModifier, composer, cardMaterialized);
                                HorizontalArrangement startArrangement = Arrangements.START;
                                // Index 1 is the deadzone slider, index 4 the scroll mode
                                // dropdown, and every other index a plain switch.
                                if (index != 1) {
                                    if (index != 4) {
                                        // Plain on/off setting
                                        composer.startReplaceGroup(676525043);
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
                                                        // Index 11 falls here, as would any index outside 0
                                                        // to 11.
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
                                        boolean checked;
                                        if (index != 0) {
                                            if (index != 2) {
                                                if (index != 3) {
                                                    switch (index) {
                                                        case 5:
                                                            checked = settings.gamepadTouchpad;
                                                            break;
                                                        case 6:
                                                            checked = settings.trackpad;
                                                            break;
                                                        case 7:
                                                            checked = settings.mouseExtra;
                                                            break;
                                                        case 8:
                                                            checked = settings.desktopMouse;
                                                            break;
                                                        case 9:
                                                            checked = usbGamepad;
                                                            break;
                                                        case 10:
                                                            checked = settings.usbOverride;
                                                            break;
                                                        default:
                                                            checked = settings.recoverInput;
                                                            break;
                                                    }
                                                } else {
                                                    checked = settings.gamepadMouse;
                                                }
                                            } else {
                                                checked = settings.flip;
                                            }
                                        } else {
                                            checked = settings.gamepadPresence;
                                        }
                                        // Only indices 0, 3, 9, 10 and 11 carry a note. The note
                                        // for 10 depends on whether USB gamepad is on.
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
                                        UiModifier toggleRowModifier = SizeModifiers.fillMaxWidth(modifierRoot, 1.0F);
                                        RowPolicy toggleRowPolicy = RowPolicies.rowPolicy(new SpacedArrangement(12.0F, new NoAlignment()), centerVertically, composer, 54);
                                        int toggleHash = Long.hashCode(composer.compoundKeyHash);
                                        LocalMap toggleLocals = composer.currentLocals();
                                        UiModifier toggleMaterialized = ModifierMaterializer.materialize(composer, toggleRowModifier);
                                        composer.startReusableNode();
                                        if (composer.inserting) {
                                            composer.createNode(constructor);
                                        } else {
                                            composer.useNode();
                                        }
                                        NodeUpdater.set(setPolicy, composer, toggleRowPolicy);
                                        NodeUpdater.set(setLocals, composer, toggleLocals);
                                        ComposeHelpers.setKeyHash(toggleHash, composer, setKeyHash, composer);
                                        NodeUpdater.set(setModifier, composer, toggleMaterialized);
                                        String title = UiSupport.localized(labelKey);
                                        String note;
                                        if (noteKey != null) {
                                            note = UiSupport.localized(noteKey);
                                        } else {
                                            note = null;
                                        }
                                        // A missing note becomes an empty string before reaching
                                        // the label.
                                        if (note == null) {
                                            note = "";
                                        }
                                        SettingsWidgets.label(title, note, new WeightModifier(1.0F, true), focused, composer, 0, 0);
                                        // The switch's semantics description reuses the title key.
                                        // It is remembered and rebuilt only when the localized
                                        // text changes.
                                        String description = UiSupport.localized(labelKey);
                                        boolean descriptionChanged = composer.changed(description);
                                        Object semanticsBlock = composer.rememberedValue();
                                        if (descriptionChanged || semanticsBlock == empty) {
                                            semanticsBlock = new SemanticsLabel(description, 5);
                                            composer.updateRememberedValue(semanticsBlock);
                                        }
                                        UiModifier switchModifier = Semantics.semantics(taggedModifier, false, (Dispatcher) semanticsBlock);
                                        // The USB override switch can be toggled only while USB
                                        // gamepad is on.
                                        boolean switchEnabled = index != 10 || usbGamepad;
                                        SwitchColors switchColors = ControlStyles.switchColors(focused, false, composer, 2);
                                        // The toggle handler captures onChange, index and
                                        // settings, so it is rebuilt whenever any of them changes.
                                        boolean toggleChanged = composer.changed(onChange) | composer.changedInt(index) | composer.changedInstance(settings);
                                        Object toggleHandler = composer.rememberedValue();
                                        if (toggleChanged || toggleHandler == empty) {
                                            toggleHandler = new ToggleHandler(onChange, index, settings);
                                            composer.updateRememberedValue(toggleHandler);
                                        }
                                        Switches.toggle(checked, (Dispatcher) toggleHandler, switchModifier, switchEnabled, switchColors,
                                                interactionSource, composer, 1572864, 8);
                                        // Closes the toggle row node, then the switch group.
                                        composer.end(true);
                                        composer.end(false);
                                    } else {
                                        // Scroll mode selector with a dropdown menu
                                        composer.startReplaceGroup(674527930);
                                        // Dropdown open state is created once as false and
                                        // survives recomposition.
                                        Object expandedObject = composer.rememberedValue();
                                        if (expandedObject == empty) {
                                            expandedObject = SettingsWidgets.mutableStateOf(Boolean.FALSE);
                                            composer.updateRememberedValue(expandedObject);
                                        }
                                        MutableStateHolder expanded = (MutableStateHolder) expandedObject;
                                        List scrollOptions = ListFactory.listOf(new String[]{"none", "left", "right"});
                                        RowPolicy scrollRowPolicy = RowPolicies.rowPolicy(new SpacedArrangement(12.0F, new NoAlignment()), centerVertically, composer, 54);
                                        int scrollHash = Long.hashCode(composer.compoundKeyHash);
                                        LocalMap scrollLocals = composer.currentLocals();
                                        UiModifier scrollMaterialized = ModifierMaterializer.materialize(composer, modifierRoot);
                                        composer.startReusableNode();
                                        if (composer.inserting) {
                                            composer.createNode(constructor);
                                        } else {
                                            composer.useNode();
                                        }
                                        NodeUpdater.set(setPolicy, composer, scrollRowPolicy);
                                        NodeUpdater.set(setLocals, composer, scrollLocals);
                                        ComposeHelpers.setKeyHash(scrollHash, composer, setKeyHash, composer);
                                        NodeUpdater.set(setModifier, composer, scrollMaterialized);
                                        SettingsWidgets.label(UiSupport.localized("ui_b0a598062915"), null, new WeightModifier(1.0F, true), focused,
                                                composer, 0, 2);
                                        BoxPolicy boxPolicy = BoxPolicies.boxPolicy(UiDefaults.CENTER, false);
                                        int boxHash = Long.hashCode(composer.compoundKeyHash);
                                        LocalMap boxLocals = composer.currentLocals();
                                        UiModifier boxMaterialized = ModifierMaterializer.materialize(composer, modifierRoot);
                                        composer.startReusableNode();
                                        if (composer.inserting) {
                                            composer.createNode(constructor);
                                        } else {
                                            composer.useNode();
                                        }
                                        NodeUpdater.set(setPolicy, composer, boxPolicy);
                                        NodeUpdater.set(setLocals, composer, boxLocals);
                                        ComposeHelpers.setKeyHash(boxHash, composer, setKeyHash, composer);
                                        NodeUpdater.set(setModifier, composer, boxMaterialized);
                                        UiModifier selectorModifier = Borders.border(Backgrounds.background(SizeModifiers.heightIn(taggedModifier, 48.0F, 0.0F, 2),
                                                focused ? Palette.FOCUSED_BACKGROUND : UiFactories.color(4279245874L), Shapes.rounded(7.0F)), 1.0F,
                                                focused ? Palette.FOCUSED_CONTENT : UiFactories.color(4282468960L), Shapes.rounded(7.0F));
                                        Indication indication = (Indication) composer.consume(IndicationLocals.LOCAL);
                                        Object openHandler = composer.rememberedValue();
                                        // Remembered without keys, because the expanded holder it
                                        // flips is itself remembered and never replaced.
                                        if (openHandler == empty) {
                                            openHandler = new StateToggle(expanded, 10);
                                            composer.updateRememberedValue(openHandler);
                                        }
                                        UiModifier clickableModifier = Paddings.paddingAll(Interactions.clickable(selectorModifier, interactionSource, indication,
                                                false, null, (ActivityTask) openHandler, 28), 8.0F);
                                        RowPolicy selectorPolicy = RowPolicies.rowPolicy(startArrangement, centerVertically, composer, 48);
                                        int selectorHash = Long.hashCode(composer.compoundKeyHash);
                                        LocalMap selectorLocals = composer.currentLocals();
                                        UiModifier selectorMaterialized = ModifierMaterializer.materialize(composer, clickableModifier);
                                        composer.startReusableNode();
                                        if (composer.inserting) {
                                            composer.createNode(constructor);
                                        } else {
                                            composer.useNode();
                                        }
                                        NodeUpdater.set(setPolicy, composer, selectorPolicy);
                                        NodeUpdater.set(setLocals, composer, selectorLocals);
                                        ComposeHelpers.setKeyHash(selectorHash, composer, setKeyHash, composer);
                                        NodeUpdater.set(setModifier, composer, selectorMaterialized);
                                        // The current mode is appended to the key, e.g. scrollMode
                                        // "left" gives "settings_scroll_left".
                                        String scrollLabel = UiSupport.localized("settings_scroll_" + settings.scrollMode);
                                        FontFamilyRef font = Fonts.DEFAULT;
                                        Texts.text(scrollLabel, null, textColor, Layouts.sp(16), null, font, 0L, 0L, 0, false, 0, 0, null, composer,
                                                12607488, 0, 261994);
                                        ControlStyles.icon(R.drawable.lucide_chevron_down, SizeModifiers.size(modifierRoot, 20.0F), textColor, composer, 48, 0);
                                        // Closes the selector row node. The menu is composed
                                        // afterwards, inside the box.
                                        composer.end(true);
                                        boolean isExpanded = (Boolean) expanded.getValue();
                                        Object dismissHandler = composer.rememberedValue();
                                        if (dismissHandler == empty) {
                                            // A separate handler for dismissing, distinct from the
                                            // one that opens the menu.
                                            dismissHandler = new StateToggle(expanded, 11);
                                            composer.updateRememberedValue(dismissHandler);
                                        }
                                        ActivityTask onDismiss = (ActivityTask) dismissHandler;
                                        UiModifier menuModifier = Backgrounds.background(modifierRoot, UiFactories.color(4279641664L), Borders.RECTANGLE);
                                        ScrollOptionsContent menuContent = new ScrollOptionsContent(scrollOptions, settings, 3, onChange, expanded);
                                        Dropdowns.menu(isExpanded, onDismiss, menuModifier, 0L, null, null, null, 0L, 0.0F,
                                                ComposableLambdas.composableLambda(-835369474, menuContent, composer), composer, 432);
                                        // Closes the box node, then the scroll row node, then the
                                        // dropdown group.
                                        composer.end(true);
                                        composer.end(true);
                                        composer.end(false);
                                    }
                                } else {
                                    // Deadzone slider
                                    composer.startReplaceGroup(672469468);
                                    UiModifier deadzoneRowModifier = SizeModifiers.fillMaxWidth(modifierRoot, 1.0F);
                                    RowPolicy deadzoneRowPolicy = RowPolicies.rowPolicy(startArrangement, centerVertically, composer, 48);
                                    int deadzoneHash = Long.hashCode(composer.compoundKeyHash);
                                    LocalMap deadzoneLocals = composer.currentLocals();
                                    UiModifier deadzoneMaterialized = ModifierMaterializer.materialize(composer, deadzoneRowModifier);
                                    composer.startReusableNode();
                                    if (composer.inserting) {
                                        composer.createNode(constructor);
                                    } else {
                                        composer.useNode();
                                    }
                                    NodeUpdater.set(setPolicy, composer, deadzoneRowPolicy);
                                    NodeUpdater.set(setLocals, composer, deadzoneLocals);
                                    ComposeHelpers.setKeyHash(deadzoneHash, composer, setKeyHash, composer);
                                    NodeUpdater.set(setModifier, composer, deadzoneMaterialized);
                                    SettingsWidgets.label(UiSupport.localized("settings_deadzone"), null, new WeightModifier(1.0F, true), focused,
                                            composer, 0, 2);
                                    // For example, deadzone 15 shows as "15%".
                                    String percent = deadzone + "%";
                                    // The value text is muted unless the card is focused.
                                    if (!focused) {
                                        textColor = SurfaceColors.MUTED;
                                    }
                                    FontFamilyRef font = Fonts.DEFAULT;
                                    Texts.text(percent, null, textColor, Layouts.sp(16), null, font, 0L, 0L, 0, false, 0, 0, null, composer, 12607488,
                                            0, 261994);
                                    composer.end(true);
                                    // The slider works in floats over 0 to 30. The int deadzone is
                                    // widened here.
                                    float sliderValue = deadzone;
                                    FloatRange range = new FloatRange(0.0F, 30.0F);
                                    UiModifier sliderBase = SizeModifiers.fillMaxWidth(taggedModifier, 1.0F);
                                    // The preview key handler captures all seven values, so a
                                    // change in any of them rebuilds it.
                                    boolean keyHandlerChanged = composer.changedBoolean(enabled) | composer.changed(onChange)
                                            | composer.changedInstance(settings) | composer.changedInstance(visibleRows) | composer.changedInt(index)
                                            | composer.changedInstance(focusRequesters) | composer.changedInstance(extraType);
                                    Object sliderKeyHandler = composer.rememberedValue();
                                    if (keyHandlerChanged || sliderKeyHandler == empty) {
                                        sliderKeyHandler = new SliderKeyHandler(enabled, onChange, settings, visibleRows, index, focusRequesters, extraType);
                                        composer.updateRememberedValue(sliderKeyHandler);
                                    }
                                    UiModifier sliderModifier = KeyModifiers.onPreviewKey(sliderBase, (Dispatcher) sliderKeyHandler);
                                    SliderColors sliderColors = ControlStyles.sliderColors(focused, composer);
                                    boolean valueChanged = composer.changed(onChange) | composer.changedInstance(settings);
                                    Object valueHandler = composer.rememberedValue();
                                    if (valueChanged || valueHandler == empty) {
                                        // The value handler depends only on onChange and settings,
                                        // so moving focus does not recreate it.
                                        valueHandler = new DeadzoneHandler(onChange, settings, 3);
                                        composer.updateRememberedValue(valueHandler);
                                    }
                                    Sliders.slider(sliderValue, (Dispatcher) valueHandler, sliderModifier, false, range, 0, sliderColors,
                                            interactionSource, composer, 100663296, 104);
                                    composer.end(false);
                                }
                                // Closes the card node and then this setting's movable group.
                                composer.end(true);
                                composer.end(false);
                            }
                            // Closes the row's entry group and then the row node.
                            composer.end(false);
                            composer.end(true);
                        }
                        // Closes the row list group and then the outer column node.
                        composer.end(false);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // For kind 1, the generic fields carry the two texts, their styles and the
                    // task set by the second constructor.
                    String firstText = (String) content;
                    TextStyling firstStyle = (TextStyling) items;
                    ActivityTask task = (ActivityTask) labels;
                    String secondText = (String) action;
                    TextStyling secondStyle = (TextStyling) extra;
                    ConstraintsScope scope = (ConstraintsScope) arg0;
                    ComposerState composer = (ComposerState) arg1;
                    int flags = (Integer) arg2;
                    scope.getClass();
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(scope) ? 4 : 2;
                    }
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        // Narrow when scale plus 54 exceeds the available width, e.g. scale 300
                        // with maxWidth 320 gives 354 > 320.
                        boolean narrow = Dimensions.compare(scale + 54.0F, scope.maxWidth()) > 0;
                        UiModifier rowModifier = SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0F);
                        HorizontalAlignment centerHorizontally = UiDefaults.CENTER_HORIZONTALLY;
                        Layouts.flowRow(rowModifier, new SpacedArrangement(8.0F, new AlignmentLambda(1, centerHorizontally)),
                                new SpacedArrangement(4.0F, new NoAlignment()), UiDefaults.CENTER_VERTICALLY, 0, 0,
                                ComposableLambdas.composableLambda(1876306160,
                                        new HeaderContent(firstText, narrow, firstStyle, task, this.enabled, secondText, secondStyle), composer),
                                composer, 1576374, 48);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Builds kind 1, the centred header flow row. content, items, labels, action and extra hold
     * the two texts, their styles and the task, and must be read back with those types.
     */
    public GamepadSettingsLambda(float scale, String firstText, TextStyling firstStyle, ActivityTask task, boolean enabled, String secondText, TextStyling secondStyle) {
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
