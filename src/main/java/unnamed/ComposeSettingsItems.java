/*
 * Builds the Compose pieces of the settings screen: small widgets (a toggle chip, titles, a card,
 * a bitrate slider with key handling and an HDR on/off row) and a sheet that owns the editing
 * session. Each composable opens a restart group and uses its dirty bits to choose between
 * emitting and skipping. On exit it hands the composer a lambda holding its original arguments, so
 * the composer can re-run that composable alone. SettingsSheet keeps the loaded and edited
 * StreamingSettings, the capabilities JSON, dialog flags and an `applying` flag in remembered
 * state. It then shows either a compose-dialog page, SettingsTabs or a Dialog, and in the last two
 * cases it calls refreshSettingsState to add the apply dialog. The same MutableState objects go to
 * ApplySettingsAction and to maybeLoadSettings, which sets `applying` before it launches a
 * coroutine.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.foundation.relocation.BringIntoViewRequesterKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.input.key.KeyInputModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONObject;

/**
 * Settings UI pieces. Each function merges `changed` with one three-bit slot per parameter (0xe,
 * 0x70, 0x380, ...) into `dirty`, masks it, and compares the result with a fixed pattern to choose
 * between building the content and calling composer.skipToGroupEnd().
 */
public abstract class ComposeSettingsItems {
   /**
    * Background fill of SettingsCard, built once in the static initializer through UiKit.color.
    */
   public static final long primaryColor;
   /**
    * Text color for SectionTitle, the HdrToggleRow label, the label of an enabled but unchecked
    * ToggleChip and the label of an enabled BitrateSlider.
    */
   public static final long accentColor;
   /**
    * One shared shape for the clip and border of ToggleChip and HdrToggleRow and for the
    * background and border of SettingsCard, so fill and outline follow the same corners.
    */
   public static final Shape smallRadius;

   /**
    * Emits a chip as a Row holding an optional dot and a label, with clip, tinted background,
    * border, click handling and semantics stacked onto the caller's modifier. A remembered
    * `pressed` flag sets the border width and alpha. That flag goes both to the onFocusChanged
    * callback and to a LaunchedEffect that also holds the BringIntoViewRequester attached to the
    * row. Bit 0x10 of `defaults` means showDivider was omitted; it then becomes true.
    */
   public static final void ToggleChip(String label, boolean checked, boolean enabled, Modifier modifier,
                                       boolean showDivider, Function0 onClick, Composer composer, int changed,
                                       int defaults) {
      composer.startRestartGroup(1053089295);
      // The composer always compares label, checked and onClick, whatever the caller put in their
      // slots. It compares enabled and modifier only when the caller left the two low bits of that
      // slot at zero. Example: an unchanged label and a newly changed checked give 2 | 32 = 34
      // from the first two calls.
      int dirty = (composer.changed(label) ? 4 : 2) | changed | (composer.changed(checked) ? 32 : 16);
      if ((changed & 0x180) == 0) {
         dirty |= composer.changed(enabled) ? 256 : 128;
      }
      if ((changed & 0xc00) == 0) {
         dirty |= composer.changed(modifier) ? 2048 : 1024;
      }
      int dividerDefault = defaults & 0x10;
      // When showDivider is omitted, both low bits of its slot are set (0x6000), so that parameter
      // never forces a rerun and the composer is not asked to compare it.
      if (dividerDefault != 0) {
         dirty |= 0x6000;
      } else if ((changed & 0x6000) == 0) {
         dirty |= composer.changed(showDivider) ? 16384 : 8192;
      }
      dirty |= composer.changedInstance(onClick) ? 131072 : 65536;
      // Skipping needs bit 0 clear and the low bit of every slot set. Worked case: label 2,
      // checked 16, enabled 128, modifier 1024, showDivider 8192 (present in 0x6000 as well) and
      // onClick 65536 add up to 74898. If checked was reported changed, its slot holds 32 instead
      // of 16, the masked value drops to 74882 and the chip is rebuilt.
      if ((0x12493 & dirty) != 74898 || !composer.getSkipping()) {
         // The default is applied only while building. The restart lambda gets the caller's own
         // showDivider and `defaults`, so a rerun resolves the default again.
         if (dividerDefault != 0) {
            showDivider = true;
         }

         // rememberedValue reads slots by position, so these remember steps must run in this same
         // order on every building pass. Inserting a conditional remember before them would hand
         // the later reads the wrong objects. EMPTY in a slot means first composition, when the
         // value is created and stored.
         Object pressedSlot = composer.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         if (pressedSlot == empty) {
            pressedSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(pressedSlot);
         }

         MutableState pressed = (MutableState) pressedSlot;
         Object sourceSlot = composer.rememberedValue();
         if (sourceSlot == empty) {
            sourceSlot = BringIntoViewRequesterKt.BringIntoViewRequester();
            composer.updateRememberedValue(sourceSlot);
         }

         BringIntoViewRequester interactionSource = (BringIntoViewRequester) sourceSlot;
         Boolean pressedValue = (Boolean) pressed.getValue();
         boolean sourceChanged = composer.changedInstance(interactionSource);
         Object effectSlot = composer.rememberedValue();
         // Rebuilt when composer.changedInstance(interactionSource) is true or the slot is EMPTY, so a new
         // source gets its own StateWaitCoroutine.
         if (sourceChanged || effectSlot == empty) {
            effectSlot = new StateWaitCoroutine(interactionSource, pressed, 1);
            composer.updateRememberedValue(effectSlot);
         }

         // The effect is keyed on the current boolean, so each flip of `pressed` cancels the
         // running coroutine and starts the remembered StateWaitCoroutine again. Reading the key
         // during composition also makes this chip recompose when the flag changes.
         EffectsKt.LaunchedEffect(pressedValue, (Function2) effectSlot, composer, 0);
         // The 48 minimum height is applied to the caller's modifier first. The requester created
         // above is then attached; it is the same instance the effect holds, so the effect and
         // this row share it.
         Modifier rowModifier = BringIntoViewRequesterKt.bringIntoViewRequester(
                 UiKit.minHeightIn(modifier, 48.0F), interactionSource);
         Object stateSlot = composer.rememberedValue();
         if (stateSlot == empty) {
            // Remembered with no key. The callback keeps the first `pressed` state, which is
            // itself remembered and so stays the same object for this call site.
            stateSlot = new LifecycleHostLambda(pressed, 5);
            composer.updateRememberedValue(stateSlot);
         }

         rowModifier = FocusChangedModifierKt.onFocusChanged(rowModifier, (Function1) stateSlot);
         Shape rowShape = smallRadius;
         // The background is drawn with a rectangle inside a clip that already rounds the corners.
         // It is ACCENT at alpha 0.16 when checked and SURFACE otherwise.
         Modifier background = UiKit.background(
                 ClipKt.clip(rowModifier, rowShape),
                 checked ? UiKit.withAlpha(0.16F, UiKit.ACCENT) : UiKit.SURFACE,
                 RectangleShapeKt.getRectangleShape()
         );
         // The first float passed to UiKit.border is 2.0 while `pressed` holds true and 1.0
         // otherwise.
         float density = ((Boolean) pressed.getValue()).booleanValue() ? 2.0F : 1.0F;
         long textColor = UiKit.ACCENT;
         float alpha;
         // Border alpha is 1.0 while pressed; otherwise it is 0.7 for a checked chip and 0.22 for
         // an unchecked one. Example: an unpressed checked chip is outlined in ACCENT at 0.7.
         if ((Boolean) pressed.getValue()) {
            alpha = 1.0F;
         } else {
            alpha = checked ? 0.7F : 0.22F;
         }
         Modifier inner = UiKit.clickable(
                 UiKit.border(background, density, UiKit.withAlpha(alpha, textColor), rowShape),
                 enabled, 0, onClick);
         // True only when the composer reported checked as different (32). If the caller marked
         // the slot 16 or 48, the stored semantics lambda is kept, with the checked value captured
         // when it was built.
         boolean checkedChanged = (dirty & 0x70) == 32;
         Object semanticsSlot = composer.rememberedValue();
         if (checkedChanged || semanticsSlot == empty) {
            semanticsSlot = new DispatchFunction2(4, checked);
            composer.updateRememberedValue(semanticsSlot);
         }

         // Modifiers apply outside-in. Clip, background, border and the click area therefore cover
         // the whole chip, while this padding, added last, only insets the row's children by 12
         // and 10.
         inner = UiKit.paddingSymmetric(
                 SemanticsModifierKt.semantics(inner, false, (Function1) semanticsSlot), 12.0F, 10.0F);
         // Children are spaced 8 apart and centered vertically. 54 (6 | 48) sets the two low bits
         // in the first two slots of the flags.
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(
               UiKit.spacedBy(8.0F),
               Alignment.Companion.getCenterVertically(),
               composer,
               54
         );
         // Row layout node
         int keyHash = composer.getCompoundKeyHash();
         CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
         // The modifier is materialized against the composer before the node starts, so any
         // composed modifier in the chain resolves within this composition.
         Modifier materialized = ComposedModifierKt.materializeModifier(composer, inner);
         // Every layout here follows the same order. composer.getInserting() picks
         // composer.createNode(constructor) or composer.useNode(). Then measure policy, locals and
         // key hash are set, and the modifier is set last.
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(ComposeUiNode.Companion.getConstructor());
         } else {
            composer.useNode();
         }

         ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
         ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
         Integer keyHashValue = keyHash;
         ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyHashValue);
         ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
         // The dot is drawn only for a checked chip with showDivider. Each branch passes its own
         // key to composer.startReplaceGroup, and both end at composer.endReplaceGroup().
         if (checked && showDivider) {
            composer.startReplaceGroup(1659882615);
            Modifier dotModifier = UiKit.size(Modifier.Companion, 7.0F);
            BoxKt.Box(
                    UiKit.background(dotModifier, textColor, RoundedCornerShapeKt.RoundedCornerShape(50)),
                    composer, 0);
         } else {
            composer.startReplaceGroup(-83181137);
         }

