package unnamed;

import android.content.Context;
import android.content.Intent;

import com.sun.stream.android.webcam.CameraService;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour constants read by ToggleRow, ResolutionSection and StreamControls. Every use goes through
 * these fields, never the raw arguments.
 */
public abstract class CameraScreenKt {

    public static final int STABILITY;
    public static final long ColorAccent;
    public static final long ColorDanger;
    public static final long ColorMuted;
    public static final long ColorSuccess;
    public static final long ColorOutline;

    static {
        STABILITY = 0;
        MathUtil.c(4279309593L);
        ColorAccent = MathUtil.c(4280296748L);
        ColorDanger = MathUtil.c(4294243320L);
        ColorMuted = MathUtil.c(4289376962L);
        ColorSuccess = MathUtil.c(4282665557L);
        ColorOutline = MathUtil.c(4285543876L);
    }

    /**
     * Each parameter owns a 3-bit group in changed and dirty. The groups are label 0x6, subtitle
     * 0x30, toggled 0x180, danger 0xc00, modifier 0x6000 and onToggle 0x30000. Bits 4, 8 and 0x10
     * of defaults mean toggled, danger and modifier take their defaults: true, false and sm1.a.
     */
    public static final void ToggleRow(String label, String subtitle, boolean toggled, boolean danger, vm1 modifier, ActivityTask onToggle, gt0 composer, int changed, int defaults) {
        composer.b0(608060035);
        // Bit flags recording which arguments changed since the last composition.
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(label) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(subtitle) ? 32 : 16;
        }
        // A defaulted parameter gets both flags of its group set, so the value the caller passed
        // is never looked at.
        int toggledDefault = defaults & 4;
        if (toggledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.g(toggled) ? 256 : 128;
        }
        int dangerDefault = defaults & 8;
        if (dangerDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.g(danger) ? 2048 : 1024;
        }
        int modifierDefault = defaults & 0x10;
        vm1 modifier2;
        if (modifierDefault != 0) {
            dirty |= 0x6000;
            modifier2 = modifier;
        } else if ((changed & 0x6000) == 0) {
            modifier2 = modifier;
            dirty |= composer.f(modifier) ? 16384 : 8192;
        } else {
            modifier2 = modifier;
        }
        int dirty2 = (0x30000 & changed) == 0 ? dirty | (composer.h(onToggle) ? 131072 : 65536) : dirty;
        boolean highlighted = true;
        // 74898 is 0x12492, the flag worth 2 in each of the six groups (2, 0x10, 0x80, 0x400,
        // 0x2000, 0x10000) with bit 0 clear.
        if (composer.R(dirty2 & 1, (0x12493 & dirty2) != 74898)) {
            // Defaults are applied only on this path, so the restart below captures the defaulted
            // toggled, danger and modifier values.
            if (toggledDefault != 0) {
                toggled = true;
            }
            if (dangerDefault != 0) {
                danger = false;
            }
            if (modifierDefault != 0) {
                modifier2 = sm1.a;
            }
            Object remembered = composer.O();
            // The slot keeps the same interaction source across recompositions. A new one is made
            // only while the slot still holds the empty sentinel, so the pressed state below keeps
            // following one source.
            LayoutModifier3 interactionSource = (LayoutModifier3) (remembered == ComposerSentinel.a ? ListFactory.k(composer) : remembered);
            jo2 pressedState = StreamingUtils.r(interactionSource, composer, 6);
            // The highlight needs all three: the focus-highlight local, the pressed state and
            // toggled. Any one of them false turns it off.
            if (!(Boolean) composer.j(StreamSettingsKt.LocalFocusHighlight) || !(Boolean) pressedState.getValue() || !toggled) {
                highlighted = false;
            }
            vm1 modifier3 = SemanticModifiers.Y(Modifiers.i(modifier2, 48.0F, 0.0F, 2), subtitle);
            ScrollSpec shape = Dp2.a(12.0F);
            EdgeInsets dimens = Dimens.a;
            composer.a0(230159869);
            long accent = ColorAccent;
            // Container colour: highlighted uses BoxLayout.a. The alternate style uses PlayerUi.a
            // for danger rows and PlayerUi.b otherwise. Otherwise danger rows use ColorOutline and
            // the rest use ColorAccent.
            long containerColor = highlighted ? BoxLayout.a : ((Boolean) composer.j(StreamSettingsKt.LocalAlternateStyle)).booleanValue() ? danger ? PlayerUi.a : PlayerUi.b : danger ? ColorOutline : accent;
            composer.p(false);
            composer.a0(230166667);
            // Content colour: highlighted uses BoxLayout.b, and ColorUtils.b applies only to
            // danger rows in the alternate style. Every other case uses ColorDanger.
            long contentColor = highlighted ? BoxLayout.b : ((Boolean) composer.j(StreamSettingsKt.LocalAlternateStyle)).booleanValue() && danger ? ColorUtils.b : ColorDanger;
            composer.p(false);
            // The flags are moved into the callee's groups. onToggle's group shifts from 0x30000
            // down by 15 to 0x6, its first argument. The toggled group stays at 0x380 because it
            // is the third argument in both calls.
            MediaUtil.b(onToggle, modifier3, toggled, shape, Dimens.a(containerColor, contentColor, ColorUtils.c(0.5F, accent), ColorUtils.c(0.5F, ColorMuted), composer, 0), null, null, null, interactionSource,
                    ComposableLambdas.G(-1007744397, new ToggleRowLambda(subtitle, highlighted, danger, label), composer), composer, dirty2 >> 15 & 0xe | 0x36000000 | dirty2 & 0x380, 224);
        } else {
            composer.U();
        }
        // Register a restart so the row recomposes with the same arguments.
        ScopeUpdate scope = composer.t();
        if (scope != null) {
            scope.d = new ToggleRowRetry(label, subtitle, toggled, danger, modifier2, onToggle, changed, defaults);
        }
    }

    public static final void ResolutionSection(final String label, final String subtitle, final String bitrate, final boolean supportedOnly, final ArrayList profiles, final Dispatcher onProfileSelect, gt0 composer, final int changed) {
        composer.b0(319022543);
        // Same group layout and the same 74898 skip test as ToggleRow. onProfileSelect sits in the
        // 0x30000 group.
        int dirty = ((changed & 6) == 0 ? changed | (composer.f(label) ? 4 : 2) : changed) | (composer.f(subtitle) ? 32 : 16) | (composer.g(supportedOnly) ? 2048 : 1024)
                | (composer.h(profiles) ? 16384 : 8192);
        int dirty2 = (changed & 0x30000) == 0 ? dirty | (composer.h(onProfileSelect) ? 131072 : 65536) : dirty;
        ScopeUpdate scope;
        SectionLambda restart;
        if (composer.R(dirty2 & 1, (dirty2 & 0x12493) != 74898)) {
            if ((Boolean) composer.j(StreamSettingsKt.LocalAlternateStyle)) {
                composer.a0(-761865036);
                // An option is enabled only when supportedOnly is set and the profile's supported
                // flag is true. With supportedOnly false, every option is disabled.
                ArrayList options = new ArrayList<>(CollectionSizing.d0(profiles));
                int size = profiles.size();
                int index = 0;
                while (index < size) {
                    Object item = profiles.get(index);
                    index++;
                    EpochCounter entry = (EpochCounter) item;
                    String name = (String) entry.m;
                    boolean supported = (Boolean) entry.n;
                    Boolean enabled = supportedOnly && supported;
                    options.add(new EpochCounter(name, enabled));
                }
                // dirty2 & 0x7e keeps the label and subtitle groups. onProfileSelect's group stays
                // at 0x70000 because it is the sixth argument in both calls.
                StreamSettingsKt.OptionSelector(label, subtitle, options, null, bitrate, onProfileSelect, composer, dirty2 & 0x7e | 0x6000 | dirty2 & 0x70000, 8);
                composer.p(false);
                scope = composer.t();
                if (scope != null) {
                    // This branch returns early and never reaches the shared restart at the end,
                    // so it registers its own.
                    restart = new SectionLambda(label, subtitle, bitrate, supportedOnly, profiles, onProfileSelect, changed, 0);
                    scope.d = restart;
                    return;
                }
                return;
            }
            composer.a0(-761712237);
            composer.p(false);
            Object remembered = composer.O();
            ResultCallback empty = ComposerSentinel.a;
            if (remembered == empty) {
                // The expanded state starts false and survives recompositions through the slot.
                remembered = Utils.D(Boolean.FALSE);
                composer.k0(remembered);
            }
            ip1 expanded = (ip1) remembered;
            sy columnPolicy = Boxes.a(ej.c, CompositionKeys.z, composer, 0);
            int hashCode = Long.hashCode(composer.T);
            a02 locals = composer.l();
            sm1 base = sm1.a;
            vm1 columnModifier = LayoutNodes.Q(composer, base);
            composer.d0();
            boolean inserting = composer.S;
            NodeConstructor constructor = NodeFactories.b0;
            if (inserting) {
                composer.k(constructor);
            } else {
                composer.n0();
            }
            NodeUpdate setPolicy = CompositionKeys.N;
            ComposeUpdater.M(setPolicy, composer, columnPolicy);
            NodeUpdate setLocals = CompositionKeys.M;
            ComposeUpdater.M(setLocals, composer, locals);
            Integer compositeKey = hashCode;
            NodeUpdate setKey = CompositionKeys.O;
            ComposeUpdater.M(setKey, composer, compositeKey);
            ComposeUpdater.B(composer);
            NodeUpdate setModifier = CompositionKeys.L;
            ComposeUpdater.M(setModifier, composer, columnModifier);
            long fontSize = JsonRequests.C(13);
            TextDefaults.b(label, null, ColorMuted, fontSize, null, null, 0L, 0L, 0, false, 0, 0, null, composer, dirty2 & 0xe | 0x6180, 0, 262122);
            Alignment2 boxPolicy = Divider.d(CompositionKeys.n, false);
            int boxHashCode = Long.hashCode(composer.T);
            a02 boxLocals = composer.l();
            vm1 boxModifier = LayoutNodes.Q(composer, base);
            composer.d0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.n0();
            }
            ComposeUpdater.M(setPolicy, composer, boxPolicy);
            ComposeUpdater.M(setLocals, composer, boxLocals);
            ListFactory.s(boxHashCode, composer, setKey, composer);
            ComposeUpdater.M(setModifier, composer, boxModifier);
            vm1 fillWidth = Modifiers.e(base, 1.0F);
            Object expandSlot = composer.O();
            if (expandSlot == empty) {
                // The expand and collapse actions capture only the remembered expanded state. They
                // are created once and never rebuilt.
                expandSlot = new FlagLambda(expanded, 21);
                composer.k0(expandSlot);
            }
            ActivityTask onExpand = (ActivityTask) expandSlot;
            // Shifting by 3 moves each group down one argument. subtitle (0x70) becomes
            // ToggleRow's label (0xe), and supportedOnly (0x1c00) becomes its toggled group
            // (0x380). The defaults value 8 gives danger its default of false.
            int shifted = dirty2 >> 3;
            ToggleRow(subtitle, bitrate, supportedOnly, false, fillWidth, onExpand, composer, shifted & 0xe | 0x36030 | shifted & 0x380, 8);
            boolean isExpanded = (Boolean) expanded.getValue();
            Object collapseSlot = composer.O();
            if (collapseSlot == empty) {
                collapseSlot = new FlagLambda(expanded, 22);
                composer.k0(collapseSlot);
            }
            SwitchComposables.a(isExpanded, (ActivityTask) collapseSlot, Modifiers.i(IntRange2.i(base, ColorAccent, CompositionDefaults.g), 0.0F, 320.0F, 1), 0L, null, null, null, 0L, 0.0F,
                    ComposableLambdas.G(-857357362, new ResolutionSectionLambda(profiles, subtitle, bitrate, onProfileSelect, expanded, 1), composer), composer, 432);
            composer.p(true);
            composer.p(true);
        } else {
            composer.U();
        }
        scope = composer.t();
        if (scope == null) {
            return;
        }
        restart = new SectionLambda(label, subtitle, bitrate, supportedOnly, profiles, onProfileSelect, changed, 1);
        scope.d = restart;
    }

    public static final void StreamControls(boolean isOverLock, ActivityTask onClose, gt0 composer, final int changed) {
        composer.b0(1639789088);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.g(isOverLock) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int dirty2 = (changed & 0x30) == 0 ? dirty | (composer.h(onClose) ? 32 : 16) : dirty;
        boolean closeChanged = true;
        if (composer.R(dirty2 & 1, (dirty2 & 0x13) != 18)) {
            Context context = (Context) composer.j(CompositionLocals.b);
            Object settingsSlot = composer.O();
            ResultCallback empty = ComposerSentinel.a;
            if (settingsSlot == empty) {
                settingsSlot = new CameraSettings(context);
                composer.k0(settingsSlot);
            }
            CameraSettings settings = (CameraSettings) settingsSlot;
            ip1 status = Utils.l(CameraService.status, composer);
            ip1 activeSession = Utils.l(CameraService.activeConfig, composer);
            // The stream counts as active for the statuses Connecting, Ready and Streaming. An
            // active stream is reconfigured through the service instead of being saved directly.
            boolean active = StreamUtilsKt.m((String) status.getValue(), "Connecting") || StreamUtilsKt.m((String) status.getValue(), "Ready")
                    || StreamUtilsKt.m((String) status.getValue(), "Streaming");
            Object requestedSlot = composer.O();
            if (requestedSlot == empty) {
                requestedSlot = Utils.D(null);
                composer.k0(requestedSlot);
            }
            ip1 requestedSettings = (ip1) requestedSlot;
            Object confirmSlot = composer.O();
            if (confirmSlot == empty) {
                confirmSlot = Utils.D(Boolean.FALSE);
                composer.k0(confirmSlot);
            }
            ip1 confirmVisible = (ip1) confirmSlot;
            Object applyingSlot = composer.O();
            if (applyingSlot == empty) {
                applyingSlot = Utils.D(Boolean.FALSE);
                composer.k0(applyingSlot);
            }
            ip1 applying = (ip1) applyingSlot;
            Object pendingSlot = composer.O();
            if (pendingSlot == empty) {
                pendingSlot = Utils.D(null);
                composer.k0(pendingSlot);
            }
            ip1 pendingSession = (ip1) pendingSlot;
            Object messageSlot = composer.O();
            if (messageSlot == empty) {
                messageSlot = Utils.D(null);
                composer.k0(messageSlot);
            }
            ip1 statusMessage = (ip1) messageSlot;
            // Editing is blocked while connecting or while a change is being applied.
            boolean canEdit = !StreamUtilsKt.m((String) status.getValue(), "Connecting") && !readFlag(applying);
            Boolean applyingValue = readFlag(applying);
            Object timeoutSlot = composer.O();
            if (timeoutSlot == empty) {
                NativeCaptureSession timeoutTask = new NativeCaptureSession(applying, requestedSettings, pendingSession, statusMessage, null, 5, false);
                composer.k0(timeoutTask);
                timeoutSlot = timeoutTask;
            }
            ComposeHelpers.j((ComposableFunction) timeoutSlot, composer, applyingValue);
            String statusValue = (String) status.getValue();
            boolean statusChanged = composer.f(status);
            Object statusSlot = composer.O();
            if (statusChanged || statusSlot == empty) {
                statusSlot = new ConnectionLambdaB(status, applying, statusMessage, requestedSettings, pendingSession, null, 1);
                composer.k0(statusSlot);
            }
            ComposeHelpers.j((ComposableFunction) statusSlot, composer, statusValue);
            Object camerasSlot = composer.O();
            Iterable emptyList = kj0.m;
            if (camerasSlot == empty) {
                camerasSlot = Utils.D(emptyList);
                composer.k0(camerasSlot);
            }
            ip1 cameras = (ip1) camerasSlot;
            Object cameraIndexSlot = composer.O();
            if (cameraIndexSlot == empty) {
                cameraIndexSlot = new CycleIndex(0);
                composer.k0(cameraIndexSlot);
            }
            CycleIndex cameraIndex = (CycleIndex) cameraIndexSlot;
            Object formatIndexSlot = composer.O();
            if (formatIndexSlot == empty) {
                formatIndexSlot = new CycleIndex(0);
                composer.k0(formatIndexSlot);
            }
            CycleIndex formatIndex = (CycleIndex) formatIndexSlot;
            Object errorSlot = composer.O();
            if (errorSlot == empty) {
                errorSlot = Utils.D("");
                composer.k0(errorSlot);
            }
            ip1 errorText = (ip1) errorSlot;
            Object rotationSlot = composer.O();
            if (rotationSlot == empty) {
                // The saved rotation is read once, when the slot is first filled, and defaults to
                // 0.
                int savedRotation = settings.prefs.getInt("rotation", 0);
                CycleIndex initialRotation = new CycleIndex(savedRotation);
                composer.k0(initialRotation);
                rotationSlot = initialRotation;
            }
            CycleIndex rotation = (CycleIndex) rotationSlot;
            Object cameraMenuSlot = composer.O();
            if (cameraMenuSlot == empty) {
                cameraMenuSlot = Utils.D(Boolean.FALSE);
                composer.k0(cameraMenuSlot);
            }
            ip1 cameraMenuExpanded = (ip1) cameraMenuSlot;
            Object formatMenuSlot = composer.O();
            if (formatMenuSlot == empty) {
                formatMenuSlot = Utils.D(Boolean.FALSE);
                composer.k0(formatMenuSlot);
            }
            ip1 formatMenuExpanded = (ip1) formatMenuSlot;
            Object accessSlot = composer.O();
            if (accessSlot == empty) {
                CameraAccessGate gate = CameraAccessGate.INSTANCE;
                accessSlot = Utils.D(CameraAccessGate.isAllowed(context));
                composer.k0(accessSlot);
            }
            ip1 accessAllowed = (ip1) accessSlot;
            Object bitrateSlot = composer.O();
            if (bitrateSlot == empty) {
                // The preference holds bits per second, while the field shows megabits. Dividing
                // by 1E06 gives a double, so 2500000 shows "2.5" and 0 shows "0.0".
                bitrateSlot = Utils.D(String.valueOf(settings.prefs.getInt("bitrate", 0) / 1E06));
                composer.k0(bitrateSlot);
            }
            ip1 bitrateText = (ip1) bitrateSlot;
            Object profileSlot = composer.O();
            if (profileSlot == empty) {
                profileSlot = Utils.D(settings.qualityProfile());
                composer.k0(profileSlot);
            }
            ip1 qualityProfile = (ip1) profileSlot;
            Object savedSlot = composer.O();
            if (savedSlot == empty) {
                // This is the persisted baseline that the edited values are compared with.
                // applyCameraConfig replaces it after a direct save.
                savedSlot = Utils.D(new StreamSettings(settings.prefs.getInt("bitrate", 0), settings.qualityProfile()));
                composer.k0(savedSlot);
            }
            ip1 savedSettings = (ip1) savedSlot;
            boolean loaderChanged = composer.h(context) | composer.h(settings);
            Object loaderSlot = composer.O();
            if (loaderChanged || loaderSlot == empty) {
                loaderSlot = new PairingCoroutineB(context, settings, cameras, cameraIndex, formatIndex, errorText, null);
                composer.k0(loaderSlot);
            }
            ComposeHelpers.j((ComposableFunction) loaderSlot, composer, kb3.a);
            CameraSessionInfo sessionValue = (CameraSessionInfo) activeSession.getValue();
            List cameraList = (List) cameras.getValue();
            boolean sessionChanged = composer.f(activeSession);
            Object syncSlot = composer.O();
            if (sessionChanged || syncSlot == empty) {
                syncSlot = new SuspendTaskB(activeSession, cameras, cameraIndex, formatIndex, bitrateText, qualityProfile, savedSettings, rotation, pendingSession, applying, statusMessage, null);
                composer.k0(syncSlot);
            }
            ComposeHelpers.k(sessionValue, cameraList, (ComposableFunction) syncSlot, composer);
            List currentCameras = (List) cameras.getValue();
            CameraEntry camera = (CameraEntry) CollectionUtils2.r0(cameraIndex.g(), currentCameras);
            CameraEntry2 format;
            // camera and format can be null, for example while the camera list is still empty. The
            // format lists below fall back to the empty list.
            if (camera != null) {
                List cameraFormats = camera.formats;
                format = (CameraEntry2) CollectionUtils2.r0(formatIndex.g(), cameraFormats);
            } else {
                format = null;
            }
            Iterable formats;
            if (camera != null) {
                formats = camera.formats;
            } else {
                formats = null;
            }
            if (formats == null) {
                formats = emptyList;
            }
            ArrayList sizes = new ArrayList<>(CollectionSizing.d0(formats));
            for (CameraEntry2 entry : (Iterable<CameraEntry2>) formats) {
                Integer width = entry.format.width;
                Integer height = entry.format.height;
                sizes.add(new EpochCounter(width, height));
            }
            List distinctSizes = CollectionUtils2.I0(CollectionUtils2.K0(sizes));
            Object firstKeySlot = composer.O();
            if (firstKeySlot == empty) {
                firstKeySlot = new SortSelector(21);
                composer.k0(firstKeySlot);
            }
            Dispatcher firstKey = (Dispatcher) firstKeySlot;
            Object secondKeySlot = composer.O();
            if (secondKeySlot == empty) {
                secondKeySlot = new SortSelector(22);
                composer.k0(secondKeySlot);
            }
            List sortedSizes = CollectionUtils2.D0(distinctSizes, Utils.m(firstKey, (Dispatcher) secondKeySlot));
            Iterable cameraFormats;
            if (camera != null) {
                cameraFormats = camera.formats;
            } else {
                cameraFormats = null;
            }
            Iterable source = cameraFormats != null ? cameraFormats : emptyList;
            // Formats with the same resolution as the selected one, used to offer frame rates.
            ArrayList matching = new ArrayList<>();
            for (Object item : source) {
                CameraEntry2 candidate = (CameraEntry2) item;
                // With no selected format, matching stays empty, so no frame rates are offered.
                if (format != null) {
                    VideoFormat selected = format.format;
                    VideoFormat other = candidate.format;
                    if (other.width == selected.width && other.height == selected.height) {
                        matching.add(item);
                    }
                }
            }
            ArrayList fpsValues = new ArrayList<>(CollectionSizing.d0(matching));
            int size = matching.size();
            int index = 0;
            while (index < size) {
                Object item = matching.get(index);
                index++;
                fpsValues.add(Integer.valueOf(((CameraEntry2) item).format.fps));
            }
            List fpsList = CollectionUtils2.C0(CollectionUtils2.I0(CollectionUtils2.K0(fpsValues)));
            Object parsed;
            try {
                // parseBitrate reports bad input by returning null, so edited is also null for
                // unparsable or out-of-range text.
                parsed = parseBitrate(bitrateText, qualityProfile);
            } catch (Throwable e) {
                parsed = new Failure(e);
            }
            StreamSettings edited = (StreamSettings) (parsed instanceof Failure ? null : parsed);
            boolean hasChanges = !StreamUtilsKt.m(edited, (StreamSettings) savedSettings.getValue());
            boolean changesChanged = composer.g(hasChanges);
            // A 32 in onClose's group forces the remembered callbacks that capture onClose to be
            // rebuilt.
            int closeBits = dirty2 & 0x70;
            boolean dismissChanged = changesChanged | closeBits == 32;
            Object dismissSlot = composer.O();
            if (dismissChanged || dismissSlot == empty) {
                dismissSlot = new DismissAction(hasChanges, onClose, applying, confirmVisible);
                composer.k0(dismissSlot);
            }
            ActivityTask onDismiss = (ActivityTask) dismissSlot;
            CameraSessionInfo currentSession = (CameraSessionInfo) activeSession.getValue();
            String currentStatus = (String) status.getValue();
            StreamSettings requested = (StreamSettings) requestedSettings.getValue();
            boolean closeTaskChanged = composer.f(status) | composer.f(activeSession) | closeBits == 32;
            Object closeSlot = composer.O();
            if (closeTaskChanged || closeSlot == empty) {
                EditTask closeTask = new EditTask(onClose, requestedSettings, status, activeSession, null, 0);
                composer.k0(closeTask);
                closeSlot = closeTask;
            }
            ComposeHelpers.l(currentSession, currentStatus, requested, (ComposableFunction) closeSlot, composer);
            long danger = ColorDanger;
            long muted = ColorMuted;
            long accent = ColorAccent;
            long outline = ColorOutline;
            long success = ColorSuccess;
            ColorState colors = EqualityPolicy.i(danger, danger, muted, 0L, accent, accent, accent, 0L, 0L, 0L, outline, success, success, muted, muted, muted, 0L, composer, 2088748936);
            ContentHolder content = ComposableLambdas.G(-731433681,
                    new ContentLambdaB(format, canEdit, camera, sortedSizes, active, context, settings, fpsList, isOverLock, colors,
                    statusMessage, cameras, bitrateText, qualityProfile, savedSettings, rotation, pendingSession, applying, cameraIndex, formatIndex, errorText, cameraMenuExpanded, status,
                    accessAllowed, formatMenuExpanded), composer);
            boolean useDialog;
            // Over the lock screen the dialog form is always used. Otherwise shouldUseDialog
            // decides.
            if (isOverLock) {
                composer.a0(10296963);
                composer.p(false);
                useDialog = true;
            } else {
                composer.a0(-415309339);
                useDialog = StreamSettingsKt.shouldUseDialog(isOverLock, composer);
                composer.p(false);
            }
            if (useDialog) {
                composer.a0(10357300);
                // isOverLock's group (0xe) shifts left by 9 into the fourth argument's group
                // (0x1c00). For example, 0x6 becomes 0xc00.
                StreamSettingsKt.SettingsDialog(SetsCollections.C("ui_7e16a4c5f343"), onDismiss, false, isOverLock, null, ComposableLambdas.G(936718783, new ActionLambdaB(onDismiss, 0, (byte) 0), composer),
                        null, null, null, content, composer, dirty2 << 9 & 0x1c00 | 0x30030000, 468);
                composer.p(false);
            } else {
                composer.a0(10618537);
                PairingParser.e(onDismiss, new ModifierSpec(3, false), ComposableLambdas.G(-870168635, new DateLambdaB(0, onDismiss, content, isOverLock), composer), composer, 432, 0);
                composer.p(false);
            }
            if ((Boolean) confirmVisible.getValue()) {
                composer.a0(-415271617);
                boolean valid;
                // Apply is allowed only when editing is possible, a format is selected, and the
                // bitrate parses and passes that format's min/max check.
                if (canEdit && format != null) {
                    Object result;
                    try {
                        // A null result from parseBitrate makes validate throw. The catch turns
                        // that into an invalid state instead of a crash.
                        StreamSettings candidate = parseBitrate(bitrateText, qualityProfile);
                        VideoFormat mode = format.format;
                        result = candidate.validate(format.minBitrate, format.maxBitrate, mode);
                    } catch (Throwable e1) {
                        result = new Failure(e1);
                    }
                    if (!(result instanceof Failure)) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                } else {
                    valid = false;
                }
                Object hideSlot = composer.O();
                if (hideSlot == empty) {
                    hideSlot = new FlagLambda(confirmVisible, 19);
                    composer.k0(hideSlot);
                }
                ActivityTask hideConfirm = (ActivityTask) hideSlot;
                int closeFlag = closeBits == 32 ? 1 : 0;
                Object discardSlot = composer.O();
                if (closeFlag != 0 || discardSlot == empty) {
                    discardSlot = new Callback(onClose, confirmVisible, 3);
                    composer.k0(discardSlot);
                }
                ActivityTask discard = (ActivityTask) discardSlot;
                boolean applyChanged = composer.h(camera) | composer.h(format) | composer.g(active) | composer.f(edited) | composer.h(context) | composer.h(settings)
                        | (closeBits != 32 ? false : closeChanged);
                Object applySlot = composer.O();
                if (applyChanged || applySlot == empty) {
                    RightClickLambda apply = new RightClickLambda(camera, format, active, edited, onClose, confirmVisible, requestedSettings, context, settings, bitrateText, qualityProfile,
                            savedSettings, rotation, pendingSession, statusMessage, applying, cameras, cameraIndex, formatIndex, errorText);
                    composer.k0(apply);
                    applySlot = apply;
                }
                ComposeUtils.ConfirmApplyDialog(isOverLock, valid, hideConfirm, discard, (ActivityTask) applySlot, false, composer, dirty2 & 0xe | 0x180, 32);
                composer.p(false);
            } else {
                composer.a0(12034338);
                composer.p(false);
            }
        } else {
            composer.U();
        }
        ScopeUpdate scope = composer.t();
        if (scope != null) {
            scope.d = new ContentLambda(isOverLock, onClose, changed, 5);
        }
    }

    /**
     * Returns null, and does not throw, for text that fails NumericChecks.P, text that will not
     * parse, or values outside 0 to 200 Mbps. A valid value is converted to bits per second.
     */
    public static final StreamSettings parseBitrate(ip1 bitrateText, ip1 appliedProfile) {
        String value = (String) bitrateText.getValue();
        Double parsed;
        try {
            if (NumericChecks.P(value)) {
                parsed = Double.parseDouble(value);
            } else {
                parsed = null;
            }
        } catch (NumberFormatException e) {
            parsed = null;
        }
        if (parsed != null) {
            double mbps = parsed;
            // Only finite values from 0 through 200 inclusive pass. NaN and infinities fail these
            // comparisons.
            if (Math.abs(mbps) <= Double.MAX_VALUE && mbps >= 0.0 && mbps <= 200.0) {
                // Truncates to whole bits per second, so "2.5" gives 2500000 and "0.0000004" gives
                // 0. 200 Mbps gives 200000000, which fits in an int.
                return new StreamSettings((int) (mbps * 1E06), (CameraProfile) appliedProfile.getValue());
            }
            Logger2.k("Bitrate must be 0 or 0.1\u2013200 Mbps");
            return null;
        }
        Logger2.l("Invalid bitrate");
        return null;
    }

    public static final boolean readFlag(ip1 flagState) {
        return (Boolean) flagState.getValue();
    }

    /**
     * With useEdited, the settings come from the text field. Otherwise the saved settings are
     * reapplied. Any exception is reported through errorText rather than thrown.
     */
    public static final void applyCameraConfig(boolean active, Context context, CameraSettings settings, ip1 bitrateText, ip1 qualityProfile, ip1 savedSettings, CycleIndex rotation,
            ip1 pendingSession, ip1 statusMessage, ip1 applying, ip1 cameras, CycleIndex cameraIndex, CycleIndex formatIndex, ip1 errorText, CameraEntry camera, CameraEntry2 format,
            boolean useEdited) {
        Object result;
        try {
            StreamSettings streamSettings;
            if (useEdited) {
                // A null from parseBitrate makes the validate call below throw a
                // NullPointerException. The failure handling then reports it.
                streamSettings = parseBitrate(bitrateText, qualityProfile);
            } else {
                streamSettings = (StreamSettings) savedSettings.getValue();
            }
            VideoFormat mode = format.format;
            // Rejection has to arrive as a throw, because the return value is ignored here.
            // Because this check runs before any state is written, a rejected bitrate leaves the
            // session state untouched.
            streamSettings.validate(format.minBitrate, format.maxBitrate, mode);
            if (active) {
                // A running stream is reconfigured by the service.
                pendingSession.setValue(new CameraSessionInfo(camera.name, format.format, rotation.g(), 0, streamSettings.qualityProfile, streamSettings.bitrate));
                statusMessage.setValue("camera_applying");
                applying.setValue(Boolean.TRUE);
                // The quality profile travels as its enum ordinal, so reordering the CameraProfile
                // constants changes what the receiver reads. The bitrate is in bits per second.
                context.startService(new Intent(context, CameraService.class)
                        .setAction("com.sun.stream.android.webcam.RECONFIGURE").putExtra("camera", camera.cameraId)
                        .putExtra("width", mode.width).putExtra("height", mode.height).putExtra("fps", mode.fps)
                        .putExtra("rotation", rotation.g()).putExtra("bitrate", streamSettings.bitrate)
                        .putExtra("qualityProfile", streamSettings.qualityProfile.ordinal()));
            } else {
                // With no stream running, the choice is persisted directly. savedSettings is
                // updated to what was saved.
                settings.save(camera, mode, rotation.g(), streamSettings);
                savedSettings.setValue(streamSettings);
                statusMessage.setValue("camera_changes_applied");
            }
            // The selection follows the applied camera and format. indexOf gives -1 if either is
            // no longer in its list.
            cameraIndex.h(((List) cameras.getValue()).indexOf(camera));
            formatIndex.h(camera.formats.indexOf(format));
            errorText.setValue("");
            result = kb3.a;
        } catch (Throwable e) {
            result = new Failure(e);
        }
        Throwable error = ResultUtils.a(result);
        // On any failure the applying flag, pending session and status message are cleared so the
        // UI does not stay in the applying state. A throwable without a message falls back to a
        // fixed text.
        if (error != null) {
            applying.setValue(Boolean.FALSE);
            pendingSession.setValue(null);
            statusMessage.setValue(null);
            String message = error.getMessage();
            errorText.setValue(message == null ? "Camera configuration failed" : message);
        }
    }
}
