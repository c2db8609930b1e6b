package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.json.JSONObject;

/**
 * Settings UI pieces. Each function merges `changed` with one three-bit slot per parameter (0xe,
 * 0x70, 0x380, ...) into `dirty`, masks it, and compares the result with a fixed pattern to choose
 * between building the content and calling composer.U().
 */
public abstract class ComposeSettingsItems {
   public static final long primaryColor;
   public static final long accentColor;
   public static final ScrollSpec smallRadius;

   public static final void ToggleChip(String label, boolean checked, boolean enabled, LayoutModifier modifier,
                                       boolean showDivider, ActivityTask onClick, Composer composer, int changed,
                                       int defaults) {
      composer.b0(1053089295);
      // Slot values: label 4/2 and checked 32/16. Below them come enabled 256/128, modifier
      // 2048/1024, showDivider 16384/8192 and onClick 131072/65536. The caller's `changed` bits
      // are always merged in.
      int dirty = (composer.f(label) ? 4 : 2) | changed | (composer.g(checked) ? 32 : 16);
      // Enabled is probed only when the caller left its slot (0x180) empty; otherwise the caller's
      // bits stand.
      if ((changed & 0x180) == 0) {
         dirty |= composer.g(enabled) ? 256 : 128;
      }
      if ((changed & 0xc00) == 0) {
         dirty |= composer.f(modifier) ? 2048 : 1024;
      }
      int dividerDefault = defaults & 0x10;
      if (dividerDefault != 0) {
         dirty |= 0x6000;
      } else if ((changed & 0x6000) == 0) {
         dirty |= composer.g(showDivider) ? 16384 : 8192;
      }
      dirty |= composer.h(onClick) ? 131072 : 65536;
      // 0x12493 is bit 0 plus 2, 16, 128, 1024, 8192 and 65536. 74898 is 0x12492, the same set
      // without bit 0. The body is skipped only when every slot took its second value and bit 0 is
      // clear.
      if (composer.R(dirty & 1, (0x12493 & dirty) != 74898)) {
         if (dividerDefault != 0) {
            showDivider = true;
         }

         Object pressedSlot = composer.O();
         EmptyValueToken empty = ComposerSentinel.EMPTY;
         if (pressedSlot == empty) {
            pressedSlot = Utils.mutableStateOf(Boolean.FALSE);
            composer.k0(pressedSlot);
         }

         MutableState pressed = (MutableState) pressedSlot;
         Object sourceSlot = composer.O();
         if (sourceSlot == empty) {
            sourceSlot = new ItemDispatcher();
            composer.k0(sourceSlot);
         }

         ItemDispatcher interactionSource = (ItemDispatcher) sourceSlot;
         Boolean pressedValue = (Boolean) pressed.getValue();
         boolean sourceChanged = composer.h(interactionSource);
         Object effectSlot = composer.O();
         // Rebuilt when composer.h(interactionSource) is true or the slot is EMPTY, so a new
         // source gets its own StateWaitCoroutine.
         if (sourceChanged || effectSlot == empty) {
            effectSlot = new StateWaitCoroutine(interactionSource, pressed, null, 1);
            composer.k0(effectSlot);
         }

         Effects.launched((ComposableFunction) effectSlot, composer, pressedValue);
         LayoutModifier rowModifier = IndicationModifiers.withInteractionSource(
                 Modifiers.minSize(modifier, 48.0F, 0.0F, 2), interactionSource);
         Object stateSlot = composer.O();
         if (stateSlot == empty) {
            stateSlot = new LifecycleHostLambda(pressed, 5);
            composer.k0(stateSlot);
         }

         rowModifier = StateModifiers.onStateChange(rowModifier, (Dispatcher) stateSlot);
         ScrollSpec rowShape = smallRadius;
         // The row is clipped to rowShape before the background goes on. Checked rows get primary
         // at 16% alpha; unchecked rows get surface.
         LayoutModifier background = ApkSignatureUtils.background(
                 CollectionUtils.clip(rowModifier, rowShape),
                 checked ? ColorUtils.withAlpha(0.16F, ColorLong.primary) : ColorLong.surface,
                 Borders.rectangle
         );
         // Border width is 2 while pressed and 1 otherwise.
         float density = ((Boolean) pressed.getValue()).booleanValue() ? 2.0F : 1.0F;
         long textColor = ColorLong.primary;
         float alpha;
         // Border alpha is 1.0 while pressed; otherwise 0.7 when checked and 0.22 when not.
         if ((Boolean) pressed.getValue()) {
            alpha = 1.0F;
         } else {
            alpha = checked ? 0.7F : 0.22F;
         }
         LayoutModifier inner = StreamingUtils.addNamedModifier(
                 Borders.border(background, density, ColorUtils.withAlpha(alpha, textColor), rowShape),
                 enabled, null, new ClickRole(0), onClick, 10);
         boolean checkedChanged = (dirty & 0x70) == 32;
         Object semanticsSlot = composer.O();
         if (checkedChanged || semanticsSlot == empty) {
            semanticsSlot = new DispatchFunction2(4, checked);
            composer.k0(semanticsSlot);
         }

         inner = ModifierFactory.paddingSymmetric(
                 SemanticsModifiers.semantics(inner, false, (Dispatcher) semanticsSlot), 12.0F, 10.0F);
         Image2 rowPolicy = SettingsModifiers.rememberPadding(
               new Stroke(8.0F, new Logger2()),
               CompositionKeys.centerVertically,
               composer,
               54
         );
         // Row layout node
         int keyHash = Long.hashCode(composer.T);
         LocalValues locals = composer.l();
         LayoutModifier materialized = JsonCanonicalizer.rememberWithKey(composer, inner);
         // Every layout here follows the same order. composer.S picks composer.k(nodeFactory) or
         // composer.n0(). Then measure policy, locals and key hash are set, NodeUpdater.update
         // runs, and the modifier is set last.
         composer.d0();
         if (composer.S) {
            composer.k(UnittypeKt.nodeFactory);
         } else {
            composer.n0();
         }

         NodeUpdater.set(CompositionKeys.setMeasurePolicy, composer, rowPolicy);
         NodeUpdater.set(CompositionKeys.setLocals, composer, locals);
         Integer keyHashValue = keyHash;
         NodeUpdater.set(CompositionKeys.setKeyHash, composer, keyHashValue);
         NodeUpdater.update(composer);
         NodeUpdater.set(CompositionKeys.setModifier, composer, materialized);
         // The dot is drawn only for a checked chip with showDivider. Each branch passes its own
         // key to composer.a0, and both end at composer.p(false).
         if (checked && showDivider) {
            composer.a0(1659882615);
            LayoutModifier dotModifier = Modifiers.size(ModifierRoot.INSTANCE, 7.0F);
            CornerPercent corner = new CornerPercent(50.0F);
            // 50% corners on all four sides of a 7×7 box give a round dot. It is drawn in
            // textColor, which is still primary at this point.
            BoxLayout.render(
                    ApkSignatureUtils.background(dotModifier, textColor, new ScrollSpec(corner, corner, corner, corner)),
                    composer, 0);
         } else {
            composer.a0(-83181137);
         }

         composer.p(false);
         // textColor is reassigned only after the border and the dot have used it. Disabled labels
         // get secondary at 45% alpha, enabled unchecked labels get accentColor, and checked
         // labels keep primary.
         if (!enabled) {
            textColor = ColorUtils.withAlpha(0.45F, ColorLong.secondary);
         } else if (!checked) {
            textColor = accentColor;
         }

         LogTag font = TvPairingScreenKt.OutfitFontFamily;
         // Checked labels use the emphasized weight. `dirty & 0xe` forwards label's slot into the
         // first slot of SettingRow.text.
         SettingRow.text(
               label,
               null,
               textColor,
               CheckHelper.sp(14),
               checked ? FontFamilyRef.emphasized : FontFamilyRef.regular,
               font,
               0L,
               null,
               0L,
               0,
               false,
               0,
               0,
               null,
               null,
               composer,
               dirty & 0xe | 0x180c00,
               0,
               130962
         );
         composer.p(true);
      } else {
         composer.U();
      }

      // This runs whether or not the body was built. The lambda receives the original `changed`
      // and `defaults`, not `dirty`.
      RestartScope restartScope = composer.t();
      if (restartScope != null) {
         restartScope.onRestart = new SwitchLambda(label, checked, enabled, modifier, showDivider, onClick, changed, defaults);
      }
   }

