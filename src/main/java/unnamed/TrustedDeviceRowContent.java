/*
 * Composes one row of a lazily built trusted-device list from the item scope, row index, composer
 * and change flags. It looks up the device at that index, draws a divider above every row after
 * the first, and builds the row modifier: full width, start padding, a per-index test tag, a
 * highlight when the device key equals the selected id, and in compact mode a focus handler. The
 * focus handler and the row's action are remembered across recompositions and rebuilt only when
 * their inputs change. Everything then goes to the shared row composable with a label lambda.
 * Apart from the selected id, which is read for the highlight, the mutable states are only passed
 * on to the remembered handlers.
 */
package unnamed;

import java.util.List;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.platform.TestTagKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class TrustedDeviceRowContent implements Function4 {
    public final List items;
    public final boolean compact;
    public final Brush highlightColor;
    public final MutableState selectedDeviceId;
    public final List trustedDevices;
    public final MutableState revokeState;
    public final MutableIntState revokeAction;
    public final MutableState renameState;
    public final MutableState renameAction;

    public TrustedDeviceRowContent(List list, boolean z, Brush colorToken, MutableState observableState, List list2, MutableState observableState2, MutableIntState cycleIndex, MutableState observableState3, MutableState observableState4) {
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
        LazyItemScope item = (LazyItemScope) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue = ((Number) obj4).intValue();
        // When the caller left the scope's bits unset, ask the composer and record 4 for changed
        // or 2 for unchanged.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(item) ? 4 : 2;
        }
        // Same for the index, using 32 for changed and 16 for unchanged.
        if ((intValue & 48) == 0) {
            intValue |= composer.changed(index) ? 32 : 16;
        }
        // Masking with 147 and comparing to 146 requires the scope marked unchanged (2), the index
        // marked unchanged (16), bit 128 set and bit 1 clear. Only then, and only if the composer
        // is skipping, is the body skipped.
        if ((intValue & 147) != 146 || !composer.getSkipping()) {
            TrustedDevice trustedDevice = (TrustedDevice) this.items.get(index);
            composer.startReplaceGroup(-502318067);

            // Divider above every row but the first
            if (index > 0) {
                // Each branch opens its own group key even when it emits nothing, so the slot
                // layout stays the same whichever branch runs; index 0 takes the empty group.
                composer.startReplaceGroup(-1401679005);
                TrustedDeviceRows.divider(composer, 0);
            } else {
                composer.startReplaceGroup(-502360817);
            }
            composer.endReplaceGroup();

            Modifier bs = Modifier.Companion;
            Modifier layoutmofifier = SizeKt.fillMaxWidth(bs, 1.0f);
            // Compact rows get 60 start padding, regular rows 56.
            float startPadding = this.compact ? 60.0f : 56.0f;
            Modifier layoutmofifier2 = TrustedDeviceRows.padding(layoutmofifier, startPadding);
            // Index 3, for example, gives the tag "trusted-device-row-3".
            String tag = "trusted-device-row-" + index;
            Modifier menudigit = TestTagKt.testTag(layoutmofifier2, tag);
            // equals is called on the device key, so a null selected id gives no highlight.
            boolean onClicked = trustedDevice.key.equals((String) this.selectedDeviceId.getValue());
            Modifier highlighted = menudigit.then(onClicked ? BackgroundKt.background(bs, this.highlightColor, RectangleShapeKt.getRectangleShape(), 1.0f) : bs);
            // Stays the empty modifier unless the compact branch below adds a focus handler.
            Modifier conjunction = bs;
            // rememberedValue returns this marker for a slot that was never filled, so both
            // handlers are built on first composition.
            Object sentinel = Composer.Companion.getEmpty();
            if (this.compact) {
                composer.startReplaceGroup(-1401665344);
                // The focus handler is rebuilt when the selected-id state, the device list
                // instance or the index changes; an index flag of 32 already counts as changed.
                boolean changed = composer.changed(this.selectedDeviceId) | composer.changedInstance(this.trustedDevices) | (((intValue & 112) ^ 48) > 32 && composer.changed(index) || (intValue & 48) == 32);
                Object rOb = composer.rememberedValue();
                if (changed || rOb == sentinel) {
                    List devs = this.trustedDevices;
                    rOb = new DeviceSelectHandler(devs, index, this.selectedDeviceId);
                    composer.updateRememberedValue(rOb);
                }
                // The focus handler is attached only in compact mode.
                conjunction = FocusChangedModifierKt.onFocusChanged(conjunction, (Function1) rOb);
                composer.endReplaceGroup();
            } else {
                // An empty group keeps the slot layout in step with the compact branch.
                composer.startReplaceGroup(-1401641925);
                composer.endReplaceGroup();
            }

            // Only the device instance and the index are compared here; the four states handed to
            // the action are not part of this check.
            boolean rowChanged = composer.changedInstance(trustedDevice) | (((intValue & 112) ^ 48) > 32 && composer.changed(index) || (intValue & 48) == 32);
            Object actionForRow = composer.rememberedValue();
            if (rowChanged || actionForRow == sentinel) {
                MutableState renamedevstate = this.renameState;
                MutableState renamedevaction = this.renameAction;
                MutableState revokedevstate = this.revokeState;
                MutableIntState revokedevaction = this.revokeAction;
                actionForRow = new DeviceRowAction(trustedDevice, index, revokedevstate, revokedevaction, renamedevstate, renamedevaction);
                composer.updateRememberedValue(actionForRow);
            }

            Function0 actionForRow1 = (Function0) actionForRow;
            // The highlight comes before the focus handler in the modifier chain.
            Modifier modi = highlighted.then(conjunction);
            Function2 actionperrow = ComposableLambdaKt.rememberComposableLambda(709076231, true, new DeviceRowLabel(trustedDevice, this.compact), composer, 54);
            TrustedDeviceRows.row(this.compact, actionForRow1, modi, false, null, 0L, 0L, actionperrow, composer, 12582912, 120);
            composer.endReplaceGroup();
        } else {
            // Nothing changed and skipping is allowed, so the previous output of this group is
            // kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
