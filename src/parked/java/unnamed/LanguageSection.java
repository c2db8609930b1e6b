package unnamed;

public final class LanguageSection implements ComposeFunction {
    public final long customColor;
    public final String language;
    public final boolean showIcon;
    public final boolean useCustomColor;
    public final boolean isMobile;

    public LanguageSection(String language, boolean isMobile, boolean useCustomColor, long customColor,
            boolean showIcon) {
        this.language = language;
        this.isMobile = isMobile;
        this.useCustomColor = useCustomColor;
        this.customColor = customColor;
        this.showIcon = showIcon;
    }

    @Override // unnamed.ComposeFunction
    public final Object invoke(Object scopeValue, Object composerValue, Object changedValue) {
        TabScope scope = (TabScope) scopeValue;
        Composer composer = (Composer) composerValue;
        int changedFlags = (Integer) changedValue;
        // If the caller supplied no state for scope, record it here: 4 if the instance changed, 2
        // if not.
        if ((changedFlags & 6) == 0) {
            changedFlags |= composer.changedInstance(scope) ? 4 : 2;
        }
        // The body can be skipped only when the bits under mask 0x13 equal 18 (0x12).
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x13) != 18)) {
            LayoutModifier modifier = scope.modifierFor(1.0F, true);
            ColorPalette column = ColumnLayouts.columnMeasurePolicy(new SpacedArrangement(2.0F, new Logger3()),
                    DispatcherHolder.HORIZONTAL_START, composer, 6);
            int hashCode = Long.hashCode(composer.compositeKey);
            CompositionContext localMap = composer.currentCompositionContext();
            LayoutModifier materialized = LayoutNodes.materializeModifier(composer, modifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory nodeFactory = ComposerKeys.NODE_FACTORY;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = DispatcherHolder.SET_MEASURE_POLICY;
            ComposeUpdater.set(setMeasurePolicy, composer, column);
            NodeSetter setLocalMap = DispatcherHolder.SET_LOCAL_MAP;
            ComposeUpdater.set(setLocalMap, composer, localMap);
            Integer keyHash = hashCode;
            NodeSetter setCompositeKey = DispatcherHolder.SET_COMPOSITE_KEY;
            ComposeUpdater.set(setCompositeKey, composer, keyHash);
            ComposeUpdater.reconcile(composer);
            NodeSetter setModifier = DispatcherHolder.SET_MODIFIER;
            ComposeUpdater.set(setModifier, composer, materialized);
            String language = this.language;
            String displayName = UiKit.languageDisplayName(language);
            FontFamilySpec font = TvPairingScreenKt.FONT;
            long fontSize = UiKit.sp(16);
            long lineHeight = UiKit.sp(20);
            TextWrapperUtil.text(displayName, null, 0L, fontSize, FontFamilyRef.SEMI_BOLD, font, 0L, lineHeight, 0,
                    false, 0, 0, null, composer, 14180352, 48, 259886);
            // The match is exact and case-sensitive; only "auto" shows the hint line.
            boolean isAuto = language.equals("auto");
            boolean useCustomColor = this.useCustomColor;
            long customColor = this.customColor;
            if (isAuto) {
                // Each branch uses its own group key, so switching branches replaces the hint
                // rather than reusing its slots.
                composer.startGroup(-2137905339);
                // The text key depends on isMobile.
                String key = this.isMobile ? "mobile_language_follows_device" : "tv_language_follows_tv";
                LocalizedArg[] localizedArgArr = new LocalizedArg[1];
                // Reads the language currently in effect, so the hint names what "auto" resolves
                // to.
                String current = UiKit.languageDisplayName((String) LanguageManager.current.getValue());
                localizedArgArr[0] = new LocalizedArg("language", current);
                String hint = MediaUtils.format(key, localizedArgArr);
                // A custom colour, when enabled, replaces the fixed default here and on the check
                // icon.
                long color = useCustomColor ? customColor : Color2.fromArgb(4290430421L);
                long hintSize = UiKit.sp(12);
                long hintLineHeight = UiKit.sp(16);
                TextWrapperUtil.text(hint, null, color, hintSize, FontFamilyRef.MEDIUM, font, 0L, hintLineHeight, 0,
                        false, 0, 0, null, composer, 14180352, 48, 259882);
                composer.endGroup(false);
            } else {
                composer.startGroup(-2137567067);
                composer.endGroup(false);
            }
            // Closes the text column. The spacer and icon box that follow are its siblings.
            composer.endGroup(true);
            BoxScope boxScope = BoxScope.INSTANCE;
            LayoutPrimitives.spacer(composer, Modifiers.width(boxScope, 12.0F));
            LayoutModifier iconArea = Modifiers.size(boxScope, 20.0F);
            BoxPolicy boxPolicy = Divider.boxMeasurePolicy(DispatcherHolder.CENTER, false);
            int iconHash = Long.hashCode(composer.compositeKey);
            CompositionContext iconLocalMap = composer.currentCompositionContext();
            LayoutModifier iconModifier = LayoutNodes.materializeModifier(composer, iconArea);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setMeasurePolicy, composer, boxPolicy);
            ComposeUpdater.set(setLocalMap, composer, iconLocalMap);
            Strings.updateIfChanged(iconHash, composer, setCompositeKey, composer);
            ComposeUpdater.set(setModifier, composer, iconModifier);
            // The 20-unit box is created whether or not the icon shows, so rows keep the same
            // width.
            if (this.showIcon) {
                composer.startGroup(-1376182814);
                ImageKt.icon(IconRes.checkIcon(), null, Modifiers.size(boxScope, 20.0F),
                        useCustomColor ? customColor : Palette.DEFAULT_TINT, composer, 432, 0);
                composer.endGroup(false);
            } else {
                composer.startGroup(288118165);
                composer.endGroup(false);
            }
            // Closes the icon box.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