   /**
    * Heading text at 16 in accentColor.
    */
   public static final void SectionTitle(String title, Composer composer, int changed) {
      composer.b0(191178597);
      int dirty;
      // Title is probed only when the caller left bits 0x6 empty.
      if ((changed & 6) == 0) {
         dirty = changed | (composer.f(title) ? 4 : 2);
      } else {
         dirty = changed;
      }

      // A value of 2 means title took its second value and bit 0 is clear; only then is the text
      // skipped.
      if (composer.R(dirty & 1, (dirty & 3) != 2)) {
         LogTag font = TvPairingScreenKt.OutfitFontFamily;
         long fontSize = CheckHelper.sp(16);
         FontFamilyRef weight = FontFamilyRef.heading;
         SettingRow.text(title, null, accentColor, fontSize, weight, font, 0L, null, 0L, 0, false, 0, 0, null, null,
                 composer, dirty & 0xe | 0x1b0d80, 0, 130962);
      } else {
         composer.U();
      }

      RestartScope restartScope = composer.t();
      if (restartScope != null) {
         // Last argument 1 here and 0 in Caption; the same LabelCallback class serves both.
         restartScope.onRestart = new LabelCallback(title, changed, 1);
      }
   }

   /**
    * Text at 13 in secondary with the default weight.
    */
   public static final void Caption(String title, Composer composer, int changed) {
      composer.b0(-731280603);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = changed | (composer.f(title) ? 4 : 2);
      } else {
         dirty = changed;
      }

      if (composer.R(dirty & 1, (dirty & 3) != 2)) {
         long textColor = ColorLong.secondary;
         LogTag font = TvPairingScreenKt.OutfitFontFamily;
         SettingRow.text(title, null, textColor, CheckHelper.sp(13), null, font, 0L, null, 0L, 0, false, 0, 0, null,
                 null, composer, dirty & 0xe | 0x180d80, 0, 130994);
      } else {
         composer.U();
      }

