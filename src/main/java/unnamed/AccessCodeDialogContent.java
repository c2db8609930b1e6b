/*
 * Renders the body of the access-code dialog as a composable lambda that receives a
 * BoxWithConstraintsScope, a Composer and change flags. It builds an outer column that holds a
 * title, a weighted scrolling column and an actions row, and the scrolling column holds the
 * message, the code field and the status line. Five MutableState objects are shared between this
 * body, the remembered input handlers and DialogActions, so a write by one of them shows up here
 * on the next recomposition. Each UI node follows a fixed sequence: startReusableNode, then
 * createNode or useNode, then the four setters, then the children, then endNode.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.input.key.KeyInputModifierKt;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Dialog body: a title, then a scrolling column with the message, the code input (only while the
 * code is not active) and an optional status line, then the actions row. No first-commit file
 * opens it (no access-code entry was recovered).
 */
public final class AccessCodeDialogContent implements Function3 {
    /**
     * Given to the code field through focusRequester and passed to DialogActions, which receives
     * it as focusTarget.
     */
    public final FocusRequester onDismissRequest;
    /**
     * A FocusManager despite its name; when it changes, the remembered SubmitKeyHandler is
     * rebuilt.
     */
    public final FocusManager focusRequester;
    /**
     * When true, the body text becomes access_code_remove_confirm, whatever the other flags say.
     */
    public final MutableState accessCodeState;
    /**
     * Read below as the "active" flag: when true, the code field is left out and the body shows
     * access_code_active unless removal is being confirmed.
     */
    public final MutableState isRemoveConfirmState;
    /**
     * Current code text: it is shown in the field, written through ValueChangeHandler and also
     * handed to the key handler and the actions.
     */
    public final MutableState accessCodeValue;
    public final FocusRequester onConfirm;
    /**
     * While true, the field is disabled and the status line shows access_code_checking.
     */
    public final MutableState isChecking;
    /**
     * Holds a localization key for the status line; when it is null and no check is running, no
     * status line is drawn.
     */
    public final MutableState statusText;
    public final Function0 colors;
    public final FocusRequester onCancel;
    /**
     * Picks a title size of 22 or 24, the input colour and the field colours, and is forwarded to
     * the layout helpers.
     */
    public final boolean isCompact;

