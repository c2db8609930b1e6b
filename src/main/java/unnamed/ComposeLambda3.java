/*
 * Renders one of two composable bodies, picked by mode, which each constructor sets. Mode 0 lays
 * out a row holding a switch for the play-audio-on-PC setting. Its colours follow the switch's
 * focus state, and its change callback is cached against the settings object and the change
 * handler. Mode 1 draws a label, and in large-text mode puts an icon and spacer before it when the
 * key names a camera lens. Both modes return Unit and skip their body when the changed flags and
 * the composer allow it.
 */
package unnamed;

import com.sun.stream.R;

import androidx.compose.foundation.interaction.FocusInteractionKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class ComposeLambda3 implements Function3 {
	public final int mode;
	/**
	 * Holds a StreamingSettings in mode 0 and the row key string in mode 1.
	 */
	public final Object primary;
	public final boolean locked;
	public final boolean active;
	/**
	 * Holds the Function1 change handler in mode 0 and the label text in mode 1.
	 */
	public final Object secondary;

	public final Object invoke(Object o, Object o1, Object o2) {
		int i = (Integer)o2;
		switch(mode) {
			case 0: {
				int changed;
				Modifier modifier = (Modifier)o;
				Composer composer = (Composer)o1;
				int flags = i;
				StreamingSettings settings = (StreamingSettings)primary;
				Function1 onChange = (Function1)secondary;
				// When the caller left the bits worth 2 and 4 at zero, the composer is asked
				// whether the modifier changed, and 4 (changed) or 2 (unchanged) is recorded.
				if ((flags & 6) == 0) changed = (composer.changed(modifier) ? 4 : 2) | flags;
				else changed = flags;
				// Skipping needs the masked value to be exactly 18. For example, flags 16 with an
				// unchanged modifier give 18 and skip while the composer is skipping, but flags 0
				// give 2 and compose.
				if((changed & 19) != 18 || !composer.getSkipping()) {
					Object remembered = composer.rememberedValue();
					Object empty = Composer.Companion.getEmpty();
					// On first composition the slot still holds the empty sentinel, so a new
					// MutableInteractionSource is built and passed to ComposeUpdater.remember.
					// Later passes reuse whatever the slot returns.
					MutableInteractionSource interactionSource = (MutableInteractionSource)(remembered == empty ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : remembered);
					// Focus state of this same source feeds the switch colours below, so the
					// switch restyles as it gains or loses focus.
					State interactionState = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, 6);
					MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 6);
					int compositeKeyHash = composer.getCompoundKeyHash();
					CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
					Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
					// These steps inline a Row: a node is created on insertion or reused
					// otherwise, then the measure policy, locals, key hash and modifier are set
					// before the children. endNode closes it.
					composer.startReusableNode();
					if(composer.getInserting()) composer.createNode(ComposeUiNode.Companion.getConstructor());
					else composer.useNode();
					ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
					ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
					ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(compositeKeyHash));
					ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
					// A locked row shows the switch as on whatever the stored setting is, and
					// enabled false stops the user from toggling it.
					boolean checked = locked || settings.playAudioOnPc;
					boolean enabled = !locked;
					Modifier tagged = TestTagKt.testTag(Modifier.Companion, "play-audio-on-pc");
					// The highlighted colour variant is used only when the row is active and its
					// switch currently has focus.
					SwitchColors colors = StreamSettingsKt.sliderColors(active && ((Boolean)interactionState.getValue()).booleanValue(), false, composer, 2);
					// The non-short-circuit | makes both checks run on every pass, so each one
					// records its own slot. The callback is rebuilt only when onChange differs or
					// settings is another instance.
					boolean invalid = composer.changed(onChange) | composer.changedInstance(settings);
					Object callback = composer.rememberedValue();
					if(invalid || callback == empty) {
						callback = AudioSettingsParts.playAudioOnPc(onChange, settings);
						composer.updateRememberedValue(callback);
					}
					SwitchKt.Switch(checked, (Function1)callback, tagged, null, enabled, colors, interactionSource, composer, 0, 8);
					composer.endNode();
				}
				else composer.skipToGroupEnd();
				return Unit.INSTANCE;
			}
			default: {
				String key = (String)primary;
				String label = (String)secondary;
				Composer composer = (Composer)o1;
				if((i & 17) != 16 || !composer.getSkipping()) {
					// The icon is shown only when LocalLargeText is true and the key starts with
					// camera-lens-. Other keys get an empty group instead.
					if(((Boolean)composer.consume(StreamSettingsKt.LocalLargeText)).booleanValue() && StringsKt.startsWith(key, "camera-lens-", false)) {
						// The two branches use different group keys, so Compose keeps their slots
						// apart when the condition flips between compositions.
						composer.startReplaceGroup(108153978);
						// For example, camera-lens-0 picks the smartphone icon, and camera-lens-1
						// or any other lens key picks the camera icon.
						int icon = key.equals("camera-lens-0") ? R.drawable.lucide_smartphone : R.drawable.lucide_camera;
						// Locked wins over active: a locked row is tinted MUTED even when active,
						// an active unlocked row gets DARK_GRAY, and any other row gets CONTENT.
						long tint = locked ? UiKit.MUTED : active ? SettingsRowParts.DARK_GRAY : UiKit.CONTENT;
						StreamSettingsKt.IconImage(icon, null, tint, composer, 0, 2);
						SpacerKt.Spacer(UiKit.width(Modifier.Companion, 10.0f), composer, 0);
						composer.endReplaceGroup();
					}
					else {
						composer.startReplaceGroup(108450927);
						composer.endReplaceGroup();
					}
					// The label text is drawn in either branch, after the icon and spacer when
					// they are present.
					UiKit.text(label, null, 0L, 0L, null, null, 0L, 0, composer, 0);
				}
				else composer.skipToGroupEnd();
				return Unit.INSTANCE;
			}
		}
	}

	/**
	 * Builds the mode-1 label renderer, with primary as the key and secondary as the label.
	 */
	public ComposeLambda3(String primary, boolean locked, boolean active, String secondary) {
		mode = 1;
		this.primary = primary;
		this.locked = locked;
		this.active = active;
		this.secondary = secondary;
	}

	/**
	 * Builds the mode-0 switch renderer, with primary as the settings and secondary as the change
	 * handler.
	 */
	public ComposeLambda3(boolean locked, StreamingSettings primary, boolean active, Function1 secondary) {
		mode = 0;
		this.locked = locked;
		this.primary = primary;
		this.active = active;
		this.secondary = secondary;
	}
}
