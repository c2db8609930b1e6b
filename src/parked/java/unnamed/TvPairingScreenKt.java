package unnamed;

import com.sun.stream.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class TvPairingScreenKt {
    public static final FontFamilyHolder OutfitFontFamily;

    static {
        // Only regular, medium and bold are registered. BodyText and StyledText both draw with
        // this family.
        FontResource[] fonts = {Icon2.fontResource(R.font.outfit_regular, FontFamilyRef.REGULAR),
                Icon2.fontResource(R.font.outfit_medium, FontFamilyRef.MEDIUM),
                Icon2.fontResource(R.font.outfit_bold, FontFamilyRef.BOLD)};
        OutfitFontFamily = new FontFamilyHolder(Objects.requireNonNull(Arrays.asList(fonts)));
    }

    /**
     * Clickable rounded box whose background and content colour follow focus, press and highlight.
     * Bits 4, 8 and 0x10 of defaults pick the defaults for enabled (true), highlighted (false) and
     * cornerRadius (25). A caller passing 24 (8|16) keeps its own enabled value but gets
     * highlighted false and radius 25, whatever it passed.
     */
    public static final void SettingToggle(ActivityTask onClick, LayoutModifier modifier, boolean enabled, boolean highlighted,
            int cornerRadius, Content content, Composer composer, int changed, int defaults) {
        onClick.getClass();
        composer.startRestartGroup(2046663213);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changedBoolean(enabled) ? 256 : 128;
        }
        int highlightedDefault = defaults & 8;
        if (highlightedDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changedBoolean(highlighted) ? 2048 : 1024;
        }
        int radiusDefault = defaults & 0x10;
        if (radiusDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInt(cornerRadius) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(content) ? 131072 : 65536;
        }
        // Each argument owns a three-bit slot starting at bit 1, where 4 means changed and 2 means
        // unchanged, and bit 0 forces a run. The mask 0x12493 picks bit 0 plus the low bit of each
        // of the six slots. 74898 is 2+16+128+1024+8192+65536, meaning all six slots report
        // unchanged with no force. That is the only case in which the body is skipped.
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (highlightedDefault != 0) {
                highlighted = false;
            }
            if (radiusDefault != 0) {
                cornerRadius = 25;
            }
            // Remembered with no keys, so the pressed flag survives recomposition instead of
            // resetting to false each time.
            Object pressedValue = composer.rememberedValue();
            EmptyValueToken empty = ComposerSentinel.EMPTY;
            if (pressedValue == empty) {
                pressedValue = Utils.createState(Boolean.FALSE);
                composer.updateRememberedValue(pressedValue);
            }
            MutableState pressed = (MutableState) pressedValue;
            Object sourceValue = composer.rememberedValue();
            InteractionSource interactionSource = (InteractionSource) (sourceValue == empty
                    ? ComposeHelpers.rememberInteractionSource(composer) : sourceValue);
            ObservedState focused = FocusUtils.collectIsFocused(interactionSource, composer, 6);
            CornerShape shape = Shapes.rounded(cornerRadius);
            // For the text colour, press or focus wins over highlight. The background checks focus
            // first, then press, then highlight. So a focused, pressed button shows the focused
            // background with the pressed text colour.
            long contentColor = !((Boolean) pressed.getValue()).booleanValue()
                    && !((Boolean) focused.getValue()).booleanValue()
                    ? highlighted ? ColorTokens.HIGHLIGHT_TEXT : ColorUtils.WHITE : PressedColors.TEXT;
            long background = ((Boolean) focused.getValue()).booleanValue() ? ColorTokens.FOCUSED
                    : ((Boolean) pressed.getValue()).booleanValue() ? PressedColors.BACKGROUND
                    : highlighted ? ColorTokens.ACCENT : ColorTokens.BUTTON;
            Object pressCallback = composer.rememberedValue();
            if (pressCallback == empty) {
                pressCallback = new StateCallback(pressed, 9);
                composer.updateRememberedValue(pressCallback);
            }
            LayoutModifier pressModifier = ListUtils.onPressed(modifier, (Dispatcher) pressCallback);
            // (dirty & 0xe000) == 16384 means the cornerRadius slot reported a change. The focus
            // callback captures the radius, so it is rebuilt when either the radius or the focus
            // state changes.
            boolean focusKeysChanged = composer.changed(focused) | (dirty & 0xe000) == 16384;
            Object focusCallback = composer.rememberedValue();
            if (focusKeysChanged || focusCallback == empty) {
                focusCallback = new FocusCallback(cornerRadius, focused, pressed, 4);
                composer.updateRememberedValue(focusCallback);
            }
            LayoutModifier boxModifier = Clickables.clickable(
                    Backgrounds.background(FocusUtils.onFocusChanged(pressModifier, (Dispatcher) focusCallback), background, shape),
                    interactionSource, null, enabled, null, onClick, 24);
            MeasurePolicy policy = Boxes.measurePolicy(CompositionKeys.TOP_START, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier materialized = MockUtils.materialize(composer, boxModifier);
            NodeDefaults.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(CompositionKeys2.NODE_CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Updater.set(CompositionKeys.SET_MEASURE_POLICY, composer, policy);
            Updater.set(CompositionKeys.SET_LOCAL_MAP, composer, localMap);
            Integer integer = hashCode;
            Updater.set(CompositionKeys.SET_KEY_HASH, composer, integer);
            Updater.syncKeyHash(composer);
            Updater.set(CompositionKeys.SET_MODIFIER, composer, materialized);
            ColorUtils color = new ColorUtils(contentColor);
            // Moves the content slot (bits 16-18) down by nine to bits 7-9 and sets 6 in the first
            // slot, so the lambda receives the content's own change state.
            Integer contentFlags = 6 | dirty >> 9 & 0x380;
            content.invoke(BoxScopeInstance.INSTANCE, color, composer, contentFlags);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart block re-invokes with the original changed and defaults, so defaults are
        // resolved again on every restart.
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SettingToggleRestart(onClick, modifier, enabled, highlighted, cornerRadius, content, changed, defaults);
        }
    }

    /**
     * Full-screen panel that lays out the pairing content in a centred box. The eighteen arguments
     * span two flag words: changed for the first ten and changed1 for the rest.
     */
    public static final void PairingStatusRow(String label, String subtitle, ArrayList hosts, boolean refreshing,
            String connectingId, UiState uiState, boolean connecting, ActivityTask onBuyPro, ActivityTask onSecondaryAction,
            ActivityTask onDiagnostics, Dispatcher onHostSelected, ActivityTask onRefresh, boolean autoFocus,
            boolean autoConnect, String localAddress, long scanStartedAt, String statusMessage, PreviewSession session,
            Composer composer, int changed, int changed1) {
        subtitle.getClass();
        uiState.getClass();
        onBuyPro.getClass();
        onSecondaryAction.getClass();
        onDiagnostics.getClass();
        onHostSelected.getClass();
        onRefresh.getClass();
        composer.startRestartGroup(1770435065);
        int dirtyStart = changed | (composer.changed(label) ? 4 : 2) | (composer.changed(subtitle) ? 256 : 128)
                | (composer.changedInstance(hosts) ? 2048 : 1024) | (composer.changedBoolean(refreshing) ? 16384 : 8192)
                | (composer.changed(connectingId) ? 131072 : 65536);
        boolean uiStateChanged = composer.changed(uiState);
        int unchangedBit19 = 524288;
        int dirtyState = dirtyStart | (uiStateChanged ? 1048576 : 524288);
        int unchangedBit22 = 4194304;
        if ((changed & 0xc00000) == 0) {
            dirtyState |= composer.changedBoolean(connecting) ? 8388608 : 4194304;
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
        // 0xc00 and 0x6000 fix the autoFocus and autoConnect slots as settled, because their
        // values come from the defaults block below and are not compared.
        int dirty1Defaults = ((changed1 & 0x180) == 0
                ? dirty1Start | (composer.changedInstance(onRefresh) ? 256 : 128) : dirty1Start) | 0x6c00;
        if ((changed1 & 0x30000) == 0) {
            dirty1Defaults |= composer.changed(localAddress) ? 131072 : 65536;
        }
        if ((changed1 & 0x180000) == 0) {
            dirty1Defaults |= composer.changedLong(scanStartedAt) ? 1048576 : unchangedBit19;
        }
        if ((changed1 & 0xc00000) == 0) {
            dirty1Defaults |= composer.changed(statusMessage) ? 8388608 : unchangedBit22;
        }
        int dirty1 = (changed1 & 0x6000000) == 0
                ? dirty1Defaults | (composer.changedInstance(session) ? 67108864 : unchangedBit25) : dirty1Defaults;
        // The body is skipped only when both words report every tracked slot unchanged and bit 0
        // is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (0x2492493 & dirty1) != 38347922)) {
            // Outside a restart with still-valid defaults, autoConnect and autoFocus are
            // overwritten with true. The caller's values take effect only on that restart path.
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                autoConnect = true;
                autoFocus = true;
            }
            composer.endDefaults();
            ContainerBox.render(Backgrounds.background(Sizing.FILL_MAX_SIZE, ColorTokens.PANEL, Borders.RECTANGLE),
                    CompositionKeys.CENTER,
                    ComposableLambdas.remember(1530913871,
                    new PairingScreenContent(session, localAddress, label, connecting, subtitle, autoConnect, hosts,
                            refreshing, connectingId, uiState, onRefresh, onDiagnostics, onHostSelected, scanStartedAt,
                            statusMessage, onBuyPro, onSecondaryAction, autoFocus), composer), composer, 3126, 4);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PairingScreenRestart(label, subtitle, hosts, refreshing, connectingId, uiState, connecting,
                    onBuyPro, onSecondaryAction, onDiagnostics, onHostSelected, onRefresh, autoFocus, autoConnect,
                    localAddress, scanStartedAt, statusMessage, session, changed, changed1);
        }
    }

    /**
     * Shows the same-network hint and the TV's address. Only address is tracked, in slot 1 (bits
     * 4-6); (dirty & 0x11) != 16 skips only when address is unchanged and bit 0 is clear.
     */
    public static final void SameNetworkNotice(String address, Composer composer, int changed) {
        composer.startRestartGroup(-1183132745);
        int dirty;
        if ((changed & 0x30) == 0) {
            dirty = changed | (composer.changed(address) ? 32 : 16);
        } else {
            dirty = changed;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x11) != 16)) {
            LayoutModifier columnModifier = Layouts.testTag(
                    Paddings.padding(Sizing.size(Offsets.offset(20.0F, 186.0F), 795.0F, 336.0F), 20.0F), "tv-make-sure");
            HorizontalAlignment centerHorizontally = CompositionKeys.CENTER_HORIZONTALLY;
            EmptyValueToken center = Arrangements.CENTER;
            ColumnPolicy columnPolicy = Columns.measurePolicy(center, centerHorizontally, composer, 54);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier materialized = MockUtils.materialize(composer, columnModifier);
            NodeDefaults.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = CompositionKeys2.NODE_CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = CompositionKeys.SET_MEASURE_POLICY;
            Updater.set(setPolicy, composer, columnPolicy);
            NodeSetter setLocalMap = CompositionKeys.SET_LOCAL_MAP;
            Updater.set(setLocalMap, composer, localMap);
            Integer integer = hashCode;
            NodeSetter setKeyHash = CompositionKeys.SET_KEY_HASH;
            Updater.set(setKeyHash, composer, integer);
            Updater.syncKeyHash(composer);
            NodeSetter setModifier = CompositionKeys.SET_MODIFIER;
            Updater.set(setModifier, composer, materialized);
            String sameNetwork = MediaUtils.getLocalizedString("same_network");
            ModifierRoot root = ModifierRoot.INSTANCE;
            BodyText(sameNetwork, Sizing.height(Sizing.fillMaxWidth(root, 1.0F), 80.0F), 32, null, 0L, 2, 3, composer,
                    197040, 24);
            Layouts.spacer(composer, Sizing.height(root, 26.0F));
            LayoutModifier rowModifier = Sizing.height(Sizing.fillMaxWidth(root, 1.0F), 40.0F);
            RowPolicy rowPolicy = Rows.measurePolicy(center, CompositionKeys.TOP, composer, 6);
            int rowHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier rowMaterialized = MockUtils.materialize(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, rowPolicy);
            Updater.set(setLocalMap, composer, rowLocalMap);
            ComposeHelpers.setKeyHash(rowHash, composer, setKeyHash, composer);
            Updater.set(setModifier, composer, rowMaterialized);
            BodyText("IP TV: ", null, 32, null, 0L, 0, 0, composer, 390, 122);
            // Both the bullet and the middle-dot port separators become " : ", so "host • Port 9"
            // and "host · Port 9" both display as "host : 9". The width is capped at 610.
            BodyText(TextReplace.replace(TextReplace.replace(address, " \u2022 Port ", " : "), " \u00b7 Port ", " : "),
                    Sizing.widthIn(root, 0.0F, 610.0F, 1), 32, null, ColorTokens.ACCENT, 0, 0, composer, 25008, 104);
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new StringArgRestart(address, changed, 2);
        }
    }

    /**
     * Column with one download row per desktop platform. It takes no arguments, so bit 0 of
     * changed is its only change signal.
     */
    public static final void DownloadHosts(int changed, Composer composer) {
        NodeSetter setModifier = CompositionKeys.SET_MODIFIER;
        NodeSetter setKeyHash = CompositionKeys.SET_KEY_HASH;
        NodeSetter setLocalMap = CompositionKeys.SET_LOCAL_MAP;
        NodeSetter setPolicy = CompositionKeys.SET_MEASURE_POLICY;
        composer.startRestartGroup(895728646);
        int force = changed & 1;
        if (composer.shouldExecute(force, force != 0)) {
            LayoutModifier columnModifier = Layouts.testTag(Paddings.paddingSymmetric(
                    Sizing.size(Offsets.offset(20.0F, 186.0F), 653.0F, 387.0F), 20.0F, 15.0F), "tv-get-your-host");
            SpacedArrangement spacing = new SpacedArrangement(20.0F, new SpacingAlignment());
            HorizontalAlignment start = CompositionKeys.START;
            ColumnPolicy columnPolicy = Columns.measurePolicy(spacing, start, composer, 6);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier materialized = MockUtils.materialize(composer, columnModifier);
            NodeDefaults.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = CompositionKeys2.NODE_CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, columnPolicy);
            Updater.set(setLocalMap, composer, localMap);
            ComposeHelpers.setKeyHash(hashCode, composer, setKeyHash, composer);
            Updater.set(setModifier, composer, materialized);
            String downloadHost = MediaUtils.getLocalizedString("download_host");
            ModifierRoot root = ModifierRoot.INSTANCE;
            BodyText(downloadHost, Sizing.height(Sizing.fillMaxWidth(root, 1.0F), 40.0F), 32, null, ColorTokens.ACCENT, 0,
                    0, composer, 25008, 104);
            ColumnPolicy listPolicy = Columns.measurePolicy(new SpacedArrangement(36.0F, new SpacingAlignment()), start,
                    composer, 6);
            int listHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap listLocalMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier listMaterialized = MockUtils.materialize(composer, root);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, listPolicy);
            Updater.set(setLocalMap, composer, listLocalMap);
            ComposeHelpers.setKeyHash(listHash, composer, setKeyHash, composer);
            Updater.set(setModifier, composer, listMaterialized);
            composer.startReplaceGroup(-1686979030);
            // The order is fixed as windows, macos, linux. Each pair holds the icon resource and
            // the slug that is appended to the download link.
            EpochCounter[] platforms = new EpochCounter[3];
            Integer windowsIcon = R.drawable.tv_download_windows;
            platforms[0] = new EpochCounter(windowsIcon, "windows");
            Integer appleIcon = R.drawable.tv_download_apple;
            platforms[1] = new EpochCounter(appleIcon, "macos");
            Integer linuxIcon = R.drawable.tv_linux;
            platforms[2] = new EpochCounter(linuxIcon, "linux");
            for (EpochCounter platform : (List<EpochCounter>) ListUtils.listOf(platforms)) {
                int iconRes = ((Number) platform.first).intValue();
                String slug = (String) platform.second;
                LayoutModifier rowModifier = Sizing.height(Sizing.fillMaxWidth(root, 1.0F), 75.0F);
                VerticalAlignment centerVertically = CompositionKeys.CENTER_VERTICALLY;
                RowPolicy rowPolicy = Rows.measurePolicy(new SpacedArrangement(20.0F, new SpacingAlignment()),
                        centerVertically, composer, 54);
                int rowHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                LayoutModifier rowMaterialized = MockUtils.materialize(composer, rowModifier);
                NodeDefaults.COMPANION.getClass();
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, rowPolicy);
                Updater.set(setLocalMap, composer, rowLocalMap);
                ComposeHelpers.setKeyHash(rowHash, composer, setKeyHash, composer);
                Updater.set(setModifier, composer, rowMaterialized);
                Icon2.image(PlaceholderState.painterResource(iconRes, composer, 0), null, Sizing.square(root, 75.0F), null,
                        null, 0.0F, null, composer, 440, 120);
                BodyText(HashCombiner.join("https://app.example/downloads/", slug),
                        Sizing.height(new WeightModifier(1.0F, true), 30.0F), 0, null, 0L, 0, 0, composer, 0, 124);
                composer.end(true);
            }
            // end(false) closes the replace group, and the two end(true) calls close the list
            // column and then the outer column. Any change to the nesting must keep these calls
            // balanced.
            composer.end(false);
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new IntArgRestart(changed, 11);
        }
    }

    /**
     * Link row with the Windows icon under the site name. The icon's resource id goes through
     * changedInt, and its slot (dirty & 0xe) is passed on to painterResource.
     */
    public static final void StreamSiteLink(int changed, Composer composer) {
        composer.startRestartGroup(-520738522);
        int dirty = changed | (composer.changedInt(R.drawable.tv_download_windows) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            LayoutModifier rowModifier = Sizing.height(Sizing.fillMaxWidth(ModifierRoot.INSTANCE, 1.0F), 30.0F);
            BoxAlignment topStart = CompositionKeys.TOP_START;
            MeasurePolicy policy = Boxes.measurePolicy(topStart, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier materialized = MockUtils.materialize(composer, rowModifier);
            NodeDefaults.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = CompositionKeys2.NODE_CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = CompositionKeys.SET_MEASURE_POLICY;
            Updater.set(setPolicy, composer, policy);
            NodeSetter setLocalMap = CompositionKeys.SET_LOCAL_MAP;
            Updater.set(setLocalMap, composer, localMap);
            Integer integer = hashCode;
            NodeSetter setKeyHash = CompositionKeys.SET_KEY_HASH;
            Updater.set(setKeyHash, composer, integer);
            Updater.syncKeyHash(composer);
            NodeSetter setModifier = CompositionKeys.SET_MODIFIER;
            Updater.set(setModifier, composer, materialized);
            LayoutModifier iconModifier = Sizing.square(Offsets.zIndex(1), 24.221F);
            MeasurePolicy iconPolicy = Boxes.measurePolicy(topStart, false);
            int iconHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap iconLocalMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier iconMaterialized = MockUtils.materialize(composer, iconModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, iconPolicy);
            Updater.set(setLocalMap, composer, iconLocalMap);
            ComposeHelpers.setKeyHash(iconHash, composer, setKeyHash, composer);
            Updater.set(setModifier, composer, iconMaterialized);
            composer.startReplaceGroup(1062815660);
            Icon2.image(PlaceholderState.painterResource(R.drawable.tv_download_windows, composer, dirty & 0xe), null,
                    Sizing.FILL_MAX_SIZE, null, null, 0.0F, null, composer, 440, 120);
            composer.end(false);
            composer.end(true);
            composer.startReplaceGroup(623010551);
            // zIndex 2 against the icon's 1 draws the text above the icon wherever they overlap in
            // the top-start box.
            StyledText("app.example", Sizing.size(Offsets.zIndex(2), 214.0F, 30.0F), 0, null, 0L, false, true, 0L, null,
                    composer, 1572918, 444);
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new IntArgRestart(changed, 10);
        }
    }

    /**
     * One numbered step: a badge on the left, with a bold title and up to three lines of
     * description on the right. title and description take slots 1 and 2; number is not compared
     * here, and its slot comes only from changed.
     */
    public static final void StepItem(String number, String title, String description, Composer composer, int changed) {
        composer.startRestartGroup(-498351883);
        int dirty = changed | (composer.changed(title) ? 32 : 16) | (composer.changed(description) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ModifierRoot root = ModifierRoot.INSTANCE;
            LayoutModifier rowModifier = Sizing.width(root, 338.88F);
            RowPolicy rowPolicy = Rows.measurePolicy(new SpacedArrangement(16.147F, new SpacingAlignment()),
                    CompositionKeys.TOP, composer, 6);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier materialized = MockUtils.materialize(composer, rowModifier);
            NodeDefaults.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = CompositionKeys2.NODE_CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = CompositionKeys.SET_MEASURE_POLICY;
            Updater.set(setPolicy, composer, rowPolicy);
            NodeSetter setLocalMap = CompositionKeys.SET_LOCAL_MAP;
            Updater.set(setLocalMap, composer, localMap);
            Integer integer = hashCode;
            NodeSetter setKeyHash = CompositionKeys.SET_KEY_HASH;
            Updater.set(setKeyHash, composer, integer);
            Updater.syncKeyHash(composer);
            NodeSetter setModifier = CompositionKeys.SET_MODIFIER;
            Updater.set(setModifier, composer, materialized);
            StepNumber(number, composer, 6);
            LayoutModifier columnModifier = Sizing.width(root, 270.254F);
            ColumnPolicy columnPolicy = Columns.measurePolicy(Arrangements.TOP, CompositionKeys.START, composer, 0);
            int columnHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier columnMaterialized = MockUtils.materialize(composer, columnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, columnPolicy);
            Updater.set(setLocalMap, composer, columnLocalMap);
            ComposeHelpers.setKeyHash(columnHash, composer, setKeyHash, composer);
            Updater.set(setModifier, composer, columnMaterialized);
            BodyText(title, Sizing.height(Sizing.fillMaxWidth(root, 1.0F), 30.0F), 0, FontFamilyRef.BOLD,
                    Color2.fromLong(4294953984L), 0, 0, composer, dirty >> 3 & 0xe | 0x6c30, 100);
            Layouts.spacer(composer, Sizing.height(root, 2.0F));
            BodyText(description, Sizing.height(Sizing.fillMaxWidth(root, 1.0F), 90.0F), 0, null, 0L, 3, 0, composer,
                    dirty >> 6 & 0xe | 0x30030, 92);
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ThreeStringRestart(number, title, description, changed, 6);
        }
    }

    /**
     * Host entry built on SettingToggle. It is enabled only for ONLINE hosts that are not
     * disabled, so busy, offline and disabled hosts still show but cannot be clicked.
     */
    public static final void HostCard(HostInfo host, boolean connecting, boolean disabled, LayoutModifier modifier,
            Dispatcher onSelect, Composer composer, int changed) {
        ConnectionMode2 status = host.status;
        composer.startRestartGroup(1340836774);
        int dirty = changed | (composer.changedInstance(host) ? 4 : 2) | (composer.changedBoolean(connecting) ? 32 : 16)
                | (composer.changedBoolean(disabled) ? 256 : 128) | (composer.changed(modifier) ? 2048 : 1024)
                | (composer.changedInstance(onSelect) ? 16384 : 8192);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            String platform = host.platform;
            String address = host.address;
            boolean selectable;
            if (status == ConnectionMode2.ONLINE && !disabled) {
                selectable = true;
            } else {
                selectable = false;
            }
            // The first match wins: connecting, then an internet route, then BUSY, then OFFLINE,
            // then a locked desktop, and finally platform and address. An internet host therefore
            // shows platform and address even while busy or offline.
            String description;
            if (connecting) {
                description = MediaUtils.getLocalizedString("connecting_caps");
            } else if (Objects2.areEqual(host.route, "internet")) {
                description = HashCombiner.concat3(platformDisplayName(platform), " \u2022 ", address);
            } else if (status == ConnectionMode2.BUSY) {
                description = MediaUtils.getLocalizedString("busy_caps");
            } else if (status == ConnectionMode2.OFFLINE) {
                description = MediaUtils.getLocalizedString("host_unready_tv");
            } else if (Objects2.areEqual(host.lockState, "locked")) {
                description = MediaUtils.formatTemplate("desktop_locked_card", new EpochCounter("address", address));
            } else {
                description = HashCombiner.concat3(platformDisplayName(platform), " \u2022 ", address);
            }
            // 16384 in the onSelect slot means it changed. The select callback captures host and
            // onSelect, so it is rebuilt when either of them changes.
            boolean onSelectChanged = (dirty & 0xe000) == 16384;
            boolean selectKeysChanged = composer.changedInstance(host) | onSelectChanged;
            Object selectValue = composer.rememberedValue();
            EmptyValueToken empty = ComposerSentinel.EMPTY;
            if (selectKeysChanged || selectValue == empty) {
                selectValue = new SelectCallback(17, onSelect, host);
                composer.updateRememberedValue(selectValue);
            }
            ActivityTask onClick = (ActivityTask) selectValue;
            boolean semanticsKeysChanged = composer.changedInstance(host) | composer.changed(description);
            Object semanticsValue = composer.rememberedValue();
            if (semanticsKeysChanged || semanticsValue == empty) {
                semanticsValue = new DescriptionCallback(22, host, description);
                composer.updateRememberedValue(semanticsValue);
            }
            // Defaults 24 (8|16) make highlighted false and the radius 25, so the false and 0
            // passed here are not used. 0x30000 sets both flag bits of the content slot, so
            // SettingToggle never compares the lambda itself.
            SettingToggle(onClick, Semantics.semantics(modifier, false, (Dispatcher) semanticsValue), selectable, false, 0,
                    ComposableLambdas.remember(-424537652, new HostCardContent(selectable, host, description, connecting),
                            composer), composer, 196608, 24);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new HostCardRestart(host, connecting, disabled, modifier, onSelect, changed);
        }
    }

    /**
     * Right-hand panel holding a header, diagnostics and refresh buttons, and the host list with
     * per-host focus. For an empty list it shows a session message, the same-network hint or the
     * download rows instead.
     */
    public static final void HostListSection(ArrayList hosts, boolean refreshing, String connectingId, boolean connecting,
            boolean autoFocus, CallbackHolder diagnosticsFocus, CallbackHolder refreshFocus, CallbackHolder listFocus,
            ActivityTask onDiagnostics, ActivityTask onRefresh, Dispatcher onHostSelected, String localAddress,
            long scanStartedAt, boolean autoConnect, PreviewSession session, Composer composer, int changed) {
        composer.startRestartGroup(-47225396);
        int dirtyStart = changed | (composer.changedInstance(hosts) ? 32 : 16)
                | (composer.changedBoolean(refreshing) ? 256 : 128) | (composer.changed(connectingId) ? 2048 : 1024)
                | (composer.changedBoolean(connecting) ? 16384 : 8192);
        int dirty = dirtyStart | (composer.changedBoolean(autoFocus) ? 131072 : 65536)
                | (composer.changedInstance(onDiagnostics) ? 536870912 : 268435456);
        int dirty1 = (composer.changedInstance(onRefresh) ? 4 : 2) | (composer.changedInstance(onHostSelected) ? 32 : 16)
                | (composer.changed(localAddress) ? 256 : 128) | (composer.changedLong(scanStartedAt) ? 2048 : 1024)
                | (composer.changedBoolean(autoConnect) ? 16384 : 8192) | (composer.changedInstance(session) ? 131072 : 65536);
        // The focus holders in slots 6-8 of the first word are never compared here; their bits
        // come only from changed.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492491) != 306783376 || (0x12493 & dirty1) != 74898)) {
            StateSource listState = ListStates.remember(composer);
            Object scopeValue = composer.rememberedValue();
            EmptyValueToken empty = ComposerSentinel.EMPTY;
            if (scopeValue == empty) {
                scopeValue = Effects.createScope(composer);
                composer.updateRememberedValue(scopeValue);
            }
            CompositionScope scope = (CompositionScope) scopeValue;
            // IDs are collected in list order and compared by equality. A status change alone
            // therefore leaves the focus requesters in place.
            ArrayList hostIds = new ArrayList<>(ListSizes.sizeOrDefault(hosts));
            int idCount = hosts.size();
            int idIndex = 0;
            while (idIndex < idCount) {
                Object host = hosts.get(idIndex);
                idIndex++;
                hostIds.add(((HostInfo) host).id);
            }
            boolean idsChanged = composer.changed(hostIds);
            Object requestersValue = composer.rememberedValue();
            if (idsChanged || requestersValue == empty) {
                // The map gets at least 16 buckets. Duplicate ids collapse into a single
                // requester, with the later put replacing the earlier one.
                int capacity = MapSizes.capacity(ListSizes.sizeOrDefault(hosts));
                int initialCapacity = capacity < 16 ? 16 : capacity;
                LinkedHashMap requesters = new LinkedHashMap<>(initialCapacity);
                requestersValue = requesters;
                int requesterCount = hosts.size();
                int requesterIndex = 0;
                while (requesterIndex < requesterCount) {
                    Object host = hosts.get(requesterIndex);
                    requesterIndex++;
                    requesters.put(((HostInfo) host).id, new CallbackHolder());
                }
                composer.updateRememberedValue(requestersValue);
            }
            Map focusRequesters = (Map) requestersValue;
            IndexRange indexRange = ListUtils.indices(hosts);
            ArrayList selectableIndices = new ArrayList<>();
            Iterator iterator = indexRange.iterator();
            while (((IndexRangeIterator) iterator).hasNext) {
                Object next = ((IndexIterator) iterator).next();
                int hostIndex = ((Number) next).intValue();
                // A host is selectable only when nothing is connecting (neither the flag nor an id
                // is set) and its status is ONLINE. While connecting, the list is empty.
                if (!connecting && (((HostInfo) hosts.get(hostIndex)).status == ConnectionMode2.ONLINE
                        && connectingId == null)) {
                    selectableIndices.add(next);
                }
            }
            SessionInfo info;
            String pairedName;
            if (session != null && (info = session.info) != null) {
                pairedName = info.name;
            } else {
                pairedName = null;
            }
            // (id, status) pairs key the paired-sync effect together with the paired name. It
            // relaunches when any host's status changes or when the paired name differs.
            ArrayList hostStatuses = new ArrayList<>(ListSizes.sizeOrDefault(hosts));
            int statusCount = hosts.size();
            int statusIndex = 0;
            while (statusIndex < statusCount) {
                Object entry = hosts.get(statusIndex);
                statusIndex++;
                HostInfo host = (HostInfo) entry;
                String id = host.id;
                ConnectionMode2 hostStatus = host.status;
                hostStatuses.add(new EpochCounter(id, hostStatus));
            }
            boolean syncKeysChanged = composer.changedInstance(session) | composer.changedInstance(hosts)
                    | composer.changed(listState) | composer.changedInstance(focusRequesters);
            Object syncValue = composer.rememberedValue();
            if (syncKeysChanged || syncValue == empty) {
                PairedSyncEffect sync = new PairedSyncEffect(session, hosts, listState, focusRequesters, null);
                composer.updateRememberedValue(sync);
                syncValue = sync;
            }
            Effects.launchedEffect(pairedName, hostStatuses, (SuspendBlock) syncValue, composer);
            // Remembered with no keys, so the focused host and the auto-connect-done flag outlive
            // changes to the host list.
            Object focusedValue = composer.rememberedValue();
            if (focusedValue == empty) {
                focusedValue = Utils.createState(null);
                composer.updateRememberedValue(focusedValue);
            }
            MutableState focusedHost = (MutableState) focusedValue;
            Object doneValue = composer.rememberedValue();
            if (doneValue == empty) {
                doneValue = Utils.createState(Boolean.FALSE);
                composer.updateRememberedValue(doneValue);
            }
            MutableState autoConnectDone = (MutableState) doneValue;
            boolean inputActive = ((InputModeInfo) (LocalValue) composer.consume(CompositionLocals.INPUT_MODE)).isActive();
            Boolean autoConnectKey = autoConnect;
            Boolean inputKey = inputActive;
            // (dirty1 & 0xe000) == 16384 means autoConnect changed. The effect is keyed only on
            // autoConnect and input-mode activity; the other inputs only decide when the
            // remembered block is rebuilt.
            boolean autoKeysChanged = (dirty1 & 0xe000) == 16384 | composer.changedBoolean(inputActive)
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
            Effects.launchedEffect(autoConnectKey, inputKey, (SuspendBlock) autoValue, composer);
            LayoutModifier panelModifier = Borders.border(
                    Backgrounds.background(Sizing.size(Offsets.offset(1040.0F, 67.0F), 835.0F, 666.0F), ColorTokens.PANEL,
                            Shapes.rounded(25.0F)), 1.0F, ColorTokens.BORDER, Shapes.rounded(25.0F));
            MeasurePolicy policy = Boxes.measurePolicy(CompositionKeys.TOP_START, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier materialized = MockUtils.materialize(composer, panelModifier);
            NodeDefaults.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(CompositionKeys2.NODE_CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Updater.set(CompositionKeys.SET_MEASURE_POLICY, composer, policy);
            Updater.set(CompositionKeys.SET_LOCAL_MAP, composer, localMap);
            Integer integer = hashCode;
            Updater.set(CompositionKeys.SET_KEY_HASH, composer, integer);
            Updater.syncKeyHash(composer);
            Updater.set(CompositionKeys.SET_MODIFIER, composer, materialized);
            BodyText(session != null && session.available ? Updater.localizedLabel("paired_list")
                    : MediaUtils.getLocalizedString("available_devices"),
                    Sizing.size(Offsets.offset(20.0F, 30.0F), 795.0F, 30.0F), 0, null, 0L, 0, 0, composer, 48, 124);
            boolean keyHandlerKeysChanged = composer.changedInstance(selectableIndices) | composer.changedInstance(scope)
                    | composer.changed(listState) | composer.changedInstance(focusRequesters) | composer.changedInstance(hosts);
            // 131072 in bits 16-18 means autoFocus changed.
            int autoFocusBits = dirty & 0x70000;
            boolean keyHandlerChanged = keyHandlerKeysChanged | autoFocusBits == 131072 | composer.changedInstance(session);
            Object keyHandlerValue = composer.rememberedValue();
            if (keyHandlerChanged || keyHandlerValue == empty) {
                HostListKeyHandler keyHandler = new HostListKeyHandler(selectableIndices, autoFocus, listFocus, session,
                        scope, listState, focusRequesters, hosts);
                composer.updateRememberedValue(keyHandler);
                keyHandlerValue = keyHandler;
            }
            Dispatcher onKey = (Dispatcher) keyHandlerValue;
            LayoutModifier keyModifier = KeyEvents.onKeyEvent(ModifierRoot.INSTANCE, onKey);
            LayoutModifier diagnosticsModifier = MediaUtils.focusRequester(
                    Sizing.size(Offsets.offset(20.0F, 95.5F), 528.0F, 75.0F), diagnosticsFocus);
            // The diagnostics button's focus properties point at refreshFocus, and the refresh
            // button's point at diagnosticsFocus. Each link is remembered once.
            Object diagnosticsLink = composer.rememberedValue();
            if (diagnosticsLink == empty) {
                diagnosticsLink = new FocusLink(refreshFocus, 3);
                composer.updateRememberedValue(diagnosticsLink);
            }
            // Defaults 28 (4|8|16) give enabled true, highlighted false and radius 25, so the
            // values passed are not used. dirty >> 27 & 0xe moves onDiagnostics' slot (bits 28-30)
            // into onClick's slot.
            SettingToggle(onDiagnostics, Layouts.testTag(
                    Color2.focusProperties(diagnosticsModifier, (Dispatcher) diagnosticsLink).then(keyModifier),
                    "tv-diagnostics"), false, false, 0, StaticContent.DIAGNOSTICS_LABEL, composer,
                    dirty >> 27 & 0xe | 0x30000, 28);
            int refreshingBits = dirty & 0x380;
            // Rebuilt when refreshing changed (bits 7-9 equal 256) or onRefresh changed (dirty1
            // bits 1-3 equal 4), since the callback captures both.
            int refreshKeysChanged = (refreshingBits == 256 ? 1 : 0) | ((dirty1 & 0xe) == 4 ? 1 : 0);
            Object refreshValue = composer.rememberedValue();
            if (refreshKeysChanged != 0 || refreshValue == empty) {
                refreshValue = new RefreshCallback(refreshing, onRefresh, 1);
                composer.updateRememberedValue(refreshValue);
            }
            ActivityTask refreshAction = (ActivityTask) refreshValue;
            LayoutModifier refreshModifier = MediaUtils.focusRequester(
                    Sizing.size(Offsets.offset(573.0F, 95.5F), 242.0F, 75.0F), refreshFocus);
            Object refreshLink = composer.rememberedValue();
            if (refreshLink == empty) {
                refreshLink = new FocusLink(diagnosticsFocus, 4);
                composer.updateRememberedValue(refreshLink);
            }
            // Defaults 20 (4|16) give enabled true and radius 25, while keeping highlighted true
            // from the arguments.
            SettingToggle(refreshAction, Layouts.testTag(
                    Color2.focusProperties(refreshModifier, (Dispatcher) refreshLink).then(keyModifier), "tv-refresh"),
                    false, true, 0, ComposableLambdas.remember(-963641809, new RefreshButtonContent(refreshing, session),
                            composer), composer, 199680, 20);
            if (hosts.isEmpty()) {
                composer.startReplaceGroup(-1928079626);
                Object sameNetworkValue = composer.rememberedValue();
                if (sameNetworkValue == empty) {
                    sameNetworkValue = Utils.createState(Boolean.FALSE);
                    composer.updateRememberedValue(sameNetworkValue);
                }
                MutableState showSameNetwork = (MutableState) sameNetworkValue;
                Long scanKey = scanStartedAt;
                Boolean refreshingKey = refreshing;
                // The timer restarts when the scan start time changes (dirty1 bits 10-12 equal
                // 2048) or refreshing changes. showSameNetwork starts false, so the download rows
                // show until it becomes true.
                int timerKeysChanged = ((dirty1 & 0x1c00) == 2048 ? 1 : 0) | (refreshingBits == 256 ? 1 : 0);
                Object timerValue = composer.rememberedValue();
                if (timerKeysChanged != 0 || timerValue == empty) {
                    EmptyListTimerEffect timer = new EmptyListTimerEffect(scanStartedAt, refreshing, showSameNetwork, null);
                    composer.updateRememberedValue(timer);
                    timerValue = timer;
                }
                Effects.launchedEffect(scanKey, refreshingKey, (SuspendBlock) timerValue, composer);
                // A session message takes priority over the same-network hint, which in turn takes
                // priority over the download rows.
                if (session != null && session.available) {
                    composer.startReplaceGroup(1046196037);
                    BodyText(session.message, Sizing.size(Offsets.offset(40.0F, 206.0F), 755.0F, 336.0F), 32, null, 0L, 4,
                            0, composer, 197040, 88);
                    composer.end(false);
                } else if ((Boolean) showSameNetwork.getValue()) {
                    composer.startReplaceGroup(1046199950);
                    // dirty1 >> 3 & 0x70 moves localAddress' slot (bits 7-9) into the notice's
                    // slot 1 (bits 4-6). The 6 settles the notice's unused slot 0.
                    SameNetworkNotice(localAddress, composer, dirty1 >> 3 & 0x70 | 6);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(1046201409);
                    DownloadHosts(6, composer);
                    composer.end(false);
                }
                composer.end(false);
            } else {
                // An empty group with its own key stands in for the empty-state views when hosts
                // exist, so the groups after it line up in both cases.
                composer.startReplaceGroup(-1927470352);
                composer.end(false);
            }
            LayoutModifier listModifier = Layouts.testTag(Sizing.size(Offsets.offset(13.0F, 199.0F), 809.0F, 444.0F),
                    "tv-host-list");
            PaddingHolder contentPadding = new PaddingHolder(7.0F, 7.0F, 7.0F, 7.0F);
            SpacedArrangement itemSpacing = new SpacedArrangement(26.0F, new SpacingAlignment());
            // (dirty & 0x1c00) == 2048 means connectingId changed, (dirty & 0xe000) == 16384 means
            // connecting changed, and (dirty1 & 0x70) == 32 means onHostSelected changed.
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
            Layouts.lazyColumn(listModifier, listState, contentPadding, itemSpacing, null, null, false, null,
                    (Dispatcher) contentValue, composer, 24966, 488);
            // The scrollbar appears only above three hosts. It has a fixed height of 430, beside
            // the 444-high list.
            if (hosts.size() > 3) {
                composer.startReplaceGroup(1046242171);
                Scrollbar(listState, hosts.size(),
                        Layouts.testTag(Sizing.size(Offsets.offset(823.0F, 206.0F), 5.0F, 430.0F), "tv-scrollbar"),
                        composer, 384);
            } else {
                composer.startReplaceGroup(-1926130160);
            }
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new HostListRestart(hosts, refreshing, connectingId, connecting, autoFocus,
                    diagnosticsFocus, refreshFocus, listFocus, onDiagnostics, onRefresh, onHostSelected, localAddress,
                    scanStartedAt, autoConnect, session, changed);
        }
    }

    /**
     * Bordered product card with a PRO or FREE badge and feature lines. Pro shows a lifetime
     * label; otherwise it shows a buy button and an optional secondary action. The pro layout sits
     * 5 units lower: the badge is 40 high instead of 35, and the lines sit at 84 and 124 instead
     * of 79 and 119.
     */
    public static final void PricingCard(UiState uiState, ActivityTask onBuyPro, ActivityTask onSecondaryAction,
            LayoutModifier modifier, CallbackHolder buyFocus, CallbackHolder nextFocus, Composer composer, int changed) {
        composer.startRestartGroup(1928090464);
        int dirty = changed | (composer.changed(uiState) ? 4 : 2) | (composer.changedInstance(onBuyPro) ? 32 : 16)
                | (composer.changedInstance(onSecondaryAction) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            long accent = ColorTokens.ACCENT;
            LayoutModifier cardModifier = Layouts.testTag(Borders.border(modifier, 2.0F, accent, Shapes.rounded(25.0F)),
                    "tv-product");
            BoxAlignment topStart = CompositionKeys.TOP_START;
            MeasurePolicy policy = Boxes.measurePolicy(topStart, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier materialized = MockUtils.materialize(composer, cardModifier);
            NodeDefaults.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = CompositionKeys2.NODE_CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = CompositionKeys.SET_MEASURE_POLICY;
            Updater.set(setPolicy, composer, policy);
            NodeSetter setLocalMap = CompositionKeys.SET_LOCAL_MAP;
            Updater.set(setLocalMap, composer, localMap);
            Integer integer = hashCode;
            NodeSetter setKeyHash = CompositionKeys.SET_KEY_HASH;
            Updater.set(setKeyHash, composer, integer);
            Updater.syncKeyHash(composer);
            NodeSetter setModifier = CompositionKeys.SET_MODIFIER;
            Updater.set(setModifier, composer, materialized);
            LayoutModifier badgeOffset = Offsets.offset(20.0F, 34.0F);
            boolean pro = uiState.pro;
            LayoutModifier badgeModifier = Paddings.paddingSymmetric(
                    Backgrounds.background(Sizing.height(badgeOffset, pro ? 40.0F : 35.0F), accent, Shapes.CIRCLE), 10.0F,
                    5.0F);
            MeasurePolicy badgePolicy = Boxes.measurePolicy(topStart, false);
            int badgeHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap badgeLocalMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier badgeMaterialized = MockUtils.materialize(composer, badgeModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, badgePolicy);
            Updater.set(setLocalMap, composer, badgeLocalMap);
            ComposeHelpers.setKeyHash(badgeHash, composer, setKeyHash, composer);
            Updater.set(setModifier, composer, badgeMaterialized);
            BodyText(pro ? "PRO" : "FREE", null, pro ? 24 : 20, null, ColorUtils.BLACK, 0, 0, composer, 24576, 106);
            composer.end(true);
            BodyText(pro ? "4K \u2022 120 FPS* \u2022 UNLIMITED" : "720 \u2022 30 FPS \u2022 UNLIMITED",
                    Sizing.size(Offsets.offset(20.0F, pro ? 84.0F : 79.0F), 300.0F, 30.0F), 0, null, 0L, 0, 0, composer, 0,
                    124);
            BodyText(pro ? "UNLIMITED STREAMING" : MediaUtils.getLocalizedString("preview_tv"),
                    Sizing.size(Offsets.offset(20.0F, pro ? 124.0F : 119.0F), 300.0F, 25.0F), 20, null, 0L, 0, 0, composer,
                    384, 120);
            if (pro) {
                composer.startReplaceGroup(467548609);
                BodyText(MediaUtils.getLocalizedString("lifetime"), Sizing.size(Offsets.offset(40.0F, 174.0F), 260.0F, 25.0F),
                        20, null, Color2.fromLong(4294953984L), 0, 3, composer, 25008, 40);
                composer.end(false);
            } else {
                composer.startReplaceGroup(467725743);
                LayoutModifier buyModifier = MediaUtils.focusRequester(
                        Sizing.size(Offsets.offset(20.0F, 154.0F), 300.0F, 45.0F), buyFocus);
                Object buyLink = composer.rememberedValue();
                if (buyLink == ComposerSentinel.EMPTY) {
                    // The buy button's focus properties point at nextFocus. The link is remembered
                    // once.
                    buyLink = new FocusLink(nextFocus, 5);
                    composer.updateRememberedValue(buyLink);
                }
                // Defaults 4 give enabled true, while highlighted true and radius 39 are kept.
                // dirty >> 3 & 0xe moves onBuyPro's slot into onClick's slot. 0x36c00 settles the
                // highlighted, radius and content slots.
                SettingToggle(onBuyPro, Layouts.testTag(Color2.focusProperties(buyModifier, (Dispatcher) buyLink),
                        "tv-buy-pro"), false, true, 39,
                        ComposableLambdas.remember(-65474256, new BuyProContent(1, uiState), composer), composer,
                        dirty >> 3 & 0xe | 0x36c00, 4);
                if (uiState.secondaryActionVisible) {
                    composer.startReplaceGroup(468150195);
                    // Defaults 12 (4|8) give enabled true and highlighted false, while radius 10
                    // is kept. 0x36030 settles the modifier, radius and content slots.
                    SettingToggle(onSecondaryAction, Sizing.size(Offsets.offset(20.0F, 207.0F), 300.0F, 20.0F), false,
                            false, 10, StaticContent.SECONDARY_LABEL, composer, dirty >> 6 & 0xe | 0x36030, 12);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(468404860);
                    composer.end(false);
                }
                composer.end(false);
            }
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PricingCardRestart(uiState, onBuyPro, onSecondaryAction, modifier, buyFocus, nextFocus,
                    changed);
        }
    }

    /**
     * Shows one title/description pair at a time: grouped summaries of connected accessories, or
     * five fixed feature blurbs when none are connected. 0x80 fixes the devices slot, because the
     * list is resolved in the defaults block below.
     */
    public static final void AccessoryList(boolean animate, List devices, Composer composer, int changed) {
        composer.startRestartGroup(405777973);
        int dirty = changed | (composer.changedBoolean(animate) ? 32 : 16) | 0x80;
        boolean noChange = false;
        List deviceList;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x91) != 144)) {
            // Except on a restart with still-valid defaults, devices is replaced by the remembered
            // device list. So the argument only matters on that restart path.
            composer.startDefaults();
            int dirtyDefaults;
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirtyDefaults = dirty & ~0x380;
                deviceList = devices;
            } else {
                deviceList = Accessories.rememberDevices(composer);
                dirtyDefaults = dirty & ~0x380;
            }
            composer.endDefaults();
            String language = LanguageManager.currentLanguage();
            boolean devicesChanged = composer.changed(deviceList);
            boolean entriesKeysChanged = composer.changed(language) | devicesChanged;
            Object entriesValue = composer.rememberedValue();
            EmptyValueToken empty = ComposerSentinel.EMPTY;
            // Entries are rebuilt when the language or the device list changes. The list is never
            // empty: a non-empty device list yields at least one kind, and an empty one yields the
            // five blurbs.
            if (entriesKeysChanged || entriesValue == empty) {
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
                    ListBuilder builder = ListUtils.createListBuilder();
                    // With more than one kind, an overall summary entry comes first, listing the
                    // kinds joined with " · ".
                    if (byKind.size() > 1) {
                        String title = MediaUtils.getLocalizedString("accessory_desktop");
                        String summary = CollectionUtils2.joinToString((Iterable) byKind.entrySet(), " \u00b7 ", null, null,
                                new SimpleLambdas(1), 30);
                        builder.add(new EpochCounter(title, summary));
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) byKind.entrySet()) {
                        AccessoryKind key = (AccessoryKind) entry.getKey();
                        List value = (List) entry.getValue();
                        ArrayList names = new ArrayList<>(ListSizes.sizeOrDefault(value));
                        Iterator valueIterator = value.iterator();
                        while (valueIterator.hasNext()) {
                            names.add(((DeviceEntry) valueIterator.next()).name);
                        }
                        ArrayList nonBlankNames = new ArrayList<>();
                        int size = names.size();
                        int index = 0;
                        while (index < size) {
                            Object name = names.get(index);
                            index++;
                            if (!Strings.isBlank((String) name)) {
                                nonBlankNames.add(name);
                            }
                        }
                        // Blank names are dropped, duplicates removed, and the rest sorted and
                        // joined. For example, ["Pad", "", "Pad", "Ace"] gives "Ace, Pad", so the
                        // detail reads "<connected text> · Ace, Pad". With no usable names the " ·
                        // " suffix is left off entirely.
                        String joinedNames = CollectionUtils2.joinToString(
                                CollectionUtils2.sorted(CollectionUtils2.distinct(nonBlankNames)), ", ", null, null, null, 62);
                        EpochCounter[] args = new EpochCounter[1];
                        String deviceSummary = Accessories.describeDevices(key, value);
                        args[0] = new EpochCounter("devices", deviceSummary);
                        String connected = MediaUtils.formatTemplate("accessory_connected", args);
                        String kindLabel = MediaUtils.getLocalizedString(key.labelKey);
                        String detail = HashCombiner.concat(connected,
                                joinedNames.length() == 0 ? "" : " \u00b7 ".concat(joinedNames));
                        builder.add(new EpochCounter(kindLabel, detail));
                    }
                    entriesValue = ListUtils.build(builder);
                } else {
                    EpochCounter[] features = new EpochCounter[5];
                    String steamTitle = MediaUtils.getLocalizedString("steam_big");
                    String steamDesc = MediaUtils.getLocalizedString("steam_tv_desc");
                    features[0] = new EpochCounter(steamTitle, steamDesc);
                    String projectorTitle = MediaUtils.getLocalizedString("projector");
                    String projectorDesc = MediaUtils.getLocalizedString("projector_desc");
                    features[1] = new EpochCounter(projectorTitle, projectorDesc);
                    String playersTitle = MediaUtils.getLocalizedString("four_players");
                    String playersDesc = MediaUtils.getLocalizedString("four_players_desc");
                    features[2] = new EpochCounter(playersTitle, playersDesc);
                    String controlsTitle = MediaUtils.getLocalizedString("your_controls");
                    String controlsDesc = MediaUtils.getLocalizedString("your_controls_desc");
                    features[3] = new EpochCounter(controlsTitle, controlsDesc);
                    String anywhereTitle = MediaUtils.getLocalizedString("pc_anywhere");
                    String anywhereDesc = MediaUtils.getLocalizedString("pc_anywhere_desc");
                    features[4] = new EpochCounter(anywhereTitle, anywhereDesc);
                    entriesValue = ListUtils.listOf(features);
                }
                composer.updateRememberedValue(entriesValue);
            }
            List entries = (List) entriesValue;
            String indexLanguage = LanguageManager.currentLanguage();
            boolean indexDevicesChanged = composer.changed(deviceList);
            boolean indexKeysChanged = composer.changed(indexLanguage) | indexDevicesChanged;
            Object indexValue = composer.rememberedValue();
            // The index resets to 0 whenever the entries are rebuilt, so the first read below is
            // in range for the new list.
            if (indexKeysChanged || indexValue == empty) {
                indexValue = new IntState(0);
                composer.updateRememberedValue(indexValue);
            }
            IntState currentIndex = (IntState) indexValue;
            int titleIndex = currentIndex.getIntValue();
            boolean titleEntriesChanged = composer.changed(entries);
            boolean titleKeysChanged = composer.changedInt(titleIndex) | titleEntriesChanged;
            int animateBits = dirtyDefaults & 0x70;
            // animateBits == 32 means animate changed. Both overflow flags reset to false whenever
            // the index, the entries or animate change.
            boolean titleStateChanged = titleKeysChanged | animateBits == 32;
            Object titleValue = composer.rememberedValue();
            if (titleStateChanged || titleValue == empty) {
                titleValue = Utils.createState(Boolean.FALSE);
                composer.updateRememberedValue(titleValue);
            }
            MutableState titleOverflow = (MutableState) titleValue;
            int descriptionIndex = currentIndex.getIntValue();
            boolean descriptionEntriesChanged = composer.changed(entries);
            boolean descriptionStateChanged = composer.changedInt(descriptionIndex) | descriptionEntriesChanged
                    | animateBits == 32;
            Object descriptionValue = composer.rememberedValue();
            if (descriptionStateChanged || descriptionValue == empty) {
                descriptionValue = Utils.createState(Boolean.FALSE);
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
            // Relaunched on new entries, a new index or a change to animate. The other inputs only
            // decide when the remembered block is rebuilt.
            Effects.launchedEffectWithThreeKeys(entries, indexKey, animateKey, (SuspendBlock) rotation, composer);
            // currentIndex must stay below entries.size(); get throws otherwise.
            String title = (String) ((EpochCounter) entries.get(currentIndex.getIntValue())).first;
            LayoutModifier titleModifier = Sizing.size(Offsets.offset(60.0F, 663.0F), 920.0F, 40.0F);
            FontFamilyRef bold = FontFamilyRef.BOLD;
            long accent = ColorTokens.ACCENT;
            boolean titleOverflowChanged = composer.changed(titleOverflow);
            Object titleCallback = composer.rememberedValue();
            if (titleOverflowChanged || titleCallback == empty) {
                titleCallback = new StateCallback(titleOverflow, 10);
                composer.updateRememberedValue(titleCallback);
            }
            Dispatcher onTitleOverflow = (Dispatcher) titleCallback;
            // Shifts animate's slot (bits 4-6) up by 12 to bits 16-18, which is StyledText's
            // animate slot.
            int animateFlags = dirtyDefaults << 12 & 0x70000;
            StyledText(title, titleModifier, 32, bold, accent, animate, false, 0L, onTitleOverflow, composer,
                    animateFlags | 0x6db0, 192);
            String description = (String) ((EpochCounter) entries.get(currentIndex.getIntValue())).second;
            LayoutModifier descriptionModifier = Sizing.size(Offsets.offset(60.0F, 708.0F), 920.0F, 40.0F);
            FontFamilyRef regular = FontFamilyRef.REGULAR;
            boolean descriptionOverflowChanged = composer.changed(descriptionOverflow);
            Object descriptionCallback = composer.rememberedValue();
            if (descriptionOverflowChanged || descriptionCallback == empty) {
                descriptionCallback = new StateCallback(descriptionOverflow, 11);
                composer.updateRememberedValue(descriptionCallback);
            }
            StyledText(description, descriptionModifier, 32, regular, 0L, animate, false, 0L,
                    (Dispatcher) descriptionCallback, composer, animateFlags | 0xdb0, 208);
        } else {
            composer.skipToGroupEnd();
            deviceList = devices;
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new FlagListRestart(animate, deviceList, changed, 6);
        }
    }

    public static final void StatusLine(int changed, Composer composer, LayoutModifier modifier, String state,
            String message) {
        String text = message;
        composer.startRestartGroup(-2057579724);
        int dirty = (composer.changed(state) ? 4 : 2) | changed | (composer.changed(message) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // A null message falls back by state. "starting", "error" and "blocked" each have
            // their own text, and any other state reads as ready. Hash codes are compared first
            // and then confirmed with equals, so a string with a colliding hash still falls to
            // ready. state must be non-null on this path.
            if (message == null) {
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
            // Only these three states use the accent colour for the dot and the text, with the
            // accent at 12% alpha as the background. Every other state uses the ready colour.
            boolean attention = ArrayUtil.setOf(new String[]{"starting", "error", "blocked"}).contains(state);
            long dotColor;
            if (!attention) {
                dotColor = ColorTokens.READY;
            } else {
                dotColor = ColorTokens.ACCENT;
            }
            LayoutModifier sizedModifier = Sizing.height(Sizing.widthIn(modifier, 0.0F, 900.0F, 1), 50.0F);
            long background = !attention ? Color2.fromInt(855671104) : ColorUtils.withAlpha(0.12F, ColorTokens.ACCENT);
            CornerShape circle = Shapes.CIRCLE;
            LayoutModifier rowModifier = Paddings.paddingWithDefaults(Backgrounds.background(sizedModifier, background, circle),
                    20.0F, 0.0F, 2);
            VerticalAlignment centerVertically = CompositionKeys.CENTER_VERTICALLY;
            RowPolicy rowPolicy = Rows.measurePolicy(Arrangements.START, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier materialized = MockUtils.materialize(composer, rowModifier);
            NodeDefaults.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(CompositionKeys2.NODE_CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Updater.set(CompositionKeys.SET_MEASURE_POLICY, composer, rowPolicy);
            Updater.set(CompositionKeys.SET_LOCAL_MAP, composer, localMap);
            Integer integer = keyHash;
            Updater.set(CompositionKeys.SET_KEY_HASH, composer, integer);
            Updater.syncKeyHash(composer);
            Updater.set(CompositionKeys.SET_MODIFIER, composer, materialized);
            ModifierRoot root = ModifierRoot.INSTANCE;
            Boxes.box(Backgrounds.background(Sizing.square(root, 24.0F), dotColor, circle), composer, 0);
            Layouts.spacer(composer, Sizing.width(root, 10.0F));
            BodyText(text, null, 0, null, dotColor, 0, 0, composer, 0, 110);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new StatusRestart(state, modifier, message, changed);
        }
    }

    /**
     * Clipped text drawn with one remembered style. Bits 4 to 0x100 of defaults select: size 24,
     * MEDIUM weight, white, animate true, forceScroll false, a 4000 ms pause, and a remembered
     * no-op overflow callback.
     */
    public static final void StyledText(String text, LayoutModifier modifier, int fontSize, FontFamilyRef weight, long color,
            boolean animate, boolean forceScroll, long pauseMillis, Dispatcher onOverflow, Composer composer, int changed,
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
            dirty |= composer.changedInt(fontSize) ? 256 : 128;
        }
        int weightDefault = defaults & 8;
        FontFamilyRef resolvedWeight;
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
            dirty |= composer.changedLong(color) ? 16384 : 8192;
        }
        int animateDefault = defaults & 0x20;
        if (animateDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= composer.changedBoolean(animate) ? 131072 : 65536;
        }
        int forceDefault = defaults & 0x40;
        if (forceDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composer.changedBoolean(forceScroll) ? 1048576 : 524288;
        }
        int pauseDefault = defaults & 0x80;
        if (pauseDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.changedLong(pauseMillis) ? 8388608 : 4194304;
        }
        int callbackDefault = defaults & 0x100;
        if (callbackDefault != 0) {
            dirty |= 0x6000000;
        } else if ((0x6000000 & changed) == 0) {
            dirty |= composer.changedInstance(onOverflow) ? 67108864 : 33554432;
        }
        Dispatcher resolvedCallback;
        int resolvedSize;
        long resolvedColor;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2492493) != 38347922)) {
            if (sizeDefault != 0) {
                fontSize = 24;
            }
            if (weightDefault != 0) {
                resolvedWeight = FontFamilyRef.MEDIUM;
            }
            long colorValue = colorDefault != 0 ? ColorUtils.WHITE : color;
            if (animateDefault != 0) {
                animate = true;
            }
            if (forceDefault != 0) {
                forceScroll = false;
            }
            if (pauseDefault != 0) {
                pauseMillis = 4000L;
            }
            EmptyValueToken empty = ComposerSentinel.EMPTY;
            if (callbackDefault != 0) {
                Object callbackValue = composer.rememberedValue();
                if (callbackValue == empty) {
                    callbackValue = new SimpleLambdas(2);
                    composer.updateRememberedValue(callbackValue);
                }
                resolvedCallback = (Dispatcher) callbackValue;
            } else {
                resolvedCallback = onOverflow;
            }
            Density2 density = (Density2) composer.consume(CompositionLocals.DENSITY);
            // The callback goes through a remembered state, so the content always sees the latest
            // callback without being rebuilt.
            MutableState callbackState = Utils.rememberState(resolvedCallback, composer);
            // The style is rebuilt only when the size slot (bits 7-9 equal 256) or the weight slot
            // (bits 10-12 equal 2048) changed. Colour is not part of the style and is passed
            // separately.
            int styleKeysChanged = ((dirty & 0x380) == 256 ? 1 : 0) | ((dirty & 0x1c00) != 2048 ? 0 : 1);
            Object styleValue = composer.rememberedValue();
            if (styleKeysChanged != 0 || styleValue == empty) {
                long sizeUnit = JsonRequests.sp(fontSize);
                // Line height is 1.25 × font size; for example, 24 gives 30 and 32 gives 40.
                long lineHeight = JsonRequests.packed(fontSize * 1.25F, 4294967296L);
                long letterSpacing = JsonRequests.sp(0);
                PlatformTextStyle platformStyle = new PlatformTextStyle();
                styleValue = new TextStyle(0L, sizeUnit, resolvedWeight, TvPairingScreenKt.OutfitFontFamily, letterSpacing, 0,
                        lineHeight, platformStyle, 16121689);
                composer.updateRememberedValue(styleValue);
            }
            TextStyle style = (TextStyle) styleValue;
            ContainerBox.render(Clipping.clipToBounds(modifier), null,
                    ComposableLambdas.remember(1265800580, new StyledTextContent(animate, text, style, density, forceScroll,
                            pauseMillis, callbackState, resolvedSize = fontSize, resolvedWeight,
                            resolvedColor = colorValue), composer), composer, 3072, 6);
        } else {
            composer.skipToGroupEnd();
            // On a skip, the restart block receives the raw arguments; defaults are resolved again
            // when it runs.
            resolvedCallback = onOverflow;
            resolvedSize = fontSize;
            resolvedColor = color;
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new StyledTextRestart(text, modifier, resolvedSize, resolvedWeight, resolvedColor, animate,
                    forceScroll, pauseMillis, resolvedCallback, changed, defaults);
        }
    }

    public static final void Scrollbar(StateSource listState, int itemCount, LayoutModifier modifier, Composer composer,
            int changed) {
        composer.startRestartGroup(-1951271389);
        int dirty = (composer.changed(listState) ? 4 : 2) | changed | (composer.changedInt(itemCount) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // The drawer is rebuilt when itemCount changed (bits 4-6 equal 32) or listState
            // changed (bits 1-3 equal 4).
            int keysChanged = ((dirty & 0x70) == 32 ? 1 : 0) | ((dirty & 0xe) == 4 ? 1 : 0);
            Object drawer = composer.rememberedValue();
            if (keysChanged != 0 || drawer == ComposerSentinel.EMPTY) {
                drawer = new ScrollbarDrawer(listState, itemCount, 2);
                composer.updateRememberedValue(drawer);
            }
            CanvasDrawer.draw(modifier, (Dispatcher) drawer, composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ScrollbarRestart(listState, itemCount, modifier, changed);
        }
    }

    /**
     * Circular badge 52.478 across with a 4.037 accent border. Only slot 0 of changed governs
     * skipping: (changed & 3) != 2.
     */
    public static final void StepNumber(String number, Composer composer, int changed) {
        composer.startRestartGroup(1608980162);
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            LayoutModifier circleModifier = Sizing.square(ModifierRoot.INSTANCE, 52.478F);
            long accent = ColorTokens.ACCENT;
            LayoutModifier borderedModifier = Borders.border(circleModifier, 4.037F, accent, Shapes.CIRCLE);
            MeasurePolicy policy = Boxes.measurePolicy(CompositionKeys.CENTER, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier materialized = MockUtils.materialize(composer, borderedModifier);
            NodeDefaults.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(CompositionKeys2.NODE_CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Updater.set(CompositionKeys.SET_MEASURE_POLICY, composer, policy);
            Updater.set(CompositionKeys.SET_LOCAL_MAP, composer, localMap);
            Integer integer = hashCode;
            Updater.set(CompositionKeys.SET_KEY_HASH, composer, integer);
            Updater.syncKeyHash(composer);
            Updater.set(CompositionKeys.SET_MODIFIER, composer, materialized);
            BodyText(number, null, 21, FontFamilyRef.BOLD, accent, 0, 0, composer, 28038, 98);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new TextArgRestart(number, changed);
        }
    }

    /**
     * Defaults: bit 2 gives the plain modifier, 4 gives size 24, 8 gives MEDIUM, 0x10 gives white,
     * 0x20 gives one line, and 0x40 gives textAlign 5. For example, defaults 124
     * (4|8|0x10|0x20|0x40) keep only text and modifier from the caller.
     */
    public static final void BodyText(String text, LayoutModifier modifier, int fontSize, FontFamilyRef weight, long color,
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
        LayoutModifier resolvedModifier;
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
            dirty |= composer.changedInt(fontSize) ? 256 : 128;
        }
        int weightDefault = defaults & 8;
        FontFamilyRef resolvedWeight;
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
            dirty |= composer.changedLong(color) ? 16384 : 8192;
        }
        int maxLinesDefault = defaults & 0x20;
        if (maxLinesDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInt(maxLines) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            int alignBits;
            // A defaulted textAlign is never compared and always counts as unchanged.
            if ((defaults & 0x40) == 0 && composer.changedInt(textAlign)) {
                alignBits = 1048576;
            } else {
                alignBits = 524288;
            }
            dirty |= alignBits;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x92493) != 599186)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 0x40) != 0) {
                    dirty &= ~0x380000;
                }
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = ModifierRoot.INSTANCE;
                }
                if (sizeDefault != 0) {
                    fontSize = 24;
                }
                if (weightDefault != 0) {
                    resolvedWeight = FontFamilyRef.MEDIUM;
                }
                color = colorDefault != 0 ? ColorUtils.WHITE : color;
                if (maxLinesDefault != 0) {
                    maxLines = 1;
                }
                if ((defaults & 0x40) != 0) {
                    dirty &= ~0x380000;
                    textAlign = 5;
                }
            }
            composer.endDefaults();
            long sizeUnit = JsonRequests.sp(fontSize);
            // Wrapping is on only when more than one line is allowed.
            boolean softWrap = maxLines > 1;
            long lineHeight = JsonRequests.packed(fontSize * 1.25F, 4294967296L);
            long letterSpacing = JsonRequests.sp(0);
            PlatformTextStyle platformStyle = new PlatformTextStyle();
            TextStyle style = new TextStyle(0L, 0L, null, null, letterSpacing, 0, lineHeight, platformStyle, 16121727);
            ShapeConfig align = new ShapeConfig(textAlign);
            int shifted = dirty >> 6;
            // Each slot is moved to the matching SettingRow parameter. Colour bits 13-15 go down
            // 6, weight bits 10-12 go up 6, and textAlign bits 19-21 go up 9. In the second word,
            // maxLines bits 16-18 go down 6.
            StatusLayout.SettingRow(text, resolvedModifier, color, sizeUnit, resolvedWeight, OutfitFontFamily, 0L, align, 0L, 2,
                    softWrap, maxLines, 0, null, style, composer,
                    dirty & 0xe | 0x180000 | dirty & 0x70 | shifted & 0x380 | 0x70000 & dirty << 6
                            | dirty << 9 & 0x70000000,
                    shifted & 0x1c00 | 0x30, 50576);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new BodyTextRestart(text, resolvedModifier, fontSize, resolvedWeight, color, maxLines, textAlign,
                    changed, defaults);
        }
    }

    /**
     * With both title and status non-null, it shows them as a two-block card; otherwise it shows
     * the three-step how-to guide. title uses bits 4-6 and status uses bits 7-9.
     */
    public static final void InvitationCard(int changed, Composer composer, LayoutModifier modifier, String title,
            String status) {
        composer.startRestartGroup(462659650);
        int dirty = changed | (composer.changed(title) ? 32 : 16) | (composer.changed(status) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            LayoutModifier cardModifier = Borders.border(modifier, 1.615F, ColorTokens.BORDER, Shapes.rounded(20.184F));
            MeasurePolicy policy = Boxes.measurePolicy(CompositionKeys.TOP_START, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            LayoutModifier materialized = MockUtils.materialize(composer, cardModifier);
            NodeDefaults.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = CompositionKeys2.NODE_CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = CompositionKeys.SET_MEASURE_POLICY;
            Updater.set(setPolicy, composer, policy);
            NodeSetter setLocalMap = CompositionKeys.SET_LOCAL_MAP;
            Updater.set(setLocalMap, composer, localMap);
            Integer integer = hashCode;
            NodeSetter setKeyHash = CompositionKeys.SET_KEY_HASH;
            Updater.set(setKeyHash, composer, integer);
            Updater.syncKeyHash(composer);
            NodeSetter setModifier = CompositionKeys.SET_MODIFIER;
            Updater.set(setModifier, composer, materialized);
            if (title != null && status != null) {
                composer.startReplaceGroup(-1735164929);
                BodyText(title, Layouts.testTag(Sizing.size(Offsets.offset(24.0F, 24.0F), 1386.0F, 42.0F),
                        "tv-invitation-title"), 30, FontFamilyRef.BOLD, ColorTokens.ACCENT, 0, 0, composer,
                        dirty >> 3 & 0xe | 0x6db0, 96);
                BodyText(status, Layouts.testTag(Sizing.size(Offsets.offset(24.0F, 83.0F), 1386.0F, 120.0F),
                        "tv-invitation-status"), 36, null, 0L, 2, 0, composer, dirty >> 6 & 0xe | 0x301b0, 88);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1734783567);
                LayoutModifier headerModifier = Sizing.size(Offsets.offset(24.221F, 24.221F), 500.0F, 30.0F);
                VerticalAlignment centerVertically = CompositionKeys.CENTER_VERTICALLY;
                HorizontalArrangement startArrangement = Arrangements.START;
                RowPolicy headerPolicy = Rows.measurePolicy(startArrangement, centerVertically, composer, 48);
                int headerHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocalMap headerLocalMap = composer.getCurrentCompositionLocalMap();
                LayoutModifier headerMaterialized = MockUtils.materialize(composer, headerModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, headerPolicy);
                Updater.set(setLocalMap, composer, headerLocalMap);
                ComposeHelpers.setKeyHash(headerHash, composer, setKeyHash, composer);
                Updater.set(setModifier, composer, headerMaterialized);
                ImageResource bookIcon = PlaceholderState.painterResource(R.drawable.tv_book, composer, 0);
                ModifierRoot root = ModifierRoot.INSTANCE;
                Icon2.image(bookIcon, null, Sizing.square(root, 29.065F), null, null, 0.0F, null, composer, 440, 120);
                Layouts.spacer(composer, Sizing.width(root, 8.074F));
                String howTo = MediaUtils.getLocalizedString("how_to");
                if (!(1.0F > 0.0)) {
                    Preconditions.fail("invalid weight; must be greater than zero");
                }
                BodyText(howTo, new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true), 0, null, 0L, 0, 0,
                        composer, 0, 124);
                composer.end(true);
                LayoutModifier stepsModifier = Sizing.size(Offsets.offset(24.221F, 82.478F), 1385.865F, 126.459F);
                SpacedArrangement stepSpacing = new SpacedArrangement(12.11F, new SpacingAlignment());
                VerticalAlignment top = CompositionKeys.TOP;
                RowPolicy stepsPolicy = Rows.measurePolicy(stepSpacing, top, composer, 6);
                int stepsHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocalMap stepsLocalMap = composer.getCurrentCompositionLocalMap();
                LayoutModifier stepsMaterialized = MockUtils.materialize(composer, stepsModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, stepsPolicy);
                Updater.set(setLocalMap, composer, stepsLocalMap);
                ComposeHelpers.setKeyHash(stepsHash, composer, setKeyHash, composer);
                Updater.set(setModifier, composer, stepsMaterialized);
                LayoutModifier firstStepModifier = Sizing.width(root, 549.862F);
                RowPolicy firstStepPolicy = Rows.measurePolicy(startArrangement, top, composer, 0);
                int firstStepHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocalMap firstStepLocalMap = composer.getCurrentCompositionLocalMap();
                LayoutModifier firstStepMaterialized = MockUtils.materialize(composer, firstStepModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, firstStepPolicy);
                Updater.set(setLocalMap, composer, firstStepLocalMap);
                ComposeHelpers.setKeyHash(firstStepHash, composer, setKeyHash, composer);
                Updater.set(setModifier, composer, firstStepMaterialized);
                StepNumber("01", composer, 6);
                Layouts.spacer(composer, Sizing.width(root, 16.147F));
                LayoutModifier textsModifier = Sizing.width(root, 235.774F);
                HorizontalAlignment startAlignment = CompositionKeys.START;
                VerticalArrangement topArrangement = Arrangements.TOP;
                ColumnPolicy textsPolicy = Columns.measurePolicy(topArrangement, startAlignment, composer, 0);
                int textsHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocalMap textsLocalMap = composer.getCurrentCompositionLocalMap();
                LayoutModifier textsMaterialized = MockUtils.materialize(composer, textsModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, textsPolicy);
                Updater.set(setLocalMap, composer, textsLocalMap);
                ComposeHelpers.setKeyHash(textsHash, composer, setKeyHash, composer);
                Updater.set(setModifier, composer, textsMaterialized);
                BodyText(MediaUtils.getLocalizedString("download_app"), Sizing.height(Sizing.fillMaxWidth(root, 1.0F), 30.0F),
                        0, FontFamilyRef.BOLD, Color2.fromLong(4294953984L), 0, 0, composer, 27696, 100);
                Layouts.spacer(composer, Sizing.height(root, 6.459F));
                BodyText(MediaUtils.getLocalizedString("install_host"), Sizing.height(Sizing.fillMaxWidth(root, 1.0F), 90.0F),
                        0, null, 0L, 3, 0, composer, 196656, 92);
                composer.end(true);
                Layouts.spacer(composer, Sizing.width(root, 9.688F));
                if (!(1.0F > 0.0)) {
                    Preconditions.fail("invalid weight; must be greater than zero");
                }
                WeightModifier linkWeight = new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
                ColumnPolicy linkPolicy = Columns.measurePolicy(topArrangement, startAlignment, composer, 0);
                int linkHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocalMap linkLocalMap = composer.getCurrentCompositionLocalMap();
                LayoutModifier linkMaterialized = MockUtils.materialize(composer, linkWeight);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, linkPolicy);
                Updater.set(setLocalMap, composer, linkLocalMap);
                ComposeHelpers.setKeyHash(linkHash, composer, setKeyHash, composer);
                Updater.set(setModifier, composer, linkMaterialized);
                StreamSiteLink(48, composer);
                Layouts.spacer(composer, Sizing.height(root, 12.0F));
                BodyText(MediaUtils.getLocalizedString("also_available"),
                        Sizing.height(Sizing.fillMaxWidth(root, 1.0F), 30.0F), 0, null, 0L, 0, 0, composer, 48, 124);
                Layouts.spacer(composer, Sizing.height(root, 6.0F));
                BodyText("Windows, MacOS, Linux",
                        Sizing.height(Sizing.wrapContentWidth(root, startAlignment, true)
                                .then(new PaddingElement(255.0F, 0.0F, 255.0F, 0.0F, false, 10)), 30.0F), 0, null,
                        0L, 0, 0, composer, 54, 124);
                composer.end(true);
                composer.end(true);
                Icon2.image(PlaceholderState.painterResource(R.drawable.tv_step_chevron, composer, 0), null,
                        Sizing.square(root, 54.901F), null, null, 0.0F, null, composer, 440, 120);
                StepItem("02", MediaUtils.getLocalizedString("one_network"), MediaUtils.getLocalizedString("one_network_desc"),
                        composer, 6);
                Icon2.image(PlaceholderState.painterResource(R.drawable.tv_step_chevron, composer, 0), null,
                        Sizing.square(root, 54.901F), null, null, 0.0F, null, composer, 440, 120);
                StepItem("03", MediaUtils.getLocalizedString("choose_device"),
                        MediaUtils.getLocalizedString("choose_device_desc"), composer, 6);
                composer.end(true);
                composer.end(false);
            }
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // Reuses the same restart class as StatusLine, with the modifier passed first.
            scope.block = new StatusRestart(modifier, title, status, changed);
        }
    }

    /**
     * Launches the scroll-to-host task in the given scope and returns without waiting for it.
     */
    public static final void ObserveState(CompositionScope scope, StateSource listState, Map focusRequesters,
            ArrayList indices, int index) {
        JsonRequests.launch(scope, null, null, new ScrollToHostTask(listState, index, focusRequesters, indices, null, 1), 3);
    }

    /**
     * Maps platform names to display names case-insensitively, lowercasing with Locale.ROOT so the
     * match does not depend on the device locale. Unmatched names are returned as given, except
     * exactly "unknown", which becomes "PC". A null platform throws.
     */
    public static final String platformDisplayName(String platform) {
        platform.getClass();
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
        if (platform.equals("unknown")) {
            platform = null;
        }
        return platform == null ? "PC" : platform;
    }
}