         composer.endReplaceGroup();
         // The dot was already drawn in ACCENT, so only the label sees these overrides. A disabled
         // chip gets MUTED at 0.45 whatever checked is. An enabled unchecked chip gets
         // accentColor, and an enabled checked chip keeps ACCENT.
         if (!enabled) {
            textColor = UiKit.withAlpha(0.45F, UiKit.MUTED);
         } else if (!checked) {
            textColor = accentColor;
         }

         FontFamily font = null;
         // Checked labels use the emphasized weight. `dirty & 0xe` forwards label's slot into the
         // first slot of UiKit.text.
         UiKit.text(label, null, textColor, UiKit.sp(14), checked ? FontWeight.Companion.getSemiBold() : FontWeight.Companion.getNormal(), font, 0L, 0,
                 composer, dirty & 0xe);
         // Closes the Row node opened by startReusableNode; the dot and the label emitted since
         // then are its children.
         composer.endNode();
      } else {
         // Nothing is emitted and the previous subtree and remembered objects stay as they were.
         composer.skipToGroupEnd();
      }

      // A non-null scope lets the composer re-run this chip alone. SwitchLambda carries the
      // original arguments together with `changed` and `defaults`, so a rerun rebuilds dirty from
      // the same inputs.
      ScopeUpdateScope restartScope = composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.updateScope(new SwitchLambda(label, checked, enabled, modifier, showDivider, onClick, changed, defaults));
      }
   }

   /**
    * Draws a title as bold 16sp text in accentColor and forwards the title's slot to UiKit.text.
    */
   public static final void SectionTitle(String title, Composer composer, int changed) {
      composer.startRestartGroup(191178597);
      int dirty;
      // The composer is asked only when the caller left the slot bits covered by 6 at zero;
      // otherwise the caller's bits are used as they are.
      if ((changed & 6) == 0) {
         dirty = changed | (composer.changed(title) ? 4 : 2);
      } else {
         dirty = changed;
      }

      // Skips when bit 0 is clear and bit 1 is set. Dirty 2 or 6 can skip while the composer is
      // skipping; dirty 4 (title different) always redraws.
      if ((dirty & 3) != 2 || !composer.getSkipping()) {
         FontFamily font = null;
         long fontSize = UiKit.sp(16);
         FontWeight weight = FontWeight.Companion.getBold();
         UiKit.text(title, null, accentColor, fontSize, weight, font, 0L, 0, composer, dirty & 0xe);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope restartScope = composer.endRestartGroup();
      if (restartScope != null) {
         // SectionTitle passes variant 1 and Caption passes variant 0 to the same LabelCallback
         // type, together with the title and the original `changed`.
         restartScope.updateScope(new LabelCallback(title, changed, 1));
      }
   }

   /**
    * Secondary text at 13sp in UiKit.MUTED with no weight given. It uses the same single-slot skip
    * test as SectionTitle.
    */
   public static final void Caption(String title, Composer composer, int changed) {
      composer.startRestartGroup(-731280603);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = changed | (composer.changed(title) ? 4 : 2);
      } else {
         dirty = changed;
      }

      if ((dirty & 3) != 2 || !composer.getSkipping()) {
         long textColor = UiKit.MUTED;
         FontFamily font = null;
         UiKit.text(title, null, textColor, UiKit.sp(13), null, font, 0L, 0, composer, dirty & 0xe);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope restartScope = composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.updateScope(new LabelCallback(title, changed, 0));
      }
   }

   /**
    * Emits a full-width column with a rounded primaryColor background, a faint ACCENT border and
    * 16 padding. The column holds a 20sp semibold title, an optional Caption for `version` and
    * then the caller's content, invoked in ColumnScope.
    */
   public static final void SettingsCard(String title, String version, Function3 content, Composer composer, int changed) {
      composer.startRestartGroup(1727325891);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = changed | (composer.changed(title) ? 4 : 2);
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= composer.changed(version) ? 32 : 16;
      }

      // The skip pattern 146 is 2 | 16 | 128: title and version unchanged, plus bit 128 in the
      // content slot. The composer never compares content, so that bit can only come from the
      // caller's `changed`. Without it, the card always rebuilds.
      if ((dirty & 0x93) != 146 || !composer.getSkipping()) {
         Modifier cardModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
         Shape cardShape = smallRadius;
         cardModifier = UiKit.background(cardModifier, primaryColor, cardShape);
         long textColor = UiKit.ACCENT;
         // The order is background, then border, then padding. The 1.0 border in ACCENT at alpha
         // 0.28 therefore sits on the card edge, and the 16 inset only moves the children.
         cardModifier = UiKit.padding(
                 UiKit.border(cardModifier, 1.0F, UiKit.withAlpha(0.28F, textColor), cardShape), 16.0F);
         // Children are stacked 10 apart and start-aligned.
         MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(
               UiKit.spacedBy(10.0F),
               Alignment.Companion.getStart(),
               composer,
               6
         );
         // Column layout node
         int keyHash = composer.getCompoundKeyHash();
         CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
         Modifier materialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(ComposeUiNode.Companion.getConstructor());
         } else {
            composer.useNode();
         }

         ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
         ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
         Integer keyHashValue = keyHash;
         ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyHashValue);
         ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
         FontFamily font = null;
         UiKit.text(title, null, textColor, UiKit.sp(20), FontWeight.Companion.getSemiBold(), font, 0L, 0,
                 composer, dirty & 0xe);
         // A null version drops the caption. Each branch opens its own replace-group key, so
         // switching between them keeps their slots apart.
         if (version != null) {
            composer.startReplaceGroup(-1264430813);
            // Shifting by 3 moves version's slot (bits 4-6) into Caption's first slot. An
            // unchanged version, 16, becomes 2, which lets Caption skip.
            Caption(version, composer, dirty >> 3 & 0xe);
         } else {
            composer.startReplaceGroup(-542628395);
         }

         composer.endReplaceGroup();
         // 54 (6 | 48) sets the two low bits in the first two slots of the flags handed to
         // content, so the ColumnScope receiver is not compared.
         Integer contentFlags = 54;
         content.invoke(ColumnScopeInstance.INSTANCE, composer, contentFlags);
         composer.endNode();
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope restartScope = composer.endRestartGroup();
      if (restartScope != null) {
         // HeaderLambda gets variant 11 together with the original title, version, content and
         // changed.
         restartScope.updateScope(new HeaderLambda(title, version, content, changed, 11));
      }
   }

   /**
    * Emits a full-width Row with a weighted Slider and a fixed-width label. The integer value and
    * IntRange are turned into floats for the Slider. Key presses go first to a remembered handler
    * holding the two FocusRequesters, and value changes go through a remembered dispatcher holding
    * onValueChange and the range.
    */
   public static final void BitrateSlider(int currentValue, IntRange range, boolean enabled, String label,
                                          FocusRequester onDec, FocusRequester onInc, Function1 onValueChange,
                                          Composer composer, int changed) {
      composer.startRestartGroup(136698225);
      // The composer compares only the first four parameters; the three parameters after label get
      // slot bits only from the caller's `changed`.
      int dirty = changed | (composer.changed(currentValue) ? 4 : 2) | (composer.changedInstance(range) ? 32 : 16)
              | (composer.changed(enabled) ? 256 : 128) | (composer.changed(label) ? 2048 : 1024);
      // 4793490 is 0x492492: bit 0 clear and the low bit of eight slots set. Slots above label's
      // are never filled here, so if the caller passes zero there the slider never skips.
      if ((0x492493 & dirty) != 4793490 || !composer.getSkipping()) {
         Modifier.Companion root = Modifier.Companion;
         Modifier rowModifier = SizeKt.fillMaxWidth(root, 1.0F);
         Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(12.0F), centerVertically, composer, 54);
         // Row layout node
         int keyHash = composer.getCompoundKeyHash();
         CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
         Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(ComposeUiNode.Companion.getConstructor());
         } else {
            composer.useNode();
         }

         ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
         ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
         Integer keyHashValue = keyHash;
         ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyHashValue);
         ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
         // Slider works in floats. For example, an IntRange 1..10 becomes 1.0..10.0, and a
         // currentValue of 4 becomes 4.0.
         float value = currentValue;
         int first = range.getFirst();
         int last = range.getLast();
         ClosedFloatingPointRange rangeValue = RangesKt.rangeTo((float) first, (float) last);
         // Steps count the stops strictly between the two ends. For 1..10 that is 10 - 1 - 1 = 8
         // inner stops, which gives one stop per integer from 1 through 10.
         int rangeSteps = last - first - 1;
         Modifier weight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
         // Remembered with no key, so the onDec and onInc from the first composition stay in the
         // handler even if later calls pass different requesters.
         Object keySlot = composer.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         if (keySlot == empty) {
            keySlot = new KeyHandlerLambda(8, onDec, onInc);
            composer.updateRememberedValue(keySlot);
         }

         // onPreviewKeyEvent sees key events before the Slider's own key handling, so the handler
         // gets the first chance to consume them. The test tag names the slider for UI tests.
         Modifier sliderModifier = TestTagKt.testTag(KeyInputModifierKt.onPreviewKeyEvent(weight, (Function1) keySlot), "bitrate-slider");
         long activeTrack = UiKit.ACCENT;
         long fillColor = UiKit.MUTED;
         SliderColors colors = UiKit.sliderColors(activeTrack, activeTrack, activeTrack, UiKit.withAlpha(0.35F, fillColor),
                 UiKit.withAlpha(0.35F, fillColor), fillColor, UiKit.withAlpha(0.45F, fillColor),
                 UiKit.withAlpha(0.45F, fillColor), UiKit.UNSPECIFIED, UiKit.withAlpha(0.35F, fillColor), composer, 0, 0);
         boolean rangeChanged = composer.changedInstance(range);
         Object changeSlot = composer.rememberedValue();
         // Rebuilt when composer.changedInstance reports a new IntRange, or on first composition;
         // a new onValueChange alone does not rebuild it.
         if (rangeChanged || changeSlot == empty) {
            changeSlot = new CallbackDispatcher(9, onValueChange, range);
            composer.updateRememberedValue(changeSlot);
         }

         // dirty << 3 & 0x1c00 moves enabled's slot (bits 7-9) to bits 10-12, the slot of Slider's
         // fourth parameter, enabled. 320 sets bits 6 and 8 of the defaults mask, the two
         // positions given null, so Slider uses its own defaults there.
         SliderKt.Slider(value, (Function1) changeSlot, sliderModifier, enabled, rangeValue, rangeSteps, null, colors, null,
                 composer, dirty << 3 & 0x1c00, 320);
         // The label is accentColor when enabled and plain MUTED otherwise.
         long labelColor = enabled ? accentColor : fillColor;
         FontFamily font = null;
         long fontSize = UiKit.sp(14);
         // A fixed width of 76 leaves the rest of the row to the weighted slider. dirty >> 9 & 0xe
         // moves label's slot (bits 10-12) into UiKit.text's first slot; for example, 2048 becomes
         // 4.
         UiKit.text(label, UiKit.width(root, 76.0F), labelColor, fontSize, null, font, 0L, 0,
                 composer, dirty >> 9 & 0xe);
         composer.endNode();
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope restartScope = composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.updateScope(new ThumbLambda(currentValue, range, enabled, label, onDec, onInc, onValueChange, changed));
      }
   }

   /**
    * Emits a full-width clickable row with a weighted label at the start and a localized on or off
    * status at the end. A click runs a remembered HandlerFactory that holds onToggle and checked.
    * As in ToggleChip, a remembered `pressed` flag sets the border width and alpha. Bit 4 of
    * `defaults` means modifier was omitted (Modifier.Companion is used), and bit 8 means enabled
    * was omitted (true is used).
    */
   public static final void HdrToggleRow(int changed, int defaults, Function1 onToggle, Composer composer,
                                         Modifier modifier, String label, boolean checked, boolean enabled) {
      composer.startRestartGroup(-1768129217);
      // label is compared only when the caller's two low bits for it are zero; checked is always
      // compared.
      int dirty = ((changed & 6) == 0 ? changed | (composer.changed(label) ? 4 : 2) : changed) | (composer.changed(checked) ? 32 : 16);
      int modifierDefault = defaults & 4;
      if (modifierDefault != 0) {
         dirty |= 0x180;
      } else {
         dirty |= composer.changed(modifier) ? 256 : 128;
      }

      int enabledDefault = defaults & 8;
      if (enabledDefault != 0) {
         dirty |= 0xc00;
      } else {
         dirty |= composer.changed(enabled) ? 2048 : 1024;
      }

      Modifier rowBase;
      // 9362 is 2 + 16 + 128 + 1024 + 8192. The last term, bit 13, lies in the slot after enabled,
      // which this function never fills, so a skip needs the caller to set that bit in `changed`.
      if ((dirty & 0x2493) != 9362 || !composer.getSkipping()) {
         // Defaults are resolved into rowBase and enabled only while building; rowBase is what the
         // restart lambda receives.
         if (modifierDefault != 0) {
            rowBase = Modifier.Companion;
         } else {
            rowBase = modifier;
         }

         if (enabledDefault != 0) {
            enabled = true;
         }

         Object pressedSlot = composer.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         if (pressedSlot == empty) {
            pressedSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(pressedSlot);
         }

         MutableState pressed = (MutableState) pressedSlot;
         Object sourceSlot = composer.rememberedValue();
         if (sourceSlot == empty) {
            sourceSlot = BringIntoViewRequesterKt.BringIntoViewRequester();
            composer.updateRememberedValue(sourceSlot);
         }

         BringIntoViewRequester interactionSource = (BringIntoViewRequester) sourceSlot;
         Boolean pressedValue = (Boolean) pressed.getValue();
         boolean sourceChanged = composer.changedInstance(interactionSource);
         Object effectSlot = composer.rememberedValue();
         if (sourceChanged || effectSlot == empty) {
            effectSlot = new StateWaitCoroutine(interactionSource, pressed, 2);
            composer.updateRememberedValue(effectSlot);
         }

         EffectsKt.LaunchedEffect(pressedValue, (Function2) effectSlot, composer, 0);
         Modifier rowModifier = BringIntoViewRequesterKt.bringIntoViewRequester(
                 UiKit.minHeightIn(SizeKt.fillMaxWidth(rowBase, 1.0F), 48.0F), interactionSource);
         Object stateSlot = composer.rememberedValue();
         if (stateSlot == empty) {
            stateSlot = new LifecycleHostLambda(pressed, 4);
            composer.updateRememberedValue(stateSlot);
         }

         rowModifier = FocusChangedModifierKt.onFocusChanged(rowModifier, (Function1) stateSlot);
         Shape rowShape = smallRadius;
         Modifier background = UiKit.background(
                 ClipKt.clip(rowModifier, rowShape), UiKit.SURFACE, RectangleShapeKt.getRectangleShape());
         float density = ((Boolean) pressed.getValue()).booleanValue() ? 2.0F : 1.0F;
         long accent = UiKit.ACCENT;
         // The border is 2.0 wide in full ACCENT while pressed, and 1.0 wide in ACCENT at alpha
         // 0.22 otherwise. Unlike ToggleChip, checked changes neither the border nor the SURFACE
         // background.
         Modifier bordered = UiKit.border(background, density,
                 UiKit.withAlpha(((Boolean) pressed.getValue()).booleanValue() ? 1.0F : 0.22F, accent), rowShape);
         int role = 2;
         // The handler is rebuilt only when checked was reported different (32), so it holds the
         // latest checked value; onToggle is captured at that same time.
         boolean checkedChanged = (dirty & 0x70) == 32;
         Object clickSlot = composer.rememberedValue();
         if (checkedChanged || clickSlot == empty) {
            clickSlot = new HandlerFactory(onToggle, checked, 1);
            composer.updateRememberedValue(clickSlot);
         }

         Modifier inner = UiKit.paddingSymmetric(
                 UiKit.clickable(bordered, enabled, role, (Function0) clickSlot), 14.0F, 10.0F);
         Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
         // SpaceBetween, together with the label's weight of 1.0, puts the label at the start and
         // the status text at the end.
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceBetween(), centerVertically, composer, 54);
         // Row layout node
         int keyHash = composer.getCompoundKeyHash();
         CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
         Modifier materialized = ComposedModifierKt.materializeModifier(composer, inner);
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(ComposeUiNode.Companion.getConstructor());
         } else {
            composer.useNode();
         }

         ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
         ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
         Integer keyHashValue = keyHash;
         ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyHashValue);
         ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
         Modifier weight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
         FontFamily font = null;
         long fontSize = UiKit.sp(14);
         UiKit.text(label, weight, accentColor, fontSize, null, font, 0L, 0, composer, 0xe & dirty);
         // The string key is chosen by checked. The text is ACCENT when on and MUTED when off, and
         // flags 0 let UiKit.text compare everything itself.
         UiKit.text(MediaUtils.getLocalizedString(checked ? "hdr_on" : "hdr_off"), null, checked ? accent : UiKit.MUTED, UiKit.sp(13), FontWeight.Companion.getSemiBold(), font, 0L, 0,
                 composer, 0);
         composer.endNode();
      } else {
         composer.skipToGroupEnd();
         // On a skip, rowBase keeps the caller's modifier, so the restart lambda sees the same
         // arguments the call received.
         rowBase = modifier;
      }

      ScopeUpdateScope restartScope = composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.updateScope(new SwitchLambdaHdr(label, checked, rowBase, enabled, onToggle, changed, defaults));
      }
   }

   /**
    * Opens the settings editor. It remembers the loaded settings and an edited copy, capabilities,
    * dialog flags, the tab index, a composition coroutine scope and an `applying` flag, and starts
    * effects that follow the ticker and the lifecycle. While building, it then takes one of four
    * paths: the compose-dialog controls, the parked Android DX page, SettingsTabs, or a Dialog
    * wrapping StreamSettingsDialog. The first three paths return early and close the restart group
    * themselves.
    */
   public static final void SettingsSheet(boolean showAndroidDx, Function0 onDismiss, Composer composer, int changed,
                                          int defaults) {
      composer.startRestartGroup(230826000);
      // Bit 1 of `defaults` marks showAndroidDx as omitted. Its slot is then set to 6 so it never
      // forces a rerun, and the value becomes true while building.
      int dxDefault = defaults & 1;
      int dirty;
      if (dxDefault != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = changed | (composer.changed(showAndroidDx) ? 4 : 2);
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= composer.changedInstance(onDismiss) ? 32 : 16;
      }

      // 18 = 2 | 16: showAndroidDx and onDismiss unchanged, with bit 0 clear. A new onDismiss
      // instance (32) rebuilds the sheet.
      if ((dirty & 0x13) != 18 || !composer.getSkipping()) {
         if (dxDefault != 0) {
            showAndroidDx = true;
         }

         // The remember calls from here through the focus requesters run in a fixed order on every
         // building pass. The branch-specific remembers come after them, each inside its own
         // replace group, so moving one across that boundary would misalign the slot reads.
         Object androidDxSlot = composer.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         if (androidDxSlot == empty) {
            androidDxSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(androidDxSlot);
         }

         MutableState androidDxVisible = (MutableState) androidDxSlot;
         Object indexSlot = composer.rememberedValue();
         if (indexSlot == empty) {
            indexSlot = SnapshotIntStateKt.mutableIntStateOf(0);
            composer.updateRememberedValue(indexSlot);
         }

         MutableIntState selectedIndex = (MutableIntState) indexSlot;
         Object composeDialogSlot = composer.rememberedValue();
         if (composeDialogSlot == empty) {
            composeDialogSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(composeDialogSlot);
         }

         MutableState composeDialogVisible = (MutableState) composeDialogSlot;
         CompositionLocal contextKey = AndroidCompositionLocals_androidKt.getLocalContext();
         Context context = (Context) composer.consume(contextKey);
         Object loadedSlot = composer.rememberedValue();
         if (loadedSlot == empty) {
            // loadSettings runs only on first composition; later passes keep the stored value
            // until something writes to the state.
            loadedSlot = SnapshotStateKt.mutableStateOf(StreamUtilsKt.loadSettings(context), SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(loadedSlot);
         }

         MutableState loadedSettings = (MutableState) loadedSlot;
         Object editedSlot = composer.rememberedValue();
         if (editedSlot == empty) {
            // The edited copy starts as the same object as the loaded one, so both hold equal
            // settings before any edit.
            editedSlot = SnapshotStateKt.mutableStateOf((StreamingSettings) loadedSettings.getValue(), SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(editedSlot);
         }

         MutableState editedSettings = (MutableState) editedSlot;
         StreamingSettings currentSettings = (StreamingSettings) editedSettings.getValue();
         Context localContext = (Context) composer.consume(contextKey);
         Lifecycle source = ((LifecycleOwner) composer.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner())).getLifecycle();
         // Capabilities are rebuilt when the local context changes. The rebuild uses a fresh
         // loadSettings result, not the remembered loaded settings.
         boolean contextChanged = composer.changed(localContext);
         Object capabilitiesSlot = composer.rememberedValue();
         if (contextChanged || capabilitiesSlot == empty) {
            ControlServer serverInstance = ControlServer.INSTANCE;
            capabilitiesSlot = SnapshotStateKt.mutableStateOf(serverInstance.deviceCapabilities(localContext, StreamUtilsKt.loadSettings(localContext)), SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(capabilitiesSlot);
         }

         State capabilitiesState = (MutableState) capabilitiesSlot;
         // Collecting the ticker makes each emitted value recompose the sheet and become a key of
         // the effect below.
         Long tick = ((Number) SnapshotStateKt.collectAsState(CodecFactory.ticker, null, composer, 0, 1).getValue()).longValue();
         // The non-short-circuit | keeps all three changed calls running on every pass. Each call
         // reads and writes its own slot, so skipping one would shift the slots after it.
         boolean settingsChanged = composer.changedInstance(currentSettings) | composer.changedInstance(localContext) | composer.changed(capabilitiesState);
         Object settingsEffectSlot = composer.rememberedValue();
         if (settingsChanged || settingsEffectSlot == empty) {
            settingsEffectSlot = new SettingsEffect(currentSettings, localContext, capabilitiesState, null, 3);
            composer.updateRememberedValue(settingsEffectSlot);
         }

         // Restarts whenever the context, the tick or the edited settings change, cancelling the
         // previous run.
         EffectsKt.LaunchedEffect(localContext, tick, currentSettings, (Function2) settingsEffectSlot, composer, 0);
         boolean sourceChanged = composer.changedInstance(localContext) | composer.changed(capabilitiesState) | composer.changedInstance(source);
         Object sourceSlot = composer.rememberedValue();
         if (sourceChanged || sourceSlot == empty) {
            sourceSlot = new SheetSourceListener(localContext, source, 14, (MutableState) capabilitiesState);
            composer.updateRememberedValue(sourceSlot);
         }

         // Stays attached while the context and the lifecycle stay the same. A change to either
         // disposes the old effect and runs the rebuilt SheetSourceListener, which holds the
         // capabilities state.
         EffectsKt.DisposableEffect(localContext, source, (Function1) sourceSlot, composer, 0);
         JSONObject capabilities = (JSONObject) capabilitiesState.getValue();
         Object confirmSlot = composer.rememberedValue();
         if (confirmSlot == empty) {
            confirmSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(confirmSlot);
         }

         MutableState confirmVisible = (MutableState) confirmSlot;
         Object scopeSlot = composer.rememberedValue();
         if (scopeSlot == empty) {
            // Remembered once. The canceller cancels this scope when the sheet leaves the
            // composition, so coroutines launched on it stop with it.
            scopeSlot = new CompositionScopedCoroutineScopeCanceller(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer));
            composer.updateRememberedValue(scopeSlot);
         }

         CoroutineScope scope = ((CompositionScopedCoroutineScopeCanceller) scopeSlot).getCoroutineScope();
         Object applyingSlot = composer.rememberedValue();
         if (applyingSlot == empty) {
            applyingSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(applyingSlot);
         }

         MutableState applying = (MutableState) applyingSlot;
         // The tabs branch reuses these bits: 32 means onDismiss is a new instance, and it
         // rebuilds both the dismiss handler and the tab apply action.
         int dismissBits = dirty & 0x70;
         boolean dismissChanged = dismissBits == 32;
         Object dismissSlot = composer.rememberedValue();
         if (dismissChanged || dismissSlot == empty) {
            dismissSlot = new DismissHandler(onDismiss, applying, editedSettings, loadedSettings, confirmVisible, 4);
            composer.updateRememberedValue(dismissSlot);
         }

         Function0 dismissAction = (Function0) dismissSlot;
         Object primarySlot = composer.rememberedValue();
         // The FocusRequester is constructed only when the slot is EMPTY; later passes reuse the
         // stored one, so each focus target keeps its identity.
         FocusRequester primaryFocus = (FocusRequester) (primarySlot == empty ? ComposeUpdater.remember(composer, new FocusRequester()) : primarySlot);
         Object secondarySlot = composer.rememberedValue();
         FocusRequester secondaryFocus = (FocusRequester) (secondarySlot == empty ? ComposeUpdater.remember(composer, new FocusRequester()) : secondarySlot);
         Object tertiarySlot = composer.rememberedValue();
         FocusRequester tertiaryFocus = (FocusRequester) (tertiarySlot == empty ? ComposeUpdater.remember(composer, new FocusRequester()) : tertiarySlot);
         FocusManager streamerViewModel = (FocusManager) composer.consume(CompositionLocalsKt.getLocalFocusManager());
         // Passed into the Dialog content together with the focus manager and the three
         // requesters.
         boolean windowActive = ((WindowInfo) composer.consume(CompositionLocalsKt.getLocalWindowInfo())).isWindowFocused();
         // Compose-dialog path: only StreamControls is emitted, with a remembered
         // CameraSettingsHandler over composeDialogVisible as its close callback.
         if ((Boolean) composeDialogVisible.getValue()) {
            composer.startReplaceGroup(297047285);
            Object closeSlot = composer.rememberedValue();
            if (closeSlot == empty) {
               closeSlot = new CameraSettingsHandler(composeDialogVisible, 3);
               composer.updateRememberedValue(closeSlot);
            }

            // dirty & 0xe | 0x30 forwards showAndroidDx's slot and sets the two low bits of the
            // callback's slot; that callback is remembered without a key.
            CameraScreenKt.StreamControls(showAndroidDx, (Function0) closeSlot, composer, dirty & 0xe | 0x30);
            composer.endReplaceGroup();
            // Because of the early return, the shared endRestartGroup at the end is not reached,
            // so this branch closes the restart group itself and registers variant 2.
            ScopeUpdateScope restartScope = composer.endRestartGroup();
            if (restartScope != null) {
               restartScope.updateScope(new SettingsDialogLambda(showAndroidDx, onDismiss, changed, defaults, 2));
            }
            return;
         }

         // An empty group under its own key stands for the compose-dialog branch not being taken,
         // so passes that take different branches do not reuse each other's groups.
         composer.startReplaceGroup(297105906);
         composer.endReplaceGroup();
         if ((Boolean) androidDxVisible.getValue()) {
            composer.startReplaceGroup(297131791);
            Object closeSlot = composer.rememberedValue();
            if (closeSlot == empty) {
               closeSlot = new CameraSettingsHandler(androidDxVisible, 4);
               composer.updateRememberedValue(closeSlot);
            }

            // The Android DX page (ComposeUtils.AndroidDxContent) stays parked: its entry closes again.
            ((Function0) closeSlot).invoke();
            composer.endReplaceGroup();
            ScopeUpdateScope restartScope = composer.endRestartGroup();
            if (restartScope != null) {
               // This branch closes the restart group itself as well and registers variant 3
               // before returning.
               restartScope.updateScope(new SettingsDialogLambda(showAndroidDx, onDismiss, changed, defaults, 3));
            }
            return;
         }

         composer.startReplaceGroup(297196178);
         composer.endReplaceGroup();
         boolean useTabs;
         // showAndroidDx forces tabs; otherwise isLandscape decides. Both branches keep a matching
         // composer.startReplaceGroup/composer.endReplaceGroup() pair.
         if (showAndroidDx) {
            composer.startReplaceGroup(297206707);
            composer.endReplaceGroup();
            useTabs = true;
         } else {
            composer.startReplaceGroup(-1514432843);
            // isLandscape is asked only when showAndroidDx is false; on the other branch, neither
            // the call nor its group happens.
            useTabs = StreamSettingsKt.isLandscape(showAndroidDx, composer);
            composer.endReplaceGroup();
         }

         // Tabs path: SettingsTabs gets both settings objects, the capabilities and remembered
         // actions, and the dismiss handler built above.
         if (useTabs) {
            composer.startReplaceGroup(297270423);
            StreamingSettings edited = (StreamingSettings) editedSettings.getValue();
            StreamingSettings loaded = (StreamingSettings) loadedSettings.getValue();
            Object updateSlot = composer.rememberedValue();
            if (updateSlot == empty) {
               updateSlot = new LifecycleHostLambda(editedSettings, 6);
               composer.updateRememberedValue(updateSlot);
            }

            Function1 updateSettings = (Function1) updateSlot;
            // Rebuilt when onDismiss was reported new, or when capabilities, scope or context are
            // different instances; | again makes every changed call run.
            boolean applyChanged = dismissBits == 32 | (composer.changedInstance(capabilities) | composer.changedInstance(scope) | composer.changedInstance(context));
            Object applySlot = composer.rememberedValue();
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
               composer.updateRememberedValue(applySlot);
            }

            Function0 applyAction = (Function0) applySlot;
            Object resetSlot = composer.rememberedValue();
            if (resetSlot == empty) {
               // The reset, show-compose and show-Android-DX actions are remembered once. Each
               // holds only a remembered MutableState, and that state keeps its identity across
               // passes.
               resetSlot = new StateFlagSetter(editedSettings, 26);
               composer.updateRememberedValue(resetSlot);
            }

            Function0 resetAction = (Function0) resetSlot;
            Object showComposeSlot = composer.rememberedValue();
            if (showComposeSlot == empty) {
               showComposeSlot = new StateFlagSetter(composeDialogVisible, 27);
               composer.updateRememberedValue(showComposeSlot);
            }

            Function0 showComposeAction = (Function0) showComposeSlot;
            Object showAndroidDxSlot = composer.rememberedValue();
            if (showAndroidDxSlot == empty) {
               showAndroidDxSlot = new StateFlagSetter(androidDxVisible, 28);
               composer.updateRememberedValue(showAndroidDxSlot);
            }

            Function0 showAndroidDxAction = (Function0) showAndroidDxSlot;
            // Reading the index here makes the sheet recompose on tab changes; IndexSetter holds
            // the same MutableIntState.
            int index = selectedIndex.getIntValue();
            Object indexSetterSlot = composer.rememberedValue();
            if (indexSetterSlot == empty) {
               indexSetterSlot = new IndexSetter(selectedIndex, 1);
               composer.updateRememberedValue(indexSetterSlot);
            }

            // For a showAndroidDx slot of 4, 4 << 27 = 0x20000000 lands in bits 28-30, the slot of
            // the tenth argument, showAndroidDx. 0xdb0c00 sets the two low bits in the slots of
            // the fourth, sixth, seventh and eighth arguments, which are the lambdas remembered
            // without keys.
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
                  (Function1) indexSetterSlot,
                  readFlag(applying),
                  composer,
                  0x70000000 & dirty << 27 | 0xdb0c00
            );
            // Runs after SettingsTabs, so the apply dialog, when present, is emitted after the
            // tabs.
            refreshSettingsState(showAndroidDx, capabilities, onDismiss, scope, context, confirmVisible, editedSettings,
                    loadedSettings, applying, composer);
            composer.endReplaceGroup();
            ScopeUpdateScope restartScope = composer.endRestartGroup();
            if (restartScope != null) {
               restartScope.updateScope(new SettingsDialogLambda(showAndroidDx, onDismiss, changed, defaults, 0));
            }
            return;
         }

         // An empty group marks that the tabs branch was not taken before the Dialog path begins.
         composer.startReplaceGroup(297603890);
         composer.endReplaceGroup();
         // Dialog path: dismissAction runs on dismiss requests. The content is a remembered
         // composable lambda wrapping StreamSettingsDialog with all the sheet's states. 432 sets
         // the two low bits of the properties and content slots.
         AndroidDialog_androidKt.Dialog(
               dismissAction,
               new DialogProperties(true, true, false),
               (Function2) ComposableLambdaKt.rememberComposableLambda(
                     1927979033,
                     true,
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
                     composer,
                     54
               ),
               composer,
               432,
               0
         );
         // The same apply-dialog step as in the tabs path. Here it follows the Dialog and falls
         // through to the shared endRestartGroup.
         refreshSettingsState(showAndroidDx, capabilities, onDismiss, scope, context, confirmVisible, editedSettings,
                 loadedSettings, applying, composer);
      } else {
         composer.skipToGroupEnd();
      }

      // Reached by the skip path and by the Dialog path; registers variant 1.
      ScopeUpdateScope restartScope = composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.updateScope(new SettingsDialogLambda(showAndroidDx, onDismiss, changed, defaults, 1));
      }
   }

   /**
    * Adds the apply dialog only while confirmVisible is true. Otherwise it emits an empty
    * composer.startReplaceGroup/composer.endReplaceGroup() pair under a different key.
    */
   public static final void refreshSettingsState(boolean showAndroidDx, JSONObject capabilities, Function0 onDismiss,
                                                 CoroutineScope scope, Context context, MutableState confirmVisible,
                                                 MutableState editedSettings, MutableState loadedSettings,
                                                 MutableState applying, Composer composer) {
      if ((Boolean) confirmVisible.getValue()) {
         composer.startReplaceGroup(-477177719);
         // Recomputed every pass from the current edited and loaded values and passed to
         // ComposeDialogContent (the apply dialog) as its second argument.
         boolean canReuse = ((StreamingSettings) editedSettings.getValue()).canReuseFor((StreamingSettings) loadedSettings.getValue(), capabilities);
         Object cancelSlot = composer.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         if (cancelSlot == empty) {
            // The cancel callback is remembered once around confirmVisible, whose identity is
            // stable.
            cancelSlot = new CameraSettingsHandler(confirmVisible, 1);
            composer.updateRememberedValue(cancelSlot);
         }

         Function0 resetAppliedSettings = (Function0) cancelSlot;
         // composer.changed compares onDismiss by equality here, while the apply action below also
         // uses changedInstance for the other captured objects.
         boolean dismissChanged = composer.changed(onDismiss);
         Object syncSlot = composer.rememberedValue();
         if (dismissChanged || syncSlot == empty) {
            syncSlot = new ConditionalStateAction(onDismiss, applying, confirmVisible, 1);
            composer.updateRememberedValue(syncSlot);
         }

         Function0 syncSwitchStates = (Function0) syncSlot;
         // Rebuilt when capabilities, scope or context are new instances, or when onDismiss is
         // unequal; | keeps every changed call running.
         boolean applyChanged = composer.changedInstance(capabilities) | composer.changedInstance(scope) | composer.changedInstance(context) | composer.changed(onDismiss);
         Object applySlot = composer.rememberedValue();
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
            composer.updateRememberedValue(applyAction);
            applySlot = applyAction;
         }

         // 384 sets the two low bits of the third slot, resetAppliedSettings, the callback
         // remembered without a key. The applying flag is read here, so this code recomposes when
         // that flag flips.
         ComposeUtils.ComposeDialogContent(showAndroidDx, canReuse, resetAppliedSettings, syncSwitchStates, (Function0) applySlot,
                 readFlag(applying), composer, 384, 0);
         composer.endReplaceGroup();
         return;
      }

      // When the dialog is hidden, an empty group under another key keeps this call's slot layout
      // distinct from the shown case.
      composer.startReplaceGroup(-1907395018);
      composer.endReplaceGroup();
   }

   /**
    * Starts applying the edited settings only when no apply is running and canReuseFor accepts the
    * edited settings against the loaded ones and the capabilities. In every other case it returns
    * without effect.
    */
   public static final void maybeLoadSettings(JSONObject parsedCapabilities, CoroutineScope scope,
                                              MutableState applying, MutableState editedSettings,
                                              MutableState loadedSettings, Function0 task, Context context,
                                              MutableState confirmVisible, boolean showAndroidDx) {
      if (!readFlag(applying) && ((StreamingSettings) editedSettings.getValue()).canReuseFor((StreamingSettings) loadedSettings.getValue(), parsedCapabilities)) {
         StreamingSettings previous = (StreamingSettings) editedSettings.getValue();
         // applying is set before launch, so a second call made before the coroutine runs finds it
         // true and returns. The coroutine receives the edited settings as they were at this
         // moment.
         applying.setValue(Boolean.TRUE);
         // Launched on the caller's scope with default start, so the coroutine is scheduled at
         // once and cancelled with that scope.
         BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivityPermissionJob(
                 previous,
                 showAndroidDx,
                 task,
                 context,
                 loadedSettings,
                 editedSettings,
                 confirmVisible,
                 applying,
                 null
         ));
      }
   }

   /**
    * Every field argument is zero, false or null, except the last two integers, which are passed
    * as shown.
    */
   public static final StreamingSettings createDefaultState() {
      return new StreamingSettings(0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false,
              false, false, false, false, null, false, false, false, false, false, false, false, null, false, false,
              false, false, null, null, null, -1, 7);
   }

   /**
    * Unboxes the state's Boolean; a state holding null would throw NullPointerException here. The
    * flags in this code are created with Boolean.FALSE.
    */
   public static final boolean readFlag(MutableState mutableState) {
      return (Boolean) mutableState.getValue();
   }

   /**
    * Does nothing while config.element is false. Removing the poller before posting it again keeps
    * repeated calls from stacking copies in the handler queue: three calls in a row leave one
    * pending run.
    */
   public static final void postIfEnabled(Ref.BooleanRef config, Handler handler, StatusPoller poller) {
      if (config.element) {
         handler.removeCallbacks(poller);
         handler.post(poller);
      }
   }

   static {
      // Runs once when the class loads, before any composable here reads the three fields.
      primaryColor = UiKit.color(4278849560L);
      accentColor = UiKit.color(4294309882L);
      smallRadius = UiKit.roundedCorner(13.0F);
   }
}
