/*
 * Draws a fixed 1920 by 1080 TV dashboard in Jetpack Compose: a gradient box holding an optional
 * pair of toggles, a logo row, title and device lines, a status line, connect-host text, session
 * buttons, a host list, an invitation card and a pricing card. One instance captures every screen
 * input as a final field, and invoke re-emits the tree on each composition, switching layouts on
 * whether the controller session exists and is connected. Three focus requesters are remembered
 * once and shared by the host list, pricing card, click handlers and a launched effect. Remembered
 * slots must be read in the same order on every pass.
 */
package unnamed;

import com.sun.stream.R;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusPropertiesKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Acts as a composable lambda: the composer calls invoke with its change flags, and the captured
 * fields are the only inputs, so a new instance is needed for new data.
 */
public final class DashboardScreen implements Function2<Composer, Integer, Unit> {
    /**
     * Both scale factors only shape the background gradient, where each gradient coordinate is
     * multiplied by scaleX and by scaleY together.
     */
    public final float scaleX;

    public final float scaleY;

    /**
     * May be null; when null the toggle row, the session buttons and the status detail are all
     * left out.
     */
    public final ControllerSession pairingState;

    public final String title;

    public final String deviceName;

    public final boolean blocked;

    public final String status;

    public final boolean showLoading;

    /**
     * Raw list whose elements are cast to HostInfo when searched for an invite, and passed
     * unchanged to the host list section.
     */
    public final ArrayList devices;

    public final boolean isWide;

    /**
     * Null means no host is selected; a non-null id disables the toggles and the unconnected
     * secondary button and is matched against device ids to find an invite.
     */
    public final String selectedDeviceId;

    /**
     * Read for its active and ready flags, which go to the host list, and passed whole to the
     * pricing card.
     */
    public final ProUpgradeState connectionInfo;

    public final Function0 onDeviceClick;

    public final Function0 onRefresh;

    public final Function1 onContentClick;

    public final long lastUpdated;

    public final String defaultSubtitle;

    public final Function0 onPrimaryAction;

    public final Function0 onSecondaryAction;

    public final boolean showInviteDialog;

