/*
 * Renders part of a cast screen through one three-argument composable lambda object whose $id
 * picks the body to run. Each constructor fixes $id and stores its arguments in the same generic
 * fields, so invoke casts those fields back to whatever that constructor stored. Both bodies use
 * the same composer protocol. They fold argument-change bits into the changed mask and ask
 * shouldCompose whether to run or skip. Click callbacks are cached with rememberedValue and
 * updateRememberedValue, and every startGroup or startNode is closed by a matching endGroup.
 */
package unnamed;

import com.sun.stream.R;

import java.util.Set;

public final class CastControlsLambda implements ComposeFunction {
    /**
     * Chooses the body in invoke: 0 runs case 0, and any other value runs the default case; the
     * constructors only ever set 0 or 1.
     */
    public final int $id;
    public final Object $contentState;
    public final Object $rememberedState;
    public final boolean $castState;
    public final Object $castButtonState;
    public final boolean $landscape;
    public final Object $connected;

    /**
     * Button-row form: action goes to $connected, tag to $rememberedState, close to $contentState
     * and label to $castButtonState, and the default case reads them back in that order.
     */
    public CastControlsLambda(boolean landscape, ActivityTask action, String tag, boolean castState, ActivityTask close, String label) {
        this.$id = 1;
        this.$landscape = landscape;
        this.$connected = action;
        this.$rememberedState = tag;
        this.$castState = castState;
        this.$contentState = close;
        this.$castButtonState = label;
    }

    /**
     * Receiver-entry form: the four states go to $connected, $rememberedState, $contentState and
     * $castButtonState, and case 0 casts them back as selected ids, connection, operation and flag
     * state.
     */
    public CastControlsLambda(boolean landscape, boolean castState, MutableValueState selectedIds, MutableValueState connectionState, MutableValueState operationState, MutableValueState flagState) {
        this.$id = 0;
        this.$landscape = landscape;
        this.$castState = castState;
        this.$connected = selectedIds;
        this.$rememberedState = connectionState;
        this.$contentState = operationState;
        this.$castButtonState = flagState;
    }

