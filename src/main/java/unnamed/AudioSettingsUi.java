package unnamed;

import android.content.Context;

import com.sun.stream.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/// Audio settings UI — Channels, Equalizer, PC Audio.
public abstract class AudioSettingsUi {
    /**
     * Non-TV composables read the internet flag from this store as a Boolean; TV mode reads shared
     * preferences instead.
     */
    public static final SharedStore sharedStore = new SharedStore(new StoreConfig(26));

    /**
     * Row showing the current channel layout. The expanded/collapsed state lives in a remembered
     * flag inside this function. Bit 0x40 of defaults makes enabled fall back to true, and bit
     * 0x80 makes the holder fall back to null.
     */
    public static final void AudioChannelsRow(boolean tvMode, String title, String note, String selectedLabel,
            ArrayList options, String testTag, boolean enabled, CallbackHolder callbackHolder, Dispatcher onSelect,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-1589968235);
        // Each parameter owns a bit slot in the change mask: the higher value means the argument
        // changed, the lower means it did not. Slot values must stay aligned with the masks tested
        // in shouldExecute.
        int flags = (composer.changedBoolean(tvMode) ? 4 : 2) | changed | (composer.changed(title) ? 32 : 16);
        int flags2 = ((changed & 0x180) == 0 ? flags | (composer.changed(note) ? 256 : 128) : flags)
                | (composer.changed(selectedLabel) ? 2048 : 1024)
                | (composer.changedInstance(options) ? 16384 : 8192);
        int enabledDefault = defaults & 0x40;
        int flags3;
        if (enabledDefault != 0) {
            flags3 = flags2 | 0x180000;
        } else {
            flags3 = flags2 | (composer.changedBoolean(enabled) ? 1048576 : 524288);
        }
        int holderDefault = defaults & 0x80;
        CallbackHolder holder = callbackHolder;
        if (holderDefault != 0) {
            flags3 |= 0xc00000;
        } else if ((0xc00000 & changed) == 0) {
            flags3 |= composer.changed(callbackHolder) ? 8388608 : 4194304;
        }
        int dirty = flags3 | (composer.changedInstance(onSelect) ? 67108864 : 33554432);
        boolean currentEnabled = true;
        // The body runs unless the composer allows skipping and no relevant slot reports a change.
        if (composer.shouldExecute(dirty & 1, (0x2492493 & dirty) != 38347922)) {
            if (enabledDefault == 0) {
                currentEnabled = enabled;
            }
            if (holderDefault != 0) {
                holder = null;
            }
            // This is the first remembered slot in this group. It starts false and survives
            // recomposition, so the order of rememberedValue calls must stay the same.
            Object remembered = composer.rememberedValue();
            if (remembered == Poll.empty) {
                remembered = Nodes.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(remembered);
            }
            MutableState expanded = (MutableState) remembered;
            SettingsRows.group(tvMode, title, note,
                    ComposeLambda2.composableLambda(-1514229252, new ak(tvMode, selectedLabel, testTag,
                            currentEnabled, holder, title, expanded, options, onSelect), composer),
                    composer, dirty & 0xe | 0xc00 | dirty & 0x70 | dirty & 0x380, 0);
        } else {
            // On skip, enabled keeps the passed value so the restart block below re-invokes with
            // unchanged arguments.
            composer.skipToGroupEnd();
            currentEnabled = enabled;
        }
        // The restart block replays this call with the resolved enabled value and holder plus the
        // original masks. Any parameter added here must also be added to that block.
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new jk(tvMode, title, note, selectedLabel, options, testTag, currentEnabled, holder,
                    onSelect, changed, defaults);
        }
    }

    /**
     * Equalizer mode dialog. Dismissal is delegated to onDismiss, and changes are reported through
     * onChange.
     */
    public static final void EqualizerSection(boolean tvMode, StreamingSettings settings, List modes,
            Dispatcher onChange, Condition onDismiss, Composer composer, int changed) {
        composer.startRestartGroup(-924648137);
        int dirty = (composer.changedBoolean(tvMode) ? 4 : 2) | changed
                | (composer.changedInstance(settings) ? 32 : 16) | (composer.changedInstance(modes) ? 256 : 128);
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onChange) ? 2048 : 1024;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            Object remembered = composer.rememberedValue();
            CallbackHolder holder = (CallbackHolder) (remembered == Poll.empty
                    ? HashMapOps.newCallbackHolder(composer) : remembered);
            DialogHost.show(onDismiss, new DialogOptions(3, false),
                    ComposeLambda2.composableLambda(-164880704,
                            new ck(tvMode, holder, modes, settings, onChange, onDismiss), composer),
                    composer, 438, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new mk(tvMode, settings, modes, onChange, onDismiss, changed);
        }
    }

    /**
     * Rebuilds the whole gain list with only the given band replaced, then dispatches a copy of
     * settings carrying the new list. For example, gains [0, 3, -2] with band 1 and gain 20 give
     * [0, 12, -2]. A band outside the list leaves every value unchanged, but the copy is still
     * dispatched.
     */
    public static final void setBandGain(Dispatcher onChange, StreamingSettings settings, int band, int gain) {
        Iterable gains = settings.equalizerGains;
        ArrayList updated = new ArrayList<>(ListSizes.sizeOrDefault(gains));
        int index = 0;
        for (Object value : gains) {
            int next = index + 1;
            // The index only turns negative after int overflow, i.e. with more than
            // Integer.MAX_VALUE elements.
            if (index < 0) {
                Lists.throwIndexOverflow();
                throw null;
            }
            int intValue = ((Number) value).intValue();
            if (index == band) {
                // Band gains are limited to the range -12..12
                intValue = MathUtil.coerceIn(gain, -12, 12);
            }
            updated.add(Integer.valueOf(intValue));
            index = next;
        }
        onChange.invoke(StreamingSettings.copy(settings, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false,
                false, false, false, false, false, false, false, null, false, false, false, false, false, false,
                false, null, false, false, false, false, updated, null, null, false, -1, 14));
    }

    /**
     * Column with three rows (channels, equalizer, PC audio), plus the equalizer dialog while it
     * is open.
     */
    public static final void AudioSection(boolean tvMode, StreamingSettings settings, Dispatcher onChange,
            Composer composer, int changed) {
        int channels = settings.audioChannels;
        composer.startRestartGroup(-1099574299);
        int flags = (composer.changedBoolean(tvMode) ? 4 : 2) | changed
                | (composer.changedInstance(settings) ? 32 : 16);
        int dirty = (changed & 0x180) == 0 ? flags | (composer.changedInstance(onChange) ? 256 : 128) : flags;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Context context = (Context) composer.consume(CompositionLocals.localContext);
            boolean internet;
            // Each branch gets its own replace-group key so the slot layout stays consistent when
            // tvMode flips. The preference read is not composable, so its group closes before the
            // read. A missing preference counts as false.
            if (tvMode) {
                composer.startReplaceGroup(-128938430);
                composer.endGroup(false);
                internet = context.getSharedPreferences("sun_internet_ui", 0).getBoolean("internet", false);
            } else {
                composer.startReplaceGroup(-128936436);
                internet = (Boolean) composer.consume(AudioSettingsUi.sharedStore);
                composer.endGroup(false);
            }
            List eqModes = Lists.listOf(new String[]{StringResources.getString("audio_eq_off"),
                    StringResources.getString("settings_native_eq"), StringResources.getString("audio_eq_system")});
            // Channel counts paired with their labels. The stored audioChannels value must be one
            // of 2, 6 or 8.
            EpochCounter[] channelOptions = new EpochCounter[3];
            channelOptions[0] = new EpochCounter(Integer.valueOf(2), "Stereo");
            channelOptions[1] = new EpochCounter(Integer.valueOf(6), "5.1 Surround");
            channelOptions[2] = new EpochCounter(Integer.valueOf(8), "7.1 Surround");
            List channelList = Lists.listOf(channelOptions);
            // Remembered slots are read in a fixed order: holder, dialog flag, focus-pending flag.
            // Reordering them would hand each one another's stored value.
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = Poll.empty;
            CallbackHolder holder = (CallbackHolder) (remembered == empty
                    ? HashMapOps.newCallbackHolder(composer) : remembered);
            Object rememberedDialog = composer.rememberedValue();
            if (rememberedDialog == empty) {
                rememberedDialog = Nodes.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedDialog);
            }
            MutableState eqDialogOpen = (MutableState) rememberedDialog;
            Object rememberedPending = composer.rememberedValue();
            if (rememberedPending == empty) {
                rememberedPending = Nodes.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedPending);
            }
            MutableState focusPending = (MutableState) rememberedPending;
            boolean active = ((BooleanStateHolder) (StateSource) composer.consume(UiLocals.localStateSource))
                    .isActive();
            Controller controller = (Controller) composer.consume(UiLocals.localController);
            Boolean dialogValue = (Boolean) eqDialogOpen.getValue();
            Boolean pendingValue = (Boolean) focusPending.getValue();
            Boolean activeValue = active;
            boolean activeChanged = composer.changedBoolean(active);
            int tvFlag = dirty & 0xe;
            // The effect is rebuilt when the active flag changes, when tvMode changed (its slot
            // value is 4), or when the controller instance differs.
            boolean recreateEffect = activeChanged | tvFlag == 4 | composer.changedInstance(controller);
            Object effect = composer.rememberedValue();
            if (recreateEffect || effect == empty) {
                effect = new qk(active, tvMode, controller, holder, eqDialogOpen, focusPending, null);
                composer.updateRememberedValue(effect);
            }
            // The effect relaunches whenever the dialog flag, the focus-pending flag or the active
            // flag changes value.
            Color2.launchedEffect(dialogValue, pendingValue, activeValue, (ComposableFunction) effect, composer);
            LayoutModifier fill = Modifiers.fillMaxWidth(ModifierRoot.empty, 1.0F);
            float spacing = tvMode ? 8.0F : 16.0F;
            ColumnPolicy policy = ColumnLayouts.columnMeasurePolicy(new SpacedArrangement(spacing, new Logger2()),
                    ComposableKeys.columnAlignment, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            LayoutModifier materialized = LayoutNodes.materialize(composer, fill);
            // A new layout node is created only while inserting; otherwise the existing one is
            // reused. Its policy, local map, hash and modifier are then set in this order.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(Keys2.nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposableKeys.setMeasurePolicy, composer, policy);
            ComposeUpdater.set(ComposableKeys.setLocalMap, composer, localMap);
            ComposeUpdater.set(ComposableKeys.setCompoundHash, composer, Integer.valueOf(keyHash));
            ComposeUpdater.updateHash(composer);
            ComposeUpdater.set(ComposableKeys.setModifier, composer, materialized);
            String channelsLabel = StringResources.getString("audio_channels_label");
            String stereoNote = StringResources.getString("audio_player_stereo_note");
            String selectedLabel;
            // With internet on and stereo selected, the label is fixed text instead of the
            // looked-up one.
            if (internet && channels == 2) {
                selectedLabel = "Stereo 2.0";
            } else {
                Iterator iterator = channelList.iterator();
                EpochCounter match;
                do {
                    if (!iterator.hasNext()) {
                        // Reached when audioChannels is not 2, 6 or 8. This throws rather than
                        // falling back to a label.
                        Logger2.throwNoSuchElement("Collection contains no element matching the predicate.");
                        return;
                    }
                    match = (EpochCounter) iterator.next();
                } while (((Number) match.first).intValue() != channels);
                selectedLabel = (String) match.second;
            }
            // Each option pairs its label with a flag that is true only for the 2-channel entry.
            ArrayList options = new ArrayList<>(ListSizes.sizeOrDefault(channelList));
            for (EpochCounter option : (List<EpochCounter>) channelList) {
                options.add(new EpochCounter(option.second,
                        Boolean.valueOf(((Number) option.first).intValue() == 2)));
            }
            // The channels row is enabled only while the current setting is not stereo.
            boolean channelsEnabled = channels != 2;
            int onChangeFlag = dirty & 0x380;
            // The handler captures settings, so it is rebuilt when settings or onChange changes.
            // Slot value 256 means onChange changed.
            boolean rebuildSelect = onChangeFlag == 256 | composer.changedInstance(settings);
            Object onSelect = composer.rememberedValue();
            if (rebuildSelect || onSelect == empty) {
                onSelect = new ik(onChange, settings, channelList, 0);
                composer.updateRememberedValue(onSelect);
            }
            AudioChannelsRow(tvMode, channelsLabel, stereoNote, selectedLabel, options, "audio-channels",
                    channelsEnabled, null, (Dispatcher) onSelect, composer, tvFlag | 0x30000, 128);
            SettingsRows.group(tvMode, StringResources.getString("audio_equalizer_label"),
                    StringResources.getString("audio_equalizer_note"),
                    ComposeLambda2.composableLambda(-1699796778,
                            new kk(eqModes, settings, tvMode, holder, eqDialogOpen), composer),
                    composer, tvFlag | 0xc00, 0);
            if (tvMode) {
                composer.startReplaceGroup(1919872623);
                String pcAudioLabel = StringResources.getString("settings_pc_audio");
                boolean pcAudioChecked = internet || settings.playAudioOnPc;
                String pcAudioNote = internet ? StringResources.getString("audio_internet_pc_note")
                        : StringResources.getString("audio_pc_note");
                boolean pcAudioEnabled = !internet;
                boolean rebuildToggle = onChangeFlag == 256 | composer.changedInstance(settings);
                Object onToggle = composer.rememberedValue();
                if (rebuildToggle || onToggle == empty) {
                    onToggle = new dk(onChange, settings, 1);
                    composer.updateRememberedValue(onToggle);
                }
                SettingsRows.switchRow(pcAudioLabel, pcAudioChecked, pcAudioNote, pcAudioEnabled, "play-audio-on-pc",
                        (Dispatcher) onToggle, composer, 24576, 0);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(200488649);
                SettingsRows.group(false, StringResources.getString("settings_pc_audio"),
                        internet ? StringResources.getString("audio_internet_pc_note")
                                : StringResources.getString("audio_pc_note"),
                        ComposeLambda2.composableLambda(-114392398, new lk(internet, settings, tvMode, onChange),
                                composer),
                        composer, 3078, 0);
                composer.endGroup(false);
            }
            composer.endGroup(true);
            // The dialog is composed only while the flag is set. The empty group in the other
            // branch keeps group positions stable across toggles.
            if ((Boolean) eqDialogOpen.getValue()) {
                composer.startReplaceGroup(-128845571);
                Object onDismiss = composer.rememberedValue();
                if (onDismiss == empty) {
                    // Remembered once with no keys, since it captures only the two state holders,
                    // which persist for the life of this group.
                    onDismiss = new ad(eqDialogOpen, focusPending, 1);
                    composer.updateRememberedValue(onDismiss);
                }
                EqualizerSection(tvMode, settings, eqModes, onChange, (Condition) onDismiss, composer,
                        tvFlag | 0x6000 | dirty & 0x70 | dirty << 3 & 0x1c00);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(300869917);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new jf(tvMode, settings, onChange, changed, 1);
        }
    }

    /**
     * Clickable row with a label and a trailing icon. Defaults bit 0x10 sets enabled to true, and
     * bit 0x40 sets the icon to the chevron.
     */
    public static final void SelectorRow(boolean tvMode, String label, LayoutModifier modifier, String testTag,
            boolean enabled, CallbackHolder callbackHolder, int iconRes, String description, Condition onClick,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(502490305);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedBoolean(tvMode) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(label) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(testTag) ? 2048 : 1024;
        }
        int enabledDefault = defaults & 0x10;
        if (enabledDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changedBoolean(enabled) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changed(callbackHolder) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= (defaults & 0x40) == 0 && composer.changedInt(iconRes) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changed(description) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= composer.changedInstance(onClick) ? 67108864 : 33554432;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2492493) != 38347922)) {
            composer.startDefaults();
            // When the caller marks defaults as already resolved and they are still valid, the
            // previous values are kept. The icon slot is cleared only if the icon came from its
            // default.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirty = (defaults & 0x40) != 0 ? dirty & ~0x380000 : dirty;
            } else {
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if ((defaults & 0x40) != 0) {
                    dirty &= ~0x380000;
                    iconRes = R.drawable.lucide_chevron_down;
                }
            }
            composer.endDefaults();
            CornerShape shape = Dp2.rounded(7.0F);
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = Poll.empty;
            InteractionState interactionState = (InteractionState) (remembered == empty
                    ? HashMapOps.newInteractionState(composer) : remembered);
            Image4 focusState = StreamingUtils.collectFocusState(interactionState, composer, 6);
            // Highlight only in TV mode while focused and enabled
            boolean highlighted = tvMode && (Boolean) focusState.getValue() && enabled;
            LayoutModifier base = ModifierRoot.empty;
            // Modifier order matters. The optional focus requester applies only with a non-null
            // holder. Clip precedes background so the fill follows the rounded shape. Disabled
            // rows fade to 0.5 alpha. Padding sits inside clickable, so the padded area also takes
            // clicks.
            LayoutModifier styled = TestTags.testTag(ModifierFactory.padding(StreamingUtils.clickable(
                    StringResources.alpha(Borders.border(Backgrounds.background(ListFactory.clip(
                            Modifiers.minHeight(modifier.then(callbackHolder != null
                                    ? StringResources.focusRequester(base, callbackHolder) : base), 48.0F, 0.0F, 2),
                            shape), highlighted ? ColorValue.focused : MathUtil.color(4279245874L),
                            Borders.defaultShape), 1.0F,
                            highlighted ? ColorValue.focused : MathUtil.color(4282468960L), shape),
                            enabled ? 1.0F : 0.5F),
                    interactionState, (IndicationStyle) composer.consume(IndicationLocals.localIndication), enabled,
                    new RoleValue(0), onClick, 8), 10.0F), testTag);
            // Semantics are rebuilt only when the description changed, either flagged by the
            // caller's slot or found by comparing with the composer.
            boolean descriptionChanged = (dirty & 0x1c00000 ^ 0xc00000) > 8388608 && composer.changed(description)
                    || (dirty & 0xc00000) == 8388608;
            Object semanticsBlock = composer.rememberedValue();
            if (descriptionChanged || semanticsBlock == empty) {
                semanticsBlock = new xb(description, 1);
                composer.updateRememberedValue(semanticsBlock);
            }
            LayoutModifier withSemantics = Semantics.semantics(styled, false, (Dispatcher) semanticsBlock);
            VerticalAlign rowAlignment = ComposableKeys.rowAlignment;
            RowPolicy policy = RowLayouts.rowMeasurePolicy(Arrangements.start, rowAlignment, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            LayoutModifier materialized = LayoutNodes.materialize(composer, withSemantics);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(Keys2.nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposableKeys.setMeasurePolicy, composer, policy);
            ComposeUpdater.set(ComposableKeys.setLocalMap, composer, localMap);
            ComposeUpdater.set(ComposableKeys.setCompoundHash, composer, Integer.valueOf(keyHash));
            ComposeUpdater.updateHash(composer);
            ComposeUpdater.set(ComposableKeys.setModifier, composer, materialized);
            PaddingHolder weight = new PaddingHolder(1.0F, true);
            long textColor = highlighted ? ColorValue.focusedContent : TextColors.primary;
            FontFamilyValue fontFamily = TvPairingScreenKt.fontFamily;
            // Text is 16 sp in TV mode and 20 sp otherwise. Shifting right by 3 moves the label's
            // slot into the text's first slot (32 >> 3 = 4).
            TextStyle2.text(label, weight, textColor, JsonRequests.sp(!tvMode ? 20 : 16), FontFamilyRef.weight,
                    fontFamily, 0L, 0L, 0, false, 0, 0, null, composer, dirty >> 3 & 0xe | 0xd80000, 0, 261928);
            SettingsRows.icon(iconRes, null, highlighted ? ColorValue.focusedContent : Palette.muted, composer,
                    dirty >> 18 & 0xe, 2);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new bk(tvMode, label, modifier, testTag, enabled, callbackHolder, iconRes, description,
                    onClick, changed, defaults);
        }
    }
}
