/*
 * Builds selectable item and toggle rows for a UI composer. SelectableItem lays out a padded,
 * horizontally scrolling column node and runs caller content inside it. SelectableItemWithIcon
 * fills in a default modifier and style, then forwards to SelectableItem with remapped change
 * flags. LabeledToggleRow lays out a toggleable row with an optional icon box and a label colored
 * by the checked state. Each function opens a restart group, lets the composer skip its body, and
 * stores a restart action holding its arguments.
 */
package unnamed;

public abstract class ChipComposables {
    /**
     * Fallback colors used by SelectableItemWithIcon when m2 has value 2 set: base surface for the
     * container, and base content both at full strength and at 0.38 alpha.
     */
    public static final ItemColors DEFAULT_STYLE;

    static {
        ThemeValues theme = ThemeDefaults.values;
        long baseContent = ColorValue.BASE_CONTENT;
        DEFAULT_STYLE = new ItemColors(ColorValue.BASE_SURFACE, baseContent, baseContent,
                ColorValue.withAlpha(0.38F, baseContent), ColorValue.withAlpha(0.38F, baseContent));
    }

    /**
     * The what flags hold three bits per parameter: bits 1-3 for chipStyle, 4-6 for modifier and
     * 7-9 for content, with bit 0 passed to shouldExecute on its own. A slot the caller left at
     * zero is filled here from the composer: 4, 32 or 256 means changed, and 2, 16 or 128 means
     * unchanged.
     */
    public static final void SelectableItem(ItemColors chipStyle, UiModifier modifier, ComposableContent content, UiComposer composer, int what) {
        UiModifier original = modifier;
        composer.startRestartGroup(-527864079);
        int dirty;
        if ((what & 6) == 0) {
            dirty = (composer.changed(chipStyle) ? 4 : 2) | what;
        } else {
            dirty = what;
        }
        if ((what & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((what & 0x180) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        // 0x93 picks bit 0 and the low bit of each slot, and the result is 146 only when all three
        // slots read unchanged. For example, 2 | 16 | 128 = 146 gives false, while a changed
        // chipStyle (4 | 16 | 128, masked to 144) gives true.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            VerticalAlignment alignment = ItemTokens.CENTER_ALIGNMENT;
            RoundedShape shape = ShapeFactory.roundedCorner(4.0F);
            boolean clip;
            if (DpMath.compare(3.0F, 0.0F) > 0) {
                clip = true;
            } else {
                clip = false;
            }
            long shadowColor = ShadowDefaults.COLOR;
            // shadow only when the elevation is positive, then background, padding and horizontal scroll
            UiModifier scrolled = ScrollModifiers.horizontalScroll(PaddingModifiers.padding(DrawModifiers.clipContent(
                    BackgroundModifiers.background(DpMath.compare(3.0F, 0.0F) <= 0 && !clip
                            ? original
                            : modifier.then(new ShadowElement(shape, clip, shadowColor, shadowColor)),
                            chipStyle.containerColor, Shapes.RECTANGLE)), 0.0F, ItemTokens.ITEM_PADDING, 1),
                    ScrollModifiers.rememberScrollState(composer), false, 14);
            // Moves the content slot from bits 7-9 to bits 10-12. The call below shifts it down by
            // 6 into bits 4-6 and adds 6, so a changed content (256) reaches content.invoke as 32
            // | 6 = 38.
            int contentFlags = dirty << 3 & 0x1c00;
            ColumnPolicy policy = ColumnPolicies.create(Arrangements.TOP, NodeDefaults.START_ALIGNMENT, composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalsMap locals = composer.currentLocalMap();
            UiModifier materialized = SharedHelpers.materializeModifier(composer, scrolled);
            // A new layout node is created while inserting and the existing one is reused
            // otherwise. The four setters then apply the measure policy, locals, key hash and
            // modifier to that node before the content runs inside it, and end(true) closes it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeConstructors.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            NodeUpdaters.set(NodeDefaults.SET_MEASURE_POLICY, composer, policy);
            NodeUpdaters.set(NodeDefaults.SET_LOCALS, composer, locals);
            NodeUpdaters.set(NodeDefaults.SET_KEY_HASH, composer, keyHash);
            NodeUpdaters.reconcileKeyHash(composer);
            NodeUpdaters.set(NodeDefaults.SET_MODIFIER, composer, materialized);
            content.invoke(ColumnScopeImpl.INSTANCE, composer, contentFlags >> 6 & 0x70 | 6);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup may return null, and then no restart action is stored; otherwise the
        // action captures the original arguments and flags so the function can run again with
        // them.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RestartAction(chipStyle, modifier, content, what, 4);
        }
    }

    /**
     * Value 1 of m2 marks modifier as defaulted and value 2 marks chipStyle. A defaulted slot is
     * set to 6 or 0x30, so no change check is made for it, while the icon slot is always checked.
     */
    public static final void SelectableItemWithIcon(UiModifier modifier, ItemColors chipStyle, UnaryFunction icon, UiComposer composer, int what, int m2) {
        composer.startRestartGroup(-625529233);
        int modifierDefault = m2 & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = what | 6;
        } else {
            dirty = (composer.changed(modifier) ? 4 : 2) | what;
        }
        int styleDefault = m2 & 2;
        int dirtyAll = (styleDefault != 0 ? dirty | 0x30 : dirty | (composer.changed(chipStyle) ? 32 : 16))
                | (composer.changedInstance(icon) ? 256 : 128);
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x93) != 146)) {
            if (modifierDefault != 0) {
                modifier = EmptyModifier.INSTANCE;
            }
            if (styleDefault != 0) {
                chipStyle = DEFAULT_STYLE;
            }
            // Flags are remapped to SelectableItem's parameter order. chipStyle's slot moves down
            // from bits 4-6 to bits 1-3, modifier's slot moves up from 1-3 to 4-6, and 0x180 fills
            // the content slot so SelectableItem makes no check for it. With modifier changed (4)
            // and style unchanged (16), this gives 2 | 0x180 | 32 = 0x1A2.
            SelectableItem(chipStyle, modifier,
                    ComposableLambdas.remember(-250345048, new DispatchLambda(2, icon, chipStyle), composer), composer,
                    dirtyAll >> 3 & 0xe | 0x180 | dirtyAll << 3 & 0x70);
        } else {
            composer.skipToGroupEnd();
        }
        UiModifier finalModifier = modifier;
        ItemColors finalStyle = chipStyle;
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RestartAction(finalModifier, finalStyle, icon, what, m2);
        }
    }

    /**
     * Six slots of three bits each follow the same scheme: label at bits 1-3, isChecked 4-6,
     * chipStyle 7-9, modifier 10-12, icon 13-15 and onCheckedChange 16-18.
     */
    public static final void LabeledToggleRow(String label, boolean isChecked, ItemColors chipStyle, UiModifier modifier, TriFunction icon, ValueCallback onCheckedChange, UiComposer composer, int what) {
        composer.startRestartGroup(-2001167027);
        int dirty;
        if ((what & 6) == 0) {
            dirty = (composer.changed(label) ? 4 : 2) | what;
        } else {
            dirty = what;
        }
        if ((what & 0x30) == 0) {
            dirty |= composer.changedBoolean(isChecked) ? 32 : 16;
        }
        if ((what & 0x180) == 0) {
            dirty |= composer.changed(chipStyle) ? 256 : 128;
        }
        if ((what & 0xc00) == 0) {
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        }
        if ((what & 0x6000) == 0) {
            dirty |= composer.changedInstance(icon) ? 16384 : 8192;
        }
        int dirtyAll = (0x30000 & what) == 0 ? dirty | (composer.changedInstance(onCheckedChange) ? 131072 : 65536) : dirty;
        // 0x12493 selects bit 0 and the low bit of every slot, and 74898 is that mask without bit
        // 0. The second argument is therefore false only when bit 0 is clear and all six slots
        // read unchanged.
        if (composer.shouldExecute(dirtyAll & 1, (0x12493 & dirtyAll) != 74898)) {
            VerticalAlignment alignment = ItemTokens.CENTER_ALIGNMENT;
            float spacing = ItemTokens.ITEM_SPACING;
            SpacedArrangement arrangement = new SpacedArrangement(spacing, new DefaultHorizontalAlignment());
            // The toggle callback captures both isChecked and onCheckedChange, so it is rebuilt
            // when isChecked's slot holds exactly 32 or onCheckedChange's slot holds exactly
            // 131072.
            int invalid = ((dirtyAll & 0x70) == 32 ? 1 : 0) | ((0x70000 & dirtyAll) == 131072 ? 1 : 0);
            // The remembered callback is reused across compositions; the EMPTY sentinel marks a
            // slot with nothing stored yet, which also forces the callback to be created.
            Object onToggle = composer.rememberedValue();
            if (invalid != 0 || onToggle == ComposerSentinels.EMPTY) {
                onToggle = new ToggleClickLambda(isChecked, onCheckedChange, 0);
                composer.updateRememberedValue(onToggle);
            }
            // The caller's modifier is made toggleable with the checked state, label and
            // remembered callback, then stretched to full width, size-constrained by the four
            // constants and padded by the item spacing.
            UiModifier rowModifier = PaddingModifiers.padding(SizeModifiers.sizeIn(SizeModifiers.fillWidth(
                    ToggleModifiers.toggleable(modifier, isChecked, label, null, (ValueCallback) onToggle, 12), 1.0F),
                    112.0F, 48.0F, 280.0F, 48.0F), spacing, 0.0F, 2);
            RowPolicy policy = RowPolicies.create(arrangement, alignment, composer, 54);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalsMap locals = composer.currentLocalMap();
            UiModifier materialized = SharedHelpers.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = NodeConstructors.LAYOUT_NODE;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = NodeDefaults.SET_MEASURE_POLICY;
            NodeUpdaters.set(setPolicy, composer, policy);
            NodeSetter setLocals = NodeDefaults.SET_LOCALS;
            NodeUpdaters.set(setLocals, composer, locals);
            NodeSetter setKeyHash = NodeDefaults.SET_KEY_HASH;
            NodeUpdaters.set(setKeyHash, composer, keyHash);
            NodeUpdaters.reconcileKeyHash(composer);
            NodeSetter setModifier = NodeDefaults.SET_MODIFIER;
            NodeUpdaters.set(setModifier, composer, materialized);
            // Each branch opens a replace group under its own key, so switching between having and
            // not having an icon replaces that group; the null branch still opens and closes one.
            if (icon == null) {
                composer.startReplaceGroup(-1597947094);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1597947093);
                float iconPadding = ItemTokens.ICON_PADDING;
                UiModifier iconModifier = SizeModifiers.sizeInWithDefaults(EmptyModifier.INSTANCE, iconPadding, 0.0F,
                        iconPadding, iconPadding, 2);
                BoxPolicy boxPolicy = BoxPolicies.create(NodeDefaults.TOP_START, false);
                int iconKeyHash = Long.hashCode(composer.compositeKeyHash);
                LocalsMap iconLocals = composer.currentLocalMap();
                UiModifier iconMaterialized = SharedHelpers.materializeModifier(composer, iconModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdaters.set(setPolicy, composer, boxPolicy);
                NodeUpdaters.set(setLocals, composer, iconLocals);
                Strings.setCompositeHash(iconKeyHash, composer, setKeyHash, composer);
                NodeUpdaters.set(setModifier, composer, iconMaterialized);
                // Checked rows use iconColor and unchecked rows use inactiveIconColor; the text
                // color below follows the same rule with contentColor and inactiveContentColor.
                long iconColor = isChecked ? chipStyle.iconColor : chipStyle.inactiveIconColor;
                icon.invoke(new ColorValue(iconColor), composer, 0);
                composer.end(true);
                composer.end(false);
            }
            long textColor = isChecked ? chipStyle.contentColor : chipStyle.inactiveContentColor;
            int textAlign = ItemTokens.LABEL_TEXT_ALIGN;
            long fontSize = ItemTokens.LABEL_FONT_SIZE;
            FontFamilyRef fontWeight = ItemTokens.LABEL_FONT_WEIGHT;
            long lineHeight = ItemTokens.LABEL_LINE_HEIGHT;
            long letterSpacing = ItemTokens.LABEL_LETTER_SPACING;
            // Mask 16613240 is 0xFD7F78. Bits 1, 2, 4, 0x80, 0x8000 and 0x20000 are clear, so
            // color, size, weight, letter spacing, alignment and line height are used as given.
            // Bits 0x20 and 0x80000 are set, so font family and platform style take their
            // defaults.
            TextStyle textStyle = new TextStyle(textColor, fontSize, fontWeight, null, letterSpacing, textAlign, lineHeight,
                    null, 16613240);
            TextComposables.text(label, new WeightModifier(1.0F, true), textStyle, null, 0, false, 1, 0, composer,
                    dirtyAll & 0xe | 0x180000, 952);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ToggleRowRestartAction(label, isChecked, chipStyle, modifier, icon, onCheckedChange, what);
        }
    }
}
