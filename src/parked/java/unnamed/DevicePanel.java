package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Composable that draws the device title, a status caption, an optional trust toggle and a box
 * showing one rotating item.
 */
public final class DevicePanel implements ComposeFunction {
    public final String deviceName;
    public final boolean internet;
    public final PreviewSession localSource;
    public final boolean hidden;
    public final boolean selected;
    public final ArrayList devices;
    public final ErrorState deviceInfo;
    public final String trustedId;
    public final List panelItems;
    public final boolean rotating;
    public final MutableIntState selectionIndex;
    public final MutableState scope;

    public DevicePanel(String deviceName, boolean internet, PreviewSession localSource, boolean hidden, boolean selected,
            ArrayList devices, ErrorState deviceInfo, String trustedId, List panelItems, boolean rotating,
            MutableIntState selectionIndex, MutableState scope) {
        this.deviceName = deviceName;
        this.internet = internet;
        this.localSource = localSource;
        this.hidden = hidden;
        this.selected = selected;
        this.devices = devices;
        this.deviceInfo = deviceInfo;
        this.trustedId = trustedId;
        this.panelItems = panelItems;
        this.rotating = rotating;
        this.selectionIndex = selectionIndex;
        this.scope = scope;
    }

    @Override
    public final Object render(Object scopeArg, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The body runs unless the composer allows skipping. The else branch must skip to the
        // group end so the groups stay balanced.
        if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            String title = MediaUtils.formatTemplate("play_pc", new ErrorState("device", deviceName));
            BoxScope base = BoxScope.INSTANCE;
            TvPairingScreenKt.BodyText(title, Modifiers.fillWidth(base, 1.0F), 22, FontFamilyRef.TITLE, 0L, 0, 0,
                    composer, 3504, 112);
            String found = null;
            // Internet wins over Local. When there is neither, the label is null and drops out of
            // the caption.
            String source = internet ? "Internet" : localSource != null ? "Local" : null;
            // The device count is shown only when the panel is neither hidden nor selected and at
            // least one device exists.
            if (!hidden && !selected) {
                if (!devices.isEmpty()) {
                    ErrorState[] args = new ErrorState[1];
                    Integer count = devices.size();
                    args[0] = new ErrorState("count", count);
                    found = MediaUtils.formatTemplate("found_devices", args);
                }
            }
            Object[] parts = new String[3];
            parts[0] = source;
            parts[1] = deviceInfo.first;
            parts[2] = found;
            // listOfNotNull drops the missing parts, so a caption with only deviceInfo.first has
            // no separators. deviceInfo.second must be a ColorUtils.
            PlayerUi.captionText(CollectionUtils2.joinToString(ListFactory.listOfNotNull(parts), " \u00b7 ", null, null,
                    null, 62), ((ColorUtils) deviceInfo.second).value, internet, composer, 0, 0);
            // The toggle needs a local source. In internet mode the source must also support
            // internet.
            if (localSource != null && (!internet || localSource.supportsInternet)) {
                composer.startGroup(-1498264888);
                String tag = internet ? "mobile-internet-trusted" : "mobile-local-trusted";
                // The toggle is never enabled while selected. In internet mode it needs
                // canTrustRemotely; in local mode it needs no trusted id yet.
                boolean enabled = !selected && (internet ? localSource.canTrustRemotely : trustedId == null);
                PlayerUi.styledPanel(localSource.trusted,
                        TypefaceFactory.withTestTag(Modifiers.minHeight(Modifiers.fillWidth(base, 1.0F), 48.0F, 0.0F, 2), tag),
                        enabled, false, false, PlaceholderState.DEFAULT, composer, 199680, 16);
                composer.end(false);
            } else {
                // This empty group keeps the group structure the same in both branches.
                composer.startGroup(-1497134752);
                composer.end(false);
            }
            LayoutModifier boxModifier = ModifierFactory.padding(IntRange2.background(Modifiers.fillWidth(base, 1.0F),
                    ColorUtils.withAlpha(0.08F, PlayerUi.CONTENT_COLOR), Dp2.rounded(10.0F)), 9.0F);
            Alignment2 policy = Divider.measurePolicy(CompositionKeys.TOP_START, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionContext context = composer.currentContext();
            LayoutModifier materialized = JsonCanonicalizer.rememberWithKey(composer, boxModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(ComposerKeys.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(CompositionKeys.SET_MEASURE_POLICY, composer, policy);
            ComposeUpdater.set(CompositionKeys.SET_LOCALS, composer, context);
            Integer keyHashValue = keyHash;
            ComposeUpdater.set(CompositionKeys.SET_KEY_HASH, composer, keyHashValue);
            ComposeUpdater.reuse(composer);
            ComposeUpdater.set(CompositionKeys.SET_MODIFIER, composer, materialized);
            // The movable group is keyed by the selection index, so a new index gives the item
            // fresh state.
            composer.startMovableGroup(200035761, selectionIndex.getIntValue());
            // Row height follows the font scale, but never shrinks below the base size
            float fontScale = ((Density) composer.consume(LocalDensity.DENSITY)).getFontScale();
            // A font scale of 0.85 gives 18.0; a scale of 1.3 gives 23.4.
            float height = 18.0F * (fontScale < 1.0F ? 1.0F : fontScale);
            int index = selectionIndex.getIntValue();
            // The modulo wraps the index. An empty panelItems throws ArithmeticException here.
            String item = (String) panelItems.get(index % panelItems.size());
            LayoutModifier itemModifier = Modifiers.minHeight(Modifiers.fillWidth(base, 1.0F), height, 0.0F, 2);
            long color = ColorLong.SECONDARY;
            Object callback = composer.rememberedValue();
            // The callback is created once and remembered, so recompositions reuse the same
            // instance.
            if (callback == ComposerSentinel.EMPTY) {
                callback = new StateCallback(scope, 18);
                composer.updateRememberedValue(callback);
            }
            TvPairingScreenKt.StyledText(item, itemModifier, 11, null, color, rotating, false, 4000L, (Dispatcher) callback,
                    composer, 113246592, 72);
            // The first end closes the movable group; the second closes the node opened by
            // startNode.
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
