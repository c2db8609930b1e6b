package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

/**
 * Dialog body: a title, then a scrolling column with the message, the code input (only while the
 * code is not active) and an optional status line, then the actions row.
 */
public final class AccessCodeDialogContent implements ComposeFunction {
    public final CallbackHolder onDismissRequest;
    public final FocusController focusRequester;
    public final StateHolder accessCodeState;
    public final StateHolder isRemoveConfirmState;
    public final StateHolder accessCodeValue;
    public final CallbackHolder onConfirm;
    public final StateHolder isChecking;
    public final StateHolder statusText;
    public final ActivityTask colors;
    public final CallbackHolder onCancel;
    public final boolean isCompact;

    public AccessCodeDialogContent(CallbackHolder callbackHolder, CallbackHolder callbackHolder2, CallbackHolder callbackHolder3, ActivityTask compositionLocal, StateHolder mutableState, StateHolder mutableState2, StateHolder mutableState3, StateHolder mutableState4, StateHolder mutableState5, FocusController focusRequester, boolean isCompact) {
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
        ContentScope scope = (ContentScope) object;
        UiComposer composer = (UiComposer) object2;
        int changed = (Integer) object3;
        // When the caller gave no change bits for the scope, they are computed here: 4 means
        // changed, 2 means unchanged.
        if ((changed & 6) == 0) {
            changed |= composer.changed(scope) ? 4 : 2;
        }
        // With mask 0x13, a value of 18 lets the body be skipped; any other value runs it.
        boolean shouldRun = composer.shouldExecute(changed & 1, (changed & 0x13) != 18);
        UnitValue unit = UnitValue.INSTANCE;
        if (shouldRun) {
            boolean isCompact = this.isCompact;
            float topPadding = BoxLayout.topPadding(isCompact, false, composer, 2);
            EmptyModifier base = EmptyModifier.INSTANCE;
            LayoutModifier sized = Modifiers.heightIn(Modifiers.fillMaxWidth(Modifiers.padding(base, 0.0F, topPadding, 1), 1.0F), 0.0F, scope.verticalPadding(), 1);
            // The handler is stored on first composition and read back on every later one.
            // Remembered slots are matched by call order, so these reads must happen
            // unconditionally and in the same sequence each time.
            Object pointerHandler = composer.rememberedValue();
            EmptyValueToken emptyToken = ComposerSentinel.EMPTY;
            if (pointerHandler == emptyToken) {
                pointerHandler = DialogPointerHandlers.INSTANCE;
                composer.updateRememberedValue(pointerHandler);
            }
            LayoutModifier dialogModifier = TypefaceFactory.testTag(BoxLayout.dialogModifier(PointerInput.pointerInput(sized, unit, (PointerInputEventHandler) pointerHandler), isCompact, composer, 0, 2), "access-code-dialog");
            ColorPalette start = CompositionKeys.start;
            ImageState columnPolicy = Boxes.columnPolicy(Arrangements.top, start, composer, 0);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            LayoutModifier materialized = LayoutNodes.rememberWithKey(composer, dialogModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            ApplierFunction nodeFactory = ComposerKeys.nodeFactory;
            // The node is created on first insertion and reused on recomposition. The setters
            // below then apply the measure policy, locals, key hash and modifier.
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeActionLambda setMeasurePolicy = CompositionKeys.setMeasurePolicy;
            ComposeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            ComposeActionLambda setLocalMap = CompositionKeys.setLocalMap;
            ComposeUpdater.set(setLocalMap, composer, localMap);
            Integer boxed = hashCode;
            ComposeActionLambda setKeyHash = CompositionKeys.setKeyHash;
            ComposeUpdater.set(setKeyHash, composer, boxed);
            ComposeUpdater.applyKeyHash(composer);
            ComposeActionLambda setModifier = CompositionKeys.setModifier;
            ComposeUpdater.set(setModifier, composer, materialized);

            String title = UiHelpers.localized("access_code_title");
            long titleColor = ColorUtils.primaryText;
            SettingRow.render(title, null, titleColor, CheckHelper.sp(isCompact ? 22 : 24), FontFamilyRef.titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0,
                    131026);
            TypefaceFactory.spacer(composer, Modifiers.height(base, 16.0F));

            // Scrollable column holding the message, the input field and the status line
            LayoutModifier scrollable = CheckHelper.verticalScroll(new PaddingHolder(1.0F, false), CheckHelper.rememberScroll(composer), false, 14);
            // Children of the scrolling column are spaced 12 apart.
            ImageState spacedPolicy = Boxes.columnPolicy(new SpacedArrangement(12.0F, new Logger2()), start, composer, 6);
            int hashCode2 = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap2 = composer.currentLocalMap();
            LayoutModifier materialized2 = LayoutNodes.rememberWithKey(composer, scrollable);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setMeasurePolicy, composer, spacedPolicy);
            ComposeUpdater.set(setLocalMap, composer, localMap2);
            NodeHashes.apply(hashCode2, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, materialized2);

            StateHolder removeConfirm = this.accessCodeState;
            boolean confirmingRemoval = MiscUtils.getBooleanValue(removeConfirm);
            StateHolder isActive = this.isRemoveConfirmState;
            // The remove-confirmation text wins over the active text, which wins over the default
            // body.
            String body = UiHelpers.localized(confirmingRemoval ? "access_code_remove_confirm"
                    : ((Boolean) isActive.getValue()).booleanValue() ? "access_code_active" : "access_code_body");
            long bodySize = CheckHelper.sp(16);
            long bodyColor = TextColors.body;
            SettingRow.render(body, null, bodyColor, bodySize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058);
            boolean active = (Boolean) isActive.getValue();
            CallbackHolder focusTarget = this.onDismissRequest;
            StateHolder codeValue = this.accessCodeValue;
            CallbackHolder confirm = this.onConfirm;
            StateHolder checking = this.isChecking;
            // The code field appears only while the code is not active. The active branch opens an
            // empty group under its own key so the two branches never share slots.
            if (!active) {
                composer.startReplaceGroup(824134922);
                String value = (String) codeValue.getValue();
                LayoutModifier inputBase = UiHelpers.withFocus(Modifiers.heightIn(Modifiers.fillMaxWidth(base, 1.0F), 56.0F, 0.0F, 2), focusTarget);
                Object focusHandler = composer.rememberedValue();
                if (focusHandler == emptyToken) {
                    // This is created once. The confirm callback it captures is the one from the
                    // first composition.
                    focusHandler = new FocusChangeHandler(confirm, 0);
                    composer.updateRememberedValue(focusHandler);
                }
                LayoutModifier focused = FocusModifiers.onFocusChanged(inputBase, (UiCallback) focusHandler);
                boolean compactChanged = composer.changed(isCompact);
                FocusController focusController = this.focusRequester;
                boolean keyHandlerChanged = compactChanged | composer.changed(focusController);
                Object keyHandler = composer.rememberedValue();
                // Only isCompact and focusRequester rebuild the key handler. The other holders it
                // captures come from the composition that built it.
                if (keyHandlerChanged || keyHandler == emptyToken) {
                    keyHandler = new SubmitKeyHandler(isCompact, focusController, confirm, checking, codeValue);
                    composer.updateRememberedValue(keyHandler);
                }
                LayoutModifier inputModifier = TypefaceFactory.testTag(KeyModifiers.onKey(focused, (UiCallback) keyHandler), "access-code-input");
                // The field is disabled while a check is running.
                boolean enabled = !(Boolean) checking.getValue();
                TextStyleSpec inputStyle = new TextStyleSpec(isCompact ? ColorUtils.compactText : titleColor, CheckHelper.sp(16), null, null, 0L, 0, 0L, null, 16777212);
                FieldColors fieldColors;
                // The two color sources are different composables, so each gets its own replace
                // group.
                if (isCompact) {
                    composer.startReplaceGroup(-1497393989);
                    fieldColors = BoxLayout.fieldColors(false, composer, 1);
                } else {
                    composer.startReplaceGroup(-1497392337);
                    fieldColors = FieldColorDefaults.colors(6, composer);
                }
                composer.end(false);
                InputActions inputActions = new InputActions();
                KeyboardConfig keyboardConfig = new KeyboardConfig(7, 0, 121);
                Object valueHandler = composer.rememberedValue();
                if (valueHandler == emptyToken) {
                    valueHandler = new ValueChangeHandler(checking, codeValue, 0);
                    composer.updateRememberedValue(valueHandler);
                }
                Fields.textField(value, (UiCallback) valueHandler, inputModifier, enabled, inputStyle, FieldDefaults.DEFAULT, inputActions, keyboardConfig, null, true, 0, 0, null, fieldColors, composer, 1572912, 4013968);
                composer.end(false);
            } else {
                composer.startReplaceGroup(825706715);
                composer.end(false);
            }
            StateHolder status = this.statusText;
            String statusKey;
            // While checking, the checking message overrides the stored status. A null status
            // shows no row and leaves an empty group.
            if ((Boolean) checking.getValue()) {
                statusKey = "access_code_checking";
            } else {
                statusKey = (String) status.getValue();
            }
            if (statusKey == null) {
                composer.startReplaceGroup(825774387);
                composer.end(false);
            } else {
                composer.startReplaceGroup(825774388);
                String statusMessage = UiHelpers.localized(statusKey);
                long statusSize = CheckHelper.sp(16);
                SettingRow.render(statusMessage, TypefaceFactory.testTag(base, "access-code-status"), bodyColor, statusSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 3504, 0, 131056);
                composer.end(false);
            }
            // This closes the scrolling column node. The call at 433 closes the outer column,
            // matching the two startReusableNode calls.
            composer.end(true);
            BoxLayout.actionsRow(null, Fields.composableLambda(-1379186186, new DialogActions(isCompact, this.colors, this.onCancel, isActive, confirm, removeConfirm, status, checking, codeValue, focusTarget), composer), composer, 48, 1);
            composer.end(true);
            return unit;
        }
        composer.skipToGroupEnd();
        return unit;
    }
}
