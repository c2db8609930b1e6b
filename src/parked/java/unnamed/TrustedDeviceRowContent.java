package unnamed;

import java.util.List;

/**
 * Draws one trusted-device row for a lazy list item. It adds a divider and highlight and remembers
 * the click and row actions.
 */
public final class TrustedDeviceRowContent implements QuadFunction {
    public final List items;
    public final boolean compact;
    public final ColorToken highlightColor;
    public final ObservableState selectedDeviceId;
    public final List trustedDevices;
    public final ObservableState revokeState;
    public final CycleIndex revokeAction;
    public final ObservableState renameState;
    public final ObservableState renameAction;

    public TrustedDeviceRowContent(List list, boolean z, ColorToken colorToken, ObservableState observableState, List list2, ObservableState observableState2, CycleIndex cycleIndex, ObservableState observableState3, ObservableState observableState4) {
        this.items = list;
        this.compact = z;
        this.highlightColor = colorToken;
        this.selectedDeviceId = observableState;
        this.trustedDevices = list2;
        this.revokeState = observableState2;
        this.revokeAction = cycleIndex;
        this.renameState = observableState3;
        this.renameAction = observableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // obj: item scope, obj2: row index, obj3: composer, obj4: change flags
        ItemScope item = (ItemScope) obj;
        int index = ((Number) obj2).intValue();
        UiComposer composer = (UiComposer) obj3;
        int intValue = ((Number) obj4).intValue();
        // Bits 1-2 describe the item and bits 4-5 the index. 4 or 32 means changed, 2 or 16 means
        // unchanged; these are filled in only when the caller left them unset.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(item) ? 4 : 2;
        }
        if ((intValue & 48) == 0) {
            intValue |= composer.changedInt(index) ? 32 : 16;
        }
        // The body is skipped only when the masked flags equal 146: item and index unchanged
        // (2|16) plus bit 128, with bit 0 clear.
        if (composer.shouldExecute(intValue & 1, (intValue & 147) != 146)) {
            TrustedDevice trustedDevice = (TrustedDevice) this.items.get(index);
            // Group keys are fixed constants. Changing one changes group identity and discards
            // remembered values.
            composer.startReplaceGroup(-502318067);

            // Divider above every row but the first
            if (index > 0) {
                composer.startReplaceGroup(-1401679005);
                TrustedDeviceRows.divider(0, composer);
            } else {
                composer.startReplaceGroup(-502360817);
            }
            composer.endGroup(false);

            LayoutModifier bs = BaseModifier.INSTANCE;
            LayoutModifier layoutmofifier = SizeModifiers.fillWidth(bs, 1.0f);
            // Compact rows get 60 start padding, regular rows 56.
            float startPadding = this.compact ? 60.0f : 56.0f;
            LayoutModifier layoutmofifier2 = SizeModifiers.padding(layoutmofifier, startPadding, 0.0f, 2);
            // Stable test tag per position, e.g. "trusted-device-row-3".
            String tag = "trusted-device-row-" + index;
            LayoutModifier menudigit = TypefaceFactory.withTestTag(layoutmofifier2, tag);
            // A row is highlighted only when its key equals the selected id.
            boolean onClicked = trustedDevice.key.equals((String) this.selectedDeviceId.getValue());
            LayoutModifier highlighted = menudigit.then(onClicked ? MediaUtils.withCallback(bs, this.highlightColor) : bs);
            LayoutModifier conjunction = bs;
            EmptyValueToken sentinel = ComposerSentinel.EMPTY;
            if (this.compact) {
                composer.startReplaceGroup(-1401665344);
                // The index counts as changed either by asking the composer, when the caller's
                // flags are uncertain, or by flag 32.
                boolean changed = composer.changed(this.selectedDeviceId) | composer.changedInstance(this.trustedDevices) | (((intValue & 112) ^ 48) > 32 && composer.changedInt(index) || (intValue & 48) == 32);
                Object rOb = composer.rememberedValue();
                // The select handler is rebuilt only when the selection state, the device list
                // instance or the index changes.
                if (changed || rOb == sentinel) {
                    List devs = this.trustedDevices;
                    rOb = new DeviceSelectHandler(devs, index, this.selectedDeviceId);
                    composer.updateRememberedValue(rOb);
                }
                conjunction = PairingParser.withClick(conjunction, (Dispatcher) rOb);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1401641925);
                composer.endGroup(false);
            }

            boolean rowChanged = composer.changedInstance(trustedDevice) | (((intValue & 112) ^ 48) > 32 && composer.changedInt(index) || (intValue & 48) == 32);
            Object actionForRow = composer.rememberedValue();
            // The row action is rebuilt only when this device instance or its index changes.
            if (rowChanged || actionForRow == sentinel) {
                ObservableState renamedevstate = this.renameState;
                ObservableState renamedevaction = this.renameAction;
                ObservableState revokedevstate = this.revokeState;
                CycleIndex revokedevaction = this.revokeAction;
                actionForRow = new DeviceRowAction(trustedDevice, index, revokedevstate, revokedevaction, renamedevstate, renamedevaction);
                composer.updateRememberedValue(actionForRow);
            }

            ActivityTask actionForRow1 = (ActivityTask) actionForRow;
            LayoutModifier modi = highlighted.then(conjunction);
            Content actionperrow = ComposableLambdas.composableLambda(709076231, new DeviceRowLabel(trustedDevice, this.compact), composer);
            TrustedDeviceRows.row(this.compact, actionForRow1, modi, false, null, 0L, 0L, actionperrow, composer, 12582912, 120);
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