    // Case 0 renders one receiver entry; the default case renders the action and close buttons.
    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // The fields are copied into locals up front because both cases read the same four fields
        // under different casts.
        int id = this.$id;
        UnitValue unit = UnitValue.INSTANCE;
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        Object castButtonState = this.$castButtonState;
        Object contentState = this.$contentState;
        Object rememberedState = this.$rememberedState;
        Object connected = this.$connected;
        switch (id) {
            case 0:
                {
                    MutableValueState selectedIds = (MutableValueState) connected;
                    ValueState connectionState = (MutableValueState) rememberedState;
                    ValueState operationState = (MutableValueState) contentState;
                    MutableValueState flagState = (MutableValueState) castButtonState;
                    ClientConfig device = (ClientConfig) object;
                    UiComposer composer = (UiComposer) object2;
                    // changed is the caller's bitmask; here bits 2 and 4 record whether the device
                    // argument is unchanged or changed, and bit 1 is passed on to shouldCompose.
                    int changed = (Integer) object3;
                    int port = device.port;
                    String status = device.status;
                    String address = device.address;
                    // When neither bit is set yet, the composer decides: for changed = 0 and a new
                    // device, changed becomes 4, and for an equal device it becomes 2.
                    if ((changed & 6) == 0) {
                        changed |= composer.changedValue(device) ? 4 : 2;
                    }
                    boolean flag = true;
                    // The second argument is false only when the masked bits equal 18; for
                    // example, changed = 18 gives 18 & 0x13 = 18, while changed = 4 gives 0, so
                    // composing is requested.
                    if (composer.shouldCompose(changed & 1, (changed & 0x13) != 18)) {
                        // Selection is looked up by the device address, not by its id, so entries
                        // that share an address also share their selected state.
                        boolean selected = ((Set) selectedIds.getValue()).contains(address);
                        boolean landscape = this.$landscape;
                        boolean castState = this.$castState;
                        EmptySentinel empty = ComposerConstants.EMPTY;
                        if (landscape) {
                            composer.startGroup(91595330);
                            String name = device.name;
                            String subtitle = address + " : " + port;
                            // The test tag uses device.id, so a device with id 7 is tagged
                            // "landscape-receiver-7".
                            UiModifier tagged = LayoutUtils.tagged(modifier, "landscape-receiver-" + device.id);
                            // True for any status other than "ready" or "busy", which includes a
                            // null status.
                            boolean otherStatus = !CollectionUtils.setOf(new String[]{"ready", "busy"}).contains(status);
                            // Selectable only when no connection or operation is active, the flag
                            // state reads false, and the status is exactly "ready".
                            boolean available = !((ConnectionFlag) connectionState.getValue()).active
                                    && !((OperationFlag) operationState.getValue()).active
                                    && !ComposeUtils.readFlag(flagState)
                                    && StreamUtilsKt.valuesEqual(status, "ready");
                            boolean busy = StreamUtilsKt.valuesEqual(status, "busy");
                            // The callback must be rebuilt when the selection changed, when the
                            // device bit in changed equals 4 (device changed), or when castState
                            // changed.
                            boolean invalid = composer.changedFlag(selected) | ((changed & 0xe) != 4 ? false : flag) | composer.changedFlag(castState);
                            Object callback = composer.rememberedValue();
                            // A callback is also built on first composition, when nothing is
                            // remembered yet and the composer returns the EMPTY sentinel.
                            if (invalid || callback == empty) {
                                callback = new StatusCallback(selected, device, castState, selectedIds, 0);
                                composer.updateRememberedValue(callback);
                            }
                            ReceiverCard.render(name, subtitle, (ActivityTask) callback, tagged, null, selected, available, busy, otherStatus, false, false, null, true, composer, 0,
                                    384, 3600);
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(92344383);
                            // Portrait card: 245 wide, filling the full available height, clipped
                            // and bordered with a 12 radius, with a 1-wide border in the accent
                            // colour when selected and the outline colour otherwise.
                            UiModifier card = BorderUtils.border(BackgroundUtils.background(ClipUtils.clip(SizeUtils.fillFraction(SizeUtils.width(modifier, 245.0F), 1.0F), ShapeUtils.rounded(12.0F)), Palette.surface, BorderUtils.defaultShape),
                                    1.0F, selected ? Palette.accent : BaseColors.outline, ShapeUtils.rounded(12.0F));
                            // Unlike the landscape branch, clicking is gated only by the
                            // connection and operation states; the flag state and the device
                            // status are not checked here.
                            boolean enabled = !((ConnectionFlag) connectionState.getValue()).active && !((OperationFlag) operationState.getValue()).active;
                            boolean invalid = composer.changedFlag(selected) | (changed & 0xe) == 4 | composer.changedFlag(castState);
                            Object callback = composer.rememberedValue();
                            if (invalid || callback == empty) {
                                // Same invalidation rules as the landscape branch; only the last
                                // StatusCallback argument differs, 1 here and 0 there.
                                callback = new StatusCallback(selected, device, castState, selectedIds, 1);
                                composer.updateRememberedValue(callback);
                            }
                            // The click handler sits inside the border and background, and the 13
                            // of padding is applied inside the clickable area.
                            UiModifier cardModifier = PaddingUtils.padding(ClickUtils.clickable(card, enabled, null, null, (ActivityTask) callback, 14), 13.0F);
                            HorizontalAlign columnAlign = UiDefaults.columnAlign;
                            ColumnPolicy outerPolicy = ColumnLayout.measurePolicy(Arrangements.center, columnAlign, composer, 6);
                            // The compound key hash is a long, folded to an int before it is
                            // stored on the node.
                            int outerKeyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalsMap outerLocals = composer.currentLocals();
                            UiModifier outerModifier = ComposeUtils.materializeModifier(composer, cardModifier);
                            composer.startNode();
                            boolean inserting = composer.inserting;
                            NodeFactory factory = ComposerKeys.nodeFactory;
                            // While inserting, a fresh node is created from the factory; otherwise
                            // the node already in the slot table is reused and only its properties
                            // are updated below.
                            if (inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            NodeSetter measurePolicySetter = UiDefaults.measurePolicySetter;
                            // The measure policy, locals, key hash and modifier are pushed onto
                            // the outer column node, with sync called before the modifier update.
                            NodeUpdater.update(measurePolicySetter, composer, outerPolicy);
                            NodeSetter localsSetter = UiDefaults.localsSetter;
                            NodeUpdater.update(localsSetter, composer, outerLocals);
                            Integer boxedKeyHash = outerKeyHash;
                            NodeSetter keyHashSetter = UiDefaults.keyHashSetter;
                            NodeUpdater.update(keyHashSetter, composer, boxedKeyHash);
                            NodeUpdater.sync(composer);
                            NodeSetter modifierSetter = UiDefaults.modifierSetter;
                            NodeUpdater.update(modifierSetter, composer, outerModifier);
                            // Row holding the icon and the text column
                            VerticalAlign rowAlign = UiDefaults.rowAlign;
                            RowPolicy rowPolicy = RowLayout.measurePolicy(Arrangements.start, rowAlign, composer, 48);
                            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalsMap rowLocals = composer.currentLocals();
                            // The row itself carries no extra modifier; all sizing and clicking
                            // sit on the outer card.
                            UiModifier rowModifier = ComposeUtils.materializeModifier(composer, modifier);
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.update(measurePolicySetter, composer, rowPolicy);
                            NodeUpdater.update(localsSetter, composer, rowLocals);
                            ComposeHelpers.applyKeyHash(rowKeyHash, composer, keyHashSetter, composer);
                            NodeUpdater.update(modifierSetter, composer, rowModifier);
                            ImageLayout.image(PainterLoader.load(R.drawable.help_cast, composer, 0), null, SizeUtils.size(modifier, 40.0F), null, null, 0.0F, null, composer,
                                    440, 120);
                            LayoutUtils.spacer(composer, SizeUtils.width(modifier, 12.0F));
                            // The text column takes a weight of 1 so it fills the row width left
                            // after the 40-wide icon and the 12-wide spacer.
                            WeightModifier weight = new WeightModifier(1.0F, true);
                            ColumnPolicy textPolicy = ColumnLayout.measurePolicy(Arrangements.top, columnAlign, composer, 0);
                            int textKeyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalsMap textLocals = composer.currentLocals();
                            UiModifier textModifier = ComposeUtils.materializeModifier(composer, weight);
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.update(measurePolicySetter, composer, textPolicy);
                            NodeUpdater.update(localsSetter, composer, textLocals);
                            ComposeHelpers.applyKeyHash(textKeyHash, composer, keyHashSetter, composer);
                            NodeUpdater.update(modifierSetter, composer, textModifier);
                            String name = device.name;
                            TextWeight weightStyle = TextWeight.medium;
                            TextLayout.text(name, null, 0L, 0L, weightStyle, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 196608, 3120,
                                    120798);
                            // The second line shows the address and port, for example port 8009
                            // gives "<address> · Port 8009", in the muted colour at 12 sp.
                            TextLayout.text(address + " \u00b7 Port " + port, null, Palette.muted, Units.sp(12), null, null, 0L, null, 0L, 0, false,
                                    1, 0, null, null, composer, 3072, 3072, 122866);
                            // The third line changes its text and colour with selected, using the
                            // highlight colour when selected and the accent colour otherwise.
                            TextLayout.text(!selected ? Localization.get("android_47") : selected ? Localization.get("android_48") : Localization.get("android_49"),
                                    null, selected ? Palette.highlight : Palette.accent, Units.sp(11), weightStyle, null, 0L, null, 0L, 2, false, 1, 0,
                                    null, null, composer, 199680, 3120, 120786);
                            // The three endGroup(true) calls close the text column, row and outer
                            // column nodes in reverse order of their startNode calls, and
                            // endGroup(false) closes startGroup(92344383).
                            composer.endGroup(true);
                            composer.endGroup(true);
                            composer.endGroup(true);
                            composer.endGroup(false);
                        }
                    } else {
                        // Nothing needs redrawing, so the composer jumps past this group and keeps
                        // what it had.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // In this case the first invoke argument is never read; only the composer and
                    // the changed mask are used.
                    ActivityTask action = (ActivityTask) connected;
                    String tagPrefix = (String) rememberedState;
                    ActivityTask close = (ActivityTask) contentState;
                    String label = (String) castButtonState;
                    UiComposer composer = (UiComposer) object2;
                    int changed = (Integer) object3;
                    // Same skip test as case 0 but on bits 0x11: changed = 16 skips, while changed
                    // = 0 or 17 composes.
                    if (composer.shouldCompose(1 & changed, (changed & 0x11) != 16)) {
                        // Both buttons are at least 48 tall and tagged from the same prefix, for
                        // example prefix "cast" gives "cast-action" and "cast-close".
                        UiModifier actionModifier = LayoutUtils.tagged(SizeUtils.heightIn(modifier, 48.0F, 0.0F, 2), tagPrefix.concat("-action"));
                        Content content = LambdaFactory.composable(-1459037086, new LabelContent(label, 2, (byte) 0), composer);
                        boolean landscape = this.$landscape;
                        // The action button passes castState in the fourth argument, where the
                        // close button always passes false.
                        ActionButton.show(landscape, action, actionModifier, this.$castState, false, false, true, false, content, composer, 806879232, 432);
                        ActionButton.show(landscape, close, LayoutUtils.tagged(SizeUtils.heightIn(modifier, 48.0F, 0.0F, 2), tagPrefix.concat("-close")), false, false, false, true,
                                false, CloseContent.INSTANCE, composer, 807075840, 408);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

}
