package unnamed;

import com.sun.stream.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Composable body for the 1920x1080 TV dashboard. Every field is captured at construction and read
 * on each pass through invoke.
 */
public final class DashboardScreen implements ComposableFunction {
    public final float scaleX;

    public final float scaleY;

    public final PreviewSession pairingState;

    public final String title;

    public final String deviceName;

    public final boolean blocked;

    public final String status;

    public final boolean showLoading;

    public final ArrayList devices;

    public final boolean isWide;

    public final String selectedDeviceId;

    public final UiState connectionInfo;

    public final ActivityTask onDeviceClick;

    public final ActivityTask onRefresh;

    public final Dispatcher onContentClick;

    public final long lastUpdated;

    public final String defaultSubtitle;

    public final ActivityTask onPrimaryAction;

    public final ActivityTask onSecondaryAction;

    public final boolean showInviteDialog;

    public DashboardScreen(float scaleX, float scaleY, PreviewSession pairingState, String title, String deviceName, boolean blocked, String status, boolean showLoading, ArrayList devices, boolean isWide, String selectedDeviceId, UiState connectionInfo, ActivityTask onDeviceClick, ActivityTask onRefresh, Dispatcher onContentClick, long lastUpdated, String defaultSubtitle, ActivityTask onPrimaryAction, ActivityTask onSecondaryAction, boolean showInviteDialog) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.pairingState = pairingState;
        this.title = title;
        this.deviceName = deviceName;
        this.blocked = blocked;
        this.status = status;
        this.showLoading = showLoading;
        this.devices = devices;
        this.isWide = isWide;
        this.selectedDeviceId = selectedDeviceId;
        this.connectionInfo = connectionInfo;
        this.onDeviceClick = onDeviceClick;
        this.onRefresh = onRefresh;
        this.onContentClick = onContentClick;
        this.lastUpdated = lastUpdated;
        this.defaultSubtitle = defaultSubtitle;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.showInviteDialog = showInviteDialog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = (Integer) obj2;
        // The body runs only when this call returns true. Otherwise the whole group is skipped.
        // The second argument is false only when the two low flag bits are exactly 2.
        if (composer.shouldSkip(changedFlags & 1, (changedFlags & 3) != 2)) {
            final BoxScope boxScope = BoxScope.INSTANCE;
            // The root box has a fixed 1920x1080 size, so all offsets below are absolute positions
            // in that frame.
            Modifier root = TypefaceFactory.testTag(
                    Modifiers.size(boxScope, 1920.0f, 1080.0f),
                    "tv-dashboard"
            );
            final List colors = Lists.listOf(
                    new ColorValue[]{
                            new ColorValue(Color2.colorFromLong(4279641664L)),
                            new ColorValue(Color2.colorFromLong(4279376423L))
                    }
            );
            // Both scale factors multiply every coordinate on both axes. With scaleX=2 and
            // scaleY=0.5 the product is 1, so the start stays (44, 724) and the end stays (981,
            // 1170).
            float scaleX = this.scaleX;
            float scaleY = this.scaleY;
            // Gradient start and end points, each packed as two float bit patterns in one long.
            final GradientBrush gradientBrush = new GradientBrush(
                    colors,
                    (long) Float.floatToRawIntBits(
                            44.0f * scaleX * scaleY
                    ) & 4294967295L
                            | (long) Float.floatToRawIntBits(724.0f * scaleX * scaleY) << 32,
                    (long) Float.floatToRawIntBits(
                            scaleX * 981.0f * scaleY
                    ) & 4294967295L
                            | (long) Float.floatToRawIntBits(1170.0f * scaleX * scaleY) << 32);
            final Modifier background = IntRange2.hasServicesUpdaterFeature(
                    root,
                    gradientBrush,
                    null,
                    6);
            final Alignment alignment = Divider.rowAlignment(ComposableKeys.startAlignment, false);
            // This sequence repeats for the row and logo nodes below: read the key hash and
            // context, materialize the modifier, start the node, create or reuse it, then set
            // policy, locals, key hash and modifier.
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            CompositionContext compositionContext = composer.getCompositionContext();
            final Modifier node = ModifierMaterializer.materialize(composer, background);
            composer.startNode();
            final ApplierFunction nodeFactory = ComposerKeys.nodeFactory;
            // A node is created only while inserting; on later passes the existing node is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            final ComposeActionLambda setPolicy = ComposableKeys.setMeasurePolicy;
            ComposeUpdater.update(setPolicy, composer, alignment);
            final ComposeActionLambda setLocals = ComposableKeys.setLocalMap;
            ComposeUpdater.update(setLocals, composer, compositionContext);
            final Integer hash = hashCode;
            final ComposeActionLambda setHash = ComposableKeys.setCompositeKeyHash;
            ComposeUpdater.update(setHash, composer, hash);
            ComposeUpdater.applyKeyHash(composer);
            final ComposeActionLambda setModifier = ComposableKeys.setModifier;
            ComposeUpdater.update(setModifier, composer, node);
            final SlotMarker empty = EmptyValueSentinel.EMPTY;
            // The three focus refs are read unconditionally and in a fixed order before any
            // branch. Slots are positional, so reordering these reads or moving them into a branch
            // would hand each ref another's stored value.
            Object listSlot = composer.nextSlot();
            final FocusRef listFocus = (FocusRef) (listSlot == empty ? Strings.createRemembered(composer) : listSlot);
            Object mainSlot = composer.nextSlot();
            final FocusRef mainFocus = (FocusRef) (mainSlot == empty ? Strings.createRemembered(composer) : mainSlot);
            Object panelSlot = composer.nextSlot();
            final FocusRef panelFocus = (FocusRef) (panelSlot == empty ? Strings.createRemembered(composer) : panelSlot);
            final FocusHandle focusHandle = (FocusHandle) composer.consume(LocalDensity.focusHandle);
            final PreviewSession pairingState = this.pairingState;
            // This is true only for a non-null, connected pairingState. Every branch gated on
            // devMode relies on that and dereferences pairingState without a check.
            boolean devMode = pairingState != null && pairingState.connected;
            final String selectedId = this.selectedDeviceId;
            // Both branches open a group, and each uses its own key, so the composer does not
            // reuse slots from one branch in the other.
            if (pairingState == null) {
                composer.startReplaceableGroup(-978573039);
                composer.endReplaceableGroup(false);
            } else {
                SessionInfo session = pairingState.session;
                composer.startReplaceableGroup(-978573038);
                Modifier rowModifier = Modifiers.offset(
                        FutureTransforms.position(500.0f, 67.0f),
                        460.0f,
                        77.0f);
                RowPolicy rowPolicy = SettingsModifiers.rememberPadding(
                        new SpacedArrangement(20.0f, new Logger2()),
                        ComposableKeys.topAlignment,
                        composer,
                        6);
                int rowHash = Long.hashCode(composer.compositeKeyHash);
                final CompositionContext rowContext = composer.getCompositionContext();
                Modifier rowNode = ModifierMaterializer.materialize(composer, rowModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.update(setPolicy, composer, rowPolicy);
                ComposeUpdater.update(setLocals, composer, rowContext);
                Strings.setCompositeKeyHash(rowHash, composer, setHash, composer);
                ComposeUpdater.update(setModifier, composer, rowNode);
                // The action is rebuilt only when pairingState changes or on first composition.
                boolean changed = composer.changed(pairingState);
                Object firstValue = composer.nextSlot();
                if (changed || firstValue == empty) {
                    firstValue = new Condition(pairingState, 0);
                    composer.updateRememberedValue(firstValue);
                }
                final ActivityTask firstAction = (ActivityTask) firstValue;
                final Modifier firstModifier = MediaUtils.focusTarget(
                        Modifiers.offset(
                                boxScope,
                                220.0f,
                                77.0f
                        ),
                        pairingState.title);
                // The non-short-circuit | runs every changed() call on every pass, so the sequence
                // of calls is the same whether or not an earlier one reports a change.
                boolean handlerChanged = composer.changed(pairingState) | composer.changed(devMode);
                Object firstHandler = composer.nextSlot();
                if (handlerChanged || firstHandler == empty) {
                    firstHandler = new FieldClickHandler(pairingState, devMode, mainFocus, 0);
                    composer.updateRememberedValue(firstHandler);
                }
                final Modifier firstField = Color2.onClick(firstModifier, (Dispatcher) firstHandler);
                boolean loading = session.loading;
                String errorMessage = session.errorMessage;
                boolean pendingAuth = session.pendingAuth;
                // The button is enabled only with no load, no pending auth, no error text and no
                // selected device. errorMessage must not be null.
                boolean idle = !loading && !pendingAuth && errorMessage.length() == 0 && selectedId == null;
                boolean notPaired = !devMode;
                // The fourth argument is notPaired here and devMode on the second button, so
                // exactly one of the two gets true.
                TvPairingScreenKt.TvButton(
                        firstAction,
                        firstField,
                        idle,
                        notPaired,
                        0,
                        ComposableLambdas.composableLambda(-314490208, new ContentLambda(0, devMode), composer),
                        composer,
                        196608,
                        16);
                boolean changed2 = composer.changed(pairingState);
                Object secondValue = composer.nextSlot();
                if (changed2 || secondValue == empty) {
                    secondValue = new Condition(pairingState, 1);
                    composer.updateRememberedValue(secondValue);
                }
                final ActivityTask secondAction = (ActivityTask) secondValue;
                final Modifier secondModifier = MediaUtils.focusTarget(
                        Modifiers.offset(
                                boxScope,
                                220.0f,
                                77.0f
                        ),
                        pairingState.devices);
                boolean handlerChanged2 = composer.changed(pairingState) | composer.changed(devMode);
                Object secondHandler = composer.nextSlot();
                if (handlerChanged2 || secondHandler == empty) {
                    secondHandler = new FieldClickHandler(pairingState, devMode, mainFocus, 1);
                    composer.updateRememberedValue(secondHandler);
                }
                // This is the same condition as idle above, computed again inline.
                TvPairingScreenKt.TvButton(
                        secondAction,
                        Color2.onClick(secondModifier, (Dispatcher) secondHandler),
                        !session.loading && !pendingAuth && errorMessage.length() == 0 && selectedId == null,
                        devMode,
                        0,
                        ComposableLambdas.composableLambda(399111625, new ContentLambda(1, devMode), composer),
                        composer,
                        196608,
                        16);
                // The true variant closes the row node started above, and the false variant closes
                // the replaceable group. Each startNode pairs with endReplaceableGroup(true), and
                // the nesting must match.
                composer.endReplaceableGroup(true);
                composer.endReplaceableGroup(false);
            }
            // The logo row holds a 77-square icon, an 18-wide spacer and two texts.
            final Modifier logoRowModifier = Modifiers.offset(
                    FutureTransforms.position(60.0f, 67.0f),
                    396.0f,
                    77.0f);
            final VerticalAlignment centerAlignment = ComposableKeys.centerAlignment;
            RowPolicy logoPolicy = SettingsModifiers.rememberPadding(Firmware.start, centerAlignment, composer, 48);
            final int logoHash = Long.hashCode(composer.compositeKeyHash);
            final CompositionContext logoContext = composer.getCompositionContext();
            final Modifier logoNode = ModifierMaterializer.materialize(composer, logoRowModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.update(setPolicy, composer, logoPolicy);
            ComposeUpdater.update(setLocals, composer, logoContext);
            Strings.setCompositeKeyHash(logoHash, composer, setHash, composer);
            ComposeUpdater.update(setModifier, composer, logoNode);
            Icon2.render(
                    PlaceholderState.painter(
                            R.drawable.tv_logo,
                            composer,
                            0
                    ),
                    null,
                    Modifiers.squareSize(
                            boxScope,
                            77.0f
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    440,
                    120);
            TypefaceFactory.spacer(
                    composer,
                    Modifiers.width(
                            boxScope,
                            18.0f
                    ));
            final FontFamilyRef headline = FontFamilyRef.headline;
            // The trailing space separates the two words. They are split into two texts so the
            // second can take its own color.
            TvPairingScreenKt.TvText(
                    "SUN ",
                    null,
                    48,
                    headline,
                    0L,
                    0,
                    0,
                    composer,
                    3462,
                    114);
            TvPairingScreenKt.TvText(
                    "STREAM",
                    new PaddingHolder(1.0f, true),
                    48,
                    headline,
                    Color2.colorFromLong(4294948926L),
                    0,
                    0,
                    composer,
                    28038,
                    96);
            // This closes the logo row node.
            composer.endReplaceableGroup(true);
            final Modifier titleModifier = Modifiers.offset(FutureTransforms.position(60.0f, 165.0f), 900.0f, 91.0f);
            TvPairingScreenKt.TvText(
                    title,
                    titleModifier,
                    72,
                    headline,
                    0L,
                    0,
                    0,
                    composer,
                    3504,
                    112);
            final String deviceName = this.deviceName;
            // deviceName must not be null because concat is called on it. The same value is also
            // passed to DeviceList.
            final String str = deviceName.concat(" \u2022 v1.0.29");
            final Modifier versionModifier = Modifiers.offset(FutureTransforms.position(60.0f, 256.0f), 900.0f, 40.0f);
            final FontFamilyRef body = FontFamilyRef.body;
            TvPairingScreenKt.TvText(
                    str,
                    versionModifier,
                    32,
                    body,
                    0L,
                    0,
                    0,
                    composer,
                    3504,
                    112);
            // Precedence runs blocked first, then the devMode readiness check, then the status
            // passed in.
            final boolean blocked = this.blocked;
            String statusText;
            if (blocked) {
                statusText = "blocked";
            } else if (devMode) {
                statusText = pairingState.session.isReady() ? "ready" : "error";
            } else {
                statusText = this.status;
            }
            TvPairingScreenKt.StatusBadge(
                    48,
                    composer,
                    FutureTransforms.position(59.0f, 302.0f),
                    statusText,
                    devMode && !blocked && pairingState != null ? pairingState.statusDetail : null);
            TvPairingScreenKt.TvText(
                    MediaUtils.getLocalizedString("connect_host"),
                    Modifiers.offset(FutureTransforms.position(59.0f, 352.0f), 920.0f, 91.0f),
                    72,
                    headline,
                    0L,
                    0,
                    0,
                    composer,
                    3504,
                    112);
            TvPairingScreenKt.TvText(
                    MediaUtils.getLocalizedString("tv_select_pc"),
                    Modifiers.offset(FutureTransforms.position(59.0f, 443.0f), 920.0f, 40.0f),
                    32,
                    body,
                    0L,
                    0,
                    0,
                    composer,
                    3504,
                    112);
            if (devMode) {
                composer.startReplaceableGroup(-975332081);
                boolean authenticated = pairingState.authenticated;
                SessionInfo session = pairingState.session;
                // Unlike idle above, this requires not blocked rather than no selected device.
                final boolean enabled = !session.loading && !session.pendingAuth && session.errorMessage.length() == 0 && !blocked;
                // A failed authentication falls back to the retry action.
                ActivityTask primaryAction = authenticated && !session.state.equals("auth_failed")
                        ? pairingState.primaryAction
                        : pairingState.retryAction;
                final Modifier primaryModifier = MediaUtils.focusTarget(
                        Modifiers.offset(
                                FutureTransforms.position(59.0f, 510.0f),
                                436.0f,
                                75.0f),
                        pairingState.actions);
                boolean changed = composer.changed(pairingState);
                Object primaryHandler = composer.nextSlot();
                if (changed || primaryHandler == empty) {
                    // The last argument (0, 1, 2) tells apart the three buttons that share this
                    // handler type.
                    primaryHandler = new ButtonClickHandler(pairingState, mainFocus, 0);
                    composer.updateRememberedValue(primaryHandler);
                }
                TvPairingScreenKt.TvButton(
                        primaryAction,
                        Color2.onClick(primaryModifier, (Dispatcher) primaryHandler),
                        enabled,
                        false,
                        0,
                        ComposableLambdas.composableLambda(-906034282, new ConnectionLambda(0, pairingState), composer),
                        composer,
                        196608,
                        24);
                // The primary button spans x 59 to 495. This button starts at 524, leaving a
                // 29-unit gap.
                if (authenticated) {
                    composer.startReplaceableGroup(245657121);
                    ActivityTask secondaryAction = pairingState.secondaryAction;
                    final Modifier secondaryModifier = MediaUtils.focusTarget(
                            Modifiers.offset(
                                    FutureTransforms.position(524.0f, 510.0f),
                                    436.0f,
                                    75.0f),
                            pairingState.secondaryActionTarget);
                    boolean secondaryChanged = composer.changed(pairingState);
                    Object secondaryHandler = composer.nextSlot();
                    if (secondaryChanged || secondaryHandler == empty) {
                        secondaryHandler = new ButtonClickHandler(pairingState, mainFocus, 1);
                        composer.updateRememberedValue(secondaryHandler);
                    }
                    TvPairingScreenKt.TvButton(
                            secondaryAction,
                            Color2.onClick(secondaryModifier, (Dispatcher) secondaryHandler),
                            enabled,
                            false,
                            0,
                            AnimationSpecs.defaultSpec,
                            composer,
                            196608,
                            24);
                    composer.endReplaceableGroup(false);
                } else {
                    composer.startReplaceableGroup(-973937267);
                    composer.endReplaceableGroup(false);
                }
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-973881684);
                // A null pairingState renders no button here. A non-null but disconnected state
                // shows only the secondary action, placed where the primary would be.
                if (pairingState == null) {
                    composer.startReplaceableGroup(-973881685);
                    composer.endReplaceableGroup(false);
                } else {
                    composer.startReplaceableGroup(-973881684);
                    ActivityTask secondaryAction = pairingState.secondaryAction;
                    final Modifier secondaryModifier = MediaUtils.focusTarget(
                            Modifiers.offset(
                                    FutureTransforms.position(59.0f, 510.0f),
                                    436.0f,
                                    75.0f),
                            pairingState.secondaryActionTarget);
                    boolean secondaryChanged = composer.changed(pairingState);
                    Object secondaryHandler = composer.nextSlot();
                    if (secondaryChanged || secondaryHandler == empty) {
                        secondaryHandler = new ButtonClickHandler(pairingState, mainFocus, 2);
                        composer.updateRememberedValue(secondaryHandler);
                    }
                    // Enabled only with no selected device and not blocked.
                    TvPairingScreenKt.TvButton(
                            secondaryAction,
                            Color2.onClick(secondaryModifier, (Dispatcher) secondaryHandler),
                            selectedId == null && !blocked,
                            false,
                            0,
                            AnimationSpecs.alternateSpec,
                            composer,
                            196608,
                            24);
                    composer.endReplaceableGroup(false);
                }
                composer.endReplaceableGroup(false);
            }
            TvPairingScreenKt.LoadingIndicator(
                    this.showLoading,
                    null,
                    composer,
                    6);
            final UiState connectionInfo = this.connectionInfo;
            // connectionInfo must not be null.
            boolean isActive = connectionInfo.isActive;
            boolean isReady = connectionInfo.isReady;
            final ArrayList devices = this.devices;
            TvPairingScreenKt.DeviceList(
                    devices,
                    isWide,
                    selectedId,
                    blocked,
                    isActive,
                    listFocus,
                    mainFocus,
                    panelFocus,
                    onDeviceClick,
                    this.onRefresh,
                    onContentClick,
                    deviceName,
                    lastUpdated,
                    isReady,
                    pairingState,
                    composer,
                    114819078);
            // Look for a pending invite addressed to the selected device.
            int size = devices.size();
            // The first match wins. With an empty list or no match, invite stays null.
            HostInfo invite;
            int index = 0;
            while (true) {
                if (index >= size) {
                    invite = null;
                    break;
                }
                HostInfo candidate = (HostInfo) devices.get(index);
                // The index advances before the test. Its value after the loop is not used.
                index = index + 1;
                if (StreamUtilsKt.areEqual(candidate.deviceId, selectedId)
                        && StreamUtilsKt.areEqual(candidate.type, "invite")) {
                    invite = candidate;
                    break;
                }
            }
            // The card spans x 60 to 1494.307, about 41 units left of the panel at 1535. Its
            // bottom sits at 1004.158, inside the 1080 height.
            Modifier infoModifier = Modifiers.offset(
                    FutureTransforms.position(60.0f, 771.0f),
                    1434.307f,
                    233.158f);
            // The heading is null when not paired and no invite targets the selected device.
            String heading;
            if (devMode) {
                heading = ComposeUpdater.localized("pair_action");
            } else {
                if (invite != null) {
                    EpochCounter[] args = new EpochCounter[1];
                    args[0] = new EpochCounter("name", invite.displayName);
                    heading = MediaUtils.formatTemplate("invite_progress_title", args);
                } else {
                    heading = null;
                }
            }
            String subtitle;
            if (devMode) {
                SessionInfo session;
                String pairingCode;
                // Session is null-checked here, so without a session the code falls back to
                // "code_instruction".
                if (pairingState != null && (session = pairingState.session) != null) {
                    pairingCode = session.pairingCode;
                } else {
                    pairingCode = null;
                }
                subtitle = ComposeUpdater.localized(
                        StreamUtilsKt.areEqual(pairingCode, "paired") ? "pair_success_detail" : "code_instruction");
            } else {
                subtitle = defaultSubtitle;
            }
            TvPairingScreenKt.InfoCard(6, composer, infoModifier, heading, subtitle);

            // The panel ends at x 1875, leaving 45 units to the 1920 edge.
            Modifier panelModifier = Modifiers.offset(
                    FutureTransforms.position(1535.0f, 771.0f),
                    340.0f,
                    233.0f);
            TvPairingScreenKt.ConnectionPanel(
                    connectionInfo,
                    onPrimaryAction,
                    onSecondaryAction,
                    panelModifier,
                    panelFocus,
                    mainFocus,
                    composer,
                    224256);
            final boolean showInviteDialog = this.showInviteDialog;
            Boolean dialogKey = showInviteDialog;
            Boolean pairingKey = devMode;
            // The effect is rebuilt when any of its four captured inputs changes.
            boolean effectChanged = composer.changed(showInviteDialog) | composer.changed(focusHandle)
                    | composer.changed(devMode) | composer.changed(pairingState);
            Object effect = composer.nextSlot();
            if (effectChanged || effect == empty) {
                effect = new EffectLambda(showInviteDialog, focusHandle, devMode, pairingState, mainFocus, null);
                composer.updateRememberedValue(effect);
            }
            // It is launched keyed only on the dialog flag and devMode. Changes to focusHandle or
            // pairingState refresh the stored lambda but are not launch keys.
            EffectLauncher.launch(dialogKey, pairingKey, (ComposableFunction) effect, composer);
            // This closes the root node opened before the focus refs.
            composer.endReplaceableGroup(true);
        } else {
            // The skip path renders nothing and leaves the previous output in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