      RestartScope restartScope = composer.t();
      if (restartScope != null) {
         restartScope.onRestart = new LabelCallback(title, changed, 0);
      }
   }

   /**
    * A full-width card with a primaryColor background, a 1-wide border at 28% of primary and
    * padding of 16. It holds a column of the title, an optional version caption, and then content.
    */
   public static final void SettingsCard(String title, String version, Content content, Composer composer, int changed) {
      composer.b0(1727325891);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = changed | (composer.f(title) ? 4 : 2);
      } else {
         dirty = changed;
      }

      // Version's slot is 32/16. Content is never probed here.
      if ((changed & 0x30) == 0) {
         dirty |= composer.f(version) ? 32 : 16;
      }

      // 0x93 keeps bit 0, 2, 16 and 128; 146 is 0x92. Bit 128 can only come from `changed`,
      // because content is never probed.
      if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
         LayoutModifier cardModifier = Modifiers.fillMaxWidth(ModifierRoot.INSTANCE, 1.0F);
         ScrollSpec cardShape = smallRadius;
         cardModifier = ApkSignatureUtils.background(cardModifier, primaryColor, cardShape);
         long textColor = ColorLong.primary;
         // Background, then border, then padding, so the 16 of padding lies inside the border.
         cardModifier = ModifierFactory.paddingAll(
                 Borders.border(cardModifier, 1.0F, ColorUtils.withAlpha(0.28F, textColor), cardShape), 16.0F);
         ColumnPolicy columnPolicy = Boxes.measurePolicy(
               new Stroke(10.0F, new Logger2()),
               CompositionKeys.start,
               composer,
               6
         );
         // Column layout node
         int keyHash = Long.hashCode(composer.T);
         LocalValues locals = composer.l();
         LayoutModifier materialized = JsonCanonicalizer.rememberWithKey(composer, cardModifier);
         composer.d0();
         if (composer.S) {
            composer.k(UnittypeKt.nodeFactory);
         } else {
            composer.n0();
         }

         NodeUpdater.set(CompositionKeys.setMeasurePolicy, composer, columnPolicy);
         NodeUpdater.set(CompositionKeys.setLocals, composer, locals);
         Integer keyHashValue = keyHash;
         NodeUpdater.set(CompositionKeys.setKeyHash, composer, keyHashValue);
         NodeUpdater.update(composer);
         NodeUpdater.set(CompositionKeys.setModifier, composer, materialized);
         LogTag font = TvPairingScreenKt.OutfitFontFamily;
         SettingRow.text(
               title,
               null,
               textColor,
               CheckHelper.sp(20),
               FontFamilyRef.emphasized,
               font,
               0L,
               null,
               0L,
               0,
               false,
               0,
               0,
               null,
               null,
               composer,
               dirty & 0xe | 0x1b0d80,
               0,
               130962
         );
         // A null version skips the caption. Each branch passes its own key to composer.a0.
         if (version != null) {
            composer.a0(-1264430813);
            // Shifts version's slot into Caption's first slot: 32 >> 3 = 4 and 16 >> 3 = 2.
            Caption(version, composer, dirty >> 3 & 0xe);
         } else {
            composer.a0(-542628395);
         }

         composer.p(false);
         Integer contentFlags = 54;
         content.invoke(ColumnContent.INSTANCE, composer, contentFlags);
         composer.p(true);
      } else {
         composer.U();
      }

      RestartScope restartScope = composer.t();
      if (restartScope != null) {
         restartScope.onRestart = new HeaderLambda(title, version, content, changed, 11);
      }
   }

   /**
    * A full-width row with the slider on `weight` and the label at a fixed width of 76.
    */
   public static final void BitrateSlider(int currentValue, ValueRange range, boolean enabled, String label,
                                          CallbackHolder onDec, CallbackHolder onInc, Dispatcher onValueChange,
                                          Composer composer, int changed) {
      composer.b0(136698225);
      // Slots: currentValue 4/2, range 32/16, enabled 256/128, label 2048/1024. onDec, onInc and
      // onValueChange are never probed, so their slots are filled only through `changed`.
      int dirty = changed | (composer.d(currentValue) ? 4 : 2) | (composer.h(range) ? 32 : 16)
              | (composer.g(enabled) ? 256 : 128) | (composer.f(label) ? 2048 : 1024);
      // 0x492493 is bit 0 plus the low bit of each three-bit slot up to 4194304; 4793490 is
      // 0x492492. Every slot above label depends only on the caller's bits.
      if (composer.R(dirty & 1, (0x492493 & dirty) != 4793490)) {
         ModifierRoot root = ModifierRoot.INSTANCE;
         LayoutModifier rowModifier = Modifiers.fillMaxWidth(root, 1.0F);
         VerticalAlignment centerVertically = CompositionKeys.centerVertically;
         Image2 rowPolicy = SettingsModifiers.rememberPadding(new Stroke(12.0F, new Logger2()), centerVertically, composer, 54);
         // Row layout node
         int keyHash = Long.hashCode(composer.T);
         LocalValues locals = composer.l();
         LayoutModifier materialized = JsonCanonicalizer.rememberWithKey(composer, rowModifier);
         composer.d0();
         if (composer.S) {
            composer.k(UnittypeKt.nodeFactory);
         } else {
            composer.n0();
         }

         NodeUpdater.set(CompositionKeys.setMeasurePolicy, composer, rowPolicy);
         NodeUpdater.set(CompositionKeys.setLocals, composer, locals);
         Integer keyHashValue = keyHash;
         NodeUpdater.set(CompositionKeys.setKeyHash, composer, keyHashValue);
         NodeUpdater.update(composer);
         NodeUpdater.set(CompositionKeys.setModifier, composer, materialized);
         float value = currentValue;
         int first = range.first;
         int last = range.last;
         FloatRange rangeValue = new FloatRange(first, last);
         // The step count excludes both ends: range 1..10 gives 8, and first == last gives -1.
         int rangeSteps = last - first - 1;
         PaddingHolder weight = new PaddingHolder(1.0F, true);
         Object keySlot = composer.O();
         EmptyValueToken empty = ComposerSentinel.EMPTY;
         if (keySlot == empty) {
            keySlot = new KeyHandlerLambda(8, onDec, onInc);
            composer.k0(keySlot);
         }

         LayoutModifier sliderModifier = TagModifiers.tagged(UiHelpers.onKey(weight, (Dispatcher) keySlot), "bitrate-slider");
         SliderStyle sliderDefaults = SliderStyle.INSTANCE;
         long activeTrack = ColorLong.primary;
         long fillColor = ColorLong.secondary;
         SliderPalette colors = SliderStyle.colors(activeTrack, activeTrack, activeTrack, ColorUtils.withAlpha(0.35F, fillColor),
                 ColorUtils.withAlpha(0.35F, fillColor), fillColor, ColorUtils.withAlpha(0.45F, fillColor),
                 ColorUtils.withAlpha(0.45F, fillColor), 0L, ColorUtils.withAlpha(0.35F, fillColor), composer, 256);
         boolean rangeChanged = composer.h(range);
         Object changeSlot = composer.O();
         // Rebuilt when range changes, so CallbackDispatcher always holds the current range.
         if (rangeChanged || changeSlot == empty) {
            changeSlot = new CallbackDispatcher(9, onValueChange, range);
            composer.k0(changeSlot);
         }

         // `dirty << 3 & 0x1c00` moves enabled's slot into the callee's fourth slot: 256 << 3 =
         // 2048.
         SliderView.render(value, (Dispatcher) changeSlot, sliderModifier, enabled, rangeValue, rangeSteps, colors, null,
                 composer, dirty << 3 & 0x1c00, 320);
         // A disabled row shows its label in plain secondary.
         long labelColor = enabled ? accentColor : fillColor;
         LogTag font = TvPairingScreenKt.OutfitFontFamily;
         long fontSize = CheckHelper.sp(14);
         // `dirty >> 9 & 0xe` moves label's slot into the first slot: 2048 >> 9 = 4.
         SettingRow.text(label, Modifiers.width(root, 76.0F), labelColor, fontSize, null, font, 0L, null, 0L, 0, false,
                 0, 0, null, null, composer, dirty >> 9 & 0xe | 0x180c30, 0, 130992);
         composer.p(true);
      } else {
         composer.U();
      }

      RestartScope restartScope = composer.t();
      if (restartScope != null) {
         restartScope.onRestart = new ThumbLambda(currentValue, range, enabled, label, onDec, onInc, onValueChange, changed);
      }
   }

   /**
    * changed and defaults come first in the signature, but the slots still run label, checked,
    * modifier, enabled.
    */
   public static final void HdrToggleRow(int changed, int defaults, Dispatcher onToggle, Composer composer,
                                         LayoutModifier modifier, String label, boolean checked, boolean enabled) {
      composer.b0(-1768129217);
      // Label is probed only when the caller left 0x6 empty; checked is always probed.
      int dirty = ((changed & 6) == 0 ? changed | (composer.f(label) ? 4 : 2) : changed) | (composer.g(checked) ? 32 : 16);
      int modifierDefault = defaults & 4;
      if (modifierDefault != 0) {
         dirty |= 0x180;
      } else {
         dirty |= composer.f(modifier) ? 256 : 128;
      }

      int enabledDefault = defaults & 8;
      if (enabledDefault != 0) {
         dirty |= 0xc00;
      } else {
         dirty |= composer.g(enabled) ? 2048 : 1024;
      }

      LayoutModifier rowBase;
      // 0x2493 is bit 0 plus 2, 16, 128, 1024 and 8192; 9362 is 0x2492. Bit 8192 is set only
      // through `changed`.
      if (composer.R(dirty & 1, (dirty & 0x2493) != 9362)) {
         if (modifierDefault != 0) {
            rowBase = ModifierRoot.INSTANCE;
         } else {
            rowBase = modifier;
         }

         if (enabledDefault != 0) {
            enabled = true;
         }

         Object pressedSlot = composer.O();
         EmptyValueToken empty = ComposerSentinel.EMPTY;
         if (pressedSlot == empty) {
            pressedSlot = Utils.mutableStateOf(Boolean.FALSE);
            composer.k0(pressedSlot);
         }

         MutableState pressed = (MutableState) pressedSlot;
         Object sourceSlot = composer.O();
         if (sourceSlot == empty) {
            sourceSlot = new ItemDispatcher();
            composer.k0(sourceSlot);
         }

         ItemDispatcher interactionSource = (ItemDispatcher) sourceSlot;
         Boolean pressedValue = (Boolean) pressed.getValue();
         boolean sourceChanged = composer.h(interactionSource);
         Object effectSlot = composer.O();
         if (sourceChanged || effectSlot == empty) {
            effectSlot = new StateWaitCoroutine(interactionSource, pressed, null, 2);
            composer.k0(effectSlot);
         }

         Effects.launched((ComposableFunction) effectSlot, composer, pressedValue);
         LayoutModifier rowModifier = IndicationModifiers.withInteractionSource(
                 Modifiers.minSize(Modifiers.fillMaxWidth(rowBase, 1.0F), 48.0F, 0.0F, 2), interactionSource);
         Object stateSlot = composer.O();
         if (stateSlot == empty) {
            stateSlot = new LifecycleHostLambda(pressed, 4);
            composer.k0(stateSlot);
         }

         rowModifier = StateModifiers.onStateChange(rowModifier, (Dispatcher) stateSlot);
         ScrollSpec rowShape = smallRadius;
         LayoutModifier background = ApkSignatureUtils.background(
                 CollectionUtils.clip(rowModifier, rowShape), ColorLong.surface, Borders.rectangle);
         // Width is 2 or 1 and alpha 1.0 or 0.22, both by pressed alone. Unlike ToggleChip,
         // checked does not change the border here.
         float density = ((Boolean) pressed.getValue()).booleanValue() ? 2.0F : 1.0F;
         long accent = ColorLong.primary;
         LayoutModifier bordered = Borders.border(background, density,
                 ColorUtils.withAlpha(((Boolean) pressed.getValue()).booleanValue() ? 1.0F : 0.22F, accent), rowShape);
         ClickRole role = new ClickRole(2);
         // Rebuilt when checked's slot holds 32, so HandlerFactory gets the current checked value.
         boolean checkedChanged = (dirty & 0x70) == 32;
         Object clickSlot = composer.O();
         if (checkedChanged || clickSlot == empty) {
            clickSlot = new HandlerFactory(onToggle, checked, 1);
            composer.k0(clickSlot);
         }

         // Clickable with ClickRole(2) and a padding of 14 by 10 inside the clickable area.
         LayoutModifier inner = ModifierFactory.paddingSymmetric(
                 StreamingUtils.addNamedModifier(bordered, enabled, null, role, (ActivityTask) clickSlot, 10), 14.0F, 10.0F);
         VerticalAlignment centerVertically = CompositionKeys.centerVertically;
         // spaceBetween puts the weighted label and the status text at opposite ends.
         Image2 rowPolicy = SettingsModifiers.rememberPadding(Arrangements.spaceBetween, centerVertically, composer, 54);
         // Row layout node
         int keyHash = Long.hashCode(composer.T);
         LocalValues locals = composer.l();
         LayoutModifier materialized = JsonCanonicalizer.rememberWithKey(composer, inner);
         composer.d0();
         if (composer.S) {
            composer.k(UnittypeKt.nodeFactory);
         } else {
            composer.n0();
         }

         NodeUpdater.set(CompositionKeys.setMeasurePolicy, composer, rowPolicy);
         NodeUpdater.set(CompositionKeys.setLocals, composer, locals);
         Integer keyHashValue = keyHash;
         NodeUpdater.set(CompositionKeys.setKeyHash, composer, keyHashValue);
         NodeUpdater.update(composer);
         NodeUpdater.set(CompositionKeys.setModifier, composer, materialized);
         PaddingHolder weight = new PaddingHolder(1.0F, true);
         LogTag font = TvPairingScreenKt.OutfitFontFamily;
         long fontSize = CheckHelper.sp(14);
         SettingRow.text(
                 label,
                 weight,
                 accentColor,
                 fontSize,
                 null,
                 font,
                 0L,
                 null,
                 0L,
                 0,
                 false,
                 0,
                 0,
                 null,
                 null,
                 composer,
                 0xe & dirty | 0x180d80,
                 0,
                 130992
         );
         // Status text comes from "hdr_on" or "hdr_off", in primary when checked and secondary
         // otherwise. Its flags are a constant because no caller parameter is forwarded.
         SettingRow.text(
                 MediaUtils.getLocalizedString(checked ? "hdr_on" : "hdr_off"),
                 null,
                 checked ? accent : ColorLong.secondary,
                 CheckHelper.sp(13),
                 FontFamilyRef.emphasized,
                 font,
                 0L,
                 null,
                 0L,
                 0,
                 false,
                 0,
                 0,
                 null,
                 null,
                 composer,
                 1772544,
                 0,
                 130962
         );
         composer.p(true);
      } else {
         composer.U();
         // On a skipped pass rowBase keeps the caller's modifier unresolved, and `defaults`
         // resolves it again on restart.
         rowBase = modifier;
      }

      RestartScope restartScope = composer.t();
      if (restartScope != null) {
         restartScope.onRestart = new SwitchLambdaHdr(label, checked, rowBase, enabled, onToggle, changed, defaults);
      }
   }

   public static final void SettingsSheet(boolean showAndroidDx, ActivityTask onDismiss, Composer composer, int changed,
                                          int defaults) {
      composer.b0(230826000);
      int dxDefault = defaults & 1;
      int dirty;
      // A defaulted showAndroidDx writes 6 (2|4) into its slot.
      if (dxDefault != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = changed | (composer.g(showAndroidDx) ? 4 : 2);
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= composer.h(onDismiss) ? 32 : 16;
      }

      // 0x13 keeps bit 0, 2 and 16; 18 is 0x12.
      if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
         if (dxDefault != 0) {
            // The default is true and is resolved only when building.
            showAndroidDx = true;
         }

         Object androidDxSlot = composer.O();
         EmptyValueToken empty = ComposerSentinel.EMPTY;
         if (androidDxSlot == empty) {
            androidDxSlot = Utils.mutableStateOf(Boolean.FALSE);
            composer.k0(androidDxSlot);
         }

         MutableState androidDxVisible = (MutableState) androidDxSlot;
         Object indexSlot = composer.O();
         if (indexSlot == empty) {
            indexSlot = new IntStateHolder(0);
            composer.k0(indexSlot);
         }

         IntStateHolder selectedIndex = (IntStateHolder) indexSlot;
         Object composeDialogSlot = composer.O();
         if (composeDialogSlot == empty) {
            composeDialogSlot = Utils.mutableStateOf(Boolean.FALSE);
            composer.k0(composeDialogSlot);
         }

         MutableState composeDialogVisible = (MutableState) composeDialogSlot;
         LocalKey contextKey = CompositionLocals.ColorLocal;
         Context context = (Context) composer.j(contextKey);
         Object loadedSlot = composer.O();
         if (loadedSlot == empty) {
            List entries = StreamingSettings.ENTRIES;
            // loadSettings(context) runs only while the slot is EMPTY; later passes keep the first
            // result.
            loadedSlot = Utils.mutableStateOf(StreamUtilsKt.loadSettings(context));
            composer.k0(loadedSlot);
         }

         MutableState loadedSettings = (MutableState) loadedSlot;
         Object editedSlot = composer.O();
         if (editedSlot == empty) {
            // Edited starts out holding the very object loaded holds. Edits replace it through
            // editedSettings.
            editedSlot = Utils.mutableStateOf((StreamingSettings) loadedSettings.getValue());
            composer.k0(editedSlot);
         }

         MutableState editedSettings = (MutableState) editedSlot;
         StreamingSettings currentSettings = (StreamingSettings) editedSettings.getValue();
         Context localContext = (Context) composer.j(contextKey);
         ProtectedBrowsingSource source = ((LifecycleHost) composer.j(LifecycleLocals.host)).getSource();
         boolean contextChanged = composer.f(localContext);
         Object capabilitiesSlot = composer.O();
         // Rebuilt when localContext changes. It is built from a fresh loadSettings call, not from
         // the edited values.
         if (contextChanged || capabilitiesSlot == empty) {
            ControlServer serverInstance = ControlServer.instance;
            List entries = StreamingSettings.ENTRIES;
            capabilitiesSlot = Utils.mutableStateOf(serverInstance.buildCapabilities(localContext, StreamUtilsKt.loadSettings(localContext)));
            composer.k0(capabilitiesSlot);
         }

         ReadableState capabilitiesState = (MutableState) capabilitiesSlot;
         Long tick = ((Number) Utils.collectAsState(CodecFactory.ticker, composer).getValue()).longValue();
         // `|` rather than `||`, so all three calls run on every pass; short-circuiting would skip
         // some of them.
         boolean settingsChanged = composer.h(currentSettings) | composer.h(localContext) | composer.f(capabilitiesState);
         Object settingsEffectSlot = composer.O();
         if (settingsChanged || settingsEffectSlot == empty) {
            settingsEffectSlot = new SettingsEffect(currentSettings, localContext, capabilitiesState, null, 3);
            composer.k0(settingsEffectSlot);
         }

         Effects.launchedFor(localContext, tick, currentSettings, (ComposableFunction) settingsEffectSlot, composer);
         // Same `|` rule. The listener is rebuilt when context, capabilities state or source
         // changes.
         boolean sourceChanged = composer.h(localContext) | composer.f(capabilitiesState) | composer.h(source);
         Object sourceSlot = composer.O();
         if (sourceChanged || sourceSlot == empty) {
            sourceSlot = new SourceListener(localContext, source, 14, capabilitiesState);
            composer.k0(sourceSlot);
         }

         Effects.disposable(localContext, source, (Dispatcher) sourceSlot, composer);
         JSONObject capabilities = (JSONObject) capabilitiesState.getValue();
         Object confirmSlot = composer.O();
         if (confirmSlot == empty) {
            confirmSlot = Utils.mutableStateOf(Boolean.FALSE);
            composer.k0(confirmSlot);
         }

         MutableState confirmVisible = (MutableState) confirmSlot;
         Object scopeSlot = composer.O();
         if (scopeSlot == empty) {
            scopeSlot = Effects.rememberScope(composer);
            composer.k0(scopeSlot);
         }

         CoroutineScope scope = (CoroutineScope) scopeSlot;
         Object applyingSlot = composer.O();
         if (applyingSlot == empty) {
            applyingSlot = Utils.mutableStateOf(Boolean.FALSE);
            composer.k0(applyingSlot);
         }

         MutableState applying = (MutableState) applyingSlot;
         int dismissBits = dirty & 0x70;
         boolean dismissChanged = dismissBits == 32;
         Object dismissSlot = composer.O();
         if (dismissChanged || dismissSlot == empty) {
            dismissSlot = new DismissHandler(onDismiss, applying, editedSettings, loadedSettings, confirmVisible, 4);
            composer.k0(dismissSlot);
         }

         ActivityTask dismissAction = (ActivityTask) dismissSlot;
         Object primarySlot = composer.O();
         CallbackHolder primaryFocus = (CallbackHolder) (primarySlot == empty ? Strings.createHolder(composer) : primarySlot);
         Object secondarySlot = composer.O();
         CallbackHolder secondaryFocus = (CallbackHolder) (secondarySlot == empty ? Strings.createHolder(composer) : secondarySlot);
         Object tertiarySlot = composer.O();
         CallbackHolder tertiaryFocus = (CallbackHolder) (tertiarySlot == empty ? Strings.createHolder(composer) : tertiarySlot);
         StreamerViewModel streamerViewModel = (StreamerViewModel) composer.j(UiLocals.viewModel);
         boolean windowActive = ((BooleanStateHolder) (StateHolder) composer.j(UiLocals.windowState)).isVisible();
         // Tested first, so an open compose dialog replaces the whole sheet even when the Android
         // DX dialog is also open.
         if ((Boolean) composeDialogVisible.getValue()) {
            composer.a0(297047285);
            Object closeSlot = composer.O();
            if (closeSlot == empty) {
               closeSlot = new CameraSettingsHandler(composeDialogVisible, 3);
               composer.k0(closeSlot);
            }

            // `dirty & 0xe | 0x30` forwards showAndroidDx's slot.
            AndroidDxDialog.AndroidDxContent(showAndroidDx, (ActivityTask) closeSlot, composer, dirty & 0xe | 0x30);
            composer.p(false);
            RestartScope restartScope = composer.t();
            if (restartScope != null) {
               restartScope.onRestart = new SettingsDialogLambda(showAndroidDx, onDismiss, changed, defaults, 2);
            }
            return;
         }

         composer.a0(297105906);
         composer.p(false);
         if ((Boolean) androidDxVisible.getValue()) {
            composer.a0(297131791);
            Object closeSlot = composer.O();
            if (closeSlot == empty) {
               closeSlot = new CameraSettingsHandler(androidDxVisible, 4);
               composer.k0(closeSlot);
            }

            ComposeUtils.OptionsDialog(showAndroidDx, (ActivityTask) closeSlot, composer, dirty & 0xe | 0x30);
            composer.p(false);
            RestartScope restartScope = composer.t();
            if (restartScope != null) {
               restartScope.onRestart = new SettingsDialogLambda(showAndroidDx, onDismiss, changed, defaults, 3);
            }
            return;
         }

         composer.a0(297196178);
         composer.p(false);
         boolean useTabs;
         // showAndroidDx forces tabs; otherwise isLandscape decides. Both branches keep a matching
         // composer.a0/composer.p(false) pair.
         if (showAndroidDx) {
            composer.a0(297206707);
            composer.p(false);
            useTabs = true;
         } else {
            composer.a0(-1514432843);
            useTabs = StreamSettingsKt.isLandscape(showAndroidDx, composer);
            composer.p(false);
         }

         if (useTabs) {
            composer.a0(297270423);
            StreamingSettings edited = (StreamingSettings) editedSettings.getValue();
            StreamingSettings loaded = (StreamingSettings) loadedSettings.getValue();
            Object updateSlot = composer.O();
            if (updateSlot == empty) {
               updateSlot = new LifecycleHostLambda(editedSettings, 6);
               composer.k0(updateSlot);
            }

            Dispatcher updateSettings = (Dispatcher) updateSlot;
            // Rebuilt when onDismiss's slot holds 32 or capabilities, scope or context changed.
            // The `|` keeps all three calls running.
            boolean applyChanged = dismissBits == 32 | (composer.h(capabilities) | composer.h(scope) | composer.h(context));
            Object applySlot = composer.O();
            if (applyChanged || applySlot == empty) {
               applySlot = new ApplySettingsAction(
                       capabilities,
                       scope,
                       applying,
                       editedSettings,
                       loadedSettings,
                       onDismiss,
                       context,
                       confirmVisible,
                       0
               );
               composer.k0(applySlot);
            }

            ActivityTask applyAction = (ActivityTask) applySlot;
            Object resetSlot = composer.O();
            if (resetSlot == empty) {
               resetSlot = new StateFlagSetter(editedSettings, 26);
               composer.k0(resetSlot);
            }

            ActivityTask resetAction = (ActivityTask) resetSlot;
            Object showComposeSlot = composer.O();
            if (showComposeSlot == empty) {
               showComposeSlot = new StateFlagSetter(composeDialogVisible, 27);
               composer.k0(showComposeSlot);
            }

            ActivityTask showComposeAction = (ActivityTask) showComposeSlot;
            Object showAndroidDxSlot = composer.O();
            if (showAndroidDxSlot == empty) {
               showAndroidDxSlot = new StateFlagSetter(androidDxVisible, 28);
               composer.k0(showAndroidDxSlot);
            }

            ActivityTask showAndroidDxAction = (ActivityTask) showAndroidDxSlot;
            // Read here so SettingsTabs gets the current index; IndexSetter writes it back into
            // selectedIndex.
            int index = selectedIndex.intValue();
            Object indexSetterSlot = composer.O();
            if (indexSetterSlot == empty) {
               indexSetterSlot = new IndexSetter(selectedIndex, 1);
               composer.k0(indexSetterSlot);
            }

            // `0x70000000 & dirty << 27` moves showAndroidDx's slot up: 4 << 27 = 0x20000000.
            StreamSettingsKt.SettingsTabs(
                  edited,
                  loaded,
                  capabilities,
                  updateSettings,
                  applyAction,
                  resetAction,
                  showComposeAction,
                  showAndroidDxAction,
                  dismissAction,
                  showAndroidDx,
                  index,
                  (Dispatcher) indexSetterSlot,
                  readFlag(applying),
                  composer,
                  0x70000000 & dirty << 27 | 0xdb0c00
            );
            // Called after the content in both layouts, so the confirmation is added whenever
            // confirmVisible is true.
            refreshSettingsState(showAndroidDx, capabilities, onDismiss, scope, context, confirmVisible, editedSettings,
                    loadedSettings, applying, composer);
            composer.p(false);
            RestartScope restartScope = composer.t();
            if (restartScope != null) {
               restartScope.onRestart = new SettingsDialogLambda(showAndroidDx, onDismiss, changed, defaults, 0);
            }
            return;
         }

         composer.a0(297603890);
         composer.p(false);
         // Without tabs the sheet is a dialog dismissed through dismissAction. That action carries
         // applying, edited, loaded and confirmVisible.
         UiHelpers.dialog(
               dismissAction,
               new DialogOptions(3, false),
               ComposableLambdas.create(
                     1927979033,
                     new StreamSettingsDialog(
                           windowActive,
                           showAndroidDx,
                           streamerViewModel,
                           primaryFocus,
                           capabilities,
                           androidDxVisible,
                           composeDialogVisible,
                           secondaryFocus,
                           context,
                           tertiaryFocus,
                           editedSettings,
                           loadedSettings,
                           scope,
                           onDismiss,
                           dismissAction,
                           applying,
                           confirmVisible
                     ),
                     composer
               ),
               composer,
               432,
               0
         );
         refreshSettingsState(showAndroidDx, capabilities, onDismiss, scope, context, confirmVisible, editedSettings,
                 loadedSettings, applying, composer);
      } else {
         composer.U();
      }

      RestartScope restartScope = composer.t();
      if (restartScope != null) {
         restartScope.onRestart = new SettingsDialogLambda(showAndroidDx, onDismiss, changed, defaults, 1);
      }
   }

   /**
    * Adds the apply dialog only while confirmVisible is true. Otherwise it emits an empty
    * composer.a0/composer.p(false) pair under a different key.
    */
   public static final void refreshSettingsState(boolean showAndroidDx, JSONObject capabilities, ActivityTask onDismiss,
                                                 CoroutineScope scope, Context context, MutableState confirmVisible,
                                                 MutableState editedSettings, MutableState loadedSettings,
                                                 MutableState applying, Composer composer) {
      if ((Boolean) confirmVisible.getValue()) {
         composer.a0(-477177719);
         // Recomputed every pass from the current edited and loaded values and passed to
         // ApplyDialog as its second argument.
         boolean canReuse = ((StreamingSettings) editedSettings.getValue()).canReuseFor((StreamingSettings) loadedSettings.getValue(), capabilities);
         Object cancelSlot = composer.O();
         EmptyValueToken empty = ComposerSentinel.EMPTY;
         if (cancelSlot == empty) {
            cancelSlot = new CameraSettingsHandler(confirmVisible, 1);
            composer.k0(cancelSlot);
         }

         ActivityTask resetAppliedSettings = (ActivityTask) cancelSlot;
         boolean dismissChanged = composer.f(onDismiss);
         Object syncSlot = composer.O();
         if (dismissChanged || syncSlot == empty) {
            syncSlot = new ConditionalStateAction(onDismiss, applying, confirmVisible, 1);
            composer.k0(syncSlot);
         }

         ActivityTask syncSwitchStates = (ActivityTask) syncSlot;
         // `|` keeps all four calls running on every pass.
         boolean applyChanged = composer.h(capabilities) | composer.h(scope) | composer.h(context) | composer.f(onDismiss);
         Object applySlot = composer.O();
         if (applyChanged || applySlot == empty) {
            ApplySettingsAction applyAction = new ApplySettingsAction(
                    capabilities,
                    scope,
                    applying,
                    editedSettings,
                    loadedSettings,
                    onDismiss,
                    context,
                    confirmVisible,
                    1
            );
            composer.k0(applyAction);
            applySlot = applyAction;
         }

         ComposeUtils.ApplyDialog(showAndroidDx, canReuse, resetAppliedSettings, syncSwitchStates, (ActivityTask) applySlot,
                 readFlag(applying), composer, 384, 0);
         composer.p(false);
         return;
      }

      composer.a0(-1907395018);
      composer.p(false);
   }

   /**
    * Starts an apply job only when none is running and edited can be reused for loaded with
    * parsedCapabilities; otherwise it does nothing.
    */
   public static final void maybeLoadSettings(JSONObject parsedCapabilities, CoroutineScope scope,
                                              MutableState applying, MutableState editedSettings,
                                              MutableState loadedSettings, ActivityTask task, Context context,
                                              MutableState confirmVisible, boolean showAndroidDx) {
      if (!readFlag(applying) && ((StreamingSettings) editedSettings.getValue()).canReuseFor((StreamingSettings) loadedSettings.getValue(), parsedCapabilities)) {
         // The snapshot is taken before launch, so the job gets the exact values that passed the
         // check.
         StreamingSettings previous = (StreamingSettings) editedSettings.getValue();
         applying.setValue(Boolean.TRUE);
         CheckHelper.launch(scope, null, null, new ActivityPermissionJob(
                 previous,
                 showAndroidDx,
                 task,
                 context,
                 loadedSettings,
                 editedSettings,
                 confirmVisible,
                 applying,
                 null
         ), 3);
      }
   }

   /**
    * Returns a new instance on every call. Every argument is zero, false or null except the
    * trailing -1 and 7.
    */
   public static final StreamingSettings createDefaultState() {
      return new StreamingSettings(0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false,
              false, false, false, false, null, false, false, false, false, false, false, false, null, false, false,
              false, false, null, null, null, -1, 7);
   }

   /**
    * Unboxes the value, so a null would throw NullPointerException. In the shown code these states
    * hold only Boolean values.
    */
   public static final boolean readFlag(MutableState mutableState) {
      return (Boolean) mutableState.getValue();
   }

   /**
    * Does nothing when config is disabled, leaving anything already queued in place.
    */
   public static final void postIfEnabled(ConfigHolder2 config, Handler handler, StatusPoller poller) {
      if (config.enabled) {
         // Removing pending posts first leaves at most one queued copy of poller on this handler
         // right after the call.
         handler.removeCallbacks(poller);
         handler.post(poller);
      }
   }

   static {
      // The final fields are assigned only here, at class initialization.
      primaryColor = Color2.fromArgb(4278849560L);
      accentColor = Color2.fromArgb(4294309882L);
      smallRadius = Dp2.roundedCorners(13.0F);
   }
}