    /**
     * The parameter order differs from the field order: the three FocusRequesters become
     * onDismissRequest, onConfirm and onCancel, and the five states fill accessCodeState through
     * statusText in order.
     */
    public AccessCodeDialogContent(FocusRequester callbackHolder, FocusRequester callbackHolder2, FocusRequester callbackHolder3, Function0 compositionLocal, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, FocusManager focusRequester, boolean isCompact) {
        this.isCompact = isCompact;
        this.onDismissRequest = callbackHolder;
        this.focusRequester = focusRequester;
        this.accessCodeState = mutableState;
        this.isRemoveConfirmState = mutableState2;
        this.accessCodeValue = mutableState3;
        this.onConfirm = callbackHolder2;
        this.isChecking = mutableState4;
        this.statusText = mutableState5;
        this.colors = compositionLocal;
        this.onCancel = callbackHolder3;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        BoxWithConstraintsScope scope = (BoxWithConstraintsScope) object;
        Composer composer = (Composer) object2;
        int changed = (Integer) object3;
        // Bits masked by 6 describe the scope argument; when they are 0 (unknown), the composer is
        // asked, and 4 is set if the scope changed, otherwise 2.
        if ((changed & 6) == 0) {
            changed |= composer.changed(scope) ? 4 : 2;
        }
        // The body is skipped only when the masked flags equal 18 (scope unchanged) and the
        // composer permits skipping; a skip falls through to skipToGroupEnd, which keeps the
        // previous output.
        boolean shouldRun = (changed & 0x13) != 18 || !composer.getSkipping();
        Unit unit = Unit.INSTANCE;
        if (shouldRun) {
            boolean isCompact = this.isCompact;
            float topPadding = BoxLayout.topPadding(isCompact, false, composer, 2);
            Modifier base = Modifier.Companion;
            // The column fills the width below topPadding, and its height is capped by a maximum
            // derived from the scope's constraints.
            Modifier sized = UiKit.maxHeightIn(SizeKt.fillMaxWidth(UiKit.paddingOf(base, 0.0F, topPadding, 0.0F, 0.0F), 1.0F), UiKit.maxHeight(scope));
            // On the first composition rememberedValue returns the Empty token, so the shared
            // dialogTaps handler is stored once and then reused.
            Object pointerHandler = composer.rememberedValue();
            Object emptyToken = Composer.Companion.getEmpty();
            if (pointerHandler == emptyToken) {
                pointerHandler = UiKit.dialogTaps;
                composer.updateRememberedValue(pointerHandler);
            }
            // pointerInput is keyed on Unit, which never changes, so recomposition does not
            // restart the gesture handler.
            Modifier dialogModifier = TestTagKt.testTag(BoxLayout.dialogModifier(SuspendingPointerInputFilterKt.pointerInput(sized, unit, (Function2) pointerHandler), isCompact, composer, 0, 2), "access-code-dialog");
            Alignment.Horizontal start = Alignment.Companion.getStart();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composer, 0);
            int hashCode = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, dialogModifier);
            // Inserting means first composition, so a new node is created; otherwise the existing
            // node is reused and only its properties are updated. This must be paired with the
            // final endNode.
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocalMap, composer, localMap);
            Integer boxed = hashCode;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setKeyHash, composer, boxed);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, materialized);

            String title = MediaUtils.getLocalizedString("access_code_title");
            long titleColor = UiKit.white();
            UiKit.text(title, null, titleColor, UiKit.sp(isCompact ? 22 : 24), FontWeight.Companion.getSemiBold(), null, 0L, 0, composer, 0);
            SpacerKt.Spacer(UiKit.height(base, 16.0F), composer, 0);

            // Scrollable column holding the message, the input field and the status line
            Modifier scrollable = UiKit.verticalScroll(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, false), ScrollKt.rememberScrollState(0, composer, 0, 1));
            // Children of the scrolling column are spaced 12 units apart.
            MeasurePolicy spacedPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(12.0F), start, composer, 6);
            int hashCode2 = composer.getCompoundKeyHash();
            CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposedModifierKt.materializeModifier(composer, scrollable);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setMeasurePolicy, composer, spacedPolicy);
            ComposeUpdater.set(setLocalMap, composer, localMap2);
            ComposeUpdater.setKeyHash(hashCode2, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, materialized2);

            MutableState removeConfirm = this.accessCodeState;
            boolean confirmingRemoval = (Boolean) removeConfirm.getValue();
            MutableState isActive = this.isRemoveConfirmState;
            // Removal confirmation wins over the active flag: with both flags true the key is
            // access_code_remove_confirm, and with both false it is access_code_body.
            String body = MediaUtils.getLocalizedString(confirmingRemoval ? "access_code_remove_confirm"
                    : ((Boolean) isActive.getValue()).booleanValue() ? "access_code_active" : "access_code_body");
            long bodySize = UiKit.sp(16);
            long bodyColor = UiKit.color(4290430421L);
            UiKit.text(body, null, bodyColor, bodySize, null, null, 0L, 0, composer, 0);
            boolean active = (Boolean) isActive.getValue();
            FocusRequester focusTarget = this.onDismissRequest;
            MutableState codeValue = this.accessCodeValue;
            FocusRequester confirm = this.onConfirm;
            MutableState checking = this.isChecking;
            if (!active) {
                // Each branch has its own replace-group key, so switching between showing and
                // hiding the field keeps the slot table consistent; the else branch is an empty
                // group.
                composer.startReplaceGroup(824134922);
                String value = (String) codeValue.getValue();
                Modifier inputBase = FocusRequesterModifierKt.focusRequester(UiKit.minHeightIn(SizeKt.fillMaxWidth(base, 1.0F), 56.0F), focusTarget);
                // Created on the first composition only and kept afterwards; it is not keyed on
                // any argument.
                Object focusHandler = composer.rememberedValue();
                if (focusHandler == emptyToken) {
                    focusHandler = new FocusChangeHandler(confirm, 0);
                    composer.updateRememberedValue(focusHandler);
                }
                Modifier focused = FocusChangedModifierKt.onFocusChanged(inputBase, (Function1) focusHandler);
                boolean compactChanged = composer.changed(isCompact);
                FocusManager focusController = this.focusRequester;
                // The key handler is rebuilt only when isCompact or the focus manager changes; the
                // MutableState objects it captures are not keys.
                boolean keyHandlerChanged = compactChanged | composer.changed(focusController);
                Object keyHandler = composer.rememberedValue();
                if (keyHandlerChanged || keyHandler == emptyToken) {
                    keyHandler = new SubmitKeyHandler(isCompact, focusController, confirm, checking, codeValue);
                    composer.updateRememberedValue(keyHandler);
                }
                Modifier inputModifier = TestTagKt.testTag(KeyInputModifierKt.onKeyEvent(focused, (Function1) keyHandler), "access-code-input");
                boolean enabled = !(Boolean) checking.getValue();
                // Compact mode uses a fixed colour for the input; otherwise the input uses the
                // white of the title.
                long inputColor = isCompact ? UiKit.color(4280231205L) : titleColor;
                TextFieldColors fieldColors;
                // Each colour source sits in its own replace group because the two branches call
                // different composables.
                if (isCompact) {
                    composer.startReplaceGroup(-1497393989);
                    fieldColors = BoxLayout.fieldColors(false, composer, 1);
                } else {
                    composer.startReplaceGroup(-1497392337);
                    fieldColors = BoxLayout.defaultFieldColors(composer, 6);
                }
                composer.endReplaceGroup();
                KeyboardActions inputActions = new KeyboardActions();
                Object valueHandler = composer.rememberedValue();
                // Created once and bound to the checking and code states.
                if (valueHandler == emptyToken) {
                    valueHandler = new ValueChangeHandler(checking, codeValue, 0);
                    composer.updateRememberedValue(valueHandler);
                }
                BoxLayout.codeField(value, (Function1) valueHandler, inputModifier, enabled, inputColor, inputActions, fieldColors, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(825706715);
                composer.endReplaceGroup();
            }
            MutableState status = this.statusText;
            String statusKey;
            // A running check overrides the stored status: with checking true and a status key
            // set, access_code_checking is still shown.
            if ((Boolean) checking.getValue()) {
                statusKey = "access_code_checking";
            } else {
                statusKey = (String) status.getValue();
            }
            if (statusKey == null) {
                composer.startReplaceGroup(825774387);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(825774388);
                String statusMessage = MediaUtils.getLocalizedString(statusKey);
                long statusSize = UiKit.sp(16);
                UiKit.text(statusMessage, TestTagKt.testTag(base, "access-code-status"), bodyColor, statusSize, null, null, 0L, 0,
                        composer, 0);
                composer.endReplaceGroup();
            }
            // Closes the scrolling column, so the actions row that follows becomes a sibling in
            // the outer column.
            composer.endNode();
            // rememberComposableLambda keeps one lambda instance under this key across
            // recompositions while refreshing the values it captures; DialogActions receives
            // nearly all the shared state.
            BoxLayout.actionsRow(null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1379186186, true, new DialogActions(isCompact, this.colors, this.onCancel, isActive, confirm, removeConfirm, status, checking, codeValue, focusTarget), composer, 54), composer, 48, 1);
            // Closes the outer column opened at the start of the body.
            composer.endNode();
            return unit;
        }
        composer.skipToGroupEnd();
        return unit;
    }
}