    /**
     * Plain field assignment with no checks, so null lists or strings reach invoke as they are.
     */
    public DashboardScreen(float scaleX, float scaleY, ControllerSession pairingState, String title, String deviceName, boolean blocked, String status, boolean showLoading, ArrayList devices, boolean isWide, String selectedDeviceId, ProUpgradeState connectionInfo, Function0 onDeviceClick, Function0 onRefresh, Function1 onContentClick, long lastUpdated, String defaultSubtitle, Function0 onPrimaryAction, Function0 onSecondaryAction, boolean showInviteDialog) {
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

    /**
     * Emits the whole screen, or skips it when the low two change bits equal 2 (no input changed)
     * and the composer allows skipping, which is the usual Compose rule. Nodes are opened with
     * startReusableNode and closed with endNode in nested order, and every start of a replace
     * group is matched by its end.
     */
    @Override
    public final Unit invoke(Composer composer, Integer obj2) {
        int changedFlags = (Integer) obj2;
        // Recomposition may skip only when both conditions hold; otherwise the full tree is
        // emitted again.
        if ((changedFlags & 3) != 2 || !composer.getSkipping()) {
            final Modifier.Companion boxScope = Modifier.Companion;
            Modifier root = TestTagKt.testTag(
                    TvKit.size(boxScope, 1920.0f, 1080.0f),
                    "tv-dashboard"
            );
            final long[] colors = new long[]{
                    UiKit.color(4279641664L),
                    UiKit.color(4279376423L)
            };
            // Copied into locals so the gradient arithmetic below reads them once.
            float scaleX = this.scaleX;
            float scaleY = this.scaleY;
            // Gradient start and end points, each packed as two float bit patterns in one long.
            final Brush gradientBrush = TvKit.linearGradient(
                    colors,
                    (long) Float.floatToRawIntBits(
                            44.0f * scaleX * scaleY
                    ) & 4294967295L
                            | (long) Float.floatToRawIntBits(724.0f * scaleX * scaleY) << 32,
                    (long) Float.floatToRawIntBits(
                            scaleX * 981.0f * scaleY
                    ) & 4294967295L
                            | (long) Float.floatToRawIntBits(1170.0f * scaleX * scaleY) << 32);
            final Modifier background = TvKit.background(
                    root,
                    gradientBrush);
            // Top-start box policy; false means the box does not pass its minimum constraints on
            // to its children.
            final MeasurePolicy alignment = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap compositionContext = composer.getCurrentCompositionLocalMap();
            final Modifier node = ComposedModifierKt.materializeModifier(composer, background);
            // Opens the outer box node, which stays open until the end of invoke so every later
            // child is placed inside it.
            composer.startReusableNode();
            final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // A new node is created only on first insertion; on later passes the existing node is
            // reused and only the setters below apply changes.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // The four node setters are kept in locals because the two rows below reuse them for
            // their own nodes.
            final Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setPolicy, composer, alignment);
            final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocals, composer, compositionContext);
            final Integer hash = hashCode;
            final Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setHash, composer, hash);
            final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, node);
            final Object empty = Composer.Companion.getEmpty();
            // Each rememberedValue call reads the next slot, so these three requesters must be
            // read in this fixed order; an empty slot means first composition, where a new
            // requester is stored and kept for later passes.
            Object listSlot = composer.rememberedValue();
            final FocusRequester listFocus = (FocusRequester) (listSlot == empty ? ComposeUpdater.remember(composer, new FocusRequester()) : listSlot);
            Object mainSlot = composer.rememberedValue();
            final FocusRequester mainFocus = (FocusRequester) (mainSlot == empty ? ComposeUpdater.remember(composer, new FocusRequester()) : mainSlot);
            Object panelSlot = composer.rememberedValue();
            final FocusRequester panelFocus = (FocusRequester) (panelSlot == empty ? ComposeUpdater.remember(composer, new FocusRequester()) : panelSlot);
            final FocusManager focusHandle = (FocusManager) composer.consume(CompositionLocalsKt.getLocalFocusManager());
            final ControllerSession pairingState = this.pairingState;
            // True only when a session exists and reports connected; this flag picks the layout of
            // the buttons, status text, heading and subtitle below.
            boolean devMode = pairingState != null && pairingState.getConnected();
            final String selectedId = this.selectedDeviceId;
            // Separate group keys for the null and non-null cases let Compose tell the two
            // branches apart instead of mismatching their slots.
            if (pairingState == null) {
                composer.startReplaceGroup(-978573039);
                composer.endReplaceGroup();
            } else {
                SessionInfo session = pairingState.getSession();
                composer.startReplaceGroup(-978573038);
                Modifier rowModifier = TvKit.size(
                        TvKit.offset(500.0f, 67.0f),
                        460.0f,
                        77.0f);
                // Twenty-unit spacing puts the two 220-wide toggles inside the 460-wide row.
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(
                        UiKit.spacedBy(20.0f),
                        Alignment.Companion.getTop(),
                        composer,
                        6);
                int rowHash = Long.hashCode(composer.getCompoundKeyHash());
                final CompositionLocalMap rowContext = composer.getCurrentCompositionLocalMap();
                Modifier rowNode = ComposedModifierKt.materializeModifier(composer, rowModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, rowPolicy);
                ComposeUpdater.set(setLocals, composer, rowContext);
                ComposeUpdater.setKeyHash(rowHash, composer, setHash, composer);
                ComposeUpdater.set(setModifier, composer, rowNode);
                // The click action is rebuilt only when the session object changes, so repeated
                // passes keep the same lambda instance.
                boolean changed = composer.changed(pairingState);
                Object firstValue = composer.rememberedValue();
                if (changed || firstValue == empty) {
                    firstValue = new Condition(pairingState, 0);
                    composer.updateRememberedValue(firstValue);
                }
                final Function0 firstAction = (Function0) firstValue;
                final Modifier firstModifier = FocusRequesterModifierKt.focusRequester(
                        TvKit.size(
                                boxScope,
                                220.0f,
                                77.0f
                        ),
                        pairingState.getTitle());
                // The non-short-circuit | makes both changed calls run every time, keeping the
                // slot reads in a fixed order.
                boolean handlerChanged = composer.changed(pairingState) | composer.changed(devMode);
                Object firstHandler = composer.rememberedValue();
                if (handlerChanged || firstHandler == empty) {
                    // The handler captures the main focus requester, and its last argument, 0 here
                    // and 1 for the second toggle, tells the two uses apart.
                    firstHandler = new FieldClickHandler(pairingState, devMode, mainFocus, 0);
                    composer.updateRememberedValue(firstHandler);
                }
                final Modifier firstField = FocusPropertiesKt.focusProperties(firstModifier, (Function1) firstHandler);
                boolean loading = session.getLoading();
                String errorMessage = session.getErrorMessage();
                boolean pendingAuth = session.getPendingAuth();
                // The first toggle's flag is true only when nothing is loading, no auth is
                // pending, the error text is empty and no host is selected; a loading session or
                // any selected id makes it false.
                boolean idle = !loading && !pendingAuth && errorMessage.length() == 0 && selectedId == null;
                // The first toggle receives the inverse of devMode in the slot where the second
                // toggle receives devMode itself, so exactly one of them carries true.
                boolean notPaired = !devMode;
                TvPairingScreenKt.SettingToggle(
                        firstAction,
                        firstField,
                        idle,
                        notPaired,
                        0,
                        ComposableLambdaKt.rememberComposableLambda(-314490208, true, new ContentLambda(0, devMode), composer, 54),
                        composer,
                        196608,
                        16);
                boolean changed2 = composer.changed(pairingState);
                Object secondValue = composer.rememberedValue();
                if (changed2 || secondValue == empty) {
                    secondValue = new Condition(pairingState, 1);
                    composer.updateRememberedValue(secondValue);
                }
                final Function0 secondAction = (Function0) secondValue;
                final Modifier secondModifier = FocusRequesterModifierKt.focusRequester(
                        TvKit.size(
                                boxScope,
                                220.0f,
                                77.0f
                        ),
                        pairingState.getDevices());
                boolean handlerChanged2 = composer.changed(pairingState) | composer.changed(devMode);
                Object secondHandler = composer.rememberedValue();
                if (handlerChanged2 || secondHandler == empty) {
                    secondHandler = new FieldClickHandler(pairingState, devMode, mainFocus, 1);
                    composer.updateRememberedValue(secondHandler);
                }
                TvPairingScreenKt.SettingToggle(
                        secondAction,
                        FocusPropertiesKt.focusProperties(secondModifier, (Function1) secondHandler),
                        !session.getLoading() && !pendingAuth && errorMessage.length() == 0 && selectedId == null,
                        devMode,
                        0,
                        ComposableLambdaKt.rememberComposableLambda(399111625, true, new ContentLambda(1, devMode), composer, 54),
                        composer,
                        196608,
                        16);
                // Closes the toggle row node before the group ends, keeping node and group nesting
                // aligned.
                composer.endNode();
                composer.endReplaceGroup();
            }
            final Modifier logoRowModifier = TvKit.size(
                    TvKit.offset(60.0f, 67.0f),
                    396.0f,
                    77.0f);
            final Alignment.Vertical centerAlignment = Alignment.Companion.getCenterVertically();
            // Children are laid out from the start and centered vertically within the 77-high row.
            MeasurePolicy logoPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerAlignment, composer, 48);
            final int logoHash = Long.hashCode(composer.getCompoundKeyHash());
            final CompositionLocalMap logoContext = composer.getCurrentCompositionLocalMap();
            final Modifier logoNode = ComposedModifierKt.materializeModifier(composer, logoRowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, logoPolicy);
            ComposeUpdater.set(setLocals, composer, logoContext);
            ComposeUpdater.setKeyHash(logoHash, composer, setHash, composer);
            ComposeUpdater.set(setModifier, composer, logoNode);
            ImageKt.Image(
                    PainterResources_androidKt.painterResource(
                            R.drawable.tv_logo,
                            composer,
                            0
                    ),
                    null,
                    UiKit.size(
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
            // An 18-unit gap between the 77-unit logo and the two words.
            SpacerKt.Spacer(UiKit.width(
                            boxScope,
                            18.0f
                    ), composer, 0);
            final FontWeight headline = FontWeight.Companion.getBold();
            TvPairingScreenKt.BodyText(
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
            // Only the second word takes the remaining row width, through weight 1 with fill, so
            // it absorbs any spare space.
            TvPairingScreenKt.BodyText(
                    "STREAM",
                    RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true),
                    48,
                    headline,
                    UiKit.color(4294948926L),
                    0,
                    0,
                    composer,
                    28038,
                    96);
            // Closes the logo row so the title lines that follow belong to the outer box.
            composer.endNode();
            final Modifier titleModifier = TvKit.size(TvKit.offset(60.0f, 165.0f), 900.0f, 91.0f);
            TvPairingScreenKt.BodyText(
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
            // Joins the device name with a bullet and a fixed version label into one line.
            final String str = deviceName.concat(" \u2022 v1.0.29");
            final Modifier versionModifier = TvKit.size(TvKit.offset(60.0f, 256.0f), 900.0f, 40.0f);
            final FontWeight body = FontWeight.Companion.getNormal();
            TvPairingScreenKt.BodyText(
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
            final boolean blocked = this.blocked;
            String statusText;
            // Blocked wins over everything else: a blocked screen shows "blocked" even when
            // connected. A connected, unblocked session shows "ready" or "error" from its ready
            // flag, and otherwise the status passed in is shown.
            if (blocked) {
                statusText = "blocked";
            } else if (devMode) {
                statusText = pairingState.getSession().isReady() ? "ready" : "error";
            } else {
                statusText = this.status;
            }
            TvPairingScreenKt.StatusLine(
                    48,
                    composer,
                    TvKit.offset(59.0f, 302.0f),
                    statusText,
                    devMode && !blocked && pairingState != null ? pairingState.getStatusDetail() : null);
            TvPairingScreenKt.BodyText(
                    MediaUtils.getLocalizedString("connect_host"),
                    TvKit.size(TvKit.offset(59.0f, 352.0f), 920.0f, 91.0f),
                    72,
                    headline,
                    0L,
                    0,
                    0,
                    composer,
                    3504,
                    112);
            TvPairingScreenKt.BodyText(
                    MediaUtils.getLocalizedString("tv_select_pc"),
                    TvKit.size(TvKit.offset(59.0f, 443.0f), 920.0f, 40.0f),
                    32,
                    body,
                    0L,
                    0,
                    0,
                    composer,
                    3504,
                    112);
            // Connected layout: a primary button always, plus a secondary button when
            // authenticated. The unconnected layout below shows only the secondary button, placed
            // where the primary would sit.
            if (devMode) {
                composer.startReplaceGroup(-975332081);
                boolean authenticated = pairingState.getAuthenticated();
                SessionInfo session = pairingState.getSession();
                // Both connected buttons share this flag, which needs no loading, no pending auth,
                // an empty error message and no block.
                final boolean enabled = !session.getLoading() && !session.getPendingAuth() && session.getErrorMessage().length() == 0 && !blocked;
                // A failed authentication falls back to the retry action.
                Function0 primaryAction = authenticated && !session.getState().equals("auth_failed")
                        ? pairingState.getPrimaryAction()
                        : pairingState.getRetryAction();
                final Modifier primaryModifier = FocusRequesterModifierKt.focusRequester(
                        TvKit.size(
                                TvKit.offset(59.0f, 510.0f),
                                436.0f,
                                75.0f),
                        pairingState.getActions());
                boolean changed = composer.changed(pairingState);
                Object primaryHandler = composer.rememberedValue();
                if (changed || primaryHandler == empty) {
                    // The last constructor argument tells the three button handler uses apart: 0
                    // for primary, 1 for the connected secondary, 2 for the unconnected secondary.
                    primaryHandler = new ButtonClickHandler(pairingState, mainFocus, 0);
                    composer.updateRememberedValue(primaryHandler);
                }
                TvPairingScreenKt.SettingToggle(
                        primaryAction,
                        FocusPropertiesKt.focusProperties(primaryModifier, (Function1) primaryHandler),
                        enabled,
                        false,
                        0,
                        ComposableLambdaKt.rememberComposableLambda(-906034282, true, new ConnectionLambda(0, pairingState), composer, 54),
                        composer,
                        196608,
                        24);
                // Without authentication an empty group is still emitted so the slot layout stays
                // stable between the two cases.
                if (authenticated) {
                    composer.startReplaceGroup(245657121);
                    Function0 secondaryAction = pairingState.getSecondaryAction();
                    // Offset to x 524 so it sits to the right of the 436-wide primary button that
                    // starts at x 59.
                    final Modifier secondaryModifier = FocusRequesterModifierKt.focusRequester(
                            TvKit.size(
                                    TvKit.offset(524.0f, 510.0f),
                                    436.0f,
                                    75.0f),
                            pairingState.getSecondaryActionTarget());
                    boolean secondaryChanged = composer.changed(pairingState);
                    Object secondaryHandler = composer.rememberedValue();
                    if (secondaryChanged || secondaryHandler == empty) {
                        secondaryHandler = new ButtonClickHandler(pairingState, mainFocus, 1);
                        composer.updateRememberedValue(secondaryHandler);
                    }
                    TvPairingScreenKt.SettingToggle(
                            secondaryAction,
                            FocusPropertiesKt.focusProperties(secondaryModifier, (Function1) secondaryHandler),
                            enabled,
                            false,
                            0,
                            SettingsContentLambda.TrustedContent,
                            composer,
                            196608,
                            24);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-973937267);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-973881684);
                if (pairingState == null) {
                    composer.startReplaceGroup(-973881685);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-973881684);
                    Function0 secondaryAction = pairingState.getSecondaryAction();
                    final Modifier secondaryModifier = FocusRequesterModifierKt.focusRequester(
                            TvKit.size(
                                    TvKit.offset(59.0f, 510.0f),
                                    436.0f,
                                    75.0f),
                            pairingState.getSecondaryActionTarget());
                    boolean secondaryChanged = composer.changed(pairingState);
                    Object secondaryHandler = composer.rememberedValue();
                    if (secondaryChanged || secondaryHandler == empty) {
                        secondaryHandler = new ButtonClickHandler(pairingState, mainFocus, 2);
                        composer.updateRememberedValue(secondaryHandler);
                    }
                    // Unlike the connected buttons, this one ignores the session's loading and
                    // error state and depends only on selection and block.
                    TvPairingScreenKt.SettingToggle(
                            secondaryAction,
                            FocusPropertiesKt.focusProperties(secondaryModifier, (Function1) secondaryHandler),
                            selectedId == null && !blocked,
                            false,
                            0,
                            SettingsContentLambda.LockedTrustedContent,
                            composer,
                            196608,
                            24);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            }
            // Driven only by the loading flag passed in.
            TvPairingScreenKt.AccessoryList(
                    this.showLoading,
                    null,
                    composer,
                    6);
            final ProUpgradeState connectionInfo = this.connectionInfo;
            boolean isActive = connectionInfo.isActive();
            boolean isReady = connectionInfo.isReady();
            final ArrayList devices = this.devices;
            // Receives all three focus requesters along with the device list and callbacks, so
            // focus can move between the list, the main buttons and the pricing panel.
            TvPairingScreenKt.HostListSection(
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
            // Linear scan that stops at the first device whose id equals the selected id and whose
            // origin is "invite", leaving null when none match. With devices [A id "1" origin
            // "lan", B id "2" origin "invite"] and selection "2", the result is B.
            HostInfo invite;
            int index = 0;
            while (true) {
                if (index >= size) {
                    invite = null;
                    break;
                }
                HostInfo candidate = (HostInfo) devices.get(index);
                index = index + 1;
                // Objects.equals makes a null selection match only a device whose id is also null.
                if (Objects.equals(candidate.getId(), selectedId)
                        && Objects.equals(candidate.getOrigin(), "invite")) {
                    invite = candidate;
                    break;
                }
            }
            // Fractional size values are passed exactly as given.
            Modifier infoModifier = TvKit.size(
                    TvKit.offset(60.0f, 771.0f),
                    1434.307f,
                    233.158f);
            String heading;
            // Connected sessions always get the pairing heading; otherwise an invite for the
            // selected host gives a title filled from a single "name" argument, and with no invite
            // the heading is null.
            if (devMode) {
                heading = MediaUtils.getLocalizedString("pair_action");
            } else {
                if (invite != null) {
                    Pair[] args = new Pair[1];
                    args[0] = new Pair("name", invite.getName());
                    heading = MediaUtils.formatTemplate("invite_progress_title", args);
                } else {
                    heading = null;
                }
            }
            String subtitle;
            if (devMode) {
                SessionInfo session;
                String pairingCode;
                // Null-tolerant lookup: a missing session leaves the code null, which does not
                // equal "paired" and so selects the instruction text.
                if (pairingState != null && (session = pairingState.getSession()) != null) {
                    pairingCode = session.getPairingCode();
                } else {
                    pairingCode = null;
                }
                subtitle = MediaUtils.getLocalizedString(
                        Objects.equals(pairingCode, "paired") ? "pair_success_detail" : "code_instruction");
            } else {
                subtitle = defaultSubtitle;
            }
            TvPairingScreenKt.InvitationCard(6, composer, infoModifier, heading, subtitle);

            Modifier panelModifier = TvKit.size(
                    TvKit.offset(1535.0f, 771.0f),
                    340.0f,
                    233.0f);
            // Shares the panel and main focus requesters with the host list, so focus can move
            // between the two sections.
            TvPairingScreenKt.PricingCard(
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
            // The effect lambda is rebuilt when any of its four captured inputs changes; the |
            // operator keeps all four changed calls running.
            boolean effectChanged = composer.changed(showInviteDialog) | composer.changed(focusHandle)
                    | composer.changed(devMode) | composer.changed(pairingState);
            Object effect = composer.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new EffectLambda(showInviteDialog, focusHandle, devMode, pairingState, mainFocus, null);
                composer.updateRememberedValue(effect);
            }
            // LaunchedEffect restarts its coroutine only when the dialog flag or devMode changes;
            // a lambda rebuilt for a new focus manager or session alone starts running only at the
            // next restart.
            EffectsKt.LaunchedEffect(dialogKey, pairingKey, (Function2) effect, composer, 0);
            // Closes the outer box node opened at the start of this branch.
            composer.endNode();
        } else {
            // Nothing changed, so the previously emitted tree is kept as it is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
